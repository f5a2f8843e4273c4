package com.valtevik.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.valtevik.R;
import com.valtevik.fragments.ContactUsFragment;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.Singleton;

/**
 * This class is used to show the contact us form on its own, outside the home screen. Utils opens
 * it when the server answers with error code 702. The fragment brings its own header and decides
 * itself whether the email field shows.
 */
public class ContactUsActivity extends BaseActivity {

    /**
     * onCreate method
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // add the contact us fragment
        addDefaultFragment();
    }

    /**
     * addDefaultFragment as contact us fragment
     */
    private void addDefaultFragment() {
        // Added only on a fresh start; after a re-creation the fragment manager restores it.
        if (getSupportFragmentManager().findFragmentByTag(Singleton.CONTACT_US) == null) {
            AppUtils.addFragment(getSupportFragmentManager(), R.id.container_fragment, new ContactUsFragment(), Singleton.CONTACT_US);
        }
    }
}
