/*
 * Drives the navigation drawer list: each row shows one title string, with the selected row drawn
 * yellow and the rest white. A tap matches the row's text against string resources. For most
 * entries it adds a fragment to the container through AppUtils.addFragment under a fixed tag and
 * toggles the drawer. Rate-us opens the store listing, and sign-out asks for confirmation before
 * clearing preferences, opening the sign-in screen and finishing the host. Every tap ends with a
 * full rebind, which moves the highlight to the tapped row.
 */
package com.valtevik.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevik.R;
import com.valtevik.activity.SignInActivity;
import com.valtevik.fragments.AddOnsFragment;
import com.valtevik.fragments.CategoriesFragment;
import com.valtevik.fragments.ContactUsFragment;
import com.valtevik.fragments.MyCareerFragment;
import com.valtevik.fragments.RulesFragment;
import com.valtevik.fragments.TermsAndConditionsFragment;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.DialogUtil;
import com.valtevik.utils.SharedPreference;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> arrayList;
    private DrawerLayout drawerLayout;
    private ImageView drawerIcon;
    private FragmentManager manager;
    private int containerFrameId, containerFragmentId;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private FragmentTransaction transaction;


    public DrawerAdapter(Context context, ImageView drawerIcon, int containerFrameId, int containerFragmentId, DrawerLayout drawerLayout, ArrayList<String> arrayList) {
        this.context = context;
        this.containerFrameId = containerFrameId;
        this.containerFragmentId = containerFragmentId;
        this.drawerIcon = drawerIcon;
        this.drawerLayout = drawerLayout;
        inflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        // The context is cast to FragmentActivity here, so any other kind of context throws
        // ClassCastException at construction.
        manager = ((FragmentActivity) context).getSupportFragmentManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_list_drawer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.title.setText(arrayList.get(position));
        myViewHolder.title.setAllCaps(true);
        // The colour is set on every bind, in both branches, because recycled holders keep the
        // colour from their previous row.
        if (selectedPosition == position)
            myViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.yello));
        else myViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.white));


        // A new listener is set on each bind and captures this bind's position; the rebind after a
        // tap replaces it.
        myViewHolder.title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // getText returns the string as supplied, not the all-caps form shown by
                // setAllCaps, so it can be compared directly with the string resources.
                String value = myViewHolder.title.getText().toString();
                if (value.equals(context.getString(R.string.play_now))) {
                    // Play Now and Leaderboard add the same fragment class; only the tag passed to
                    // addFragment differs.
                    AppUtils.addFragment(manager, containerFragmentId, new CategoriesFragment(), "PLAY_NOW");
                    AppUtils.toggle(drawerLayout, drawerIcon);
                } else if (value.equals(context.getString(R.string.add_ons))) {
                    AppUtils.addFragment(manager, containerFragmentId, new AddOnsFragment(), "ADD_ONS");
                    AppUtils.toggle(drawerLayout, drawerIcon);
                } else if (value.equals(context.getString(R.string.rules))) {
                    AppUtils.addFragment(manager, containerFragmentId, new RulesFragment(), "RULES");
                    AppUtils.toggle(drawerLayout, drawerIcon);

                } else if (value.equals(context.getString(R.string.my_career))) {
                    AppUtils.addFragment(manager, containerFragmentId, new MyCareerFragment(), "MY_CAREER");
                    AppUtils.toggle(drawerLayout, drawerIcon);

                } else if (value.equals(context.getString(R.string.leaderboard))) {
                    AppUtils.addFragment(manager, containerFragmentId, new CategoriesFragment(), "LEADERBOARD");
                    AppUtils.toggle(drawerLayout, drawerIcon);

                } else if (value.equals(context.getString(R.string.rate_us))) {

                    // Tries the store app first through a market URI; if no app can handle it,
                    // ActivityNotFoundException leads to the store's web page instead. NO_HISTORY
                    // keeps the store screen out of the back stack once it is left. NEW_DOCUMENT
                    // with MULTIPLE_TASK opens it in a task of its own.
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        context.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }

                } else if (value.equals(context.getString(R.string.terms_and_conditions))) {
                    AppUtils.addFragment(manager, containerFragmentId, new TermsAndConditionsFragment(), "TERMS_AND_CONDITIONS");
                    AppUtils.toggle(drawerLayout, drawerIcon);

                } else if (value.equals(context.getString(R.string.contact_us))) {
                    AppUtils.addFragment(manager, containerFragmentId, new ContactUsFragment(), "CONTACT_US");
                    AppUtils.toggle(drawerLayout, drawerIcon);

                } else if (value.equals(context.getString(R.string.sign_out_drawer))) {
                    // Nothing happens until the user confirms; the cancel callback is empty.
                    DialogUtil.showAlertWithOkAndCancelButton(context, context.getString(R.string.sign_out_message),
                            new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.toggle(drawerLayout, drawerIcon);
                                    // Preferences are cleared before the sign-in screen starts.
                                    // The host activity is then finished so Back cannot return to
                                    // it, and the context must be an Activity for that cast.
                                    SharedPreference.clearPreference(context);
                                    context.startActivity(new Intent(context, SignInActivity.class));
                                    ((Activity) context).finish();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {

                                }
                            });


                }
                // Runs after every branch, even when no title matched, so the old row turns white
                // and the new one yellow.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The title view uses the category_name id from the drawer row layout.
            title = itemView.findViewById(R.id.category_name);
        }
    }


}
