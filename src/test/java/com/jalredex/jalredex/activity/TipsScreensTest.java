/*
 * Runs the same checks on the three tip screens. Each screen gets category 5 and the title Fever
 * as extras, must request its own path with id=5, and must show the title in textView3 once its
 * callback logs under "NewsFeed Code". Twelve tips must render as fourteen rows with ad cards at
 * positions 0 and 10, and the list must keep those rows when a second screen of the same kind
 * loads. Sharing a tip must go through a chooser, and an error answer must leave no rows.
 */
package com.jalredex.jalredex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.jalredex.jalredex.ApiTestServer;
import com.jalredex.jalredex.MainLooper;
import com.jalredex.jalredex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class TipsScreensTest {

    @Rule
    public final ApiTestServer api = new ApiTestServer();

    /**
     * Builds a JSON array of twelve tips, each with catid 5 as a number and texts Tip 1 to Tip 12.
     */
    private static String twelveTips() {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            json.append(i > 1 ? "," : "").append("{\"catid\":5,\"postcontent\":\"Tip ").append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    /** Opens a tips screen for category 5 and returns it once the answer is handled. */
    private ActivityController<? extends Activity> open(Class<? extends Activity> screen, String path, MockResponse answer) throws Exception {
        api.server.enqueue(answer);
        Intent intent = new Intent().putExtra("user", "5").putExtra("title", "Fever");
        // setup takes the screen through create, start and resume; the asserts after it wait for
        // the request and for the handled answer.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        assertEquals("/siddhamob/" + path + "?id=5", api.server.takeRequest(5, TimeUnit.SECONDS).getPath());
        MainLooper.idleUntilLogged("NewsFeed Code");
        assertEquals("Fever", ((TextView) controller.get().findViewById(R.id.textView3)).getText().toString());
        return controller;
    }

    private static ViewGroup list(ActivityController<? extends Activity> screen) {
        return screen.get().findViewById(R.id.news_feed_recycler_view);
    }

    private void assertTipsWithAds(Class<? extends Activity> screen, String path) throws Exception {
        ActivityController<? extends Activity> first = open(screen, path, new MockResponse().setBody(twelveTips()));
        ViewGroup list = list(first);
        // Twelve tips plus two ads make fourteen rows. Rows 0 and 10 are ad cards (i % 10 == 0),
        // so rows 1 to 9 hold Tip 1 to Tip 9 and rows 11 to 13 hold Tip 10 to Tip 12.
        assertEquals(14, list.getChildCount());
        int tip = 1;
        for (int i = 0; i < 14; i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (i % 10 == 0) {
                assertTrue(row instanceof CardView && row.getChildAt(0) instanceof NativeExpressAdView);
            } else {
                assertEquals("Tip " + tip++, ((TextView) row.findViewById(R.id.posttitletextView)).getText().toString());
                // The catid arrives as the number 5 but shows as the text "5", because the
                // response field is a String.
                assertEquals("5", ((TextView) row.findViewById(R.id.posttitletextViewID)).getText().toString());
            }
        }
        // Both ads were asked for, one after the other.
        assertEquals(2, ShadowLog.getLogsForTag("MainActivity").size());

        // Another screen of this kind opens over it and loads; going back still shows these tips.
        first.pause();
        // Clearing the log makes the second open wait for the new screen's own callback line.
        ShadowLog.clear();
        open(screen, path, new MockResponse().setBody("[{\"catid\":5,\"postcontent\":\"Other tip\"}]"));
        first.resume();
        // The first screen's list, kept from before, must still hold its fourteen rows with Tip 1
        // at row 1, not the single other tip.
        assertEquals(14, list.getChildCount());
        assertEquals("Tip 1", ((TextView) list.getChildAt(1).findViewById(R.id.posttitletextView)).getText().toString());
    }

    @Test
    public void problemTipsShowWithAdSlots() throws Exception {
        assertTipsWithAds(TipsByProblemActivity.class, "get_tips_by_problemcategory.php");
    }

    @Test
    public void herbalTipsShowWithAdSlots() throws Exception {
        assertTipsWithAds(TipsByHerbalActivityWithAd.class, "get_mooligai_tips_bycategory.php");
    }

    @Test
    public void organTipsShowWithAdSlots() throws Exception {
        assertTipsWithAds(TipsByOrganActivity.class, "get_organ_tips_bycategory.php");
    }

    @Test
    public void sharingATipLogsTheEventAndStartsAChooser() throws Exception {
        ViewGroup list = list(open(TipsByProblemActivity.class, "get_tips_by_problemcategory.php",
                new MockResponse().setBody(twelveTips())));
        // Row 1 is the first tip, because row 0 is an ad card.
        list.getChildAt(1).findViewById(R.id.action_share).performClick();

        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("post_share_action"));
        // The list's context is the activity, so the chooser is read from that activity's started
        // intents.
        Intent chooser = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Tip 1"));
    }

    @Test
    public void anErrorAnswerLeavesTheListEmpty() throws Exception {
        ViewGroup list = list(open(TipsByOrganActivity.class, "get_organ_tips_bycategory.php",
                new MockResponse().setResponseCode(404)));
        assertEquals(0, list.getChildCount());
    }
}
