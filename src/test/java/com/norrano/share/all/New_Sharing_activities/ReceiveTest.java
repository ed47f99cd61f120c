package com.norrano.share.all.New_Sharing_activities;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrano.share.all.MainActivityTest;
import com.norrano.share.all.R;
import com.norrano.share.all.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The receiving screen, with the hotspot coming up set through Robolectric's shadows and files
 * sent from this machine with DataSender.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {

    /** Keeps the items a receiver ends, in order. */
    static class Ended implements DataTransferListener {
        /**
         * Items arrive in the background, so tests read this only after waiting.
         */
        final List<MediaItem> items = new ArrayList<>();

        public void onBegin(MediaItem item) {
        }

        public void onProgress(MediaItem item, long fileSize, long bytesWritten) {
        }

        public void onEnd(MediaItem item) {
            items.add(item);
        }
    }

    File store, outbox;

    @Before
    public void setUp() {
        Utils.finallist_pf_files.clear();
        // increment indexes finallist_pf_files and must restart at zero along with the emptied
        // list.
        Utils.increment = 0;
        store = new File(Environment.getExternalStorageDirectory(), "SHAREALL");
        outbox = new File(Environment.getExternalStorageDirectory(), "outbox");
    }

    private File file(String name, int size) throws IOException {
        return MainActivityTest.file(outbox, name, size);
    }

    private static List<MediaItem> send(File... files) throws IOException {
        List<MediaItem> items = new ArrayList<>();
        for (File file : files) {
            items.add(new MediaItem(file));
        }
        // The sender gets its own listener; only what the receiving side ends is checked.
        new DataSender("127.0.0.1", new Ended()).send(items);
        return items;
    }

    private static void hotspotUp(Context context, String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiApConfiguration(config);
        // The action, extra key and 13 match WifiApManager's WIFI_AP_STATE_CHANGED_ACTION,
        // EXTRA_WIFI_AP_STATE and WIFI_AP_STATE_ENABLED, so a WifiApManager receiver reports the
        // hotspot as enabled.
        context.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivesIntoShareAllListsAndOpensTheFiles() throws Exception {
        final Creatinhhotpost receiving = Robolectric.buildActivity(Creatinhhotpost.class).setup().get();
        // Before any hotspot event, the status text already reads as created.
        assertEquals("wifi hotspot created....", ((TextView) receiving.findViewById(R.id.wifi_info)).getText().toString());
        hotspotUp(receiving, "SHARE_ALL_phone");
        hotspotUp(receiving, "SHARE_ALL_phone"); // each enabled event makes a new receiver on the port
        // The name shown comes from the configuration stored in hotspotUp.
        assertEquals("SHARE_ALL_phone", ((TextView) receiving.findViewById(R.id.hotspot_name)).getText().toString());

        // Sizes differ, so the song's 30000 bytes can be checked in its row.
        File jpg = file("photo.jpg", 20000), mp3 = file("song.mp3", 30000), pdf = file("guide.pdf", 100), apk = file("app.apk", 5000);
        send(jpg, mp3, pdf, apk);
        final ListView received = receiving.findViewById(R.id.media_list_view1);
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter appears once the first file arrives; a count of four means every
                // send is listed.
                return received.getAdapter() != null && received.getAdapter().getCount() == 4;
            }
        });

        // SHAREALL is fixed when Creatinhhotpost loads, under the first test's external storage.
        File shareAll = Utils.finallist_pf_files.get(0).getParentFile();
        assertEquals("SHAREALL", shareAll.getName());
        // Files land in SHAREALL in arrival order, with the pdf under Documents.
        assertEquals(Arrays.asList(new File(shareAll, "photo.jpg"), new File(shareAll, "song.mp3"),
                new File(shareAll, "Documents/guide.pdf"), new File(shareAll, "app.apk")), Utils.finallist_pf_files);
        File[] sent = {jpg, mp3, pdf, apk};
        for (int i = 0; i < sent.length; i++) {
            // Each received file must match its sent file byte for byte.
            assertArrayEquals(Files.readAllBytes(sent[i].toPath()), Files.readAllBytes(Utils.finallist_pf_files.get(i).toPath()));
        }
        // Once files arrive, the progress area and title show and the content view hides.
        assertEquals(View.VISIBLE, receiving.findViewById(R.id.progrezzbars).getVisibility());
        assertEquals(View.VISIBLE, receiving.findViewById(R.id.text_title1).getVisibility());
        assertEquals(View.GONE, receiving.findViewById(R.id.content).getVisibility());
        assertEquals(4, ((ListView) receiving.findViewById(R.id.media_list_view)).getAdapter().getCount());

        // Row 1 is the song; a fresh row is built by passing a null convertView.
        View row = received.getAdapter().getView(1, null, received);
        assertEquals("song.mp3", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        assertEquals(Formatter.formatFileSize(receiving, 30000), ((TextView) row.findViewById(R.id.text_detail)).getText().toString());

        // Row 2, the pdf, is skipped; rows 0, 1 and 3 open the image, audio and apk types.
        int[] rows = {0, 1, 3};
        String[] types = {"image/*", "audio/*", "application/vnd.android.package-archive"};
        for (int i = 0; i < rows.length; i++) {
            received.performItemClick(row, rows[i], rows[i]);
            Intent view = shadowOf(receiving).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(types[i], view.getType());
            // The data is a plain file URI of the received file.
            assertEquals(Uri.fromFile(Utils.finallist_pf_files.get(rows[i])), view.getData());
        }
        // With no app for the type, the tap tells so and the screen stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        received.performItemClick(row, 0, 0);
        assertEquals("Opps Something went wrong...", ShadowToast.getTextOfLatestToast());

        // Back leaves the screen; the gallery is asked to scan each received file first.
        List<Uri> scanned = new ArrayList<>(), files = new ArrayList<>();
        for (File file : Utils.finallist_pf_files) {
            files.add(Uri.fromFile(file));
        }
        receiving.onBackPressed();
        // Only scan broadcasts are collected, in sending order, and they must match the received
        // files one to one.
        for (Intent broadcast : shadowOf(receiving).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())) {
                scanned.add(broadcast.getData());
            }
        }
        assertEquals(files, scanned);
        assertTrue(receiving.isFinishing());
        // Leaving resets the shared state, so the next receive starts empty.
        assertTrue(Utils.finallist_pf_files.isEmpty() && Utils.EXTRA_ARRAY_LIST.isEmpty() && Utils.increment == 0);
    }

    @Test
    public void receiverRebuildsEachItemFromItsHeader() throws Exception {
        Ended ended = new Ended();
        // A receiver with no screen still appends to Utils.finallist_pf_files, which is what the
        // wait below watches.
        new DataReceiver(store.getPath(), ended);
        // A zero-byte file checks that an empty body still ends and is written.
        final File txt = file("notes.txt", 0);
        final List<MediaItem> sent = send(txt, file("clip.mp4", 70000));
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return Utils.finallist_pf_files.size() == 2;
            }
        });
        for (int i = 0; i < 2; i++) {
            MediaItem in = ended.items.get(i), out = sent.get(i);
            assertEquals(out.mId, in.mId);
            assertEquals(out.mSize, in.mSize);
            assertEquals(out.mTitle, in.mTitle);
            assertEquals(out.mData, in.mData);
            // Only id, size, title and data survive the trip; mMimeType comes back null.
            assertNull(in.mMimeType);
        }
        // A .txt lands under Documents, while the .mp4 stays at the top of the store.
        assertEquals(Arrays.asList(new File(store, "Documents/notes.txt"), new File(store, "clip.mp4")), Utils.finallist_pf_files);
        assertEquals(0, new File(store, "Documents/notes.txt").length());

        // A file of 2 GiB or more keeps its size.
        Properties header = new Properties();
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so the size must be parsed as a long
        // to keep it.
        header.setProperty(MediaStore.MediaColumns.SIZE, "3000000000");
        assertEquals(3000000000L, new MediaItem(header).mSize);
    }

    @Test
    public void progressIsThePercentOfTheFileWritten() throws Exception {
        Creatinhhotpost receiving = Robolectric.buildActivity(Creatinhhotpost.class).setup().get();
        MediaItem item = new MediaItem(file("big.bin", 2048));
        // An item the adapter already holds keeps its one row.
        MediaListAdapter_recieving adapter = new MediaListAdapter_recieving(receiving, Arrays.asList(item), false);
        adapter.onBegin(item);
        // 512 of 2048 bytes is 512 * 100 / 2048 = 25 percent, and the screen's static myprogress
        // bar shows the same value.
        adapter.onProgress(item, 2048, 512);
        assertEquals(1, adapter.getCount());
        assertEquals(25, adapter.getItem(0).mProgress);
        assertEquals(25, Creatinhhotpost.myprogress.getProgress());
    }

    @Test
    public void asksForTheWriteSettingsGrantAndLeavesWithoutIt() {
        Context app = RuntimeEnvironment.getApplication();
        // MODE_ERRORED for OP_WRITE_SETTINGS makes the grant look missing, so the screen asks for
        // it on start.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Creatinhhotpost receiving = Robolectric.buildActivity(Creatinhhotpost.class).setup().get();
        // The screen's prompt is the latest dialog shown, a support-library AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Declining the grant finishes the screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(receiving.isFinishing());
    }
}
