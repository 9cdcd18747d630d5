/*
 * Loads one app-open ad at a time and shows it when the number of started activities rises from
 * zero to one. The constructor registers the lifecycle callbacks and starts the first load. After
 * the ad is dismissed, fails to show or is skipped, the completion listener calls loadAd again.
 * That call does nothing while an unshown ad is still held. appOpenAd, isLoadingAd and isShowingAd
 * are shared state that both the ad callbacks and the lifecycle callbacks change.
 */
package com.generator.lottomillionseuro.admobstuff

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.constentstuff.ConsentFunctionsKotlin
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Shows an app-open ad each time the app comes to the foreground, for free users where ads serve. */
class AppOpenManager(private val myApplication: Application) : Application.ActivityLifecycleCallbacks {
    private val prefs = Prefs(myApplication)
    private val consentFunctionsKotlin = ConsentFunctionsKotlin(myApplication)
    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false
    /**
     * Counts activities that are started and not yet stopped. Moving between two activities goes
     * 1, 2, 1, because the new one starts before the old one stops, so only a rise from 0 counts
     * as entering the foreground.
     */
    private var startedActivities = 0

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        loadAd()
    }

    private fun loadAd() {
        // At most one ad is loaded or held at a time. A call made while loading, or while an
        // unshown ad is held, returns at once.
        if (isLoadingAd || appOpenAd != null) {
            return
        }
        isLoadingAd = true
        AppOpenAd.load(
            myApplication,
            myApplication.getString(R.string.app_open_ad_unit_id),
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Nothing is held after a failure, so the completion call on the next
                    // foreground entry retries the load.
                    isLoadingAd = false
                    Log.e("LottoWorldApp", "App open ad failed to load")
                }
            })
    }

    private fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        // A foreground entry while the ad is on screen is ignored, and its listener is not called.
        if (isShowingAd) {
            return
        }
        val ad = appOpenAd
        // With no ad, a premium purchase, or ads not serving, the listener is still called so
        // loading continues. An ad that is already held stays for a later entry.
        if (ad == null || prefs.isPurchased || !consentFunctionsKotlin.AdsAreServing()) {
            onShowAdCompleteListener.onShowAdComplete()
            return
        }
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // The shown ad is dropped on dismissal and on a failed show, so that loadAd is
                // allowed to fetch a new one.
                appOpenAd = null
                isShowingAd = false
                onShowAdCompleteListener.onShowAdComplete()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
                onShowAdCompleteListener.onShowAdComplete()
            }

            override fun onAdShowedFullScreenContent() {
                Log.e("LottoWorldApp", "App open ad showed")
            }
        })
        // Set before show, so that another started activity during the show sees an ad as already
        // showing.
        isShowingAd = true
        ad.show(activity)
    }

    // the first started activity means the app came to the foreground
    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities == 1) {
            showAdIfAvailable(activity, object : OnShowAdCompleteListener {
                override fun onShowAdComplete() {
                    loadAd()
                }
            })
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
