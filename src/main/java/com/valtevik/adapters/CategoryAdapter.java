/*
 * Shows the categories returned by AppDatabaseUtils as rows, with the name and type in upper case
 * over an image loaded through ImageLoader. A tap records the row's position and its level list in
 * AppDatabaseUtils. It then opens the play screen or the leaderboard screen, depending on the tag
 * given at construction.
 */
package com.valtevik.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valtevik.R;
import com.valtevik.activity.LeaderboardActivity;
import com.valtevik.activity.PlayNowActivity;
import com.valtevik.models.CategoriesArrayListModel;
import com.valtevik.utils.Utils;
import com.valtevik.utils.customviews.AppDatabaseUtils;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Selects where a tap leads: "PLAY_NOW" or "LEADERBOARD". Any other value stores the selection
     * but opens nothing.
     */
    private String tag;
    private Context context;
    private ArrayList<CategoriesArrayListModel> arrayListContainer;


    public CategoryAdapter(Context context, String tag) {

        this.context = context;
        this.tag = tag;
        inflater = LayoutInflater.from(context);
        // The category list is read once here; getItemCount and every bind use this reference.
        arrayListContainer = AppDatabaseUtils.getArrayListCategories(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_list_container, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        // toUpperCase uses the default locale, and a null name or type from the model would throw
        // here.
        myViewHolder.categoryName.setText(arrayListContainer.get(position).getCategoryName().toUpperCase());
        myViewHolder.levelName.setText(arrayListContainer.get(position).getCategoryType().toUpperCase());

        // loadImage is used rather than displaying into a view, because the bitmap becomes the
        // row's background in the callback instead of an image view's content. The row's tag
        // holds the image it shows now, so a late load for a recycled row is dropped.
        myViewHolder.root.setTag(arrayListContainer.get(position).getCategoryImage());
        ImageLoader.getInstance().loadImage(arrayListContainer.get(position).getCategoryImage(), Utils.setPlaceholderImage(R.mipmap.app_bg), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Example: a row is bound to image A, then rebound to B before A finishes. The tag
                // is now B, so A's callback fails this check and only B's result sets the
                // background.
                if (imageUri.equals(myViewHolder.root.getTag())) {
                    myViewHolder.root.setBackground(new BitmapDrawable(loadedImage));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayListContainer.size();
    }


    /**
     * The click listener sits on the row's root layout, the same view whose background shows the
     * image.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView categoryName, levelName;
        private LinearLayout root;

        public MyViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_name);
            levelName = itemView.findViewById(R.id.level_name);

            root = itemView.findViewById(R.id.sub_root);
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sub_root:
                    // The position is read at click time rather than captured at bind, so it
                    // matches the row's current place in the list even after recycling.
                    int selectedPosition = getAdapterPosition();
                    // Both the position and the level list of the tapped category are stored
                    // before any screen is started.
                    AppDatabaseUtils.setCategoryPosition(selectedPosition);
                    AppDatabaseUtils.setArrayListLevels(context, arrayListContainer.get(selectedPosition).getArrayListLevel());
                    if (tag.equals("PLAY_NOW")) {
                        Intent playNow = new Intent(context, PlayNowActivity.class);
                        context.startActivity(playNow);
                    } else if (tag.equals("LEADERBOARD")) {
                        Intent leaderBoard = new Intent(context, LeaderboardActivity.class);
                        context.startActivity(leaderBoard);
                    }
                    break;
            }
        }
    }

    /**
     * Maps "1" to "DAILY BATTLE" and "2" to "CHAMPIONSHIP" and otherwise returns null; a null type
     * would throw on equals.
     */
    private String getRoundName(String type) {
        if (type.equals("1")) {
            return "DAILY BATTLE";
        } else if (type.equals("2")) {
            return "CHAMPIONSHIP";
        }
        return null;
    }


}
