/*
 * Exercises MainActivity's five tabs under Robolectric against data built in setUp: one installed
 * package whose source file is notes.apk, a FakeMediaStore answering MediaStore queries, and loose
 * files for the documents tab. Every test asserts on the static Utils lists, which setUp clears
 * first because they outlive each test. tab pages the ViewPager and fetches the fragment by the
 * tag FragmentPagerAdapter gives it, and documents also waits for background loading. The sending
 * test runs a DataReceiver in the same process and points the Wi-Fi gateway at loopback so the
 * send reaches it.
 */
package com.norrano.share.all;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.norrano.share.all.New_Sharing_activities.DataReceiver;
import com.norrano.share.all.New_Sharing_activities.DataTransferListener;
import com.norrano.share.all.New_Sharing_activities.MediaItem;
import com.norrano.share.all.New_Sharing_activities.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking apps, images, music, videos and documents in MainActivity and sending them, with what a
 * phone would provide (an installed app, MediaStore rows, files in Downloads and the storage root,
 * the Wi-Fi gateway) set up here.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** MediaStore's rows for this test: images, audio and video, each pointing at a real file. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Column order matters: each row in images, audio and video lists path, display name, id
         * and size in this order.
         */
        static final String[] COLUMNS = {"_data", "_display_name", "_id", "_size"};
        /**
         * Static so setUp can fill them before the provider exists; Robolectric creates the
         * provider instance itself.
         */
        static Object[][] images, audio, video;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            // Images and audio are matched exactly; every other URI, video included, gets the
            // video rows.
            Object[][] rows = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images
                    : uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) ? audio : video;
            // projection, selection and sortOrder are ignored; rows come back in array order.
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A file of size bytes that differ from one another and from other names' files. */
    public static File file(File dir, String name, int size) throws IOException {
        // mkdirs creates missing parents and does nothing when the folder already exists.
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        for (int i = 0; i < size; i++) {
            // write keeps only the low 8 bits, so byte i is (31 * i + name length) mod 256; for
            // "a.txt", length 5, the first bytes are 5, 36 and 67.
            out.write(i * 31 + name.length());
        }
        out.close();
        return file;
    }

    MainActivity main;
    ViewPager pager;
    File root, app, jpg1, jpg2, mp3, mp4;

    @Before
    public void setUp() throws IOException {
        // Without this, picks made in an earlier test would show up in this one.
        Utils.EXTRA_ARRAY_LIST.clear();
        Utils.finallist_pf_files.clear();
        root = Environment.getExternalStorageDirectory();
        // 3 * 1024 bytes is what the apps row shows as 3 KB.
        app = file(root, "notes.apk", 3 * 1024);
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.notes";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The row is expected to read plain "Notes", so the markup must not show as text.
        info.applicationInfo.nonLocalizedLabel = Html.fromHtml("<b>Notes</b>"); // a styled label
        // Both source paths point at notes.apk, so picking the app selects that file.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = app.getAbsolutePath();
        // Installed before the activity is built, so the apps tab finds it on its first load.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        File pictures = new File(root, "Pictures");
        jpg1 = file(pictures, "one.jpg", 10);
        jpg2 = file(pictures, "two.jpg", 10);
        mp3 = file(new File(root, "Music"), "song.mp3", 2048);
        // 2048 bytes and 1572864 bytes (1.5 × 1024 × 1024) are what the rows show as 2 KB and 1.5
        // MB.
        mp4 = file(new File(root, "Movies"), "clip.mp4", 1572864);
        // two.jpg is listed first, with the higher id, so the first images row is jpg2; each row's
        // size matches its real file.
        FakeMediaStore.images = new Object[][]{{jpg2.getPath(), "two.jpg", 2, 10}, {jpg1.getPath(), "one.jpg", 1, 10}};
        FakeMediaStore.audio = new Object[][]{{mp3.getPath(), "song.mp3", 3, 2048}};
        FakeMediaStore.video = new Object[][]{{mp4.getPath(), "clip.mp4", 4, 1572864}};
        // Registered under MediaStore's authority so the screen's content queries reach the fake.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);

        // guide.pdf and notes.txt sit in Downloads and backup.zip at the storage root; the
        // documents test expects each in its own grid.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        file(downloads, "guide.pdf", 100);
        file(downloads, "notes.txt", 100);
        file(root, "backup.zip", 100);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.viewpager);
    }

    /**
     * Paging without smooth scroll and then idling lets the pager create the fragment before the
     * lookup; the tag follows FragmentPagerAdapter's format, so the lookup fails if the pager uses
     * another adapter type.
     */
    private View tab(int position) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return fragment.getView();
    }

    /** The documents tab, once its grids are filled from storage in the background. */
    private View documents() throws Exception {
        final View page = tab(4);
        // Each grid gets its adapter once loading finishes, so a null adapter means loading is
        // still running.
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                for (int id : new int[]{R.id.gv, R.id.gv_txt, R.id.gv_zip}) {
                    if (((GridView) page.findViewById(id)).getAdapter() == null) {
                        return false;
                    }
                }
                return true;
            }
        });
        return page;
    }

    private static View row(View page, int recyclerId, int position) {
        // Throws if the position is not bound yet, because the holder is then null.
        return ((RecyclerView) page.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean fabShown() {
        // In these tests the button is visible exactly while something is picked.
        return MainActivity.floatingActionButton.getVisibility() == View.VISIBLE;
    }

    @Test
    public void appsTabListsUserAppsAndTapsToggleThem() {
        View page = tab(0);
        // The app itself is a user app too; the rows follow the package manager's order.
        View row = row(page, R.id.recycler_viewimages, 0);
        if (!((TextView) row.findViewById(R.id.app_name)).getText().toString().equals("Notes")) {
            row = row(page, R.id.recycler_viewimages, 1);
        }
        assertEquals("Notes", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertEquals("3 KB", ((TextView) row.findViewById(R.id.app_size)).getText().toString());
        assertTrue(!fabShown());

        // The first tap adds the apk path to EXTRA_ARRAY_LIST and its File to finallist_pf_files;
        // the second tap removes both.
        row.findViewById(R.id.rl_select).performClick();
        assertEquals(Collections.singletonList(app.getAbsolutePath()), Utils.EXTRA_ARRAY_LIST);
        assertEquals(Collections.singletonList(app), Utils.finallist_pf_files);
        assertTrue(fabShown());

        row.findViewById(R.id.rl_select).performClick();
        assertTrue(Utils.EXTRA_ARRAY_LIST.isEmpty() && Utils.finallist_pf_files.isEmpty());
        assertTrue(!fabShown());
    }

    @Test
    public void imagesTabListsNewestFirstAndSelectsAll() {
        View page = tab(1);
        ((CheckBox) row(page, R.id.recycler_viewimages, 0).findViewById(R.id.chekboz)).performClick();
        assertEquals(Collections.singletonList(jpg2.getPath()), Utils.EXTRA_ARRAY_LIST);

        ((CheckBox) page.findViewById(R.id.seelct_all_checbox)).performClick();
        // Select all keeps jpg2 once and appends jpg1, so no path is listed twice.
        assertEquals(Arrays.asList(jpg2.getPath(), jpg1.getPath()), Utils.EXTRA_ARRAY_LIST);
        ((CheckBox) page.findViewById(R.id.seelct_all_checbox)).performClick();
        // Unticking select all also drops the earlier single pick.
        assertTrue(Utils.EXTRA_ARRAY_LIST.isEmpty() && Utils.finallist_pf_files.isEmpty());
        assertTrue(!fabShown());
    }

    @Test
    public void musicTabShowsNameAndSizeAndTapSelects() {
        // The row's size comes from the file's 2048 bytes.
        View row = row(tab(2), R.id.recycler_viewmusic, 0);
        assertEquals("song.mp3", ((TextView) row.findViewById(R.id.music_name)).getText().toString());
        assertEquals("2 KB", ((TextView) row.findViewById(R.id.music_size)).getText().toString());
        row.findViewById(R.id.rl_select).performClick();
        assertEquals(Collections.singletonList(mp3), Utils.finallist_pf_files);
        // Tapping the row also ticks its checkbox.
        assertTrue(((CheckBox) row.findViewById(R.id.chekboz)).isChecked() && fabShown());
    }

    @Test
    public void videosTabShowsNameAndSizeAndSelectAllCombinesWithOtherTabs() {
        // Picking a song before opening the videos tab shows that select all only acts on its own
        // tab's files.
        row(tab(2), R.id.recycler_viewmusic, 0).findViewById(R.id.rl_select).performClick();
        View page = tab(3);
        View row = row(page, R.id.recycler_view1, 0);
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.video_name)).getText().toString());
        assertEquals("1.5 MB", ((TextView) row.findViewById(R.id.video_size)).getText().toString());

        ((CheckBox) page.findViewById(R.id.seelct_all_checbox)).performClick();
        // Paths keep pick order: the song first, then the video.
        assertEquals(Arrays.asList(mp3.getPath(), mp4.getPath()), Utils.EXTRA_ARRAY_LIST);
        ((CheckBox) page.findViewById(R.id.seelct_all_checbox)).performClick();
        // Unticking select all removes only the video; the song stays, and so does the button.
        assertEquals(Collections.singletonList(mp3.getPath()), Utils.EXTRA_ARRAY_LIST);
        assertTrue(fabShown());
    }

    @Test
    public void documentsTabOpensEachGridAndClosesIt() throws Exception {
        View page = documents();
        GridView pdfs = page.findViewById(R.id.gv);
        // Opening a category hides main_linear_layout and shows that category's grid.
        View categories = page.findViewById(R.id.main_linear_layout);

        page.findViewById(R.id.send_filez_ebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pdfs.getVisibility() == View.VISIBLE && categories.getVisibility() == View.GONE);
        // guide.pdf is the only pdf set up, so the grid has one child.
        assertEquals(1, pdfs.getChildCount());
        pdfs.getChildAt(0).performClick();
        assertEquals(Collections.singletonList(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "guide.pdf").getAbsolutePath()), Utils.EXTRA_ARRAY_LIST);
        assertTrue(fabShown());
        // A back key sent to the page closes the open grid and shows the categories again.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(pdfs.getVisibility() == View.GONE && categories.getVisibility() == View.VISIBLE);

        page.findViewById(R.id.send_filez_zip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView zips = page.findViewById(R.id.gv_zip);
        assertEquals("backup.zip", ((TextView) zips.getChildAt(0).findViewById(R.id.zip_txt)).getText().toString());
        // filez_txtview also returns to the categories.
        page.findViewById(R.id.filez_txtview).performClick();
        assertTrue(zips.getVisibility() == View.GONE && categories.getVisibility() == View.VISIBLE);

        page.findViewById(R.id.send_filez_documents).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView texts = page.findViewById(R.id.gv_txt);
        assertEquals("notes.txt", ((TextView) texts.getChildAt(0).findViewById(R.id.txt_txt)).getText().toString());
    }

    @Test
    public void buttonSendsThePickedFilesToTheGateway() throws Exception {
        // Picks come from two tabs, the song and guide.pdf, so both must arrive.
        row(tab(2), R.id.recycler_viewmusic, 0).findViewById(R.id.rl_select).performClick();
        View page = documents();
        page.findViewById(R.id.send_filez_ebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) page.findViewById(R.id.gv)).getChildAt(0).performClick();

        // Created before the button is pressed so it is listening when the send starts; it writes
        // into inbox and counts finished items.
        final File inbox = new File(root, "inbox");
        final int[] ended = {0};
        new DataReceiver(inbox.getPath(), new DataTransferListener() {
            public void onBegin(MediaItem item) {
            }

            public void onProgress(MediaItem item, long fileSize, long bytesWritten) {
            }

            public void onEnd(MediaItem item) {
                ended[0]++;
            }
        });
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = 0x0100007F; // 127.0.0.1, as DhcpInfo holds it
        // With the gateway set to loopback, the send goes to the receiver above.
        shadowOf((WifiManager) main.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
        // The send runs in the background, so the test polls until both items end and the pdf's
        // toast has shown.
        MainActivity.floatingActionButton.performClick();
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return ended[0] == 2 && ShadowToast.showedToast("guide.pdf sent");
            }
        });
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "guide.pdf");
        assertTrue(Arrays.equals(Files.readAllBytes(mp3.toPath()), Files.readAllBytes(new File(inbox, "song.mp3").toPath())));
        // The pdf lands under Documents in the inbox, while the song lands at its top level.
        assertTrue(Arrays.equals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(new File(inbox, "Documents/guide.pdf").toPath())));
        assertTrue(ShadowToast.showedToast("song.mp3 sent"));
    }

    @Test
    public void buttonAsksToJoinTheHotspotWithoutAGateway() {
        // No DhcpInfo is set here, so there is no gateway to send to and the button only shows the
        // toast.
        row(tab(2), R.id.recycler_viewmusic, 0).findViewById(R.id.rl_select).performClick();
        MainActivity.floatingActionButton.performClick();
        assertEquals("Join the receiving phone's hotspot first", ShadowToast.getTextOfLatestToast());
    }
}
