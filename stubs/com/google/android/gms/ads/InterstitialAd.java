// Stand-in for the Google Mobile Ads SDK, an ad service that can't be had here.
// It loads on the main looper's next turn; once shown, it is closed at once on the next turn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ad unit id is ignored and loads never fail, unlike the SDK.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        this.handler.post(() -> this.loaded = true);
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        if (this.loaded) {
            this.loaded = false;
            this.handler.post(() -> {
                if (this.adListener != null) {
                    this.adListener.onAdClosed();
                }
            });
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
