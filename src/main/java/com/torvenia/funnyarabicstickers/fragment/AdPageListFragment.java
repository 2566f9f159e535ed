/*
 * Shows the stickers of one saved page in a three-column grid, and starts the application's ad
 * loading, a banner and a rewarded video ad. buildPageList reads the page number and title saved
 * in AppPreferences, lists the asset folder of that number and turns each file into a StickerItem.
 * onCreateView copies those items into stickers, the list handed to StickerCardAdapter, or shows
 * the no-data layout when nothing was found. onDestroyView clears the rewarded listener that
 * onCreateView sets, so the two must stay paired.
 */
package com.torvenia.funnyarabicstickers.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.torvenia.funnyarabicstickers.MyFunnyApplication;
import com.torvenia.funnyarabicstickers.R;
import com.torvenia.funnyarabicstickers.adapter.StickerCardAdapter;
import com.torvenia.funnyarabicstickers.model.StickerItem;
import com.torvenia.funnyarabicstickers.util.AppPreferences;

import java.io.IOException;
import java.util.ArrayList;

public class AdPageListFragment extends Fragment {

    private RecyclerView recyclerView;
    private Activity activity;

    /**
     * Filled once in onCreateView before the adapter is built from it, so the first layout already
     * sees every item.
     */
    private ArrayList<StickerItem> stickers = new ArrayList<>();
    private StickerCardAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int offset = 0;
    private boolean loaded = true;
    private LottieAnimationView topAnimation, bottomAnimation;
    private RelativeLayout noDataLayout;
    private int initialPage = 1;

    private int retryCount = 0;
    private int maxRetries = 5;
    private MyFunnyApplication application;

    private RewardedVideoAd rewardedVideoAd;
    private final int maxItems = 100;

    ArrayList<String> names = new ArrayList<String>();
    private ArrayList<Object> items = new ArrayList<>();


    /**
     * Needs rewardedVideoAd to be set first; onCreateView assigns it just before calling this.
     */
    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(getResources().getString(R.string.admob_publisher_witreward_id), new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so activity is set by the time the layout manager and
        // adapter are built from it.
        activity = getActivity();
    }

    /**
     * Lists the asset folder named by the stored VideoNo. VideoNo must hold a decimal number,
     * because Integer.parseInt reads it for every item. A missing or empty folder, or a failed
     * listing, leaves stickerFiles empty and gives an empty list.
     */
    public ArrayList<StickerItem> buildPageList() {

        // Starts empty so the loop below runs zero times when the listing throws.
        String[] stickerFiles = new String[0];

        // the selected page's stickers are in the asset folder named after its number
        String page = AppPreferences.getVideoNo(getContext());
        // Used as every item's description; it is null if VideoTitle was never saved.
        String pagetitle = AppPreferences.getVideoTitle(getContext());
        try {
            stickerFiles = getContext().getAssets().list(page);

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("pagearr=","e="+ e);
        }

             Log.d("pagearr=", "arr=" + stickerFiles);
             Log.d("pagearr=", "getVideoNo=" + AppPreferences.getVideoNo(getContext()));

        ArrayList<StickerItem> pageList = new ArrayList<>();

        // The first name is read only when one exists, so an empty folder logs null instead of
        // throwing.
        Log.d("strarray", "aar=" + (stickerFiles.length > 0 ? stickerFiles[0] : null));
        Log.d("strarray", "aarl=" + stickerFiles.length);


        // For VideoNo "7" and a folder holding a.png and b.png, this gives two items on page 7
        // titled a.png and b.png, labelled "Way No: 0" and "Way No: 1", since the label counts
        // from zero.
        for (int i = 0; i < stickerFiles.length; i++) {
            StickerItem items = new StickerItem();

            // An empty folder never reaches this parse, so a non-numeric VideoNo only throws once
            // a file is found.
            items.setPageNumber(Integer.parseInt(page));
            items.setCategory("witapps");
            items.setTitle(stickerFiles[i]);
            items.setDescription(pagetitle);
            items.setLabel("Way No: " + String.valueOf(i));
            items.setStatus("1");
            items.setTag("hf");

            pageList.add(items);
        }
        return pageList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View v = inflater.inflate(R.layout.fragmen_funnyjokes, container, false);

        // The cast needs the activity's Application to be MyFunnyApplication; the activity is
        // attached while onCreateView runs.
        application = (MyFunnyApplication) getActivity().getApplication();
        application.loadInterstitial();
        application.loadAdRequest();

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        loadRewardedVideoAd();

        // Every callback is empty, so loading, showing or finishing a rewarded video changes
        // nothing on this screen.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });

        noDataLayout = v.findViewById(R.id.roulNoData);

        // buildPageList reads preferences and assets through getContext(), so it must run while
        // the fragment is attached; its items are copied into stickers rather than replacing the
        // list.
        ArrayList<StickerItem> temp = buildPageList();

        if(temp.size()>0) {
            for (StickerItem s : temp) {
                stickers.add(s);
            }
        }else{
            // An empty folder or a failed listing ends here; the grid below is still set up, just
            // with no items.
            noDataLayout.setVisibility(View.VISIBLE);
        }

        recyclerView = v.findViewById(R.id.recyclerview_home);

        //lottie animation
        topAnimation = v.findViewById(R.id.animation_view);
        bottomAnimation = v.findViewById(R.id.animation_view_bottom);

        // Three cards per row.
        layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getItemAnimator().setChangeDuration(0);
        // The cast holds because GridLayoutManager extends LinearLayoutManager, so the field still
        // points at the grid manager.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        RelativeLayout adgrp = v.findViewById(R.id.adgrp);
        adgrp.setVisibility(View.GONE);

        final AdView adView = v.findViewById(R.id.admobAd1);
        // The banner is shown while its request is pending and hidden only if loading fails, so a
        // failed load leaves no empty slot.
        adView.loadAd(new AdRequest.Builder().build());
        adView.setVisibility(View.VISIBLE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);

            }
        });

        adapter = new StickerCardAdapter(activity, stickers, activity);
        // This must come before setAdapter, since RecyclerView refuses a stable-id change once the
        // adapter has observers; the adapter must then give each item a consistent id.
        adapter.setHasStableIds(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return v;

    }

    @Override
    public void onDestroyView() {
        // The rewarded ad instance is shared, so its listener would keep this fragment alive
        rewardedVideoAd.setRewardedVideoAdListener(null);
        super.onDestroyView();
    }
}
