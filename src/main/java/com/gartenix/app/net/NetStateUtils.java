/*
 * Reports whether the device has a connected active network, asking ConnectivityManager through
 * the app's stored context; a missing service and no active network both count as offline.
 */
package com.gartenix.app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartenix.app.MyApp;

/**
 * Network state: every request is guarded by isHasNet.
 */
public class NetStateUtils {

    public static boolean isHasNet() {
        ConnectivityManager manager = (ConnectivityManager) MyApp.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
