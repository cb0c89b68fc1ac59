// Stand-in for the Google Mobile Ads SDK, an ad service that can't be had here.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

/** Keeps the media that it is handed; a test ad's media draws nothing. */
public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Ignored here; the SDK applies the scale type to image media.
     */
    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
    }

    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }
}
