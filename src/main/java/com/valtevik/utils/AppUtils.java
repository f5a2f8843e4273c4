/*
 * Helpers the screens share: they store a signed-in user, switch screens, and run the question and
 * add-on requests. Both request methods follow one path: check the connection, show a progress
 * dialog, run the call through HttpRequestHandler, hide the dialog, then report a thrown error, a
 * server error or the parsed data. getQuestionModel and getOptionsArray turn the server's JSON
 * into models, reading absent fields as empty strings.
 */
package com.valtevik.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valtevik.R;
import com.valtevik.activity.GetAFinisherActivity;
import com.valtevik.activity.HomeActivity;
import com.valtevik.activity.ProgressActivity;
import com.valtevik.activity.QuestionActivity;
import com.valtevik.activity.SignInActivity;
import com.valtevik.interfaces.BuyInterface;
import com.valtevik.models.OptionsModel;
import com.valtevik.models.PurchaseResponseModel;
import com.valtevik.models.QuestionModel;
import com.valtevik.models.QuestionsAndLifeLinesModel;
import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.EarnAdOnsApiCall;
import com.valtevik.network.apicall.QuestionsApiCall;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Screen changes, stored user data and parsing helpers shared by the screens.
 */
public class AppUtils {

    /**
     * Request code for the get-a-finisher screen; its result reaches the calling activity's
     * onActivityResult under 25.
     */
    public static final int REQUEST_CODE_GET_A_FINISHER = 25;

    /**
     * Copies the six user fields of a sign-in or sign-up answer into SharedPreference, where later
     * screens read them.
     */
    public static void setAppData(Context context, SignInOrSignUpModel model) {
        SharedPreference.setUserId(context, model.getUserId());
        SharedPreference.setName(context, model.getName());
        SharedPreference.setAge(context, model.getAge());
        SharedPreference.setEmail(context, model.getEmail());
        SharedPreference.setProfilePic(context, model.getProfilePic());
        SharedPreference.setIsProUser(context, model.isProUser());
    }

    public static void openHomeActivity(Activity activity) {
        openAsNewTask(activity, HomeActivity.class);
    }

    public static void openSignInActivity(Activity activity) {
        openAsNewTask(activity, SignInActivity.class);
    }

    private static void openAsNewTask(Activity activity, Class<?> screen) {
        Intent intent = new Intent(activity, screen);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from the new screen
        // leaves the app instead of returning. finish also closes the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Puts the fragment into the container under the tag, replacing what was there. The fragment
     * gets the tag as its argument "KEY".
     */
    public static void addFragment(FragmentManager manager, int containerId, Fragment fragment, String tag) {
        Bundle bundle = new Bundle();
        // Stores the tag under Singleton.KEY so the fragment can read which tag it was added with.
        // setArguments replaces any arguments the fragment already had.
        bundle.putString(Singleton.KEY, tag);
        fragment.setArguments(bundle);
        manager.beginTransaction().replace(containerId, fragment, tag).commit();
    }

    public static void toggle(DrawerLayout drawerLayout, View drawerIcon) {
        // Opens the start-side drawer when it is closed and closes it when it is open.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Loads the page, showing the progress bar until the page has finished.
     */
    public static void loadUrlInWebView(Activity activity, WebView webView, final ProgressBar progressBar, String url) {
        progressBar.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        // This client replaces any earlier one on the view; its onPageFinished hides the bar once
        // the page is done.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Fetches the level's questions and opens the progress screen with them.
     */
    public static void getQuestionsApiCall(final Activity activity, String categoryId, String levelId) {
        // Without a connection the user gets an alert, and no dialog is shown and no request is
        // made.
        if (NetworkUtills.getConnectivityStatus(activity) == NetworkUtills.TYPE_NOT_CONNECTED) {
            DialogUtil.showAlert(activity, activity.getString(R.string.internet_connection_not_found), null);
            return;
        }
        final ProgressDialog dialog = DialogUtil.getProgressDialog(activity);
        dialog.show();
        final QuestionsApiCall apiCall = new QuestionsApiCall(activity, categoryId, levelId);
        HttpRequestHandler.getInstance(activity).executeRequest(apiCall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception e) {
                // The dialog is hidden before the branches, so every outcome, error or success,
                // leaves no spinner behind.
                DialogUtil.hideProgressDialog(dialog);
                if (e != null) {
                    Utils.handleError(e, activity);
                } else if (apiCall.getError() != null) {
                    DialogUtil.showAlert(activity, apiCall.getError(), null);
                } else {
                    Intent intent = new Intent(activity, ProgressActivity.class);
                    // The parsed questions travel as a serialized extra. The calling screen stays
                    // open beneath the progress screen.
                    intent.putExtra(Singleton.SERIALIZED_OBJECT, apiCall.getData());
                    activity.startActivity(intent);
                }
            }
        }, false);
    }

    /**
     * Opens the questions screen in place of the progress screen.
     */
    public static void openQuestionsActivity(Activity activity, QuestionsAndLifeLinesModel model) {
        Intent intent = new Intent(activity, QuestionActivity.class);
        intent.putExtra(Singleton.SERIALIZED_OBJECT_2, model);
        activity.startActivity(intent);
        // Because the caller is finished, Back from the questions screen skips the progress
        // screen.
        activity.finish();
    }

    public static void openGetAFinisherActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GetAFinisherActivity.class), REQUEST_CODE_GET_A_FINISHER);
    }

    public static QuestionModel getQuestionModel(JSONObject object) {
        QuestionModel model = new QuestionModel();
        // optString gives an empty string for a missing key, so an incomplete question still
        // yields a model, with blank fields.
        model.setQuestionId(object.optString("question_id"));
        model.setCategoryId(object.optString("category_id"));
        model.setLevelId(object.optString("level_id"));
        model.setQuestion(object.optString("question"));
        model.setType(object.optString("type"));
        model.setFile(object.optString("file"));
        model.setCorrectChoice(object.optString("correct_choice"));
        model.setArrayListOptions(getOptionsArray(object));
        return model;
    }

    /**
     * The options of a question, or of a fifty-fifty answer, from its "options" array.
     */
    public static ArrayList<OptionsModel> getOptionsArray(JSONObject object) {
        ArrayList<OptionsModel> arrayListOptions = new ArrayList<>();
        JSONArray array = object.optJSONArray("options");
        // A missing "options" array gives an empty list. Entries that are not objects are skipped,
        // so the list can be shorter than the array.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject optionObj = array.optJSONObject(i);
            if (optionObj != null) {
                OptionsModel option = new OptionsModel();
                option.setChoice(optionObj.optString("choice"));
                option.setChoiceNumer(optionObj.optString("choice_number"));
                arrayListOptions.add(option);
            }
        }
        return arrayListOptions;
    }

    /**
     * Seconds as "mm:ss", for example "75" gives "01:15".
     */
    public static String getFormattedTime(String seconds) {
        // A value that is not a whole number throws NumberFormatException. Minutes are not capped:
        // "3600" gives "60:00" and "7265" gives "121:05".
        long totalSeconds = Long.parseLong(seconds);
        return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * Reports bought or earned add-ons to the server, then hands the answer's watch-video flag,
     * the pro flag and the two counts to the buy interface.
     */
    public static void callToBuyApiCall(final Context context, String fromGetAFinisherOrAdOn, final boolean isProUser,
                                        final String numOfFiftyFifty, final String numOfSwapIt, final BuyInterface buyInterface) {
        // 0 is NetworkUtills.TYPE_NOT_CONNECTED, so with no network the user gets an alert and no
        // request is made.
        if (NetworkUtills.getConnectivityStatus(context) == 0) {
            DialogUtil.showAlert(context, context.getString(R.string.internet_connection_not_found), null);
            return;
        }
        final ProgressDialog dialog = DialogUtil.getProgressDialog(context);
        dialog.show();
        final EarnAdOnsApiCall apiCall = new EarnAdOnsApiCall(context, fromGetAFinisherOrAdOn, isProUser, numOfFiftyFifty, numOfSwapIt);
        HttpRequestHandler.getInstance(context).executeRequest(apiCall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception e) {
                DialogUtil.hideProgressDialog(dialog);
                if (e != null) {
                    Utils.handleError(e, context);
                } else if (apiCall.getError() != null) {
                    DialogUtil.showAlert(context, apiCall.getError(), null);
                } else {
                    PurchaseResponseModel model = apiCall.getData();
                    // Only the watch-video flag comes from the server; the pro flag and both
                    // counts are the values the caller passed in.
                    buyInterface.handleBuyInterface(model.isWatchVideoOptionAvailable(), isProUser, numOfFiftyFifty, numOfSwapIt);
                }
            }
        }, false);
    }
}
