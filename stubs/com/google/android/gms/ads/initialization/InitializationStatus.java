// Stand-in for Google Mobile Ads SDK's InitializationStatus (not served by the Maven registry here): no adapters to report.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
