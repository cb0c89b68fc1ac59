// Stand-in for the Google Mobile Ads SDK, an ad service that can't be had here.
// A test native ad: its headline names the ad unit, and it has every other asset that the app shows.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
    private final String headline;
    private NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(0xFF4CAF50));
    private MediaContent mediaContent = new MediaContent() {
    };

    public UnifiedNativeAd(String adUnitId) {
        this.headline = "Test ad: " + adUnitId;
    }

    public String getHeadline() { return this.headline; }
    /**
     * Fixed values, the same for every ad unit; only the headline varies.
     */
    public String getCallToAction() { return "Install"; }
    public NativeAd.Image getIcon() { return this.icon; }
    public String getPrice() { return "Free"; }
    public String getStore() { return "Store"; }
    public Double getStarRating() { return 4.5; }
    public String getAdvertiser() { return "Test advertiser"; }
    public MediaContent getMediaContent() { return this.mediaContent; }
    public VideoController getVideoController() { return new VideoController(); }

    /** Releases the ad's image and media. */
    public void destroy() {
        this.icon = null;
        this.mediaContent = null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
