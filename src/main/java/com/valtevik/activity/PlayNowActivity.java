/*
 * Builds a full-screen page with one stacked panel for each level of the selected category. Each
 * panel shows the category name, the level name and a play button, and pressing the button sends a
 * question request. onCreate binds the views first, then reads the category list and selected
 * position from AppDatabaseUtils, wires the back button, and only then builds the panels, because
 * addViewsDynamically reads the fields that getData fills. Each button records its level index in
 * AppDatabaseUtils before resolving ids and calling AppUtils.getQuestionsApiCall. A banner ad is
 * attached to root unless SharedPreference marks the user as pro.
 */
package com.valtevik.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valtevik.R;
import com.valtevik.models.CategoriesArrayListModel;
import com.valtevik.models.LevelDataModel;
import com.valtevik.models.QualifierOrChampionshipDataModel;
import com.valtevik.utils.AdUtils;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.SharedPreference;
import com.valtevik.utils.Utils;
import com.valtevik.utils.customviews.AgencyBoldTextViewWidget;
import com.valtevik.utils.customviews.AppDatabaseUtils;

import java.util.ArrayList;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class PlayNowActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView
            titleTv;
    private ImageView
            backIv;
    private Button
            editBtn,
            playNowQualifier,
            playNowChampionship,
            playNowDailyBattle;

    private TextView
            qualifierGameName,
            qualifierLevelName,
            championshipGameName,
            championshipLevelName,
            dailyBattleGameName,
            dailyBattleLevelName;

    // DATA
    private ArrayList<CategoriesArrayListModel>
            arrayListCategories;
    private ArrayList<QualifierOrChampionshipDataModel>
            arrayListData;

    private int
            positionOfCategory,
            positionOfLevel;

    private RelativeLayout root;

    private LinearLayout subRoot;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_now);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The order matters: getData changes visibility on views that getIds looks up, and
        // addViewsDynamically reads the arrayListCategories and positionOfCategory that getData
        // sets.
        getIds();
        getData();
        handleListeners();
        addViewsDynamically();

        // The click listeners built above read this field only when a button is pressed, which
        // happens after onCreate returns, so it is set by then.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        if(!SharedPreference.isProUser(this)){
            AdUtils.setBannerAd(this, root);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void addViewsDynamically() {

        // positionOfCategory must be a valid index into arrayListCategories, or get throws
        // IndexOutOfBoundsException; a category with an empty level list adds no panels.
        final ArrayList<LevelDataModel> arrayListLevels = arrayListCategories.get(positionOfCategory).getArrayListLevel();

        for(int i=0; i<arrayListLevels.size(); i++){

            final LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackground(getResources().getDrawable(R.mipmap.app_bg));

            // The panel starts with the app_bg background, and the image loads asynchronously.
            // When loading completes, the listener swaps in the loaded bitmap for the panel it
            // captured, so each level gets its own image.
            ImageLoader.getInstance().loadImage(arrayListLevels.get(i).getLevelImage(), Utils.setPlaceholderImage(R.mipmap.app_bg), new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    linearLayout.setBackground(new BitmapDrawable(loadedImage));
                }
            });

            AgencyBoldTextViewWidget categoryNameTv = new AgencyBoldTextViewWidget(this);
            categoryNameTv.setText(arrayListCategories.get(positionOfCategory).getCategoryName().toUpperCase());
            categoryNameTv.setTextSize(40);
            categoryNameTv.setGravity(Gravity.CENTER_HORIZONTAL);
            categoryNameTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            categoryNameTv.setTypeface(getFont());



            AgencyBoldTextViewWidget levelNameTv = new AgencyBoldTextViewWidget(this);
            levelNameTv.setTextSize(40);
            levelNameTv.setText(arrayListLevels.get(i).getLevelType().toUpperCase());
            levelNameTv.setTextColor(ContextCompat.getColor(this, R.color.yello));
            levelNameTv.setTypeface(getFont());
            levelNameTv.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout.LayoutParams paramsLevel = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            paramsLevel.gravity = Gravity.CENTER_HORIZONTAL;
            // The negative top margin of 10 pixels pulls the level name up against the category
            // name above it.
            paramsLevel.setMargins(0,-10,0,0);
            levelNameTv.setLayoutParams(paramsLevel);

            Button button = new Button(this);
            button.setText("PLAY NOW");
            button.setTextSize(23);
            button.setTypeface(getFont());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.setMargins(0,60,0,0);
            // The padding of 50 pixels on each side widens the button's background beyond its
            // text, while its height stays at wrap content.
            button.setPadding(50,0,50,0);
            button.setLayoutParams(params);
            button.setBackground(getResources().getDrawable(R.drawable.play_now_play_button_bg));

            linearLayout.addView(categoryNameTv);
            linearLayout.addView(levelNameTv);
            linearLayout.addView(button);


            // A height of 0 with weight 1 makes the panels share subRoot's free space equally
            // along its orientation; for example, three levels would each take a third.
            LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(MATCH_PARENT, 0);
            paramsRoot.weight = 1;
            linearLayout.setLayoutParams(paramsRoot);
            linearLayout.setGravity(Gravity.CENTER);
            subRoot.addView(linearLayout);
            // The anonymous listener can capture only an effectively final local, so the loop
            // index is copied here; the third panel's button, for example, stores 2.
            final int finalI = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //logEvent
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "play button");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    // The level position is written before the lookup below, because the level id
                    // is read back at getLevelPosition.
                    AppDatabaseUtils.setLevelPosition(finalI);

                    // The category id is resolved from AppDatabaseUtils' stored category position,
                    // not from the positionOfCategory field. The level id comes from the list
                    // returned by getArrayListLevels at the index just stored.
                    String categoryId = AppDatabaseUtils.getArrayListCategories(PlayNowActivity.this).get(AppDatabaseUtils.getCategoryPosition()).getCategoryId();
                    String levelId = AppDatabaseUtils.getArrayListLevels(PlayNowActivity.this).get(AppDatabaseUtils.getLevelPosition()).getLevelId();

                    AppUtils.getQuestionsApiCall(PlayNowActivity.this, categoryId, levelId);
                }
            });
        }
    }

    /**
     * Each call creates a new Typeface from the asset file; it is called three times per panel.
     */
    private Typeface getFont(){
        return Typeface.createFromAsset(getAssets(), "fonts/AGENCYB.TTF");
    }

    /**
     * Besides loading data, this sets the header so that only the back arrow shows and the title
     * and edit button are hidden.
     */
    private void getData(){
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);

        arrayListCategories = AppDatabaseUtils.getArrayListCategories(this);
        positionOfCategory = AppDatabaseUtils.getCategoryPosition();

    }

    private void handleListeners(){
        backIv.setOnClickListener(this);
    }

    private void getIds(){

        root = findViewById(R.id.root);
        subRoot = findViewById(R.id.sub_root);
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        editBtn = findViewById(R.id.btn_edit);
    }

    /**
     * Only the back arrow is registered with this listener, and finish closes this screen,
     * returning to whatever activity opened it.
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
