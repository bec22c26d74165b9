/*
 * Shows News items in a RecyclerView, one row per item with its category and tip text. The share
 * icon on each row logs a "post_share_action" analytics event holding the current time, tints
 * itself, and opens the system share chooser with the tip text. The list passed to the constructor
 * is the one displayed and appended to. Whole-row clicks go through ViewHolder.onClick to a
 * ViewHolderClicks listener that onCreateViewHolder builds, and that listener only writes to the
 * log.
 */
package com.jalredex.jalredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalredex.jalredex.R;
import com.jalredex.jalredex.network.response.News;
import com.jalredex.jalredex.network.response.NewsList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    /**
     * The list this adapter shows, as given to its constructor.
     */
    public List<News> newsDatumList;

    private Context context;

    private String TAG = "NewsAdapter";

    private FirebaseAnalytics mFirebaseAnalytics;

    public NotificationsAdapter(Context context,List<News> newsList) {
        // The list is kept as given, so later changes to it by the caller or by add change what
        // this adapter shows.
        this.newsDatumList = newsList;
        this.context = context;
    }


    /**
     * Appends without notifying the adapter; the caller must call a notify method before new rows
     * appear.
     */
    protected void add (News newsDatum){
        newsDatumList.add(newsDatum);
    }

    public void addAll (NewsList userPost){
        for (News userPostDatum : userPost.getData()) {
            add(userPostDatum);
        }
    }

    //Create new view

    @Override
    public NotificationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item,parent,false);


        // Each new holder gets its own listener, and both callbacks only log.
        return new ViewHolder(v, new ViewHolder.ViewHolderClicks() {
            @Override
            public void onView(View caller) {
                Log.d(TAG,"On View");
            }

            @Override
            public void onFollow(ImageView callerImage) {
                Log.d(TAG,"On Share");
            }
        });
    }

    //replace the contents of the view

    @Override
    public void onBindViewHolder(final ViewHolder holder,int position){
        final News newsItem = newsDatumList.get(position);

        holder.label.setText(newsItem.getCategory());
        holder.news.setText(newsItem.getTip());
        // Holders are recycled, so the tint a share click left on an earlier item is removed here.
        holder.share.clearColorFilter();
        holder.addFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Firebase event is logged before the chooser opens.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                // Formats the time as weekday, day, month name, year and 24-hour time, in the
                // device's default locale.
                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                String date = df.format(Calendar.getInstance().getTime());
                // Marks the icon as used; the next bind of this holder clears the tint again.
                holder.share.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.OVERLAY);
                Bundle params = new Bundle();
                params.putString("time", date);

                mFirebaseAnalytics.logEvent("post_share_action", params);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                // The tip text and the appended promotional text are joined with no space between
                // them.
                sendIntent.putExtra(Intent.EXTRA_TEXT, newsItem.getTip()+"From Jalredex Maruthuvam. Click to Download https://play.google.com/store/apps/details?id=com.jalredex.jalredex");

                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent, context.getResources().getText(R.string.share_using)));
            }
        });

    }

    public News getItem(int position) {
        return newsDatumList.get(position);
    }


    //Return the size of the data set

    @Override
    public int getItemCount(){
        // Counts every entry in the list, so each News item is one row.
        return newsDatumList.size();
    }


    /**
     * Holds the views of one row and forwards clicks on the row's root view to the
     * ViewHolderClicks listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView label,news;
        private ImageView addFav,share;
        public ViewHolderClicks mListener;

        public interface ViewHolderClicks{
            public void onView(View caller);
            public void onFollow(ImageView callerImage);
        }

        public ViewHolder(View v,ViewHolderClicks listener){
            super(v);
            mListener = listener;
            label = v.findViewById(R.id.textview_label);
            news = v.findViewById(R.id.textview_news);
            addFav = v.findViewById(R.id.add_favourite);
            share =  v.findViewById(R.id.action_share);
            // Only the item's root view gets this listener; the icon clicks are set in
            // onBindViewHolder.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // onFollow is called only when the clicked view is itself an ImageView; any other view
            // goes to onView.
            if(v instanceof ImageView){
                mListener.onFollow((ImageView)v);
            }else {
                mListener.onView(v);
            }
        }


    }



}
