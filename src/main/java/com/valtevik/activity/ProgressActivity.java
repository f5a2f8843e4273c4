package com.valtevik.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valtevik.R;
import com.valtevik.models.QuestionsAndLifeLinesModel;
import com.valtevik.utils.AppUtils;

/**
 * Plays a frame animation for three seconds, then opens the questions screen with the model passed
 * in the intent.
 */
public class ProgressActivity extends AppCompatActivity {
    private QuestionsAndLifeLinesModel questionsAndLifeLinesModel;

    private ImageView progressImage;
    private Thread backgroundThread;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_progress_bar);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The model is read before the thread starts, so it is set when the thread uses it.
        getDataFromBundle();
        getIds();

        startAnimation();

        callQuestionsApi();
    }

    private void getDataFromBundle() {
        // Needs extras holding "SERIALIZED_OBJECT". Without any extras, getExtras returns null and
        // this line throws.
        questionsAndLifeLinesModel = (QuestionsAndLifeLinesModel) getIntent().getExtras().getSerializable("SERIALIZED_OBJECT");
    }

    private void callQuestionsApi() {

        // The wait runs off the main thread so the animation keeps playing. If the thread is
        // interrupted, the questions screen is never opened: onDestroy interrupts it, so a screen
        // recreated on rotation opens the questions once, from its own wait.
        backgroundThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(3000);  // Thread will sleep for 3 seconds
                    AppUtils.openQuestionsActivity(ProgressActivity.this, questionsAndLifeLinesModel);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        backgroundThread.start(); // Start the Thread

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backgroundThread.interrupt();
    }

    /**
     * Back presses are ignored so the wait cannot be cancelled.
     */
    @Override
    public void onBackPressed() {

    }

    private void startAnimation() {

        // The background must be set before it is read back and cast to AnimationDrawable.
        progressImage.setBackgroundResource(R.drawable.progrss_bar_animation);
        AnimationDrawable frameAnimation = (AnimationDrawable) progressImage.getBackground();
        frameAnimation.start();

    }

    private void getIds() {
        progressImage = findViewById(R.id.iv_image);
    }
}
