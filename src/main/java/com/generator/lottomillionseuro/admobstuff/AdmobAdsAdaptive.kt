/*
 * Shows one adaptive anchored AdMob banner inside a caller-supplied FrameLayout unless the stored
 * purchase flag is set. Construction attaches the AdView and fixes its unit id and width-based
 * size. prepareAdmobBanner must then be called to set visibility, attach a listener and schedule a
 * single load on the container's first global layout pass. loadBanner adds the npa=1 extra when
 * the stored ad id equals ConstantValues.ZEROADID, and resume and pause forward lifecycle calls
 * only while the banner is visible and not purchased.
 */
package com.generator.lottomillionseuro.admobstuff

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.utils.Prefs
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class AdmobAdsAdaptive(
    private val theactivity: Activity,
    private val mContext: Context,
    private val ad_view_container: FrameLayout
) {
    //get prefs
    private val prefs = Prefs(mContext)


    //admobbb banner
    private var initialLayoutComplete = false
    /**
     * Created once per instance and added to the container in init; every load, resume and pause
     * acts on this same view.
     */
    private val adView: AdView = AdView(mContext)
    private var activity = theactivity

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(mContext)

    init {
        ad_view_container.addView(adView)
        adView.adUnitId = mContext.resources.getString(R.string.banner_ad_unit_id)
        // The size is fixed here, usually before the container has been laid out, so getAdSize
        // mostly falls back to the screen width; both branches of the SDK check call the same
        // method.
        if (Build.VERSION.SDK_INT > 30) {
            adView.setAdSize(getAdSize())
        }else{
            adView.setAdSize(getAdSize())}
    }

    fun prepareAdmobBanner() {
        Log.e("Prepare admob", "called")
        // Purchased users get the container hidden and no listener or load is set up, so resume
        // and pause also do nothing for them.
        if (prefs.isPurchased){
            ad_view_container.visibility = View.GONE
        }else{
            ad_view_container.visibility = View.VISIBLE
            adView.adListener = object : AdListener() {
                override fun onAdClicked() {
                    Log.e("LottoWorldApp", " Ad tapped")
                    // Code to be executed when the user clicks on an ad.
                }

                override fun onAdClosed() {
                    Log.e("LottoWorldApp", " Ad closed")
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                }

                override fun onAdImpression() {
                }

                override fun onAdLoaded() {
                }

                override fun onAdOpened() {
                    Log.e("LottoWorldApp", " Ad opened")
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            }
            // The listener stays registered and fires on every layout pass, so
            // initialLayoutComplete lets only the first pass load a banner; calling
            // prepareAdmobBanner again adds another listener that does nothing because the flag is
            // already true.
            ad_view_container.viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    loadBanner()
                }
            }
        }




    }
    private fun loadBanner() {
        // The branches differ only by the npa extra: when prefs.adIdValue equals
        // ConstantValues.ZEROADID the bundle carries npa=1, otherwise it is empty, so the consent
        // check does not change the request that is sent.
        if (IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                val extras = Bundle()
                extras.putString("npa", "1")

                Log.e("LottoWorldApp", "Loading non personalized ads")
                val adRequest = AdManagerAdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
                adView.loadAd(adRequest)
            } else {

                val extras = Bundle()
                Log.e("LottoWorldApp", "Loading personalized ads")
                val adRequest = AdManagerAdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
                adView.loadAd(adRequest)
            }
        } else {

            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                val extras = Bundle()
                extras.putString("npa", "1")

                Log.e("LottoWorldApp", "Loading non personalized ads")
                val adRequest = AdManagerAdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
                adView.loadAd(adRequest)
            } else {
                Log.e("LottoWorldApp", "Loading personalized ads")
                val adRequest = AdManagerAdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle())
                    .build()
                adView.loadAd(adRequest)
            }
        }
    }
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = ad_view_container.width.toFloat()
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Pixels are turned into dp and truncated, e.g. 1080 px at density 2.75 gives 392.7, so
        // 392 dp is passed to the adaptive size lookup.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth)
    }

    private fun getAdSizeApi30(): AdSize {
        // Reads the activity's current window bounds, an API 30 call, instead of the default
        // display; the zero-width fallback and dp conversion match getAdSize.
        val windowMetrics = activity.windowManager.currentWindowMetrics
        val bounds = windowMetrics.bounds
        var adWidthPixels: Float = ad_view_container.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = bounds.width().toFloat()
        }
        val density: Float = mContext.resources.displayMetrics.density
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth)
    }
    fun resume(){
        // Because the purchase flag is checked again here, a purchase recorded after
        // prepareAdmobBanner stops forwarding even while the container is still visible.
        if (ad_view_container.visibility == View.VISIBLE && !prefs.isPurchased) {
            adView.resume()
        }
    }
    fun pause(){
        if (ad_view_container.visibility == View.VISIBLE && !prefs.isPurchased) {
            adView.pause()
        }
    }
    // Any consent status other than NOT_REQUIRED is treated as a user in Europe
    fun IsUserinEurope(): Boolean{
        // UNKNOWN, REQUIRED and OBTAINED all return true, so a user whose consent information has
        // not been fetched yet is handled as being in Europe.
        if(consentInformation.consentStatus !=
            ConsentInformation.ConsentStatus.NOT_REQUIRED) return true
        return false
    }

}
