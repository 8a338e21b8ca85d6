/* Stand-in for the ads SDK, which is not served as a jar: its start for the app. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** The stand-in needs no start: its ads are made on the device. */
    public static void initialize(Context context, String applicationId) {
    }
}
