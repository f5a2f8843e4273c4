package com.valtevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.valtevik.R;
import com.valtevik.fragments.AddOnsFragment;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.Singleton;

/**
 * This class is used to buy finishers during a game. AppUtils.openGetAFinisherActivity opens it for
 * result (request code 25). It shows the add-ons fragment, which sets result 25 with a RewardModel
 * after a purchase; the result goes back when this screen is closed.
 */
public class GetAFinisherActivity extends BaseActivity {

    /**
     * onCreate method
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_a_finisher);

        // set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // add the add-ons fragment
        addDefaultFragment();
    }

    /**
     * addDefaultFragment as add-ons fragment
     */
    private void addDefaultFragment() {
        // The tag must be ADD_ONS, because onActivityResult looks the fragment up by it. Added only
        // on a fresh start; after a re-creation the fragment manager restores it.
        if (getSupportFragmentManager().findFragmentByTag(Singleton.ADD_ONS) == null) {
            AppUtils.addFragment(getSupportFragmentManager(), R.id.container_fragment, new AddOnsFragment(), Singleton.ADD_ONS);
        }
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
        // The in-app purchase flow is started on this activity, so its result arrives here and is
        // handed to the fragment that started it.
        AddOnsFragment addOnsFragment = (AddOnsFragment) getSupportFragmentManager().findFragmentByTag(Singleton.ADD_ONS);
        if (addOnsFragment != null) {
            addOnsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
