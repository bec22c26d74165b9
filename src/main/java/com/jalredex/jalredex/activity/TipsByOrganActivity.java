package com.jalredex.jalredex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalredex.jalredex.R;
import com.jalredex.jalredex.adapter.TipsListAdapterWithAd;
import com.jalredex.jalredex.network.ApiServices;
import com.jalredex.jalredex.network.ServiceGenerator;
import com.jalredex.jalredex.network.response.TipsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses lint new-API checks across this activity.
 */
@SuppressLint("NewApi")
public class TipsByOrganActivity extends Activity {

    private static final String TAG = "NewsFeed";
    private static final int PAGE_SIZE = 10;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    //Native Ads
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    public static final int ITEMS_PER_AD = 10;
    /**
     * This screen's tips and ad views; getTips clears it before refilling.
     */
    public List<Object> userPostDatumList = new ArrayList<Object>();

    private boolean mIsLastPage = false;
    private int mCurrentPage = 1;
    private boolean mIsLoading = false;
    private LinearLayoutManager mLayoutManager;

    private RecyclerView recyclerViewNewsFeed;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout tryAgainRelativeLayout;
    private Button tryAgainButton;
    private TextView tryAgainText;

    private ApiServices stationClient;
    private TipsListAdapterWithAd newsFeedAdapter;
    private List<TipsResponse> userPost;

    private boolean loading = true;
    private int pageSize = 8;
    private boolean isFirst = true;

    private FirebaseAnalytics mFirebaseAnalytics;

    private int ad_width = 200;
    private int padding_left = 0;
    private int padding_right = 0;
    private Context context = this;

    String id;
    String title;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_one);

        newsFeedAdapter = new TipsListAdapterWithAd(this);
        recyclerViewNewsFeed = findViewById(R.id.news_feed_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewNewsFeed.setLayoutManager(mLayoutManager);

        userPost = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        // "user" must hold a numeric string; getTips parses it with Integer.valueOf.
        id = extras.getString("user");
        title = extras.getString("title");

        TextView titleView = findViewById(R.id.textView3);
        titleView.setText(title);

        getTips();
    }

    /**
     * Clears the adapter's list, which after getTips is this activity's list as well.
     */
    private void clearData() {
        try {
            newsFeedAdapter.userPostDatumList.clear();
            newsFeedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter created in onCreate has no data until the response swaps in a new one. This
        // only refreshes whichever adapter is current.
        newsFeedAdapter.notifyDataSetChanged();
    }

    /**
     * Adds Native Express ads to the items list.
     */
    private void addNativeExpressAds() {
        // Ads are inserted every ITEMS_PER_AD slots, counting ads already added, because the size
        // grows on each insert. With 25 tips: insert at 0 (size 26), 10 (27), 20 (28); 30 > 28
        // stops, giving ads at 0, 10 and 20.
        for (int i = 0; i <= userPostDatumList.size(); i += ITEMS_PER_AD) {

            final NativeExpressAdView adView = new NativeExpressAdView(context);
            userPostDatumList.add(i, adView);
        }
    }

    /**
     * Adds Native Express ads to the items list.
     */
    private void addNativeExpressAds(int page) {
        // Page 2 puts its ad at index 20. Nothing is added unless the list is longer than that
        // index.
        int adposition = page * ITEMS_PER_AD;

        if (adposition < userPostDatumList.size()) {
            final NativeExpressAdView adView = new NativeExpressAdView(context);
            userPostDatumList.add(adposition, adView);

            // Load the Native Express ad for this page.
            setUpAndLoadNativeExpressAdsForNextPage(adposition);
        }

    }

    /**
     * Sets up and loads the Native Express ads.
     */
    private void setUpAndLoadNativeExpressAds() {
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad.
        recyclerViewNewsFeed.post(new Runnable() {

            @Override
            public void run() {
                // The card width is in pixels and AdSize takes dp, so it is divided by density.
                // For example, 720 px wide minus 40 px padding at density 2.0 gives 340 dp.
                final float scale = context.getResources().getDisplayMetrics().density;

                for (int i = 0; i <= userPostDatumList.size(); i += ITEMS_PER_AD) {
                    final NativeExpressAdView adView = (NativeExpressAdView) userPostDatumList.get(i);
                    // With no ad card laid out, the last stored width and paddings are reused,
                    // which start at 200 and 0.
                    CardView cardView = findViewById(R.id.ad_card_view);
                    if(cardView!=null){
                        ad_width = cardView.getWidth();
                        padding_left = cardView.getPaddingLeft();
                        padding_right = cardView.getPaddingRight();
                    }

                    int adWidth = ad_width - padding_left - padding_right;
                    AdSize adSize = new AdSize((int) (adWidth / scale), NATIVE_EXPRESS_AD_HEIGHT);
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(AD_UNIT_ID);
                }

                // Load the first Native Express ad in the items list.
                loadNativeExpressAd(0);
            }
        });
    }

    /**
     * Sets up and loads the Native Express ads for next page.
     */
    public void setUpAndLoadNativeExpressAdsForNextPage(final int position) {
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad.
        recyclerViewNewsFeed.post(new Runnable() {

            @Override
            public void run() {
                final float scale = context.getResources().getDisplayMetrics().density;
                NativeExpressAdView adView = (NativeExpressAdView) userPostDatumList.get(position);
                CardView cardView = findViewById(R.id.ad_card_view);
                if(cardView!=null){
                    ad_width = cardView.getWidth();
                    padding_left = cardView.getPaddingLeft();
                    padding_right = cardView.getPaddingRight();
                }

                int adWidth = ad_width - padding_left - padding_right;
                AdSize adSize = new AdSize((int) (adWidth / scale), NATIVE_EXPRESS_AD_HEIGHT);
                adView.setAdSize(adSize);
                adView.setAdUnitId(AD_UNIT_ID);

                // Load the Native Express ad on next page
                loadNativeExpressAd(position);
            }
        });
    }

    /**
     * Loads the Native Express ads in the items list.
     */
    private void loadNativeExpressAd(final int index) {

        // Ends the chain once the index passes the list end.
        if (index < userPostDatumList.size()) {
            Object item = userPostDatumList.get(index);
            // Every ITEMS_PER_AD-th slot must hold an ad view, as placed by addNativeExpressAds.
            if (!(item instanceof NativeExpressAdView)) {
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;

            // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
            // to finish loading before loading the next ad in the items list.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The previous Native Express ad loaded successfully, call this method again to
                    // load the next ad in the items list.
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The previous Native Express ad failed to load. Call this method again to load
                    // the next ad in the items list.
                    Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                            + " load the next Native Express ad in the items list.");
                    // A failure still advances the chain, so later ads still load.
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }
            });

            // Load the Native Express ad.
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Items are appended after any existing entries; getTips clears the list first so ad
     * positions start from index 0.
     */
    protected void add(TipsResponse userPostDatum) {
        userPostDatumList.add(userPostDatum);
    }

    public void addAll(List<TipsResponse> userPost) {
        for (TipsResponse userPostDatum : userPost) {
            add(userPostDatum);
        }
    }

    private void getTips()  {

        //Create Retrofit instance
        ApiServices apiServices = ServiceGenerator.createService(ApiServices.class);

        //Define the call and call it
        Call<List<TipsResponse>> call = apiServices.getOrganTips(Integer.valueOf(id));
        call.enqueue(new Callback<List<TipsResponse>>() {

            @Override
            public void onResponse(Call<List<TipsResponse>> call, Response<List<TipsResponse>> response) {

                Log.d(TAG +" Code", "" + response.code());
                int response_code = response.code();
                userPost = response.body();

                if ((response_code == 200) && (userPost.size() > 0)) {

                    // The list may still hold items from an earlier load, so it is emptied before
                    // refilling.
                    if (!userPostDatumList.isEmpty()){
                        userPostDatumList.clear();
                    }

                    addAll(userPost);

                    // Ads must be inserted before sizing reads them back at the same positions.
                    addNativeExpressAds();

                    // A new adapter is built over this screen's list, replacing the empty one made
                    // in onCreate.
                    newsFeedAdapter = new TipsListAdapterWithAd(context, userPostDatumList);
                    recyclerViewNewsFeed.setAdapter(newsFeedAdapter);
                    newsFeedAdapter.notifyDataSetChanged();

                    // Sizing is posted after the adapter is attached, so it runs once the rows and
                    // the ad card it measures are laid out.
                    setUpAndLoadNativeExpressAds();
                }
            }

            @Override
            public void onFailure(Call<List<TipsResponse>> call, Throwable t) {
                Log.d(TAG, " Retro Error");
            }
        });
    }
}
