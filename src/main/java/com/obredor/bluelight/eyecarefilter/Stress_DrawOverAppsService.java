/*
 * Empty started service; binding is refused, so it is only started and stopped by intent.
 */
package com.obredor.bluelight.eyecarefilter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Stress_DrawOverAppsService extends Service {
    public IBinder onBind(Intent intent) {
        return null;
    }
}
