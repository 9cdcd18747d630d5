/*
 * Applies the same ad-serving test as ConsentFunctions, using stored IAB TCF strings and the
 * consent status, but with a narrower set: seven purpose strings, with "1111001001" dropped, and a
 * single accepted legitimate-interest string.
 */
package com.generator.lottomillionseuro.constentstuff;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentFunctionsAlt {

    private final Context mContext;

    private final ConsentInformation consentInformation;

    private final SharedPreferences preferences;


    private ConsentForm consentForm;
    private String vendorconsent;
    private String consinfosaved;

    private final String CONSENTSTUFF = "Consentstuff";

    private String LegitimateInterests;


    SharedPreferences.Editor editor;


    public ConsentFunctionsAlt(Context context) {
        this.mContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = preferences.edit();
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public Boolean AdsAreServing() {

        vendorconsent = preferences.getString("IABTCF_VendorConsents", "");
        LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "");

        // When consent is not required this returns true before any stored string is checked; the
        // strings above are still refreshed.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) return true;

        Boolean VendoraccessAllowed = vendorconsent.contains("1");

        String consinfo = preferences.getString("IABTCF_PurposeConsents", "0");
        consinfosaved = consinfo;

        // If Vendor accesscode is true an Purpose one is true
        switch (consinfo) {

            // Case order does not matter: only an exact match reaches the vendor check, and any
            // other value returns false. Example: "1011" with vendor "01" and interests
            // "0100001011" gives false, since only "0100111011" is accepted.
            case "1100001011":
            case "11":
            case "1011":
            case "1000001011":
            case "1111001011":
            case "1111111011":
            case "1111111111":
                if (VendoraccessAllowed) {

                    return LegitimateInterests.equals("0100111011");

                }
        }


        return false;
    }


}
