package com.valtevik.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * This is base class. Other activity classes inherit from this class.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * onCreate method
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond AppCompatActivity yet; it is the shared place for setup common to
        // every activity.
        super.onCreate(savedInstanceState);
    }
}
