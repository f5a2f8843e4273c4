package com.valtevik.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.valtevik.utils.Constants;

/**
 * This is a default class to be used for displaying ads
 */
public class AdsActivity extends AppCompatActivity {

    /**
     * Subclasses must call super.onCreate so the ads SDK is initialized before they request any
     * ad.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize ad
        MobileAds.initialize(this, Constants.getAppIdForAds());

    }

}
