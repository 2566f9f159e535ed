/*
 * Binds a list of StickerItem pages to cards in a RecyclerView, filling four text views with the
 * page title and showing an image read from the app assets at "<pageNumber>/<label>". Construction
 * asks the shared MyFunnyApplication to load an interstitial and also loads a rewarded video ad,
 * so the ad state lives in the application object and in the AppPreferences counters rather than
 * in this adapter. Tapping a card's icon opens StickerDetailsActivity, and tapping its message
 * view opens PageDetailsActivity. On every second tap while online, the adapter first tries to
 * show the interstitial and navigates only once the ad is closed.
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
import android.widget.Button;
import android.widget.ImageView;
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
import com.torvenia.funnyarabicstickers.StickerDetailsActivity;
import com.torvenia.funnyarabicstickers.StickerDrawable;
import com.torvenia.funnyarabicstickers.model.StickerItem;
import com.torvenia.funnyarabicstickers.util.AppPreferences;
import com.torvenia.funnyarabicstickers.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

/**
 * Adapter to display Page Card.
 */

public class PageCardAdapter  extends RecyclerView.Adapter<PageCardAdapter.PageCardViewHolder> {
    /**
     * Source of assets, resources and preferences, and the origin context of every navigation
     * Intent.
     */
    private Context context;
    /**
     * The caller's list is stored as is, not copied; items are read by adapter position in
     * bindCard.
     */
    private List<StickerItem> pages;
    /**
     * Shared application object that owns the interstitial; the offline click branch assigns it
     * again from the activity before loading.
     */
    public MyFunnyApplication app;
    /**
     * Only holds the drawable of the card bound most recently; each bind replaces it.
     */
    private StickerDrawable currentDrawable;
    private RewardedVideoAd rewardedAd;
    /**
     * Delay in milliseconds before the posted Runnable checks whether the interstitial is ready.
     */
    private final int postDelay = 100;
    /**
     * View type ids; getItemViewType returns viewTypeItem for every position.
     */
    private int viewTypeHeader = 0;
    private int viewTypeItem = 1;
    /**
     * Used to start the detail activities and to reach the Application instance.
     */
    private Activity activity;

    @Override
    public void onBindViewHolder(PageCardViewHolder holder, int position) {
        bindCard(holder, position);
    }

    @Override
    public PageCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    /**
     * Caches the card's child views once per inflated item so each rebind reuses them instead of
     * searching the layout again.
     */
    public class PageCardViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView statusText;
        TextView hashTagText;
        TextView messageText;
        ImageView iconImage;
        ImageView backImage;
        Button followButton;

        PageCardViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.userNameTextView);
            statusText = itemView.findViewById(R.id.userStatusTextView);
            hashTagText = itemView.findViewById(R.id.hashTagTextView);
            messageText = itemView.findViewById(R.id.messageTextView);
            iconImage = itemView.findViewById(R.id.userIconImageView);
            backImage = itemView.findViewById(R.id.backImageView2);
            followButton = itemView.findViewById(R.id.followButton);
        }
    }
    /**
     * Order matters: app must be assigned before loadInterstitial, and rewardedAd must be fetched
     * before loadRewardedAd uses it. The cast requires the manifest's application class to be
     * MyFunnyApplication, and activity must be non-null.
     */
    public PageCardAdapter(Context context, List<StickerItem> dataSet, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.pages = dataSet;
        this.app = (MyFunnyApplication) activity.getApplication();
        app.loadInterstitial();
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        loadRewardedAd();
        // Every callback is empty, so rewarded ad events change no state in this adapter.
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
     * Requests a rewarded ad for the ad unit id kept in string resources, with a request that
     * marks one device as a test device.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd(context.getResources().getString(R.string.admob_publisher_witreward_id),
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }

    /**
     * Item count is the list size at the time of the call, so the list must be non-null.
     */
    public int getItemCount() {
        return pages.size();
    }

    /**
     * Only one view type exists, so onCreateViewHolder never sees a different viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return viewTypeItem;
    }

    /**
     * Fills the holder for position pos: titles first, then the asset image or the launcher-icon
     * fallback, then a fresh click listener on each of two views. Each listener captures this
     * position's item and a random background, so a recycled holder never acts for the item it
     * showed before.
     */
    public void bindCard(final PageCardViewHolder holder, final int pos) {
        if (getItemViewType(pos) == viewTypeItem) {
            final StickerItem p = pages.get(pos);
            holder.nameText.setText(p.getTitle());
            holder.messageText.setText(p.getTitle());
            holder.hashTagText.setText(p.getTitle());
            holder.statusText.setText(p.getTitle());
            // The font asset is loaded again on every bind.
            Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
            holder.messageText.setTypeface(myFont);
            holder.messageText.setTextSize(18);
            // The font and size are still applied, but the view is hidden here, so they only show
            // if the view becomes visible again.
            holder.messageText.setVisibility(View.GONE);

            AssetManager am = context.getAssets();
            InputStream input = null;
            // Set when the image is missing from the assets; the launcher icon is shown instead
            boolean useDrawable = false;
            try {
                // Example: page number 3 with label "cat.png" opens "3/cat.png". A missing file
                // raises IOException and switches to the fallback branch.
                input = am.open(p.getPageNumber() + "/" + p.getLabel());
            } catch (IOException e) {
                useDrawable = true;
                e.printStackTrace();
            }

            if (!useDrawable) {
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                try {
                    // The stream is closed right after decoding, before the bitmap is used.
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The same bitmap backs both the icon drawable and the background image.
                currentDrawable = new StickerDrawable(bitmap);
                holder.iconImage.setImageDrawable(currentDrawable);
                holder.backImage.setImageBitmap(bitmap);
            } else {
                // The fallback sets the launcher icon on both images, so a recycled holder keeps
                // no bitmap of the page it showed last.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                currentDrawable = new StickerDrawable(bitmap);
                holder.iconImage.setImageDrawable(currentDrawable);
                holder.backImage.setImageBitmap(bitmap);
            }
            // nextInt(6) yields 0 to 5, so background is 1 to 6. It is picked on every bind and
            // sent as the "bg" extra.
            final int background = new Random().nextInt(6) + 1;


            // The listener is replaced on each bind so the click acts on the item now bound, not
            // on a recycled one.
            holder.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored counter is increased before the check. Example: a stored 3
                    // becomes 4, which is even, so if online the ad path runs; the next tap makes
                    // 5 and navigates directly.
                    AppPreferences.setAdInterstitial(context, AppPreferences.getAdInterstitial(context)+1);
                    if (NetworkUtils.isOnline(context) && AppPreferences.getAdInterstitial(context) % 2 == 0) {
                        // Handler() uses the calling thread's looper, here the UI thread of the
                        // click, and runs the check 100 ms later.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (app.isInterstitialLoaded()) {
                                    // Records 1 when an interstitial is shown here and 0 on the
                                    // paths that skip it.
                                    AppPreferences.setHomeInterstitial(context, 1);
                                    app.showInterstitial();
                                    // The listener is set on the shared interstitialAd and
                                    // replaces any earlier one. Navigation happens only in
                                    // onAdClosed, after the next interstitial has been queued for
                                    // loading.
                                    app.interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            app.loadInterstitial();
                                            app.loadAdRequest();
                                            Intent intent = new Intent(context, StickerDetailsActivity.class);
                                            // The page number is sent as a String, so the receiver
                                            // must read "pageno" as a string extra; "bg" is an int
                                            // extra.
                                            intent.putExtra("pageno", String.valueOf(p.getPageNumber()));
                                            intent.putExtra("pagename", p.getTitle());
                                            intent.putExtra("bg", background);
                                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even
                                            // when context is not an Activity.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(intent);
                                        }
                                    });
                                } else {
                                    // The ad is not ready, so the adapter navigates at once; this
                                    // branch calls only loadAdRequest, not loadInterstitial.
                                    AppPreferences.setHomeInterstitial(context, 0);
                                    app.loadAdRequest();
                                    Intent intent = new Intent(context, StickerDetailsActivity.class);
                                    intent.putExtra("pageno", String.valueOf(p.getPageNumber()));
                                    intent.putExtra("pagename", p.getTitle());
                                    intent.putExtra("bg", background);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                            }
                        }, postDelay);
                    } else {
                        // Offline or odd-count path: no ad is shown, an interstitial load is
                        // started for later taps, and the adapter navigates immediately.
                        AppPreferences.setHomeInterstitial(context, 0);
                        app = (MyFunnyApplication) activity.getApplication();
                        app.loadInterstitial();
                        app.loadAdRequest();
                        Intent intent = new Intent(context, StickerDetailsActivity.class);
                        intent.putExtra("pageno", String.valueOf(p.getPageNumber()));
                        intent.putExtra("pagename", p.getTitle());
                        intent.putExtra("bg", background);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }
            });

            // Same ad flow as the icon listener, but it opens PageDetailsActivity. It uses the
            // same stored counter, so taps on either view alternate between ad and no ad.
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
     * Inflates cards_layout without attaching it, because RecyclerView attaches item views itself;
     * viewType is not used.
     */
    public PageCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cards_layout, parent, false);
        return new PageCardViewHolder(itemView);
    }

    /**
     * Returns the position itself, so an item's id changes when it moves in the list.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }
}
