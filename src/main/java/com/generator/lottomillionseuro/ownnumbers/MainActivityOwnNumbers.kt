/*
 * Shows the saved number rows for one game, picked by fragment id, in a list, and lets the user
 * add, edit, delete, print, screenshot, share and count them. onCreate reads the game's id, number
 * counts and ranges from the launching intent into fields, and every later step reads those
 * fields. loadall rebuilds the list from LottoDatabase and wires the row clicks. onCreate calls
 * it, onResume calls it again after each return, and so do the delete dialogs and the Google Drive
 * result. The print, screenshot and share actions are gated on prefs.isPurchased and
 * ConstantValues.proVersionOnly. Several activity-result launchers handle permission and
 * backup-document results.
 */
package com.generator.lottomillionseuro.ownnumbers

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.print.PrintHelper
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.adapter.OccurencesModelAdapter
import com.generator.lottomillionseuro.adapter.WinningModelAdapter
import com.generator.lottomillionseuro.admobstuff.AdmobAdsAdaptiveNoCollapsible
import com.generator.lottomillionseuro.admobstuff.GetAdInfo
import com.generator.lottomillionseuro.backups.SyncCheck
import com.generator.lottomillionseuro.backupszip.BackupRestoreHelperZipwithPassword
import com.generator.lottomillionseuro.billing.BillingHelperOneTime
import com.generator.lottomillionseuro.billing.PriceInfo
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.constentstuff.ConsentFunctionsKotlin
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.ActivityOwnnumbersBinding
import com.generator.lottomillionseuro.databinding.AddItemInputBinding
import com.generator.lottomillionseuro.databinding.OccurencesDialogLayoutBinding
import com.generator.lottomillionseuro.fragments.HomeFragment
import com.generator.lottomillionseuro.imagetools.PictureTools
import com.generator.lottomillionseuro.models.Occurences
import com.generator.lottomillionseuro.models.WinningNumberItems
import com.generator.lottomillionseuro.printtools.PrintNumbers
import com.generator.lottomillionseuro.progressbar.Progressbar
import com.generator.lottomillionseuro.utils.Permissions
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

import es.dmoral.toasty.Toasty

import `in`.myinnos.inappupdate.InAppUpdate

import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Each lifecycle method, menu action and dialog reads the game settings stored in the fields
 * below, so those fields must be set in onCreate before loadall runs.
 */
class MainActivityOwnNumbers : AppCompatActivity() {

    var dialog: AlertDialog? = null
    private lateinit var context: Context

    private lateinit var binding: ActivityOwnnumbersBinding
    private var appUpdateManager: AppUpdateManager? = null

    private var syncCheck: SyncCheck? = null
    /**
     * Flag that tells the backup launcher callback whether a backup is active.
     */
    private var backupactive: Boolean = false
    /**
     * Set to true by prepareScreenshot just before it asks for the storage permissions.
     */
    private var screenshotactive: Boolean = false
    var isInternetPresent = false
    var tutorial = false
    /**
     * The largest number in the extra number range, read from the "theextranumberrange" extra. It
     * stays 0 when the intent has no "thefragid" extra.
     */
    var extranumberrange = 0
    /**
     * The largest main number, read from "thenormalnumberrange". getStatistics counts every number
     * from 1 up to this value.
     */
    var normalnumberrange = 0
    /**
     * The count of extra numbers per row, taken from the intent. loadall adds it to normalnumber
     * to choose the row layout.
     */
    var extranumber = 0
    var normalnumber = 0
    /**
     * Id of the game whose rows are shown. Every database query and delete in this class is
     * filtered by it.
     */
    var fragid = 0
    /**
     * writebackup and readbackup pick which branch of the thebackup callback runs. Each is cleared
     * when its document pick succeeds.
     */
    private var writebackup = false
    private var readbackup = false
    var writebackupffile: Uri? = null
    var importbackupfile: Uri? = null
    private var countme = 0
    private var countprof = 0
    private var billingHelperOneTime: BillingHelperOneTime? = null

    var accountName = ""
    var medicamentName = ""

    private var backupRestoreHelperZipwithPassword: BackupRestoreHelperZipwithPassword? = null

    private lateinit var prefs: Prefs

    var mProgressDialog: ProgressDialog? = null

    val LOG_TAG = "myLogs"

    private var priceInfo: PriceInfo? = null
    private var consentFunctionsKotlin: ConsentFunctionsKotlin? = null

    private var toolbar: Toolbar? = null
    private lateinit var actionBar: ActionBar

    var database: LottoDatabase? = null
    private var getAdInfo: GetAdInfo? = null

    private var checkConsent: CheckConsent? = null
    private var progressbar: Progressbar? = null

    lateinit var mAdapter: WinningModelAdapter
    lateinit var recyclerview: RecyclerView
    /**
     * Holds the rows most recently loaded by loadall. The same list is handed to the adapter as
     * its dataSet.
     */
    var mList: MutableList<WinningNumberItems>? = ArrayList()

    /**
     * Filled by addItem with the comma-separated parts of the typed text.
     */
    var inputnumbers: ArrayList<String>? = null
    private var admobAdsAdaptive: AdmobAdsAdaptiveNoCollapsible? = null
    private var permnotification = false

    //Permission request result for notification
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        // the result follows the last entry of the map
        var granted = false
        // The loop overwrites granted for each entry, so only the last entry decides. The other
        // entries are only logged.
        permissions.entries.forEach {
            Log.e("DEBUG", "${it.key} = ${it.value}")
            granted = it.value
        }
        // The exact-alarm check runs only when the request was for notifications. permnotification
        // is cleared first, so a later grant does not run the check again.
        if (granted && permnotification) {
            permnotification = false
            Log.e("LottoWorldApp", "Permission for notification is granted")
            Permissions.checkExactAlarm(context, this)
        }
    }


    //Result of backup export or import document selection
    private val thebackup = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (writebackup && result.resultCode == Activity.RESULT_OK) {
            // On a successful pick, the chosen document Uri is saved as prefs.syncUri before the
            // zip backup is written to it. Failures from DoBackupWork are caught and logged, so
            // the activity keeps running.
            writebackup = false
            writebackupffile = null
            Log.e("Backup", " Activity result request")
            val data = result.data!!
            writebackupffile = data.data
            if (writebackupffile != null) {
                prefs.syncUri = writebackupffile.toString()
                try {
                    var thepassword = "password"
                    backupRestoreHelperZipwithPassword!!.DoBackupWork(
                        writebackupffile!!,
                        false,
                        thepassword
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // When the pick did not return RESULT_OK, this tries to delete the document at
        // writebackupffile. A missing document, an unsupported provider or a null Uri each only
        // logs a message.
        if (writebackup && result.resultCode != Activity.RESULT_OK) {
            try {
                val contentResolver = this.contentResolver
                DocumentsContract.deleteDocument(contentResolver, writebackupffile!!)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Log.e("Document", " Backup canceled and delete not found")
            } catch (e: UnsupportedOperationException) {
                e.printStackTrace()
                Log.e("Document", " Backup canceled and delete not found")
            } catch (e: NullPointerException) {
                e.printStackTrace()
                Log.e("Document", " Backup canceled and delete not found")
            }
        }
        // An import pick only records the Uri in prefs.syncUri. Nothing is restored at this point.
        if (readbackup && result.resultCode == Activity.RESULT_OK) {
            readbackup = false
            importbackupfile = null
            Log.e("Backup", " Activity result request")
            val data = result.data!!
            importbackupfile = data.data
            if (importbackupfile != null) {
                prefs.syncUri = importbackupfile.toString()
                Log.e("Backup", "import uri is" + importbackupfile)
            }
        }
        if (readbackup && result.resultCode != Activity.RESULT_OK) {
            Log.e("Document", " Backup import canceled and delete not found")
        }
    }


    //Activity onrestart after Gdriverestore
    private val gdriveBackup = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val gdrivebackup = intent?.getStringExtra("gdrivebackup")
            if (gdrivebackup != null) {
                if (gdrivebackup == "returnint") {
                    Log.e("LottoWorldApp", " Returing from GdriveBackup")
                    loadall()
                }
            }
        }
    }


    companion object {
        private const val DIALOG_ABOUT = "about"
        /**
         * Request code for the write-storage permission.
         */
        const val PERMISSION_WRITE_STORAGE = 29
        private const val CM_DELETE_ID = 1
        private const val CM_EDIT_ID = 0
    }


    /**
     * Sets up the toolbar, reads the game settings, creates the helpers and buttons, records an
     * install-date flag, shows a notice the first few times, and then loads the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOwnnumbersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        actionBar = supportActionBar!!
        actionBar.setIcon(R.drawable.appbaricon)
        actionBar.setTitle(R.string.own_numbers)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)


        context = this
        prefs = Prefs(context)
        getAdInfo = GetAdInfo(context)
        getAdInfo!!.adId

        val intent = intent
        // All five values come from the intent only when "thefragid" is present. Otherwise fragid,
        // the counts and the ranges stay 0, and fragment id 0 is then queried.
        if (intent.hasExtra("thefragid")) {
            fragid = intent.getIntExtra("thefragid", 0)
            normalnumber = intent.getIntExtra("thenormalnumber", 0)
            extranumber = intent.getIntExtra("theextranumber", 0)
            normalnumberrange=intent.getIntExtra("thenormalnumberrange",0)
            extranumberrange=intent.getIntExtra("theextranumberrange",0)

        }
        Log.e("LottoWorldApp", " numbers are " + fragid + "," + normalnumber + ", " + extranumber+", "
                +normalnumberrange+", "+extranumberrange)


        database = LottoDatabase(context)

        appUpdateManager = AppUpdateManagerFactory.create(context)
        InAppUpdate.setImmediateUpdate(appUpdateManager, this)
        progressbar = Progressbar(this)

        mProgressDialog = ProgressDialog(context, R.style.AlertDialogTheme)

        // The stats button passes the two range fields as arguments.
        binding.statsbutton.setOnClickListener{
            getStatistics(normalnumberrange, extranumberrange)
        }

        binding.printbutton.setOnClickListener{
            // A user without a purchase gets the pro-only dialog when proVersionOnly is set.
            // Otherwise printing goes ahead as HTML through PrintNumbers.
            if (!prefs.isPurchased){
                if (ConstantValues.proVersionOnly) {
                    showProVersionOnlyDialog()
                    return@setOnClickListener
                }
            }
            PrintNumbers.printAsHtmlWinningItems(fragid, normalnumber, extranumber, context)
        }


        val currentdate = "12.05.2022"
        // These SimpleDateFormat instances use the device's default locale, because no locale is
        // passed. The reformatted value is only logged.
        val sdf = SimpleDateFormat("dd.MM.yyyy")
        val dt = sdf.parse(currentdate)!!
        //Changes the format of date
        val sdf1 = SimpleDateFormat("yyyy-MM-dd")
        val dateWithNewFormat: String = sdf1.format(dt)
        Log.e("LottoWorldApp", "canged dateformat is $dateWithNewFormat")


        //Compare install date with 25 October 2020 and store the result
        val calendar = Calendar.getInstance()
        // Calendar months start at 0, so index 9 is the tenth month. Only the year, month and day
        // are set, so compareDate keeps the current time of day.
        calendar[2020, 9] = 25
        val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val compareDate = calendar.time
        Log.d("LottoWorldApp", "Compare Date is : " + sdf2.format(compareDate))
        val installDate: Date
        val updateDate: Date
        try {
            val info = packageManager.getPackageInfo("com.generator.lottomillionseuro", 0)
            installDate = Date(info.firstInstallTime)
            Log.e("LottoWorldApp", "Installed: $installDate")
            updateDate = Date(info.lastUpdateTime)
            Log.e("LottoWorldApp", "Updated: $updateDate")
            val sdfinstall = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            Log.e("LottoWorldApp", "Installed: " + sdfinstall.format(Date(info.firstInstallTime)))
            var sdfupdate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            Log.e("LottoWorldApp", "Updated: " + sdfupdate.format(Date(info.lastUpdateTime)))
            // prefs.checkInstallDate is true when the first install is before or equal to
            // compareDate. Date equality holds only for the exact same millisecond, so the before
            // branch decides nearly every case. If the package lookup fails, the preference is not
            // written.
            if (installDate.before(compareDate)) {
                Log.e("LottoWorldApp", "App install Date is before Checkdate ")
                prefs.checkInstallDate = true
            } else if (installDate == compareDate) {
                Log.e("LottoWorldApp", "App install Date is equals Checkdate ")
                prefs.checkInstallDate = true
            } else {
                Log.e("LottoWorldApp", "App install Date is after Checkdate ")
                prefs.checkInstallDate = false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }


        val theconfig = resources.configuration
        val config = Configuration(theconfig)
        binding.toolbar.setTitle(R.string.app_name)

        checkConsent =  CheckConsent(this, context)
        consentFunctionsKotlin = ConsentFunctionsKotlin(context)


        // The notice shows while the stored count is 0, 1 or 2, and the count is raised after each
        // showing. So it appears on at most three launches.
        if (prefs.winningdialogcount < 3) {
            val title = this.resources.getString(R.string.winning_title)
            val message = this.resources.getString(R.string.winning_message)
            showOKDialog(title, message)
            prefs.winningdialogcount = prefs.winningdialogcount + 1
        }


        loadall()

        // The floating button opens the editor in new mode: neworedit is 0 and theeditid is -1,
        // together with the current game's id and counts.
        binding.fab.setOnClickListener {
            val intent = Intent(context, ActivityAddEditOwnNumbers::class.java)
            intent.putExtra("thefragid", fragid)
            intent.putExtra("thenormalnumber", normalnumber)
            intent.putExtra("theextranumber", extranumber)
            intent.putExtra("neworedit", 0)
            intent.putExtra("theeditid", -1)
            startActivity(intent)
        }
    }


    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val thelang = Locale.getDefault().toString()
        // The first two characters of the default locale's string are matched against a few
        // language codes. Every branch is empty and the method always returns true, so the menu is
        // left as inflated.
        when (thelang.substring(0, 2)) {
            "de", "at", "ch" -> {}
            else -> {}
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_own, menu)
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){

            // The toolbar's up arrow closes this activity.
            android.R.id.home -> {
                finish()

                return true
            }
            R.id.action_delete ->{
                showDeleteDialog()
                return true}

            R.id.action_print -> {
                // The print, screenshot and share-image items use the same gate. The pro-only
                // dialog is shown only when there is no purchase and proVersionOnly is true. In
                // every other case the action runs. Each of these branches returns true so that
                // the item is treated as handled.
                if (!prefs.isPurchased){
                    if (ConstantValues.proVersionOnly) {
                        showProVersionOnlyDialog()
                    return true
                    } else {
                        printfilenew()
                        return true
                    }
                } else {
                    printfilenew()
                    return true
                }
            }

            R.id.action_screenshot -> {


                if (!prefs.isPurchased){
                    if (ConstantValues.proVersionOnly) {
                        showProVersionOnlyDialog()
                        return true
                    } else {
                        prepareScreenshot()
                        return true
                    }
                } else {
                    prepareScreenshot()
                    return true
                }
            }

            R.id.action_shareimage -> {
                if (!prefs.isPurchased){
                    if (ConstantValues.proVersionOnly) {
                        showProVersionOnlyDialog()
                        return true
                    } else {
                        sharePicture()
                        return true
                    }
                } else {
                    sharePicture()
                    return true
                }
            }


        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * An empty string counts as valid, so leaving the field blank is accepted. Any other text must
     * match the platform's EMAIL_ADDRESS pattern.
     */
    fun isValidEmail(target: String): Boolean {
        return if (target.isEmpty()) {
            true
        } else {
            android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }


    /**
     * Reloads the list every time the activity becomes visible again, so rows saved in
     * ActivityAddEditOwnNumbers appear on return. On first start this follows the loadall call in
     * onCreate. Exceptions from loading are only printed.
     */
    override fun onResume() {
        super.onResume()
        InAppUpdate.setImmediateUpdateOnResume(appUpdateManager, this)
        setTitle(R.string.app_name)
        Log.e("LottoWorldApp", " MainActivity on Resume called")

        try {
            loadall()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        admobAdsAdaptive?.resume()
    }

    /**
     * The banner is paused before the superclass pause, mirroring onResume, which resumes it last.
     */
    override fun onPause() {
        admobAdsAdaptive?.pause()
        super.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("LottoWorldApp", " MainActivity on onActivityResult called")
        Log.d(LOG_TAG, "back")
    }
    /**
     * The adaptive banner is created only for users who have not made the purchase. Otherwise
     * admobAdsAdaptive stays null, and the ?. calls in onResume and onPause do nothing.
     */
    fun prepareAdmobBanner(){
        if (!prefs.isPurchased){
            admobAdsAdaptive = AdmobAdsAdaptiveNoCollapsible(this, context, binding.adViewContainer)
            admobAdsAdaptive!!.prepareAdmobBanner()
        }
    }


    /**
     * Builds a new adapter on each call. The layout is chosen by the total count of numbers per
     * row: 6 main plus 2 extra gives 8 and selects the eight-number layout, while 5 plus 2 gives 7
     * and uses the standard one. The rows for fragid are then read from the database and attached.
     */
    fun loadall() {

        if(normalnumber+extranumber==8){
            mAdapter = WinningModelAdapter(context, true, R.layout.layout_winning_numbers_eight, normalnumber, extranumber)
        } else {
            mAdapter = WinningModelAdapter(context, true, R.layout.layout_winning_numbers, normalnumber, extranumber)
        }
        mList = database?.getAllWinningItemsByFragmentID(fragid)
        mAdapter.dataSet = mList
        val layoutManager = LinearLayoutManager(context)
        val mDividerItemDecoration = DividerItemDecoration(
            binding.recyclerview.context,
            layoutManager.orientation
        )
        val thedrawable = ContextCompat.getDrawable(context, R.drawable.custom_divider)
        mDividerItemDecoration.setDrawable(thedrawable!!)
        // loadall runs many times, but the divider is added only when the list has no decoration
        // yet. This keeps dividers from stacking on each reload.
        if (binding.recyclerview.itemDecorationCount == 0) binding.recyclerview.addItemDecoration(mDividerItemDecoration)
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.adapter = mAdapter

        //etzt mach ich click auf die Liste
        mAdapter.setOnItemClickListener(object : WinningModelAdapter.OnItemClickListener {
            // A tap opens the editor in edit mode: neworedit is 1 and the tapped row's database id
            // is passed. The model is assumed to be non-null.
            override fun onItemClick(view: View?, model: WinningNumberItems?, position: Int) {


                val intent = Intent(context, ActivityAddEditOwnNumbers::class.java)
                intent.putExtra("thefragid", fragid)
                intent.putExtra("thenormalnumber", normalnumber)
                intent.putExtra("theextranumber", extranumber)
                intent.putExtra("neworedit", 1)
                intent.putExtra("theeditid", model!!.id)
                startActivity(intent)

            }
        })
        mAdapter.setOnItemLongClickListener(MainActivityOwnNumbersItemLongClickListener())
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Shows a non-cancelable notice with a single OK button that closes it. It is used by every
     * gated action.
     */
    fun showProVersionOnlyDialog(){
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context, R.style.AlertDialogThemeMaterialDark)
        alertDialog.setTitle(getString(R.string.premium_verson_title))
                .setMessage(getString(R.string.pro_version_only_summary))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
        alertDialog.setPositiveButton(R.string.string_ok){ dialog, which ->
            dialog.dismiss()
        }
        val dialg = alertDialog.create()
        dialg.show()
    }

    /**
     * Shows a non-cancelable dialog with the given title and message and one OK button.
     */
    fun showOKDialog(theTitle: String, theMessage : String) {
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogThemeMaterialDark)
        alertDialog.setTitle(theTitle)
                .setMessage(theMessage)
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
        alertDialog.setPositiveButton(context.getString(R.string.string_ok)) { dialog, which -> dialog.dismiss() }
        val dialg = alertDialog.create()
        dialg.show()
    }



    /**
     * Stores the typed text split on commas, with no trimming. For example, "3,7, 12" becomes "3",
     * "7" and " 12", and an empty field gives one empty string. Cancel leaves inputnumbers
     * unchanged.
     */
    fun addItem() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.AlertDialogThemeMaterialDark)
        builder.setTitle("Title")

        // Set up the input
        val binding: AddItemInputBinding = AddItemInputBinding.inflate(layoutInflater)
        val input = binding.input

        builder.setView(binding.root)

        // Set up the buttons
        builder.setPositiveButton(
            android.R.string.ok
        ) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            val m_Text = input.text.toString()
            inputnumbers = ArrayList(listOf(*m_Text.split(",").toTypedArray()))
        }
        builder.setNegativeButton(
            android.R.string.cancel
        ) { dialog: DialogInterface, which: Int -> dialog.cancel() }
        builder.show()
    }


    /**
     * The picker opens on today's date. The button colors are set after show(), because the
     * dialog's buttons are only created once it is shown.
     */
    fun settheDate(){
            val calendar = Calendar.getInstance()
            val dpd = DatePickerDialog(this, MainActivityOwnNumbersDateSetListener(),
                    calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
            dpd.show()
            dpd.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(this.resources.getColor(R.color.buttondaynight))
            dpd.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(this.resources.getColor(R.color.buttondaynight))
    }

    /**
     * Takes the screenshot right away when Permissions.writePermissionoverR reports true, or on
     * Android R and later. Below R, if the storage permissions are missing, it sets
     * screenshotactive and requests them, and the permission callback does not take the screenshot
     * itself.
     */
    fun prepareScreenshot() {
        if (Permissions.writePermissionoverR(context)) {
            Log.e("LottoWorldApp", " Permission is true because >= R")
            makeScreenshot()
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (!Permissions.hasPermissions(context, *Permissions.PERMISSIONS)) {
                    screenshotactive = true
                    requestMultiplePermissions.launch(Permissions.PERMISSIONS)
                } else {
                    makeScreenshot()
                }
            } else {
                makeScreenshot()
            }
        }
    }

    /**
     * From Android P, the bitmap comes through the PictureTools callback and is saved to
     * MediaStore. Older versions copy the view's drawing cache. The success toast follows the call
     * in both paths, not the callback.
     */
    fun makeScreenshot(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            val view: View = binding.root
            PictureTools.getBitmapFromView(view, this) { bitmap ->
                PictureTools.saveImageBitmapMediastore(bitmap, context)
            }
        } else {
            binding.root.isDrawingCacheEnabled = true
            binding.root.buildDrawingCache(true)
            val b = Bitmap.createBitmap(binding.root.drawingCache)
            PictureTools.saveImageBitmapMediastore(b, context)
        }
        Toasty.success(context, R.string.screenshot_saved, Toasty.LENGTH_SHORT).show()
    }

    /**
     * Captures the root view from its drawing cache, turns the cache off again, and sends the
     * bitmap to the system print dialog scaled to fit and in monochrome. Any error is caught and
     * printed, so nothing is shown to the user.
     */
    fun printfilenew(){
        val printHelper = PrintHelper(context)
        printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
        printHelper.colorMode = PrintHelper.COLOR_MODE_MONOCHROME
        try {
            val photoName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg"
            val fragment = supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment?
            binding.root.isDrawingCacheEnabled = true
            binding.root.buildDrawingCache(true)
            val bitmap = Bitmap.createBitmap(binding.root.drawingCache)
            binding.root.isDrawingCacheEnabled = false
            printHelper.printBitmap("droids.jpg - test print", bitmap!!)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

    }

    /**
     * Same capture paths as makeScreenshot, but the bitmap is handed to
     * PictureTools.createAndShareBitmap. The legacy path turns the drawing cache off again after
     * copying it.
     */
    fun sharePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val view: View = binding.root
            PictureTools.getBitmapFromView(view, this) { bitmap ->
                PictureTools.createAndShareBitmap(bitmap!!, context)
            }
        } else {
            binding.root.isDrawingCacheEnabled = true
            binding.root.buildDrawingCache(true)
            val b = Bitmap.createBitmap(binding.root.drawingCache)
            binding.root.isDrawingCacheEnabled = false
            PictureTools.createAndShareBitmap(b, context)
        }
    }


    /**
     * Yes calls deleteAllLottoItemsByFragmemtID for the current game, then reloads the list. No
     * only closes the dialog.
     */
    fun showChoice() {
        val dialog = Dialog(this, R.style.AlertDialogThemeMaterialDark)
        dialog.setContentView(R.layout.dialog_choice)
        dialog.setTitle(R.string.are_you_sure)

        val btnYes: MaterialButton = dialog.findViewById(R.id.btnYes)
        val btnNo: MaterialButton = dialog.findViewById(R.id.btnNo)

        btnNo.setTextColor(ContextCompat.getColor(this, R.color.white))
        btnYes.setTextColor(ContextCompat.getColor(this, R.color.white))

        btnYes.setOnClickListener {
            database!!.deleteAllLottoItemsByFragmemtID(fragid)
            loadall()
            dialog.dismiss()
        }

        btnNo.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }



    /**
     * The delete menu item leads here. Confirming removes every winning row of the current game
     * through deleteAllWinningItemsByFragmemtID and refreshes the list. Cancel keeps the data.
     */
    private fun showDeleteDialog() {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context, R.style.AlertDialogThemeMaterialDark)
        alertDialog.setTitle(R.string.delete)
            .setMessage(R.string.are_you_sure)
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        alertDialog.setPositiveButton( R.string.yes) { dialog, which ->
            val intent = Intent()
            database!!.deleteAllWinningItemsByFragmemtID(fragid)
            loadall()
            dialog.dismiss()
        }
        alertDialog.setNegativeButton( this.resources.getString(R.string.no)) { dialog, which -> dialog.cancel() }
        val dialg = alertDialog.create()
        dialg.show()
    }

    /**
     * The loop bound is the field normalnumberrange. For each number it queries the database
     * again, so a range of 50 means 50 queries. Numbers that never occur are left out. If 7
     * appears in 3 rows, Occurences(7, 3) is added.
     */
    fun getStatistics(thenormalnumbersrange: Int, theextranumbersrange: Int){
        val arraylist1 = ArrayList<Occurences>()
        var theoccurencescount: Int

         for (i in 1..normalnumberrange){
            theoccurencescount = countOccurrencesInList(database!!.getAllWinningItemsByFragmentID(fragid), i)
             if (theoccurencescount > 0){
                 arraylist1.add(Occurences(i, theoccurencescount))
             }
        }

        for (j in 0 until arraylist1.size){
            Log.e("LottoWorldApp","Number is ${arraylist1[j].id} and occurences are ${arraylist1[j].numbercount} ")
        }

        // Sorts with the most frequent number first. The dialog also gets the total row count for
        // the game.
        Collections.sort(arraylist1, Occurences.COMPARE_BY_NUMBERCOUNT.reversed())

         OccurencesDialog(arraylist1, database!!.getWinningItemsCountbyFragmentID(fragid))

    }


    /**
     * A row adds at most 1 for numbers one to seven, because they are joined by OR. numbereight,
     * stored as a string, can add 1 more, so one row counts at most 2. An empty numbereight is
     * skipped, and any other text that is not an integer throws NumberFormatException.
     */
    fun countOccurrencesInList(array: ArrayList<WinningNumberItems>, number: Int): Int {
        var isOccurs = 0
        for (i in 0 until array.size) {
            if (array[i].numberone == number || array[i].numbertwo == number || array[i].numberthree == number ||
                array[i].numberfour == number || array[i].numberfive == number || array[i].numbersix == number || array[i].numberseven == number) {
                isOccurs += 1
            }
            if (array[i].numbereight.isNotEmpty()) {
                if (array[i].numbereight.toInt() == number) {
                    isOccurs += 1
                }
            }
        }
        return isOccurs
    }

    /**
     * Counts every matching cell, so a number appearing twice in one inner array adds 2.
     */
    fun countOccurrences(array: Array<Array<Int>>, number: Int): Int {
        var isOccurs = 0
        for (i in 0 until array.size) {
            for (j in 0 until array[i].size) {
                if (array[i][j].toInt() == number) {
                    isOccurs += 1
                }
            }
        }
        return isOccurs
    }

    /**
     * Null entries are skipped. Each non-null entry equal to number adds 1.
     */
    fun countOccurrences(array: ArrayList<Int?>, number: Int): Int {
        var isOccurs = 0
        for (i in 0 until array.size) {
            if (array[i] != null) {
                if (array[i] == number) {
                    isOccurs += 1
                }
            }
        }
        return isOccurs
    }

    /**
     * contains compares the boxed values by equality, so a null entry never matches.
     */
    fun checkIfContains(array: ArrayList<Int?>, number: Int): Boolean {
        return array.contains(number)
    }


    /**
     * The dialog is shown first, and then its list gets a new adapter and a divider. Each call
     * inflates a new binding, so adding the divider unconditionally does not repeat it. The close
     * button only dismisses the dialog.
     */
    fun OccurencesDialog(occlist: ArrayList<Occurences>, entries: Int){
        val dialog = Dialog(this, R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding : OccurencesDialogLayoutBinding = OccurencesDialogLayoutBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.show()

        // entries, the total row count, is passed to the adapter along with the sorted occurrence
        // list.
        val mAdapter = OccurencesModelAdapter(context!!, true, R.layout.layout_occurences, entries)
        mAdapter.dataSet = occlist
        val layoutManager = LinearLayoutManager(context)
        val mDividerItemDecoration = DividerItemDecoration(
                binding.recyclerview.getContext(),
                layoutManager.getOrientation()
        )
        val thedrawable = ContextCompat.getDrawable(context!!, R.drawable.custom_divider)
        mDividerItemDecoration.setDrawable(thedrawable!!)
        binding.recyclerview.addItemDecoration(mDividerItemDecoration)
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.adapter = mAdapter

        binding.basicappbutton.setOnClickListener {
            dialog.dismiss()

        }

    }


}
