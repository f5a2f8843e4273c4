/*
 * Shows a list of accomplishments, one row per AccomplishmentModel, with its category and its
 * number of matches won. The adapter keeps the list it was given and reads it by position on every
 * bind and count, so rows always follow that list's current contents. Rows only display data and
 * have no click handling.
 */
package com.valtevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevik.R;
import com.valtevik.models.AccomplishmentModel;

import java.util.ArrayList;

/**
 * Accomplishments of the career screen: one row per category, with the number of matches won in
 * it.
 */
public class MyCareerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The list must not be null, as getItemCount and onBindViewHolder read it with no check; an
     * empty list shows no rows.
     */
    private ArrayList<AccomplishmentModel> arrayListAccomplishment;

    public MyCareerAdapter(Context context, ArrayList<AccomplishmentModel> arrayListAccomplishment) {
        this.inflater = LayoutInflater.from(context);
        this.arrayListAccomplishment = arrayListAccomplishment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_list_my_career, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Both text views are set on every bind, because a recycled row still holds the texts of
        // the row it showed before.
        myViewHolder.categoryTv.setText(arrayListAccomplishment.get(position).getCategory());
        myViewHolder.matchesWonTv.setText(arrayListAccomplishment.get(position).getNumOfMatchesWon());
    }

    @Override
    public int getItemCount() {
        return arrayListAccomplishment.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryTv, matchesWonTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            categoryTv = (TextView) itemView.findViewById(R.id.tv_category);
            matchesWonTv = (TextView) itemView.findViewById(R.id.tv_matches_won);
        }
    }
}
