package com.generator.lottomillionseuro

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.generator.lottomillionseuro.billing.PriceInfo
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.ActivityMainBinding
import com.generator.lottomillionseuro.favorites.FavoritesActivity
import com.generator.lottomillionseuro.fragments.SettingsFragment
import com.generator.lottomillionseuro.models.FavoritesItems
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.generator.lottomillionseuro.websites.WebsiteMainActivity
import com.generator.lottomillionseuro.whatsnew.WhatIsNew
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback
import org.imaginativeworld.oopsnointernet.dialogs.signal.NoInternetDialogSignal

class MainActivity : AppCompatActivity(), PriceInfo{
    //region objects and variables
    private var menu: Menu? = null
    private var fav_checked: Boolean = false
    private lateinit var prefs: Prefs
    private lateinit var binding: ActivityMainBinding
    private var favitems: List<FavoritesItems>? = java.util.ArrayList<FavoritesItems>()
    private lateinit var lottoDatabase: LottoDatabase
    private var checkfavitems: ArrayList<FavoritesItems> = ArrayList()
    private var categorySpinner: Spinner? = null
    private var navigationView: NavigationView? = null
    lateinit var mContext: Context

    private var isBottomNavigationHidden = false

    //endregion

    //region handling what is new view
    fun showWhatsNew(){
        WhatIsNew.getInfos(this, mContext)
    }
    //endregion

    //region favorites
    fun checkFragmentFav(thefragid: Int){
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
            theFavItems.idfragment = prefs.fragmentid
            theFavItems.normalnumbers = prefs.normalnumber
            theFavItems.extranumbers = prefs.extranumber
            theFavItems.favorite = 1
            theFavItems.title = prefs.fragmenttitle!!
            prefs.favorite = 1
            lottoDatabase.addFavoriteItem(theFavItems)
            val adfavadded = resources.getString(R.string.app_favadded)
            Snackbar.make(binding.coordinator, adfavadded, Snackbar.LENGTH_SHORT).show()

            fav_checked = true

            val theitems = lottoDatabase.getFavoriteItemByFragmentID(prefs.fragmentid)
            favitems = theitems
            Log.e("LottoWorldApp", "Fav count is " + theitems!!.size)
        }
    }
    //endregion

    //region Bottom navigation
    private fun setBottomBarListeners() {
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home -> {
                    changeFragment(prefs.fragmentid)
                    binding.lottospinner.setSelection(0)
                }
                R.id.favorites -> {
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
                    openFragment(SettingsFragment.newInstance("0", "0", "0", "0", "0"), "SettingsFragment")
                }
                else -> {

                }
            }
            false
        }
    }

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
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        val toolbar = binding.toolbar
        val toggle = MainActivityInitDrawerMenuToggleClosure(this, drawer, toolbar)

        drawer.addDrawerListener(toggle)
        toggle.syncState()

        // get menu from navigationView
        navigationView = findViewById<View>(R.id.nav_view) as NavigationView
        val menu = navigationView!!.menu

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
        val view = this.currentFocus ?: return
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
    //endregion

    //region internet check
    fun checkInternet(){
        if(prefs.isPurchased == false){
            val noInternetSignal =
                NoInternetDialogSignal.Builder(this, lifecycle).apply {
                    dialogProperties.apply {
                        connectionCallback = object : ConnectionCallback {
                            override fun hasActiveConnection(hasActiveConnection: Boolean) {
                                prefs.setInternetEnabled(0)
                                Log.e("LottoWorldApp", "Internet callback called")
                            }
                        }

                        cancelable = false
                        noInternetConnectionTitle = resources.getString(R.string.no_internet)
                        noInternetConnectionMessage = resources.getString(R.string.check_internet)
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
    override fun ThePurchaseInfo(sku: String, price: String) {

    }

    override fun theSKUList(skulist: List<SkuDetails>) {

    }

    override fun theProductsList(skulist: List<ProductDetails>) {

    }

    fun setTitle(thetitle: String) {

    }
    //endregion

    //region companion static methods

    companion object {

    }
    //endregion
}
