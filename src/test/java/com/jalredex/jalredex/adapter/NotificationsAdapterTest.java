package com.jalredex.jalredex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalredex.jalredex.R;
import com.jalredex.jalredex.network.response.NewsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsAdapterTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final RecyclerView list = new RecyclerView(activity, null);

    /**
     * For example, page(11, 2) gives status true and two items, Tip 11 and Tip 12, both in
     * category Herbs.
     */
    private static NewsList page(int first, int count) {
        StringBuilder json = new StringBuilder("{\"status\":true,\"data\":[");
        for (int i = first; i < first + count; i++) {
            json.append(i > first ? "," : "").append("{\"category\":\"Herbs\",\"tip\":\"Tip ").append(i).append("\"}");
        }
        return new Gson().fromJson(json.append("]}").toString(), NewsList.class);
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsARowPerNewsItemAndAppendsTheNextPage() {
        NotificationsAdapter adapter = new NotificationsAdapter(activity, page(1, 10).getData());
        list.setAdapter(adapter);
        assertEquals(10, list.getChildCount());
        assertEquals("Herbs", text(0, R.id.textview_label));
        assertEquals("Tip 1", text(0, R.id.textview_news));

        // Another news list's adapter leaves this one's items alone.
        new NotificationsAdapter(activity, page(1, 2).getData());
        // page(11, 2) continues the numbering, so after the redraw the list holds Tip 1 to Tip 12
        // and row 11 shows Tip 12.
        adapter.addAll(page(11, 2));
        adapter.notifyDataSetChanged();
        assertEquals(12, list.getChildCount());
        assertEquals("Tip 12", text(11, R.id.textview_news));
    }

    @Test
    public void sharingANewsItemStartsAChooserWithItsTipAndARowTapIsLogged() {
        list.setAdapter(new NotificationsAdapter(activity, page(1, 2).getData()));
        View row = list.getChildAt(1);
        row.findViewById(R.id.action_share).performClick();

        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("post_share_action"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Tip 2"));

        // The row tap is checked only through the "On View" line logged under NewsAdapter.
        row.performClick();
        assertEquals("On View", ShadowLog.getLogsForTag("NewsAdapter").get(0).msg);
    }
}
