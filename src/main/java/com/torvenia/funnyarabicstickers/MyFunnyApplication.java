/*
 * Holds one InterstitialAd in a public field that the screens reach through the application.
 * loadInterstitial must run first, because the other methods call straight through to the field
 * and fail on null.
 */
package com.torvenia.funnyarabicstickers;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application class. It holds the one interstitial ad that every screen shares.
 */
public class MyFunnyApplication extends Application {
    public InterstitialAd interstitialAd;

    /** Sets up a new interstitial. */
    public void loadInterstitial() {
        // Each call replaces the held ad with a fresh one, so a listener set on the old ad no
        // longer applies.
        interstitialAd = new InterstitialAd(this);
    }

    /** Requests an ad for the current interstitial. */
    public void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd.isLoaded();
    }

    public void showInterstitial() {
        interstitialAd.show();
    }
}
