// Stand-in for Google Play Billing Library's AcknowledgePurchaseResponseListener (not served by the Maven registry here).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
