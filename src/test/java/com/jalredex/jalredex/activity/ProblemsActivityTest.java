/*
 * Checks ProblemsActivity against canned answers from the ApiTestServer rule. open queues one
 * answer, starts the activity, asserts that it requested the problem-categories path, then runs
 * the main looper until the callback logs. The tests then read the ListView's rows directly.
 */
package com.jalredex.jalredex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalredex.jalredex.ApiTestServer;
import com.jalredex.jalredex.MainLooper;
import com.jalredex.jalredex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class ProblemsActivityTest {

    @Rule
    public final ApiTestServer api = new ApiTestServer();

    private ProblemsActivity open(MockResponse answer) throws Exception {
        api.server.enqueue(answer);
        ProblemsActivity activity = Robolectric.setupActivity(ProblemsActivity.class);
        // takeRequest waits up to five seconds and returns null on timeout, so a screen that never
        // calls the API fails here with a NullPointerException.
        assertEquals("/siddhamob/get_problem_categories.php",
                api.server.takeRequest(5, TimeUnit.SECONDS).getPath());
        MainLooper.idleUntilLogged("ContentValues Code");
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCategoriesAndOpensTheTappedOne() throws Exception {
        // The second cat_id is a JSON number, yet the tap below still yields the text "7", because
        // Gson reads a number into the String field.
        ProblemsActivity activity = open(new MockResponse().setBody(
                "[{\"cat_id\":\"4\",\"cat_name\":\"Fever\"},{\"cat_id\":7,\"cat_name\":\"Cough\"}]"));
        ListView list = activity.findViewById(R.id.listViewFromDB);
        assertEquals(2, list.getChildCount());
        assertEquals("Fever", text(list.getChildAt(0), R.id.posttitletextView));
        View row = list.getChildAt(1);
        assertEquals("Cough", text(row, R.id.posttitletextView));
        assertEquals(View.GONE, row.findViewById(R.id.action_share).getVisibility());

        // Position 1 selects Cough, whose id 7 and name become the user and title extras of the
        // started TipsByProblemActivity.
        list.performItemClick(row, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TipsByProblemActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("user"));
        assertEquals("Cough", started.getStringExtra("title"));
    }

    @Test
    public void anErrorOrAnEmptyAnswerLeavesTheListEmpty() throws Exception {
        ListView list = open(new MockResponse().setResponseCode(500)).findViewById(R.id.listViewFromDB);
        assertEquals(0, list.getCount());
        // Clearing the log makes the second open wait for a new callback line instead of returning
        // on the first open's line.
        ShadowLog.clear();
        list = open(new MockResponse().setBody("[]")).findViewById(R.id.listViewFromDB);
        assertEquals(0, list.getCount());
    }
}
