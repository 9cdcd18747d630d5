// Stand-in for Google Play Billing Library's BillingClientStateListener (not served by the Maven registry here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
