/*
 * Shows StickerItem entries as sticker cards in a RecyclerView, loading each image from the assets
 * at "<pageNumber>/<title>" and falling back to the launcher icon when that file cannot be opened.
 * Like the page adapter, it starts interstitial and rewarded ad loads through the shared
 * MyFunnyApplication when constructed. Both tappable views open PageDetailsActivity; the icon
 * sends the sticker's image name and description, while the message view sends only the page
 * number and title. A stored tap counter in AppPreferences decides whether an interstitial is
 * tried first: only even counts while online take the ad path.
 */
package com.torvenia.funnyarabicstickers.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.torvenia.funnyarabicstickers.MyFunnyApplication;
import com.torvenia.funnyarabicstickers.PageDetailsActivity;
import com.torvenia.funnyarabicstickers.R;
import com.torvenia.funnyarabicstickers.StickerDrawable;
import com.torvenia.funnyarabicstickers.model.StickerItem;
import com.torvenia.funnyarabicstickers.util.AppPreferences;
import com.torvenia.funnyarabicstickers.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

/**
 * Adapter to display Sticker Card.
 */

public class StickerCardAdapter  extends RecyclerView.Adapter {
    /**
     * Origin of assets, resources and preferences, and of every navigation Intent.
     */
    private Context context;
    /**
     * The caller's list is kept by reference and read by adapter position.
     */
    private List<StickerItem> pages;
    /**
     * Shared application object that owns the interstitial; the offline click branch fetches it
     * again before loading.
     */
    public MyFunnyApplication app;
    /**
     * Holds only the drawable of the most recently bound card.
     */
    private StickerDrawable currentDrawable;
    private RewardedVideoAd rewardedAd;
    /**
     * Milliseconds the posted check waits before asking whether the interstitial is loaded.
     */
    private final int postDelay = 100;
    /**
     * View type ids; getItemViewType always returns viewTypeItem.
     */
    private int viewTypeHeader = 0;
    private int viewTypeItem = 1;
    /**
     * Used to start PageDetailsActivity and to reach the Application instance.
     */
    private Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared with the raw ViewHolder type, so a cast is needed; it holds
        // because createCardViewHolder only ever builds StickerCardViewHolder.
        bindCard((StickerCardAdapter.StickerCardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    /**
     * Looks up the card's views once per inflated item so rebinding reuses them.
     */
    public class StickerCardViewHolder extends RecyclerView.ViewHolder {

        TextView messageText;
        ImageView iconImage;
        ImageView backImage;
        LinearLayout scrollContainer;

        StickerCardViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.messageTextView);
            iconImage = itemView.findViewById(R.id.userIconImageView);
            backImage = itemView.findViewById(R.id.backImageView2);
            scrollContainer = itemView.findViewById(R.id.hscrollContainer);
        }
    }

    /**
     * app must be set before loadInterstitial, and rewardedAd must be obtained before
     * loadRewardedAd runs. The cast requires MyFunnyApplication to be the manifest's application
     * class, and activity must be non-null.
     */
    public StickerCardAdapter(Context context, List<StickerItem> dataSet, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.pages = dataSet;
        this.app = (MyFunnyApplication) activity.getApplication();
        app.loadInterstitial();
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        loadRewardedAd();
        // All callbacks are empty, so rewarded ad events leave this adapter unchanged.
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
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
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        app.loadAdRequest();

    }

    /**
     * Loads a rewarded ad for the ad unit id from string resources, with one device marked as a
     * test device.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd(context.getResources().getString(R.string.admob_publisher_witreward_id),
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }

    /**
     * Reports the current list size; the list must be non-null.
     */
    public int getItemCount() {
        return pages.size();
    }

    /**
     * A single view type is used for every position.
     */
    @Override
    public int getItemViewType(int position) {
        return viewTypeItem;
    }

    /**
     * Loads the sticker image into both image views and installs two click listeners. Each
     * listener captures the item at pos and a background number chosen during this bind, so a
     * recycled holder only ever acts for its current item.
     */
    public void bindCard(final StickerCardAdapter.StickerCardViewHolder holder, final int pos) {
        if (getItemViewType(pos) == viewTypeItem) {
            final StickerItem p = pages.get(pos);

            Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");

            AssetManager am = context.getAssets();
            InputStream input = null;
            // Set when the image is missing from the assets; the launcher icon is shown instead
            boolean useDrawable = false;
            try {
                // Here the file name comes from the title, not the label. Example: page 2 with
                // title "laugh.webp" opens "2/laugh.webp"; a missing file throws IOException and
                // takes the fallback.
                input = am.open(p.getPageNumber() + "/" + p.getTitle());
            } catch (IOException e) {
                useDrawable = true;
                e.printStackTrace();
            }


            if (!useDrawable) {

                Bitmap bitmap = BitmapFactory.decodeStream(input);
                try {
                    // The stream is closed once decoding is done, before the bitmap is handed to
                    // the views.
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // One bitmap backs both the icon drawable and the background image.
                currentDrawable = new StickerDrawable(bitmap);
                holder.iconImage.setImageDrawable(currentDrawable);
                holder.backImage.setImageBitmap(bitmap);

            } else {
                // On fallback both images show the launcher icon, so backImage keeps no previous
                // bitmap.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                currentDrawable = new StickerDrawable(bitmap);
                holder.iconImage.setImageDrawable(currentDrawable);
                holder.backImage.setImageBitmap(bitmap);
            }
            // Yields 1 to 6 (0 to 5 plus one), chosen again on each bind and passed as "bg".
            final int background = new Random().nextInt(6) + 1;


            // The listener is replaced on every bind so the tap opens the item now bound.
            holder.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The counter increases before the parity test. Example: stored 5 becomes 6,
                    // so online taps try the ad; the next tap makes 7 and opens the page directly.
                    AppPreferences.setAdInterstitial(context, AppPreferences.getAdInterstitial(context)+1);
                    if (NetworkUtils.isOnline(context) && AppPreferences.getAdInterstitial(context) % 2 == 0) {
                        // The Handler runs on the click's UI thread looper and checks the ad 100
                        // ms later.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (app.isInterstitialLoaded()) {
                                    // Stores 1 when an interstitial is shown from here; the paths
                                    // that skip the ad store 0.
                                    AppPreferences.setHomeInterstitial(context, 1);
                                    app.showInterstitial();
                                    // The listener is set on the shared interstitialAd and
                                    // replaces any earlier listener. The page opens only after the
                                    // ad is closed, once the next interstitial load has been
                                    // started.
                                    app.interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            app.loadInterstitial();
                                            app.loadAdRequest();
                                            Intent intent = new Intent(context, PageDetailsActivity.class);
                                            intent.putExtra("pageno", String.valueOf(p.getPageNumber()));
                                            // "pageno" and "stickerno" both carry the page number
                                            // as a String, "imagename" carries the title and
                                            // "pagename" the description.
                                            intent.putExtra("stickerno", String.valueOf(p.getPageNumber()));
                                            intent.putExtra("imagename", String.valueOf(p.getTitle()));
                                            intent.putExtra("pagename", p.getDescription());
                                            intent.putExtra("bg", background);
                                            // FLAG_ACTIVITY_NEW_TASK allows the start to succeed
                                            // from a non-Activity context.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(intent);
                                        }
                                    });
                                } else {
                                    // The interstitial is not ready, so the adapter opens the page
                                    // without waiting; only loadAdRequest is called here.
                                    AppPreferences.setHomeInterstitial(context, 0);
                                    app.loadAdRequest();
                                    Intent intent = new Intent(context, PageDetailsActivity.class);
                                    intent.putExtra("pageno", String.valueOf(p.getPageNumber()));
                                    intent.putExtra("stickerno", String.valueOf(p.getPageNumber()));
                                    intent.putExtra("imagename", String.valueOf(p.getTitle()));
                                    intent.putExtra("pagename", p.getDescription());
                                    intent.putExtra("bg", background);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                            }
                        }, postDelay);
                    } else {
                        // Offline or odd-count path: no ad is shown, an interstitial load is begun
                        // for later taps, and the page opens at once.
                        AppPreferences.setHomeInterstitial(context, 0);
                        app = (MyFunnyApplication) activity.getApplication();
                        app.loadInterstitial();
                        app.loadAdRequest();
                        Intent intent = new Intent(context, PageDetailsActivity.class);
                        intent.putExtra("pageno", String.valueOf(p.getPageNumber()));
                        intent.putExtra("stickerno", String.valueOf(p.getPageNumber()));
                        intent.putExtra("imagename", String.valueOf(p.getTitle()));
                        intent.putExtra("pagename", p.getDescription());
                        intent.putExtra("bg", background);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }
            });

            // Same ad gating as the icon listener and shares its counter. It sends only "pageno",
            // the title as "pagename" and "bg", without the sticker extras.
            holder.messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppPreferences.setAdInterstitial(context, AppPreferences.getAdInterstitial(context)+1);
                    if (NetworkUtils.isOnline(context) && AppPreferences.getAdInterstitial(context) % 2 == 0) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (app.isInterstitialLoaded()) {
                                    AppPreferences.setHomeInterstitial(context, 1);
                                    app.showInterstitial();
                                    app.interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            app.loadInterstitial();
                                            app.loadAdRequest();
                                            Intent intent = new Intent(context, PageDetailsActivity.class);
                                            intent.putExtra("pageno", String.valueOf(p.getPageNumber()));
                                            intent.putExtra("pagename", p.getTitle());
                                            intent.putExtra("bg", background);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(intent);
                                        }
                                    });
                                } else {
                                    AppPreferences.setHomeInterstitial(context, 0);
                                    app.loadAdRequest();
                                    Intent intent = new Intent(context, PageDetailsActivity.class);
                                    intent.putExtra("pageno", String.valueOf(p.getPageNumber()));
                                    intent.putExtra("pagename", p.getTitle());
                                    intent.putExtra("bg", background);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                            }
                        }, postDelay);
                    } else {
                        AppPreferences.setHomeInterstitial(context, 0);
                        app = (MyFunnyApplication) activity.getApplication();
                        app.loadInterstitial();
                        app.loadAdRequest();
                        Intent intent = new Intent(context, PageDetailsActivity.class);
                        intent.putExtra("pageno", String.valueOf(p.getPageNumber()));
                        intent.putExtra("pagename", p.getTitle());
                        intent.putExtra("bg", background);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }

                }
            });



        }

    }

    /**
     * Inflates sticker_cards_layout unattached, since RecyclerView adds item views itself;
     * viewType is not consulted.
     */
    public StickerCardAdapter.StickerCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_cards_layout, parent, false);
        return new StickerCardAdapter.StickerCardViewHolder(itemView);
    }

    /**
     * The id is the position itself, so it changes whenever an item moves in the list.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }
}
