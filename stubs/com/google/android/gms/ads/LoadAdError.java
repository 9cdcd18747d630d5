// Stand-in for Google Mobile Ads SDK's LoadAdError (not served by the Maven registry here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
