/*
 * Turns the system's active-network record into a NetworkType. getNetworkType maps no network or
 * an idle one to NET_NO, Wi-Fi to NET_WIFI, the listed mobile subtypes to NET_2G or NET_3G, and
 * everything else to NET_UNKNOWN. onReceive passes that value to every object in the static
 * listeners list. isConnected reuses the same mapping through a throwaway instance, so any result
 * other than NET_NO, NET_UNKNOWN included, counts as connected.
 */
package com.zalrovel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zalrovel.ui.NetworkChangeListener;
import com.zalrovel.ui.NetworkType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Classifies the active network and passes the result to every registered listener.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * This static list is shared by all instances. It is iterated in onReceive, so changing it
     * from a callback throws ConcurrentModificationException.
     */
    public static List listeners = new ArrayList();

    /**
     * isConnected creates instances through this constructor; no state is kept, so every instance
     * behaves alike.
     */
    public ConnectivityReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            // Elements are cast to NetworkChangeListener, so an element of any other type throws
            // ClassCastException, and the listeners after it are not told.
            NetworkChangeListener listener = (NetworkChangeListener) iterator.next();
            // getNetworkType runs once per listener, so ConnectivityManager is queried again for
            // each one.
            listener.onNetworkChanged(getNetworkType(context));
        }
    }

    public static boolean isConnected(Context context) {
        // getNetworkType is an instance method, so a fresh instance is made just to call it.
        return new ConnectivityReceiver().getNetworkType(context) != NetworkType.NET_NO;
    }

    public NetworkType getNetworkType(Context context) {
        ConnectivityManager connectivityManager = null;
        NetworkType networkType = null;
        // The given context must supply the connectivity service; the result is used without a
        // null check.
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is neither connected nor connecting, reports NET_NO.
        if (info != null && info.isConnectedOrConnecting()) {
            // Example: a connected TYPE_WIFI network gives NET_WIFI, whatever its subtype.
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = NetworkType.NET_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // Only the listed mobile subtypes are mapped. Others, such as LTE, fall to
                    // NET_UNKNOWN.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN: {
                            // Example: an EDGE link that is still connecting already reports
                            // NET_2G, because isConnectedOrConnecting is true in both states.
                            networkType = NetworkType.NET_2G;
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA: {
                            // Example: a connected HSPA link gives NET_3G.
                            networkType = NetworkType.NET_3G;
                            break;
                        }
                        default:
                            networkType = NetworkType.NET_UNKNOWN;
                            break;
                    }
                    break;
                // Connection types other than Wi-Fi and mobile, such as Ethernet, report
                // NET_UNKNOWN.
                default:
                    networkType = NetworkType.NET_UNKNOWN;
            }
        } else {
            networkType = NetworkType.NET_NO;
        }
        // Every branch assigns networkType, so the result is never null.
        return networkType;
    }

}
