package com.valtevik.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevik.R;

import java.util.ArrayList;

/**
 * Topic grid of the contact form. Exactly one topic is selected at a time, and a tap moves the
 * selection to the tapped row. The selected position is what the form sends as the topic.
 */
public class ContactUsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> arrayListTopics;
    /**
     * Index of the selected topic. It starts at 0, so the first topic is selected before any tap.
     */
    private int selectedPosition = 0;

    public ContactUsAdapter(Context context, ArrayList<String> arrayListTopics) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.arrayListTopics = arrayListTopics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_list_contact_us, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.topicTv.setText(arrayListTopics.get(position));

        // Both branches set the colours because recycled rows keep whatever colours they had.
        if (selectedPosition == position) {
            myViewHolder.topicTv.setBackgroundColor(ContextCompat.getColor(context, R.color.item_list_dashboard_bg_color_selected));
            myViewHolder.topicTv.setTextColor(ContextCompat.getColor(context, R.color.yello));
        } else {
            myViewHolder.topicTv.setBackgroundColor(ContextCompat.getColor(context, R.color.item_list_dashboard_bg_color_unselected));
            myViewHolder.topicTv.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        myViewHolder.topicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays right if rows moved since binding.
                int tappedPosition = myViewHolder.getAdapterPosition();
                if (tappedPosition != RecyclerView.NO_POSITION) {
                    selectedPosition = tappedPosition;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListTopics.size();
    }

    /**
     * @return the position of the selected topic in the list given to the constructor
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView topicTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            topicTv = (TextView) itemView.findViewById(R.id.tv_topic);
        }
    }
}
