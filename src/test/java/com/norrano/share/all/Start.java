/*
 * Runs the app for reading its output: the package manager's launch intent names the first
 * activity, launch() builds it through setup(), and print() walks its window's view tree. After
 * one real second and 5 s of looper time, the first intent that activity asked to start, if any,
 * is launched the same way and printed. With none, the first activity is printed again.
 */
package com.norrano.share.all;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric, the host, launches the app's launcher activity as Android
 * would, lets the splash's 5 s pass, starts what the app asked to start and prints which
 * activity now shows and its visible texts. It checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = launch(launch);
        print(shown);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null) {
            shown = launch(next);
        }
        print(shown);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The component's class must load and extend Activity, or asSubclass throws
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("Showing: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown() is false when this view or any ancestor is hidden, so returning here skips
        // that whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
