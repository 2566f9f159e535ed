/*
 * Shows one card per page name in a three-column grid through PageCardAdapter, and starts the
 * application's ad loading and a rewarded video ad. buildPageList takes the names from the
 * pagename string array and, for page n, lists asset folder n to pick a label. onCreateView copies
 * the result into stickers, the list the adapter shows, or reveals the no-data layout if there are
 * no pages. It reads no saved preferences, so its content depends only on resources and assets.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.torvenia.funnyarabicstickers.MyFunnyApplication;
import com.torvenia.funnyarabicstickers.R;
import com.torvenia.funnyarabicstickers.adapter.PageCardAdapter;
import com.torvenia.funnyarabicstickers.model.StickerItem;

import java.io.IOException;
import java.util.ArrayList;

public class PageListFragment extends Fragment {

    private RecyclerView recyclerView;
    private Activity activity;

    /**
     * Filled in onCreateView before the adapter is created from it.
     */
    private ArrayList<StickerItem> stickers = new ArrayList<>();
    private PageCardAdapter adapter;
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

        // Set before onCreateView runs, where it builds the layout manager and adapter.
        activity = getActivity();
    }

    /**
     * Builds one item per entry of the pagename array. The array must have at least one entry,
     * because the log reads its first element. The second name listed in each page folder becomes
     * the label; a folder with fewer than two files gives no label, and the card shows the launcher
     * icon. For three names, the folders read are "1", "2" and "3".
     */
    public ArrayList<StickerItem> buildPageList() {

        // Its length sets the page count, and entry i becomes the title of page i + 1.
        String[] pageName = getResources().getStringArray(R.array.pagename);

        ArrayList<StickerItem> pageList = new ArrayList<>();

        Log.d("strarray", "aar=" + pageName[0]);
        Log.d("strarray", "aarl=" + pageName.length);

        for (int i = 0; i < pageName.length; i++) {
            // each page's stickers are in an asset folder named after its 1-based number
            String str[] = {};
            // If listing fails, str stays empty, and the page gets no label.
            try {
                str = getContext().getAssets().list(String.valueOf(i + 1));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // For a folder listing a.png, b.png and c.png, cover is b.png.
            String cover = str.length > 1 ? str[1] : null;
            Log.d("strarray", "a1=" + cover);

            StickerItem items = new StickerItem();
            // Page numbers count from 1 to match the folder names, while the description counts
            // from 0, so the first page is page 1 described as "Way No 0".
            items.setPageNumber(i + 1);
            items.setCategory("witapps");
            items.setTitle(pageName[i]);
            items.setDescription("Way No " + String.valueOf(i));
            items.setLabel(cover);
            items.setStatus("1");
            items.setTag("hf");

            pageList.add(items);
        }
        return pageList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View v = inflater.inflate(R.layout.fragmen_funnyjokes, container, false);

        // The cast needs the activity's Application to be MyFunnyApplication.
        application = (MyFunnyApplication) getActivity().getApplication();
        application.loadInterstitial();
        application.loadAdRequest();

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        loadRewardedVideoAd();

        // Every callback is empty, so rewarded video events change nothing on this screen.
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

        // Reads resources and assets through getContext(), so it must run while the fragment is
        // attached.
        ArrayList<StickerItem> temp = buildPageList();
        if(temp.size()>0) {
            for (StickerItem s : temp) {
                stickers.add(s);
            }
        }else{
            // Only reached when the pagename array is empty.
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
        // The cast holds because GridLayoutManager extends LinearLayoutManager.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        adapter = new PageCardAdapter(activity, stickers, activity);
        // Must come before setAdapter, since RecyclerView refuses a stable-id change once the
        // adapter has observers.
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
