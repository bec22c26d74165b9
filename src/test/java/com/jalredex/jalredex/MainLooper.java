package com.jalredex.jalredex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

/** Runs the paused main looper until the app has logged a line under a tag, as its callbacks do. */
public final class MainLooper {

    /**
     * This polls for up to 10 seconds. Lines logged earlier also match, so callers clear ShadowLog
     * between openings.
     */
    public static void idleUntilLogged(String tag) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.tag.equals(tag)) {
                    // The looper idles once more so that tasks posted by the logging callback also
                    // run before return.
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
            Thread.sleep(10);
        }
        fail("nothing logged under " + tag);
    }

    private MainLooper() {
    }
}
