// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the ad events a caller may override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
