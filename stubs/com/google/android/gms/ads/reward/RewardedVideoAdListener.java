// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the rewarded video ad events.
// Only onRewardedVideoAdFailedToLoad is ever called, as no ad loads.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void a();

    void b();

    void c();

    void d();

    void e();

    void f();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
