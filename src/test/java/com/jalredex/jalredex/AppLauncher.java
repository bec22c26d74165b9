/*
 * Starts the activity class named by the activity property, with the user and title properties as
 * intent extras, waits for its network callback to log, then prints the screen's title and each
 * row's shown texts. ProblemsActivity is read through its ListView adapter, and any other screen
 * through the children of its recycler view, where ad cards print as [ad].
 */
package com.jalredex.jalredex;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalredex.jalredex.activity.ProblemsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts one screen of the app on Robolectric against the web API at api.base.url (by default the
 * server replacement on this machine) and prints what it shows. Not one of the tests:
 * mvn -B test -Dtest=AppLauncher [-Dactivity=TipsByProblemActivity -Duser=1 -Dtitle=Fever]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Class.forName throws if no such class exists, and asSubclass throws ClassCastException
        // if it is not an Activity, so a mistyped name stops the run at once.
        Class<? extends Activity> screen = Class.forName("com.jalredex.jalredex.activity."
                + System.getProperty("activity", "ProblemsActivity")).asSubclass(Activity.class);
        Intent intent = new Intent()
                .putExtra("user", System.getProperty("user"))
                .putExtra("title", System.getProperty("title"));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        boolean problems = activity instanceof ProblemsActivity;
        // The tag depends on the screen: ProblemsActivity's callback logs under "ContentValues
        // Code" and the tip screens' under "NewsFeed Code", the same tags the activity tests wait
        // for.
        MainLooper.idleUntilLogged(problems ? "ContentValues Code" : "NewsFeed Code");

        ViewGroup list = activity.findViewById(problems ? R.id.listViewFromDB : R.id.news_feed_recycler_view);
        if (problems) {
            System.out.println("== " + activity.getTitle());
            ListAdapter adapter = ((ListView) list).getAdapter();
            // A null adapter prints no rows instead of throwing.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                System.out.println(texts(adapter.getView(i, null, list)));
            }
        } else {
            System.out.println("== " + ((TextView) activity.findViewById(R.id.textView3)).getText());
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println(texts(list.getChildAt(i)));
            }
        }
    }

    /** A row's shown texts, or [ad] for an ad slot. */
    private static String texts(View row) {
        if (row instanceof CardView) {
            return "[ad]";
        }
        if (row instanceof TextView) {
            // A hidden or gone TextView adds nothing, and a shown one adds its text and a space,
            // so each row prints as its texts joined in view order.
            return row.getVisibility() == View.VISIBLE ? ((TextView) row).getText() + " " : "";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) row).getChildAt(i)));
        }
        return texts.toString();
    }
}
