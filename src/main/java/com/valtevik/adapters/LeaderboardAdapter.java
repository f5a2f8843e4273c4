/*
 * Shows one leaderboard entry per RecyclerView row. Each row is inflated from
 * item_list_leaderboard into a MyViewHolder, which looks up the row's views once. onBindViewHolder
 * then fills those views from the list entry at the bound position. Pro users get the selected
 * background colour and everyone else the unselected one, and the profile picture is loaded
 * through the shared ImageLoader. The adapter keeps the caller's list reference, so any change to
 * that list shows only after the caller notifies the adapter.
 */
package com.valtevik.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevik.R;
import com.valtevik.models.LeaderboardModel;
import com.valtevik.utils.Utils;
import com.valtevik.utils.customviews.EurostileBoldTextView;

import java.util.ArrayList;

public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Row count and row content both come from this list, so it must not be null when the
     * RecyclerView first asks for its size.
     */
    private ArrayList<LeaderboardModel> arrayListLeaderboard;

    public LeaderboardAdapter(Context context, ArrayList<LeaderboardModel> arrayListLeaderboard){
        this.context                =   context;
        // The inflater is built once from the context and reused for every new row.
        this.inflater               =   LayoutInflater.from(context);
        this.arrayListLeaderboard   =   arrayListLeaderboard;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while the RecyclerView does the attaching itself.
        return new MyViewHolder(inflater.inflate(R.layout.item_list_leaderboard,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder    myViewHolder    =   (MyViewHolder)holder;

        // Both branches set a colour because holders are recycled; without the else branch, a row
        // that once showed a pro user would keep the highlight for a non-pro user.
        if(arrayListLeaderboard.get(position).isProuser()){
            myViewHolder.root.setBackgroundColor(ContextCompat.getColor(context,R.color.item_list_dashboard_bg_color_selected));
        }
        else {
            myViewHolder.root.setBackgroundColor(ContextCompat.getColor(context,R.color.item_list_dashboard_bg_color_unselected));
        }

        myViewHolder.userNameTv.setText(arrayListLeaderboard.get(position).getUsername());
        myViewHolder.scoreObtainedTv.setText(arrayListLeaderboard.get(position).getScoreObtained());
        myViewHolder.totalQuestionsTv.setText(arrayListLeaderboard.get(position).getMaxMarks());
        myViewHolder.totalTimeConsumed.setText(arrayListLeaderboard.get(position).getTotalTimeConsumed());
        myViewHolder.positionInLeaderboardTv.setText(arrayListLeaderboard.get(position).getRank());
        // The rank colour comes from each entry, so every bind overwrites the colour left on a
        // recycled row.
        myViewHolder.positionInLeaderboardTv.setTextColor(arrayListLeaderboard.get(position).getRankColor());

        // ImageLoader loads the picture asynchronously into the recycled ImageView, using display
        // options built by Utils.setPlaceholderImage from the default profile image.
        ImageLoader.getInstance().displayImage(arrayListLeaderboard.get(position).getProfilePic(), myViewHolder.profilePicIv, Utils.setPlaceholderImage(R.mipmap.profile_default_image));

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return arrayListLeaderboard.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout root;
        private ImageView profilePicIv;
        private TextView userNameTv, completedTimeMinutesTv, completedTimeSecondsTv, scoreObtainedTv, totalQuestionsTv, totalTimeConsumed;
        private EurostileBoldTextView positionInLeaderboardTv;

        public MyViewHolder(View itemView) {
            super(itemView);

            // The casts must match the view types in item_list_leaderboard, or constructing the
            // holder throws ClassCastException.
            this.root                       =    (LinearLayout)       itemView.findViewById(R.id.root);
            this.userNameTv                 =    (TextView)           itemView.findViewById(R.id.tv_username);
            this.scoreObtainedTv            =    (TextView)           itemView.findViewById(R.id.tv_score_obtained);
            this.totalQuestionsTv           =    (TextView)            itemView.findViewById(R.id.tv_total_questions);
            this.totalTimeConsumed          =    (TextView)            itemView.findViewById(R.id.tv_total_time_consumed);
            this.positionInLeaderboardTv    =    (EurostileBoldTextView)  itemView.findViewById(R.id.tv_position_in_dashboard);
            this.profilePicIv               =    (ImageView)          itemView.findViewById(R.id.iv_profile_pic);

        }
    }

}
