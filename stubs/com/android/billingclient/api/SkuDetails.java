// Stand-in for Google Play Billing Library's SkuDetails (not served by the Maven registry here): only named by the app's interfaces.
package com.android.billingclient.api;

public class SkuDetails {
}
