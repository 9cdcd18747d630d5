package com.generator.lottomillionseuro

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RatingBar
import android.widget.Spinner
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.generator.lottomillionseuro.admobstuff.AdmobAdsAdaptive
import com.generator.lottomillionseuro.admobstuff.GetAdInfo
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.billing.BillingHelperSubscriptionSubsPrefMultiSKUS
import com.generator.lottomillionseuro.billing.PriceInfo
import com.generator.lottomillionseuro.configs.Config
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.constentstuff.ConsentFunctionsKotlin
import com.generator.lottomillionseuro.contractresult.ContractsForResults
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.ActivityMainBinding
import com.generator.lottomillionseuro.models.FavoritesItems
import com.generator.lottomillionseuro.models.LottoItemsArray
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.gms.ads.AdRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.kobakei.ratethisapp.RateThisApp
import `in`.myinnos.inappupdate.InAppUpdate

class MainActivity : AppCompatActivity(), PriceInfo {
    private var screenshotactive: Boolean = false
    private var docActive: Boolean = false
    private var pdfActive = false
    private lateinit var binding: ActivityMainBinding
    private lateinit var prefs: Prefs

    private var fragmentid: Int = 0

    private var extranumber: Int = 0
    private var normalnumber: Int = 0
    private var fragmentitle: String?= ""

    private var clickCounter = 0
    private var navigationView: NavigationView? = null

    private var fav_checked: Boolean = false
    internal lateinit var mContext: Context


    private var selectedspinnerevent:Int=0


    private var categorySpinner: Spinner? = null


    var btngenerate: Button?=null

    var bottomNavigationView: BottomNavigationView?=null
    private var isBottomNavigationHidden = false
    private var priceInfo: PriceInfo? = null


    private lateinit var getAdInfo: GetAdInfo
    // update stuff
    private lateinit var appUpdateManager: AppUpdateManager


    private var adRequest: AdRequest? = null
    private lateinit var lottoDatabase: LottoDatabase

    private lateinit var lottoitems: ArrayList<String>

    private var admobAdsAdaptive: AdmobAdsAdaptive?=null

    var favitems: List<FavoritesItems>? = ArrayList<FavoritesItems>()
    var checkfavitems: ArrayList<FavoritesItems> = ArrayList<FavoritesItems>()
    private var menu: Menu? = null

    private var mInterstitialAd: InterstitAdvertising? = null
    private var checkConsent: CheckConsent? = null
    private lateinit var consentFunctionsKotlin: ConsentFunctionsKotlin

    private lateinit var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS

    private lateinit var actionBar: ActionBar

    var documentSaveDoc: ActivityResultLauncher<Intent> =
        registerForActivityResult(ContractsForResults.saveDoc()) { }

    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        for (entry in result.entries) {
            val permissionName = entry.key
            val isPermissionGranted = entry.value
            Log.e("DEBUG", "$permissionName = $isPermissionGranted")
        }
        // the outcome follows the last entry of the result
        var allpermissionsgranted = false
        for (entry in result.entries) {
            if (entry.value) {
                allpermissionsgranted = true
            } else {
                allpermissionsgranted = false
            }
        }
        if (allpermissionsgranted

            ) {

            if (screenshotactive) {
                screenshotactive = false
                makeScreenshot()
            }

            if (pdfActive) {
                pdfActive = false

            }
            if (docActive) {
                docActive = false

            }


        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        actionBar = supportActionBar!!

        actionBar.setIcon(R.drawable.appbaricon)
        actionBar.title = ""
        mContext = this
        prefs = Prefs(mContext)


        if (Config.checkinet) {
            checkInternet()
        }
        lottoitems = LottoItemsArray.geteventarray(this)

        setBottomBarListeners();

        lottoDatabase = LottoDatabase(this);
        this.prefs = Prefs(this)
        if (prefs.isPurchased != true) {
            binding.titletext.setText(resources.getString(R.string.title));
        } else { //purchased

            binding.titletext.setText(resources.getString(R.string.premium_verson_title));
            binding.titletext.setTextColor(
                AppCompatResources.getColorStateList(
                    this,
                    R.color.goldnew
                )
            );
        }

        // initialise update manager
        appUpdateManager = AppUpdateManagerFactory.create(this)

        InAppUpdate.setImmediateUpdate(appUpdateManager, this@MainActivity)

        getAdInfo = GetAdInfo(mContext)
        getAdInfo.getAdId()

        billingHelperSubscriptionSubsPrefMultiSKUS =
            BillingHelperSubscriptionSubsPrefMultiSKUS(mContext, this@MainActivity)


        this.volumeControlStream = AudioManager.STREAM_MUSIC
        RateThisApp.onCreate(this@MainActivity)
        try {
            // If the condition is satisfied, "Rate this app" dialog will be shown
            RateThisApp.showRateDialogIfNeeded(this@MainActivity, R.style.AlertDialogThemeMaterialDark)
            RateThisApp.init(RateThisApp.Config(3, 5))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        checkConsent = CheckConsent(this, mContext)
        consentFunctionsKotlin = ConsentFunctionsKotlin(this)


        initDrawerMenu()

        val navigationView: NavigationView = findViewById<View>(R.id.nav_view) as NavigationView

        this.navigationView = navigationView

        val headerview: View = navigationView.getHeaderView(0)

        // the rating bar is only shown in the purchased version
        val ratingBar: RatingBar = headerview.findViewById<View>(R.id.rating_bar) as RatingBar
        if (this.prefs.isPurchased) ratingBar.setVisibility(View.VISIBLE) else ratingBar.setVisibility(
            View.INVISIBLE
        )


        // end of rating bar widget set up ...        end ..........


        /*************************************
         *
         * START CODE FOR GDPR STUFF
         *
         * ***********************************/
        if (this.prefs.isPurchased) {
            Log.e("LottoWorldApp", " MainActivity App is Purchased");
        } else {

            if (checkConsent?.IsUserinEurope()!!) { //user in europe
                checkConsent?.initConsentCheck()
                Log.e("LottoWorldApp", "User is in europe");



            }

            if (checkConsent?.IsUserinEurope()!! == false) { //user not in europe

                prepareAdmobBanner()
            } else {
                if (checkConsent?.AdsAreServing()!!) {
                    prepareAdmobBanner()
                }
            } //end if


            if (checkConsent?.AdsAreServing()!! == false) { // no ads to serve
                Log.e("CONSENTSTUFF", " Ads are not serving");
            } else {

                Log.e("CONSENTSTUFF", " Ads are serving OK");

            } //end ads are serving is true

        } //end else purchased false


        if (checkConsent?.IsUserinEurope()!! == true) {
            if (this.prefs.adIdValue.equals("00000000-0000-0000-0000-000000000000")) {
                this.prefs.purposeConsent
            }
        } //end checkconsent userineurope is true

        if (checkConsent?.canShowPersonalizedAds(mContext)!!) {
            Log.e("LottoWorldApp", "CanshowPersonalized ads is true ");
        }

        /*****************************************************
         * END OF CODE FOR GDPR STUFF
         * ***********************************************/



        categorySpinner = findViewById<View>(R.id.lottospinner) as Spinner

        val spinneradapter: ArrayAdapter<String> = MainActivityOnCreateSpinnerArrayAdapterClosure(this, lottoitems)

        spinneradapter.setDropDownViewResource(R.layout.spinner_item)

        categorySpinner!!.adapter = spinneradapter


        binding.lottospinner.setSelection(prefs.spinnerPos)


        categorySpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                selectedspinnerevent = position

                /*
                * the selected position is stored so it is restored on the next start
                * */
                prefs.spinnerPos = selectedspinnerevent

                changeFragment(selectedspinnerevent)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
                selectedspinnerevent = 0
            }
        }

    }

    fun getspinnerposition(): Long {
        val position = categorySpinner!!.selectedItemId

        return position
    }

    fun getspinnerpositionInt(): Int {
        val position = categorySpinner!!.selectedItemId

        return position.toInt()
    }

    fun openFragment(fragment: Fragment?, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment!!, tag)
        transaction.commit()
    }



    companion object {
        private const val DIALOG_ABOUT = "about"
    }
}
