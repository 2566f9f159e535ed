/*
 * Shows the terms page from the bundled asset terms.html in a WebView, under a toolbar and a
 * banner ad. onCreate starts the shared interstitial loading and requests a rewarded ad, and
 * onBackPressed, reached from the back key or the toolbar home button, then chooses between the
 * rewarded ad, the interstitial and an immediate finish in the same way as PageDetailsActivity.
 */
package com.torvenia.funnyarabicstickers;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.torvenia.funnyarabicstickers.util.NetworkUtils;

public class PrivacyActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Application instance owning the shared interstitial; assigned in onCreate and read in
     * onBackPressed.
     */
    private MyFunnyApplication funnyApplication;
    /**
     * Rewarded ad assigned in onCreate; onBackPressed calls isLoaded() on it.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * Milliseconds onBackPressed waits before checking the interstitial.
     */
    private final int  rewardDelay = 100;

    /**
     * Loads a rewarded ad with the unit id from the string resources and a registered test device;
     * needs rewardedAd assigned first.
     */
    private void loadRewardedAd()
    {
        String admobrewardid = getResources().getString(R.string.admob_publisher_witreward_id);
        rewardedAd.loadAd(admobrewardid,new com.google.android.gms.ads.AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        funnyApplication = (MyFunnyApplication) getApplication();
        // Starting the interstitial load early gives it time to be ready when the user leaves this
        // screen.
        funnyApplication.loadInterstitial();

        //-------Initialized rewarded ad----------//
        rewardedAd = com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedAd();
        // Every callback is empty; ad state is only read through isLoaded().
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded()
            {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i)
            {

            }

            @Override
            public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem)
            {

            }

            @Override
            public void onRewardedVideoAdOpened()
            {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed()
            {

            }

            @Override
            public void onRewardedVideoAdLeftApplication()
            {

            }

            @Override
            public void onRewardedVideoCompleted()
            {

            }
        });

        RelativeLayout Adgrp = findViewById(R.id.adgrp);
        // The banner is loaded with a plain request and no listener, so a failed load is not
        // reported here.
        Adgrp.setVisibility(View.VISIBLE);
        AdView mbanner = findViewById(R.id.adView1);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mbanner.loadAd(adRequest);
        mbanner.setVisibility(View.VISIBLE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Fixed title, not taken from the intent.
        toolbar.setTitle("Terms and Conditions");
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        // The home button enabled here is routed to onBackPressed by onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }

        WebView webView = findViewById(R.id.dialog_webView);
        LottieAnimationView animationView = findViewById(R.id.animation_view);
        animationView.setVisibility(View.VISIBLE);
        // Installing the client before loadUrl makes link clicks inside the terms page go through
        // shouldOverrideUrlLoading below.
        webView.setWebViewClient(new PrivacyWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the terms page and for any page reached from it in this view.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/terms.html");
        // loadUrl starts the load and returns, so the animation is hidden right after the call.
        animationView.setVisibility(View.GONE);

    }

    /**
     * Keeps link navigation inside this WebView: shouldOverrideUrlLoading loads each URL in the
     * same view and returns true, so no other app is asked to open it. onPageStarted only passes
     * through to the superclass.
     */
    public class PrivacyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }

    }
    @Override
    public void onBackPressed() {

        // Offline, the activity finishes at once. Online, it finishes at once when the rewarded ad
        // is loaded. Otherwise, after rewardDelay ms it finishes or shows the interstitial and
        // finishes from that listener's onAdClosed().
        if (NetworkUtils.isOnline(getApplicationContext())) {
            if(rewardedAd.isLoaded())
            {
                rewardedAd.show();
                finish();
            }else
            {
                // The Handler is created on the main thread, so the check runs there after
                // rewardDelay ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (funnyApplication.isInterstitialLoaded()) {
                            funnyApplication.showInterstitial();
                            // Set after showInterstitial(), replacing the shared interstitial's
                            // previous listener; on close it reloads the ads and finishes this
                            // activity.
                            funnyApplication.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    funnyApplication.loadInterstitial();
                                    funnyApplication.loadAdRequest();
                                    finish();
                                }
                            });
                        } else {
                            finish();
                        }
                    }
                }, rewardDelay);
            }
        } else {
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled, through onBackPressed; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
