// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): what a rewarded ad grants.
// No ad ever loads here, so none is granted.
package com.google.android.gms.ads.reward;

/**
 * Empty here; the library's interface has getType and getAmount.
 */
public interface RewardItem {
}
