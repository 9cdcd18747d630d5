// Stand-in for Google's UMP SDK UserMessagingPlatform (not served by the Maven registry here): one ConsentInformation for the process; loading a form always succeeds.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final ConsentInformation consentInformation = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        onSuccess.onConsentFormLoadSuccess(new ConsentForm(consentInformation));
    }

    /**
     * Not part of UMP; sets what the shared ConsentInformation reports.
     */
    public static void setStandInConsentStatus(int status) {
        consentInformation.consentStatus = status;
    }
}
