/*
 * Drives the User Messaging Platform consent flow for an activity and decides from the stored IAB
 * TCF strings whether ads may be served. The constructor reads and logs those strings from default
 * shared preferences. initConsentCheck then requests a consent-info update and, when a form is
 * available, hands over to loadForm, which shows the form while consent is still required. After
 * each dismissal the callback checks AdsAreServing, asks MainActivity to prepare a banner when
 * allowed, re-reads the purpose string and calls loadForm again. The activity passed in must be a
 * MainActivity, because the dismissal callbacks cast it.
 */
package com.generator.lottomillionseuro.constentstuff;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.generator.lottomillionseuro.MainActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class CheckConsentJava {

    private final Activity mActivity;

    private final ConsentInformation consentInformation;

    /**
     * These are the default shared preferences, where the consent SDK stores the IABTCF_ keys read
     * below.
     */
    private final SharedPreferences preferences;

    private final String CONSENTSTUFF = "Consentstuff";

    private ConsentForm consentForm;
    /**
     * These cache the last vendor and purpose consent strings read; every method that uses them
     * refreshes them from preferences first.
     */
    private String vendorconsent;
    private String consinfosaved;


    SharedPreferences.Editor editor;

    public CheckConsentJava(Activity activity) {
        this.mActivity = activity;
        consentInformation = UserMessagingPlatform.getConsentInformation(mActivity);
        preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        editor = preferences.edit();

        // Get the Consent String
        consinfosaved = preferences.getString("IABTCF_PurposeConsents", "0");
        // The purpose string above falls back to "0" when absent, while these three keys fall back
        // to empty strings.
        String LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "");
        vendorconsent = preferences.getString("IABTCF_VendorConsents", "");
        String vendorLegitimateInterests = preferences.getString("IABTCF_VendorLegitimateInterests", "");

        Log.e(CONSENTSTUFF, " IABTCF_PurposeConsents consinfo is " + consinfosaved);
        Log.e(CONSENTSTUFF, " IABTCF_PurposeLegitimateInterests consinfo interests is " + LegitimateInterests);
        Log.e(CONSENTSTUFF, " IABTCF_VendorConsents vendor consent is " + vendorconsent);
        Log.e(CONSENTSTUFF, " IABTCF_VendorLegitimateInterests vendor consent is " + vendorLegitimateInterests);
    }

    public void initConsentCheck() {

        ConsentRequestParameters consentRequestParameters =
                new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        // This status is read before the update request below is sent, so it reflects the
        // previously stored state.
        int constatus = consentInformation.getConsentStatus();
        Log.e(CONSENTSTUFF, " Consent Status is " + constatus);

        // The switch only logs: REQUIRED logs nothing, and no case changes the flow.
        switch (consentInformation.getConsentStatus()) {
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                Log.e(CONSENTSTUFF, " Consent type is not required " + constatus);
                break;
            case ConsentInformation.ConsentStatus.REQUIRED:
                break;
            case ConsentInformation.ConsentStatus.OBTAINED:
                Log.e(CONSENTSTUFF, " Consent type is obtained and cons nr is " + constatus);
                break;
            case ConsentInformation.ConsentStatus.UNKNOWN:
                Log.e(CONSENTSTUFF, " Consent type is unknown and cons nr is " + constatus);
        }

        // The update runs asynchronously and its listeners fire later, so nothing after this call
        // can rely on a refreshed status.
        consentInformation.requestConsentInfoUpdate(
                mActivity,
                consentRequestParameters,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.

                        if (consentInformation.isConsentFormAvailable()) {

                            // Loading the form does not show it by itself; loadForm shows it only
                            // while the status is REQUIRED.
                            loadForm();

                        }

                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    // A failed update leaves consent as it was, and no form is loaded.
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Handle the error.
                    }
                });
    }

    public void loadForm() {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
                mActivity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {

                        // Once consent is given the status is no longer REQUIRED, so this check is
                        // what stops the reload in the dismissal callback below from showing the
                        // form again.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    mActivity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {

                                            // This runs after dismissal, when the form has written
                                            // its choices to preferences; the cast throws
                                            // ClassCastException if the activity is not a
                                            // MainActivity.
                                            if (AdsAreServing()) ((MainActivity) mActivity).prepareAdmobBanner();

                                            if (consentInformation.getConsentStatus() ==
                                                    ConsentInformation.ConsentStatus.OBTAINED){
                                                Log.e ("LottoWorldApp", "Consentstatus is obtained " );
                                            }

                                            Log.e(CONSENTSTUFF, " Consent form dissmissed callback");

                                            // Get the Consent String
                                            SharedPreferences settings =
                                                    PreferenceManager.getDefaultSharedPreferences(mActivity);
                                            consinfosaved = settings.getString("IABTCF_PurposeConsents", "0");
                                            Log.e(CONSENTSTUFF, "The saved IABTCF_PurposeConsents is " + consinfosaved);

                                            // Reloads the form: if the status is still REQUIRED it
                                            // is shown again, otherwise the load ends without
                                            // showing it.
                                            loadForm();

                                        }
                                    });

                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle Error
                    }
                });
    }

    /**
     * Only NOT_REQUIRED gives false; REQUIRED, OBTAINED and UNKNOWN all count as in Europe.
     */
    public Boolean IsUserinEurope() {
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            return false;
        }
        return true;
    }


    public void CheckAdservingCustomDialog() {

        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) return;

        Boolean vendortrue = false;

        // Refreshes the cached vendor and purpose strings from preferences; nothing else is
        // changed.
        vendorconsent = preferences.getString("IABTCF_VendorConsents", "");
        vendortrue = vendorconsent.contains("1");

        String consinfo = preferences.getString("IABTCF_PurposeConsents", "0");
        consinfosaved = consinfo;

    }


    /**
     * Returns true at once when consent is not required. Otherwise all three conditions must hold:
     * the purpose string equals one of the listed values exactly, the vendor string contains at
     * least one '1', and the legitimate-interest string equals one of three values. Example:
     * purposes "1011", vendors "0010" and interests "0100001011" give true, while the same values
     * with vendors "0000" fall out of the switch and give false.
     */
    public Boolean AdsAreServing() {

        // This is read before the status check, so the cache is refreshed even when the early true
        // is returned.
        vendorconsent = preferences.getString("IABTCF_VendorConsents", "");

        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) return true;

        Boolean VendoraccessAllowed = vendorconsent.contains("1");
        String LegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "");

        String consinfo = preferences.getString("IABTCF_PurposeConsents", "0");
        consinfosaved = consinfo;

        // If Vendor accesscode is true an Purpose one is true
        switch (consinfo) {

            // Matching is on the exact string: a purpose string of a different length or with any
            // other digit goes to the final false.
            case "1":
            case "11":
            case "1000001011":
            case "1011":
            case "1100001011":
            case "1111001011":
            case "1111111111":
            case "1111001001":
            case "1111111011":

                if (VendoraccessAllowed) {

                    return LegitimateInterests.equals("0100111011") || LegitimateInterests.equals("0100001011")
                            || LegitimateInterests.equals("0100111111");

                }

        }


        return false;
    }

    /**
     * Shows the form on demand whenever consent applies, whatever its current status, unlike
     * loadForm, which shows it only while REQUIRED. After dismissal it continues into the same
     * banner check and loadForm chain.
     */
    public void loadFormoptionsfromUserlink() {

        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) return;

        UserMessagingPlatform.loadConsentForm(
                mActivity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {

                                    consentForm.show(
                                            mActivity, new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {

                                            if (AdsAreServing()) ((MainActivity) mActivity).prepareAdmobBanner();

                                            if (consentInformation.getConsentStatus() ==
                                                    ConsentInformation.ConsentStatus.OBTAINED){
                                                Log.e ("LottoWorldApp", "Consentstatus is obtained " );
                                            }

                                            Log.e(CONSENTSTUFF, " Consent form user reload dissmissed callback");

                                            SharedPreferences settings =
                                                    PreferenceManager.getDefaultSharedPreferences(mActivity);
                                            // Hands over to loadForm, which shows the form again
                                            // only if the status is still REQUIRED.
                                            loadForm();

                                        }
                                    });

                    }

                    },

            new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                @Override
                public void onConsentFormLoadFailure(FormError formError) {
                    // Handle Error
                }
            });
}


}
