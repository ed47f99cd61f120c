/*
 * Runs a receive screen that tries to start a Wi-Fi hotspot as soon as it opens, so another device
 * can send files that a DataReceiver stores under a SHAREALL folder on external storage.
 * WifiApManager reports back through the WifiStateListener callbacks, and onWifiApStateChanged
 * reacts to the enabled state by showing the SSID, locking the buttons and creating a fresh
 * adapter and DataReceiver. Received files are shared through static state:
 * Utils.finallist_pf_files lists the files, and the static views let progressChange update the
 * screen. Tapping a row of media_list_view1 opens that file in another app, chosen by its
 * extension. Leaving by back press or destroy asks the media scanner to index the files before the
 * shared lists are cleared, and onResume asks for the write-settings permission on Android 6.0 and
 * later.
 */
package com.norrano.share.all.New_Sharing_activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUriExposedException;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norrano.share.all.R;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class Creatinhhotpost extends AppCompatActivity implements
        WifiApManager.WifiStateListener {

    public static int count =0;
    AdView adView;
    InterstitialAd mInterstitialAd;

    private boolean mWifiApEnable;
    private Button mWifiEnableButton;
    private Button mWifiReceiveButton;
    private TextView mInfo;

    // Data Receiver
    private DataReceiver mDataReceiver;
    public static MediaListAdapter_recieving mReceiverMediaListAdapter;
    private WifiApManager mWifiApManager;
    private DataSender mDataSender;


    static RippleTrasnfer rippleTrasnfer;
    public  static Custom_Adapter adapter;
    public static Creatinhhotpost wifishare_obj;


    Boolean device_image_is_Visible = false;
    public static ListView media_list_view1;
    public static TextView text_detail1;
    public static TextView text_title1;
    public static ListView mListView;
    static ProgressBar myprogress;
    public static boolean sendcheck = true;

    // ARRAYLIST OF FILES SHOW IN LISTVIEW
    public static ArrayList<RecevingModel> list = new ArrayList<>();
    final Handler handler = new Handler();

    /**
     * Computed once when the class loads: the absolute external storage path, a separator, then
     * SHAREALL. It is passed to each new DataReceiver as the folder for received files.
     */
    private static final String STORE_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + File.separatorChar
            + "SHAREALL";

    public static Drawable APKicon = null;
    /**
     * Last value accepted by progressChange, which skips repeats. It is static, so it keeps its
     * value across activity instances, and onCreate does not reset it.
     */
    public static int lastupdate = 0;


    ServerSocket serverSocket;
    static final int SocketServerPORT = 8080;
    /**
     * Set when the user is sent to the write-settings screen. onResume then starts the hotspot
     * once the permission is granted.
     */
    Boolean goto_settings=false;
    Boolean notfinish=false;

    public Creatinhhotpost() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // permitAll lifts every StrictMode thread rule, so disk and network calls on the main
        // thread cause no StrictMode penalty.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.reactivty_recieving);
        // Both shared lists are emptied so a new session shows no files from an earlier one. Row
        // positions in media_list_view1 and the thumbnails in Custom_Adapter index
        // Utils.finallist_pf_files, so it must stay in row order.
        Utils.finallist_pf_files.clear();
        list.clear();
        myprogress = (ProgressBar) findViewById(R.id.progrezzbars);

        // The interstitial has to exist before onBackPressed, which calls isLoaded on it without a
        // null check.
        ads_loading();

        mWifiEnableButton = (Button) findViewById(R.id.wifi_enable);

        mWifiReceiveButton = (Button) findViewById(R.id.wifi_receive);

        mListView = (ListView) findViewById(R.id.media_list_view);
        media_list_view1 = (ListView) findViewById(R.id.media_list_view1);
        // The activity is passed as both the Context and the listener, so hotspot and scan events
        // come back to the callbacks below.
        mWifiApManager = new WifiApManager(this, this);

        // Must be looked up before the hotspot is enabled, because onWifiApStateChanged writes the
        // SSID into it.
        hotspot_name = (TextView) findViewById(R.id.hotspot_name);

        rippleTrasnfer = (RippleTrasnfer) findViewById(R.id.content);
        // wifi_info
        mInfo = (TextView) findViewById(R.id.wifi_info);
        text_detail1 = (TextView) findViewById(R.id.text_detail1);
        text_title1 = (TextView) findViewById(R.id.text_title1);






        mWifiEnableButton.setText(mWifiApEnable ? "Turn off hot spots" : "Create a hot spot to receive data");
        mWifiEnableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag and then starts or stops the hotspot to match it. The
                // status line reports whether startWifiAp returned true.
                mWifiApEnable = !mWifiApEnable;
                mWifiEnableButton.setText(mWifiApEnable ? "Turn off hot spots" :
                        "Create a hot spot to receive data");
                if (mWifiApEnable) {
                    mInfo.setText(mWifiApManager.startWifiAp() ? "wifi hotspot created...." :

                            "wifi hotspot created failed");
                } else {
                    mWifiApManager.stopWifiAp();

                    mInfo.setText("WIFI hotspot is closed，Can not receive data");
                }
            }
        });
        mWifiReceiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results arrive later through onScanFinished. Here only the status text changes.
                mWifiApManager.startScan();
                mInfo.setText("Scanning wifi hotspot");
            }
        });

        // The field starts as false, so on a new instance this flip makes it true. The button
        // reads "Turn off hot spots", and the hotspot start is tried right away without a click.
        mWifiApEnable = !mWifiApEnable;
        mWifiEnableButton.setText(!mWifiApEnable ? "Create a hot spot to receive data" :

                "Turn off hot spots");
        if (mWifiApEnable) {
            mInfo.setText(mWifiApManager.startWifiAp() ? "wifi hotspot created...." :
                    "wifi hotspot created failed");
        } else {
            mWifiApManager.stopWifiAp();
            mInfo.setText("WIFI hotspot is closed，Can not receive data");
        }


        rippleTrasnfer.setVisibility(View.VISIBLE);
        rippleTrasnfer.startRippleAnimation();


        // The tapped position is used as an index into Utils.finallist_pf_files, not into the
        // adapter's own data.
        media_list_view1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                File file = Utils.finallist_pf_files.get(position);

                // The extension is compared without regard to case. Extensions not listed below do
                // nothing when clicked. A file that no app can open shows a message.
                String ext = Utils.getFileExtension(String.valueOf(Utils.finallist_pf_files.get(position)));
                try {
                if (ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("avi") || ext.equalsIgnoreCase("mp4")) {

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "video/mp4");
                    startActivity(intent);

                } else if (ext.equalsIgnoreCase("aac") || ext.equalsIgnoreCase("flac") || ext.equalsIgnoreCase("ogg") ||
                        ext.equalsIgnoreCase("mid") || ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("xmf") ||
                        ext.equalsIgnoreCase("wav")) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                    startActivity(intent);
                } else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("JPG") || ext.equalsIgnoreCase("png")) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                    startActivity(intent);
                } else if (ext.equalsIgnoreCase("apk")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            // NEW_TASK makes the installer open in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (FileUriExposedException ex) {

                            Toast.makeText(Creatinhhotpost.this, "Opps Something went wrong...", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            Toast.makeText(Creatinhhotpost.this, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (ext.equalsIgnoreCase("txt") || ext.equalsIgnoreCase("doc")) {

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);

                    intent.setDataAndType(Uri.fromFile(file), "text/plain");
                    startActivity(intent);

                } else if(ext.equalsIgnoreCase("zip")){
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/zip");
                    startActivity(intent);

                }
                } catch (Exception e) {
                    Toast.makeText(Creatinhhotpost.this, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Paired with unregisterReceiver in onDestroy. A broadcast must carry exactly
        // ACTION_UPDATE_RECEIVER to reach mReceiver.
        registerReceiver(mReceiver,new IntentFilter(ACTION_UPDATE_RECEIVER));
    }

    /**
     * Builds a default ad request and starts loading. isLoaded stays false until the load
     * finishes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Creates the interstitial with the unit id from the string resources and starts its first
     * load. No further load is requested in this class.
     */
    private void ads_loading() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        requestNewInterstitial();
    }

    TextView hotspot_name;

    public static Creatinhhotpost getWifi_obj() {
        return wifishare_obj;
    }


    @Override
    public void onWifiApStateChanged(int state) {
        // The configuration is read for every state, but it is only used when the state is enabled
        // and the configuration is not null.
        WifiConfiguration config = mWifiApManager.getWifiApConfiguration();
        if (state == WifiApManager.WIFI_AP_STATE_ENABLED) {
            if (config != null) {
                hotspot_name.setText(config.SSID);
                mWifiEnableButton.setEnabled(false);
                mWifiReceiveButton.setEnabled(false);
                // Both fields are cleared first, so the null checks below always pass. Each
                // enabled event therefore builds a new adapter and a new DataReceiver, which
                // replaces the previous ones.
                mReceiverMediaListAdapter = null;
                mDataReceiver = null;
                if (mReceiverMediaListAdapter == null) {
                    mReceiverMediaListAdapter = new MediaListAdapter_recieving(this, null, false);
                    mListView.setAdapter(mReceiverMediaListAdapter);


                    if (mDataReceiver == null) {
                        // The receiver writes files into STORE_DIR and updates the list through
                        // the adapter it is given.
                        mDataReceiver = new DataReceiver(STORE_DIR, mReceiverMediaListAdapter);
                         }

                }
            }


        }
    }

    @Override
    public void onConnectionPreparing(String bssid) {
        // The BSSID is joined to the text with no space between them.
        Toast.makeText(this, bssid + "Creating Hotspot", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectNetworkFailed(NetworkInfo info) {
    }

    @Override
    public void onConnectNetworkSucceeded(NetworkInfo info, WifiInfo wifiInfo) {
        if (!wifiInfo.getSSID().contains("SHARE_ALL_")) {
            return;
        }

    }

private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (ACTION_UPDATE_RECEIVER.equals(action)) {       }
    }
};

    @Override
    public void onScanFinished(List<ScanResult> results) {

    }

    @Override
    public void onConnectionPrepared(boolean isChanged, String oldId) {
    }

    /**
     * The gallery scan runs before Utils.finallist_pf_files is cleared, because it reads that
     * list. The Utils counters and lists are reset so the next session starts empty.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        refresh_Gallery();
        unregisterReceiver(mReceiver);
        mWifiApManager.destroy(this);


        Utils.FIRST_TIME=false;
        Utils.finallist_pf_files.clear();
        Utils.EXTRA_ARRAY_LIST.clear();
        Utils.increment=0;



    }

    @Override
    public void onBackPressed() {

// If an interstitial is loaded, it is shown and the cleanup waits for onAdClosed. Otherwise the
// cleanup runs and the activity finishes now. The gallery scan needs the received files, so it runs
// before they are cleared.
if(mInterstitialAd.isLoaded()){
    mInterstitialAd.show();
}else {

    mReceiverMediaListAdapter = null;
    mDataReceiver = null;


    refresh_Gallery();
    Utils.finallist_pf_files.clear();
    Utils.increment=0;
    Utils.EXTRA_ARRAY_LIST.clear();
    finish();
}

        // The listener is attached after show() on every back press and replaces any earlier
        // listener. onAdClosed repeats the else branch's cleanup and finishes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mReceiverMediaListAdapter = null;
                mDataReceiver = null;


                refresh_Gallery();
                Utils.finallist_pf_files.clear();
                Utils.increment=0;
                Utils.EXTRA_ARRAY_LIST.clear();
                finish();
            }
        });

    }

    /**
     * Shared by the IntentFilter in onCreate and the check in mReceiver.
     */
    public static final String ACTION_UPDATE_RECEIVER = "action_update_receiver";

    @Override
    public void onWifiStateChanged(int state, int previous_state) {

    }

    /**
     * Sends one media-scanner broadcast for each received file so it shows up in gallery apps.
     * With an empty list, size() - 1 is -1 and nothing is sent.
     */
    public void refresh_Gallery() {


        for (int i = 0; i <= Utils.finallist_pf_files.size() - 1; i++) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Utils.finallist_pf_files.get(i))));
        }
    }

    @Override
    public void onSupplicantStateChanged(SupplicantState state, int error) {

    }

    @Override
    public void onSupplicantConnectionChanged(boolean connected) {

    }

    @Override
    public void onPickWifiNetwork() {

    }

    @Override
    public void onNetworkIdsChanged() {

    }

    @Override
    public void onRSSIChanged(int newRssi) {

    }


    /**
     * A value equal to the last one returns at once. For example 40 then 40 updates once. A value
     * of 150 only makes the bar visible and sets lastupdate to 150, while the progress and text
     * stay as they were.
     */
    public void progressChange(int value, String s, String b) {

        if (lastupdate == value) {
            return;
        }
        lastupdate = value;
        myprogress.setVisibility(View.VISIBLE);

            // Above 100 the bar is only made visible; the progress and text keep their previous
            // values.
            if (value <= 100) {
                myprogress.setProgress(value);
                text_title1.setText(s);
                text_detail1.setText(b);

        }


    }



    /**
     * The dialog cannot be dismissed by tapping outside it, so the user has to pick a button.
     * DON'T ALLOW closes the activity, and ALLOW opens this app's write-settings page.
     */
    private void showAlert() {


        AlertDialog.Builder builder = new AlertDialog.Builder(Creatinhhotpost.this);
        AlertDialog alert = builder.create();
        alert.setTitle("Hotspot Permission!");
        alert.setCancelable(false);
        alert.setMessage("Please Allow Share All to get this permission in order to work propery");

        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "DON'T ALLOW", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();

            }
        });

        alert.setButton(DialogInterface.BUTTON_POSITIVE, "ALLOW", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The flag is set before the launch, so it stays true even when the launch
                    // fails and the toast is shown.
                    goto_settings = true;
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);


                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Creatinhhotpost.this, "Opps Something went wrong.... please try again ", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(Creatinhhotpost.this, "Opps Something went wrong.... please try again ", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });


        alert.show();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Below Android 6.0 nothing is checked. From 6.0 the dialog appears again on every resume
        // until the permission is granted. After the permission is granted with goto_settings set,
        // the hotspot is started once and the flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(Creatinhhotpost.this)) {
                showAlert();
            } else {
                if (goto_settings) {
                    mWifiApManager.startWifiAp();
                    goto_settings = false;
                }
            }
        }

    }

}
