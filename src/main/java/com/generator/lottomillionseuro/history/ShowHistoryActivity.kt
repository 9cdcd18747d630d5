/*
 * Shows the saved lotto lines for one game in a list that loads more rows as the user scrolls, and
 * offers deletion, number statistics, printing, screenshots and image sharing. onCreate reads the
 * game id and the number counts from the launching intent, sets up the sound pool and calls
 * loadall. loadall builds a fresh adapter, loads the first rows from LottoDatabase and attaches a
 * scroll listener that appends later pages. loadall runs again from onResume and after every
 * deletion, so the list is always rebuilt from the database. Share, screenshot and print are gated
 * by Prefs.isPurchased together with ConstantValues.proVersionOnly.
 */
package com.generator.lottomillionseuro.history

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.print.PrintHelper
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.adapter.HistoryModelAdapter
import com.generator.lottomillionseuro.adapter.OccurencesModelAdapter
import com.generator.lottomillionseuro.admobstuff.AdmobAdsAdaptiveNoCollapsible
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.HistoryActivityBinding
import com.generator.lottomillionseuro.databinding.OccurencesDialogLayoutBinding
import com.generator.lottomillionseuro.fragments.HomeFragment
import com.generator.lottomillionseuro.imagetools.PictureTools
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.generator.lottomillionseuro.models.Occurences
import com.generator.lottomillionseuro.printtools.PrintNumbers
import com.generator.lottomillionseuro.utils.Permissions
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.ads.rvadapter.AdmobNativeAdAdapter
import com.google.android.material.button.MaterialButton
import es.dmoral.toasty.Toasty
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

class ShowHistoryActivity : AppCompatActivity() {

    lateinit var binding: HistoryActivityBinding
    private lateinit var actionBar: ActionBar
    /**
     * Stays null until onCreate creates it; later calls assert it with !!, so none of them may run
     * before onCreate.
     */
    var database: LottoDatabase? = null
    /**
     * Game id taken from the "thefragid" extra. It selects which stored rows are loaded, counted
     * and deleted, and it stays 0 when the extra is missing.
     */
    var fragid = 0
    /**
     * Numbers per line, split into normal and extra numbers. loadall uses their sum to choose the
     * row layout.
     */
    var normalnumber = 0
    var extranumber = 0
    /**
     * Highest normal number. getStatistics counts every value from 1 up to this one, so a value of
     * 0 gives an empty statistics list.
     */
    var normalnumberrange = 0
    var extranumberrange = 0
    var statsmaxnumberrange = 0
    private var admobAdsAdaptive: AdmobAdsAdaptiveNoCollapsible? = null
    private var isBottomNavigationHidden = false
    private var checkConsent: CheckConsent? = null
    private var soundPool: SoundPool? = null
    /**
     * Size of soundIds; every index passed to playSfx, such as BALLROL, must be below this.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    /**
     * Rows currently shown. Each loadall replaces this list with the first page, and the scroll
     * listener appends later pages to it.
     */
    var mList: MutableList<LottoNumberItems>? = ArrayList()
    var thedataset = ArrayList<LottoNumberItems>()
    lateinit var recyclerview: RecyclerView
    lateinit var mAdapter: HistoryModelAdapter
    lateinit var admobNativeAdAdapter: AdmobNativeAdAdapter
    lateinit var mContext: Context
    /**
     * True while a page has been requested but the adapter's item count has not yet grown past
     * previousTotal. While it is set, the scroll listener fetches nothing more.
     */
    private var loading = true
    var totalItemCount = 0
    var visibleItemCount = 0
    var pastVisiblesItems = 0
    /**
     * Item count recorded when the last page arrived; loadall resets it to 0 for each rebuild.
     */
    var previousTotal = 0
    /**
     * Another page is fetched once the last visible row comes within this many rows of the end.
     */
    val visibleThreshold = 10
    /**
     * Set just before the permission request so that the result callback knows to finish the
     * screenshot.
     */
    private var screenshotactive = false
    private var pdfActive = false
    private var docActive = false
    lateinit var prefs: Prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HistoryActivityBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        mContext = this
        prefs = Prefs(mContext)
        database = LottoDatabase(mContext)
        setSupportActionBar(binding.toolbar)
        actionBar = supportActionBar!!
        actionBar.setIcon(R.drawable.appbaricon)
        actionBar.setTitle(R.string.history)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)


        checkConsent = CheckConsent(this, mContext!!)


        val intent = intent

        // The extras are read only when "thefragid" is present; otherwise all five values stay 0.
        if (intent.hasExtra("thefragid")) {
            fragid = intent.getIntExtra("thefragid", 0)
            normalnumber = intent.getIntExtra("thenormalnumber", 0)
            extranumber = intent.getIntExtra("theextranumber", 0)
            normalnumberrange = intent.getIntExtra("thenormalnumberrange", 0)
            extranumberrange = intent.getIntExtra("theextranumberrange", 0)
        }
        Log.e(
            "LottoWorldApp",
            " numbers are $fragid,$normalnumber, $extranumber, $normalnumberrange, $extranumberrange"
        )

        // The two range arguments are passed, but getStatistics loops over the normalnumberrange
        // field directly.
        binding.statsbutton.setOnClickListener {
            getStatistics(normalnumberrange, extranumberrange)
        }


            // Users who have not purchased are blocked only when proVersionOnly is true; otherwise
            // they print just as purchased users do.
            binding.printbutton.setOnClickListener {
                if (!prefs.isPurchased) {
                    if (ConstantValues.proVersionOnly == true) {
                        showProVersionOnlyDialog()
                    } else {
                        PrintNumbers.printAsHtml(fragid, normalnumber, extranumber,mContext)
                    }
                }else{
                    PrintNumbers.printAsHtml(fragid, normalnumber, extranumber,mContext)
                }

            }


        val purchased = prefs.isPurchased


        // The pool must exist before load is called. SoundPool loads samples asynchronously, and
        // loadall plays BALLROL only after a 100 ms delay.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(mContext, R.raw.ballrol, 1)


        loadall()


    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the loaded samples; soundPool keeps referring to the released pool afterwards.
        soundPool?.release()
    }

    /**
     * Rebuilds the whole list from the database. It runs from onCreate, from onResume and after a
     * deletion, so on first launch it runs twice.
     */
    fun loadall() {
        // On the main thread myLooper is non-null. The ball sound and
        // ShowHistoryActivityLoadallRunnable run 100 ms later on the UI thread, after the list
        // below has been set up.
        Looper.myLooper()?.let {
            Handler(it).postDelayed({
                playSfx(BALLROL)
                runOnUiThread(ShowHistoryActivityLoadallRunnable())
            }, 100)
        }



        // Chooses the row layout by total count. For example, 5 normal plus 3 extra numbers make 8
        // and give the eight-number layout; 6 plus 1 make 7 and give the seven-number one.
        if(normalnumber+extranumber==8) {
            mAdapter = HistoryModelAdapter(
                mContext,
                true,
                R.layout.layout_history_eight_numbers,
                normalnumber,
                extranumber
            )
        }else{
            mAdapter = HistoryModelAdapter(
                mContext,
                true,
                R.layout.layout_history_seven_numbers,
                normalnumber,
                extranumber
            )
        }

        // Wraps mAdapter so that a small native ad appears at an interval of three items.
        this.admobNativeAdAdapter =
            AdmobNativeAdAdapter.Builder.with(
                resources.getString(R.string.native_ad_unit_id),
                mAdapter,
                "small",mContext)
                .adItemInterval(3)
                .build()

        previousTotal = 0 // the list starts again from its first page
         // First page: arguments 0 and 9. The scroll listener later passes the current item count
         // and 10.
         mList = database?.getAllLottoItemsByFragmentIDLoadMore(fragid,0,9)
        mAdapter.setDataSet(mList)

        val layoutManager = LinearLayoutManager(mContext)
        val decoration = DividerItemDecoration(binding.recyclerview.context, DividerItemDecoration.VERTICAL)
        val myDrawable: Drawable = ContextCompat.getDrawable(mContext, R.drawable.custom_divider)!!
        decoration.setDrawable(myDrawable)
        // loadall runs repeatedly on the same RecyclerView, so the divider is added only once;
        // without this check, the dividers would stack up.
        if (binding.recyclerview.itemDecorationCount == 0) binding.recyclerview.addItemDecoration(decoration)
        binding.recyclerview.setLayoutManager(layoutManager)
        // Replaces the layout manager set just above with the one that the listener reads its
        // counts from.
        addscrollistener()

        if(!prefs.isPurchased) {
            binding.recyclerview.adapter =mAdapter
        }else{
            binding.recyclerview.adapter = mAdapter
        }

        // loadall creates a new adapter each time, so both click listeners must be set again on
        // it.
        mAdapter.setOnItemClickListener(ShowHistoryActivityItemClickListener())

        mAdapter.setOnItemLongClickListener(ShowHistoryActivityItemLongClickListener())
    }

    companion object {
        private const val BALLROL = 0
        const val NEW_GAME = 1
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_history, menu)
        return true
    }

    /**
     * Share, screenshot and print go through the same purchase gate. Delete asks for confirmation
     * first, and home closes the screen; each handled item returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_shareimage -> {
                if (!prefs.isPurchased) {
                    if (ConstantValues.proVersionOnly == true) {
                        showProVersionOnlyDialog()
                    } else {
                        sharePicture()
                    }
                } else {
                    sharePicture()
                }
                return true
            }
            R.id.action_screenshot -> {
                if (!prefs.isPurchased) {
                    if (ConstantValues.proVersionOnly == true) {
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
                    if (ConstantValues.proVersionOnly == true) {
                        showProVersionOnlyDialog()
                    } else {
                        printfilenew()
                    }
                } else {
                    printfilenew()
                }
                return true
            }
            R.id.action_delete -> {
                showDeleteDialog()
                return true
            }
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Captures at once when Permissions.writePermissionoverR is true. Otherwise, below API 30 it
     * requests Permissions.PERMISSIONS if any are missing and lets the result callback finish the
     * capture. At API 30 and above it captures without asking.
     */
    fun prepareScreenshot() {
        if (Permissions.writePermissionoverR(mContext!!)) {
            Log.e("LottoWorldApp", " Permission is true because >= R")
            makeScreenshot()
        } else {
            if (Build.VERSION.SDK_INT < 30) {
                if (!Permissions.hasPermissions(mContext, *Permissions.PERMISSIONS)) {
                    screenshotactive = true
                    requestMultiplePermissions.launch(
                        Permissions.PERMISSIONS)
                } else {
                    makeScreenshot()
                }
            } else {
                makeScreenshot()
            }
        }
    }

    /**
     * From API 28 the bitmap comes from PictureTools through a callback. Older versions copy
     * relativeroot's drawing cache instead. Either bitmap is saved through PictureTools to the
     * media store.
     */
    fun makeScreenshot(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PictureTools.getBitmapFromView(binding.relativeroot,this) { bitmap ->
                PictureTools.saveImageBitmapMediastore(bitmap,mContext)
            }
        } else {
            binding.relativeroot.isDrawingCacheEnabled = true
            binding.relativeroot.buildDrawingCache(true)
            val b = Bitmap.createBitmap(binding.relativeroot.drawingCache)
            PictureTools.saveImageBitmapMediastore(b,mContext)
        }
        Toasty.success(mContext, R.string.screenshot_saved, Toast.LENGTH_SHORT).show()

    }

    /**
     * Copies relativeroot through its drawing cache and prints it scaled to fit the page, in
     * monochrome. Any failure while capturing or printing is caught and only logged.
     */
    fun printfilenew() {
        val printHelper = PrintHelper(this)
        printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
        printHelper.colorMode = PrintHelper.COLOR_MODE_MONOCHROME
        try {
            val photoName =
                "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg"

            val homeFragment = this.supportFragmentManager
                .findFragmentByTag("HomeFragment") as HomeFragment?
            binding.relativeroot.isDrawingCacheEnabled = true
            binding.relativeroot.buildDrawingCache(true)
            val b = Bitmap.createBitmap(binding.relativeroot.drawingCache)
            binding.relativeroot.isDrawingCacheEnabled = false
            printHelper.printBitmap("droids.jpg - test print", b)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Captures the screen in the same two ways as makeScreenshot. On API 28 and above the bitmap
     * is asserted non-null inside the callback before it is shared.
     */
    fun sharePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PictureTools.getBitmapFromView(binding.relativeroot,this) { bitmap ->
                PictureTools.createAndShareBitmap(bitmap!!,mContext)
            }
        } else {
            binding.relativeroot.isDrawingCacheEnabled = true
            binding.relativeroot.buildDrawingCache(true)
            val b = Bitmap.createBitmap(binding.relativeroot.drawingCache)
            binding.relativeroot.isDrawingCacheEnabled = false
            PictureTools.createAndShareBitmap(b,mContext)
        }

    }


    /**
     * Confirmation dialog built from a custom layout. Yes deletes every row for fragid and
     * rebuilds the list; No only closes the dialog.
     */
    fun showChoice() {
        val dialog = Dialog(mContext, R.style.AlertDialogThemeMaterialDark)
        dialog.setContentView(R.layout.dialog_choice)
        dialog.setTitle(R.string.are_you_sure)
        val btnYes =
            dialog.findViewById<View>(R.id.btnYes) as MaterialButton
        val btnNo =
            dialog.findViewById<View>(R.id.btnNo) as MaterialButton
        btnNo.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        btnYes.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        btnYes.setOnClickListener { v: View? ->
            database!!.deleteAllLottoItemsByFragmemtID(fragid)
            loadall()


            dialog.dismiss()
        }
        btnNo.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.show()
    }


    /**
     * Not cancelable, so only Yes or No close it. Yes deletes every row for fragid, and loadall
     * then shows the now-empty game.
     */
    private fun showDeleteDialog() {

        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogThemeMaterialDark)
        // Set the alert dialog title
        builder.setTitle(R.string.delete)
            .setMessage(R.string.are_you_sure) // Display a message on alert dialog
            .setIcon(R.drawable.alert_icon) // Set a title icon
            .setCancelable(false) // Set the alert dialog is cancelable or not
        builder.setPositiveButton(R.string.yes,
            DialogInterface.OnClickListener { dialog, which ->
                val i = Intent()
                database!!.deleteAllLottoItemsByFragmemtID(fragid)
                loadall()


                dialog.dismiss()
            })
        builder.setNegativeButton(resources.getString(R.string.no),
            DialogInterface.OnClickListener { dialog, which -> // If user click no button
                dialog.cancel()
            })
        val dialog = builder.create()
        // Display the alert dialog on interface
        dialog.show()
    }

    /**
     * Builds the pool with game usage and sonification content, up to 25 streams at once. It
     * stores the pool in soundPool as well as returning it, and onCreate relies on the field.
     */
    private fun buildSoundPool(): SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttributes)
            .build()
        soundPool!!.setOnLoadCompleteListener(ShowHistoryActivitySoundLoadCompleteListener())
        return soundPool
    }

    /**
     * Older SoundPool constructor: 10 streams on the music stream with default quality.
     */
    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * Plays soundIds[type] at full volume on both channels, with priority 1, no loop and normal
     * rate. The type must be a valid index and soundPool must already be built.
     */
    fun playSfx(type: Int) {
        val am =
            mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val actualVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val maxVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }


    /**
     * Creates the banner helper inside adViewContainer. onResume and onPause forward to it only
     * once it exists.
     */
    fun prepareAdmobBanner() {
        admobAdsAdaptive = AdmobAdsAdaptiveNoCollapsible(this, mContext!!, binding.adViewContainer)
        admobAdsAdaptive!!.prepareAdmobBanner()

    }

    /**
     * Informational dialog that only its OK button can close.
     */
    fun showProVersionOnlyDialog() {
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogThemeMaterialDark)
        // Set the alert dialog title
        builder.setTitle(getString(R.string.premium_verson_title))
            .setMessage(getString(R.string.pro_version_only_summary)) // Display a message on alert dialog
            .setIcon(R.drawable.alert_icon) // Set a title icon
            .setCancelable(false) // Set the alert dialog is cancelable or not
        builder.setPositiveButton(R.string.string_ok,
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })

        val dialog = builder.create()
        // Display the alert dialog on interface
        dialog.show()
    }

    /**
     * Reloading here means rows saved elsewhere show up whenever the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        if (admobAdsAdaptive != null) {
            admobAdsAdaptive!!.resume()
        }


        loadall()

    }



    override fun onPause() {
        // The ad is paused before super.onPause runs.
        if (admobAdsAdaptive != null) {
            admobAdsAdaptive!!.pause()
        }
        super.onPause()
    }

    private fun setBottomBarListeners() {

    }

    /**
     * An offset of exactly 0 shows the bar. Any other offset hides it, and the flag keeps the hide
     * animation from being restarted while the bar is already hidden.
     */
    private fun toggleBottomNavigationAccordingToPosition(
        position: Int,

        positionOffset: Float
    ) {
        if (positionOffset == 0f) {
            showBottomNavigationView()
            return
        }
        if (!isBottomNavigationHidden) {
            hideBottomNavigationView()
        }
    }

    /**
     * The flag is set before the animation, which moves the bar down by its own height over 100
     * ms.
     */
    private fun hideBottomNavigationView() {
        isBottomNavigationHidden = true
        binding.bottomNavigation.animate().translationY(binding.bottomNavigation.height.toFloat())
            .setDuration(100)
    }

    private fun showBottomNavigationView() {
        isBottomNavigationHidden = false
        binding.bottomNavigation.animate().translationY(0f).setDuration(100)
    }

    /**
     * Extension declared inside the activity, so it can only be called from here. API 30 and above
     * hide both system bars and let a swipe show them briefly; older versions use the immersive
     * flags and a translucent navigation bar.
     */
    fun Activity.hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Configure the behavior of the hidden system bars
            window.insetsController?.let {
                it.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

                // Hide both the status bar and the navigation bar
                it.hide(WindowInsets.Type.systemBars())
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            // Hide the nav bar and status bar
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * On API 30 and above the content keeps drawing behind the system bars while the bars are
     * shown again.
     */
    fun Activity.showSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let {
                it.show(WindowInsets.Type.systemBars())
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    /**
     * Counts, for each number from 1 to normalnumberrange, how many stored rows contain it.
     * Numbers that never appear are dropped, and the rest are shown most frequent first. The full
     * row list for fragid is queried once per number.
     */
    fun getStatistics(thenormalnumbersrange: Int, theextranumbersrange: Int) {

        val occurencc = ArrayList<Occurences>()
        for (i in 1..normalnumberrange) {
             val occurences = countOccurrencesInList(database!!.getAllLottoItemsByFragmentID(fragid),i)

            if (occurences > 0) {
                occurencc.add(Occurences(i, occurences))
            }
            if (i == normalnumberrange) {
                break
            }
        }
        for (k in occurencc.indices) {
            Log.e(
                "LottoWorldApp",
                "Number is " + occurencc.get(k).id.toString() + " and occurences are " + occurencc
                    .get(
                        k
                    ).numbercount.toString() + " "
            )
        }
        // Reversing COMPARE_BY_NUMBERCOUNT puts the entries with the highest count first.
        Collections.sort(occurencc, Occurences.COMPARE_BY_NUMBERCOUNT.reversed())

        // The dialog also receives the total number of stored rows for fragid.
        OccurencesDialog(occurencc, database!!.getLottoItemsCountbyFragmentID(fragid))

    }

    /**
     * A row adds at most 1 for the first seven fields, because they are tested together, and may
     * add 1 more from numbereight. For example, with numbers 4,11,23,35,48,4,9 and numbereight
     * "11", the number 4 counts 1 and the number 11 counts 2. numbereight is skipped when it is
     * empty and must otherwise parse as an Int.
     */
    fun countOccurrencesInList(array: ArrayList<LottoNumberItems>, number: Int): Int {

        var counter = 0
        for (i in array.indices) {
            if (array[i].numberone == number || array[i].numbertwo == number || array[i].numberthree == number || array[i].numberfour == number ||array[i].numberfive == number || array[i].numbersix == number || array[i].numberseven == number) {
                counter++
            }
            if(array[i].numbereight.isNotEmpty()){
                if(array[i].numbereight.toInt() == number){
                    counter++
                }
            }
        }
        return counter
    }

    /**
     * Counts every cell in the nested arrays that equals number.
     */
    fun countOccurrences(array: Array<Array<Int>>, number: Int): Int {
        var counter = 0
        for (i in array.indices) {
            for (k in array[i].indices) {
                if (array[i][k] == number) {
                    counter++
                }
            }
        }
        return counter
    }

    /**
     * Null entries never match; every other entry equal to number is counted.
     */
    fun countOccurrences(array: ArrayList<Int?>, number: Int): Int {
        var counter = 0
        for (i in array.indices) {
            if (array[i] != null) {
                if (array[i] == number) {
                    counter++
                }
            }
        }
        return counter
    }

    /**
     * True when any element equals number.
     */
    fun checkIfContains(array: ArrayList<Int?>, number: Int): Boolean {
        var booltoreturn = false
        booltoreturn = array.contains(number)
        return booltoreturn
    }

    /* Recyclerview actions */
    fun addscrollistener() {
        // Its own manager is attached here because the listener reads its item counts from this
        // instance. Clearing the old listeners first keeps a single listener across repeated
        // loadall calls.
        val linearLayoutManager = LinearLayoutManager(mContext)
        binding.recyclerview.layoutManager = linearLayoutManager
        binding.recyclerview.clearOnScrollListeners()
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 || !recyclerView.canScrollVertically(1)) //check for scroll down, or for a list that can't scroll yet
                {
                    visibleItemCount = recyclerView.childCount
                    totalItemCount = linearLayoutManager.itemCount
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition()
                    Log.e("LottoWorldApp", " Visible item count is " + visibleItemCount)
                    Log.e("LottoWorldApp", " Total item count is " + totalItemCount)
                    Log.e("LottoWorldApp", " PastVisible Items count is " + pastVisiblesItems)

                    // Worked example: after loadall shows 9 rows, loading is true and
                    // previousTotal is 0, so the first scroll clears loading and records 9. If no
                    // new rows arrive, the count never exceeds previousTotal, loading stays true
                    // and fetching stops.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false
                            previousTotal = totalItemCount
                        }
                    }
                    // For example, with 9 rows, 5 of them visible and the first at position 0: 9
                    // minus 5 is 4, which is at most 0 plus 10, so the next 10 rows are requested
                    // starting at 9.
                    if (!loading && totalItemCount - visibleItemCount <= pastVisiblesItems + visibleThreshold) {
                        val gamestoreturn: MutableList<LottoNumberItems> = ArrayList()
                        val dataSet = database?.getAllLottoItemsByFragmentIDLoadMore( fragid,totalItemCount,10)
                        mList?.addAll(ArrayList(dataSet))
                        try {
                            recyclerView.post { mAdapter.setDataSet(mList) } // after the layout that may have called this
                        }catch (e: IllegalStateException){

                        }

                        // Blocks further fetches until a scroll sees the item count grow.
                        loading = true
                    }
                }
            }
        })
    }


    /**
     * Opens a dialog with no title that lists each number's count, with a button that closes it.
     * The dialog is shown before its list is filled in.
     */
    fun OccurencesDialog(occlist: ArrayList<Occurences>,entries: Int) {
        val builder =  Dialog(this, R.style.UploadDialog)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This local binding is for the dialog's layout and hides the activity's binding field
        // inside this method.
        val binding: OccurencesDialogLayoutBinding

        binding =
            OccurencesDialogLayoutBinding.inflate(layoutInflater)
        builder.setContentView(binding.getRoot())
        builder.setCancelable(true)
        builder.show()

        // This local adapter also hides the activity's mAdapter field; the history list is left
        // untouched.
        val mAdapter =OccurencesModelAdapter(mContext!!, true, R.layout.layout_occurences,entries)
        mAdapter.dataSet = occlist
        val layoutManager = LinearLayoutManager(mContext)
        val decoration = DividerItemDecoration(
            binding.recyclerview.context, DividerItemDecoration.VERTICAL)
        val myDrawable = ContextCompat.getDrawable(mContext, R.drawable.custom_divider)
        decoration.setDrawable(myDrawable!!)
        binding.recyclerview.addItemDecoration(decoration)
        binding.recyclerview.setLayoutManager(layoutManager)
        binding.recyclerview.setAdapter(mAdapter)
        binding.basicappbutton.setOnClickListener{
            builder.dismiss()
        }

    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        // readbool ends up holding the result of the last entry
        var readbool = false
        permissions.entries.forEach {
            Log.e("DEBUG", "${it.key} = ${it.value}")
            if (it.value == true) {
                readbool = true
            } else {
                readbool = false
            }
        }
        // Only a pending screenshot is resumed here; the pdf and doc flags are just cleared.
        if(readbool){
            if(screenshotactive){
                screenshotactive = false
                makeScreenshot()
            }
            if(pdfActive){
                pdfActive = false
            }
            if(docActive){
                docActive = false
            }
        }

    }
}
