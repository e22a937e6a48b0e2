package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's MobileAds, which is not served: only the member the app calls.
 * It starts no ad service.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
