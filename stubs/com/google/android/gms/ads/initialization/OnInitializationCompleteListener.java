// Stand-in for Google Mobile Ads SDK's OnInitializationCompleteListener (not served by the Maven registry here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
