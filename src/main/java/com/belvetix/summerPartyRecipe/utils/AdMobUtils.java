/*
 * Wraps one interstitial ad so that it shows only once it has loaded and showing is allowed,
 * whichever of the two comes last. The visible flag starts true, so a load that finishes with no
 * other call shows the ad at once.
 */
package com.belvetix.summerPartyRecipe.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial and shows it once it is both loaded and allowed to show.
 */
public class AdMobUtils {
    private final InterstitialAd interstitial;
    private boolean visible = true;

    public AdMobUtils(Activity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(Constant.interstitial_ad_id);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (visible) {
                    interstitial.show();
                }
            }
        });
    }

    public void loadInterstitial() {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Passing false holds back a later load, and passing true shows an ad that loaded while it was
     * held back.
     */
    public void setInterstitialVisible(boolean visible) {
        this.visible = visible;
        if (visible && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
