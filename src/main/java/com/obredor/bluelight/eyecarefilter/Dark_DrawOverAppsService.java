/*
 * Adds the overlay window once in onCreate and removes that same view in onDestroy, so the filter
 * lasts exactly as long as the service.
 */
package com.obredor.bluelight.eyecarefilter;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/** The dark filter: while it runs, a translucent dark view lies over the whole screen. */
public class Dark_DrawOverAppsService extends Service {
    View overlay;
    WindowManager windowManager;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        this.overlay = new View(this);
        // ARGB: alpha 0x99, 153 of 255 or about 60%, over black, so apps stay visible beneath.
        this.overlay.setBackgroundColor(0x99000000);
        // From API 26 other apps may only use TYPE_APPLICATION_OVERLAY; earlier versions get
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= 26 ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;
        // Touches and key input pass to the apps beneath; LAYOUT_IN_SCREEN places it over the
        // whole screen.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, type,
                LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE
                        | LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        this.windowManager.addView(this.overlay, params);
    }

    public void onDestroy() {
        this.windowManager.removeView(this.overlay);
        super.onDestroy();
    }
}
