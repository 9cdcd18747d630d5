// Stand-in for the AdmobNativeAdAdapter library (not served by the Maven registry here): built only, the app never sets it on a list.
package com.google.android.ads.rvadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class AdmobNativeAdAdapter {
    private AdmobNativeAdAdapter() {
    }

    public static class Builder {
        private Builder() {
        }

        public static Builder with(String adUnitId, RecyclerView.Adapter<?> adapter, String layout, Context context) {
            return new Builder();
        }

        public Builder adItemInterval(int interval) {
            return this;
        }

        public AdmobNativeAdAdapter build() {
            return new AdmobNativeAdAdapter();
        }
    }
}
