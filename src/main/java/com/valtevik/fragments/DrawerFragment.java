/*
 * Builds the navigation drawer panel, which shows the user's name, age and profile picture from
 * stored preferences and a list of menu entries. onCreateView binds the views and fills the entry
 * list, but the list adapter is built only in setUpDrawer. That means the host must call
 * setUpDrawer after onCreateView, passing the drawer layout, menu icon, container ids and content
 * frame. While the drawer slides, the content frame is shifted sideways to follow it. The menu
 * icon switches between back and menu images as the drawer opens and closes.
 */
package com.valtevik.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevik.R;
import com.valtevik.activity.ImageActivity;
import com.valtevik.adapters.DrawerAdapter;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.SharedPreference;
import com.valtevik.utils.Utils;

import java.util.ArrayList;

public class DrawerFragment extends Fragment implements View.OnClickListener {
    private final String[] titleNames = {"profile", "dashboard", "about", "settings", "social share"};
    private RecyclerView recyclerView;
    private FragmentManager manager;
    /**
     * These are static and public, so they hold the views from the most recently created drawer
     * view and can be reached from other classes.
     */
    public static ImageView profilePic;
    public static TextView username, age;
    private DrawerAdapter adapter;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ImageView drawerIcon;
    private FrameLayout frameLayoutContainer;
    private int containerFrameId;
    private int containerFragmentId;
    private ArrayList<String> arrayListDrawer;
    /**
     * Holds the last offset applied on the pre-Honeycomb path, so each zero-length animation
     * starts where the previous one ended.
     */
    private float lastTranslate = 0.0f;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.today_fragment_navigation, container, false);
        getIds(view);
        setRecyclerViewItems();
        setData();
        handleListener();
        return view;
    }

    private void setData() {
        // The stored name is shown in upper case, and the profile image loader falls back to the
        // default profile picture as a placeholder.
        username.setText(SharedPreference.getName(getActivity()).toUpperCase());
        age.setText(SharedPreference.getAge(getActivity()));
        ImageLoader.getInstance().displayImage(SharedPreference.getProfilePic(getActivity()), profilePic, Utils.setPlaceholderImage(R.mipmap.profile_default_image));
    }

    private void handleListener() {
        profilePic.setOnClickListener(this);
    }

    /**
     * The entries are added in display order, from play now down to sign out, and the adapter
     * receives this list unchanged.
     */
    private void setRecyclerViewItems() {
        arrayListDrawer = new ArrayList<>();
        arrayListDrawer.add(getString(R.string.play_now));
        arrayListDrawer.add(getString(R.string.add_ons));
        arrayListDrawer.add(getString(R.string.rules));
        arrayListDrawer.add(getString(R.string.my_career));
        arrayListDrawer.add(getString(R.string.leaderboard));
        arrayListDrawer.add(getString(R.string.terms_and_conditions));
        arrayListDrawer.add(getString(R.string.rate_us));
        arrayListDrawer.add(getString(R.string.contact_us));
        arrayListDrawer.add(getString(R.string.sign_out_drawer));
    }

    /**
     * This reads recyclerView and the values stored by setUpDrawer, so it is called at the end of
     * setUpDrawer once both are available.
     */
    private void setAdapter() {
        adapter = new DrawerAdapter(getActivity(), drawerIcon, containerFrameId, containerFragmentId, mDrawerLayout, arrayListDrawer);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void getIds(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        manager = getActivity().getSupportFragmentManager();
        profilePic = (ImageView) view.findViewById(R.id.profile_pic);
        username = (TextView) view.findViewById(R.id.user_name);
        age = (TextView) view.findViewById(R.id.age);
    }

    /**
     * The arguments are stored in fields before the toggle and adapter are created, because the
     * slide callback and setAdapter read those fields.
     */
    public void setUpDrawer(DrawerLayout drawerLayout, final ImageView drawerIcon, int containerFrameId, int containerFragmentId, FrameLayout containerFrame) {
        this.mDrawerLayout = drawerLayout;
        this.drawerIcon = drawerIcon;
        this.frameLayoutContainer = containerFrame;
        this.containerFragmentId = containerFragmentId;
        this.containerFrameId = containerFrameId;

        // initializing the action bar drawer toggle
        actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerIcon.setImageResource(R.mipmap.back_ic);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerIcon.setImageResource(R.mipmap.menu);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // The shift is the drawer width times the fraction it is open, so a 300-pixel
                // drawer at offset 0.5 moves the content by 150 pixels.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    frameLayoutContainer.setTranslationX(moveFactor);
                } else {
                    // A zero-duration animation with fill-after leaves the frame drawn at the new
                    // offset, standing in for setTranslationX on older versions.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    frameLayoutContainer.startAnimation(anim);
                    lastTranslate = moveFactor;
                }
            }
        };

        // attaching the drawer listener
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);

        // setting the click listener on menu icon
        drawerIcon.setOnClickListener(this);

        // The adapter gets the drawer layout, icon and container ids, so it can only be built once
        // setUpDrawer has received them.
        setAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The keyboard is hidden before the drawer toggles so it does not stay open over the
            // panel.
            case R.id.drawer_icon:
                AppUtils.hideSoftKeyboard(getActivity());
                AppUtils.toggle(mDrawerLayout, drawerIcon);
                break;
            case R.id.profile_pic:
                startActivity(new Intent(getActivity(), ImageActivity.class));
                break;
            default:
                break;
        }
    }
}
