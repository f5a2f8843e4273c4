/*
 * Runs a contact form in which the user picks a topic from a two-column grid, types a message and
 * sends it with an email address. onCreateView binds the views, reads the stored user id, hides
 * the email field for logged-in users and fills the topic list before the adapter is built from
 * it. A tap on send reads the message and email into fields, checks them in validation, and only
 * then calls contactUsApiCall. That call sends the adapter's selected position, email and message,
 * shows a progress dialog while it runs, and reports the result in alert dialogs.
 */
package com.valtevik.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevik.R;
import com.valtevik.adapters.ContactUsAdapter;
import com.valtevik.models.ContactUsModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.ContactUsApiCall;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.DialogUtil;
import com.valtevik.utils.NetworkUtills;
import com.valtevik.utils.SharedPreference;
import com.valtevik.utils.Utils;

import java.util.ArrayList;

/**
 * The message and email strings are only set in onClick, so validation and contactUsApiCall must
 * run after a send tap has filled them.
 */
public class ContactUsFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private EditText messageEt, emailEt;
    private Button sendBtn;
    private ImageView backIv;
    private TextView titleTv;
    private Button editBtn;
    private ContactUsAdapter contactUsAdapter;
    private ArrayList<String> arrayListText;
    private String messageString, emailString, userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getId must run first because every later step reads the views it assigns, and setData
        // must come before setAdapter because the adapter is built from arrayListText.
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        getId(view);
        loadUserId();
        initializations();
        setData();
        setAdapter();
        handleListener();
        handleTextWatcher();
        return view;
    }

    private void loadUserId() {
        userId = SharedPreference.getUserId(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The email field is hidden for logged-in users because onClick then takes the address from
     * preferences instead of the field.
     */
    private void initializations() {
        titleTv.setText(R.string.contact_us);
        backIv.setVisibility(View.GONE);
        titleTv.setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.GONE);
        if (SharedPreference.isLogin(getActivity())) {
            emailEt.setVisibility(View.GONE);
        } else {
            emailEt.setVisibility(View.VISIBLE);
        }

    }

    private void handleTextWatcher() {
        messageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text centres the field, and any text pins it to the top-left, so deleting
                // the last character puts it back in the centre.
                if (s.length() > 0) {
                    messageEt.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    messageEt.setGravity(Gravity.CENTER);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    private void handleListener() {
        sendBtn.setOnClickListener(this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one alert and returns
     * false. An empty message is reported before any email problem. An address such as "name@" is
     * not empty but fails the pattern check.
     */
    private boolean validation() {

        if (messageString.isEmpty()) {
            DialogUtil.showAlert(getActivity(), getString(R.string.feedback_message), new Runnable() {
                @Override
                public void run() {
                }
            });
            return false;
        }

        if (emailString.isEmpty()) {
            DialogUtil.showAlert(getActivity(), "Please enter email address", new Runnable() {
                @Override
                public void run() {
                }
            });
            return false;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {//if email not valid
            DialogUtil.showAlert(getActivity(), "Please enter valid email address", new Runnable() {
                @Override
                public void run() {
                }
            });
            return false;
        }


        return true;
    }

    private void contactUsApiCall() {
        // Any connectivity status other than TYPE_NOT_CONNECTED counts as connected.
        if (NetworkUtills.getConnectivityStatus(getActivity()) != NetworkUtills.TYPE_NOT_CONNECTED) {
            final ProgressDialog dialog = DialogUtil.getProgressDialog(getActivity());
            dialog.show();
            // The selected position comes from the adapter, whose rows were built from
            // arrayListText in the order setData adds them.
            final ContactUsApiCall apiCall = new ContactUsApiCall(getActivity(), contactUsAdapter.getSelectedPosition(), emailString, messageString);
            HttpRequestHandler.getInstance(getActivity()).executeRequest(apiCall, new ApiCall.OnApiCallCompleteListener() {
                @Override
                public void onComplete(Exception ex) {
                    // The progress dialog is dismissed before any branch, so it closes on success,
                    // on a server error and on an exception alike.
                    DialogUtil.hideProgressDialog(dialog);
                    if (ex == null) {
                        // With no exception, a non-null error from the call is shown as is, and
                        // the response data is read only when that error is null.
                        if (apiCall.getError() != null) {
                            DialogUtil.showAlert(getActivity(), apiCall.getError(), new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            final ContactUsModel contactUsModel = apiCall.getData();
                            // Only the exact string "success" counts, and the message field is
                            // cleared only in that case.
                            if (contactUsModel.getSuccess().equals("success")) {
                                messageEt.setText("");
                                DialogUtil.showAlert(getActivity(), "Thanks for writing to us. We'll get back to you within 48 hours.", new Runnable() {
                                    @Override
                                    public void run() {
                                        // This runs when the thanks alert's action fires. An
                                        // isBlock of "1" wipes stored preferences and opens
                                        // sign-in, so a blocked user is logged out right after the
                                        // message is accepted.
                                        if (contactUsModel.getIsBlock().equals("1")) {
                                            SharedPreference.clearPreference(getActivity());
                                            AppUtils.openSignInActivity(getActivity());
                                        }
                                    }
                                });

                            } else {
                                DialogUtil.showAlert(getActivity(), "Something Went Wrong", new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }
                        }
                    } else {
                        // A transport or parsing exception goes to the shared error handler rather
                        // than to the alerts above.
                        Utils.handleError(ex, getActivity());
                        ex.printStackTrace();
                    }
                }
            }, false);
        } else {
            // With no connection, nothing is sent and no progress dialog is shown.
            DialogUtil.showAlert(getActivity(), getString(R.string.internet_connection_not_found), new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * The order here sets each topic's position in the grid, for example general feedback first
     * and other last.
     */
    private void setData() {
        arrayListText = new ArrayList<>();
        arrayListText.add(getString(R.string.general_feedback));
        arrayListText.add(getString(R.string.technical_issue));
        arrayListText.add(getString(R.string.advertise));
        arrayListText.add(getString(R.string.work_with_us));
        arrayListText.add(getString(R.string.other));
    }

    private void setAdapter() {
        contactUsAdapter = new ContactUsAdapter(getActivity(), arrayListText);
        recyclerView.setAdapter(contactUsAdapter);
        // A span count of 2 lays the five topics out in two columns, which gives three rows with
        // the last holding one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    private void getId(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        messageEt = (EditText) view.findViewById(R.id.et_message);
        sendBtn = (Button) view.findViewById(R.id.btn_send);
        backIv = (ImageView) view.findViewById(R.id.iv_back);
        titleTv = (TextView) view.findViewById(R.id.tv_title);
        editBtn = (Button) view.findViewById(R.id.btn_edit);
        emailEt = (EditText) view.findViewById(R.id.email_et);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_send:
                // The address comes from stored preferences for logged-in users, where the email
                // field is hidden, and from the field otherwise.
                messageString = messageEt.getText().toString();
                if (SharedPreference.isLogin(getActivity())) {
                    emailString = SharedPreference.getEmail(getActivity());
                } else {
                    emailString = emailEt.getText().toString();
                }

                if (validation()) {
                    contactUsApiCall();
                }

                break;
            default:
                break;
        }
    }
}
