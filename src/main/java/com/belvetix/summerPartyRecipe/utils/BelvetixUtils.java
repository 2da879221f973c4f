/*
 * Holds the promoter server address in a static field that can be changed, plus two device checks:
 * whether a network is connected and whether the screen counts as large.
 */
package com.belvetix.summerPartyRecipe.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BelvetixUtils {
    /**
     * The promoter server's address; by default the stand-in promoter server on this machine.
     */
    public static String WEB_URL = "http://localhost:18080/";

    /**
     * When there is no active network, this returns false instead of failing.
     */
    public static boolean isNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isTablet(Context context) {
        // Only the size bits of screenLayout are compared, so both large and xlarge screens count.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
