// Stand-in for the Google Mobile Ads SDK, an ad service that can't be had here.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Keeps the asset views and the native ad that it is handed. */
public class UnifiedNativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView;
    private View callToActionView;
    private View iconView;
    private View priceView;
    private View starRatingView;
    private View storeView;
    private View advertiserView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MediaView getMediaView() { return this.mediaView; }
    public void setMediaView(MediaView mediaView) { this.mediaView = mediaView; }
    public View getHeadlineView() { return this.headlineView; }
    public void setHeadlineView(View headlineView) { this.headlineView = headlineView; }
    public View getCallToActionView() { return this.callToActionView; }
    public void setCallToActionView(View callToActionView) { this.callToActionView = callToActionView; }
    public View getIconView() { return this.iconView; }
    public void setIconView(View iconView) { this.iconView = iconView; }
    public View getPriceView() { return this.priceView; }
    public void setPriceView(View priceView) { this.priceView = priceView; }
    public View getStarRatingView() { return this.starRatingView; }
    public void setStarRatingView(View starRatingView) { this.starRatingView = starRatingView; }
    public View getStoreView() { return this.storeView; }
    public void setStoreView(View storeView) { this.storeView = storeView; }
    public View getAdvertiserView() { return this.advertiserView; }
    public void setAdvertiserView(View advertiserView) { this.advertiserView = advertiserView; }
    /**
     * Only stores the ad; the SDK also registers the asset views for click and impression
     * tracking.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) { this.nativeAd = nativeAd; }
}
