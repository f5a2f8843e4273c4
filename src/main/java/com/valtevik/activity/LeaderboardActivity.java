/*
 * Shows the leaderboard for the category chosen earlier. onCreate binds the views and sets up the
 * toolbar. It reads the category list and the selected position from AppDatabaseUtils, fills the
 * name and type labels, wires the back button and then requests the leaderboard from the server.
 * getData must run before setData and leaderboardApiCall, because both index arrayListCategories
 * with positionOfCategory. The API callback stores the returned rows, shows the date of the first
 * row and builds the list adapter from them.
 */
package com.valtevik.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevik.R;
import com.valtevik.adapters.LeaderboardAdapter;
import com.valtevik.models.CategoriesArrayListModel;
import com.valtevik.models.LeaderboardModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.LeaderboardApiCall;
import com.valtevik.utils.DialogUtil;
import com.valtevik.utils.NetworkUtills;
import com.valtevik.utils.Utils;
import com.valtevik.utils.customviews.AppDatabaseUtils;

import java.util.ArrayList;

/**
 * This class is used for the leaderboard activity
 * On the basis of selected categories,the leaderboard information is displayed.
 */
public class LeaderboardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;               // back image view
    private TextView titleTv;               // title of toolbar
    private Button editBtn;                 //edit button
    /**
     * matchText holds a label whose wording depends on the category type, while matchDateTv holds
     * the date taken from the leaderboard response.
     */
    private TextView categoryNameTv, levelNameTv, matchDateTv, matchText;
    private RecyclerView recyclerView;
    private LeaderboardAdapter adapter;
    /**
     * This list is filled only by the API callback and stays null until a successful response
     * arrives.
     */
    private ArrayList<LeaderboardModel> arrayListLeaderboard;
    private ArrayList<CategoriesArrayListModel> arrayListCategories;
    /**
     * This index must be valid for arrayListCategories, or every get call on that list throws.
     */
    private int positionOfCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        // The fullscreen flag hides the status bar while this screen is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //getIds
        getIds();

        //initializations
        initializations();

        //getData
        getData();

        //setData
        setData();

        //handleListener
        handleListener();

        //leaderboardApiCall
        leaderboardApiCall();
    }

    /**
     * This method is used for initializations
     */
    private void initializations() {
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.GONE);

        // set title of toolbar
        titleTv.setText(R.string.leaderboard);
    }

    /**
     * This method is used to get data
     */
    private void getData() {
        arrayListCategories = AppDatabaseUtils.getArrayListCategories(LeaderboardActivity.this);
        // The position is used as is with no bounds check, so it has to match the list returned
        // just above.
        positionOfCategory = AppDatabaseUtils.getCategoryPosition();
    }

    /**
     * This method is used to show the selected category details
     */
    private void setData() {
        categoryNameTv.setText(arrayListCategories.get(positionOfCategory).getCategoryName());
        // Only the exact strings "DAILY BATTLE" and "CHAMPIONSHIP" are recognised. Any other type
        // leaves matchText and levelNameTv with their layout text.
        if (arrayListCategories.get(positionOfCategory).getCategoryType().equals("DAILY BATTLE")) {
            matchText.setText(R.string.match_week);
            levelNameTv.setText("DAILY BATTLE");

        } else if (arrayListCategories.get(positionOfCategory).getCategoryType().equals("CHAMPIONSHIP")) {
            matchText.setText(R.string.match_date);
            levelNameTv.setText("CHAMPIONSHIP");

        }
    }

    /**
     * This method is used to handle listeners
     */
    private void handleListener() {
        backIv.setOnClickListener(this);
    }

    /**
     * This method is used to get ids
     */
    private void getIds() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        editBtn = (Button) findViewById(R.id.btn_edit);
        categoryNameTv = (TextView) findViewById(R.id.tv_game_name);
        levelNameTv = (TextView) findViewById(R.id.tv_game_level);
        matchDateTv = (TextView) findViewById(R.id.tv_match_date);
        matchText = (TextView) findViewById(R.id.tv_match_text);
    }

    /**
     * This method is used to call leaderboard api call
     */
    private void leaderboardApiCall() {
        if (NetworkUtills.getConnectivityStatus(this) != NetworkUtills.TYPE_NOT_CONNECTED) {
            final ProgressDialog dialog = DialogUtil.getProgressDialog(this);
            dialog.show();
            // The server is asked for the leaderboard of the selected category's id.
            final LeaderboardApiCall apiCall = new LeaderboardApiCall(LeaderboardActivity.this, arrayListCategories.get(positionOfCategory).getCategoryId());
            HttpRequestHandler.getInstance(this).executeRequest(apiCall, new ApiCall.OnApiCallCompleteListener() {
                @Override
                public void onComplete(Exception exception) {
                    // The progress dialog closes before any branch runs, so it never stays up
                    // after the request ends.
                    DialogUtil.hideProgressDialog(dialog);
                    if (exception == null) {
                        // On a server error no adapter is set, so the list stays empty on screen.
                        if (apiCall.getError() != null) {
                            DialogUtil.showAlert(LeaderboardActivity.this, apiCall.getError(), new Runnable() {
                                @Override
                                public void run() {
                                    // on dismiss
                                }
                            });
                        } else {
                            arrayListLeaderboard = apiCall.getData();
                            //set the data to match text
                            if (arrayListLeaderboard != null && !arrayListLeaderboard.isEmpty()) {
                                matchDateTv.setText(arrayListLeaderboard.get(0).getDate());
                            }
                            // The adapter is built even for an empty or null list, which then
                            // simply shows no rows.
                            setAdapter();

                        }
                    } else {
                        Utils.handleError(exception, LeaderboardActivity.this);
                        exception.printStackTrace();
                    }
                }
            }, false);
        } else {
            DialogUtil.showAlert(LeaderboardActivity.this, getString(R.string.internet_connection_not_found), new Runnable() {
                @Override
                public void run() {
                    // on dismiss
                }
            });
        }
    }

    /**
     * This method is used to set adapter
     */
    private void setAdapter() {
        // The adapter gets the list the callback just stored, so this method is only meaningful
        // after a successful response.
        adapter = new LeaderboardAdapter(this, arrayListLeaderboard);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * onClick event
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes the screen with no confirmation.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
