/*
 * Screen that switches a dark overlay mode on and off and keeps that choice in the "dark_save"
 * preferences under "isDarkMoodOn". The switch listener drives the flow: turning it on shows a
 * preloaded interstitial if one is ready and runs onswitchwork once it closes (or at once if none
 * is ready), which starts Dark_DrawOverAppsService and stops the five other mode services while
 * resetting their saved flags. Turning it off stops the dark service and resets the flag.
 * Alongside this, a native ad is loaded into the placeholder frame and released in onDestroy, and
 * the overlay permission is requested until it is granted.
 */
package com.obredor.bluelight.eyecarefilter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Arrays;
import java.util.List;

public class Activity_DarkMood extends AppCompatActivity {
    /**
     * Request code sent with the overlay-settings intent and matched in onActivityResult to tell
     * that reply apart from other results.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    TextView active_text;
    FrameLayout frameLayout;
    InterstitialAd mInterstitialAd;
    ImageView mood_banner;
    private UnifiedNativeAd nativeAd;
    Switch onswitch;

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning from the overlay settings without the permission opens the settings again, so
        // the user is sent back until it is granted. This code is only issued on API 23+, so
        // canDrawOverlays is only reached there.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE && !Settings.canDrawOverlays(this)) {
            checkPermission();
        }
    }

    /**
     * Below API 23 nothing is requested; on 23+ the system settings page for this package opens
     * only while drawing over other apps is denied.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Builds a fresh interstitial each time rather than reusing the old one, so after one is shown
     * this call is needed to have another ready for the next time the switch is turned on.
     */
    public void InterstitialAdmob_Load() {
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ID));
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dark_mood);
        // Logs a "view_item" analytics event naming this screen each time it is created.
        Bundle bundle2 = new Bundle();
        bundle2.putString("item_name", "Dark Mode");
        ((App) getApplication()).mFirebaseAnalytics.logEvent("view_item", bundle2);
        // The ad frame is assigned before refreshAd starts the load, because the load callback
        // adds the ad view to this field.
        this.frameLayout = findViewById(R.id.fl_adplaceholder);
        refreshAd();
        InterstitialAdmob_Load();
        checkPermission();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        setSupportActionBar(toolbar);
        // Not null here, since setSupportActionBar has just installed the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The toolbar's back arrow behaves like the system back button.
                Activity_DarkMood.this.onBackPressed();
            }
        });
        CardView cardView = findViewById(R.id.cardview);
        cardView.setBackgroundResource(R.drawable.card_view_bg);
        // With overlap prevention off, CardView adds no extra inner padding for its rounded
        // corners.
        cardView.setPreventCornerOverlap(false);
        this.active_text = findViewById(R.id.active_text);
        this.mood_banner = findViewById(R.id.mood_banner);
        this.onswitch = findViewById(R.id.onswitch);
        // Mode 0 is private mode; a missing key reads as off. The saved state is applied before
        // the listener is attached, so restoring it does not fire the listener and restart or stop
        // any service.
        this.onswitch.setChecked(getSharedPreferences("dark_save", 0).getBoolean("isDarkMoodOn", false));
        this.onswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // When an interstitial is ready, the mode change waits until the user closes
                    // the ad; the switch already shows on while the ad is up.
                    if (Activity_DarkMood.this.mInterstitialAd.isLoaded()) {
                        Activity_DarkMood.this.mInterstitialAd.show();
                        Activity_DarkMood.this.mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                            }

                            public void onAdClosed() {
                                super.onAdClosed();
                                // The switch is already checked here, so the setChecked(true)
                                // inside onswitchwork changes nothing and does not call this
                                // listener again.
                                Activity_DarkMood.this.onswitchwork();
                                Activity_DarkMood.this.InterstitialAdmob_Load();
                            }
                        });
                    } else {
                        // No ad ready: the mode is applied at once, and a new interstitial load is
                        // started for next time.
                        Activity_DarkMood.this.onswitchwork();
                        Activity_DarkMood.this.InterstitialAdmob_Load();
                    }
                } else {
                    Activity_DarkMood.this.active_text.setText("ACTIVE");
                    Activity_DarkMood.this.mood_banner.setBackgroundResource(R.drawable.darkmood_selected);
                    Intent intent = new Intent(Activity_DarkMood.this, Dark_DrawOverAppsService.class);
                    // Stopping the dark service when it is not running does nothing, so turning
                    // the switch off is harmless either way.
                    Activity_DarkMood.this.stopService(intent);
                    SharedPreferences.Editor edit = Activity_DarkMood.this.getSharedPreferences("dark_save", 0).edit();
                    edit.putBoolean("isDarkMoodOn", false);
                    // The editor applies clear() before its puts whatever the call order, so the
                    // file ends up holding only isDarkMoodOn = false.
                    edit.clear();
                    edit.apply();
                    // The switch is already unchecked, so this does not call the listener again.
                    Activity_DarkMood.this.onswitch.setChecked(false);
                }
            }
        });
    }

    /**
     * Makes dark mode the only active mode. Each of the other five modes (normal, light, reading,
     * sleep, stress) has its own preferences file whose flag is reset and whose service is
     * stopped, so at most one overlay runs after this call.
     */
    public void onswitchwork() {
        this.active_text.setText("INACTIVE");
        this.mood_banner.setBackgroundResource(R.drawable.darkmood_changed);
        startService(new Intent(this, Dark_DrawOverAppsService.class));
        SharedPreferences.Editor edit = getSharedPreferences("dark_save", 0).edit();
        edit.putBoolean("isDarkMoodOn", true);
        edit.apply();
        // If called from onAdClosed the switch is already checked, so no second listener callback
        // follows.
        this.onswitch.setChecked(true);
        SharedPreferences.Editor edit2 = getSharedPreferences("normal_save", 0).edit();
        edit2.putBoolean("isNormalMoodOn", false);
        // Because the editor clears before it puts, this file holds only isNormalMoodOn = false
        // after apply; the same holds for each mode reset below.
        edit2.clear();
        edit2.apply();
        stopService(new Intent(this, Normal_AppsService.class));
        SharedPreferences.Editor edit3 = getSharedPreferences("light_save", 0).edit();
        edit3.putBoolean("isLightMoodOn", false);
        edit3.clear();
        edit3.apply();
        stopService(new Intent(this, Light_DrawOverAppsService.class));
        SharedPreferences.Editor edit4 = getSharedPreferences("Reading_save", 0).edit();
        edit4.putBoolean("isReadingMoodOn", false);
        edit4.clear();
        edit4.apply();
        stopService(new Intent(this, Reading_DrawOverAppsService.class));
        SharedPreferences.Editor edit5 = getSharedPreferences("Sleep_save", 0).edit();
        edit5.putBoolean("isSleepMoodOn", false);
        edit5.clear();
        edit5.apply();
        stopService(new Intent(this, Sleep_DrawOverAppsService.class));
        SharedPreferences.Editor edit6 = getSharedPreferences("Stress_save", 0).edit();
        edit6.putBoolean("isStressMoodOn", false);
        edit6.clear();
        edit6.apply();
        stopService(new Intent(this, Stress_DrawOverAppsService.class));
    }

    /**
     * Fills the inflated ad_unified_custom layout with one ad's assets. Each subview is looked up
     * by id and registered with the ad view before setNativeAd, so the SDK knows which views show
     * which asset.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        unifiedNativeAdView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());
        // The asset views are disabled, so taps on them are not handled by the views themselves.
        unifiedNativeAdView.getMediaView().setEnabled(false);
        unifiedNativeAdView.getHeadlineView().setEnabled(false);
        unifiedNativeAdView.getIconView().setEnabled(false);
        unifiedNativeAdView.getPriceView().setEnabled(false);
        unifiedNativeAdView.getStarRatingView().setEnabled(false);
        unifiedNativeAdView.getStoreView().setEnabled(false);
        unifiedNativeAdView.getAdvertiserView().setEnabled(false);
        // A missing call-to-action only hides the button and keeps its space, while a missing icon
        // below removes the icon view from the layout.
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.GONE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
        }
        // Called after every asset view is registered and filled, which completes the binding of
        // the ad to this view.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        unifiedNativeAd.getVideoController();
    }

    /**
     * Starts an asynchronous native ad load; on success the loaded ad replaces any earlier one in
     * the placeholder frame.
     */
    private void refreshAd() {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.ads_native)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // An ad that arrives after onDestroy is released at once and not shown.
                if (Activity_DarkMood.this.isDestroyed()) {
                    unifiedNativeAd.destroy();
                    return;
                }
                // Only one native ad is held at a time, so the ad it replaces is destroyed first
                // to free its resources.
                if (Activity_DarkMood.this.nativeAd != null) {
                    Activity_DarkMood.this.nativeAd.destroy();
                }
                Activity_DarkMood.this.nativeAd = unifiedNativeAd;
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) Activity_DarkMood.this.getLayoutInflater().inflate(R.layout.ad_unified_custom, null);
                Activity_DarkMood.this.populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
                // Clearing the frame first leaves at most one ad view in it after each load.
                Activity_DarkMood.this.frameLayout.removeAllViews();
                Activity_DarkMood.this.frameLayout.addView(unifiedNativeAdView);
            }
        }).withAdListener(new AdListener() {
            // A failed load is ignored, so the placeholder keeps whatever it showed before.
            public void onAdFailedToLoad(int i) {
            }
        });
        // Devices whose ids appear in this list are sent test ads instead of live ones.
        List<String> testDeviceIds = Arrays.asList("5AFC5DBBB579D8D8159859932225A89D", "E6485FAB6EFCB991685548CE7C71857A", "8242AA17E1CDC3CB7C969FB0E411D36E");
        // The request configuration is global to the ads SDK and is set before the load below so
        // that this request uses it.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        adLoaderBuilder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Releases the native ad held by this activity before the activity is torn down; an ad that
     * arrives later is destroyed by the load callback instead.
     */
    protected void onDestroy() {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }
}
