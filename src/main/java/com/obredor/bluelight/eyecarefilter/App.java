/*
 * Application that creates one analytics instance at startup and keeps it in a public field.
 */
package com.obredor.bluelight.eyecarefilter;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class App extends Application {
    public FirebaseAnalytics mFirebaseAnalytics;

    public void onCreate() {
        super.onCreate();
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
