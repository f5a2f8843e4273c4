package com.valtevik.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valtevik.R;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.SharedPreference;

/**
 * Splash screen. It plays a frame animation and, after a fixed delay, opens home if the stored
 * login flag is set or sign-in if it is not.
 */
public class SplashActivity extends BaseActivity {


    private ImageView progressImage;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getIds();
        startAnimation();

        Runnable runnable = new Runnable() {//delay to show progress animation
            public void run() {
                if (SharedPreference.isLogin(SplashActivity.this)) {
                    AppUtils.openHomeActivity(SplashActivity.this);
                } else {
                    AppUtils.openSignInActivity(SplashActivity.this);
                }
            }
        };
        // The delay is 5000 ms, so 5 seconds. The login flag is read when the delay ends, not when
        // the screen is created. Leaving the screen before then removes it in onDestroy.
        handler.postDelayed(runnable, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


    private void getIds() {
        progressImage = findViewById(R.id.iv_image);
    }

    private void startAnimation() {
        // The background must be set before getBackground(), so the cast receives this animation
        // drawable. A drawable of any other type would throw ClassCastException.
        progressImage.setBackgroundResource(R.drawable.progrss_bar_animation);
        AnimationDrawable frameAnimation =
                (AnimationDrawable) progressImage.getBackground();
        frameAnimation.start();
    }

}
