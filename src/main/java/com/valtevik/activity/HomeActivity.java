package com.valtevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtevik.R;
import com.valtevik.adapters.CategoryAdapter;
import com.valtevik.fragments.AddOnsFragment;
import com.valtevik.fragments.CategoriesFragment;
import com.valtevik.fragments.DrawerFragment;
import com.valtevik.fragments.MyCareerFragment;
import com.valtevik.models.CategoriesArrayListModel;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.DialogUtil;

import java.util.ArrayList;

/**
 * This class is used to display the categories and the navigation drawer.
 */
public class HomeActivity extends BaseActivity {

    private FragmentManager manager;
    private FragmentTransaction transaction;


    private DrawerFragment navigationFragment;
    // this uses as container view id of drawer layout
    private int containerFrameId;
    // this uses to set in drawer fragment
    private int containerFragmentId;
    // this uses to set in drawer fragment
    private FrameLayout containerFrameLayout;
    // DrawerLayout
    private DrawerLayout drawerLayout;
    // drawer icon view
    private ImageView drawerIconIv;
    // navigation drawer icon
    private ImageView navigationDrawerIcon;

    // cross icon
    private ImageView crossIcon;
    // edit icon
    private ImageView editIcon;

    private CategoryAdapter categoryAdapter;
    private ArrayList<CategoriesArrayListModel> arrayListCategories;
    private ImageView backIv;               // back image view
    private TextView titleTv;               // title of toolbar
    private Button editBtn;                 //edit button
    private RelativeLayout rl;
    private int containerId;

    /**
     * onCreate method
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // getIds
        getIds();

        // initializations
        initializations();

        // add default fragment
        addDefaultFragment();

        //setUpDrawer
        setUpDrawer();
    }

    /**
     * onResume method
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * addDefaultFragment as home Fragment
     */
    private void addDefaultFragment() {

        // Puts the categories list in the inner fragment container under the tag PLAY_NOW; this is
        // the first screen shown.
        AppUtils.addFragment(manager, containerFragmentId, new CategoriesFragment(), "PLAY_NOW");
    }

    /**
     * This method is used for set up drawer
     */
    private void setUpDrawer() {

        // Must run after getIds() and initializations(), which supply the views, ids and
        // navigationFragment passed here.
        navigationFragment.setUpDrawer(drawerLayout, drawerIconIv, containerFrameId, containerFragmentId, containerFrameLayout);
    }

    /**
     * This method is used for initializations
     */
    private void initializations() {
        // The shared toolbar shows only the drawer icon on this screen; back, title and edit stay
        // hidden.
        backIv.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
        drawerIconIv.setVisibility(View.VISIBLE);

        manager = getSupportFragmentManager();
        // The drawer fragment is declared in the layout, so this lookup only works after
        // setContentView.
        navigationFragment = (DrawerFragment) manager.findFragmentById(R.id.navigation_fragment);
    }

    /**
     * This method is used to get ids of views
     */
    private void getIds() {
        // Ids are kept as ints as well as views because the drawer fragment needs both for the
        // outer frame and the inner fragment container.
        containerFrameId = R.id.container;
        containerFragmentId = R.id.container_fragment;
        containerFrameLayout = (FrameLayout) findViewById(R.id.container);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerIconIv = (ImageView) findViewById(R.id.drawer_icon);
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        editBtn = (Button) findViewById(R.id.btn_edit);
    }

    /**
     * To handle the callback of requestPermissions()
     *
     * @param requestCode  int: The request code passed in requestPermissions(android.app.Activity, String[], int)
     * @param permissions  String: The requested permissions. Never null.
     * @param grantResults int: The grant results for the corresponding permissions
     *                     which is either PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED. Never null.
     *                     Request codes 1 and 2 are passed on to MyCareerFragment
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 1 and 2 go to the fragment currently in container_fragment, cast to
        // MyCareerFragment. That fragment must be the one showing when these results return, or
        // the cast fails. Other codes are handled only by super.
        switch (requestCode) {
            case 1: {
                MyCareerFragment myCareerFragment = (MyCareerFragment)
                        getSupportFragmentManager().findFragmentById(R.id.container_fragment);
                if (myCareerFragment != null)
                    myCareerFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
            case 2: {
                MyCareerFragment myCareerFragment = (MyCareerFragment)
                        getSupportFragmentManager().findFragmentById(R.id.container_fragment);
                if (myCareerFragment != null)
                    myCareerFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * onBackPressed method, asks for confirmation before closing the app
     */
    @Override
    public void onBackPressed() {
        // Back never pops fragments here; it always asks first. OK finishes the activity and
        // cancel does nothing.
        DialogUtil.showAlertWithOkAndCancelButton(HomeActivity.this, getString(R.string.exit_app_msg), new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Passes the result on to the add-ons fragment, if present
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on only when a fragment tagged ADD_ONS exists; otherwise only super
        // sees it.
        AddOnsFragment addOnsFragment = (AddOnsFragment) getSupportFragmentManager().findFragmentByTag("ADD_ONS");
        if (addOnsFragment != null) {
            addOnsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
