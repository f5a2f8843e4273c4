package com.valtevik.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valtevik.R;
import com.valtevik.fcm.GetDeviceTokenUtil;
import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.SignInApiCall;
import com.valtevik.network.apicall.SocialSigningApiCall;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.DialogUtil;
import com.valtevik.utils.NetworkUtills;
import com.valtevik.utils.Singleton;
import com.valtevik.utils.Utils;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Sign-in screen. The user signs in either with email and password, sent through SignInApiCall,
 * or with Facebook, whose account details are sent through SocialSigningApiCall. On success the
 * session is stored and home opens. Links lead to the forgot password and sign-up screens.
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText emailEt, passwordEt;           // email and password fields
    private Button signInBtn;                       // email sign-in button
    private Button facebookSignInBtn;               // facebook sign-in button
    private TextView forgotPasswordTv, signUpTv;    // links to forgot password and sign up
    private String emailString, passwordString;
    private CallbackManager callbackManager;        // receives the facebook login result

    /**
     * onCreate method
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in);

        //getIds
        getIds();

        //initializations
        initializations();

        //handleListeners
        handleListeners();
    }

    /**
     * This method is used for initializations
     */
    private void initializations() {
        GetDeviceTokenUtil getDeviceTokenUtil = new GetDeviceTokenUtil(this, Singleton.FROM_SIGN_IN_ACTIVITY_FOR_SIMPLE_SIGNIN);

        // The SDK must be initialised before the callback manager is created and the login
        // callback is registered.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        registerFacebookCallback();
    }

    /**
     * This method is used to add listeners to views
     */
    private void handleListeners() {
        signInBtn.setOnClickListener(this);
        facebookSignInBtn.setOnClickListener(this);
        forgotPasswordTv.setOnClickListener(this);
        signUpTv.setOnClickListener(this);
    }

    /**
     * This method is used to get ids of views
     */
    private void getIds() {
        emailEt = (EditText) findViewById(R.id.et_email);
        passwordEt = (EditText) findViewById(R.id.et_password);
        signInBtn = (Button) findViewById(R.id.btn_sign_in);
        facebookSignInBtn = (Button) findViewById(R.id.btn_facebook_sign_in);
        forgotPasswordTv = (TextView) findViewById(R.id.tv_forgot_password);
        signUpTv = (TextView) findViewById(R.id.tv_sign_up);
    }

    /**
     * onClick event
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_sign_in:
                // Fields are copied into members on each tap, so validation() and
                // signInApiCall() both work on the same snapshot of the form.
                emailString = emailEt.getText().toString();
                passwordString = passwordEt.getText().toString();

                if (validation()) {
                    signInApiCall();
                }
                break;

            case R.id.btn_facebook_sign_in:
                // The result comes back through onActivityResult to the callback registered in
                // registerFacebookCallback().
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;

            case R.id.tv_forgot_password:
                // This screen stays below, so closing forgot password comes back here.
                AppUtils.hideSoftKeyboard(this);
                startActivity(new Intent(this, ForgotPassword.class));
                break;

            case R.id.tv_sign_up:
                // This screen is finished, as sign-up finishes itself when it opens sign-in, so
                // the two never pile up on the back stack.
                AppUtils.hideSoftKeyboard(this);
                startActivity(new Intent(this, SignUpActivity.class));
                finish();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one alert shows.
     */
    private boolean validation() {

        boolean validated = false;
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
        } else {
            validated = true;
        }
        return validated;
    }

    /**
     * This method is used to call the sign in api
     */
    public void signInApiCall() {

        // A status of 0 counts as offline. In that case only an alert is shown and no request is
        // made.
        if (NetworkUtills.getConnectivityStatus(this) != NetworkUtills.TYPE_NOT_CONNECTED) {
            final ProgressDialog dialog = DialogUtil.getProgressDialog(this);
            dialog.show();

            final SignInApiCall userLoginApiCall = new SignInApiCall(this, emailString, passwordString);
            HttpRequestHandler.getInstance(this).executeRequest(userLoginApiCall, new ApiCall.OnApiCallCompleteListener() {
                @Override
                public void onComplete(Exception e) {

                    // The progress dialog is hidden before any branch, so it closes on success,
                    // server error and transport error alike.
                    DialogUtil.hideProgressDialog(dialog);
                    handleSignInAnswer(e, userLoginApiCall.getError(), userLoginApiCall.getData());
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

    /**
     * This method is used to register the facebook login callback
     */
    private void registerFacebookCallback() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getFacebookAccount(loginResult);
            }

            @Override
            public void onCancel() {
                // The user closed the facebook login; this screen simply stays as it was.
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
                DialogUtil.showAlert(SignInActivity.this, getString(R.string.sign_in_facebook_failed), new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * This method is used to read the facebook account of the signed in user
     * @param loginResult
     */
    private void getFacebookAccount(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object means facebook did not return the account.
                if (object == null) {
                    DialogUtil.showAlert(SignInActivity.this, getString(R.string.sign_in_facebook_failed), new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return;
                }

                String socialId = object.optString("id");
                String name = object.optString("name");
                // The email is missing when the user has none or did not allow it, so it is sent
                // empty.
                String email = object.optString("email");
                String profilePic = "";
                JSONObject picture = object.optJSONObject("picture");
                if (picture != null && picture.optJSONObject("data") != null) {
                    profilePic = picture.optJSONObject("data").optString("url");
                }

                // Facebook is not asked for gender or age, so both are sent empty.
                socialSignInApiCall(socialId, name, profilePic, email, "", "");
            }
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * This method is used to call the social sign in api
     */
    private void socialSignInApiCall(String socialId, String name, String profilePic, String email, String gender, String age) {

        if (NetworkUtills.getConnectivityStatus(this) != NetworkUtills.TYPE_NOT_CONNECTED) {
            final ProgressDialog dialog = DialogUtil.getProgressDialog(this);
            dialog.show();

            final SocialSigningApiCall socialSigningApiCall = new SocialSigningApiCall(this, socialId, name, profilePic, email, gender, age);
            HttpRequestHandler.getInstance(this).executeRequest(socialSigningApiCall, new ApiCall.OnApiCallCompleteListener() {
                @Override
                public void onComplete(Exception e) {

                    DialogUtil.hideProgressDialog(dialog);
                    handleSignInAnswer(e, socialSigningApiCall.getError(), socialSigningApiCall.getData());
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

    /**
     * Shows a failure or the server's error; on success stores the session before home opens, so
     * home can read it. If the model is null, the user stays here and no message is shown.
     */
    private void handleSignInAnswer(Exception e, String error, SignInOrSignUpModel model) {
        if (e != null) {
            Utils.handleError(e, SignInActivity.this);
            e.printStackTrace();
            return;
        }
        if (error != null) {
            DialogUtil.showAlert(SignInActivity.this, error, null);
            return;
        }
        try {
            if (model != null) {
                AppUtils.setAppData(SignInActivity.this, model);
                AppUtils.openHomeActivity(SignInActivity.this);
            }
            AppUtils.hideSoftKeyboard(SignInActivity.this);
        } catch (Exception exception) {
            // A failure while storing data or opening home is only logged, and the user stays on
            // this screen.
            exception.printStackTrace();
        }
    }

    /**
     * Passes the result on to facebook's callback manager
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
