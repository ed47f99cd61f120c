/*
 * Drives History_Activity under Robolectric over five files written into SHAREALL on external
 * storage, checking each tab's rows, the intent a tap starts, the toast when no app can open a
 * file, and deletion through a confirmation dialog. setUp writes the files before building the
 * activity, so the screen lists them on its first load. row selects a tab and idles the main
 * looper so the single recycler list shows that tab's rows before they are read.
 */
package com.norrano.share.all.MYHistory;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrano.share.all.MainActivityTest;
import com.norrano.share.all.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The history screen over files placed in SHAREALL as if received.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    History_Activity history;
    RecyclerView list;
    File store;

    @Before
    public void setUp() throws IOException {
        store = new File(Environment.getExternalStorageDirectory(), "SHAREALL");
        // Two files sit under Documents, so the documents tab has two rows; every file is 2048
        // bytes, which the music row shows as 2 KB.
        for (String name : new String[]{"pic.jpg", "tune.mp3", "app.apk", "Documents/book.pdf", "Documents/readme.txt"}) {
            File file = new File(store, name);
            // MainActivityTest.file creates the parent folder, so Documents need not exist
            // beforehand.
            MainActivityTest.file(file.getParentFile(), file.getName(), 2048);
        }
        history = Robolectric.buildActivity(History_Activity.class).setup().get();
        // The same RecyclerView serves every tab; its contents change with the selected tab.
        list = history.findViewById(R.id.recycler_history);
    }

    private View row(int tab, int position) {
        ((TabLayout) history.findViewById(R.id.tabs)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for a position not laid out, which would
        // throw here; every tab in these tests has at most two rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent tap(View row) {
        row.findViewById(R.id.rl_select).performClick();
        // Gives null if the tap started nothing.
        return shadowOf(history).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabListsAndOpensWhatWasReceived() {
        View image = row(0, 0);
        assertEquals("pic.jpg", text(image, R.id.title_image));
        assertEquals("image/*", tap(image).getType());

        View song = row(1, 0);
        assertEquals("tune.mp3", text(song, R.id.music_name));
        assertEquals("2 KB", text(song, R.id.music_size));
        assertEquals("audio/*", tap(song).getType());

        View pdf = row(2, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // The test does not fix the order of the two documents, so it takes whichever row holds
        // book.pdf.
        if (!text(pdf, R.id.video_name).equals("book.pdf")) {
            pdf = row(2, 1);
        }
        Intent open = tap(pdf);
        assertEquals("application/pdf", open.getType());
        // The data URI's path is the document's absolute path under SHAREALL.
        assertEquals(new File(store, "Documents/book.pdf").getAbsolutePath(), open.getData().getPath());

        View app = row(3, 0);
        assertEquals("app.apk", text(app, R.id.app_name));
        Intent install = tap(app);
        // Apps open with an install intent over a content URI from the app's provider, with read
        // permission granted so the installer can read it.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("com.norrano.share.all.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void openingWithNoAppForTheTypeTellsSo() {
        // checkActivities(true) makes startActivity throw when no activity matches, and none is
        // registered here, which is what brings up the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only the images and music tabs are checked.
        for (int tab = 0; tab < 2; tab++) {
            tap(row(tab, 0));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Application found to open this file"));
        }
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsRow() {
        View song = row(1, 0);
        song.findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling must leave the file in place.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(store, "tune.mp3").exists());

        // The same row view is clicked again; confirming removes the file, and the list empties
        // because tune.mp3 was the only song.
        song.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(store, "tune.mp3").exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
