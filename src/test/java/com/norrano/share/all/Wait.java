/*
 * until() alternates idling the main looper with 20 ms real sleeps for up to 250 rounds, about 5
 * s, then asserts the condition once more.
 */
package com.norrano.share.all;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds, for work that background threads post to it.
 */
public final class Wait {

    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Fails with "timed out" only if this last check is false too.
        assertTrue("timed out", condition.call());
    }
}
