// Stand-in for Google Play Billing Library's ConsumeResponseListener (not served by the Maven registry here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
