/*
 * Checks the splash activity Splaish_Act under Robolectric: its counter text rises, it starts
 * Choose_Activity_new and finishes at 5000 ms of main-looper time, and backing out before then
 * starts nothing.
 */
package com.norrano.share.all;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void countsThenOpensChooseAfterFiveSeconds() throws Exception {
        Splaish_Act splash = Robolectric.buildActivity(Splaish_Act.class).setup().get();
        TextView counter = splash.findViewById(R.id.textView);

        // Real sleeps between idle() calls give the counter time to change; it must read above
        // zero first and higher the second time.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The text is a number followed by " %", so "12 %" parses as 12; any other form makes
        // parseInt throw.
        int first = Integer.parseInt(counter.getText().toString().replace(" %", ""));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        int later = Integer.parseInt(counter.getText().toString().replace(" %", ""));
        assertTrue(first > 0 && later > first);

        // 4900 then 100 ms of looper time bracket a 5000 ms delay: nothing has started just before
        // it, and the intent is there at it.
        shadowOf(Looper.getMainLooper()).idleFor(4900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(Choose_Activity_new.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingBeforeFiveSecondsOpensNothing() {
        ActivityController<Splaish_Act> splash = Robolectric.buildActivity(Splaish_Act.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Even after the full 5 s, a splash that was backed out of and destroyed must have started
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
