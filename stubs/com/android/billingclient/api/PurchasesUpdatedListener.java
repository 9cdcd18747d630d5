// Stand-in for Google Play Billing Library's PurchasesUpdatedListener (not served by the Maven registry here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
