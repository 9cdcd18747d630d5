/*
 * Loads an Ad Manager interstitial as soon as the object is built, unless Prefs says the app was
 * purchased, and lets callers show it. The ad lives in mInterstitialAd: it is set when a load
 * succeeds, then given full-screen callbacks. It is cleared once it is shown or when a load fails.
 * Dismissing a shown ad starts the next load, so each ad is shown at most once and a new one
 * follows.
 */
package com.generator.lottomillionseuro.admobstuff

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.utils.Prefs
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class InterstitAdvertising(private val _activity: Activity, mContext: Context) {
    /**
     * Null until a load succeeds; showInterstitial does nothing while it is null.
     */
    private var mInterstitialAd: AdManagerInterstitialAd? = null
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(mContext)
    /**
     * Assigned in init, which runs after the property initializers above it, so mActivity is
     * already set when Prefs is built from it.
     */
    private val prefs: Prefs
    private var mActivity: Activity = _activity
    /**
     * Called from onAdLoaded so each newly loaded ad gets these callbacks before it can be shown;
     * no-op if purchased or nothing is loaded.
     */
    fun loadCallback() {
        if (!prefs.isPurchased) {
            if (mInterstitialAd != null) {
                mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.e("LottoWorldApp", "Ad dismissed closed?")
                        // Called when fullscreen content is dismissed.
                        requestNewInterstitial()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError)
                        Log.e("LottoWorldApp", "Ad failed to show.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        Log.e("LottoWorldApp", "Ad showed fullscreen content.")
                        mInterstitialAd = null
                    }
                }
            }
        }
    }

    fun showInterstitial() {
        // Show the ad if it's ready.
        if (!prefs.isPurchased) {
            if (mInterstitialAd != null) {
                // The onAdShowedFullScreenContent callback then clears the reference.
                mInterstitialAd!!.show(mActivity)
            }
        }
    }

    private fun requestNewInterstitial() {
        if (!prefs.isPurchased) {
            val adRequest = AdManagerAdRequest.Builder()
            // Both branches add the same extras, so the request depends only on whether the stored
            // ad id equals ZEROADID, not on the consent check.
            if (IsUserinEurope()) {
                    if (prefs.adIdValue == ConstantValues.ZEROADID) {
                        val extras = Bundle()
                        // "npa" set to "1" asks AdMob for non-personalized ads.
                        extras.putString("npa", "1")
                        adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    }
            } else {
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                }
            }
            // Asynchronous; the outcome arrives only through the callback below.
            AdManagerInterstitialAd.load(mActivity,
                    mActivity.resources.getString(R.string.interstitial_ad_unit_id),
                    adRequest.build(),
                    object : AdManagerInterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                            mInterstitialAd = interstitialAd
                            loadCallback()
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            Log.e("LottoWorldApp", "onAdLoaded")
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            Log.e("LottoWorldApp", loadAdError.message)
                            // Nothing in this class requests another ad after a failed load.
                            mInterstitialAd = null
                        }
                    }
            )
        }
    }

    fun IsUserinEurope(): Boolean {
        // True for every consent status except NOT_REQUIRED, including UNKNOWN.
        return consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }


    init {
        prefs = Prefs(mActivity)

        // Starts the first load immediately on construction.
        requestNewInterstitial()
    }
}
