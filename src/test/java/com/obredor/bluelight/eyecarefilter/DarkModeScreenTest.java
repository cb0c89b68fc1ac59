/*
 * Robolectric tests of the dark-mode screen: each builds Activity_DarkMood through its lifecycle,
 * drives its switch and checks SharedPreferences files, the service start and stop queues, and
 * window and view state. The ad stubs post loads and close callbacks to the main looper, so
 * calling idle() or not decides whether ads have arrived. started() and stopped() each consume one
 * queue entry, so their assertions follow the screen's call order.
 */
package com.obredor.bluelight.eyecarefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class DarkModeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records startService and stopService intents in order, read by started() and stopped().
     */
    private final ShadowApplication shadowApp = shadowOf(app);

    private Activity_DarkMood open() {
        return Robolectric.buildActivity(Activity_DarkMood.class).setup().get();
    }

    /**
     * Mode 0 is MODE_PRIVATE; this opens the same file the screen uses, for seeding and checking.
     */
    private SharedPreferences save(String name) {
        return app.getSharedPreferences(name, 0);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started service and gives its class name relative to the package, e.g.
     * ".Dark_DrawOverAppsService"; an empty queue throws NullPointerException.
     */
    private String started() {
        return shadowApp.getNextStartedService().getComponent().getShortClassName();
    }

    private String stopped() {
        return shadowApp.getNextStoppedService().getComponent().getShortClassName();
    }

    /**
     * Robolectric's drawable shadow records the resource id the background came from, for
     * comparing with R.drawable.
     */
    private int banner(Activity_DarkMood screen) {
        return shadowOf(screen.mood_banner.getBackground()).getCreatedFromResId();
    }

    @Test
    public void opens_logsTheViewAndRestoresTheSwitchWithoutFiringIt() {
        Activity_DarkMood screen = open();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("view_item") && log.msg.contains("item_name=Dark Mode")));
        assertFalse(screen.onswitch.isChecked());

        // commit() writes synchronously, so the second screen below sees the flag.
        save("dark_save").edit().putBoolean("isDarkMoodOn", true).commit();
        Activity_DarkMood restored = open();
        assertTrue(restored.onswitch.isChecked());
        // Restoring the checked state must not run the switch's start logic.
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void asksForTheOverlayPermissionUntilItIsGranted() {
        Activity_DarkMood screen = open();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals("package:com.obredor.bluelight.eyecarefilter", asked.intent.getDataString());
        assertEquals(5469, asked.requestCode);

        // While overlays stay denied, a cancelled result asks again with the same code.
        screen.onActivityResult(5469, Activity.RESULT_CANCELED, null);
        assertEquals(5469, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        screen.onActivityResult(5469, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertNull(shadowOf(open()).getNextStartedActivityForResult());
    }

    @Test
    public void switchingOnWithoutALoadedAd_turnsDarkModeOnAtOnceAndEndsTheOtherModes() {
        // Each row: preferences file, on flag, and short name of that mode's service.
        String[][] others = {
                {"normal_save", "isNormalMoodOn", ".Normal_AppsService"},
                {"light_save", "isLightMoodOn", ".Light_DrawOverAppsService"},
                {"Reading_save", "isReadingMoodOn", ".Reading_DrawOverAppsService"},
                {"Sleep_save", "isSleepMoodOn", ".Sleep_DrawOverAppsService"},
                {"Stress_save", "isStressMoodOn", ".Stress_DrawOverAppsService"}};
        for (String[] other : others) {
            // The extra level key lets the singletonMap check prove each file was cleared, not
            // only its flag turned off.
            save(other[0]).edit().putBoolean(other[1], true).putInt("level", 3).commit();
        }
        Activity_DarkMood screen = open();
        // No idle follows, so the stub's posted load never runs and this ad stays unloaded.
        screen.InterstitialAdmob_Load();
        InterstitialAd unloaded = screen.mInterstitialAd;

        screen.onswitch.setChecked(true);

        assertEquals("INACTIVE", screen.active_text.getText().toString());
        assertEquals(R.drawable.darkmood_changed, banner(screen));
        assertEquals(".Dark_DrawOverAppsService", started());
        assertTrue(save("dark_save").getBoolean("isDarkMoodOn", false));
        assertNotSame(unloaded, screen.mInterstitialAd);
        // stopped() pops in order, so the screen must stop services in this table's order.
        for (String[] other : others) {
            assertEquals(Collections.singletonMap(other[1], false), save(other[0]).getAll());
            assertEquals(other[2], stopped());
        }
    }

    @Test
    public void switchingOnWithALoadedAd_turnsDarkModeOnOnceTheAdIsClosed() {
        Activity_DarkMood screen = open();
        // Runs the stub's posted load, so the interstitial reports loaded; the native ad arrives
        // too.
        idle();
        InterstitialAd shown = screen.mInterstitialAd;
        assertTrue(shown.isLoaded());

        screen.onswitch.setChecked(true);
        // The flag is not saved yet: show() only posts the close callback.
        assertFalse(save("dark_save").getBoolean("isDarkMoodOn", false));

        // Delivers onAdClosed; only then is dark mode saved on and the interstitial replaced.
        idle();
        assertTrue(save("dark_save").getBoolean("isDarkMoodOn", false));
        assertNotSame(shown, screen.mInterstitialAd);
    }

    @Test
    public void theDarkFilterCoversTheScreenAboveOtherAppsWhileItRuns() {
        ServiceController<Dark_DrawOverAppsService> service = Robolectric.buildService(Dark_DrawOverAppsService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().windowManager);
        assertEquals(1, windows.getViews().size());
        LayoutParams params = (LayoutParams) windows.getViews().get(0).getLayoutParams();
        // Holds only when Robolectric runs at API 26 or later, given the branch in onCreate.
        assertEquals(LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // MATCH_PARENT is -1, all bits set, and -1 & x equals -1 only when x is -1: width -1 with
        // height 500 gives 500 and fails.
        assertEquals(LayoutParams.MATCH_PARENT, params.width & params.height);
        assertTrue((params.flags & LayoutParams.FLAG_NOT_TOUCHABLE) != 0);

        service.destroy();
        assertTrue(windows.getViews().isEmpty());
    }

    @Test
    public void switchingOff_stopsTheFilterAndLeavesOnlyTheOffFlag() {
        // As above, the level key proves the file is cleared, not just rewritten.
        save("dark_save").edit().putBoolean("isDarkMoodOn", true).putInt("level", 3).commit();
        Activity_DarkMood screen = open();

        screen.onswitch.setChecked(false);

        assertEquals("ACTIVE", screen.active_text.getText().toString());
        assertEquals(R.drawable.darkmood_selected, banner(screen));
        assertEquals(".Dark_DrawOverAppsService", stopped());
        assertEquals(Collections.singletonMap("isDarkMoodOn", false), save("dark_save").getAll());
    }

    @Test
    public void showsTheNativeAdInThePlaceholder() {
        Activity_DarkMood screen = open();
        idle();

        assertEquals(1, screen.frameLayout.getChildCount());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) screen.frameLayout.getChildAt(0);
        // The stub headline is "Test ad: " plus the ad unit id, so this checks the unit named by
        // R.string.ads_native.
        assertTrue(((TextView) ad.getHeadlineView()).getText().toString().contains(screen.getString(R.string.ads_native)));
        assertEquals(View.VISIBLE, ad.getCallToActionView().getVisibility());
        assertFalse(((TextView) ad.getCallToActionView()).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, ad.getIconView().getVisibility());
        // The stub ad supplies all four, so the screen must hide them itself.
        for (View gone : new View[] {ad.getPriceView(), ad.getStoreView(), ad.getStarRatingView(), ad.getAdvertiserView()}) {
            assertEquals(View.GONE, gone.getVisibility());
        }
    }

    @Test
    public void theToolbarsBackArrowLeavesTheScreen() {
        Activity_DarkMood screen = open();
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        // The navigation arrow is an ImageButton child of the toolbar; every such child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());

        // Destroyed before idling, so any native ad loaded during create arrives afterwards and
        // must not be placed.
        Activity_DarkMood left = Robolectric.buildActivity(Activity_DarkMood.class).create().destroy().get();
        idle();
        assertEquals(0, left.frameLayout.getChildCount());
    }
}
