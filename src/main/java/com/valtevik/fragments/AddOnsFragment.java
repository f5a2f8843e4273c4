/*
 * Sells in-app products and turns a completed purchase into rewards for the hosting activity. Each
 * of the seven buy buttons records a product id in ITEM_SKU and starts the billing purchase flow
 * through IabHelper. On success, a chain of asynchronous listeners queries the inventory and
 * consumes the purchase, then reports it to the server through AppUtils.callToBuyApiCall with this
 * fragment as the BuyInterface callback. handleBuyInterface then shows a confirmation dialog, and
 * when it is dismissed setRewardData stores a RewardModel as the activity result. Every step reads
 * the shared ITEM_SKU field rather than carrying the product id along.
 */
package com.valtevik.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevik.R;
import com.valtevik.adapters.AddOnsAdapter;
import com.valtevik.inapp.IabHelper;
import com.valtevik.inapp.IabResult;
import com.valtevik.inapp.Inventory;
import com.valtevik.inapp.Purchase;
import com.valtevik.interfaces.BuyInterface;
import com.valtevik.interfaces.InAppInterface;
import com.valtevik.models.AddOnsModel;
import com.valtevik.models.RewardModel;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.DialogUtil;
import com.valtevik.utils.SharedPreference;

import java.util.ArrayList;

public class AddOnsFragment extends Fragment implements View.OnClickListener, InAppInterface, BuyInterface {

    private Button firstRowFirstBuyBtn;
    private Button secondRowFirstBuyBtn;
    private Button seconRowSecondBuyBtn;
    private Button thirdRowFirstBuyBtn;
    private Button thirdRowSecondBuyBtn;
    private Button fourthRowFirstBuyBtn;
    private Button fifthRowFirstBuyBtn;
    private ArrayList<AddOnsModel> arrayListAddOns;
    private AddOnsAdapter adapter;
    private Button editBtn;
    private TextView titleTv;
    private ImageView backIv;
    /**
     * Product id of the most recently tapped button. The purchase, inventory, consume, server and
     * reward steps all read this field later and asynchronously, so each step acts on whatever
     * button was tapped last.
     */
    private String ITEM_SKU;
    private static final String TAG = "tag";
    private static final String ITEM_SKU_PROUSER = "com.valtevik.prouser";
    private static final String ITEM_SKU_FIVE_FIFTY_FIFTY = "com.valtevik.five_fifty_fifty";
    private static final String ITEM_SKU_TEN_FIFTY_FIFTY = "com.valtevik.ten_fifty_fifty";
    private static final String ITEM_SKU_FIVE_SWAP_IT = "com.valtevik.five_swap_it";
    private static final String ITEM_SKU_TEN_SWAP_IT = "com.valtevik.ten_swap_it";
    private static final String ITEM_SKU_ULTRA_PACK = "com.valtevik.ultra_pack";
    private static final String ITEM_SKU_GOLD_PACK = "com.valtevik.gold_pack";
    private IabHelper mHelper;
    /**
     * Used both as the first argument of every callToBuyApiCall and as the "0" count for whichever
     * reward a product does not include.
     */
    private final static String FROM_AD_ON = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_ons, container, false);
        // getIds must run first because initializations and setListeners dereference the view
        // fields it fills.
        getIds(view);
        initializations();
        arrayListAddOns = new ArrayList<>();
        setListeners();
        // The helper is created only after the buttons are wired. Its setup finishes
        // asynchronously, so an early tap can reach a helper that is not ready yet.
        inAppPurcaseWork();
        return view;
    }

    private void initializations() {
        titleTv.setText(R.string.add_ons);
        backIv.setVisibility(View.GONE);
        titleTv.setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.GONE);
        // The stored pro-user flag decides whether the pro button is dimmed to half opacity and
        // disabled, so an existing pro user cannot start that purchase again.
        if (SharedPreference.isProUser(getActivity())) {
            firstRowFirstBuyBtn.setAlpha(0.5f);
            firstRowFirstBuyBtn.setEnabled(false);
        } else {
            firstRowFirstBuyBtn.setAlpha(1f);
            firstRowFirstBuyBtn.setEnabled(true);
        }
    }

    private void setListeners() {
        firstRowFirstBuyBtn.setOnClickListener(this);
        secondRowFirstBuyBtn.setOnClickListener(this);
        seconRowSecondBuyBtn.setOnClickListener(this);
        thirdRowFirstBuyBtn.setOnClickListener(this);
        thirdRowSecondBuyBtn.setOnClickListener(this);
        fourthRowFirstBuyBtn.setOnClickListener(this);
        fifthRowFirstBuyBtn.setOnClickListener(this);
    }

    private void getIds(View view) {
        firstRowFirstBuyBtn = (Button) view.findViewById(R.id.first_row_fist_buy_btn);
        secondRowFirstBuyBtn = (Button) view.findViewById(R.id.second_row_first_buy_btn);
        seconRowSecondBuyBtn = (Button) view.findViewById(R.id.second_row_second_buy_btn);
        thirdRowFirstBuyBtn = (Button) view.findViewById(R.id.third_row_first_buy_btn);
        thirdRowSecondBuyBtn = (Button) view.findViewById(R.id.third_row_second_buy_btn);
        fourthRowFirstBuyBtn = (Button) view.findViewById(R.id.fourth_row_buy_btn);
        fifthRowFirstBuyBtn = (Button) view.findViewById(R.id.fifth_row_buy_btn);
        backIv = (ImageView) view.findViewById(R.id.iv_back);
        titleTv = (TextView) view.findViewById(R.id.tv_title);
        editBtn = (Button) view.findViewById(R.id.btn_edit);
    }

    @Override
    public void onClick(View view) {
        // All seven buttons go through handleProUser, which launches the purchase for whatever
        // ITEM_SKU holds. The buttons differ only in the product id they set.
        switch (view.getId()) {
            case R.id.first_row_fist_buy_btn:
                ITEM_SKU = ITEM_SKU_PROUSER;
                handleProUser();
                break;
            case R.id.second_row_first_buy_btn:
                ITEM_SKU = ITEM_SKU_FIVE_FIFTY_FIFTY;
                handleProUser();
                break;
            case R.id.second_row_second_buy_btn:
                ITEM_SKU = ITEM_SKU_TEN_FIFTY_FIFTY;
                handleProUser();
                break;
            case R.id.third_row_first_buy_btn:
                ITEM_SKU = ITEM_SKU_FIVE_SWAP_IT;
                handleProUser();
                break;
            case R.id.third_row_second_buy_btn:
                ITEM_SKU = ITEM_SKU_TEN_SWAP_IT;
                handleProUser();
                break;
            case R.id.fourth_row_buy_btn:
                ITEM_SKU = ITEM_SKU_GOLD_PACK;
                handleProUser();
                break;
            case R.id.fifth_row_buy_btn:
                ITEM_SKU = ITEM_SKU_ULTRA_PACK;
                handleProUser();
                break;
        }
    }

    private void handleProUser() {
        try {
            // The result comes back through onActivityResult with request code 10001. That method
            // hands it to mHelper.handleActivityResult, which then calls
            // mPurchaseFinishedListener.
            mHelper.launchPurchaseFlow(getActivity(), ITEM_SKU, 10001,
                    mPurchaseFinishedListener, "mypurchasetoken");
        } catch (Exception e) {
            // Any exception from launching the flow ends up here. The Runnable is empty, so
            // dismissing the alert only closes it and no purchase is attempted.
            DialogUtil.showAlert(getActivity(), "Another Process is going on, Please try after some time", new Runnable() {
                @Override
                public void run() {
                    return;
                }
            });
        }
    }

    private void handleFiftyFiftyLifeLine(int noOfQuestions, double price) {
    }

    private void handleSwapItLifeLine(int noOfQuestions, double price) {
    }

    private void inAppPurcaseWork() {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // Setup runs asynchronously and its outcome is only logged. A failed setup does not
        // disable any button.
        mHelper = new IabHelper(getActivity(), base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d(TAG, "In-app Billing setup failed: " +
                            result);
                } else {
                    Log.d(TAG, "In-app Billing is set up OK");
                }
            }
        });
    }

    /**
     * Stops on a failed result. It continues only when the purchased product matches ITEM_SKU, so
     * a purchase reported for another product is ignored.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (result.isFailure()) {
                System.out.println("in app purchase failed");
                return;
            } else if (purchase.getSku().equals(ITEM_SKU)) {
                // consume the item and update the UI
                consumeItem();
                // The pro button is disabled here whichever product was bought. handleInApp turns
                // it back on.
                firstRowFirstBuyBtn.setEnabled(false);
            }

        }
    };

    public void consumeItem() {
        // Consumption starts with an inventory query because consumeAsync needs the Purchase
        // object that the inventory returns.
        mHelper.queryInventoryAsync(mReceivedInventoryListener);
    }

    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            if (result.isFailure()) {
                System.out.println("in app failed to consume");
            } else {
                // Consuming the owned purchase for the current product lets that same product be
                // bought again later.
                mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU),
                        mConsumeFinishedListener);
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    // The server is told about the purchase only after a successful consume. A
                    // failed consume is only printed, and no reward follows.
                    if (result.isSuccess()) {
                        System.out.println("in app item consumed");
                        handleProducts();
                    } else {
                        System.out.println("in app failed to consume");
                    }
                }
            };

    /**
     * Maps the product to the counts sent to the server: the fourth argument is the fifty-fifty
     * count and the fifth is the swap-it count, both as strings. For example, the gold pack sends
     * "20" and "20", and the ten swap-it pack sends "0" and "10". Passing this makes
     * handleBuyInterface the completion callback.
     */
    private void handleProducts() {
        if (ITEM_SKU.equals(ITEM_SKU_PROUSER)) {
            AppUtils.callToBuyApiCall(getActivity(), FROM_AD_ON, true, FROM_AD_ON, FROM_AD_ON, this);
        } else if (ITEM_SKU.equals(ITEM_SKU_FIVE_FIFTY_FIFTY)) {
            AppUtils.callToBuyApiCall(getActivity(), FROM_AD_ON, false, "5", FROM_AD_ON, this);
        } else if (ITEM_SKU.equals(ITEM_SKU_TEN_FIFTY_FIFTY)) {
            AppUtils.callToBuyApiCall(getActivity(), FROM_AD_ON, true, "10", FROM_AD_ON, this);
        } else if (ITEM_SKU.equals(ITEM_SKU_FIVE_SWAP_IT)) {
            AppUtils.callToBuyApiCall(getActivity(), FROM_AD_ON, true, FROM_AD_ON, "5", this);
        } else if (ITEM_SKU.equals(ITEM_SKU_TEN_SWAP_IT)) {
            AppUtils.callToBuyApiCall(getActivity(), FROM_AD_ON, true, FROM_AD_ON, "10", this);
        } else if (ITEM_SKU.equals(ITEM_SKU_GOLD_PACK)) {
            AppUtils.callToBuyApiCall(getActivity(), FROM_AD_ON, true, "20", "20", this);
        } else if (ITEM_SKU.equals(ITEM_SKU_ULTRA_PACK)) {
            AppUtils.callToBuyApiCall(getActivity(), FROM_AD_ON, true, "30", "30", this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mHelper is nulled after being disposed so that onActivityResult stops forwarding results
        // to a released helper.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    @Override
    public void handleInApp() {
        // Re-enables the pro button that mPurchaseFinishedListener disabled.
        firstRowFirstBuyBtn.setEnabled(true);
    }

    @Override
    public void handleBuyInterface(boolean isWatchVideoOptionAvailable, boolean isProUser, String numOfFiftyFiftyEarned, String numOfSwapItsEarned) {
        // The callback's parameters are not read. The branch is chosen again from ITEM_SKU. Only
        // the pro branch changes state right away, by dimming the button and saving the pro flag.
        // Every branch defers setRewardData until its alert is dismissed.
        if (ITEM_SKU.equals(ITEM_SKU_PROUSER)) {
            firstRowFirstBuyBtn.setAlpha(0.5f);
            firstRowFirstBuyBtn.setEnabled(false);
            SharedPreference.setIsProUser(getActivity(), true);
            DialogUtil.showAlert(getActivity(), "Congratulations, you're a Pro-User now!", new Runnable() {
                @Override
                public void run() {
                    setRewardData(25, true, "0", "0");
                }
            });

        } else if (ITEM_SKU.equals(ITEM_SKU_FIVE_FIFTY_FIFTY)) {
            DialogUtil.showAlert(getActivity(), "You've successfully purchased a 50-50 Finisher pack. All the best!", new Runnable() {
                @Override
                public void run() {
                    setRewardData(25, false, "5", "0");
                }
            });
        } else if (ITEM_SKU.equals(ITEM_SKU_TEN_FIFTY_FIFTY)) {
            DialogUtil.showAlert(getActivity(), "You've successfully purchased a 50-50 Finisher pack. All the best!", new Runnable() {
                @Override
                public void run() {
                    setRewardData(25, false, "10", "0");
                }
            });
        } else if (ITEM_SKU.equals(ITEM_SKU_FIVE_SWAP_IT)) {
            DialogUtil.showAlert(getActivity(), "You've successfully purchased a Swap It Finisher pack. All the best!", new Runnable() {
                @Override
                public void run() {
                    setRewardData(25, false, "0", "5");
                }
            });
        } else if (ITEM_SKU.equals(ITEM_SKU_TEN_SWAP_IT)) {
            DialogUtil.showAlert(getActivity(), "You've successfully purchased a Swap It Finisher pack. All the best!", new Runnable() {
                @Override
                public void run() {
                    setRewardData(25, false, "0", "10");
                }
            });
        } else if (ITEM_SKU.equals(ITEM_SKU_GOLD_PACK)) {
            DialogUtil.showAlert(getActivity(), "You've successfully purchased our Gold Finisher pack. All the best!", new Runnable() {
                @Override
                public void run() {
                    setRewardData(25, false, "20", "20");
                }
            });
        } else if (ITEM_SKU.equals(ITEM_SKU_ULTRA_PACK)) {
            DialogUtil.showAlert(getActivity(), "You've successfully purchased our Ultra Finisher pack. All the best!", new Runnable() {
                @Override
                public void run() {
                    setRewardData(25, false, "30", "30");
                }
            });
        }
    }

    /**
     * Wraps the reward in a RewardModel, stores it under the serialized_object key and sets it as
     * the hosting activity's result. Every caller here passes 25 as the result code. For example,
     * the ultra pack produces a model that is not pro, with "30" fifty-fifties and "30" swap-its.
     */
    private void setRewardData(int resultCode, boolean isProUser, String numOfFiftyFifty, String numOfSwapIts) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        RewardModel rewardModel = new RewardModel();
        rewardModel.setProUser(isProUser);
        rewardModel.setNumOfFiftyFifty(numOfFiftyFifty);
        rewardModel.setNumOfSwapIts(numOfSwapIts);
        bundle.putSerializable(getString(R.string.serialized_object), rewardModel);
        intent.putExtras(bundle);
        getActivity().setResult(resultCode, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null && !mHelper.handleActivityResult(requestCode,
                resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
