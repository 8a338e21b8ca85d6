package com.brivovia.rummy;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK for the app before its first ad is loaded.
 */
public final class AdHelper {

    private AdHelper() {
    }

    public static void initialize(String adUnitId, Context context) {
        MobileAds.initialize(context, adUnitId);
    }
}
