/*
 * Shows one sticker image from the app's assets, with two banner ads, a toolbar titled from the
 * launching intent, and a row of share buttons. The intent extras pageno and imagename form the
 * asset path, and pagename becomes the toolbar title. Each share button renders the imggrp view
 * into a bitmap with createViewBitmap, writes it as a PNG with saveBitmapAndGetUri, and sends the
 * returned content URI in an ACTION_SEND intent. Back navigation, from the back key or the toolbar
 * home button, goes through onBackPressed, which may show the rewarded ad or the application's
 * shared interstitial before the activity finishes.
 */
package com.torvenia.funnyarabicstickers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.torvenia.funnyarabicstickers.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PageDetailsActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Application instance that owns the shared interstitial ad; assigned in onCreate and used
     * again in onBackPressed.
     */
    private MyFunnyApplication funnyApplication;
    /**
     * Rewarded video ad obtained in onCreate; onBackPressed reads isLoaded() on it, so it must be
     * assigned before back can be handled.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * Delay in milliseconds that onBackPressed waits before checking the interstitial when the
     * rewarded ad is not ready.
     */
    private final int  rewardDelay = 100;

    /**
     * Requests a rewarded ad using the unit id from the string resources, with a test device
     * registered on the request. rewardedAd must be assigned before this runs.
     */
    private void loadRewardedAd()
    {
        String admobrewardid = getResources().getString(R.string.admob_publisher_witreward_id);
        rewardedAd.loadAd(admobrewardid,new com.google.android.gms.ads.AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagedetail);


        //--------------------- declaration------------------------//
        Intent intent = getIntent();

        // A missing extra is concatenated into the asset path as the text null, so both extras are
        // needed to find the image.
        final String pageno = intent.getStringExtra("pageno");
        final String imagename = intent.getStringExtra("imagename");
        // Used only as the toolbar title.
        String pagename = intent.getStringExtra("pagename");
        Log.d("samarr=", "imagename=" + imagename);
        Log.d("samarr=", "pageno=" + pageno);

        // Starts loading the shared interstitial here so that it has time to load before the user
        // presses back.
        funnyApplication = (MyFunnyApplication) getApplication();
        funnyApplication.loadInterstitial();

        //-------Initialized rewarded ad----------//
        rewardedAd = com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(this);
        // The listener's callbacks are all empty; the ad's state is read only through isLoaded()
        // in onBackPressed.
        loadRewardedAd();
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
        //--------display images------------------------//
        ImageView sticker_image = findViewById(R.id.stickerimage);
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream istr = null;
        // isAsset is set only after open() returns. A failed open leaves istr null, and the
        // launcher icon is shown instead.
        boolean isAsset = false;
        try {
            // The asset path is folder then file name, so pageno 3 with imagename a.png opens
            // 3/a.png in the assets folder.
            istr = assetManager.open(pageno + "/" + imagename);
            // Reached only when open() did not throw, so istr is non-null whenever isAsset is
            // true.
            isAsset = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (isAsset) {
            // decodeStream returns null for data it cannot decode, in which case the view receives
            // a null bitmap.
            Bitmap bitmap1 = BitmapFactory.decodeStream(istr);
            try {
                // The stream is closed once decoding has read it; a failure to close is only
                // logged and the image is still set.
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            sticker_image.setImageBitmap(bitmap1);
        } else {
            // Fallback when the asset cannot be opened: the launcher icon from the mipmap
            // resources is shown.
            Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher);
            sticker_image.setImageBitmap(bitmap);
        }

        // -----------------------ad declaration---------------------------------//

        RelativeLayout AdgrpBootom=findViewById(R.id.adgrp);
        // Bottom banner: the container and AdView are made visible and a plain request is loaded,
        // with no test device. The failure callback does nothing.
        AdgrpBootom.setVisibility(View.VISIBLE);
        AdView mbanner = findViewById(R.id.admobAd1);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mbanner.loadAd(adRequest);
        mbanner.setVisibility(View.VISIBLE);
        mbanner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });

        // Top banner, set up in the same steps as the bottom one.
        RelativeLayout AdgrpTop=findViewById(R.id.adgrp2);
        AdgrpTop.setVisibility(View.VISIBLE);
        AdView mbanner2 = findViewById(R.id.admobAd2);
        com.google.android.gms.ads.AdRequest adRequest2 = new com.google.android.gms.ads.AdRequest.Builder().build();
        mbanner2.loadAd(adRequest2);
        mbanner2.setVisibility(View.VISIBLE);
        mbanner2.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });


        /* TOOLBAR DECLARATION */
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(pagename);
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        // setSupportActionBar must run before getSupportActionBar returns this toolbar; the home
        // button enabled below is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }

//---------------------------------declaration for share--------------------------//

        ImageView imgShareMoreBootom = findViewById(R.id.imgShareMoreBootom);
        ImageView imgShareWhatsAppBootom = findViewById(R.id.imgShareWhatsAppBootom);
        ImageView imgShareFbBootom = findViewById(R.id.imgShareFacebookBootom);
        ImageView imgShareMessangerBootom = findViewById(R.id.imgShareMessangerBootom);
        ImageView imgShareInstagramBootom = findViewById(R.id.imgShareInstagramBootom);
        // Captured by every share listener: this view group is what gets rendered into the shared
        // image, so a share sends what the group draws rather than the raw asset bytes.
        View imggrp=findViewById(R.id.imggrp);
//-------------------------------for whats app sharing----------------------------//
        imgShareWhatsAppBootom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click renders and writes a new PNG named with the current millisecond time,
                // so repeated shares create separate files.
                Bitmap viewBitmap = createViewBitmap(imggrp);
                Intent intentwhatsapp = new Intent(Intent.ACTION_SEND);
                // saveBitmapAndGetUri returns null if writing failed; the intent is still built
                // and sent with that null stream extra.
                Uri bmpwhatsapp_uri = saveBitmapAndGetUri(viewBitmap, PageDetailsActivity.this);
                intentwhatsapp.setType("image/*");
                intentwhatsapp.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                intentwhatsapp.putExtra(Intent.EXTRA_TEXT, "Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD http://links.example/sticker-app");
                // The read grant lets the receiving app open the content URI served by this app's
                // FileProvider.
                intentwhatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentwhatsapp.putExtra(Intent.EXTRA_STREAM, bmpwhatsapp_uri);
                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is not installed, which the catch turns
                // into a short toast.
                intentwhatsapp.setPackage("com.whatsapp");
                try {
                    startActivity(intentwhatsapp);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

    //  ------------------for facebook sharing------------------------------------//
        imgShareFbBootom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same capture, save and send steps as the button above, aimed at a different
                // package; the intent named share is the one filled in and started.
                Bitmap viewBitmap = createViewBitmap(imggrp);
                Intent share = new Intent(Intent.ACTION_SEND);
                Uri bmpfacebokuri = saveBitmapAndGetUri(viewBitmap,PageDetailsActivity.this);
                Intent intentfacebook = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD http://links.example/sticker-app");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, bmpfacebokuri);
                share.setPackage("com.facebook.katana");
                try {
                    startActivity(share);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });


//-------------------------------for massenger sharing--------------------------//
        imgShareMessangerBootom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same capture, save and send steps, aimed at another package, with a long toast
                // when it is missing.
                Bitmap viewBitmap = createViewBitmap(imggrp);
                Uri bmpmessange_uri = saveBitmapAndGetUri(viewBitmap, PageDetailsActivity.this);
                Intent intentmassangar = new Intent(Intent.ACTION_SEND);
                intentmassangar.setType("image/*");
                intentmassangar.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                intentmassangar.putExtra(Intent.EXTRA_TEXT, "Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD http://links.example/sticker-app");
                intentmassangar.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentmassangar.putExtra(Intent.EXTRA_STREAM, bmpmessange_uri);
                intentmassangar.setPackage("com.facebook.orca");
                try {
                    startActivity(intentmassangar);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Messanger have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });


//--------------------------------for instagram sharing-----------------------//
        imgShareInstagramBootom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps again for another single package.
                Bitmap viewBitmap = createViewBitmap(imggrp);
                Uri bmpinsta_uri = saveBitmapAndGetUri(viewBitmap, PageDetailsActivity.this);
                Intent intentinstagram = new Intent(Intent.ACTION_SEND);
                intentinstagram.setType("image/*");
                intentinstagram.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                intentinstagram.putExtra(Intent.EXTRA_TEXT, "Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD http://links.example/sticker-app");
                intentinstagram.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentinstagram.putExtra(Intent.EXTRA_STREAM, bmpinsta_uri);
                intentinstagram.setPackage("com.instagram.android");
                try {
                    startActivity(intentinstagram);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "instagram have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });


        //-------------------------------for more sharing-----------------------------//
        imgShareMoreBootom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No package is set here, so the chooser lists every app that accepts the image
                // type; the catch covers the case where startActivity still finds no activity.
                Bitmap viewBitmap = createViewBitmap(imggrp);
                Uri bmpmore_uri = saveBitmapAndGetUri(viewBitmap, PageDetailsActivity.this);
                Intent Intentmore = new Intent(Intent.ACTION_SEND);
                Intentmore.setType("image/*");
                Intentmore.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                Intentmore.putExtra(Intent.EXTRA_TEXT, "Share Via.Download free app \uD83D\uDC49\uD83C\uDFFD http://links.example/sticker-app");
                Intentmore.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intentmore.putExtra(Intent.EXTRA_STREAM, bmpmore_uri);
                try {
                    startActivity(Intent.createChooser(Intentmore, "Share Sticker"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "app have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });


    }


         //------------------------------------creating combine view---------------------------------------//
    public static Bitmap createViewBitmap(View view) {
        // Enabling the drawing cache lets getDrawingCache render the view's current content;
        // createBitmap is called on that result before the cache is turned off again on the next
        // line.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
//-----------------------------------------save output combine image---------------------------------------//
    public static Uri saveBitmapAndGetUri(Bitmap bitmap, Context context) {
        // Stays null when an IOException occurs, so callers receive null instead of an exception.
        Uri uri = null;
        try {

            // The file is placed in the app-specific Pictures directory on external storage and
            // named share_image_ followed by the millisecond timestamp and .png.
            File file = new File(
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            // The authority string must match a FileProvider declared for this app; a mismatch
            // makes getUriForFile throw IllegalArgumentException, which is not an IOException and
            // so is not caught here.
            uri = FileProvider.getUriForFile(context, "ibafunnyarabicstickers.provider", file);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }
    @Override
    public void onBackPressed() {

        // Offline, the activity finishes at once. Online, it finishes at once when the rewarded ad
        // is loaded. Otherwise, after rewardDelay ms it either finishes or shows the interstitial
        // and finishes from that listener's onAdClosed(). super.onBackPressed is never called.
        if (NetworkUtils.isOnline(getApplicationContext())) {
            // When the rewarded ad is loaded it is shown and finish() is called right after
            // show(), without waiting for any callback.
            if(rewardedAd.isLoaded())
            {
                rewardedAd.show();
                finish();
            }else
                {
                // new Handler() binds to the main thread's looper here, so run() executes on the
                // UI thread after rewardDelay, 100 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (funnyApplication.isInterstitialLoaded()) {
                            funnyApplication.showInterstitial();
                            // The listener is set on the shared interstitial after
                            // showInterstitial(), replacing any listener it had; on close it
                            // starts loading the next interstitial, calls loadAdRequest, then
                            // finishes.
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
        // Only the toolbar home button is handled; it goes through onBackPressed so the same ad
        // choice applies, and every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
