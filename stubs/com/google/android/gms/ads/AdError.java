// Stand-in for Google Mobile Ads SDK's AdError (not served by the Maven registry here).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
