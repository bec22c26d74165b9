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

@SuppressLint("NewApi")
public class TipsByProblemActivity extends Activity {

    /**
     * One ad slot is kept before every ten list positions; the adapter's getItemViewType uses the
     * same period, so the two must change together.
     */
    public static final int ITEMS_PER_AD = 10;

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    // The height of the Native Express ad in dp.
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;

    private static final String TAG = "NewsFeed";
    private static final int PAGE_SIZE = 10;


    private boolean mIsLastPage = false;
    private int mCurrentPage = 1;
    private boolean mIsLoading = false;
    private boolean loading = true;
    private int pageSize = 8;
    private boolean isFirst = true;
    private int ad_width = 200, padding_left = 0, padding_right = 0;
    private Context context = TipsByProblemActivity.this;

    String id, title;

    private RecyclerView recyclerViewNewsFeed;

    private TipsListAdapterWithAd newsFeedAdapter;

    private ApiServices stationClient;
    /**
     * The adapter built in getTips holds this same list, so clearing or inserting here
     * changes what the adapter shows.
     */
    public List<Object> userPostDatumList = new ArrayList<>();
    private List<TipsResponse> userPost;


    private SwipeRefreshLayout refreshLayout;


    private LinearLayoutManager mLayoutManager;


    private FirebaseAnalytics mFirebaseAnalytics;


    private RelativeLayout tryAgainRelativeLayout;
    private TextView tryAgainText;
    private Button tryAgainButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_one);

        newsFeedAdapter = new TipsListAdapterWithAd(TipsByProblemActivity.this);

        recyclerViewNewsFeed = findViewById(R.id.news_feed_recycler_view);


        mLayoutManager = new LinearLayoutManager(TipsByProblemActivity.this);
        recyclerViewNewsFeed.setLayoutManager(mLayoutManager);


        userPost = new ArrayList<>();
        // Expects extras with "user" and "title"; with no extras this throws, and "user" must
        // parse as an integer in getTips.
        Bundle extras = getIntent().getExtras();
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

        // Resume the RecyclerView pending inserts.
        newsFeedAdapter.notifyDataSetChanged();

    }


    /**
     * Inserts an ad view at 0, 10, 20 and so on, counting the list after each insert. With 15
     * tips: an ad goes in at 0 (size 16), then at 10 (size 17); 20 is past the end, so two ads
     * result. The bound is <=, so an ad can also land at the very end.
     */
    private void addNativeExpressAds() {

        // Loop through the items array and place a new Native Express ad in every ith position in
        // the items List.
        for (int i = 0; i <= userPostDatumList.size(); i += ITEMS_PER_AD) {
            final NativeExpressAdView adView = new NativeExpressAdView(context);
            userPostDatumList.add(i, adView);
        }
    }

    /**
     * Puts one ad at page * ITEMS_PER_AD only when that index already exists, then sizes and loads
     * it.
     */
    private void addNativeExpressAds(int page) {
        int adposition = page * ITEMS_PER_AD;

        if (adposition < userPostDatumList.size()) {
            final NativeExpressAdView adView = new NativeExpressAdView(context);
            userPostDatumList.add(adposition, adView);
            setUpAndLoadNativeExpressAdsForNextPage(adposition);
        }
    }

    /**
     * Must run after addNativeExpressAds, because it casts every tenth element to
     * NativeExpressAdView.
     */
    private void setUpAndLoadNativeExpressAds() {
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad. This allows us to set the Native Express ad's
        // width to match the full width of the RecyclerView.
        recyclerViewNewsFeed.post(new Runnable() {
            @Override
            public void run() {
                final float scale = context.getResources().getDisplayMetrics().density;

                // Uses <= like addNativeExpressAds; if the size is an exact multiple of ten,
                // get(size) throws.
                for (int i = 0; i <= userPostDatumList.size(); i += ITEMS_PER_AD) {

                    final NativeExpressAdView adView =
                            (NativeExpressAdView) userPostDatumList.get(i);

                    CardView cardView = findViewById(R.id.ad_card_view);

                    if (cardView != null) {

                        ad_width = cardView.getWidth();
                        padding_left = cardView.getPaddingLeft();
                        padding_right = cardView.getPaddingRight();
                    }

                    // The ad width is the card's inner width, or 200 px if no card is found yet.
                    // It is turned into dp for AdSize: a 1080 px card on a 3.0 density screen
                    // gives 360 dp.
                    int adWidth = (ad_width - padding_left - padding_right);

                    AdSize adSize =
                            new AdSize(
                                    (int) (adWidth / scale),
                                    NATIVE_EXPRESS_AD_HEIGHT);

                    adView.setAdSize(adSize);

                    adView.setAdUnitId(AD_UNIT_ID);

                }

                // Load the first Native Express ad in the items list.
                loadNativeExpressAd(0);
            }
        });
    }

    public void setUpAndLoadNativeExpressAdsForNextPage(final int position) {

        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad. This allows us to set the Native Express ad's
        // width to match the full width of the RecyclerView.
        recyclerViewNewsFeed.post(new Runnable() {
            @Override
            public void run() {
                final float scale = context.getResources().getDisplayMetrics().density;


                final NativeExpressAdView adView =
                        (NativeExpressAdView) userPostDatumList.get(position);

                CardView cardView = findViewById(R.id.ad_card_view);

                if (cardView != null) {

                    ad_width = cardView.getWidth();
                    padding_left = cardView.getPaddingLeft();
                    padding_right = cardView.getPaddingRight();
                }

                int adWidth = (ad_width - padding_left - padding_right);

                AdSize adSize =
                        new AdSize(
                                (int) (adWidth / scale),
                                NATIVE_EXPRESS_AD_HEIGHT);

                adView.setAdSize(adSize);

                adView.setAdUnitId(AD_UNIT_ID);

                // Load the Native Express ad at this position.
                loadNativeExpressAd(position);
            }

        });
    }


    /**
     * Ads load one after another, each starting the next one ten places later from its listener.
     * The chain stops at the first index past the list's end.
     */
    private void loadNativeExpressAd(final int index) {

        if (index >= userPostDatumList.size()) {
            return;

        }

        Object item = userPostDatumList.get(index);

        // Any list change that moves ads off multiples of ten fails here, not at bind time.
        if (!(item instanceof NativeExpressAdView)) {

            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");

        }

        final NativeExpressAdView adView = (NativeExpressAdView) item;

        // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
        // to finish loading before loading the next ad in the items list.

        adView.setAdListener(new AdListener() {

            // Loading continues after both success and failure, so one failed ad does not stop the
            // later ones.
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

                loadNativeExpressAd(index + ITEMS_PER_AD);

            }

        });


        // Load the Native Express ad.
        adView.loadAd(new AdRequest.Builder().build());

    }


    protected void add(TipsResponse userPostDatum) {
        userPostDatumList.add(userPostDatum);
    }


    public void addAll(List<TipsResponse> userPost) {
        for (TipsResponse userPostDatum : userPost) {
            add(userPostDatum);
        }

    }


    // Get Tips

    private void getTips() {

        ApiServices apiServices = ServiceGenerator.createService(ApiServices.class);

        // Integer.valueOf throws NumberFormatException when the "user" extra is null or not
        // numeric.
        Call<List<TipsResponse>> call = apiServices.getProblemTips(Integer.valueOf(id));

        call.enqueue(new Callback<List<TipsResponse>>() {
            @Override
            public void onResponse(Call<List<TipsResponse>> call, Response<List<TipsResponse>> response) {

                Log.d(TAG + " Code", "" + response.code());

                int response_code = response.code();


                // The body is null on error responses; the size check below is reached only when
                // the code is 200, because the && stops early.
                userPost = response.body();

                // An empty or failed response leaves the previous list and adapter in place.
                if (response_code == 200 && userPost.size() > 0) {

                    if (!userPostDatumList.isEmpty()) {
                        userPostDatumList.clear();

                    }
                    // Tips are added before ads are put in, so the ad positions are counted over
                    // the full list.
                    addAll(userPost);
                    addNativeExpressAds();

                    // A new adapter is made on each successful load and holds this activity's
                    // list.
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
