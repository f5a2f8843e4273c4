/*
 * Loads the leaderboard of one category for the stored user and turns each row into a
 * display-ready LeaderboardModel. Rank and time are formatted, the rank gets a color, and a pro
 * flag is set. populateFromResponse parses the response code and then the body. The body gives
 * either error_msg or a "users" list. getData stays null if the response has neither key.
 */
package com.valtevik.network.apicall;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.valtevik.R;
import com.valtevik.models.LeaderboardModel;
import com.valtevik.utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardApiCall extends BaseApiCall {

    private final String userId;
    private Context context;
    private String errorCode;
    private ArrayList<LeaderboardModel> arrayListLeaderboard;
    private String categoryId;
    private boolean isProUser;


    public LeaderboardApiCall(Context context, String categoryId) {
        // The context is kept because rank colors are resolved from resources while parsing, not
        // at construction.
        this.context = context;
        this.userId = SharedPreference.getUserId(context);
        // Pro status is read once here. A change made after construction is not seen by this call.
        this.isProUser = SharedPreference.isProUser(context);
        this.categoryId = categoryId;
    }

    @Override
    public void populateFromResponse(Object response) throws JSONException {
        System.out.println("  jsonData :- " + response);
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            parseResponseCode(response);
            parseResponse(json);
        }
    }

    private void parseResponse(JSONObject object) throws JSONException {
        if (object != null) {
            if (object.has("error_msg")) {
                errorCode = object.optString("error_msg");
            } else if (object.has("users")) {
                JSONArray array = object.optJSONArray("users");
                arrayListLeaderboard = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    LeaderboardModel model = new LeaderboardModel();
                    // The pro mark goes only to the row whose user_id matches the stored user, and
                    // only if that user is pro. Every other row gets false, whatever the server
                    // sends.
                    if (userId.equals(obj.optString("user_id")) && isProUser) {
                        model.setProuser(true);
                    } else {
                        model.setProuser(false);
                    }
                    model.setUsername(obj.optString("name"));
                    model.setProfilePic(obj.optString("profile_pic"));
                    model.setScoreObtained(obj.optString("score"));
                    model.setMaxMarks(obj.optString("maximum_marks_possible"));
                    // The time is converted from seconds to "mm:ss". A bad value gives "".
                    model.setTotalTimeConsumed(getTimeInFormat(obj.optString("total_time_consumed")));
                    model.setDate(obj.optString("date"));
                    // The raw rank is used twice: once for the text and once for the color. So "0"
                    // yields the text "C" and the yellow color.
                    model.setRank(getFormattedRank(obj.optString("rank")));
                    model.setRankColor(getColorOfRank(obj.optString("rank")));
                    arrayListLeaderboard.add(model);
                }

            }
        }
    }

    // Rank "0" is highlighted in yellow, every other rank is white.
    private int getColorOfRank(String obtainedRank) {
        return obtainedRank.equals("0")?ContextCompat.getColor(context, R.color.yello):ContextCompat.getColor(context, R.color.white);
    }

    /**
     * Examples: "0" gives "C", "7" gives "07", and "12" gives "12". An empty rank has length 0, so
     * it is returned as "".
     */
    private String getFormattedRank(String obtainedRank) {
        String rankNew  = "";
        if (obtainedRank.equals("0")){
            rankNew = "C";
        } else if (obtainedRank.length()==1){
            rankNew = "0" + obtainedRank;
        } else {
            rankNew = obtainedRank;
        }
        return rankNew;
    }

    // Turns a number of seconds into "mm:ss".
    private String getTimeInFormat(String totalTimeInSecondsInStr){
        // A missing or non-numeric value, "" included, gives no time rather than failing the
        // whole leaderboard.
        int totalTimeInSecondsInteger;
        try {
            totalTimeInSecondsInteger = Integer.valueOf(totalTimeInSecondsInStr);
        } catch (NumberFormatException e) {
            return "";
        }
        // For example, 125 seconds gives 2 minutes and 5 seconds, shown as "02:05". Minutes have
        // no upper limit, so 6000 seconds gives "100:00".
        int minutes = totalTimeInSecondsInteger/60;
        int seconds = totalTimeInSecondsInteger%60;

        String minutesInStr;
        String secondsInStr;
        if (minutes<10){
            minutesInStr = "0" + String.valueOf(minutes);
        } else {
            minutesInStr = String.valueOf(minutes);
        }

        if (seconds<10){
            secondsInStr = "0" + String.valueOf(seconds);
        } else {
            secondsInStr = String.valueOf(seconds);
        }

        return minutesInStr + ":" + secondsInStr;
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "ACTIVITY_GET_LEADER_BOARD_SERVICE");
            postObject.put("user_id", userId);
            postObject.put("category_id", categoryId);
            System.out.println("  jsonData :- " + postObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postObject;
    }

    public String getError() {
        return errorCode;
    }

    public ArrayList<LeaderboardModel> getData() {
        return arrayListLeaderboard;
    }

}
