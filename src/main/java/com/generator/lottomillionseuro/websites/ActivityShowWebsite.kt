/*
 * Shows one saved website inside a WebView, with menu actions for navigation, sharing, editing and
 * screenshots. onCreate takes the website id from the intent, loads its record from LottoDatabase,
 * and sets up cookies, dark mode and WebView settings before loading the stored link. The two
 * client classes share the progressBar field: page start shows it at 0, the chrome client feeds it
 * progress, and page finish or a legacy error hides it. Screenshot and share actions are gated by
 * purchase state and ConstantValues.proVersionOnly. Before Android 11, screenshots may first need
 * a permission request, and screenshotactive tells the permission callback to take the picture.
 */
package com.generator.lottomillionseuro.websites

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.SafeBrowsingResponseCompat
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature

import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.ActivityWebviewBinding
import com.generator.lottomillionseuro.imagetools.PictureTools
import com.generator.lottomillionseuro.models.WebsiteModel
import com.generator.lottomillionseuro.utils.ConnectionDetector
import com.generator.lottomillionseuro.utils.DayNightTools
import com.generator.lottomillionseuro.utils.Permissions
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.snackbar.Snackbar

import es.dmoral.toasty.Toasty

class ActivityShowWebsite : AppCompatActivity() {






    /**
     * Holds the activity itself. It is set first in onCreate because the helpers, database and
     * dialogs built afterwards all take it.
     */
    private lateinit var mContext : Context
    var actionBar : ActionBar? = null
    private var cd: ConnectionDetector? = null
    private lateinit var dayNightTools: DayNightTools
    private lateinit var lottoDatabase: LottoDatabase
    private lateinit var websiteModel : WebsiteModel
    /**
     * Stays -1 when the intent carries no "websiteid" extra. That value is still passed to
     * getWebsitebyID.
     */
    private var websiteid : Int = -1
    private var ip: String? = null

    private lateinit var prefs: Prefs
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press always shows the hint.
     */
    private var exitTime: Long = 0
    private  var url: String? = null
    var cont = 0
    private var mIsBackgroundWhite = false

    /**
     * Set to true just before a permission request is launched from the screenshot item, so the
     * permission result knows a screenshot was asked for.
     */
    private var screenshotactive : Boolean = false





    private lateinit var binding: ActivityWebviewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        mContext = this

        dayNightTools = DayNightTools(mContext)
        prefs = Prefs(mContext)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lottoDatabase = LottoDatabase(mContext)

        cd = ConnectionDetector(mContext)
        setSupportActionBar(binding.toolbar)
        actionBar = supportActionBar
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        val intent = intent
        // The id is read from the extras bundle only when the extra is present, so the bundle is
        // non-null when the !! is reached.
        websiteid = if (intent.hasExtra("websiteid")) {
            val b = intent.extras
            b!!.getInt("websiteid")
        } else {
            -1
        }

        // The !! throws when no record matches the id, so callers must start this activity with
        // the id of an existing website.
        websiteModel = lottoDatabase.getWebsitebyID(websiteid)!!

        url = websiteModel.weblink
        actionBar!!.title = websiteModel.name

        // The bar must be assigned before the clients are installed, because every client callback
        // dereferences progressBar with !!.
        val progressbar1 = findViewById<View>(R.id.progressBar1) as ProgressBar
        progressBar=progressbar1


        progressBar!!.max = 100;
        // The third-party cookie choice follows the user preference and applies to this WebView
        // only.
        if(prefs.getAllowCookies()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webview01, true);
         } else{
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webview01, false);
        }
        binding.webview01.webViewClient =  myWebClient()
        binding.webview01.webChromeClient = MyWebViewClient()

        // NightModeActive returns a nullable value; the !! requires a result here.
        var nightmode = dayNightTools.NightModeActive()!!


        if(nightmode) {

            try {
                // Force dark is applied only when the WebView implementation supports it. Any
                // exception is printed, and the page then loads in its normal colours.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {

                    WebSettingsCompat.setForceDark(binding.webview01.getSettings(), WebSettingsCompat.FORCE_DARK_ON)

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        binding.webview01.settings.javaScriptEnabled = true
        binding.webview01.settings.builtInZoomControls = true
        binding.webview01.settings.displayZoomControls = false
        binding.webview01.settings.cacheMode = WebSettings.LOAD_NORMAL
        binding.webview01.settings.databaseEnabled = true
        binding.webview01.settings.domStorageEnabled = true
        binding.webview01.getSettings().setUseWideViewPort(true)
        binding.webview01.settings.loadWithOverviewMode = true


        binding.webview01.settings.pluginState = WebSettings.PluginState.ON


        // The url comes from the record's weblink and must be non-null here. Settings changed
        // after this call affect the WebView from that point on.
        binding.webview01.loadUrl(this.url!!)
        binding.webview01.settings.setSupportZoom(true)
        binding.webview01.settings.builtInZoomControls = true
        binding.webview01.settings.displayZoomControls = false

        // Starts the bar empty; onPageStarted also resets it to 0 when loading begins.
        progressBar!!.progress = 0


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_show_website, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every handled item falls through to return true; ids not listed here go to the
        // superclass.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

            R.id.refresh -> {
                // Reloads through a javascript: URL that forces a reload. The bar is shown and
                // reset at once so feedback appears before any page callback.
                binding.webview01.loadUrl("javascript:window.location.reload( true )")
                progressBar!!.visibility = View.VISIBLE
                progressBar!!.progress = 0
            }

            // Behaves like the back button, except that with no history it finishes at once,
            // without the two-press check.
            R.id.goback -> {
                if (binding.webview01.canGoBack()) {

                    progressBar!!.visibility = View.VISIBLE
                    progressBar!!.progress = 0
                    binding.webview01.goBack()

                } else {
                    finish()
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }

            R.id.printweb -> {


            }

            R.id.sharepicture -> {

                // Sharing a picture runs when the app is purchased or when proVersionOnly is
                // false. Otherwise the premium dialog is shown.
                if(!prefs.isPurchased() ) {
                    if(ConstantValues.proVersionOnly) {
                        showProVersionOnlyDialog()
                    } else {

                        sharePicture()

                    }
                }   else{
                    sharePicture()
                }
            }

            R.id.share -> {

                // Uses the same purchase gate as picture sharing, applied to sharing the current
                // URL.
                if(!prefs.isPurchased() ) {
                    if(ConstantValues.proVersionOnly) {
                        showProVersionOnlyDialog()
                    } else {
                        shareURL()
                    }
                }   else{
                    shareURL()
                }


            }

            R.id.edit -> {

                // Opens the editor for this website in edit mode, then finishes this activity so
                // it is not left on the back stack.
                val i : Intent = Intent(mContext, ActivityEditWebsite::class.java)
                    .putExtra("websiteid", websiteModel.id)
                    .putExtra("startmode", "edit")
                    .putExtra("comesfromwshowwebsite", "yes")

                startActivity(i)
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

            }



            R.id.finish -> {
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }



            R.id.screenshot -> {
                // Uses the same purchase gate as the share items, then passes through the
                // permission checks below before taking the screenshot.
                if(!prefs.isPurchased() ) {
                    if(ConstantValues.proVersionOnly) {
                        showProVersionOnlyDialog()
                    }  else {
                        // When Permissions.writePermissionoverR reports true, the screenshot is
                        // taken directly with no request.
                        if (Permissions.writePermissionoverR(mContext)) {

                            Log.e("LottoWorldApp", " Permission is true because >= R")
                            makeScreenshot()
                        } else {

                            //   Before Android 11
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                                if (!Permissions.hasPermissions(
                                        mContext,
                                        *Permissions.PERMISSIONS
                                    )
                                ) {
                                    screenshotactive = true
                                    requestMultiplePermissions.launch(Permissions.PERMISSIONS);
                                } else {

                                    makeScreenshot()
                                }
                            } else {
                                // On Android 11 and above, the screenshot is taken without a
                                // runtime request.
                                makeScreenshot()
                            }

                        }
                    }

                } else{

                        // The purchased path repeats the same permission steps as the unpurchased,
                        // non-pro-only path.
                        if (Permissions.writePermissionoverR(mContext)) {

                            Log.e("LottoWorldApp", " Permission is true because >= R")
                            makeScreenshot()
                        } else {

                            //   Before Android 11
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                                if (!Permissions.hasPermissions(
                                        mContext,
                                        *Permissions.PERMISSIONS
                                    )
                                ) {
                                    screenshotactive = true
                                    requestMultiplePermissions.launch(Permissions.PERMISSIONS);
                                } else {

                                    makeScreenshot()
                                }
                            } else {
                                makeScreenshot()
                            }
                        }



                }

            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    private fun showToast(msg: String) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Despite its name, this is the chrome client. It passes load progress from 0 to 100 into the
     * bar, whose max is set to 100 in onCreate.
     */
    private inner class MyWebViewClient : WebChromeClient() {


        override fun onProgressChanged(view: WebView, newProgress: Int) {

            setValue(newProgress)
            super.onProgressChanged(view, newProgress)

        }
    }



    var progressBar: ProgressBar? = null



    /**
     * Page-lifecycle client: it drives bar visibility and decides which links leave the WebView.
     */
    inner class myWebClient : WebViewClientCompat() {


        /**
         * Each new page load, including redirects and back navigation, shows the bar again from 0.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {

            progressBar!!.visibility = View.VISIBLE
            progressBar!!.progress = 0
        }

        /**
         * String overload of the loading hook. Returning true means the WebView does not load the
         * URL itself.
         */
        @Deprecated("")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean  {



            // mailto: links are handed to mail apps through ACTION_SENDTO. If no app can take
            // them, the exception is printed and the link is still consumed.
            if (url.startsWith("mailto:")) {

                try {
                    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            }

            // share: and whatsapp: schemes are sent to whatever app handles ACTION_VIEW for them,
            // with the same catch-and-consume handling.
            if (url.startsWith("share:") || url.startsWith("whatsapp:")) {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            }

            // Any URL that contains either host string anywhere, not only in the host part, is
            // opened in another app through ACTION_VIEW.
            if (url.contains("facebook.com") || url.contains("twitter.com")) {


                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
                startActivity(intent)
                return true
            }

            // All other URLs load inside this WebView.
            return false

        }

        /**
         * Hides the bar once loading ends; onPageStarted shows it again for the next load.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar!!.visibility = View.GONE

        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // do nothing.
        }


        /**
         * The legacy error overload hides the bar. The resource-request overload below only
         * forwards to the superclass.
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            progressBar!!.setVisibility(View.GONE)
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceErrorCompat
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun onSafeBrowsingHit(
            view: WebView,
            request: WebResourceRequest,
            threatType: Int,
            callback: SafeBrowsingResponseCompat
        ) {
            super.onSafeBrowsingHit(view, request, threatType, callback)
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
        }


    }


    /**
     * Called from the chrome client; it assumes progressBar was assigned in onCreate.
     */
    fun setValue(progress: Int) {
        progressBar!!.progress = progress
    }

    /**
     * Shares the WebView's current URL as plain text through a chooser. After in-page navigation
     * this can differ from the saved weblink.
     */
    private fun  shareURL() {
        val sharingIntent : Intent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val shareBody = getString(R.string.app_name)
        sharingIntent .putExtra(Intent.EXTRA_TEXT, binding.webview01.getUrl())
        startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.action_share)))
    }



    /**
     * Back press walks the WebView history first and only falls back to the two-press exit when no
     * history is left.
     */
    override fun onBackPressed() {
        if (binding.webview01.canGoBack()) {

            progressBar!!.visibility = View.VISIBLE
            progressBar!!.progress = 0
            binding.webview01.goBack()

        } else {
            doExitApp()
        }
    }

    /**
     * Exits only on a second press within 2000 ms. Example: with exitTime 0, a press at 10000
     * gives 10000 > 2000, so the hint shows and exitTime becomes 10000. A press at 11500 gives
     * 1500 and finishes; a press at 12500 instead gives 2500 and shows the hint again.
     */
    fun doExitApp() {
        if (System.currentTimeMillis() - exitTime > 2000) {



            Snackbar.make(binding.webviewsnakbar, R.string.press_again_exit_app, Snackbar.LENGTH_SHORT).show()
            exitTime = System.currentTimeMillis()




        } else {

            finish()
        }
    }

    /**
     * Lets the window draw system bar backgrounds and clears the translucent status flag, so the
     * given colour is actually painted.
     */
    fun setStatusBarColor(color: Int) {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = color
    }

    /**
     * On Android P and above, the bitmap comes from PictureTools.getBitmapFromView and is saved
     * from its callback. Older versions copy the drawing cache and save it directly. The success
     * toast is shown after these calls return, not from the callback.
     */
    fun makeScreenshot() {


        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {


     PictureTools.getBitmapFromView(binding.webview01, (this)
            ) { bitmap ->

                PictureTools.saveImageBitmapMediastore(bitmap,  mContext)
            }
        }
        else
        {

            binding.webview01.isDrawingCacheEnabled = true
            binding.webview01.buildDrawingCache(true)
            val bitmap = Bitmap.createBitmap(binding.webview01.drawingCache)
            PictureTools.saveImageBitmapMediastore(bitmap,  mContext)
        }

Toasty.success(
    mContext,
    resources.getString(R.string.webview_screenshot_in_gallery),
    Toast.LENGTH_SHORT
).show()

    }

    /**
     * Captures the page in the same way as makeScreenshot, but passes the bitmap to
     * createAndShareBitmap. The callback's !! requires a non-null bitmap.
     */
    fun sharePicture() {


        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {


            PictureTools.getBitmapFromView(binding.webview01, (this)
            ) { bitmap ->

                PictureTools.createAndShareBitmap(bitmap!!,    mContext)
            }
        }
        else
        {

            // On older versions, the drawing cache is copied into a new bitmap before caching is
            // switched off again.
            binding.webview01.isDrawingCacheEnabled = true
            binding.webview01.buildDrawingCache(true)
            val bitmap = Bitmap.createBitmap(binding.webview01.drawingCache)

            binding.webview01.isDrawingCacheEnabled = false
            PictureTools.createAndShareBitmap(bitmap,    mContext)
        }

    }





    /**
     * Registered as a property initializer, because activity result launchers must be registered
     * before the activity is started. Each permission result is logged, and a screenshot follows
     * only when the granted flag ends true and screenshotactive is set.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            var granted = false
            for (entry in results.entries) {
                Log.e("DEBUG", "${entry.key} = ${entry.value}")
                if (!entry.value) granted = false else granted = true
            }
            if (granted) {
                if (screenshotactive) {
                    makeScreenshot()
                }

            }
        }


    /**
     * Legacy permission callback. Only PER_WRITE_STORAGE is handled, and only when the first
     * result is granted does it take a screenshot.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Log.e("Foldernotes", " Permission record audio Granted")

        when (requestCode) {
            PER_WRITE_STORAGE -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission", "Granted")
                makeScreenshot()




            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    fun isConnectedNetwork() : Boolean {

        var connected = false;
        var connectivityManager =  getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo()!!.isConnected()) {
            connected = true;

        }

        return connected;
    }








    /**
     * The dialog cannot be cancelled by touching outside or pressing back, so only the OK button
     * dismisses it.
     */
    fun showProVersionOnlyDialog() {
        val builder = AlertDialog.Builder(
            mContext,
            R.style.AlertDialogThemeMaterialDark
        )
        builder.setTitle(getString(R.string.premium_verson_title))
            .setMessage(getString(R.string.pro_version_only_summary))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        builder.setPositiveButton(R.string.string_ok) { dialog, which -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onPostResume() {
        super.onPostResume()

    }

    companion object {
        /**
         * Request code matched in onRequestPermissionsResult to route a grant to makeScreenshot.
         */
        private const val PER_WRITE_STORAGE = 35
    }
}
