package com.generator.lottomillionseuro

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.generator.lottomillionseuro.constentstuff.ConsentFunctionsKotlin
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.kobakei.ratethisapp.RateThisApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Consent, ads and the small jobs of the main menu, from the started app. */
@RunWith(RobolectricTestRunner::class)
class ConsentAdsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val privacy = "com.google.android.gms.settings.ADS_PRIVACY"

    @After
    fun reset() {
        UserMessagingPlatform.getConsentInformation(app).reset()
        BillingClient.resetStandIn()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    private fun generate(a: MainActivity) = a.findViewById<Button>(R.id.btngenerate).performClick().also { idle() }
    private fun banner(a: MainActivity) = a.findViewById<FrameLayout>(R.id.ad_view_container)
        .let { c -> (0 until c.childCount).any { c.getChildAt(it) is AdView } }
    private fun logs() = ShadowLog.getLogs().map { it.msg }
    private fun alert() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun titleOf(d: Dialog) = d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    fun outsideConsentRegion_bannerAppOpenAndInterstitialOnItsCount() {
        val a = start()
        assertTrue(banner(a))
        assertTrue("App open ad showed" in logs())
        generate(a)
        assertFalse("Ad showed fullscreen content." in logs())
        generate(a)
        assertTrue("Ad showed fullscreen content." in logs())
    }

    @Test
    fun consentRequired_formRequestedThenTrialPathAndPrivacyOptions() {
        UserMessagingPlatform.setStandInConsentStatus(ConsentInformation.ConsentStatus.REQUIRED)
        val a = start()
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(a).consentStatus)
        assertFalse(banner(a))
        generate(a)
        assertEquals(a.getString(R.string.free_trial_version), titleOf(alert()))
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.showadsbutton).performClick()
        assertEquals(privacy, shadowOf(a).nextStartedActivity.action)
        a.onOptionsItemSelected(RoboMenuItem(R.id.action_consent))
        assertEquals(privacy, shadowOf(a).nextStartedActivity.action)
        shadowOf(app).checkActivities(true) // a device without the ads privacy settings screen
        a.onOptionsItemSelected(RoboMenuItem(R.id.action_consent))
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun purchasedUser_noBannerNoInterstitial() {
        BillingClient.standInPurchase(app.getString(R.string.product_id_subscribe_yearly), BillingClient.ProductType.SUBS)
        start()
        val a = start()
        assertFalse(banner(a))
        generate(a); generate(a)
        assertFalse("Ad showed fullscreen content." in logs())
    }

    @Test
    fun menuItems_reachTheirDialogScreenOrIntent() {
        val a = start()
        a.onOptionsItemSelected(RoboMenuItem(R.id.action_about)); idle()
        assertTrue((a.supportFragmentManager.findFragmentByTag("about") as DialogFragment).dialog!!.isShowing)

        a.onOptionsItemSelected(RoboMenuItem(R.id.action_consent))
        assertEquals(a.getString(R.string.consenttitle), titleOf(alert()))

        a.onOptionsItemSelected(RoboMenuItem(R.id.action_info)); idle()
        assertTrue((a.supportFragmentManager.findFragmentByTag("WhatsNew") as DialogFragment).dialog!!.isShowing)

        a.onOptionsItemSelected(RoboMenuItem(R.id.action_moreapps))
        assertEquals("market://search?q=pub:Sample Publisher", shadowOf(a).nextStartedActivity.dataString)
        a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_moreapps, 0)
        assertEquals(a.getString(R.string.link_play_store_devdirect), shadowOf(a).nextStartedActivity.dataString)

        a.onOptionsItemSelected(RoboMenuItem(R.id.action_contact))
        val c = Robolectric.buildActivity(Contact::class.java, shadowOf(a).nextStartedActivity).setup().get()
        assertEquals(listOf("Subject", "Message", "Send"), listOf(c.findViewById<TextView>(R.id.edtSubject).hint,
            c.findViewById<TextView>(R.id.edtMessage).hint, c.findViewById<Button>(R.id.btnSend).text).map { it?.toString() })
        c.findViewById<TextView>(R.id.edtSubject).text = "Hi"
        c.findViewById<TextView>(R.id.edtMessage).text = "Hello"
        c.findViewById<Button>(R.id.btnSend).performClick()
        val send = shadowOf(c).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("Hi"))
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateDialog_shownOnFifthLaunch() {
        // each launch is a new process: the library's config starts at its defaults
        fun launch() = RateThisApp.init(RateThisApp.Config(7, 10)).also { start() }
        fun rated() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().any { titleOf(it) == "Rate this app" }
        repeat(4) { launch() }
        assertFalse(rated())
        launch()
        assertTrue(rated())
    }

    @Test
    fun updateCheck_handedToPlayAppUpdateLibrary() {
        start()
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "AppUpdateService" in it.msg })
    }

    @Test
    fun offline_noInternetDialogTexts() {
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val a = start()
        val d = alert()
        assertEquals(a.getString(R.string.no_internet), titleOf(d))
        assertEquals(a.getString(R.string.check_internet) + "\n\n" + a.getString(R.string.turn_on_internet),
            d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(a.getString(R.string.wifi_name), d.getButton(AlertDialog.BUTTON_POSITIVE).text)
        assertEquals(a.getString(R.string.mobile_data), d.getButton(AlertDialog.BUTTON_NEUTRAL).text)
    }

    @Test
    fun consentRules_purposeAndVendorStrings() {
        val google = "0".repeat(754) + "1" // vendor 755
        val none = "0".repeat(755)
        // purposes, purpose LI, vendors, vendor LI -> ads, personalised ads (= AdsAreServing)
        val rows = listOf(
            listOf("1111111111", "", google, "") to (true to true),
            listOf("1111111111", "", none, "") to (false to false),
            listOf("1", "0100001011", google, google) to (true to false),
            listOf("1011", "0100001011", google, google) to (true to true),
            listOf("1011", "0100001011", google, none) to (false to false),
            listOf("1111", "", google, "") to (false to false),
            listOf("0111111111", "", google, google) to (false to false),
        )
        UserMessagingPlatform.setStandInConsentStatus(ConsentInformation.ConsentStatus.REQUIRED)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        for ((s, expected) in rows) {
            prefs.edit().putString("IABTCF_PurposeConsents", s[0]).putString("IABTCF_PurposeLegitimateInterests", s[1])
                .putString("IABTCF_VendorConsents", s[2]).putString("IABTCF_VendorLegitimateInterests", s[3]).commit()
            val cf = ConsentFunctionsKotlin(app)
            assertEquals("$s", expected, cf.canShowAds(app) to cf.canShowPersonalizedAds(app))
            assertEquals("$s", expected.second, cf.AdsAreServing())
        }
    }
}
