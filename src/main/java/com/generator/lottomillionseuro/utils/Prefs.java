package com.generator.lottomillionseuro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.generator.lottomillionseuro.R;
import com.generator.lottomillionseuro.configs.ConstantValues;

/** The app's stored settings and counters, kept in the default shared preferences (the settings screen's store). */
public class Prefs {
    private final SharedPreferences preferences;
    private final Context context;

    public Prefs(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // free generations left for users without purchase and without ads
    public int getDemoAppCount() {
        return preferences.getInt("demoappcount", 10);
    }

    public void setDemoAppCount(int count) {
        preferences.edit().putInt("demoappcount", count).apply();
    }

    // generations since the last interstitial: it shows when the count reaches 2, then starts again at 1
    public int getInterstitCount() {
        return preferences.getInt("interstitcount", 1);
    }

    public void setInterstitCount(int count) {
        preferences.edit().putInt("interstitcount", count).apply();
    }

    // premium: a subscription or a one-time purchase is owned
    public boolean isPurchased() {
        return preferences.getBoolean("purchased", false);
    }

    public boolean getPurchased() {
        return isPurchased();
    }

    public void setPurchased(boolean purchased) {
        preferences.edit().putBoolean("purchased", purchased).apply();
    }

    public boolean getOneTimePurchase() {
        return preferences.getBoolean("onetimepurchase", false);
    }

    public void setOneTimePurchase(boolean purchased) {
        preferences.edit().putBoolean("onetimepurchase", purchased).apply();
    }

    public boolean getSubscriptionPurchase() {
        return preferences.getBoolean("subscriptionpurchase", false);
    }

    public void setSubscriptionPurchase(boolean purchased) {
        preferences.edit().putBoolean("subscriptionpurchase", purchased).apply();
    }

    // the advertising id, all zeros while none is known (no personalised ads)
    public String getAdIdValue() {
        return preferences.getString("adidvalue", ConstantValues.ZEROADID);
    }

    public void setAdIdValue(String adId) {
        preferences.edit().putString("adidvalue", adId).apply();
    }

    public void setConsentStatus(int status) {
        preferences.edit().putInt("consentstatus", status).apply();
    }

    // the TCF purpose consents the consent form stores
    public String getPurposeConsent() {
        return preferences.getString("IABTCF_PurposeConsents", "");
    }

    public void setInternetEnabled(int enabled) {
        preferences.edit().putInt("internetenabled", enabled).apply();
    }

    // the lottery shown: its spinner position, fragment id, numbers per row, number ranges and title
    public int getSpinnerPos() {
        return preferences.getInt("spinnerpos", 0);
    }

    public void setSpinnerPos(int position) {
        preferences.edit().putInt("spinnerpos", position).apply();
    }

    public int getFragmentid() {
        return preferences.getInt("fragmentid", 0);
    }

    public void setFragmentid(int id) {
        preferences.edit().putInt("fragmentid", id).apply();
    }

    public int getNormalnumber() {
        return preferences.getInt("normalnumber", 6);
    }

    public void setNormalnumber(int count) {
        preferences.edit().putInt("normalnumber", count).apply();
    }

    public int getExtranumber() {
        return preferences.getInt("extranumber", 0);
    }

    public void setExtranumber(int count) {
        preferences.edit().putInt("extranumber", count).apply();
    }

    public int getNormalnumberrange() {
        return preferences.getInt("normalnumberrange", 49);
    }

    public void setNormalnumberrange(int range) {
        preferences.edit().putInt("normalnumberrange", range).apply();
    }

    public int getExtranumberrange() {
        return preferences.getInt("extranumberrange", 0);
    }

    public void setExtranumberrange(int range) {
        preferences.edit().putInt("extranumberrange", range).apply();
    }

    public String getFragmenttitle() {
        return preferences.getString("fragmenttitle", context.getString(R.string.sixfromfourtynine));
    }

    public void setFragmenttitle(String title) {
        preferences.edit().putString("fragmenttitle", title).apply();
    }

    // 1 when the lottery shown is a favourite
    public int getFavorite() {
        return preferences.getInt("favorite", 0);
    }

    public void setFavorite(int favorite) {
        preferences.edit().putInt("favorite", favorite).apply();
    }

    public boolean getAllowCookies() {
        return preferences.getBoolean("allow_cookies", false);
    }

    // camera pictures are turned upright by their orientation tag
    public boolean isRotateCampic() {
        return preferences.getBoolean("rotate_campic", false);
    }

    public String getCameraPic() {
        return preferences.getString("camerapic", "");
    }

    public void setCameraPic(String uri) {
        preferences.edit().putString("camerapic", uri).apply();
    }

    public boolean getCheckInstallDate() {
        return preferences.getBoolean("checkinstalldate", false);
    }

    public void setCheckInstallDate(boolean check) {
        preferences.edit().putBoolean("checkinstalldate", check).apply();
    }

    // the document last chosen for a backup or restore
    public String getSyncUri() {
        return preferences.getString("syncuri", "");
    }

    public void setSyncUri(String uri) {
        preferences.edit().putString("syncuri", uri).apply();
    }

    // how often the websites and winning numbers hints were shown
    public int getWebsitesdialogcount() {
        return preferences.getInt("websitesdialogcount", 0);
    }

    public void setWebsitesdialogcount(int count) {
        preferences.edit().putInt("websitesdialogcount", count).apply();
    }

    public int getWinningdialogcount() {
        return preferences.getInt("winningdialogcount", 0);
    }

    public void setWinningdialogcount(int count) {
        preferences.edit().putInt("winningdialogcount", count).apply();
    }

    public void setSavedRingtone(String uri) {
        preferences.edit().putString("savedringtone", uri).apply();
    }

    public String getPdfPapersize() {
        return preferences.getString("pdf_papersize", "A4");
    }
}
