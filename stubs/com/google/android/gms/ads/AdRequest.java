// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an ad request. No ad ever loads.
package com.google.android.gms.ads;

public final class AdRequest {
    /** No fill: the error code every load reports, as there is no ad server here. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /** Names a test device; the stand-in has no use for it. */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        /**
         * Carries nothing, while the library's request keeps the builder's settings.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
