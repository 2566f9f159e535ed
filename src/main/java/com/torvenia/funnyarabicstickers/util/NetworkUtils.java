/*
 * Tells whether the device has a connected Wi-Fi or mobile network, using the platform
 * ConnectivityManager.
 */
package com.torvenia.funnyarabicstickers.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.NavigableMap;
import java.util.TreeMap;

public class NetworkUtils {

    private static final NavigableMap<Long, String> unitSuffixes = new TreeMap<>();


    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = null;
        // getSystemService can return null; then both infos stay null and the method returns
        // false.
        if (connectivityManager != null) {
            wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        NetworkInfo mobileNetwork = null;
        if (connectivityManager != null) {
            mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }
        // Wi-Fi is checked first and mobile second; no other network type is asked about.
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }
        return mobileNetwork != null && mobileNetwork.isConnected();
    }
}
