/*
 * Decides whether ads may be shown by reading IAB TCF consent strings from the default
 * SharedPreferences and checking fixed character positions in them. AdsAreServing is the entry
 * point: when the UMP consent status says consent is needed, it logs a legitimate-interest check
 * and returns the answer of canShowPersonalizedAds; otherwise it allows ads. canShowAds and
 * canShowPersonalizedAds follow one recipe. They read vendor flags at position 755, then
 * hasConsentFor requires consent for every listed purpose, and hasConsentOrLegitimateInterestFor
 * accepts consent or legitimate interest for the rest.
 */
package com.generator.lottomillionseuro.constentstuff

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.preference.PreferenceManager

import com.generator.lottomillionseuro.admobstuff.GetAdInfo
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentFunctionsKotlin(private val mContext: Context) {

    private val CONSENTSTUFF = "Consentinfos"
    private var consinfosaved: String? = null
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(mContext)
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext)
    private var LegitimateInterests: String? = null
    private var vendorconsent = ""

    /**
     * Returns true for any status other than NOT_REQUIRED, so an UNKNOWN status also counts as
     * true.
     */
    fun IsUserinEurope(): Boolean {
        return consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    /**
     * When consent is not required, returns true without reading any preference. Otherwise the
     * result is exactly what canShowPersonalizedAds returns for this instance's context.
     */
    fun AdsAreServing(): Boolean {
        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            vendorconsent = preferences.getString("IABTCF_VendorConsents", "")!!
            LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "")
            consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0")
            val whatismyvendorconsent = vendorconsent.contains("1")
            // Known purpose consent strings are matched without further effect
            when (consinfosaved) {
                "1" -> {}
                "11" -> {}
                "1011" -> {}
                "1000001011" -> {}
                "1100001011" -> {}
                "1111001001" -> {}
                "1111001011" -> {}
                "1111111011" -> {}
                "1111111111" -> {}
            }
            // Compares the whole purpose legitimate-interest string with four exact values, so a
            // string of another length or with one extra bit set logs false. The outcome is only
            // logged and does not change the return value.
            if (LegitimateInterests == "0100111011" || LegitimateInterests == "0100001011"
                || LegitimateInterests == "0100111111" || LegitimateInterests == "0100001111"
            ) {
                Log.e(CONSENTSTUFF, " value legitim is true !!!")
            } else {
                Log.e(CONSENTSTUFF, " value legitim is false !!!")
            }
            if (canShowPersonalizedAds(mContext)) {
                Log.e(CONSENTSTUFF, " Can show pers. ads is true !!!")
                return true
            } else {
                Log.e(CONSENTSTUFF, " Can show pers. ads is false !!!")
                return false
            }
        } else {
            return true
        }
    }

    private var prefs = Prefs(mContext)
    private var getAdInfo = GetAdInfo(mContext)
    var editor: SharedPreferences.Editor = preferences.edit()
    private var consentForm: ConsentForm? = null

    /**
     * Requires consent for purpose 1. Purposes 2, 7, 9 and 10 each need either consent or
     * legitimate interest, paired with the matching vendor flag. A missing key reads as an empty
     * string, which fails every check, so this returns false until consent strings are stored.
     */
    fun canShowAds(context: Context): Boolean {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val purposeConsent: String = preferences.getString("IABTCF_PurposeConsents", "")!!
        val vendorConsent: String = preferences.getString("IABTCF_VendorConsents", "")!!
        val vendorLI: String = preferences.getString("IABTCF_VendorLegitimateInterests", "")!!
        val purposeLI: String = preferences.getString("IABTCF_PurposeLegitimateInterests", "")!!
        val hasVendorConsents: Boolean = hasAttribute(vendorConsent, 755)
        val hasVendorLI: Boolean = hasAttribute(vendorLI, 755)
        val indexList = listOf(1)
        val legitimateInterestsIndexList = listOf(2, 7, 9, 10)
        val hasConsentFor: Boolean = hasConsentFor(indexList, purposeConsent.toString(), hasVendorConsents)
        return hasConsentFor && hasConsentOrLegitimateInterestFor(
            legitimateInterestsIndexList,
            purposeConsent.toString(),
            purposeLI.toString(),
            hasVendorConsents,
            hasVendorLI
        )
    }

    /**
     * Works like canShowAds but adds purposes 3 and 4 to the consent-only list. For the same
     * stored strings, true here therefore implies true from canShowAds.
     */
    fun canShowPersonalizedAds(context: Context): Boolean {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val purposeConsent: String = preferences.getString("IABTCF_PurposeConsents", "")!!
        val vendorConsent: String = preferences.getString("IABTCF_VendorConsents", "")!!
        val vendorLI: String = preferences.getString("IABTCF_VendorLegitimateInterests", "")!!
        val purposeLI: String = preferences.getString("IABTCF_PurposeLegitimateInterests", "")!!
        val hasVendorConsents: Boolean = hasAttribute(vendorConsent, 755)
        val hasVendorLI: Boolean = hasAttribute(vendorLI, 755)
        val indexList = listOf(1, 3, 4)
        val legitimateInterestsIndexList = listOf(2, 7, 9, 10)
        val hasConsentFor: Boolean = hasConsentFor(indexList, purposeConsent.toString(), hasVendorConsents)
        return hasConsentFor && hasConsentOrLegitimateInterestFor(
            legitimateInterestsIndexList,
            purposeConsent.toString(),
            purposeLI.toString(),
            hasVendorConsents,
            hasVendorLI
        )
    }

    /**
     * Treats input as a 1-based string of '0' and '1'. For example, index 2 on "0100111011" checks
     * the second character, '1', and gives true. A string shorter than index gives false instead
     * of throwing.
     */
    private fun hasAttribute(input: String?, index: Int): Boolean {
        if (input == null) return false
        return input.length >= index && input[index - 1] == '1'
    }

    /**
     * Stops at the first listed purpose whose character is not '1' and logs its number. Only when
     * all purposes pass does the vendor consent flag decide the result.
     */
    private fun hasConsentFor(
        indexes: List<Int>,
        purposeConsent: String,
        hasVendorConsent: Boolean
    ): Boolean {
        for (i in indexes) {
            if (!hasAttribute(purposeConsent, i)) {
                Log.e("LottoWorldApp", "hasConsentFor: denied for purpose #$i")
                return false
            }
        }
        return if (hasVendorConsent) true else false
    }

    /**
     * An index passes if its legitimate-interest bit is set and hasVendorLI is true, or if its
     * consent bit is set and hasVendorConsent is true. Example: purposeLI "0100000000" with
     * hasVendorLI true passes index 2 even when consent there is '0'. An empty list returns true.
     */
    fun hasConsentOrLegitimateInterestFor(
        indexes: List<Int>,
        purposeConsent: String,
        purposeLI: String,
        hasVendorConsent: Boolean,
        hasVendorLI: Boolean
    ): Boolean {
        for (i in indexes) {
            if ((hasAttribute(purposeLI, i) && hasVendorLI) || (hasAttribute(
                    purposeConsent, i
                ) && hasVendorConsent)
            ) continue
            else {
                Log.e("LottoWorldApp", "hasConsentOrLegitimateInterestFor: denied for #$i")
                return false
            }
        }
        return true
    }
}
