/*
 * Lets a user ask for a password reset by email address. onCreate binds the views, sets up the
 * toolbar and makes this activity the click listener for the submit and back controls. On submit,
 * onClick stores the field text in emailStr, validation checks it, and callToForgotPasswordApi
 * sends it through HttpRequestHandler while a progress dialog is shown. The completion listener
 * then shows the server's error, or shows the success message and closes the screen when that
 * alert is dismissed, or passes an exception to Utils.handleError. emailStr is the only state
 * shared between these steps and is set before either of them reads it.
 */
package com.valtevik.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevik.R;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.ForgotPasswordApiCall;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.DialogUtil;
import com.valtevik.utils.NetworkUtills;
import com.valtevik.utils.Utils;

/**
 * This is class is used for reset password
 */
public class ForgotPassword extends AppCompatActivity implements View.OnClickListener {

    private ImageView backIv;               // back image view
    private TextView titleTv;               // title of toolbar
    private Button editBtn;                 //edit button
    private EditText emailEt;               // email edit text
    private Button submitBtn;               // submit button
    private String emailStr;                // email

    /**
     * onCreate method
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIds must run after setContentView because findViewById looks only in the inflated
        // layout, and initializations and handleListeners use the fields that getIds sets.
        setContentView(R.layout.activity_forgot_password);

        //getIds
        getIds();

        //initializations
        initializations();

        //handleListeners
        handleListeners();
    }

    /**
     * This method is handling how to handle views
     */
    private void initializations() {

        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.GONE);

        // set title of toolbar
        titleTv.setText(R.string.forgot_password);
    }

    /**
     * This method is used to add listeners to views
     */
    private void handleListeners() {
        submitBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    /**
     * This method is used to get ids of views
     */
    private void getIds() {
        emailEt = (EditText) findViewById(R.id.et_email);
        submitBtn = (Button) findViewById(R.id.btn_submit);
        backIv = (ImageView)findViewById(R.id.iv_back);
        titleTv = (TextView)findViewById(R.id.tv_title);
        editBtn = (Button)findViewById(R.id.btn_edit);

    }

    /**
     * onClick event
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The text is captured once per click and not trimmed, so leading or trailing
                // spaces stay in and make the email pattern fail.
                emailStr = emailEt.getText().toString();

                // if the email is valid
                if(validation()){
                    callToForgotPasswordApi();
                    }
                break;

                // The keyboard is hidden before finish so it does not stay open after the screen
                // closes.
                case R.id.iv_back:
                    AppUtils.hideSoftKeyboard(ForgotPassword.this);
                    finish();
                    break;
            }

    }

    /**
     * This method is used to call forgot password api call
     */
    private void callToForgotPasswordApi() {

        // Only the not-connected state blocks the call; any connection type lets the request go
        // out.
        if(NetworkUtills.getConnectivityStatus(this)!=NetworkUtills.TYPE_NOT_CONNECTED){
            final ProgressDialog dialog = DialogUtil.getProgressDialog(ForgotPassword.this);
            dialog.show();
            // apiCall is final so the listener can read getError and getData from the same object
            // after the request ends.
            final ForgotPasswordApiCall apiCall = new ForgotPasswordApiCall(ForgotPassword.this, emailStr);
                    HttpRequestHandler.getInstance(ForgotPassword.this).executeRequest(apiCall, new ApiCall.OnApiCallCompleteListener() {
                        @Override
                        public void onComplete(Exception exception) {
                            // The dialog is dismissed first, so it closes on every outcome: server
                            // error, success or exception.
                            DialogUtil.hideProgressDialog(dialog);
                            if (exception == null) {
                                // A null exception means the request finished, but the server can
                                // still report an error, which is checked before the data.
                                if (apiCall.getError() != null) {
                                    DialogUtil.showAlert(ForgotPassword.this, apiCall.getError(), new Runnable() {
                                        @Override
                                        public void run() {
                                        // on dismiss
                                        }
                                    });
                                } else {
                                    try {
                                        final String success = apiCall.getData();
                                        AppUtils.hideSoftKeyboard(ForgotPassword.this);

                                        // The text returned by getData is shown to the user as the
                                        // success message.
                                        DialogUtil.showAlert(ForgotPassword.this, success, new Runnable() {
                                            @Override
                                            public void run() {
                                                // The screen closes only after the user dismisses
                                                // the success alert, so the message is seen first.
                                                finish();
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                Utils.handleError(exception, ForgotPassword.this);
                                exception.printStackTrace();
                            }
                        }
                    }, false);
        }else{
            // No request is sent without a connection, and the user stays on the form to retry.
            DialogUtil.showAlert(ForgotPassword.this, getString(R.string.internet_connection_not_found), new Runnable() {
                @Override
                public void run() {
                    // on dismiss
                }
            });
        }
    }

    /**
     * This method is validation
     * @return
     */
    private boolean validation() {
        // flag becomes true only in the last branch, and each failure shows exactly one alert. For
        // example, "" hits the first branch, while "abc" fails the pattern because it has no @.
        boolean flag = false;
        if (emailStr.isEmpty()) {
            DialogUtil.showAlert(ForgotPassword.this, "Please enter email address", new Runnable() {
                @Override
                public void run() {
                    // on dismiss
                }
            });
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailStr).matches()) {
            DialogUtil.showAlert(ForgotPassword.this, "Please enter valid email address", new Runnable() {
                @Override
                public void run() {
                    // on dismiss
                }
            });
        } else {
            flag = true;
        }
        return flag;
    }

}
