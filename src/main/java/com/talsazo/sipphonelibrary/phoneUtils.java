/*
 * Helpers for the SIP phone: a list copy of the core's calls, and a test of whether the active
 * network is fast enough.
 */
package com.talsazo.sipphonelibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class phoneUtils {

    public static List<LinphoneCall> getLinphoneCalls(LinphoneCore lc) {
        // The core's calls are copied into an ArrayList, so callers can add or remove entries
        // without touching the core's array.
        return new ArrayList<>(Arrays.asList(lc.getCalls()));
    }

    /**
     * Wi-Fi and Ethernet count as high bandwidth, and so does mobile data faster than 2G.
     */
    public static boolean isHighBandwidthConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // Without a connected active network the answer is false.
            return false;
        }
        // Any connected type other than mobile data, such as Wi-Fi or Ethernet, is taken as fast.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        // The listed mobile subtypes are 2G ones and give false; any other subtype, including an
        // unknown one, gives true.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }
}
