// Stand-in for Google Mobile Ads SDK's AdRequest (not served by the Maven registry here): holds the network extras it was built with.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;

    protected AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(new HashMap<>());
        }
    }
}
