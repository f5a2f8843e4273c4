/*
 * Runs a sign-up form. A tap on the sign-up button copies the name, age, email, password and
 * gender choice into fields and validates them. If a connection exists, it then sends them as one
 * request through HttpRequestHandler. The copied string fields are the state shared by onClick,
 * validation and signUpApiCall, so they must be filled before either of the other two runs. A
 * response with data is stored through AppUtils.setAppData before the home screen opens, and
 * errors come back as alerts. The sign-in link goes to the sign-in screen and hides the keyboard.
 */
package com.valtevik.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtevik.R;
import com.valtevik.fcm.GetDeviceTokenUtil;
import com.valtevik.models.CategoriesArrayListModel;
import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.SignUpApiCall;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.DialogUtil;
import com.valtevik.utils.NetworkUtills;
import com.valtevik.utils.Utils;

import java.util.ArrayList;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText nameEt, ageEt, emailEt, passwordEt;
    private Button signUp;
    private String nameString, emailString, passwordString, ageString, selectedGender;
    private RadioGroup radioGroupGender;
    private RadioButton maleRadioBtn, femaleRadioBtn;
    private TextView signInTv;
    private ScrollView root;

    private ArrayList<CategoriesArrayListModel> arrayListContainer;


    /**
     * View lookup runs before handleListeners because the listeners are set on the fields it
     * fills; in the other order, setOnClickListener would be called on null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);
        getIds();
        initializations();
        handleListeners();
    }


    private void initializations() {
        // The helper is built with this activity and a fixed source string, and the reference is
        // not kept past this method.
        GetDeviceTokenUtil getDeviceTokenUtil = new GetDeviceTokenUtil(this, "FROM_SIGN_IN_ACTIVITY_FOR_SIMPLE_SIGNUP");
    }

    private void handleListeners() {
        signUp.setOnClickListener(this);
        signInTv.setOnClickListener(this);
    }

    private void getIds() {
        root = findViewById(R.id.sub_root);
        nameEt = findViewById(R.id.username);
        ageEt = findViewById(R.id.age);
        emailEt = findViewById(R.id.email);
        passwordEt = findViewById(R.id.password);
        signUp = findViewById(R.id.sign_up_btn);
        radioGroupGender = findViewById(R.id.radio_group);
        maleRadioBtn = findViewById(R.id.radio_button_male);
        femaleRadioBtn = findViewById(R.id.radio_button_female);
        signInTv = findViewById(R.id.sign_in_tv);
    }


    private void handleKeyboard() {
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideSoftKeyboard(SignUpActivity.this);
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {

        // The sign-up button and the sign-in text share this listener and are told apart by view
        // id.
        switch (v.getId()) {

            case R.id.sign_up_btn:
                nameString = nameEt.getText().toString();
                ageString = ageEt.getText().toString();
                emailString = emailEt.getText().toString();
                passwordString = passwordEt.getText().toString();

                // Any state other than the male button checked gives "2", including no choice at
                // all: with neither button checked, getCheckedRadioButtonId returns -1, which does
                // not match, so the value is "2".
                if (radioGroupGender.getCheckedRadioButtonId() == maleRadioBtn.getId()) {
                    selectedGender = "1";
                } else {
                    selectedGender = "2";
                }

                if (validation()) {
                    signUpApiCall();
                }

                break;
            case R.id.sign_in_tv:
                AppUtils.openSignInActivity(this);
                AppUtils.hideSoftKeyboard(this);
                break;
        }

    }


    /**
     * Returns true only when every check passes. The name goes to Utils.validateUsername first; if
     * that fails, this method shows no alert and the result stays false. The later checks run in
     * order, and the first failing one shows its alert and stops the chain, so an empty email
     * never reaches the password checks. Each alert's callback does nothing, so the user stays on
     * the form.
     */
    private boolean validation() {

        boolean validated = false;
        if (Utils.validateUsername(this, nameString)) {

            if (emailString.isEmpty()) {
                DialogUtil.showAlert(this, "Please enter email address", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else if (!Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
                DialogUtil.showAlert(this, "Please enter valid email address", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else if (passwordString.isEmpty()) {
                DialogUtil.showAlert(this, "Please enter your password", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else if (passwordString.length() < 6) {
                DialogUtil.showAlert(this, "Password must be of atleast 6 characters", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else {
                validated = true;
            }

        }
        return validated;

    }


    /**
     * Without a connection the request is never built and only an alert appears. Otherwise a
     * progress dialog stays up until the callback, which hides it first on every path.
     */
    public void signUpApiCall() {

        if (NetworkUtills.getConnectivityStatus(this) != NetworkUtills.TYPE_NOT_CONNECTED) {
            final ProgressDialog dialog = DialogUtil.getProgressDialog(this);
            dialog.show();

            final SignUpApiCall apiCall = new SignUpApiCall(this, nameString, ageString, selectedGender, emailString, passwordString);
            HttpRequestHandler.getInstance(this).executeRequest(apiCall, new ApiCall.OnApiCallCompleteListener() {
                @Override
                public void onComplete(Exception e) {

                    DialogUtil.hideProgressDialog(dialog);
                    // A null exception with a non-null getError means the call finished without an
                    // exception but reported an error text, which is shown as is.
                    if (e == null) {
                        if (apiCall.getError() != null) {

                            DialogUtil.showAlert(SignUpActivity.this, apiCall.getError(), new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        } else {
                            try {

                                // If getData is null, nothing is stored and the screen stays open;
                                // only the keyboard is hidden. Any exception from storing or
                                // navigation is caught and printed, so the callback does not
                                // throw.
                                SignInOrSignUpModel model = apiCall.getData();

                                if (model != null) {
                                    AppUtils.setAppData(SignUpActivity.this, model);
                                    AppUtils.openHomeActivity(SignUpActivity.this);
                                }
                                AppUtils.hideSoftKeyboard(SignUpActivity.this);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } else {

                        // Exceptions from the request itself go to Utils.handleError with this
                        // activity.
                        Utils.handleError(e, SignUpActivity.this);
                        e.printStackTrace();
                    }
                }
            }, false);
        } else {
            DialogUtil.showAlert(this, getString(R.string.internet_connection_not_found), new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }


}
