/*
 * The sending screen. Five picker fragments sit in a ViewPager with tabs, and fab_text shows the
 * floating button only while Utils.EXTRA_ARRAY_LIST holds something. Pressing the button runs
 * send_files, which takes the Wi-Fi gateway as the receiver's address, wraps each file from
 * Adapter_VideoFolder.SendData in a MediaItem, and hands the list to DataSender on a new thread.
 * Results come back through toast, which posts to the UI thread.
 */
package com.norrano.share.all;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.norrano.share.all.New_Sharing_activities.DataSender;
import com.norrano.share.all.New_Sharing_activities.DataTransferListener;
import com.norrano.share.all.New_Sharing_activities.MediaItem;
import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.just4checkingFragments.fragmentApps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The sending screen: tabs to pick apps, images, music, videos and documents, and a floating
 * button that shows how many are picked and sends them to the phone whose hotspot this one joined.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * It is static so fab_text can reach it without an activity. It is null before the first
     * onCreate and holds the button of the most recently created MainActivity.
     */
    public static FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // These fragments are built on every onCreate. FragmentPagerAdapter calls getItem only for
        // pages it has not restored, so after a recreation the restored fragments are shown
        // instead. The titles must keep the same order and length as fragments.
        final Fragment[] fragments = {new fragmentApps(), new Images(), new Music(), new Vedioz(), new SendFiles()};
        final String[] titles = {"Apps", "Images", "Music", "Videos", "Files"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        // Called before anything is picked, so the button starts hidden while the list is empty.
        fab_text();
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_files();
            }
        });
    }

    /**
     * Shows the button while something is picked and hides it when nothing is.
     */
    public static void fab_text() {
        // Throws NullPointerException if called before onCreate has assigned floatingActionButton.
        floatingActionButton.setVisibility(Utils.EXTRA_ARRAY_LIST.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Draws the number as text on a transparent bitmap just large enough to hold it.
     */
    public static Bitmap textAsBitmap(int number, float textSize, int textColor) {
        String text = String.valueOf(number);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // ascent is negative, so its negation is the distance from the top of the bitmap to the
        // baseline. For example, with ascent -37.2 and descent 9.8 the height is (int)(37.2 + 9.8
        // + 0.5) = 47. The 0.5 rounds to the nearest pixel, and Math.max keeps a zero size from
        // making createBitmap throw.
        float baseline = -paint.ascent();
        int width = Math.max(1, (int) (paint.measureText(text) + 0.5f));
        int height = Math.max(1, (int) (baseline + paint.descent() + 0.5f));
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(image).drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Sends the picked files, in the order they were picked, to the Wi-Fi gateway: the receiving
     * phone whose hotspot this one has joined.
     */
    private void send_files() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // The gateway is 0 when no DHCP lease is held, meaning no network has been joined.
        // formatIpAddress turns the packed int into dotted form.
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            Toast.makeText(this, "Join the receiving phone's hotspot first", Toast.LENGTH_LONG).show();
            return;
        }
        final String host = Formatter.formatIpAddress(dhcpInfo.gateway);
        // Copied into a new list so that picks changed during the send alter neither what is sent
        // nor the index lookup in onEnd.
        final List<File> files = new ArrayList<>(Adapter_VideoFolder.SendData());
        final List<MediaItem> items = new ArrayList<>();
        for (File file : files) {
            items.add(new MediaItem(file));
        }
        final DataSender sender = new DataSender(host, new DataTransferListener() {
            @Override
            public void onBegin(MediaItem item) {
            }

            @Override
            public void onProgress(MediaItem item, long fileSize, long bytesWritten) {
            }

            @Override
            public void onEnd(MediaItem item) {
                // DataSender passes back the same MediaItem objects it was given, and items and
                // files share positions, so indexOf maps the finished item to its File. This runs
                // on the sending thread, hence the toast helper.
                toast(files.get(items.indexOf(item)).getName() + " sent");
            }
        });
        // A socket opened on the main thread throws NetworkOnMainThreadException, so the send runs
        // on its own thread, and every listener callback runs there too.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sender.send(items);
                } catch (IOException e) {
                    // Only IOException is caught. A failure partway through ends the whole send,
                    // and the files after it are not sent.
                    toast("Could not reach the receiving phone: " + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Can be called from any thread; the Toast is always shown on the UI thread.
     */
    private void toast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
