package my.gardatra.mp3quran.business;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

/**
 * Static helpers that classify the active network and decide whether downloading may proceed.
 */
public class InternetChecker {
    private static final String TAG = InternetChecker.class.getSimpleName();

    public static NetworkTypes currentNetworkType;

    public static boolean isConnectedMobile(Context context) {
        return getNetwork(context) == NetworkTypes.MOBILE_NETWORK;
    }

    public static boolean isConnectedWifi(Context context) {
        return getNetwork(context) == NetworkTypes.WIFI;
    }

    /**
     * Only a connected active network counts. Wi-Fi, any cellular subtype, and every other
     * connected network map to WIFI, MOBILE_NETWORK and UNKNOWN respectively.
     */
    public static NetworkTypes getNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkTypes.WIFI;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Cellular subtypes not listed here, including newer ones, are treated as mobile
                // too, so isConnectedMobile is true for them.
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    default:
                        return NetworkTypes.MOBILE_NETWORK;
                }
            }
            return NetworkTypes.UNKNOWN;
        } else {
            return NetworkTypes.NO_CONNECTION;
        }
    }

    /**
     * high level approach to return network status and
     * determine if app is allowed to download while on mobile data
     *
     * @param context
     * @return true: app can continue to run, false: app will be blocked
     */
    public static boolean validateNetworkConnection(final Context context) {
        // Wi-Fi is always allowed. Mobile is allowed only when the mobile-data setting is true.
        // Every other path ends in false.
        if (isConnectedWifi(context)) {
            Log.d(TAG, "net> wifi connected");
            return true;
        } else if (isConnectedMobile(context)) {
            // check mobile data settings
            if (ApiPreferences.getInstance(context).getBoolean(context.getString(R.string.settings_mobile_data))) {
                Log.d(TAG, "net> mobile not allowed");
                return true;
            } else {
                Log.d(TAG, "net> mobile connected");
                return false;
            }
        } else if (isMobileDataEnabled(context)) {
            // check mobile data settings
            if (!ApiPreferences.getInstance(context).getBoolean(context.getString(R.string.settings_mobile_data))) {
                Log.d(TAG, "net> mobile data enabled, no connection");
                return false;
            }
        }

        Log.e(TAG, "net> no connection");
        return false;
    }

    /**
     * Reads a non-public ConnectivityManager method through reflection. Any failure is printed and
     * leaves the result false.
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean mobileDataEnabled = false; // Assume disabled
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            // Some problem accessible private API
            e.printStackTrace();
        }
        return mobileDataEnabled;
    }

    /**
     * get error string based on result status code
     */
    public static String handleNetworkStatusCode(Context context, int statusCodde) {
        // Only 4xx codes map to network_error. Every other code, 2xx and 5xx included, maps to
        // service_unavailable.
        if (statusCodde >= 400 && statusCodde < 500) {

            return context.getString(R.string.network_error);
        } else {
            return context.getString(R.string.service_unavailable);
        }
    }

    public interface NetworkValidationResponse {
        void success();

        void error(String errorMsg);
    }
}
