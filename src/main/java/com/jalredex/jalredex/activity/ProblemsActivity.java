/*
 * Shows a list of problem categories fetched from the server, with a banner ad. onCreate loads the
 * ad, starts an asynchronous Retrofit request for the categories and registers a click listener on
 * the list view. When the response arrives, a ListAdapter is attached to that same list view.
 * Tapping a row reads the title and category id back from that row's text views and opens
 * TipsByProblemActivity with them as extras.
 */
package com.jalredex.jalredex.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalredex.jalredex.R;
import com.jalredex.jalredex.adapter.ListAdapter;
import com.jalredex.jalredex.network.ApiServices;
import com.jalredex.jalredex.network.ServiceGenerator;
import com.jalredex.jalredex.network.response.Categories;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ProblemsActivity extends Activity {

    ListAdapter adapter;
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Banner ad
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The request returns at once and the adapter is set later in onResponse, so the click
        // listener can be registered on the list view before any rows exist.
        getCategories();
        registerListClickCallback();
    }

    private void registerListClickCallback() {
        listView = this.findViewById(R.id.listViewFromDB);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView titleView = view.findViewById(R.id.posttitletextView);
                String title = titleView.getText().toString();

                // The category id is not kept in a field; it is read from this text view, so the
                // row layout must show it in posttitletextViewID.
                TextView idView = view.findViewById(R.id.posttitletextViewID);
                String categoryId = idView.getText().toString();

                Intent i = new Intent(ProblemsActivity.this.getApplicationContext(),
                        TipsByProblemActivity.class);
                // The receiving activity reads the id and title by these key names, so both sides
                // must use the same strings.
                i.putExtra("user", categoryId);
                i.putExtra("title", title);
                startActivity(i);
            }
        });
    }

    private void getCategories()  {

        //Create Retrofit instance
        ApiServices apiServices = ServiceGenerator.createService(ApiServices.class);

        //Define the call and call it
        Call<List<Categories>> call = apiServices.getProblemCategories();
        call.enqueue(new Callback<List<Categories>>() {

            @Override
            public void onResponse(Call<List<Categories>> call, Response<List<Categories>> response) {

                Log.d("ContentValues Code", "" + response.code());
                final int response_code = response.code();
                List<Categories> categories = response.body();

                // Only a 200 response with at least one category replaces the list; other
                // responses leave the screen as it was.
                if ((response_code == 200) && (categories.size() > 0)) {

                    adapter = new ListAdapter(getApplicationContext(), R.layout.list_item, categories);
                    ListView dataList = findViewById(R.id.listViewFromDB);
                    dataList.setAdapter(adapter);

                }
            }

            @Override
            public void onFailure(Call<List<Categories>> call, Throwable t) {
                Log.d("ContentValues", " Retro Error");
            }
        });
    }
}
