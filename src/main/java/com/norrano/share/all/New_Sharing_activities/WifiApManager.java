/*
 * Wraps the system WifiManager to bring a hotspot up and down and to pass Wi-Fi broadcasts on. The
 * constructor registers one receiver for every action it handles, and each broadcast becomes one
 * call on the listener given to it. startWifiAp tries the hidden reflective call first and falls
 * back to a local-only hotspot; whether a reservation is held then decides how stopWifiAp and
 * getWifiApConfiguration behave. destroy must be called with the same context to stop the hotspot
 * and unregister the receiver.
 */
package com.norrano.share.all.New_Sharing_activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Opens and closes this phone's Wi-Fi hotspot and hands the system's Wi-Fi broadcasts to a
 * WifiStateListener.
 */
public class WifiApManager {

    /** Android's soft-AP "enabled" state, as carried by WIFI_AP_STATE_CHANGED_ACTION. */
    public static final int WIFI_AP_STATE_ENABLED = 13;
    /**
     * Spelled out as strings because they are not in the public SDK; the receiver compares actions
     * against this exact text, so a mismatch would drop every hotspot state event.
     */
    static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    /**
     * Only reaches the reflective path; the local-only fallback never receives this configuration,
     * so its hotspot name is chosen by the system.
     */
    static final String SSID_PREFIX = "SHARE_ALL_";

    /**
     * Receives each broadcast the receiver below handles, already unpacked from its extras.
     */
    public interface WifiStateListener {
        void onWifiApStateChanged(int state);

        void onConnectionPreparing(String bssid);

        void onConnectNetworkFailed(NetworkInfo info);

        void onConnectNetworkSucceeded(NetworkInfo info, WifiInfo wifiInfo);

        void onScanFinished(List<ScanResult> results);

        void onConnectionPrepared(boolean isChanged, String oldId);

        void onWifiStateChanged(int state, int previous_state);

        void onSupplicantStateChanged(SupplicantState state, int error);

        void onSupplicantConnectionChanged(boolean connected);

        void onPickWifiNetwork();

        void onNetworkIdsChanged();

        void onRSSIChanged(int newRssi);
    }

    private final WifiManager mWifiManager;
    private final WifiStateListener mListener;
    /**
     * Set later by onStarted, so it stays null between startWifiAp returning true and the system
     * starting the hotspot; while non-null it marks the local-only path for stopWifiAp and
     * getWifiApConfiguration.
     */
    private WifiManager.LocalOnlyHotspotReservation mReservation;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WIFI_AP_STATE_CHANGED_ACTION.equals(action)) {
                // -1 stands for a broadcast without the state extra.
                mListener.onWifiApStateChanged(intent.getIntExtra(EXTRA_WIFI_AP_STATE, -1));
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                mListener.onWifiStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1),
                        intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, -1));
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                // Read when the broadcast arrives, so the list is the system's latest, not one
                // tied to a particular startScan call.
                mListener.onScanFinished(mWifiManager.getScanResults());
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                // Only connected and disconnected states reach the listener; intermediate states
                // and a missing NetworkInfo are dropped.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected()) {
                    // getConnectionInfo is read at delivery time, describing the network just
                    // joined.
                    mListener.onConnectNetworkSucceeded(info, mWifiManager.getConnectionInfo());
                } else if (info != null && info.getState() == NetworkInfo.State.DISCONNECTED) {
                    mListener.onConnectNetworkFailed(info);
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // The error extra defaults to 0 when the system sends none.
                mListener.onSupplicantStateChanged(
                        intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE),
                        intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0));
            } else if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
                mListener.onSupplicantConnectionChanged(intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false));
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                mListener.onRSSIChanged(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0));
            } else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
                mListener.onNetworkIdsChanged();
            } else if (WifiManager.ACTION_PICK_WIFI_NETWORK.equals(action)) {
                mListener.onPickWifiNetwork();
            }
        }
    };

    /**
     * Broadcasts start reaching the listener once this returns and keep coming until destroy.
     */
    public WifiApManager(Context context, WifiStateListener listener) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mListener = listener;
        IntentFilter filter = new IntentFilter(WIFI_AP_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        filter.addAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
        // Registered on the context passed in; destroy must get that same context, since
        // unregistering a receiver that was never registered there throws
        // IllegalArgumentException.
        context.registerReceiver(mReceiver, filter);
    }

    /**
     * Asks for an open hotspot named SHARE_ALL_...: through the hidden setWifiApEnabled where the
     * system has it, else (API 26 and later) through a local-only hotspot whose reservation is
     * kept. Returns whether the request went through.
     */
    public boolean startWifiAp() {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = SSID_PREFIX + Build.MODEL;
        // KeyMgmt.NONE makes the network open, so joining needs only the SSID.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        try {
            // Looked up on every call; a system without this method throws NoSuchMethodException,
            // which selects the fallback below.
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // A null result would fail on unboxing and land in the generic catch, returning false;
            // a refusal inside the call arrives wrapped and also returns false.
            return (Boolean) method.invoke(mWifiManager, config, true);
        } catch (NoSuchMethodException e) {
            // Before API 26 there is no local-only hotspot, so nothing else can be tried.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return false;
            }
            try {
                // Returns true as soon as the request is made; onStarted stores the reservation
                // later on the Handler's thread.
                mWifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                    @Override
                    public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                        mReservation = reservation;
                    }
                }, new Handler());
                return true;
            } catch (RuntimeException e1) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Closes what startWifiAp opened.
     */
    public void stopWifiAp() {
        // A held reservation means the local-only path was used; clearing the field makes a second
        // call fall through to the reflective path.
        if (mReservation != null) {
            mReservation.close();
            mReservation = null;
            return;
        }
        try {
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // Any failure here, whether a missing method or a refused call, is swallowed, so
            // stopping is best effort.
            method.invoke(mWifiManager, null, false);
        } catch (Exception e) {
            // No such method: nothing was opened through it.
        }
    }

    /**
     * Results arrive later through SCAN_RESULTS_AVAILABLE_ACTION and onScanFinished, not from this
     * call.
     */
    public void startScan() {
        mWifiManager.startScan();
    }

    /**
     * The local-only hotspot's configuration when one is held, else the system's hotspot
     * configuration, or null.
     */
    public WifiConfiguration getWifiApConfiguration() {
        // While the reservation exists, its configuration carries the name the system gave the
        // local-only hotspot.
        if (mReservation != null) {
            return mReservation.getWifiConfiguration();
        }
        try {
            // Reflective like startWifiAp; any failure, including a missing method, gives null.
            return (WifiConfiguration) mWifiManager.getClass().getMethod("getWifiApConfiguration").invoke(mWifiManager);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stops the hotspot before unregistering; after this the listener gets no more broadcasts, and
     * a second call throws from unregisterReceiver.
     */
    public void destroy(Context context) {
        stopWifiAp();
        context.unregisterReceiver(mReceiver);
    }
}
