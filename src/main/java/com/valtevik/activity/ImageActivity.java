package com.valtevik.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevik.R;
import com.valtevik.utils.SharedPreference;
import com.valtevik.utils.Utils;

/**
 * This class is used for displaying image in full screen
 */
public class ImageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView profilePicIv;
    private RelativeLayout rootOfProfilePic;
    private ImageView backIv;               // back image view
    private TextView titleTv;               // title of toolbar
    private Button editBtn;                 //edit button

    /**
     * onCreate method
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //getIds
        getIds();

        //initializes
        initializations();

        // setShape
        setShape();

        // set profile image
        setData();

        // handle listeners
        handleListeners();
    }

    /**
     * This method is used to handle listeners
     */
    private void handleListeners() {
        backIv.setOnClickListener(this);

    }

    /**
     * This method is used to display the profile image
     */
    private void setData() {
        // Loads the stored profile picture; the default image shows while it loads or when it
        // cannot be shown.
        ImageLoader.getInstance().displayImage(SharedPreference.getProfilePic(ImageActivity.this),
                profilePicIv, Utils.setPlaceholderImage(R.mipmap.profile_default_image));
    }

    /**
     * This method is used fo initializations
     */
    private void initializations() {
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
    }

    /**
     * This method is used to get ids of views
     */
    private void getIds() {
        profilePicIv = (ImageView)findViewById(R.id.profile_pic_iv);
        rootOfProfilePic = (RelativeLayout)findViewById(R.id.root_of_profile_pic);
        backIv = (ImageView)findViewById(R.id.iv_back);
        titleTv = (TextView)findViewById(R.id.tv_title);
        editBtn = (Button)findViewById(R.id.btn_edit);
    }

    /**
     * This method is used to set shape for image view
     */
    private void setShape() {
        // Widths are 0 until layout has run, so the resize waits for the first global layout pass.
        ViewTreeObserver vto = rootOfProfilePic.getViewTreeObserver();
        if(vto.isAlive()){
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so the resize runs once; the requestLayout
                    // calls below would otherwise trigger it again on every pass.
                    rootOfProfilePic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int viewWidth = profilePicIv.getWidth();
                    // Height is 80% of width, in integer math. For example, a width of 1080 gives
                    // 1080 - 216 = 864.
                    int viewHeight = viewWidth-viewWidth*20/100;

                    // height of view is 80% of its width, centered in parent
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth,
                            viewHeight);
                    // RelativeLayout.TRUE turns the centering rule on.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                    // New params replace any margins or rules set in the layout file for this
                    // view.
                    profilePicIv.setLayoutParams(layoutParams);
                    profilePicIv.requestLayout();
                    rootOfProfilePic.requestLayout();
                }
            });
        }
    }

    /**
     * onClick event
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
