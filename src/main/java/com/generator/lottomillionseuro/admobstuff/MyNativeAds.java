/*
 * Initializes the Mobile Ads SDK and requests native ads for a TemplateView, showing the template
 * once an ad arrives.
 */
package com.generator.lottomillionseuro.admobstuff;

import android.content.Context;
import android.view.View;

import com.generator.lottomillionseuro.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class MyNativeAds {

    AdLoader adLoader;

    public void initNativeAds(final Context context, final TemplateView template) {

        MobileAds.initialize(context);

        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.native_ad_unit_id));

        // The callback runs once per loaded ad, so when several ads arrive each replaces the
        // previous one in the same template, which becomes visible only at that point.
        adLoader = builder.forNativeAd(nativeAd -> {
            template.setVisibility(View.VISIBLE);
            template.setStyles(styles);
            template.setNativeAd(nativeAd);
        }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests up to five ads in one call, using a default request.
        adLoader.loadAds(adRequest, 5);
    }



}
