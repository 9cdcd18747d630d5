// Stand-in for Google Play Billing Library's PurchasesResponseListener (not served by the Maven registry here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
