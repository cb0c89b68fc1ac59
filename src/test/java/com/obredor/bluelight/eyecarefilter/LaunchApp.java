/*
 * Starts whichever activity the manifest marks as launcher, lets one second of main-looper time
 * pass so the stub ads' posted loads run, then prints the status text, the switch state and the
 * native ad headline.
 */
package com.obredor.bluelight.eyecarefilter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: runs the app under Robolectric as the launcher would, and shows the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, which then fails with
        // NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume to visible, as a launch
        // does.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        FrameLayout ad = activity.findViewById(R.id.fl_adplaceholder);
        System.out.println("Status: " + ((TextView) activity.findViewById(R.id.active_text)).getText());
        System.out.println("Dark mode on: " + ((Switch) activity.findViewById(R.id.onswitch)).isChecked());
        // An empty placeholder means no native ad was placed, printed as none.
        System.out.println("Native ad: " + (ad.getChildCount() == 0 ? "none" : ((TextView) ad.findViewById(R.id.ad_headline)).getText()));
    }
}
