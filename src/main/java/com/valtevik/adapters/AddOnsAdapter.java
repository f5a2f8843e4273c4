/*
 * Feeds a RecyclerView of add-on entries using two row layouts: one for items whose type is 1 and
 * one for all others. getItemViewType, onCreateViewHolder and onBindViewHolder all use that same
 * split, so each holder is cast to the class built for its view type.
 */
package com.valtevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtevik.R;
import com.valtevik.models.AddOnsModel;

import java.util.ArrayList;

public class AddOnsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<AddOnsModel> arrayListAddOns;

    public AddOnsAdapter(Context context, ArrayList<AddOnsModel> arrayListAddOns) {
        this.arrayListAddOns = arrayListAddOns;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 maps to view type 1; every other value, such as 0 or 3, maps to 2.
        return arrayListAddOns.get(position).getType() == 1 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MyViewHolderProUser(inflater.inflate(R.layout.item_list_add_ons_pro_user, parent, false));
        } else {
            return new MyViewHolderLifeLines(inflater.inflate(R.layout.item_list_add_ons_life_lines, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reuses getItemViewType so the cast picks the same holder class that onCreateViewHolder
        // built for this row.
        if (getItemViewType(position) == 1) {

            final MyViewHolderProUser myViewHolder = (MyViewHolderProUser) holder;
        } else {
            final MyViewHolderLifeLines myViewHolder = (MyViewHolderLifeLines) holder;
        }
    }

    @Override
    public int getItemCount() {
        return arrayListAddOns.size();
    }


    /**
     * Holders keep only the inflated row view.
     */
    public class MyViewHolderProUser extends RecyclerView.ViewHolder {
        public MyViewHolderProUser(View itemView) {
            super(itemView);

        }
    }

    public class MyViewHolderLifeLines extends RecyclerView.ViewHolder {
        public MyViewHolderLifeLines(View itemView) {
            super(itemView);

        }
    }


}
