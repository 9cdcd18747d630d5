package com.generator.lottomillionseuro

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.generator.lottomillionseuro.admobstuff.AdmobAdsAdaptive
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.billing.BillingHelperSubscriptionSubsPrefMultiSKUS
import com.generator.lottomillionseuro.billing.PriceInfo
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.databinding.ActivityMainBinding
import com.generator.lottomillionseuro.imagetools.PictureTools
import com.generator.lottomillionseuro.localbackup.LocalBackupActivity
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.appupdate.AppUpdateManager
import `in`.myinnos.inappupdate.InAppUpdate

class MainActivity : AppCompatActivity(), PriceInfo {
    private lateinit var binding: ActivityMainBinding
    private var fav_checked:Boolean = false
    private var menu: Menu? = null
    private var appUpdateManager: AppUpdateManager? = null
    private var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS? = null
    private var checkConsent: CheckConsent? = null
    private lateinit var prefs: Prefs
    private var mInterstitialAd: InterstitAdvertising? = null
    internal lateinit var mContext: Context
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null

    fun prepareinterstitial(){
        mInterstitialAd = InterstitAdvertising(this, mContext)
    }

    fun prepareAdmobBanner() {
        admobAdsAdaptive = AdmobAdsAdaptive(this, mContext, binding.adViewContainer!!)
        admobAdsAdaptive?.prepareAdmobBanner()
    }

    override public fun onResume(){
        super.onResume()
        Log.e("LottoWorldApp", "On resume called")
        admobAdsAdaptive?.resume()
        billingHelperSubscriptionSubsPrefMultiSKUS!!.queryPurchases()

        val hasPurchase = if(prefs.getSubscriptionPurchase()){
            true
        } else if (prefs.getOneTimePurchase()) {
            true
        } else {
            false
        }

        prefs.isPurchased = hasPurchase

        InAppUpdate.setImmediateUpdateOnResume(appUpdateManager, this)
    }

    override fun onPause() {
        admobAdsAdaptive?.pause()
        super.onPause()
    }

    fun showProVersionOnlyDialog() {
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogThemeMaterialDark)
        builder.setTitle(getString(R.string.premium_verson_title))
            .setMessage(getString(R.string.pro_version_only_summary))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        builder.setPositiveButton(R.string.string_ok
        ) { di, i -> // User clicked OK button
            di.dismiss()
        }
        val dialog: AlertDialog? = builder.create()
        dialog?.show()
    }

    fun showOKDialog(theTitle: String, theMessage: String) {
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogThemeMaterialDark)
        builder.setTitle(theTitle)
            .setMessage(theMessage)
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        builder.setPositiveButton(mContext.getString(R.string.string_ok)
        ) { di, i -> // User clicked OK button
            di.dismiss()
        }
        val dialog: AlertDialog? = builder.create()
        dialog?.show()
    }

    fun showTrialDialog(remainingcoins: Int) {
        try {
            val builder = AlertDialog.Builder(this, R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
                .setMessage(
                    String.format(
                        resources.getString(R.string.free_trial_info),
                        remainingcoins
                    )
                )
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            builder.setNegativeButton(
                resources.getString(R.string.trial_options)
            ) { di, i ->
                // User clicked the trial options button
                customdialog()
                di.dismiss()
            }
            builder.setPositiveButton(resources.getString(R.string.string_ok)
            ) { di, i -> // User clicked OK button
                if (remainingcoins > 0) {
                    di.dismiss()
                    return@setPositiveButton
                }

                di.dismiss()
            }
            val dialog: AlertDialog? = builder.create()
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun customdialog() {
        val dialog = Dialog(this, R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val tv_title = dialog.findViewById<TextView>(R.id.textTitle)
        val tv_desc = dialog.findViewById<TextView>(R.id.textDesc)
        val bt_showads = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val bt_pro_version = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val bt_simple = dialog.findViewById<MaterialButton>(R.id.basicappbutton)
        if (checkConsent?.IsUserinEurope()!!) {
            if (prefs!!.adIdValue == "00000000-0000-0000-0000-000000000000") {
                bt_showads.text = resources.getString(R.string.enable_person_ads)
            }
        }
        bt_showads.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            if (checkConsent?.IsUserinEurope()!!) {
                if (prefs!!.adIdValue == "00000000-0000-0000-0000-000000000000") {
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    startActivity(intent)
                } else {
                    checkConsent?.loadFormoptionsfromUserlink()
                }
            }
        })
        bt_pro_version.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            val intent = Intent(mContext, SubscriptionActivityMulti::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        })
        bt_simple.setOnClickListener(View.OnClickListener { dialog.dismiss() })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.menu_main, menu)

        if (prefs.favorite == 1) {
            fav_checked = true
            val fav = ResourcesCompat.getDrawable(resources, R.drawable.ic_favorites_solid, null)
            menu.getItem(0).setIcon(fav)
        } else {
            fav_checked = false
            val fav = ResourcesCompat.getDrawable(resources, R.drawable.ic_favorites_outline, null)
            menu.getItem(0).setIcon(fav)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.action_about ->
            {
                showAboutDialog()
                return true
            }

            R.id.action_shareimage ->
            {
                sharePicture()
                return true
            }

            R.id.action_consent ->
            {
                if (!prefs.isPurchased) {
                    if (checkConsent?.IsUserinEurope()!!) {
                        if (prefs.adIdValue == "00000000-0000-0000-0000-000000000000") {
                            val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                            startActivity(intent)
                        } else {
                            checkConsent?.loadFormoptionsfromUserlink()
                        }
                    } else {

                        val va = resources.getString(R.string.consenttitle)
                        val va1 = resources.getString(R.string.consent_message)
                        showOKDialog(va, va1)
                    }
                }
                return true
            }

            R.id.action_contact ->
            {
                intent = Intent()
                intent.setClass(this, Contact::class.java)
                startActivity(intent)
                return true
            }

            R.id.action_info ->
            {
                showWhatsNew()
                return true
            }

            R.id.action_premiumversion ->
            {
                val intent1 = Intent(this,SubscriptionActivityMulti::class.java)

                startActivity(intent1)
                return true
            }

            R.id.action_moreapps -> {
                try {
                    var uri = Uri.parse("market://search?q=pub:Sample Publisher")
                    var goToMarket = Intent(
                        Intent.ACTION_VIEW, uri
                    )
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    val uri = Uri.parse("https://play.google.com/store/search?q=pub:Sample Publisher")
                    val goToMarket = Intent(
                        Intent.ACTION_VIEW, uri
                    )
                    startActivity(
                        goToMarket
                    )
                }
                return true
            }

            R.id.action_fav -> {
                if (prefs.favorite == 1) {
                    fav_checked = false
                    actionFavorite()
                } else if (prefs.favorite == 0) {
                    fav_checked = true
                    actionFavorite()
                }
                return true
            }

            R.id.nav_settingsbackup -> {
                if (!prefs.isPurchased) {
                    if (ConstantValues.proVersionOnly) {
                        showProVersionOnlyDialog()
                    } else {
                        intent = Intent()
                        intent.setClass(this, LocalBackupActivity::class.java)
                        startActivity(intent)
                    }
                } else {
                    intent = Intent()
                    intent.setClass(this, LocalBackupActivity::class.java)
                    startActivity(intent)
                }
                return true
            }

            R.id.action_screenshot -> {
                if (!prefs.isPurchased) {
                    if (ConstantValues.proVersionOnly) {
                        showProVersionOnlyDialog()
                    } else {
                        prepareScreenshot()
                    }
                } else {
                    prepareScreenshot()
                }
                return true
            }

            R.id.action_print -> {
                if (!prefs.isPurchased) {
                    if (ConstantValues.proVersionOnly) {
                        showProVersionOnlyDialog()
                    } else {
                        printfilenew()
                    }
                } else {
                    printfilenew()
                }
                return true
            }

            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun showAboutDialog() {
        val aboutDialogFragment = AboutDialogFragment.newInstance()
        aboutDialogFragment.show(supportFragmentManager, "about")
    }

    fun sharePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PictureTools.getBitmapFromView(
                binding.container,
                this
            ) { bitmap->
                PictureTools.createAndShareBitmap(
                    bitmap!!, mContext
                )
            }
        } else {
            binding.container.isDrawingCacheEnabled = true
            binding.container.buildDrawingCache(true)
            val bitmap =
                Bitmap.createBitmap(binding.container.drawingCache)
            binding.container.isDrawingCacheEnabled = false

            PictureTools.createAndShareBitmap(
                bitmap, mContext
            )
        }
    }
}
