// Stand-in for the Google Mobile Ads SDK, an ad service that can't be had here.
package com.google.android.gms.ads;

public class MobileAds {
    static RequestConfiguration requestConfiguration;

    /**
     * Only stored; no stub request reads it.
     */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        MobileAds.requestConfiguration = requestConfiguration;
    }
}
