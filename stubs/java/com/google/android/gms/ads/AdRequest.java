/*
 * Stand-in for Google Mobile Ads (AdMob, its older API: com.google.android.gms.ads), which is not
 * served and is an ad service. Written for this project from the calls its code makes; see
 * README.md, "Stand-ins (stubs/)". No ad ever fills: every load ends in a failure.
 */
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing. */
public class AdRequest {
    /** The code that every load here fails with: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
