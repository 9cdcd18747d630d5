// Stand-in for the AdMob mediation adapter class (not served by the Maven registry here): only names the network of an extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
