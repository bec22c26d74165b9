/*
 * Shows a mixed list of tips and NativeExpressAdView objects in a RecyclerView. The row type is
 * chosen from the position alone: position 0 and every tenth position after it is an ad row, and
 * all others are tip rows. The list must therefore hold an ad view at indices 0, 10, 20 and so on
 * and a TipsResponse everywhere else, or the casts in onBindViewHolder throw. Ad rows take the ad
 * view object from the list and place it in the inflated container. Tip rows show the tip content
 * and its category id, and their share icon logs an analytics event and opens the share chooser.
 */
package com.jalredex.jalredex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalredex.jalredex.R;
import com.jalredex.jalredex.network.response.TipsResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TipsListAdapterWithAd extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int MENU_ITEM_VIEW_TYPE = 0;

    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;

    private final Context mContext;

    /**
     * The two-argument constructor sets the list this adapter shows; the one-argument constructor
     * keeps this empty one.
     */
    public List<Object> userPostDatumList = new ArrayList<>();

    public static List<TipsResponse> tipsResponseList = new ArrayList<>();



    private String TAG = "NewsFeedAdapter";
    private boolean status = false;
    /**
     * Sets the ad spacing; it must match the spacing the list's owner used when inserting ad
     * views.
     */
    private int ITEMS_PER_AD = 10;
    private int pos = 1;
    Activity activity;

    private String url;

    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * With this constructor the list stays empty, so the adapter shows no rows until items are
     * added.
     */
    public TipsListAdapterWithAd(Activity activity) {
        this.activity = activity;

        mContext = activity;
    }


    /**
     * The list is kept as given, so items a caller inserts into it are what this adapter shows
     * once it is notified.
     */
    public TipsListAdapterWithAd(Context context, List<Object> objects) {

        mContext = context;

        userPostDatumList = objects;
    }

    /**
     * Appends to the end with no ad inserted and no notify, so the caller keeps the ad-every-tenth
     * layout and refreshes the view.
     */
    protected void add(TipsResponse userPostDatum) {

        userPostDatumList.add(userPostDatum);

    }

    public void addAll(List<TipsResponse> userPost) {

        for (TipsResponse userPostDatum : userPost) {

            add(userPostDatum);

        }

    }


    @Override

    public int getItemCount() {

        return userPostDatumList.size();
    }

    @Override

    public int getItemViewType(int position) {

        // Position 0 gives an ad row, 9 gives a tip row and 10 gives an ad row again, whatever
        // object actually sits at that index.
        return ((position % ITEMS_PER_AD == 0))

                ? NATIVE_EXPRESS_AD_VIEW_TYPE

                : MENU_ITEM_VIEW_TYPE;

    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup viewGroup,int viewType) {

        RecyclerView.ViewHolder holder;

        switch (viewType) {

            case NATIVE_EXPRESS_AD_VIEW_TYPE:

                // The ad container is inflated empty; the ad view itself is added in
                // onBindViewHolder.
                View nativeExpressLayoutView = LayoutInflater.from(

                        viewGroup.getContext()).inflate(R.layout.native_express_ad_container, viewGroup, false);



                holder = new NativeExpressAdViewHolder(nativeExpressLayoutView);

                break;

            case MENU_ITEM_VIEW_TYPE:

            // Type 0 and any unknown type both get a tip row.
            default:

                View menuItemLayoutView = LayoutInflater.from(

                        viewGroup.getContext()).inflate(R.layout.list_item_tip, viewGroup, false);



                holder = new MenuItemViewHolder(menuItemLayoutView);



        }

        return holder;

    }



    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        pos = position / ITEMS_PER_AD + 1;
        int viewType = getItemViewType(position);

        switch (viewType) {

            case NATIVE_EXPRESS_AD_VIEW_TYPE:

                NativeExpressAdViewHolder nativeExpressHolder =

                        (NativeExpressAdViewHolder) holder;

                NativeExpressAdView adView =

                        (NativeExpressAdView) userPostDatumList.get(position);

                ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;

                // A recycled container may still hold the ad view of the position it showed
                // before, so it is emptied first.
                if (adCardView.getChildCount() > 0) {


                    adCardView.removeAllViews();

                }

                // A view can have only one parent, so adding an ad view that is still attached to
                // another container would throw; it is detached first.
                if (adView.getParent() != null) {

                    ((ViewGroup) adView.getParent()).removeView(adView);

                }


                // Add the Native Express ad to the native express ad view.

                adCardView.addView(adView);

                break;


            case MENU_ITEM_VIEW_TYPE:



            default:

                MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                // The cast relies on the list having a TipsResponse at every position that is not
                // a multiple of ten.
                final TipsResponse tip = (TipsResponse) userPostDatumList.get(position);
                menuItemHolder.txtTitle.setText(tip.getPostcontent());
                menuItemHolder.txtId.setText(tip.getCatid());
                // Clears the tint a share click left on the holder's earlier item.
                menuItemHolder.share.clearColorFilter();




                menuItemHolder.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        menuItemHolder.share.setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.OVERLAY);
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                        String date = df.format(Calendar.getInstance().getTime());
                        Bundle params = new Bundle();
                        params.putString("time", date);

                        mFirebaseAnalytics.logEvent("post_share_action", params);
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT,tip.getPostcontent()+"From Jalredex Maruthuvam. Click to Download https://play.google.com/store/apps/details?id=com.jalredex.jalredex" );

                        sendIntent.setType("text/plain");
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not
                        // an Activity.
                        mContext.startActivity(Intent.createChooser(sendIntent, mContext.getResources().getText(R.string.share_using)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });



                break;

        }

    }





    /**
     * Caches the views of a tip row; addFav is looked up but never bound in this adapter.
     */
    class MenuItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtId;
        ImageView addFav,share;

        MenuItemViewHolder(View v) {
            super(v);

            txtTitle = v.findViewById(R.id.posttitletextView);
            txtId = v.findViewById(R.id.posttitletextViewID);
            addFav = v.findViewById(R.id.add_favourite);
            share =  v.findViewById(R.id.action_share);


        }


    }





    /**
     * Wraps the ad container row; the ad view it shows is attached only at bind time, from the
     * list.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        NativeExpressAdViewHolder(View view) {

            super(view);

        }

    }

}
