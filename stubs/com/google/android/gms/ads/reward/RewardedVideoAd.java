// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a rewarded video ad that never
// loads. Each load reports its failure (no fill) to the listener; show does nothing.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Always false, unlike the library's ad, which is loaded after a successful load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
