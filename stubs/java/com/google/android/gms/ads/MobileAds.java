/*
 * Stand-in for Google Mobile Ads (AdMob, its older API: com.google.android.gms.ads), which is not
 * served and is an ad service. Written for this project from the calls its code makes; see
 * README.md, "Stand-ins (stubs/)". No ad ever fills: every load ends in a failure.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Start-up of the ad service: there is nothing to start. */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
