package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener (an ad service, not had here).
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
