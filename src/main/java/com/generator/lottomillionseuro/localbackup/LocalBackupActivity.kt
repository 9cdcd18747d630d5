/*
 * Hosts the local backup screen. It inflates its view binding, installs the toolbar as the action
 * bar with an Up arrow that finishes the activity, and shows an adaptive AdMob banner. Resume and
 * pause are forwarded to the ad helper, and the activity also drops focus and the soft keyboard.
 * applyResultFlag lets callers OR bits into the activity result, and zipme prepares a zip file in
 * app-specific external storage.
 */
package com.generator.lottomillionseuro.localbackup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.AdmobAdsAdaptive
import com.generator.lottomillionseuro.backupszip.ZipOutputStreamActivKotlin
import com.generator.lottomillionseuro.databinding.ActivityLocalBackupBinding
import com.generator.lottomillionseuro.utils.DayNightTools
import com.generator.lottomillionseuro.utils.Prefs
import java.io.File
import java.io.FileOutputStream

class LocalBackupActivity : AppCompatActivity() {
    private var toolbar: Toolbar? = null
    /**
     * Accumulates the bits passed to applyResultFlag; it starts at 0.
     */
    private var m_result = 0

    // values for theme
    private var dayNightTools: DayNightTools? = null
    private var mIsBackgroundWhite = false
    private lateinit var mContext: Context
    private var prefs: Prefs? = null

    private var binding: ActivityLocalBackupBinding? = null

    private var admobAdsAdaptive: AdmobAdsAdaptive? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalBackupBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        mContext = this
        prefs = Prefs(mContext)
        // prepareAdmobBanner runs here only when Prefs reports no purchase.
        if (!prefs!!.isPurchased) {
            prepareAdmobBanner()
        }
        dayNightTools = DayNightTools(mContext)


        // toolbar
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val activity: Activity = this
        val adViewContainer: FrameLayout = binding!!.adViewContainer
        // This second AdmobAdsAdaptive is created regardless of purchase state and replaces any
        // instance from prepareAdmobBanner; resume and pause act on it.
        admobAdsAdaptive = AdmobAdsAdaptive(activity, mContext, adViewContainer)
        admobAdsAdaptive!!.prepareAdmobBanner()

        val actionBar = supportActionBar
        if (actionBar != null) {
            // The Up arrow arrives as android.R.id.home in onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }


    public override fun onResume() {
        super.onResume()

        if (admobAdsAdaptive != null) {
            admobAdsAdaptive!!.resume()
        }
        // The root view may be absent, hence the null check. Moving focus to it takes focus off
        // text fields before the keyboard is hidden.
        val rootview: View? = findViewById(R.id.root)
        if (rootview != null) {
            rootview.requestFocus()
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                rootview.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    public override fun onPause() {
        var view: View? = null
        // Clears focus before super.onPause, so no view keeps focus while the activity is paused.
        if (currentFocus != null) {
            view = currentFocus
            view!!.clearFocus()
        }
        super.onPause()
        if (null != admobAdsAdaptive) {
            admobAdsAdaptive!!.pause()
        }
    }

    /*
    Event setOnClick on Toolbar
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false for other items lets the fragment or the default handling process them.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            false
        }
    }
    /*
    Called from Fragment to apply result
     */
    fun applyResultFlag(resultFlag: Int) {
        // Bits only accumulate: with m_result at 0, applyResultFlag(1) gives 1 and then
        // applyResultFlag(2) gives 3. setResult runs every time, so finishing returns the combined
        // value.
        m_result = m_result or resultFlag
        setResult(m_result)
    }
    /*
    ZIP method
     */
    fun zipme() {
        // ----------------------- ZIP DATABASE --------------------------------
        // create the ZIPfile on app-specific directory on external storage --> Android/data/...

        // path for zip file to save
        val pathToZipfile =
            File(getExternalFilesDir("LottoWorldAppZipDir/"), resources.getString(R.string.databasezipfile))
        var fileOutputStream: FileOutputStream? = null
        /*
            create zip-file, if existing then delete and create if not existing then create
         */
        if (pathToZipfile.exists()) {
            pathToZipfile.delete()
            try {
                pathToZipfile.createNewFile()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            fileOutputStream = FileOutputStream(pathToZipfile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val zos = ZipOutputStreamActivKotlin()
    } // end zipfile

    /*
    Prepare Admob banner
     */
    fun prepareAdmobBanner() {
        val activity: Activity = this
        val adViewContainer: FrameLayout = binding!!.adViewContainer
        admobAdsAdaptive = AdmobAdsAdaptive(activity, mContext, adViewContainer)
        admobAdsAdaptive!!.prepareAdmobBanner()
    }

    /*
    Set status bar
     */
    fun setStatusBarColor(color: Int) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect, and the
        // translucent-status flag is cleared because it would override the color.
        val window = window

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // finally change the color
        window.statusBarColor = color
    }
}
