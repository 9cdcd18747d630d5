// Stand-in for Google Mobile Ads SDK's NativeAd (not served by the Maven registry here): an ad with no content.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
