/*
 * Shows one game fragment at a time, chosen by a spinner position, and keeps that game's id,
 * number counts, ranges, title and favourite flag in Prefs. Positions are turned into fragments by
 * changeFragment, which replaces the container and writes Prefs; the favourites code reads those
 * Prefs back. printfilenew finds the same fragment again by the tag changeFragment gave it, so the
 * two position switches and their tag strings must stay in step. onCreate wires the toolbar,
 * drawer, bottom bar, billing, in-app update, rating prompt and consent checks, and prepares a
 * banner only for users without a purchase. Screenshot, share and print all turn binding.container
 * into a bitmap, and storage permissions are requested only below Android R.
 */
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
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.MenuItem
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.print.PrintHelper
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.favorites.FavoritesActivity
import com.generator.lottomillionseuro.fragments.AustraliaSaturdayFragment
import com.generator.lottomillionseuro.fragments.AustriaLottoFragment
import com.generator.lottomillionseuro.fragments.BalotoFragment
import com.generator.lottomillionseuro.fragments.BonoLotoFragment
import com.generator.lottomillionseuro.fragments.BrasilMilionariaFragment
import com.generator.lottomillionseuro.fragments.ElGordoFragment
import com.generator.lottomillionseuro.fragments.EuroDreamsFragment
import com.generator.lottomillionseuro.fragments.EuroMillionesFragment
import com.generator.lottomillionseuro.fragments.EurojackPotFragment
import com.generator.lottomillionseuro.fragments.FranceLotoFragment
import com.generator.lottomillionseuro.fragments.HomeFragment
import com.generator.lottomillionseuro.fragments.HungaryHatosLottoFragment
import com.generator.lottomillionseuro.fragments.HungaryOtosLottoFragment
import com.generator.lottomillionseuro.fragments.IrishLottoFragment
import com.generator.lottomillionseuro.fragments.ItalySuperstarFragment
import com.generator.lottomillionseuro.fragments.JapanLottoSevenFragment
import com.generator.lottomillionseuro.fragments.JapanLottoSixFragment
import com.generator.lottomillionseuro.fragments.JapanMiniLottoFragment
import com.generator.lottomillionseuro.fragments.LaPrimitivaFragment
import com.generator.lottomillionseuro.fragments.LotoArgentinaFragment
import com.generator.lottomillionseuro.fragments.LotoChileFragment
import com.generator.lottomillionseuro.fragments.Lotto649Fragment
import com.generator.lottomillionseuro.fragments.LottoMaxFragment
import com.generator.lottomillionseuro.fragments.LottoNetherlandFragment
import com.generator.lottomillionseuro.fragments.LottoTexasFragment
import com.generator.lottomillionseuro.fragments.MegaSenaFragment
import com.generator.lottomillionseuro.fragments.MegamillionsFragment
import com.generator.lottomillionseuro.fragments.MexicoMelateFragment
import com.generator.lottomillionseuro.fragments.MillionDayItalyFragment
import com.generator.lottomillionseuro.fragments.MiniLottoPolandFragment
import com.generator.lottomillionseuro.fragments.NewZealandFragment
import com.generator.lottomillionseuro.fragments.NewZealandPowerballFragment
import com.generator.lottomillionseuro.fragments.OzLottoFragment
import com.generator.lottomillionseuro.fragments.PeruKabalaFragment
import com.generator.lottomillionseuro.fragments.PeruTinkaFragment
import com.generator.lottomillionseuro.fragments.PhilippinesGrandLottoFragment
import com.generator.lottomillionseuro.fragments.PhilippinesLottoFragment
import com.generator.lottomillionseuro.fragments.PhilippinesMegaLottoFragment
import com.generator.lottomillionseuro.fragments.PhilippinesSuperLottoFragment
import com.generator.lottomillionseuro.fragments.PhilippinesUltraLottoFragment
import com.generator.lottomillionseuro.fragments.PolishLottoFragment
import com.generator.lottomillionseuro.fragments.PowerBallFragment
import com.generator.lottomillionseuro.fragments.SanTopuFragment
import com.generator.lottomillionseuro.fragments.SayisallotoFragment
import com.generator.lottomillionseuro.fragments.SettingsFragment
import com.generator.lottomillionseuro.fragments.SouthAfricaDailyLottoFragment
import com.generator.lottomillionseuro.fragments.SouthAfricaLottoFragment
import com.generator.lottomillionseuro.fragments.SouthAfricaPowerBallFragment
import com.generator.lottomillionseuro.fragments.SwisslottoFragment
import com.generator.lottomillionseuro.fragments.TotoLotoFragment
import com.generator.lottomillionseuro.fragments.TotoLotoPortugalFragment
import com.generator.lottomillionseuro.fragments.UAELottoFragment
import com.generator.lottomillionseuro.fragments.UkLottoFragment
import com.generator.lottomillionseuro.imagetools.PictureTools
import com.generator.lottomillionseuro.localbackup.LocalBackupActivity
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Permissions
import com.generator.lottomillionseuro.websites.WebsiteMainActivity
import com.generator.lottomillionseuro.whatsnew.WhatIsNew
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import es.dmoral.toasty.Toasty
import java.text.SimpleDateFormat
import java.util.Date
import org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback
import org.imaginativeworld.oopsnointernet.dialogs.signal.NoInternetDialogSignal

class MainActivity : AppCompatActivity(), PriceInfo {
    /**
     * Set by prepareScreenshot when it must first ask for storage permissions; the permission
     * callback clears it and takes the screenshot once the request comes back granted.
     */
    private var screenshotactive: Boolean = false
    /**
     * Cleared, together with pdfActive, by the permission callback after a granted result; no
     * follow-up action is tied to either flag in this class.
     */
    private var docActive: Boolean = false
    private var pdfActive = false
    /**
     * View binding inflated at the start of onCreate; every later access to the toolbar,
     * container, spinner, bottom bar, ad container and coordinator goes through it, so nothing may
     * use it before onCreate has set the content view.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Preference store that carries the current game's id, counts, ranges, title and favourite
     * flag between changeFragment, the favourites code and the bottom bar, plus the purchase state
     * and the saved spinner position.
     */
    private lateinit var prefs: Prefs

    private var fragmentid: Int = 0

    private var extranumber: Int = 0
    private var normalnumber: Int = 0
    private var fragmentitle: String?= ""

    private var clickCounter = 0
    /**
     * Assigned in initDrawerMenu and again in onCreate from the same nav_view id, so both places
     * hold the same view; the drawer item listener and the header lookup use it.
     */
    private var navigationView: NavigationView? = null

    /**
     * Holds the favourite state wanted for the current game; onOptionsItemSelected sets it to the
     * new state before calling actionFavorite, which branches on it, and checkFragmentFav and
     * onCreateOptionsMenu keep it in line with prefs.favorite.
     */
    private var fav_checked: Boolean = false
    /**
     * Set to this activity in onCreate before Prefs and the helpers are built, then passed to
     * dialogs, ad, billing and picture helpers as their Context.
     */
    internal lateinit var mContext: Context


    /**
     * Last position reported by the spinner listener, which also saves it to prefs.spinnerPos;
     * onNothingSelected resets it to 0 but leaves the shown fragment alone.
     */
    private var selectedspinnerevent:Int=0


    /**
     * Same view as binding.lottospinner, looked up by id in onCreate; the position getters
     * dereference it with !!, so they throw if called before onCreate has run.
     */
    private var categorySpinner: Spinner? = null


    var btngenerate: Button?=null

    var bottomNavigationView: BottomNavigationView?=null
    /**
     * Tracks whether the bottom bar has been slid off screen, so hideBottomNavigationView is not
     * started again for every non-zero scroll offset.
     */
    private var isBottomNavigationHidden = false
    private var priceInfo: PriceInfo? = null


    /**
     * Built in onCreate and asked for the advertising id straight away.
     */
    private lateinit var getAdInfo: GetAdInfo
    // update stuff
    private lateinit var appUpdateManager: AppUpdateManager


    private var adRequest: AdRequest? = null
    /**
     * Favourite storage keyed by game id; checkFragmentFav, actionFavorite and the favourites tab
     * of the bottom bar all read or write it.
     */
    private lateinit var lottoDatabase: LottoDatabase

    /**
     * Spinner labels from LottoItemsArray; their order defines the positions that changeFragment
     * and printfilenew switch on, so inserting a label shifts every game after it.
     */
    private lateinit var lottoitems: ArrayList<String>

    /**
     * Created only in prepareAdmobBanner, so it stays null for purchased users and for users
     * without ad serving; onResume and onPause reach it through safe calls for that reason.
     */
    private var admobAdsAdaptive: AdmobAdsAdaptive?=null

    /**
     * Result of the last favourite lookup for the current game; checkFragmentFav treats any
     * non-null value, whatever its size, as "this game is a favourite".
     */
    var favitems: List<FavoritesItems>? = ArrayList<FavoritesItems>()
    /**
     * Reloaded with all favourites each time the favourites tab is pressed, to choose between
     * opening the list and showing a snackbar.
     */
    var checkfavitems: ArrayList<FavoritesItems> = ArrayList<FavoritesItems>()
    /**
     * Captured in onCreateOptionsMenu; actionFavorite dereferences it with !!, so favouriting must
     * happen after the options menu has been created.
     */
    private var menu: Menu? = null

    /**
     * Filled only through prepareinterstitial; each call replaces the previous instance.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    /**
     * Built in onCreate; later code unwraps its answers with !!, so it must exist before the GDPR
     * block, customdialog or the consent menu item runs.
     */
    private var checkConsent: CheckConsent? = null
    private lateinit var consentFunctionsKotlin: ConsentFunctionsKotlin

    /**
     * Billing helper created in onCreate with this activity as its PriceInfo listener; onResume
     * asks it to query purchases every time the activity comes back to the front.
     */
    private lateinit var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS

    /**
     * Support action bar taken from binding.toolbar; the !! holds because setSupportActionBar has
     * just been called with that toolbar.
     */
    private lateinit var actionBar: ActionBar

    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * Activity Result API requires; the result callback is empty, so whatever the saveDoc contract
     * returns is ignored here.
     */
    var documentSaveDoc: ActivityResultLauncher<Intent?> =
        registerForActivityResult(ContractsForResults.saveDoc()) { }

    /**
     * Registered during construction for the same reason; the launcher asks for several runtime
     * permissions at once, and the callback receives a map from permission name to whether it was
     * granted.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        for (entry in result.entries) {
            // Every permission and its outcome is written to the error log under the DEBUG tag,
            // before the combined outcome is worked out.
            val permissionName = entry.key
            val isPermissionGranted = entry.value
            Log.e("DEBUG", "$permissionName = $isPermissionGranted")
        }
        // the outcome follows the last entry of the result
        var allpermissionsgranted = false
        // With an empty result map this loop never runs, the flag stays false and none of the
        // pending actions below is taken.
        for (entry in result.entries) {
            if (entry.value) {
                allpermissionsgranted = true
            } else {
                allpermissionsgranted = false
            }
        }
        // On a non-granted outcome none of the pending flags is cleared, so they keep the value
        // they had before the request.
        if (allpermissionsgranted

            ) {

            // Finishes the screenshot that prepareScreenshot deferred; the flag is cleared first
            // so a later granted request does not capture again.
            if (screenshotactive) {
                screenshotactive = false
                makeScreenshot()
            }

            // pdfActive and docActive are only reset here; nothing else runs for them.
            if (pdfActive) {
                pdfActive = false

            }
            if (docActive) {
                docActive = false

            }


        }
    }



    /**
     * Startup order matters because later steps read what earlier ones built: Prefs must exist
     * before checkInternet, initDrawerMenu and the purchase checks, lottoitems before the spinner
     * adapter, and checkConsent before the GDPR block.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The binding root must be the content view before setSupportActionBar can take
        // binding.toolbar and before any view lookup by id.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        actionBar = supportActionBar!!

        // The action bar shows the app icon with an empty title; the visible title is
        // binding.titletext, set below from the purchase flag.
        actionBar.setIcon(R.drawable.appbaricon)
        actionBar.title = ""
        mContext = this
        prefs = Prefs(mContext)


        // Config.checkinet turns the offline dialog on; checkInternet also skips users who have a
        // purchase.
        if (Config.checkinet) {
            checkInternet()
        }
        // Loaded before the spinner adapter is built further down, because the adapter is given
        // this list.
        lottoitems = LottoItemsArray.geteventarray(this)

        // Only installs the bottom bar listener; the database it uses is created on the next line,
        // before any tap can reach it.
        setBottomBarListeners();

        lottoDatabase = LottoDatabase(this);
        // Replaces the Prefs instance made a few lines above with a new one built on this
        // activity.
        this.prefs = Prefs(this)
        // Users with a purchase see the premium title in the goldnew colour; everyone else sees
        // the normal title. onResume may change isPurchased later, but this title is only set
        // here.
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

        // Hands the update manager to the in-app update library to check for an immediate update
        // at startup; onResume repeats the check through setImmediateUpdateOnResume.
        InAppUpdate.setImmediateUpdate(appUpdateManager, this@MainActivity)

        getAdInfo = GetAdInfo(mContext)
        // Starts fetching the advertising id as soon as the helper exists.
        getAdInfo.getAdId()

        // Passing this activity as the second argument gives the helper its PriceInfo callbacks,
        // which are the empty overrides near the end of this class.
        billingHelperSubscriptionSubsPrefMultiSKUS =
            BillingHelperSubscriptionSubsPrefMultiSKUS(mContext, this@MainActivity)


        // Hardware volume keys change the music stream volume while this activity is in front.
        this.volumeControlStream = AudioManager.STREAM_MUSIC
        // The library records the launch in onCreate; init and the conditional dialog follow
        // inside a try, so a failure there only prints a stack trace and startup goes on.
        RateThisApp.onCreate(this@MainActivity)
        try {
            RateThisApp.init(RateThisApp.Config(3, 5))
            // If the condition is satisfied, "Rate this app" dialog will be shown
            RateThisApp.showRateDialogIfNeeded(this@MainActivity, R.style.AlertDialogThemeMaterialDark)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The consent helpers are built before initDrawerMenu and the GDPR block, because both
        // read from checkConsent.
        checkConsent = CheckConsent(this, mContext)
        consentFunctionsKotlin = ConsentFunctionsKotlin(this)


        // Sets up the drawer toggle and menu; it reads prefs.isPurchased to decide whether the
        // premium item is visible.
        initDrawerMenu()

        val navigationView: NavigationView = findViewById<View>(R.id.nav_view) as NavigationView

        this.navigationView = navigationView

        // getHeaderView(0) returns the first header of the navigation view; the rating bar is
        // looked up inside that header, not in the activity layout.
        val headerview: View = navigationView.getHeaderView(0)

        // the rating bar is only shown in the purchased version
        val ratingBar: RatingBar = headerview.findViewById<View>(R.id.rating_bar) as RatingBar
        // INVISIBLE rather than GONE keeps the rating bar's space in the header for users without
        // a purchase.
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
            // Users with a purchase skip the consent flow and never get a banner.
            Log.e("LottoWorldApp", " MainActivity App is Purchased");
        } else {

            // In Europe the consent check is started before the banner decision below.
            if (checkConsent?.IsUserinEurope()!!) { //user in europe
                checkConsent?.initConsentCheck()
                Log.e("LottoWorldApp", "User is in europe");



            }

            // Banner rule for users without a purchase: outside Europe it is always prepared; in
            // Europe only when AdsAreServing reports true. For example, a user in Europe for whom
            // AdsAreServing returns false gets no banner and admobAdsAdaptive stays null.
            if (checkConsent?.IsUserinEurope()!! == false) { //user not in europe

                prepareAdmobBanner()
            } else {
                if (checkConsent?.AdsAreServing()!!) {
                    prepareAdmobBanner()
                }
            } //end if


            // Only logs the serving state; the banner decision has already been made above.
            if (checkConsent?.AdsAreServing()!! == false) { // no ads to serve
                Log.e("CONSENTSTUFF", " Ads are not serving");
            } else {

                Log.e("CONSENTSTUFF", " Ads are serving OK");

            } //end ads are serving is true

        } //end else purchased false


        // Runs whether or not the user has a purchase.
        if (checkConsent?.IsUserinEurope()!! == true) {
            if (this.prefs.adIdValue.equals(ConstantValues.ZEROADID)) {
                this.prefs.purposeConsent
            }
        } //end checkconsent userineurope is true

        // Only writes a log line; the personalised-ad answer changes nothing in this activity.
        if (checkConsent?.canShowPersonalizedAds(mContext)!!) {
            Log.e("LottoWorldApp", "CanshowPersonalized ads is true ");
        }

        /*****************************************************
         * END OF CODE FOR GDPR STUFF
         * ***********************************************/



        categorySpinner = findViewById<View>(R.id.lottospinner) as Spinner

        // The custom adapter is given the labels; setDropDownViewResource picks the row layout for
        // the open list.
        val spinneradapter: ArrayAdapter<String> = MainActivitySpinnerAdapter(this, lottoitems)

        spinneradapter.setDropDownViewResource(R.layout.spinner_item)

        categorySpinner!!.adapter = spinneradapter


        // Restores the saved position before the listener is attached. onCreate itself never calls
        // changeFragment: the spinner reports its selection to the listener once it is laid out,
        // and that call loads the first game fragment.
        binding.lottospinner.setSelection(prefs.spinnerPos)


        // Runs for the first reported selection and for later changes, including those made by
        // setSelection in the bottom bar's Home handler.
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

                // The position maps straight to a case in changeFragment; 0 and 1 both load
                // HomeFragment.
                changeFragment(selectedspinnerevent)
            }

            // Only the field is reset; the shown fragment and prefs.spinnerPos stay as they were.
            override fun onNothingSelected(parentView: AdapterView<*>?) {
                selectedspinnerevent = 0
            }
        }

    }

    /**
     * Returns the spinner's selected item id as a Long; throws if called before onCreate has
     * looked up the spinner.
     */
    fun getspinnerposition(): Long {
        val position = categorySpinner!!.selectedItemId

        return position
    }

    /**
     * Int form of the same item id; printfilenew switches on it, so it lines up with
     * changeFragment's positions as long as the adapter's ids equal positions.
     */
    fun getspinnerpositionInt(): Int {
        val position = categorySpinner!!.selectedItemId

        return position.toInt()
    }

    /**
     * Replaces whatever is in R.id.container and registers the new fragment under tag, which is
     * how printfilenew finds it again; the !! throws on a null fragment. commit runs later on the
     * main thread, so findFragmentByTag sees the new fragment only after that.
     */
    fun openFragment(fragment: Fragment?, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment!!, tag)
        transaction.commit()
    }



    // changeFragment: fragment switching logic
    // Called via          :   current choosen fragment var.
    // Calls               :   Various fragment functionality.
    fun changeFragment(choosenid: Int) {
        // Each case builds the fragment with five strings that, in most cases, repeat the id, the
        // two counts and the two ranges written to prefs just after, then checks the favourite
        // state for that id. Positions outside 0–52 match no case and leave the fragment and prefs
        // unchanged.
        when (choosenid) {
            // Positions 0 and 1 both open HomeFragment and store id 0, so favouriting from either
            // position saves the same entry: 6 normal numbers with range 49 and no extra numbers.
            0, 1 -> {
                // Load Fragment.
                val fragment =
                    HomeFragment.newInstance("0",
                                             "6",
                                             "0",
                                             "49",
                                             "0")
                // Open fragment and tag it.
                openFragment(fragment,
                             "HomeFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    // Inside with(prefs!!) these names resolve to Prefs properties, because the
                    // with receiver comes before the activity's own fields of the same name; the
                    // activity's fragmentid, normalnumber and extranumber fields are not changed
                    // here.
                    fragmentid               = 0 // fragment id = what above class is it acessing
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.sixfromfourtynine)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 2 stores id 2, normalnumber 5 with range 50 and extranumber 2 with range
            // 12. The tag EuroJackPotFragment differs in capitals from the class name and is the
            // exact string printfilenew searches for.
            2 -> {
                // Load Fragment.
                val fragment =
                    EurojackPotFragment.newInstance("2",
                                                    "5",
                                                    "2",
                                                    "50",
                                                    "12")
                openFragment(fragment,
                             "EuroJackPotFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 2
                    normalnumber             = 5
                    extranumber              = 2
                    fragmenttitle = this@MainActivity.resources.getString(R.string.eurojackpotstring)
                    normalnumberrange        = 50
                    extranumberrange         = 12
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 3 stores 5 normal numbers with range 70 and 1 extra with range 25, under
            // the tag MegaMillionsFragment, whose capitals differ from the class name
            // MegamillionsFragment.
            3 -> {
                // Load Fragment.
                val fragment =
                    MegamillionsFragment.newInstance("3",
                                                     "5",
                                                     "1",
                                                     "70",
                                                     "25")
                openFragment(fragment,
                             "MegaMillionsFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 3
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.megatitle)
                    normalnumberrange        = 70
                    extranumberrange         = 25
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 4 stores 6 normal numbers with range 49 and no extra numbers, so both extra
            // fields are 0 and a favourite saved here records 0 extras.
            4 -> {
                // Load the fragment.
                val fragment =
                    BonoLotoFragment.newInstance("4",
                                                 "6",
                                                 "0",
                                                 "49",
                                                 "0")
                openFragment(fragment,
                             "BonoLotoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 4
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.bonotitle)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 5 stores the same 6 and 49 with no extras as position 4, but under id 5, a
            // separate tag and its own title, so favourites for 4 and 5 are kept apart.
            5 -> {
                // set the fragment
                val fragment =
                    LaPrimitivaFragment.newInstance("5",
                                                    "6",
                                                    "0",
                                                    "49",
                                                    "0")
                openFragment(fragment,
                             "LaPrimitivaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 5
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.primitivatitle)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 6 stores 5 with range 50 plus 2 extras with range 12. The tag starts with a
            // square bracket; printfilenew looks up the same bracketed string, so the two must
            // change together.
            6 -> {
                // set the fragment
                val fragment =
                    EuroMillionesFragment.newInstance("6",
                                                      "5",
                                                      "2",
                                                      "50",
                                                      "12")
                openFragment(fragment,
                             "[EuroMillionesFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 6
                    normalnumber             = 5
                    extranumber              = 2
                    fragmenttitle = this@MainActivity.resources.getString(R.string.euromillionesstring)
                    normalnumberrange        = 50
                    extranumberrange         = 12
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 7 stores 5 normal numbers with range 54 and 1 extra with range 9, tagged
            // ElGordoFragment.
            7 -> {
                // set the fragment
                val fragment =
                    ElGordoFragment.newInstance("7",
                                                "5",
                                                "1",
                                                "54",
                                                "9")
                openFragment(fragment,
                             "ElGordoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 7
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.elgordostring)
                    normalnumberrange        = 54
                    extranumberrange         = 9
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 8 stores 5 normal numbers with range 40 and 1 extra with range 5, tagged
            // EuroDreamsFragment.
            8 -> {
                // set the fragment
                val fragment =
                    EuroDreamsFragment.newInstance("8",
                                                   "5",
                                                   "1",
                                                   "40",
                                                   "5")
                openFragment(fragment,
                             "EuroDreamsFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 8
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.eurodreamsstring)
                    normalnumberrange        = 40
                    extranumberrange         = 5
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 9 stores 5 normal numbers with range 69 and 1 extra with range 26. Worked
            // through: choosing position 9 sets prefs.fragmentid to 9, then checkFragmentFav(9)
            // asks the database for a favourite with id 9.
            9 -> {
                // set fragment
                val fragment =
                    PowerBallFragment.newInstance("9",
                                                  "5",
                                                  "1",
                                                  "69",
                                                  "26")
                openFragment(fragment,
                             "PowerBallFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 9
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.powerballstring)
                    normalnumberrange        = 69
                    extranumberrange         = 26
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 10 stores 5 normal numbers with range 49 and 1 extra with range 10, tagged
            // FranceLotoFragment.
            10 -> {
                // set fragment
                val fragment =
                    FranceLotoFragment.newInstance("10",
                                                   "5",
                                                   "1",
                                                   "49",
                                                   "10")
                openFragment(fragment,
                             "FranceLotoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 10
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.francelotostring)
                    normalnumberrange        = 49
                    extranumberrange         = 10
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 11 stores 5 normal numbers with range 43 and 1 extra with range 16, tagged
            // BalotoFragment.
            11 -> {
                // set fragment
                val fragment =
                    BalotoFragment.newInstance("11",
                                               "5",
                                               "1",
                                               "43",
                                               "16")
                openFragment(fragment,
                             "BalotoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 11
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.balotostring)
                    normalnumberrange        = 43
                    extranumberrange         = 16
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 12 stores 6 normal numbers with range 45 and no extras, tagged
            // LotoArgentinaFragment.
            12 -> {
                // set fragment
                val fragment =
                    LotoArgentinaFragment.newInstance("12",
                                                      "6",
                                                      "0",
                                                      "45",
                                                      "0")
                openFragment(fragment,
                             "LotoArgentinaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 12
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.lotoargentinastring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 13 stores 5 normal numbers with range 49 and 1 extra with range 13;
            // position 27 uses the same numbers with its own id, fragment and tag.
            13 -> {
                // set frgament
                val fragment =
                    TotoLotoFragment.newInstance("13",
                                                 "5",
                                                 "1",
                                                 "49",
                                                 "13")
                openFragment(fragment,
                             "TotoLotoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 13
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.totolotostring)
                    normalnumberrange        = 49
                    extranumberrange         = 13
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 14 stores 6 normal numbers with range 41 and no extras, tagged
            // LotoChileFragment.
            14 -> {
                // set fragatment
                val fragment =
                    LotoChileFragment.newInstance("14",
                                                  "6",
                                                  "0",
                                                  "41",
                                                  "0")
                openFragment(fragment,
                             "LotoChileFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 14
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.lotochilestring)
                    normalnumberrange        = 41
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 15 stores 6 normal numbers with range 42 and 1 extra with range 6, tagged
            // SwisslottoFragment.
            15 -> {
                // set fragment
                val fragment =
                    SwisslottoFragment.newInstance("15",
                                                   "6",
                                                   "1",
                                                   "42",
                                                   "6")
                openFragment(fragment,
                             "SwisslottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 15
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.swisslottostring)
                    normalnumberrange        = 42
                    extranumberrange         = 6
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 16 stores 5 normal numbers with range 34 and 1 extra with range 14, tagged
            // SanTopuFragment.
            16 -> {
                // set fragment
                val fragment =
                    SanTopuFragment.newInstance("16",
                                                "5",
                                                "1",
                                                "34",
                                                "14")
                openFragment(fragment,
                             "SanTopuFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 16
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.santopustring)
                    normalnumberrange        = 34
                    extranumberrange         = 14
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 17 stores 6 normal numbers with range 90 and 1 extra whose range is also
            // 90; position 28 has the same values under its own id.
            17 -> {
                // set fragment
                val fragment =
                    SayisallotoFragment.newInstance("17",
                                                    "6",
                                                    "1",
                                                    "90",
                                                    "90")
                openFragment(fragment,
                             "SayisallotoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 17
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.sayisalloto)
                    normalnumberrange        = 90
                    extranumberrange         = 90
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 18 stores 6 normal numbers with range 49 and no extras, tagged
            // Lotto649Fragment.
            18 -> {
                // set fragment
                val fragment =
                    Lotto649Fragment.newInstance("18",
                                                 "6",
                                                 "0",
                                                 "49",
                                                 "0")
                openFragment(fragment,
                             "Lotto649Fragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 18
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.canadalottostring)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 19 stores 7 normal numbers with range 50 and no extras, tagged
            // LottoMaxFragment.
            19 -> {
                // set fragment
                val fragment =
                    LottoMaxFragment.newInstance("19",
                                                 "7",
                                                 "0",
                                                 "50",
                                                 "0")
                openFragment(fragment,
                             "LottoMaxFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 19
                    normalnumber             = 7
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.canadalottomaxstring)
                    normalnumberrange        = 50
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 20 stores 6 normal numbers with range 59 and no extras, tagged
            // UkLottoFragment.
            20 -> {
                // set fragment
                val fragment =
                    UkLottoFragment.newInstance("20",
                                                "6",
                                                "0",
                                                "59",
                                                "0")
                openFragment(fragment,
                             "UkLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 20
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.uklottostring)
                    normalnumberrange        = 59
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 21 stores 6 normal numbers with range 47 and no extras, tagged
            // IrishLottoFragment.
            21 -> {
                // set fragment
                val fragment =
                    IrishLottoFragment.newInstance("21",
                                                   "6",
                                                   "0",
                                                   "47",
                                                   "0")
                openFragment(fragment,
                             "IrishLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 21
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.irishlottostring)
                    normalnumberrange        = 47
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 22 stores 6 normal numbers with range 45 and no extras, tagged
            // AustraliaSaturdayFragment.
            22 -> {
                // set fragment
                val fragment =
                    AustraliaSaturdayFragment.newInstance("22",
                                                          "6",
                                                          "0",
                                                          "45",
                                                          "0")
                openFragment(fragment,
                             "AustraliaSaturdayFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 22
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.australiasaturdaystring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 23 stores 7 normal numbers with range 47, and passes the fragment the same
            // four values as it writes to prefs, tagged OzLottoFragment.
            23 -> {
                // set fragment
                val fragment =
                    OzLottoFragment.newInstance("23",
                                                "7",
                                                "0",
                                                "47",
                                                "12")
                openFragment(fragment,
                             "OzLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 23
                    normalnumber             = 7
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.ozlottostring)
                    normalnumberrange        = 47
                    extranumberrange         = 12
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 24 stores 6 normal numbers with range 49 and no extras, tagged
            // PolishLottoFragment.
            24 -> {
                // set fragment
                val fragment =
                    PolishLottoFragment.newInstance("24",
                                                    "6",
                                                    "0",
                                                    "49",
                                                    "0")
                openFragment(fragment,
                             "PolishLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 24
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.polishlottoinfo)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 25 stores 5 normal numbers with range 42 and no extras. Its tag,
            // Minilottopolenfragment, is unlike the class name and is the string printfilenew must
            // use.
            25 -> {
                // set fragment
                val fragment =
                    MiniLottoPolandFragment.newInstance("25",
                                                        "5",
                                                        "0",
                                                        "42",
                                                        "0")
                openFragment(fragment,
                             "Minilottopolenfragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 25
                    normalnumber             = 5
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.minilottopolandstring)
                    normalnumberrange        = 42
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 26 stores 6 normal numbers with range 60 and no extras, tagged
            // MegaSenaFragment.
            26 -> {
                // set fragment
                val fragment =
                    MegaSenaFragment.newInstance("26",
                                                 "6",
                                                 "0",
                                                 "60",
                                                 "0")
                openFragment(fragment,
                             "MegaSenaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 26
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.megasenastring)
                    normalnumberrange        = 60
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 27 stores 5 normal numbers with range 49 and 1 extra with range 13, the
            // same numbers as position 13 but id 27, tagged TotoLotoPortugalFragment.
            27 -> {
                // set fragment
                val fragment =
                    TotoLotoPortugalFragment.newInstance("27",
                                                         "5",
                                                         "1",
                                                         "49",
                                                         "13")
                openFragment(fragment,
                             "TotoLotoPortugalFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 27
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.portugaltotolotostring)
                    normalnumberrange        = 49
                    extranumberrange         = 13
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 28 stores 6 normal numbers with range 90 and 1 extra with range 90,
            // matching position 17 but under id 28.
            28 -> {
                // set fragment
                val fragment =
                    ItalySuperstarFragment.newInstance("28",
                                                       "6",
                                                       "1",
                                                       "90",
                                                       "90")
                openFragment(fragment,
                             "ItalySuperstarFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 28
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.italysuperstarstring)
                    normalnumberrange        = 90
                    extranumberrange         = 90
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 29 stores 5 normal numbers with range 55 and no extras, tagged
            // MillionDayItalyFragment.
            29 -> {
                // set fragment
                val fragment =
                    MillionDayItalyFragment.newInstance("29",
                                                        "5",
                                                        "0",
                                                        "55",
                                                        "0")
                openFragment(fragment,
                             "MillionDayItalyFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 29
                    normalnumber             = 5
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.milliondayitalysstring)
                    normalnumberrange        = 55
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 30 stores 6 normal numbers with range 54 and no extras, tagged
            // LottoTexasFragment.
            30 -> {
                // set fragment
                val fragment =
                    LottoTexasFragment.newInstance("30",
                                                   "6",
                                                   "0",
                                                   "54",
                                                   "0")
                openFragment(fragment,
                             "LottoTexasFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 30
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.lottotexasstring)
                    normalnumberrange        = 54
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 31 stores 6 normal numbers with range 56 and no extras, tagged
            // MexicoMelateFragment.
            31 -> {
                // set fragment
                val fragment =
                    MexicoMelateFragment.newInstance("31",
                                                     "6",
                                                     "0",
                                                     "56",
                                                     "0")
                openFragment(fragment,
                             "MexicoMelateFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 31
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.mexicostring)
                    normalnumberrange        = 56
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 32 stores 6 normal numbers with range 48 and no extras, tagged
            // PeruTinkaFragment.
            32 -> {
                // set fragment
                val fragment =
                    PeruTinkaFragment.newInstance("32",
                                                  "6",
                                                  "0",
                                                  "48",
                                                  "0")
                openFragment(fragment,
                             "PeruTinkaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 32
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.perustring)
                    normalnumberrange        = 48
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 33 stores 6 normal numbers with range 50 and 2 extras with range 6; it and
            // position 2 are the only cases with two extras besides position 6.
            33 -> {
                // set fragment
                val fragment =
                    BrasilMilionariaFragment.newInstance("33",
                                                         "6",
                                                         "2",
                                                         "50",
                                                         "6")
                openFragment(fragment,
                             "BrasilMilionariaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 33
                    normalnumber             = 6
                    extranumber              = 2
                    fragmenttitle = this@MainActivity.resources.getString(R.string.brasilmilionariastring)
                    normalnumberrange        = 50
                    extranumberrange         = 6
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 34 stores 6 normal numbers with range 45 and no extras, tagged
            // AustriaLottoFragment.
            34 -> {
                // set fragment
                val fragment =
                    AustriaLottoFragment.newInstance("34",
                                                     "6",
                                                     "0",
                                                     "45",
                                                     "0")
                openFragment(fragment,
                             "AustriaLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 34
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.austrialottostring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 35 stores 6 normal numbers with range 40, tagged NewZealandFragment;
            // favourites saved from here copy whatever this block writes to prefs.
            35 -> {
                // set fragment
                val fragment =
                    NewZealandFragment.newInstance("35",
                                                   "6",
                                                   "0",
                                                   "40",
                                                   "0")
                openFragment(fragment,
                             "NewZealandFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 35
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.newzealandstring)
                    normalnumberrange        = 40
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 36 stores 6 normal numbers with range 40 and 1 extra with range 10, tagged
            // NewZealandPowerballFragment.
            36 -> {
                // set fragment
                val fragment =
                    NewZealandPowerballFragment.newInstance("36",
                                                            "6",
                                                            "1",
                                                            "40",
                                                            "10")
                openFragment(fragment,
                             "NewZealandPowerballFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 36
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.newzealandpowerballstring)
                    normalnumberrange        = 40
                    extranumberrange         = 10
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 37 stores 6 normal numbers with range 45 and no extras, tagged
            // HungaryHatosLottoFragment.
            37 -> {
                // set fragment
                val fragment =
                    HungaryHatosLottoFragment.newInstance("37",
                                                          "6",
                                                          "0",
                                                          "45",
                                                          "0")
                openFragment(fragment,
                             "HungaryHatosLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 37
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.hungaryhatoslottostring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 38 stores 5 normal numbers with range 90 and no extras, tagged
            // HungaryOtosLottoFragment.
            38 -> {
                // set fragment
                val fragment =
                    HungaryOtosLottoFragment.newInstance("38",
                                                         "5",
                                                         "0",
                                                         "90",
                                                         "0")
                openFragment(fragment,
                             "HungaryOtosLottoFragment")
                with(prefs!!) {
                    fragmentid               = 38
                    normalnumber             = 5
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.hungaryotoslottostring)
                    normalnumberrange        = 90
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 39 stores 6 normal numbers with range 45 and no extras, tagged
            // LottoNetherlandFragment.
            39 -> {
                // set fragment
                val fragment =
                    LottoNetherlandFragment.newInstance("39",
                                                        "6",
                                                        "0",
                                                        "45",
                                                        "0")
                openFragment(fragment,
                             "LottoNetherlandFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 39
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.lottonetherlandstring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 40 stores 7 normal numbers with range 37 and no extras, tagged
            // JapanLottoSevenFragment.
            40 -> {
                // set fragment
                val fragment =
                    JapanLottoSevenFragment.newInstance("40",
                                                        "7",
                                                        "0",
                                                        "37",
                                                        "0")
                openFragment(fragment,
                             "JapanLottoSevenFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 40
                    normalnumber             = 7
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.japanlottosevenstring)
                    normalnumberrange        = 37
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 41 stores 6 normal numbers with range 43 and no extras, tagged
            // JapanLottoSixFragment.
            41 -> {
                // set fragment
                val fragment =
                    JapanLottoSixFragment.newInstance("41",
                                                      "6",
                                                      "0",
                                                      "43",
                                                      "0")
                openFragment(fragment,
                             "JapanLottoSixFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 41
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.japanlottosixstring)
                    normalnumberrange        = 43
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 42 stores 5 normal numbers with range 31 and no extras, tagged
            // JapanMiniLottoFragment.
            42 -> {
                // set fragment
                val fragment =
                    JapanMiniLottoFragment.newInstance("42",
                                                       "5",
                                                       "0",
                                                       "31",
                                                       "0")
                openFragment(fragment,
                             "JapanMiniLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 42
                    normalnumber             = 5
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.japanminilottostring)
                    normalnumberrange        = 31
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 43 stores 6 normal numbers with range 52 and no extras, tagged
            // SouthAfricaLottoFragment.
            43 -> {
                // set fragment
                val fragment =
                    SouthAfricaLottoFragment.newInstance("43",
                                                         "6",
                                                         "0",
                                                         "52",
                                                         "0")
                openFragment(fragment,
                             "SouthAfricaLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 43
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.southafricalottostring)
                    normalnumberrange        = 52
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 44 stores 5 normal numbers with range 50 and 1 extra with range 20, tagged
            // SouthAfricaPowerBallFragment.
            44 -> {
                // set fragment
                val fragment =
                    SouthAfricaPowerBallFragment.newInstance("44",
                                                             "5",
                                                             "1",
                                                             "50",
                                                             "20")
                openFragment(fragment,
                             "SouthAfricaPowerBallFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 44
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.southafricapowerballstring)
                    normalnumberrange        = 50
                    extranumberrange         = 20
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 45 stores 5 normal numbers with range 36 and no extras, tagged
            // SouthAfricaDailyLottoFragment.
            45 -> {
                // set fragment
                val fragment =
                    SouthAfricaDailyLottoFragment.newInstance("45",
                                                              "5",
                                                              "0",
                                                              "36",
                                                              "0")
                openFragment(fragment,
                             "SouthAfricaDailyLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 45
                    normalnumber             = 5
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.southafricadailylottostring)
                    normalnumberrange        = 36
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 46 stores 6 normal numbers with range 40 and no extras, tagged
            // PeruKabalaFragment.
            46 -> {
                // set fragment
                val fragment =
                    PeruKabalaFragment.newInstance("46",
                                                   "6",
                                                   "0",
                                                   "40",
                                                   "0")
                openFragment(fragment,
                             "PeruKabalaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 46
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.perukabalastring)
                    normalnumberrange        = 40
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 47 stores 6 normal numbers with range 58 and no extras, tagged
            // PhilippinesUltraLottoFragment.
            47 -> {
                // set fragment
                val fragment =
                    PhilippinesUltraLottoFragment.newInstance("47",
                                                              "6",
                                                              "0",
                                                              "58",
                                                              "0")
                openFragment(fragment,
                             "PhilippinesUltraLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 47
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.philippinesultralottostring)
                    normalnumberrange        = 58
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 48 stores 6 normal numbers with range 49 and no extras, tagged
            // PhilippinesSuperLottoFragment.
            48 -> {
                // set fragment
                val fragment =
                    PhilippinesSuperLottoFragment.newInstance("48",
                                                              "6",
                                                              "0",
                                                              "49",
                                                              "0")
                openFragment(fragment,
                             "PhilippinesSuperLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 48
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.philippinessuperlottostring)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 49 stores 6 normal numbers with range 55 and no extras, tagged
            // PhilippinesGrandLottoFragment.
            49 -> {
                // set fragment
                val fragment =
                    PhilippinesGrandLottoFragment.newInstance("49",
                                                              "6",
                                                              "0",
                                                              "55",
                                                              "0")
                openFragment(fragment,
                             "PhilippinesGrandLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 49
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.philippinesultralottostring)
                    normalnumberrange        = 55
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 50 stores 6 normal numbers with range 45 and no extras, tagged
            // PhilippinesMegaLottoFragment.
            50 -> {
                // set fragment
                val fragment =
                    PhilippinesMegaLottoFragment.newInstance("50",
                                                             "6",
                                                             "0",
                                                             "45",
                                                             "0")
                openFragment(fragment,
                             "PhilippinesMegaLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 50
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.philippinesmegalottostring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 51 stores 6 normal numbers with range 42 and no extras, tagged
            // PhilippinesLottoFragment.
            51 -> {
                // set fragment
                val fragment =
                    PhilippinesLottoFragment.newInstance("51",
                                                         "6",
                                                         "0",
                                                         "42",
                                                         "0")
                openFragment(fragment,
                             "PhilippinesLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 51
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.philippineslottostring)
                    normalnumberrange        = 42
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            // Position 52 is the last case handled, tagged UaelottoFragment. Its title is a
            // literal string rather than a string resource, so it is not translated with the rest
            // of the interface and goes into favourites as written.
            52 -> {
                // set fragment
                val fragment =
                    UAELottoFragment.newInstance(
                            "52",
                            "6",
                            "1",
                            "31",
                            "12")
                openFragment(fragment, "UaelottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 52
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = "The National UAE Lottery"
                    normalnumberrange        = 31
                    extranumberrange         = 6
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }
        }
    }

    /**
     * Builds a new InterstitAdvertising on each call, replacing any earlier instance in
     * mInterstitialAd.
     */
    fun prepareinterstitial(){
        mInterstitialAd = InterstitAdvertising(this, mContext)
    }

    /**
     * Creates the adaptive banner inside binding.adViewContainer and loads it; onCreate calls this
     * only for users without a purchase who are outside Europe or for whom AdsAreServing is true.
     */
    fun prepareAdmobBanner() {
        admobAdsAdaptive = AdmobAdsAdaptive(this, mContext, binding.adViewContainer!!)
        admobAdsAdaptive?.prepareAdmobBanner()
    }

    /**
     * On every return to the front: resume the banner if there is one, re-query purchases,
     * recompute isPurchased and resume any pending immediate update.
     */
    override public fun onResume(){
        super.onResume()
        Log.e("LottoWorldApp", "On resume called")
        admobAdsAdaptive?.resume()
        // The purchase query goes through the billing helper; the flag below is computed from
        // whatever the two stored purchase flags hold at this point.
        billingHelperSubscriptionSubsPrefMultiSKUS!!.queryPurchases()

        // isPurchased is true when either stored flag is set, e.g. subscription false and one-time
        // true gives true; only both false gives false. The title, rating bar and banner set up in
        // onCreate are not redone here.
        val hasPurchase = if(prefs.getSubscriptionPurchase()){
            true
        } else if (prefs.getOneTimePurchase()) {
            true
        } else {
            false
        }

        prefs.isPurchased = hasPurchase

        // Lets the update library pick up an immediate update flow started in onCreate when the
        // user comes back.
        InAppUpdate.setImmediateUpdateOnResume(appUpdateManager, this)
    }

    /**
     * The banner is paused before super.onPause, the reverse of the order used in onResume.
     */
    override fun onPause() {
        admobAdsAdaptive?.pause()
        super.onPause()
    }

    /**
     * Non-cancelable dialog shown when backup, screenshot or print is chosen without a purchase
     * while ConstantValues.proVersionOnly is set; its only button closes it.
     */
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

    /**
     * Generic non-cancelable message dialog with one OK button; the consent menu item uses it for
     * users outside Europe.
     */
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

    /**
     * Shows the remaining trial coins, formatted into the free_trial_info string; the negative
     * button opens customdialog. Any exception while building or showing the dialog is printed and
     * ignored.
     */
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
            // OK closes the dialog whether coins remain or not; for a positive count the early
            // return ends the listener at the same point.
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

    /**
     * Full-window dialog with three choices: ad settings, the premium purchase screen, or keep the
     * basic app. It is cancelable, so back or an outside tap closes it without any action.
     */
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
        // For users in Europe whose stored ad id equals ConstantValues.ZEROADID, the first button
        // gets the enable_person_ads label; its click handler below uses the same test.
        if (checkConsent?.IsUserinEurope()!!) {
            if (prefs!!.adIdValue == ConstantValues.ZEROADID) {
                bt_showads.text = resources.getString(R.string.enable_person_ads)
            }
        }
        bt_showads.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            // Outside Europe this button only closes the dialog. In Europe it opens the system ads
            // privacy settings when the stored id equals ZEROADID, otherwise reloads the consent
            // form; a device without that settings screen raises ActivityNotFoundException, which
            // is printed.
            if (checkConsent?.IsUserinEurope()!!) {
                if (prefs!!.adIdValue == ConstantValues.ZEROADID) {
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    checkConsent?.loadFormoptionsfromUserlink()
                }
            }
        })
        bt_pro_version.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing SubscriptionActivityMulti in this task to
            // the front and closes the activities above it, instead of starting another copy on
            // top.
            val intent = Intent(mContext, SubscriptionActivityMulti::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        })
        bt_simple.setOnClickListener(View.OnClickListener { dialog.dismiss() })
    }

    /**
     * Keeps the menu for actionFavorite and treats item 0 as the favourite item: solid icon when
     * prefs.favorite is 1, outline for any other value. invalidateOptionsMenu in checkFragmentFav
     * makes this run again, which is how the icon follows the current game.
     */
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

    /**
     * Returns true for each id handled below, which ends dispatch; any other id goes to the
     * superclass.
     */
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
                // Users with a purchase get no consent action; the click is still consumed.
                if (!prefs.isPurchased) {
                    // Same rule as the dialog's ad button: in Europe either the system ads
                    // settings or the consent form; outside Europe an explanation dialog is shown
                    // instead.
                    if (checkConsent?.IsUserinEurope()!!) {
                        if (prefs.adIdValue == ConstantValues.ZEROADID) {
                            val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                            try {
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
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
                // Assigning to intent replaces the activity's own intent through setIntent before
                // Contact is launched; the backup branches below do the same.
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
                    // Tries the store app first; ActivityNotFoundException means no app handles
                    // the market scheme, so the same search is opened as a web page.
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

            // Toggles by the stored flag: 1 removes the favourite and 0 adds it, while any other
            // stored value changes nothing. fav_checked is set to the wanted state because
            // actionFavorite branches on it.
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

            // Backup, screenshot and print share one gate: without a purchase and with
            // ConstantValues.proVersionOnly set, the pro-only dialog is shown; in every other case
            // the action runs.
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

            // The toolbar's home button closes this activity rather than moving up a level.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows AboutDialogFragment through the fragment manager under the tag about.
     */
    fun showAboutDialog() {
        val aboutDialogFragment = AboutDialogFragment.newInstance()
        aboutDialogFragment.show(supportFragmentManager, "about")
    }

    /**
     * Captures binding.container and hands the bitmap to PictureTools for sharing. From Android P
     * the capture comes through PictureTools' callback; older versions make the bitmap from the
     * deprecated drawing cache and turn the cache off afterwards.
     */
    fun sharePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The callback's bitmap is unwrapped with !!, so a null capture throws instead of
            // sharing.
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

    // hiding menu items
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        // Sets every item from index 0 to size−1 to the same visibility; an empty menu is left as
        // it is.
        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = visible
        }
    }

    
    // screenshot
    fun prepareScreenshot() {
        // Three routes: if Permissions.writePermissionoverR reports true the shot is taken at
        // once; below Android R, missing PERMISSIONS are requested first and screenshotactive
        // tells the result callback to finish the shot; from R onward the shot is taken directly.
        if (Permissions.writePermissionoverR(mContext)) {
            Log.e("LottoWorldApp", " Permission is true because >= R")
            makeScreenshot()
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // check for read write permission
            if (!Permissions.hasPermissions(mContext, *Permissions.PERMISSIONS)) {
                screenshotactive = true
                requestMultiplePermissions.launch(Permissions.PERMISSIONS)
            } else {
                makeScreenshot()
            }
        } else {
            makeScreenshot()
        }
    }

    /**
     * Captures binding.container and stores it through PictureTools.saveImageBitmapMediastore; the
     * success toast follows on both paths right after the save is requested.
     */
    fun makeScreenshot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // the view to be captured
            PictureTools.getBitmapFromView(binding.container, this) { b ->
                // save it to the mediastore
                PictureTools.saveImageBitmapMediastore(b, mContext)
            }
        } else {
            // the deprecated drawing cache way
            binding.container.isDrawingCacheEnabled = true
            // Builds the drawing cache with autoScale on, so the bitmap made on the next line
            // reflects the container as it is drawn now.
            binding.container.buildDrawingCache(true)
            val b: Bitmap = Bitmap.createBitmap(binding.container.drawingCache)

            PictureTools.saveImageBitmapMediastore(b, mContext)
        }

        Toasty.success(mContext, R.string.screenshot_saved, Toast.LENGTH_SHORT).show()
    }

    // Prints a snapshot of the container while the fragment chosen by the spinner
    // position is switched to its print background, then switches it back.
    fun printfilenew(){
        // PrintHelper fits the bitmap to the page and prints in monochrome.
        val photoPrinter = PrintHelper(this)
        photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
        photoPrinter.colorMode = PrintHelper.COLOR_MODE_MONOCHROME

            val timeStamp: String =
                SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "IMG_" + timeStamp + ".jpg"
            // Any Throwable from the lookup, cast, capture or print call is printed and swallowed,
            // so a failed print leaves the activity running; a tag that belongs to another
            // fragment type fails the cast and ends up here.
            try {
                // Cases follow changeFragment's positions and tags: each switches its fragment to
                // the print background, captures the container through the drawing cache, restores
                // the background and sends the bitmap to the printer. Positions above 52 reach the
                // empty else and print nothing.
                when (getspinnerpositionInt()) {
                    0, 1 -> {
                        // If no fragment carries this tag the safe call gives null and the elvis
                        // branch logs; the capture still runs, showing the normal background.
                        val homeFragment =
                            supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment?
                        homeFragment?.changeBackgroundToPrint()
                            ?: Log.e("HomeFragment", " HomeFragment is null")

                        // The capture sits between the two background calls so the printed image
                        // shows the print background; turning the cache off afterwards drops it
                        // before the next capture.
                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)
                        val bmpnew: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        homeFragment?.changeBackgroundToOriginal()
                            ?: Log.e("HomeFragment", " HomeFragment is null")

                        // printBitmap takes the job name and the bitmap and opens the system print
                        // flow; every case uses the same job name.
                        photoPrinter.printBitmap("droids.jpg - test print", bmpnew)
                    }
                    2 -> {
                        // Looks up EuroJackPotFragment, the tag changeFragment gives position 2;
                        // the cast to EurojackPotFragment fails if that tag holds another type.
                        val eurojackpotFragment =
                            supportFragmentManager.findFragmentByTag("EuroJackPotFragment") as EurojackPotFragment?
                        eurojackpotFragment?.changeBackgroundToPrint()
                            ?: Log.e("EurojackPotFragment", " EurojackPotFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)
                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        eurojackpotFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "EurojackPotFragment",
                            " EurojackPotFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    3 -> {
                        // Position 3 finds its fragment by MegaMillionsFragment, spelled exactly
                        // as in changeFragment.
                        val testFragment =
                            supportFragmentManager.findFragmentByTag("MegaMillionsFragment") as MegamillionsFragment?
                        testFragment?.changeBackgroundToPrint()
                            ?: Log.e("MegamillionsFragment", " EMegamillionsFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        testFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MegamillionsFragment",
                            " MegamillionsFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    4 -> {
                        // Position 4 uses the BonoLotoFragment tag; a missing fragment only
                        // produces log lines and an unchanged-background print.
                        val bonoLotoFragment =
                            supportFragmentManager.findFragmentByTag("BonoLotoFragment") as BonoLotoFragment?
                        bonoLotoFragment?.changeBackgroundToPrint()
                            ?: Log.e("MegamillionsFragment", " EMegamillionsFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        bonoLotoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MegamillionsFragment",
                            " MegamillionsFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    5 -> {
                        // Position 5 is found under LaPrimitivaFragment, the tag set in
                        // changeFragment.
                        val laPrimitivaFragment =
                            supportFragmentManager.findFragmentByTag("LaPrimitivaFragment") as LaPrimitivaFragment?
                        laPrimitivaFragment?.changeBackgroundToPrint()
                            ?: Log.e("MegamillionsFragment", " EMegamillionsFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        laPrimitivaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MegamillionsFragment",
                            " MegamillionsFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    6 -> {
                        // The lookup string keeps the leading square bracket used when position 6
                        // was opened; without it the search returns null.
                        val euroMillionesFragment =
                            supportFragmentManager.findFragmentByTag("[EuroMillionesFragment") as EuroMillionesFragment?
                        euroMillionesFragment?.changeBackgroundToPrint()
                            ?: Log.e("MegamillionsFragment", " EMegamillionsFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        euroMillionesFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "EuroMillionesFragment",
                            " EuroMillionesFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    7 -> {
                        // Position 7 is found under ElGordoFragment, set by changeFragment.
                        val elGordoFragment =
                            supportFragmentManager.findFragmentByTag("ElGordoFragment") as ElGordoFragment?
                        elGordoFragment?.changeBackgroundToPrint()
                            ?: Log.e("ElGordoFragment", " ElGordoFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        elGordoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "ElGordoFragment",
                            " ElGordoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    8 -> {
                        // Position 8 is found under EuroDreamsFragment.
                        val euroDreamsFragment =
                            supportFragmentManager.findFragmentByTag("EuroDreamsFragment") as EuroDreamsFragment?
                        euroDreamsFragment?.changeBackgroundToPrint()
                            ?: Log.e("EuroDreamsFragment", " EuroDreamsFragmentis null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        euroDreamsFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "EuroDreamsFragment",
                            " EuroDreamsFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    9 -> {
                        // Position 9 is found under PowerBallFragment; the cast targets
                        // PowerBallFragment.
                        val powerBallFragment =
                            supportFragmentManager.findFragmentByTag("PowerBallFragment") as PowerBallFragment?
                        powerBallFragment?.changeBackgroundToPrint()
                            ?: Log.e("PowerBallFragment", " PowerBallFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        powerBallFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PowerBallFragment",
                            " PowerBallFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    10 -> {
                        // Position 10 is found under FranceLotoFragment.
                        val franceLotoFragment =
                            supportFragmentManager.findFragmentByTag("FranceLotoFragment") as FranceLotoFragment?
                        franceLotoFragment?.changeBackgroundToPrint()
                            ?: Log.e("FranceLotoFragment", " FranceLotoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        franceLotoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "FranceLotoFragment",
                            " FranceLotoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    11 -> {
                        // Position 11 is found under BalotoFragment.
                        val balotoFragment =
                            supportFragmentManager.findFragmentByTag("BalotoFragment") as BalotoFragment?
                        balotoFragment?.changeBackgroundToPrint()
                            ?: Log.e("BalotoFragment", " BalotoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        balotoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "BalotoFragment",
                            " BalotoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    12 -> {
                        // Position 12 is found under LotoArgentinaFragment.
                        val lotoArgentinaFragment =
                            supportFragmentManager.findFragmentByTag("LotoArgentinaFragment") as LotoArgentinaFragment?
                        lotoArgentinaFragment?.changeBackgroundToPrint()
                            ?: Log.e("LotoArgentinaFragment", " LotoArgentinaFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lotoArgentinaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "LotoArgentinaFragment",
                            " LotoArgentinaFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    13 -> {
                        // Position 13 is found under TotoLotoFragment, distinct from the Portugal
                        // tag used at position 27.
                        val totoLotoFragment =
                            supportFragmentManager.findFragmentByTag("TotoLotoFragment") as TotoLotoFragment?
                        totoLotoFragment?.changeBackgroundToPrint()
                            ?: Log.e("TotoLotoFragment", " TotoLotoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        totoLotoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "TotoLotoFragment",
                            " TotoLotoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    14 -> {
                        // Position 14 is found under LotoChileFragment.
                        val lotoChileFragment =
                            supportFragmentManager.findFragmentByTag("LotoChileFragment") as LotoChileFragment?
                        lotoChileFragment?.changeBackgroundToPrint()
                            ?: Log.e("LotoChileFragment", " LotoChileFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lotoChileFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "LotoChileFragment",
                            " LotoChileFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    15 -> {
                        // Position 15 is found under SwisslottoFragment.
                        val swisslottoFragment =
                            supportFragmentManager.findFragmentByTag("SwisslottoFragment") as SwisslottoFragment?
                        swisslottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("SwisslottoFragment", " SwisslottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        swisslottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SwisslottoFragment",
                            " SwisslottoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    16 -> {
                        // Position 16 is found under SanTopuFragment.
                        val sanTopuFragment =
                            supportFragmentManager.findFragmentByTag("SanTopuFragment") as SanTopuFragment?
                        sanTopuFragment?.changeBackgroundToPrint()
                            ?: Log.e("SanTopuFragment", " SanTopuFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        sanTopuFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SanTopuFragment",
                            " SanTopuFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    17 -> {
                        // Position 17 is found under SayisallotoFragment.
                        val sayisallotoFragment =
                            supportFragmentManager.findFragmentByTag("SayisallotoFragment") as SayisallotoFragment?
                        sayisallotoFragment?.changeBackgroundToPrint()
                            ?: Log.e("SayisallotoFragment", " SayisallotoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        sayisallotoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SayisallotoFragment",
                            " SayisallotoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    18 -> {
                        // Position 18 is found under Lotto649Fragment.
                        val lotto649Fragment =
                            supportFragmentManager.findFragmentByTag("Lotto649Fragment") as Lotto649Fragment?
                        lotto649Fragment?.changeBackgroundToPrint()
                            ?: Log.e("Lotto649Fragment", " Lotto649Fragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lotto649Fragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SLotto649Fragment",
                            " Lotto649Fragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    19 -> {
                        // Position 19 is found under LottoMaxFragment.
                        val lottoMaxFragment =
                            supportFragmentManager.findFragmentByTag("LottoMaxFragment") as LottoMaxFragment?
                        lottoMaxFragment?.changeBackgroundToPrint()
                            ?: Log.e("LottoMaxFragment", " LottoMaxFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lottoMaxFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "LottoMaxFragment",
                            " LottoMaxFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    20 -> {
                        // Position 20 is found under UkLottoFragment.
                        val ukLottoFragment =
                            supportFragmentManager.findFragmentByTag("UkLottoFragment") as UkLottoFragment?
                        ukLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("UkLottoFragment", " UkLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        ukLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "UkLottoFragment",
                            " UkLottoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    21 -> {
                        // Position 21 is found under IrishLottoFragment.
                        val irishLottoFragment =
                            supportFragmentManager.findFragmentByTag("IrishLottoFragment") as IrishLottoFragment?
                        irishLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("IrishLottoFragment", " IrishLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        irishLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "IrishLottoFragment",
                            " IrishLottoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    22 -> {
                        // Position 22 is found under AustraliaSaturdayFragment.
                        val australiaSaturdayFragment =
                            supportFragmentManager.findFragmentByTag("AustraliaSaturdayFragment") as AustraliaSaturdayFragment?
                        australiaSaturdayFragment?.changeBackgroundToPrint()
                            ?: Log.e(
                                "AustraliaSaturdayFragment",
                                " AustraliaSaturdayFragment null"
                            )

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        australiaSaturdayFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "AustraliaSaturdayFragment",
                            " AustraliaSaturdayFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    23 -> {
                        // Position 23 is found under OzLottoFragment.
                        val ozLottoFragment =
                            supportFragmentManager.findFragmentByTag("OzLottoFragment") as OzLottoFragment?
                        ozLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("OzLottoFragment", " OzLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        ozLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "OzLottoFragment",
                            " OzLottoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    24 -> {
                        // Position 24 is found under PolishLottoFragment.
                        val polishLottoFragment =
                            supportFragmentManager.findFragmentByTag("PolishLottoFragment") as PolishLottoFragment?
                        polishLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PolishLottoFragment", " PolishLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        polishLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PolishLottoFragment",
                            " PolishLottoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    25 -> {
                        // Position 25 uses the lower-case tag Minilottopolenfragment from
                        // changeFragment, not the class name.
                        val miniLottoPolandFragment =
                            supportFragmentManager.findFragmentByTag("Minilottopolenfragment") as MiniLottoPolandFragment?
                        miniLottoPolandFragment?.changeBackgroundToPrint()
                            ?: Log.e("MiniLottoPolandFragment", " MiniLottoPolandFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        miniLottoPolandFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MiniLottoPolandFragment",
                            " MiniLottoPolandFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    26 -> {
                        // Position 26 is found under MegaSenaFragment.
                        val megaSenaFragment =
                            supportFragmentManager.findFragmentByTag("MegaSenaFragment") as MegaSenaFragment?
                        megaSenaFragment?.changeBackgroundToPrint()
                            ?: Log.e("MegaSenaFragment", " MegaSenaFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        megaSenaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MegaSenaFragment",
                            " MegaSenaFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    27 -> {
                        // Position 27 is found under TotoLotoPortugalFragment.
                        val totoLotoPortugalFragment =
                            supportFragmentManager.findFragmentByTag("TotoLotoPortugalFragment") as TotoLotoPortugalFragment?
                        totoLotoPortugalFragment?.changeBackgroundToPrint()
                            ?: Log.e("TotoLotoPortugalFragment", " TotoLotoPortugalFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        totoLotoPortugalFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "TotoLotoPortugalFragment",
                            " TotoLotoPortugalFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    28 -> {
                        // Position 28 is found under ItalySuperstarFragment.
                        val italySuperstarFragment =
                            supportFragmentManager.findFragmentByTag("ItalySuperstarFragment") as ItalySuperstarFragment?
                        italySuperstarFragment?.changeBackgroundToPrint()
                            ?: Log.e("ItalySuperstarFragment", " ItalySuperstarFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        italySuperstarFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "ItalySuperstarFragment",
                            " ItalySuperstarFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    29 -> {
                        // Position 29 is found under MillionDayItalyFragment.
                        val millionDayItalyFragment =
                            supportFragmentManager.findFragmentByTag("MillionDayItalyFragment") as MillionDayItalyFragment?
                        millionDayItalyFragment?.changeBackgroundToPrint()
                            ?: Log.e("MillionDayItalyFragment", " MillionDayItalyFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        millionDayItalyFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MillionDayItalyFragment",
                            " MillionDayItalyFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    30 -> {
                        // Position 30 is found under LottoTexasFragment.
                        val lottoTexasFragment =
                            supportFragmentManager.findFragmentByTag("LottoTexasFragment") as LottoTexasFragment?
                        lottoTexasFragment?.changeBackgroundToPrint()
                            ?: Log.e("LottoTexasFragment", " LottoTexasFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lottoTexasFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "LottoTexasFragment",
                            " LottoTexasFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    31 -> {
                        // Position 31 is found under MexicoMelateFragment.
                        val mexicoMelateFragment =
                            supportFragmentManager.findFragmentByTag("MexicoMelateFragment") as MexicoMelateFragment?
                        mexicoMelateFragment?.changeBackgroundToPrint()
                            ?: Log.e("MexicoMelateFragment", " MexicoMelateFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        mexicoMelateFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MexicoMelateFragment",
                            " MexicoMelateFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    32 -> {
                        // Position 32 is found under PeruTinkaFragment.
                        val peruTinkaFragment =
                            supportFragmentManager.findFragmentByTag("PeruTinkaFragment") as PeruTinkaFragment?
                        peruTinkaFragment?.changeBackgroundToPrint()
                            ?: Log.e("PeruTinkaFragment", " PeruTinkaFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        peruTinkaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PeruTinkaFragment",
                            " PeruTinkaFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    33 -> {
                        // Position 33 is found under BrasilMilionariaFragment.
                        val brasilMilionariaFragment =
                            supportFragmentManager.findFragmentByTag("BrasilMilionariaFragment") as BrasilMilionariaFragment?
                        brasilMilionariaFragment?.changeBackgroundToPrint()
                            ?: Log.e("BrasilMilionariaFragment", " BrasilMilionariaFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        brasilMilionariaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "BrasilMilionariaFragment",
                            " BrasilMilionariaFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    34 -> {
                        // Position 34 is found under AustriaLottoFragment.
                        val austriaLottoFragment =
                            supportFragmentManager.findFragmentByTag("AustriaLottoFragment") as AustriaLottoFragment?
                        austriaLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("AustriaLottoFragment", " AustriaLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        austriaLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "AustriaLottoFragment",
                            " AustriaLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    35 -> {
                        // Position 35 is found under NewZealandFragment.
                        val newZealandFragment =
                            supportFragmentManager.findFragmentByTag("NewZealandFragment") as NewZealandFragment?
                        newZealandFragment?.changeBackgroundToPrint()
                            ?: Log.e("NewZealandFragment", " NewZealandFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        newZealandFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "NewZealandFragment",
                            " NewZealandFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    36 -> {
                        // Position 36 is found under NewZealandPowerballFragment.
                        val newZealandPowerballFragment =
                            supportFragmentManager.findFragmentByTag("NewZealandPowerballFragment") as NewZealandPowerballFragment?
                        newZealandPowerballFragment?.changeBackgroundToPrint()
                            ?: Log.e("NewZealandPowerballFragment", "NewZealandPowerballFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        newZealandPowerballFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "NewZealandPowerballFragment",
                            "NewZealandPowerballFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    37 -> {
                        // Position 37 is found under HungaryHatosLottoFragment.
                        val hungaryHatosLottoFragment =
                            supportFragmentManager.findFragmentByTag("HungaryHatosLottoFragment") as HungaryHatosLottoFragment?
                        hungaryHatosLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("HungaryHatosLottoFragment", " HungaryHatosLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        hungaryHatosLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "HungaryHatosLottoFragment",
                            " HungaryHatosLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    38 -> {
                        // Position 38 is found under HungaryOtosLottoFragment.
                        val hungaryOtosLottoFragment =
                            supportFragmentManager.findFragmentByTag("HungaryOtosLottoFragment") as HungaryOtosLottoFragment?
                        hungaryOtosLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("HungaryOtosLottoFragment", "HungaryOtosLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        hungaryOtosLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "HungaryOtosLottoFragment",
                            "HungaryOtosLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    39 -> {
                        // Position 39 is found under LottoNetherlandFragment.
                        val lottoNetherlandFragment =
                            supportFragmentManager.findFragmentByTag("LottoNetherlandFragment") as LottoNetherlandFragment?
                        lottoNetherlandFragment?.changeBackgroundToPrint()
                            ?: Log.e("LottoNetherlandFragment", "LottoNetherlandFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lottoNetherlandFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "LottoNetherlandFragment",
                            "LottoNetherlandFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    40 -> {
                        // Position 40 is found under JapanLottoSevenFragment.
                        val japanLottoSevenFragment =
                            supportFragmentManager.findFragmentByTag("JapanLottoSevenFragment") as JapanLottoSevenFragment?
                        japanLottoSevenFragment?.changeBackgroundToPrint()
                            ?: Log.e("JapanLottoSevenFragment", "JapanLottoSevenFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        japanLottoSevenFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "JapanLottoSevenFragment",
                            "JapanLottoSevenFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    41 -> {
                        // Position 41 is found under JapanLottoSixFragment.
                        val japanLottoSixFragment =
                            supportFragmentManager.findFragmentByTag("JapanLottoSixFragment") as JapanLottoSixFragment?
                        japanLottoSixFragment?.changeBackgroundToPrint()
                            ?: Log.e("JapanLottoSixFragment", "JapanLottoSixFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        japanLottoSixFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "JapanLottoSixFragment",
                            "JapanLottoSixFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    42 -> {
                        // Position 42 is found under JapanMiniLottoFragment.
                        val japanMiniLottoFragment =
                            supportFragmentManager.findFragmentByTag("JapanMiniLottoFragment") as JapanMiniLottoFragment?
                        japanMiniLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("JapanMiniLottoFragment", "JapanMiniLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        japanMiniLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "JapanMiniLottoFragment",
                            "JapanMiniLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    43 -> {
                        // Position 43 is found under SouthAfricaLottoFragment.
                        val southAfricaLottoFragment =
                            supportFragmentManager.findFragmentByTag("SouthAfricaLottoFragment") as SouthAfricaLottoFragment?
                        southAfricaLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("SouthAfricaLottoFragment", "SouthAfricaLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        southAfricaLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SouthAfricaLottoFragment",
                            "SouthAfricaLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    44 -> {
                        // Position 44 is found under SouthAfricaPowerBallFragment.
                        val southAfricaPowerBallFragment =
                            supportFragmentManager.findFragmentByTag("SouthAfricaPowerBallFragment") as SouthAfricaPowerBallFragment?
                        southAfricaPowerBallFragment?.changeBackgroundToPrint()
                            ?: Log.e("SouthAfricaPowerBallFragment", "SouthAfricaPowerBallFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        southAfricaPowerBallFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SouthAfricaPowerBallFragment",
                            "SouthAfricaPowerBallFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    45 -> {
                        // Position 45 is found under SouthAfricaDailyLottoFragment.
                        val southAfricaDailyLottoFragment =
                            supportFragmentManager.findFragmentByTag("SouthAfricaDailyLottoFragment") as SouthAfricaDailyLottoFragment?
                        southAfricaDailyLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("SouthAfricaDailyLottoFragment", "SouthAfricaDailyLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        southAfricaDailyLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SouthAfricaDailyLottoFragment",
                            "SouthAfricaDailyLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    46 -> {
                        // Position 46 is found under PeruKabalaFragment.
                        val peruKabalaFragment =
                            supportFragmentManager.findFragmentByTag("PeruKabalaFragment") as PeruKabalaFragment?
                        peruKabalaFragment?.changeBackgroundToPrint()
                            ?: Log.e("PeruKabalaFragment", "PeruKabalaFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        peruKabalaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PeruKabalaFragment",
                            "PeruKabalaFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    47 -> {
                        // Position 47 is found under PhilippinesUltraLottoFragment.
                        val philippinesUltraLottoFragment =
                            supportFragmentManager.findFragmentByTag("PhilippinesUltraLottoFragment") as PhilippinesUltraLottoFragment?
                        philippinesUltraLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PhilippinesUltraLottoFragment", "PhilippinesUltraLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        philippinesUltraLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PhilippinesUltraLottoFragment",
                            "PhilippinesUltraLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    48 -> {
                        // Position 48 is found under PhilippinesSuperLottoFragment.
                        val philippinesSuperLottoFragment =
                            supportFragmentManager.findFragmentByTag("PhilippinesSuperLottoFragment") as PhilippinesSuperLottoFragment?
                        philippinesSuperLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PhilippinesSuperLottoFragment", "PhilippinesSuperLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        philippinesSuperLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PhilippinesSuperLottoFragment",
                            "PhilippinesSuperLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    49 -> {
                        // Position 49 is found under PhilippinesGrandLottoFragment.
                        val philippinesGrandLottoFragment =
                            supportFragmentManager.findFragmentByTag("PhilippinesGrandLottoFragment") as PhilippinesGrandLottoFragment?
                        philippinesGrandLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PhilippinesGrandLottoFragment", "PhilippinesGrandLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        philippinesGrandLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PhilippinesGrandLottoFragment",
                            "PhilippinesGrandLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    50 -> {
                        // Position 50 is found under PhilippinesMegaLottoFragment.
                        val philippinesMegaLottoFragment =
                            supportFragmentManager.findFragmentByTag("PhilippinesMegaLottoFragment") as PhilippinesMegaLottoFragment?
                        philippinesMegaLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PhilippinesMegaLottoFragment", "PhilippinesMegaLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        philippinesMegaLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PhilippinesMegaLottoFragment",
                            "PhilippinesMegaLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    51 -> {
                        // Position 51 is found under PhilippinesLottoFragment.
                        val philippinesLottoFragment =
                            supportFragmentManager.findFragmentByTag("PhilippinesLottoFragment") as PhilippinesLottoFragment?
                        philippinesLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PhilippinesLottoFragment", "PhilippinesLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        philippinesLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PhilippinesLottoFragment",
                            "PhilippinesLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    52 -> {
                        // Position 52 uses the tag UaelottoFragment, whose capitals differ from
                        // the class UAELottoFragment it is cast to.
                        val uaeLottoFragment =
                            supportFragmentManager.findFragmentByTag("UaelottoFragment") as UAELottoFragment?
                        uaeLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("UaeLottoFragment", "UAELottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        uaeLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "UaeLottoFragment",
                            "UAELottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    else -> {

                    }
                }
            }
            catch (t: Throwable){
                t.printStackTrace()
            }


    }

    //region handling what is new view
    fun showWhatsNew(){
        // Hands the work to WhatIsNew, passing both the activity and its Context.
        WhatIsNew.getInfos(this, mContext)
    }
    //endregion

    //region favorites
    fun checkFragmentFav(thefragid: Int){
        // A non-null lookup result marks the game as favourite and null clears it. Both branches
        // store the flag in prefs.favorite and call invalidateOptionsMenu, so onCreateOptionsMenu
        // redraws item 0 from that flag.
        favitems = lottoDatabase.getFavoriteItemByFragmentID(thefragid)

        if(favitems != null){
            fav_checked = true
            invalidateOptionsMenu()
            prefs.favorite = 1
        } else {
            Log.e("LottoWorldApp", " Favorite is null")
            fav_checked = false
            prefs.favorite = 0
            invalidateOptionsMenu()
        }
    }

    /**
     * Applies the state in fav_checked. False deletes the current game's favourite and shows the
     * outline icon; true builds a FavoritesItems from the prefs that changeFragment wrote, stores
     * it and shows the solid icon. The menu must already exist.
     */
    private fun actionFavorite() {
        val latestFavChecked = fav_checked
        if (!latestFavChecked) {
            menu!!.getItem(0).icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_favorites_outline, null)
            lottoDatabase.deleteFavoriteItemByFragmemtID(prefs.fragmentid)
            val adfavremoved = resources.getString(R.string.app_favremoved)
            Snackbar.make(binding.coordinator, adfavremoved, Snackbar.LENGTH_SHORT).show()
            prefs.favorite = 0
            fav_checked = false
        } else {
            val icon = menu!!.getItem(0)
            icon.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_favorites_solid, null)

            val theFavItems = FavoritesItems()
            // Worked example: after position 9, the entry gets idfragment 9, normalnumbers 5,
            // extranumbers 1, favorite 1 and the powerballstring text as its title.
            theFavItems.idfragment = prefs.fragmentid
            theFavItems.normalnumbers = prefs.normalnumber
            theFavItems.extranumbers = prefs.extranumber
            theFavItems.favorite = 1
            // fragmenttitle is unwrapped with !!, so adding a favourite throws if no title has
            // been written to prefs.
            theFavItems.title = prefs.fragmenttitle!!
            prefs.favorite = 1
            lottoDatabase.addFavoriteItem(theFavItems)
            val adfavadded = resources.getString(R.string.app_favadded)
            Snackbar.make(binding.coordinator, adfavadded, Snackbar.LENGTH_SHORT).show()

            fav_checked = true

            // Reads the rows for this id back only to log their count; the !! throws if that
            // lookup returns null.
            val theitems = lottoDatabase.getFavoriteItemByFragmentID(prefs.fragmentid)
            favitems = theitems
            Log.e("LottoWorldApp", "Fav count is " + theitems!!.size)
        }
    }
    //endregion

    //region Bottom navigation
    private fun setBottomBarListeners() {
        // The listener returns false at the end, so the tapped item is not shown as selected in
        // the bottom bar.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home -> {
                    // Home reloads the game stored in prefs, then moves the spinner to 0; if the
                    // spinner was elsewhere, the listener then loads HomeFragment. E.g. at
                    // position 9, PowerBallFragment is loaded first, then position 0 replaces it
                    // and rewrites prefs.
                    changeFragment(prefs.fragmentid)
                    binding.lottospinner.setSelection(0)
                }
                R.id.favorites -> {
                    // Favourites opens FavoritesActivity only when the database holds at least one
                    // entry; with none, a snackbar says so.
                    checkfavitems = lottoDatabase.getAllFavoriteItems()
                    if(checkfavitems.size > 0){
                        val favoritesIntent = Intent(mContext, FavoritesActivity::class.java)
                        favoritesIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(favoritesIntent)
                    } else {
                        Snackbar.make(binding.coordinator, resources.getString(R.string.no_favorites_active), Snackbar.LENGTH_SHORT).show()
                    }
                }
                R.id.settings -> {
                    // Settings replaces the container with SettingsFragment; prefs keep the last
                    // game's values, so Home afterwards reloads that game.
                    openFragment(SettingsFragment.newInstance("0", "0", "0", "0", "0"), "SettingsFragment")
                }
                else -> {

                }
            }
            false
        }
    }

    /**
     * Any offset of exactly 0 shows the bar; any other offset hides it, but only once while
     * isBottomNavigationHidden is false.
     */
    private fun toggleBottomNavigationAccordingToPosition(position: Int, positionOffset: Float) {
        if (positionOffset == 0f) {
            showBottomNavigationView()
            return
        }

        if (!isBottomNavigationHidden)
            hideBottomNavigationView()
    }

    private fun hideBottomNavigationView() {
        isBottomNavigationHidden = true
        // Slides the bar down by its own height over 100 ms; the height is read at call time, so
        // before layout it is 0 and the bar does not move.
        binding.bottomNavigation.animate().translationY(binding.bottomNavigation.height.toFloat())
            .setDuration(100)
    }

    private fun showBottomNavigationView() {
        isBottomNavigationHidden = false
        binding.bottomNavigation.animate().translationY(0f).setDuration(100)
    }
    //endregion

    //region hiding and showing system UI
    fun Activity.hideSystemUI() {
        // From Android R the system bars hide through WindowInsetsController and come back for a
        // moment on a swipe; older versions set a fixed systemUiVisibility flag value and
        // translucent navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsets.Type.systemBars())
            }
        } else {
            window.decorView.systemUiVisibility = 3590
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    /**
     * Undoes hideSystemUI: from R the bars are shown again with decor fitting off, so content may
     * draw behind them; older versions write another fixed flag value.
     */
    fun Activity.showSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.show(WindowInsets.Type.systemBars())
        } else {
            window.decorView.systemUiVisibility = 1536
        }
    }
    //endregion

    //region Spinner
    fun hideSpinner(){
        // GONE removes the spinner from layout; the safe call means nothing happens before
        // onCreate has looked the spinner up.
        val spinner = categorySpinner
        spinner?.visibility = View.GONE
    }

    fun showSpinner(){
        val spinner = categorySpinner
        spinner?.visibility = View.VISIBLE
    }
    //endregion

    //region Drawer menu
    private fun initDrawerMenu(){
        // The toggle ties the drawer to the toolbar's navigation button; syncState makes its icon
        // match whether the drawer is open now.
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        val toolbar = binding.toolbar
        val toggle = MainActivityDrawerToggle(this, drawer, toolbar)

        drawer.addDrawerListener(toggle)
        toggle.syncState()

        // get menu from navigationView
        navigationView = findViewById<View>(R.id.nav_view) as NavigationView
        val menu = navigationView!!.menu

        // The premium item is hidden for users with a purchase and shown otherwise; any exception
        // here, such as a menu without that item, is discarded and setup goes on.
        val theste = prefs.isPurchased

        try {
            if (theste == true) {
                // nav_premiumversion
                menu.findItem(R.id.nav_premiumversion).isVisible = false
            } else {
                if (theste == false) {
                    // find MenuItem you want to change
                    val nav_Menu = menu.findItem(R.id.nav_premiumversion)

                    // make the MenuItem visible
                    nav_Menu.isVisible = true
                }
            }
        } catch (e: Exception){

        }
        // A tapped item is checked, the drawer closes and displayContentView routes by id;
        // returning true lets the view show the item as selected.
        navigationView!!.setNavigationItemSelectedListener { menuItem ->

            menuItem.setChecked(true)
            drawer.closeDrawers()
            displayContentView(menuItem.itemId)
            true
        }
    }

    // This method will trigger on item Click of navigation menu
    private fun displayContentView(id: Int) {
        // Handle navigation view item clicks here.
        when (id) {
            // Ids not listed do nothing. Websites and premium start their activities; more apps
            // tries the direct store link from resources and falls back to the web link when no
            // app can open it.
            R.id.nav_websites ->{
                val theintent = Intent()
                theintent.setClass(this@MainActivity, WebsiteMainActivity::class.java)

                startActivity(theintent)
            }

            R.id.nav_premiumversion -> {
                val theintent = Intent()
                theintent.setClass(this@MainActivity, SubscriptionActivityMulti::class.java)

                startActivity(theintent)
            }

            R.id.nav_moreapps -> {
                val uriUrl = getString(R.string.link_play_store_dev)
                try {
                    val marketlink = resources.getString(R.string.link_play_store_devdirect)
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(marketlink)))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriUrl)))
                }

            }
        }


    }

    //endregion

    //region Hide Keyboard method
    internal fun hideKeyboard() {
        // Returns early when no view has focus, since hideSoftInputFromWindow needs that view's
        // window token.
        val view = this.currentFocus ?: return
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
    //endregion

    //region internet check
    fun checkInternet(){
        // Only users without a purchase get the offline dialog; it is built on this activity's
        // lifecycle and cannot be dismissed by the user.
        if(prefs.isPurchased == false){
            val noInternetSignal =
                NoInternetDialogSignal.Builder(this, lifecycle).apply {
                    dialogProperties.apply {
                        connectionCallback = object : ConnectionCallback {
                            override fun hasActiveConnection(hasActiveConnection: Boolean) {
                                // Every call, connected or not, stores 0 through
                                // setInternetEnabled and writes a log line.
                                prefs.setInternetEnabled(0)
                                Log.e("LottoWorldApp", "Internet callback called")
                            }
                        }

                        cancelable = false
                        noInternetConnectionTitle = resources.getString(R.string.no_internet)
                        noInternetConnectionMessage = resources.getString(R.string.check_internet)
                        // Offers Wi-Fi and mobile-data buttons when offline and an airplane-mode
                        // button when that mode is the cause, each labelled from string resources.
                        showInternetOnButtons = true
                        pleaseTurnOnText = resources.getString(R.string.turn_on_internet)
                        wifiOnButtonText = resources.getString(R.string.wifi_name)
                        mobileDataOnButtonText = resources.getString(R.string.mobile_data)

                        onAirplaneModeTitle = resources.getString(R.string.no_internet)
                        onAirplaneModeMessage = resources.getString(R.string.airplane_mode)
                        pleaseTurnOffText = resources.getString(R.string.please_turn_off)
                        airplaneModeOffButtonText = resources.getString(R.string.airplane_mode_name)
                        showAirplaneModeOffButtons = true
                    }
                }.build()
        }
    }
    //endregion

    //region Billing
    override fun ThePurchaseInfo(sku: String?, price: String?) {

    }

    /**
     * PriceInfo callbacks from the billing helper; this activity ignores the purchase, SKU and
     * product details it is given.
     */
    override fun theSKUList(skulist: List<SkuDetails>?) {

    }

    override fun theProductsList(skulist: List<ProductDetails>?) {

    }

    /**
     * This overload takes a String and has an empty body, so calls with a String land here and
     * leave the title unchanged.
     */
    fun setTitle(thetitle: String) {

    }
    //endregion

    companion object {
        /**
         * Tag string for the about dialog; showAboutDialog passes the same literal directly
         * instead of this constant.
         */
        private const val DIALOG_ABOUT = "about"
    }
}
