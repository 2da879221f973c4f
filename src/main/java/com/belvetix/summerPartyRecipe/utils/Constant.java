package com.belvetix.summerPartyRecipe.utils;

/**
 * App-wide values: the detail text size chosen in the settings and the ad unit ids.
 */
public class Constant {
    /**
     * This is mutable and shared, and stays 0 until the settings slider writes a value from 0 to
     * 40.
     */
    public static int TEXT_SIZE = 0;
    public static String banner_ad_id = "summer-party-recipes-banner";
    public static String interstitial_ad_id = "summer-party-recipes-interstitial";
}
