/*
 * Sets up app-wide state at startup: it stores the application context in the companion for static
 * access. It then creates the preference and consent helpers. Ad setup is skipped when a purchase
 * is recorded; otherwise, if the consent helper reports that ads are serving, it initializes the
 * Mobile Ads SDK and creates the AppOpenManager.
 */
package com.generator.lottomillionseuro.app

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import com.generator.lottomillionseuro.admobstuff.AppOpenManager
import com.generator.lottomillionseuro.constentstuff.ConsentFunctionsKotlin
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.gms.ads.MobileAds
import kotlin.jvm.JvmStatic

class Application : MultiDexApplication() {
    private var fcm_id : String? = null
    private var appOpenManager: AppOpenManager? = null
    var sp: SharedPreferences? = null

    private var prefs : Prefs? = null
    private lateinit var consentFunctionsKotlin: ConsentFunctionsKotlin

    override fun onCreate() {
        super.onCreate()
        // Set first so resourcesStatic works for anything that runs later in onCreate.
        context = applicationContext
        sp = PreferenceManager.getDefaultSharedPreferences(this)

        consentFunctionsKotlin = ConsentFunctionsKotlin(this)
        prefs = Prefs(this)

        // Returning here leaves MobileAds uninitialized and appOpenManager null.
        if (prefs?.isPurchased!!) {
            return
        }


        if (consentFunctionsKotlin.AdsAreServing()) {
            MobileAds.initialize(this) { }
            appOpenManager = AppOpenManager(this)
        }
    }

    companion object {
        @JvmStatic
        var context: Context? = null

        @JvmStatic
        val resourcesStatic: Resources
            get() = context!!.resources
    }
}
