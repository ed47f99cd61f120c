/*
 * Checks that each of the choose screen's three buttons starts its own screen: send opens
 * MainActivity, receive opens Creatinhhotpost, history opens History_Activity.
 */
package com.norrano.share.all;

import com.norrano.share.all.MYHistory.History_Activity;
import com.norrano.share.all.New_Sharing_activities.Creatinhhotpost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseTest {

    @Test
    public void eachButtonOpensItsScreen() {
        Choose_Activity_new choose = Robolectric.buildActivity(Choose_Activity_new.class).setup().get();
        // buttons and screens are parallel arrays; index i of one must match index i of the other.
        int[] buttons = {R.id.send, R.id.receive, R.id.history};
        Class<?>[] screens = {MainActivity.class, Creatinhhotpost.class, History_Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            choose.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the recorded intent, so each pass reads only what its
            // own click started.
            assertEquals(screens[i].getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
