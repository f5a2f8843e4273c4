/*
 * Loads the quiz categories from the server and lists them in a RecyclerView. A tag read from the
 * fragment arguments decides whether the header is shown and is passed to the adapter. When the
 * device is online it shows a progress dialog and runs CategoriesApiCall. On success it stores the
 * category list locally and saves the video-option flag and the three ad ids in SharedPreference
 * before filling the list. Server errors, transport errors and offline state each produce a
 * different message.
 */
package com.valtevik.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtevik.R;
import com.valtevik.adapters.CategoryAdapter;
import com.valtevik.models.CategoriesArrayListModel;
import com.valtevik.models.CategoriesModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.CategoriesApiCall;
import com.valtevik.utils.DialogUtil;
import com.valtevik.utils.NetworkUtills;
import com.valtevik.utils.SharedPreference;
import com.valtevik.utils.Utils;
import com.valtevik.utils.customviews.AppDatabaseUtils;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment {

    private RecyclerView recyclerViewContainer;
    private CategoryAdapter categoryAdapter;
    /**
     * Read from the "KEY" argument. "PLAY_NOW" hides the header, "LEADERBOARD" shows it, and any
     * other value leaves the layout's default visibility.
     */
    private String tag;
    private RelativeLayout header;
    private ImageView backIv;
    private TextView titleTv;
    private ArrayList<CategoriesArrayListModel> arrayListCategories;
    private Button editBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        getIds(view);
        // Must run before initializations, which calls equals on tag. Missing arguments, or a
        // missing "KEY" entry, make that call fail.
        getDataFromBundle();
        initializations();
        getCategoriesApiCall();
        return view;
    }

    private void initializations() {
        if (tag.equals("PLAY_NOW")) {
            header.setVisibility(View.GONE);
        } else if (tag.equals("LEADERBOARD")) {
            header.setVisibility(View.VISIBLE);
        }
        backIv.setVisibility(View.GONE);
        titleTv.setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.GONE);
        titleTv.setText(R.string.choose_a_category);
    }

    private void getDataFromBundle() {
        tag = getArguments().getString("KEY");
    }

    private void getIds(View view) {
        recyclerViewContainer = (RecyclerView) view.findViewById(R.id.recycler_view);
        header = (RelativeLayout) view.findViewById(R.id.header);
        backIv = (ImageView) view.findViewById(R.id.iv_back);
        titleTv = (TextView) view.findViewById(R.id.tv_title);
        editBtn = (Button) view.findViewById(R.id.btn_edit);
    }

    private void setAdapter() {
        // The adapter receives only the context and the tag, not the fetched list. The list has
        // already been saved through AppDatabaseUtils by the time this runs.
        categoryAdapter = new CategoryAdapter(getActivity(), tag);
        recyclerViewContainer.setAdapter(categoryAdapter);
        recyclerViewContainer.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void getCategoriesApiCall() {
        // When offline, no request is made and only an alert is shown.
        if (NetworkUtills.getConnectivityStatus(getActivity()) != NetworkUtills.TYPE_NOT_CONNECTED) {

            final ProgressDialog dialog = DialogUtil.getProgressDialog(getActivity());
            dialog.show();
            final CategoriesApiCall apiCall = new CategoriesApiCall(getActivity());

            HttpRequestHandler.getInstance(getActivity()).executeRequest(apiCall, new ApiCall.OnApiCallCompleteListener() {
                @Override
                public void onComplete(Exception e) {

                    // hide progress dialog
                    DialogUtil.hideProgressDialog(dialog);

                    // A null exception means the request completed. The call may still carry a
                    // server error message, which is shown instead of any data.
                    if (e == null) {

                        // if there is any error
                        if (apiCall.getError() != null) {

                            DialogUtil.showAlert(getActivity(), apiCall.getError(), new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                        } else {

                            // handle json data
                            try {

                                CategoriesModel categoriesModel = apiCall.getData();
                                arrayListCategories = categoriesModel.getArrayListCategories();
                                // The list and the ad settings are saved before the list is
                                // checked, so an empty response still replaces what was stored.
                                AppDatabaseUtils.setArrayListCategories(getActivity(), arrayListCategories);
                                SharedPreference.setIsWatchVideoOptionAvailable(getActivity(), categoriesModel.isVideoOptionAvailable());
                                SharedPreference.setBannerAdId(getActivity(), categoriesModel.getBannerAdId());
                                SharedPreference.setInterstitialAdId(getActivity(), categoriesModel.getInterstitialAdId());
                                SharedPreference.setVideoInterstitialAdId(getActivity(), categoriesModel.getVideoInterstitialAdId());
                                // A null list shows nothing at all, an empty list shows a toast,
                                // and only a non-empty list builds the adapter.
                                if (arrayListCategories != null) {
                                    if (arrayListCategories.size() > 0) {
                                        setAdapter();
                                    } else {
                                        Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } catch (Exception e1) {
                                // A failure while reading or storing the data is only printed, and
                                // the user sees no message.
                                e1.printStackTrace();
                            }
                        }

                    } else {
                        // Transport-level failures are passed to Utils.handleError for the
                        // user-facing message.
                        Utils.handleError(e, getActivity());
                        e.printStackTrace();
                    }
                }

            }, false);
        } else {
            DialogUtil.showAlert(getActivity(), getString(R.string.internet_connection_not_found), new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
