/*
 * Drives the consent flow on top of the UMP SDK and decides from the stored IAB TCF strings
 * whether ads may run. initConsentCheck records the current status through Prefs and then requests
 * an update; when UMP reports a form, loadForm shows it, but only while the status is REQUIRED.
 * When the form is dismissed, AdsAreServing is checked; if it passes and the host is MainActivity,
 * banner and interstitial ads are prepared, and then loadForm is called again. AdsAreServing,
 * canShowAds and canShowPersonalizedAds read the TCF strings from default shared preferences on
 * every call and test 1-based positions through hasAttribute. The fields cache the last strings
 * read, and several methods overwrite them.
 */
package com.generator.lottomillionseuro.constentstuff

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import com.generator.lottomillionseuro.MainActivity
import com.generator.lottomillionseuro.admobstuff.GetAdInfo
import com.generator.lottomillionseuro.configs.FileDirectories
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** GDPR consent flow based on the UMP SDK and the stored IAB TCF strings. */
class CheckConsent(
    @JvmField val mActivity: Activity,
    private var mContext: Context,
) {
    /**
     * Log tag used by most log calls in this class.
     */
    @JvmField val CONSENTSTUFF = "Consentstuff"
    /**
     * Used only in initConsentCheck, to persist the consent status seen before the update request.
     */
    private val prefs: Prefs = Prefs(mActivity)
    private val getAdInfo: GetAdInfo = GetAdInfo(mContext)

    /**
     * Fetched once per instance; every method queries its consentStatus live instead of caching
     * it.
     */
    @JvmField val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(mActivity)
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity)
    var editor: SharedPreferences.Editor = preferences.edit()

    /**
     * Snapshot taken at construction, defaulting to "0" when the key is absent; loadForm's dismiss
     * callback, CheckAdservingCustomDialog and AdsAreServing overwrite it with fresh reads.
     */
    var consinfosaved: String? = preferences.getString("IABTCF_PurposeConsents", "0")
    /**
     * Overwritten only by AdsAreServing, where it is matched against fixed strings purely for
     * logging.
     */
    private var LegitimateInterests: String? = preferences.getString("IABTCF_PurposeLegitimateInterests", "")
    /**
     * Refreshed by AdsAreServing and CheckAdservingCustomDialog; AdsAreServing treats any '1'
     * anywhere in it as vendor consent.
     */
    private var vendorconsent: String? = preferences.getString("IABTCF_VendorConsents", "")

    private var consentForm: ConsentForm? = null

    /**
     * Only logs the four TCF strings as they stood when the instance was built.
     */
    init {
        val vendorinterestConsents = preferences.getString("IABTCF_PurposeLegitimateInterests", "")
        val vendorLegitimateInterests = preferences.getString("IABTCF_VendorLegitimateInterests", "")
        Log.e(CONSENTSTUFF, "init IABTCF_PurposeConsents consinfo is $consinfosaved")
        Log.e(CONSENTSTUFF, "init IABTCF_PurposeLegitimateInterests consinfo interests is $vendorinterestConsents")
        Log.e(CONSENTSTUFF, "init IABTCF_VendorConsents vendor consent is $vendorconsent")
        Log.e(CONSENTSTUFF, "init IABTCF_VendorLegitimateInterests vendor consent is $vendorLegitimateInterests")
    }

    /**
     * Clears the consent state held by UMP, so the next update request starts from scratch.
     */
    fun resetConsent() {
        consentInformation.reset()
    }

    fun initConsentCheck() {
        // Declares the user as not under the age of consent for this request.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false).build()

        val consinfo = consentInformation.consentStatus
        Log.e(CONSENTSTUFF, " Consent Status is $consinfo")
        // The status is read before the update request, so it reflects what was already known.
        // REQUIRED has no branch, so that status is never written to Prefs.
        when (consentInformation.consentStatus) {
            ConsentInformation.ConsentStatus.UNKNOWN -> {
                Log.e(CONSENTSTUFF, " Consent type is unknown $consinfo")
                prefs.setConsentStatus(consinfo)
            }
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> {
                Log.e(CONSENTSTUFF, " Consent type is not required $consinfo")
                prefs.setConsentStatus(consinfo)
            }
            ConsentInformation.ConsentStatus.OBTAINED -> {
                Log.e(CONSENTSTUFF, " Consent type is obtained $consinfo")
                prefs.setConsentStatus(consinfo)
            }
        }

        val consentinfoconsent = this
        // On success, a form is loaded only if UMP says one is available; the failure lambda drops
        // the error.
        consentInformation.requestConsentInfoUpdate(
            mActivity, params,
            {
                if (consentinfoconsent.consentInformation.isConsentFormAvailable) {
                    consentinfoconsent.loadForm()
                }
            }
        ) { _ -> }
    }

    /**
     * Loads a form and shows it only while consent is REQUIRED; otherwise the loaded form is
     * discarded. This check ends the cycle that starts when the dismiss callback calls loadForm
     * again.
     */
    fun loadForm() {
        UserMessagingPlatform.loadConsentForm(
            mActivity,
            object : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
                override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
                    if (this@CheckConsent.consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                            this@CheckConsent.mActivity,
                            object : ConsentForm.OnConsentFormDismissedListener {
                                override fun onConsentFormDismissed(formError: FormError?) {
                                    // Ads are prepared only when AdsAreServing passes and the host
                                    // activity is MainActivity; other activities get no ad setup
                                    // here.
                                    if (this@CheckConsent.AdsAreServing()) {
                                        Log.e("Consentstuff", " Adserving is true after dialog closed")
                                        if (this@CheckConsent.mActivity is MainActivity) {
                                            Log.e(FileDirectories.MAINTAG, " Consent comes from MainActivity ")
                                            (this@CheckConsent.mActivity as MainActivity).prepareAdmobBanner()
                                            (this@CheckConsent.mActivity as MainActivity).prepareinterstitial()
                                        }
                                    } else {
                                        Log.e("Consentstuff", " Ads are not serving")
                                    }

                                    if (this@CheckConsent.consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                                        Log.e(this@CheckConsent.CONSENTSTUFF, "Consentstatus is obtained on load form")
                                    }
                                    Log.e(this@CheckConsent.CONSENTSTUFF, " Consent form dissmissed callback")

                                    // UMP writes the TCF strings to default shared preferences, so
                                    // they are read again after dismissal to pick up the user's
                                    // new choice.
                                    val preferences = PreferenceManager.getDefaultSharedPreferences(this@CheckConsent.mActivity)
                                    this@CheckConsent.consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0")
                                    Log.e(this@CheckConsent.CONSENTSTUFF, "The saved IABTCF_PurposeConsents is ${this@CheckConsent.consinfosaved}")
                                    // Loads again; the form reappears only if the status is still
                                    // REQUIRED.
                                    this@CheckConsent.loadForm()
                                }
                            }
                        )
                    }
                }
            },
            object : UserMessagingPlatform.OnConsentFormLoadFailureListener {
                // Load failures are only logged, so no form appears and no ads are prepared.
                override fun onConsentFormLoadFailure(formError: FormError) {
                    Log.e(FileDirectories.MAINTAG, "Form error is ${formError.message}")
                }
            }
        )
    }

    fun isConsentRequired(): Boolean =
        consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED

    /**
     * Also returns true for UNKNOWN, so a user whose status has not been fetched yet is treated as
     * needing consent.
     */
    fun IsUserinEurope(): Boolean =
        consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED

    /**
     * When consent applies, refreshes vendorconsent and consinfosaved from preferences; it returns
     * nothing and triggers no ad setup.
     */
    fun CheckAdservingCustomDialog() {
        if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            vendorconsent = preferences.getString("IABTCF_VendorConsents", "")
            vendorconsent!!.contains("1")
            consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0")
        }
    }

    /**
     * NOT_REQUIRED returns true without reading preferences. Otherwise the result comes only from
     * canShowPersonalizedAds, so an account that qualifies for non-personalized ads alone still
     * gets false here.
     */
    fun AdsAreServing(): Boolean {
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            return true
        } else {
            vendorconsent = preferences.getString("IABTCF_VendorConsents", "")
            LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "")
            consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0")

            Log.e(CONSENTSTUFF, "AdCheck IABTCF_VendorConsents is $vendorconsent")
            Log.e(CONSENTSTUFF, "AdCheck IABTCF_PurposeLegitimateInterests is $LegitimateInterests")
            Log.e(CONSENTSTUFF, "AdCheck IABTCF_PurposeConsents is $consinfosaved")

            // True if any position holds '1', regardless of which vendor it belongs to.
            val vendorconsent = this.vendorconsent!!.contains("1")
            // Only the exact string "11" gives true; every other value, including "1111111111",
            // falls through to false.
            val purpose = when (consinfosaved) {
                "11" -> true
                "1", "1011", "1000001011",
                "1100001011", "1111001001", "1111001011",
                "1111111011", "1111111111" -> false
                else -> false
            }
            // Exact-match comparison used only to choose a log message; it does not affect the
            // return value.
            when (LegitimateInterests) {
                "0100111011", "0100001011", "0100111111", "0100001111" ->
                    Log.e(CONSENTSTUFF, " value legitim is true !!!")
                else -> Log.e(CONSENTSTUFF, " value legitim is false !!!")
            }

            // Uses the constructor context, so preferences are read from its application context.
            if (canShowPersonalizedAds(mContext)) {
                Log.e(CONSENTSTUFF, " Can show pers. ads is true !!!")
                return true
            }
            Log.e(CONSENTSTUFF, " Can show pers. ads is false !!!")
            return false
        }
    }

    /**
     * Unlike loadForm, this shows the form whatever the status is, as long as it is not
     * NOT_REQUIRED. After dismissal it prepares ads in MainActivity without checking
     * AdsAreServing, then chains into loadForm, which shows again only if the status is REQUIRED.
     * Load failures are ignored silently.
     */
    fun loadFormoptionsfromUserlink() {
        if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            UserMessagingPlatform.loadConsentForm(
                mActivity,
                object : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
                    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
                        consentForm.show(
                            this@CheckConsent.mActivity,
                            object : ConsentForm.OnConsentFormDismissedListener {
                                override fun onConsentFormDismissed(formError: FormError?) {
                                    if (this@CheckConsent.mActivity is MainActivity) {
                                        Log.e(FileDirectories.MAINTAG, " Consent comes from MainActivity ")
                                        (this@CheckConsent.mActivity as MainActivity).prepareAdmobBanner()
                                        (this@CheckConsent.mActivity as MainActivity).prepareinterstitial()
                                    }

                                    if (this@CheckConsent.consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                                        Log.e(this@CheckConsent.CONSENTSTUFF, "Consentstatus is obtained ")
                                    }
                                    Log.e(this@CheckConsent.CONSENTSTUFF, " Consent form user reload dissmissed callback")

                                    PreferenceManager.getDefaultSharedPreferences(this@CheckConsent.mActivity)
                                    this@CheckConsent.loadForm()
                                }
                            }
                        )
                    }
                },
                object : UserMessagingPlatform.OnConsentFormLoadFailureListener {
                    override fun onConsentFormLoadFailure(formError: FormError) {}
                }
            )
        }
    }

    /**
     * Minimum for non-personalized ads: purpose 1 and the vendor at position 755 must both have
     * consent, and purposes 2, 7, 9 and 10 must each pass through consent or legitimate interest.
     * For example, a purpose string starting with '0' returns false whatever the other strings
     * hold.
     */
    fun canShowAds(context: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        // Missing keys default to empty strings, so every hasAttribute check fails and the method
        // returns false.
        val purposeString = preferences.getString("IABTCF_PurposeConsents", "")!!
        val vendorString = preferences.getString("IABTCF_VendorConsents", "")!!
        val vendorLegitString = preferences.getString("IABTCF_VendorLegitimateInterests", "")!!
        val purposeLegitString = preferences.getString("IABTCF_PurposeLegitimateInterests", "")!!

        // Google's Ad Technology Provider ID:
        val googleId = 755

        // Position 755 counts only when the vendor string has at least 755 characters; a shorter
        // string means no vendor consent.
        val hasGoogleVendorConsent = hasAttribute(vendorString, googleId)
        val hasGoogleVendorLI = hasAttribute(vendorLegitString, googleId)

        // Purpose 1 needs consent, purposes 2, 7, 9 and 10 need consent or legitimate interest
        return hasConsentFor(listOf(1), purposeString, hasGoogleVendorConsent) &&
            hasConsentOrLegitimateInterestFor(
                listOf(2, 7, 9, 10), purposeString, purposeLegitString, hasGoogleVendorConsent, hasGoogleVendorLI
            )
    }

    /**
     * Adds purposes 3 and 4 to the consent-only set. For example, purposes "1101111111" have '0'
     * at position 3, so p134Allowed is false and the method returns false even though every other
     * purpose is granted.
     */
    fun canShowPersonalizedAds(context: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val purposeString = preferences.getString("IABTCF_PurposeConsents", "")!!
        val vendorString = preferences.getString("IABTCF_VendorConsents", "")!!
        val vendorLegitString = preferences.getString("IABTCF_VendorLegitimateInterests", "")!!
        val purposeLegitString = preferences.getString("IABTCF_PurposeLegitimateInterests", "")!!

        // Google's Ad Technology Provider ID:
        val googleId = 755

        val hasGoogleVendorConsent = hasAttribute(vendorString, googleId)
        val hasGoogleVendorLI = hasAttribute(vendorLegitString, googleId)

        // Minimum required for ads to be PERSONALIZED:
        //   Purposes 1, 3 and 4 require consent
        //   Google vendor must have consent
        val p134Allowed = hasConsentFor(listOf(1, 3, 4), purposeString, hasGoogleVendorConsent)

        // Purposes 2, 7, 9 and 10 require consent or legitimate interest
        val p279Allowed = hasConsentOrLegitimateInterestFor(
            listOf(2, 7, 9, 10), purposeString, purposeLegitString, hasGoogleVendorConsent, hasGoogleVendorLI
        )
        return p134Allowed && p279Allowed
    }

    // Positions in the TCF bit strings are 1-based
    private fun hasAttribute(input: String?, index: Int): Boolean =
        input != null && input.length >= index && input[index - 1] == '1'

    /**
     * Every listed purpose must be '1' in the consent string; the method stops and logs at the
     * first miss, and only after all pass does the vendor flag decide. With an empty list it
     * returns hasVendorConsent unchanged.
     */
    private fun hasConsentFor(indexes: List<Int>, purposeConsent: String, hasVendorConsent: Boolean): Boolean {
        for (i in indexes) {
            if (!hasAttribute(purposeConsent, i)) {
                Log.e(FileDirectories.MAINTAG, "hasConsentFor: denied for purpose #$i")
                return false
            }
        }
        return hasVendorConsent
    }

    /**
     * Each purpose passes on its own, through either route; with an empty list the result is true.
     * For example, purpose 2 with LI string "01…" and hasVendorLI true passes even if its consent
     * bit is '0'.
     */
    fun hasConsentOrLegitimateInterestFor(
        indexes: List<Int>, purposeConsent: String, purposeLI: String,
        hasVendorConsent: Boolean, hasVendorLI: Boolean,
    ): Boolean {
        for (i in indexes) {
            // The routes are paired: a purpose LI bit counts only together with vendor LI, and a
            // purpose consent bit only together with vendor consent. A purpose consent bit plus
            // vendor LI alone fails.
            if ((hasAttribute(purposeLI, i) && hasVendorLI) ||
                (hasAttribute(purposeConsent, i) && hasVendorConsent)
            ) continue
            Log.e(FileDirectories.MAINTAG, "hasConsentOrLegitimateInterestFor: denied for #$i")
            return false
        }
        return true
    }
}
