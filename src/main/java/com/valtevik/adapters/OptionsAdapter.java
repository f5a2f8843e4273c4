/*
 * Shows answer choices as a RecyclerView list where tapping a row selects it. A tap in
 * MyViewHolder stores the tapped adapter position in both selectedPosition and selectedOption,
 * then redraws every row. onBindViewHolder gives the matching row the selected background, or the
 * wrong-selected one while showWrongOption is set, and every other row the unselected background.
 * Callers read the choice with getSelectedOptionNumber, which returns -1 before any tap and after
 * resetSelectedOption.
 */
package com.valtevik.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevik.R;
import com.valtevik.models.OptionsModel;

import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<OptionsModel> arrayListOptions;
    private int selectedOption = -1;
    /**
     * -1 matches no row position, so every row draws as unselected until a tap.
     */
    private int selectedPosition = -1;
    private boolean showWrongOption = false;

    public OptionsAdapter(Context context, List<OptionsModel> arrayListOptions) {
        this.context            =   context;
        this.inflater           =   LayoutInflater.from(context);
        this.arrayListOptions   =   arrayListOptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_list_options, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder      myViewHolder        =   (MyViewHolder) holder;

        myViewHolder.option.setText(arrayListOptions.get(position).getChoice());

        // Example: after a tap on the third choice, selectedPosition is 2, so position 2 gets the
        // selected (or wrong) background and positions 0, 1 and 3 get the unselected one.
        if(selectedPosition == position) {
            if(!showWrongOption)
                setDrawable(myViewHolder.option,R.drawable.item_list_option_bg_selected);
            else
                setDrawable(myViewHolder.option,R.drawable.item_list_option_bg_wrong_selected);
        }
        else
            setDrawable(myViewHolder.option,R.drawable.item_list_option_bg_unselected);
    }

    private void setDrawable(TextView view, int resource){

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
            view.setBackgroundDrawable(context.getResources().getDrawable(resource));
        else
            view.setBackground(context.getResources().getDrawable(resource));
    }

    @Override
    public int getItemCount() {
        return arrayListOptions.size();
    }

    public int getSelectedOptionNumber(){
        return selectedOption;
    }

    /**
     * The redraw makes the selected row switch to the wrong-selected background at once.
     */
    public void showWrongOption() {
        showWrongOption = true;
        notifyDataSetChanged();
    }
    /**
     * No redraw happens here, so rows keep the wrong background until the next
     * notifyDataSetChanged, for example from a tap or resetSelectedOption.
     */
    public void hideWrongOption() {
        showWrongOption = false;
    }

    public void resetSelectedOption(){
        selectedOption = -1;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView option;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.option         =    (TextView)  itemView.findViewById(R.id.option);

            // The holder is its own click listener, so a tap reaches the adapter's selection
            // fields through the inner-class reference.
            option.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()){

                case R.id.option:
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row being
                    // removed, which leaves the state the same as having no selection.
                    selectedPosition = getAdapterPosition();
                    // The option number is therefore the zero-based index of the tapped row in the
                    // list.
                    selectedOption = getAdapterPosition();
                    notifyDataSetChanged();
                    break;
            }
        }
    }

}
