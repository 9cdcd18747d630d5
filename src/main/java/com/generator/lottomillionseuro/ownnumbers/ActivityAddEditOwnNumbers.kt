/*
 * Lets the user enter or edit one row of their own lottery numbers and store it through
 * LottoDatabase. onCreate reads the launching intent's extras: the fragment id, how many normal
 * and extra numbers there are, whether the row is new or edited, and the row id. In edit mode it
 * then loads the row and shows or hides the eight ticker views to match the counts. Numbers reach
 * the tickers through a comma-separated input dialog, and the date picker changes only actualtime.
 * The save button parses the visible tickers back into winningitem, inserts or updates it, and
 * finishes the screen. The delete menu item exists only in edit mode and removes the row by
 * editid.
 */
package com.generator.lottomillionseuro.ownnumbers

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.adapter.WinningModelAdapter
import com.generator.lottomillionseuro.admobstuff.AdmobAdsAdaptive
import com.generator.lottomillionseuro.admobstuff.GetAdInfo
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.constentstuff.ConsentFunctionsKotlin
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.ActivityEditownnumbersBinding
import com.generator.lottomillionseuro.databinding.AddItemInputBinding
import com.generator.lottomillionseuro.dateutils.FileDateUtil
import com.generator.lottomillionseuro.models.WinningNumberItems
import com.generator.lottomillionseuro.progressbar.Progressbar
import com.generator.lottomillionseuro.utils.Permissions
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import es.dmoral.toasty.Toasty
import `in`.myinnos.inappupdate.InAppUpdate
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Nothing here writes to a saved-instance Bundle, so after recreation onCreate rebuilds every
 * field from the intent and the database.
 */
class ActivityAddEditOwnNumbers : AppCompatActivity() {
    /**
     * Set to the activity itself in onCreate, and the helpers, toasts and dialogs all use it, so
     * none of them may run before that assignment.
     */
    private lateinit var context: Context

    /**
     * This screen writes checkInstallDate through Prefs in onCreate and reads isPurchased in
     * prepareAdmobBanner.
     */
    private lateinit var prefs: Prefs
    var database: LottoDatabase? = null
    private lateinit var actionBar: ActionBar
    private lateinit var getAdInfo: GetAdInfo
    private var backupactive = false
    private var readbackup = false

    /**
     * Epoch milliseconds written as the row's time on save: now for a new row, the stored time
     * when editing, or the day picked in settheDate.
     */
    private var actualtime: Long = 0
    /**
     * Copied into the row's idfragment on save and passed to the delete-all call; it stays 0 when
     * the intent lacks the extras.
     */
    var fragid = 0
    /**
     * The counts of normal and extra numbers from the intent choose which tickers setFields shows,
     * which ones checkFieldsToSave parses, and how many entries addItem needs; for example, 5 and
     * 2 use tickers one to seven.
     */
    var normalnumber = 0
    var extranumber = 0
    /**
     * Kept from onCreateOptionsMenu so its visibility can follow isnew.
     */
    private var delete: MenuItem? = null
    private lateinit var progressbar: Progressbar
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null
    private lateinit var checkConsent: CheckConsent
    private lateinit var consentFunctionsKotlin: ConsentFunctionsKotlin
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var binding: ActivityEditownnumbersBinding
    /**
     * Last list parsed from the input dialog, held as trimmed strings that were each checked to
     * parse as an Int.
     */
    var inputnumbers: ArrayList<String>? = null
    private var countprof = 0
    private var dateischanged = false


    private var writebackup = false
    /**
     * Mode flag from the neworedit extra. A value of 0 inserts a new row and 1 edits row editid.
     * It decides the loading in onCreate, whether the delete item shows, and whether the save
     * inserts or updates.
     */
    private var isnew = 0
    /**
     * Database id of the row to edit or delete; -1 when the intent passes none.
     */
    private var editid = -1
    private var permnotification = false

    var dialog: AlertDialog? = null
    var mProgressDialog: ProgressDialog? = null
    lateinit var recyclerview: RecyclerView

    lateinit var mAdapter: WinningModelAdapter
    var mList: List<WinningNumberItems>? = ArrayList()
    private var lastedittime: Long = 0

    /**
     * Row being built. It starts as an empty WinningNumberItems for a new entry and is replaced by
     * the loaded row in edit mode, so the save path fills and stores whichever object is here.
     */
    var winningitem: WinningNumberItems? = WinningNumberItems()

    // the last reported permission decides whether the exact alarm check follows
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            var granted = false
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                granted = it.value
            }
            // The flag is cleared before the exact-alarm check, so a later permission result
            // starts that check again only if permnotification is set anew.
            if (granted && permnotification) {
                permnotification = false
                Log.e("LottoWorldApp", "Permission for notification is granted")
                Permissions.checkExactAlarm(context, this)
            }
        }

    companion object {
        private const val CM_EDIT_ID = 0
        private const val CM_DELETE_ID = 1

        private const val DIALOG_ABOUT = "about"
        const val PERMISSION_WRITE_STORAGE = 29
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditownnumbersBinding.inflate(layoutInflater)
        //getting extras from intent
        val intent = intent
        // Extras are read only when thefragid is present. Otherwise the counts stay 0, isnew stays
        // 0 (new row) and editid stays -1. No branch of setFields or checkFieldsToSave handles
        // counts of 0, so the tickers keep their layout visibility.
        if (intent.hasExtra("thefragid")) {
            fragid = intent.getIntExtra("thefragid", 0)
            normalnumber = intent.getIntExtra("thenormalnumber", 0)
            extranumber = intent.getIntExtra("theextranumber", 0)
            isnew = intent.getIntExtra("neworedit", 0)
            editid = intent.getIntExtra("theeditid", -1)
        }

        Log.e(
            "LottoWorldApp",
            " numbers are " + fragid + "," + normalnumber + ", " + extranumber
        )
        // The content view must be set before the toolbar is handed to setSupportActionBar and
        // before the binding's views get listeners.
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // A missing support action bar is only logged here instead of ending onCreate.
        try {
            (supportActionBar!!).setIcon(R.mipmap.ic_launcher)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        context = this

        prefs = Prefs(context)
        getAdInfo = GetAdInfo(context)
        getAdInfo.adId
        // This one LottoDatabase instance serves the load, the insert, the update and both deletes
        // on this screen.
        database = LottoDatabase(context)
        setSupportActionBar(binding.toolbar)
        actionBar = supportActionBar!!

        actionBar.setIcon(R.drawable.appbaricon)
        actionBar.setTitle(R.string.own_numbers)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)


        checkConsent = CheckConsent(this, context)
        consentFunctionsKotlin = ConsentFunctionsKotlin(context)
        appUpdateManager = AppUpdateManagerFactory.create(context)
        // The same update manager is passed again in onResume, so the immediate-update handling is
        // repeated each time the screen returns.
        InAppUpdate.setImmediateUpdate(appUpdateManager,this)

        progressbar = Progressbar(this)
        mProgressDialog = ProgressDialog(context, R.style.AlertDialogTheme)

        binding.toolbar.setTitle(R.string.app_name)


        // Edit mode loads the row by editid, and its stored time becomes actualtime, so saving
        // without picking a date keeps the original time. checkFields receives the row's own
        // counts, not the intent's. If the lookup yields null, the non-null assertion on the next
        // line throws.
        if(isnew==1){
            winningitem =  database!!.getWinningNumberByID(editid)

            binding.editdate.text = FileDateUtil.getModifiedDate(winningitem!!.thetime,context )
            binding.editdate.setPaintFlags( binding.editdate.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
            actualtime = winningitem!!.thetime

            val the_normal_numbers= winningitem!!.normalnumbers
            val the_extra_numbers = winningitem!!.extranumbers
            checkFields(the_normal_numbers, the_extra_numbers, winningitem!!)
        }


        // New mode defaults the time to the moment the screen opens.
        if(isnew==0){
            actualtime = System.currentTimeMillis()
            binding.editdate.text = FileDateUtil.getModifiedDate(actualtime, context)
            binding.editdate.setPaintFlags( binding.editdate.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        }
        // Runs in both modes after any edit-mode fill and uses the intent's counts. It only hides
        // views and clears tints, so ticker texts set by checkFields survive it.
        setFields(normalnumber, extranumber)

        // Apart from the edit-mode load, this input dialog is the only place here where numbers
        // reach the tickers.
        binding.addnumbers.setOnClickListener {
            addItem(normalnumber, extranumber)
        }

        // The underline is OR-ed into the existing paint flags, so flags already set on the label
        // stay on.
        binding.editdate.setOnClickListener {
            settheDate()
            binding.editdate.setPaintFlags(
                binding.editdate.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            )
        }


        // Only the first ticker's text is tested against null here. The other tickers are checked
        // only by the Integer.parseInt calls in checkFieldsToSave, which throw
        // NumberFormatException for text that is not a whole number.
        binding.savebutton.setOnClickListener {
            //check if input is correct
            if (binding.numberone.text == null) {
                Toasty.error(context, getString(R.string.no_numbers_were_entered), Toast.LENGTH_LONG).show()
            } else {
                saveItem()
            }
        }


        val dateinstall = Date()
        // Parses the string as day.month.year and reformats it as year-month-day, giving
        // 2022-05-12. The result is only logged.
        val myDateString = "12.05.2022"
        val originalFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy")
        val targetFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date: Date?
        date = originalFormat.parse(myDateString)
        val formattedDate: String = targetFormat.format(date!!)
        Log.e("LottoWorldApp", "canged dateformat is $formattedDate")
        val calendar = Calendar.getInstance()
        // Calendar months count from 0, so 9 is the tenth month. set(year, month, day) keeps the
        // current hour, minute, second and millisecond, so the compare time depends on the moment
        // onCreate runs.
        calendar.set(2020, 9, 25)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss") //Date and time
        val checkdate: String = dateFormat.format(calendar.time)
        Log.d("LottoWorldApp", "Compare Date is : $checkdate")
        var packageInfo: PackageInfo?= null
        try {
            // Looks up this app's own package to read its first-install and last-update times,
            // both in epoch milliseconds.
            packageInfo = packageManager.getPackageInfo(
                "com.generator.lottomillionseuro",
                0
            )
            val firstInstallDate = packageInfo.firstInstallTime
            val dateinstallapp = Date(firstInstallDate)
            Log.e("LottoWorldApp", "Installed: " + Date(firstInstallDate))
            val lastUpdatedDate = packageInfo.lastUpdateTime
            Log.e("LottoWorldApp", "Updated: " + Date(lastUpdatedDate))
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            Log.e("LottoWorldApp", "Installed: " + df.format(Date(packageInfo.firstInstallTime)))
            Log.e("LottoWorldApp", "Updated: " + df.format(Date(packageInfo.lastUpdateTime)))
            // Both comparisons use full timestamps, including the time of day carried over from
            // the Calendar above.
            if (dateinstallapp.before(calendar.time)) {
                Log.e("LottoWorldApp", "App install Date is before Checkdate ")
                prefs.checkInstallDate = true
            }
            if (dateinstallapp == calendar.time) {
                Log.e("LottoWorldApp", "App install Date is equals Checkdate ")
                prefs.checkInstallDate = true
            } else {
                Log.e("LottoWorldApp", "App install Date is after Checkdate ")
                prefs.checkInstallDate = false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, prefs.checkInstallDate keeps whatever value it already
            // had.
            e.printStackTrace()
        }

        val configuration = resources.configuration

        val myConfig = Configuration(configuration)

    }


    /**
     * Runs each time the menu is about to show; returning true keeps it displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val country = Locale.getDefault().toString()
        // Locale.toString starts with the language code, so de_AT gives de here.
        val shortcountry = country.substring(0, 2)
        when (shortcountry) {
            "at", "ch" -> {}
            "de" -> {}
        }


        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_own_edit, menu)
        // Delete is shown only in edit mode, because a new entry has no stored row to remove yet.
        delete = menu.findItem(R.id.action_delete)
        if (isnew==1) delete?.setVisible(true) else delete?.setVisible(false)





        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId





        return when (id) {
            R.id.action_delete -> {
                showDeleteDialog()
                true
            }

            // Up navigation finishes without saving, so filled tickers and a picked date are
            // dropped.
            android.R.id.home -> {
                finish()
                return true
            }



            else -> super.onOptionsItemSelected(item)
        }
    }





    fun isValidEmail(target: String): Boolean {
        return if (target.length == 0) {
            true
        } else Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }



    override fun onResume() {
        super.onResume()
        InAppUpdate.setImmediateUpdateOnResume(appUpdateManager, this)
        setTitle(R.string.app_name)

        Log.e("LottoWorldApp", " MainActivity on Resume called")
        // The ad object is nullable, so these resume and pause calls do nothing while it is null.
        admobAdsAdaptive?.resume()
    }

    override fun onPause() {

        // The ad is paused before the superclass pause runs.
        admobAdsAdaptive?.pause()

        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()

    }



    override fun onStart(){
        super.onStart()

    }



    override fun onStop() {




        super.onStop()

    }
    /**
     * Activity results are only logged here; permission answers arrive through
     * requestMultiplePermissions instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("LottoWorldApp", " MainActivity on onActivityResult called")
        Log.d("LottoWorldApp", "back")


    }

    fun prepareAdmobBanner() {
        prefs.isPurchased
    }


    override fun onBackPressed() {
        super.onBackPressed()


    }



    /**
     * The dialog cannot be cancelled, so its OK button, which only dismisses, is the only way out.
     */
    fun showProVersionOnlyDialog() {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogThemeMaterialDark)
        builder.setTitle(getString(R.string.premium_verson_title))
            .setMessage(getString(R.string.pro_version_only_summary))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)

        builder.setPositiveButton(R.string.string_ok) { di, id ->
            di.dismiss()
        }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Same shape as the pro-version dialog, but with a title and message given by the caller.
     */
    fun showOKDialog(theTitle:String, theMessage:String) {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogThemeMaterialDark)
        builder.setTitle(theTitle)
            .setMessage(theMessage)
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)

        builder.setPositiveButton(context.getString(R.string.string_ok)) { di, id ->
            di.dismiss()
        }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Shows a dialog with one text field where all numbers are typed separated by commas. The
     * description is formatted with the total expected, so 5 normal and 2 extra show 7.
     */
    fun addItem(thenormalnumbers: Int, theextranumbers: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.AlertDialogThemeMaterialDark)
            .setTitle("Title")
            // The input binding belongs to this dialog only, and its text is read when OK is
            // pressed.
            AddItemInputBinding.inflate(layoutInflater).also { input ->
                builder.setView(input.root)
                input.description.text = resources.getString(R.string.input_info).format(thenormalnumbers + theextranumbers)
                // Set up the buttons
                builder.setPositiveButton(android.R.string.ok){ dialog, i ->
                    val inputtext = input
                        .input
                        .text
                        .toString()
                    // Ticker ids in display order. Entry i of the input goes to tv[i], so indexes
                    // 5 to 7 are the sixth to eighth tickers.
                    val tv:IntArray = intArrayOf( R.id.numberone,R.id.numbertwo, R.id.numberthree, R.id.numberfour, R.id.numberfive, R.id.numbersix, R.id.numberseven, R.id.numbereight )
                    try {
                        // Splits on commas and trims each part. also() checks that each part
                        // parses as an Int but keeps the string. For example, "3, 17 ,x" throws
                        // NumberFormatException into the catch, while "03" is kept as the text 03.
                        inputnumbers = ArrayList(inputtext.split(",").map { it.trim().also { n -> n.toInt() } })
                        //test inputnumbers in case of wrong input
                        val totalnumbers = normalnumber + extranumber
                        // Fewer entries than normal plus extra only shows a toast. More entries
                        // are written too, so with 5 and 0, a sixth entry lands in the sixth
                        // ticker that setFields hid. Nine or more reach tv[8], which throws into
                        // the catch after eight tickers are already set.
                        if (inputnumbers!!.size  < totalnumbers){
                            Toasty.error(context,   getString(R.string.input_correct_numbers), Toast.LENGTH_LONG).show()
                        }
                        else {
                            for (i in inputnumbers!!.indices) {
                               Log.e("LottoWorldApp"," Number i is "+i)
                                // The cast throws if the id is not a TickerView, and that also
                                // lands in the catch. setCharacterLists comes first so the ticker
                                // has digit characters to roll through.
                                val tickerView = findViewById<View>(tv[i]) as TickerView
                                tickerView.setCharacterLists(TickerUtils.provideNumberList())
                                tickerView.setText("0")
                                tickerView.text = inputnumbers!![i]

                            }
                        }
                        // Dismiss sits inside the try, so it follows both the short-input toast
                        // and a successful fill, but not an exception.
                        dialog.dismiss()
                        } catch (e: Exception) {
                        Toasty.error(context,   getString(R.string.input_correct_numbers), Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                    }

                }
                builder.setNegativeButton(android.R.string.cancel) { dialog, which -> dialog.cancel() }
                builder.show()
            }



    }

    /**
     * Copies the intent's fragment id and counts onto the row, so an edited row takes the counts
     * of the launching screen. It then hands off to checkFieldsToSave, which parses the tickers,
     * writes the row and closes the screen.
     */
    fun saveItem() {
        winningitem!!.idfragment = fragid
        winningitem!!.normalnumbers = normalnumber
        winningitem!!.extranumbers = extranumber
        checkFieldsToSave(normalnumber, extranumber)

    }


    //datum methoden

    fun settheDate() {
        //Launch datepicker and give the actual date as standard
        val today = Calendar.getInstance()
        // The picker opens on today, not on the row's stored date.
        val datePicker = DatePickerDialog(
            this,
            { view, year, month, dayOfMonth ->
                val cal = Calendar.getInstance()
                // Kotlin's indexed set calls Calendar.set(year, month, day). The new Calendar
                // starts at now, so the time of day is kept: picking the 3rd at 14:20 stores the
                // 3rd at 14:20. Only actualtime changes here, and saveItem later writes it as the
                // row's time.
                cal[year, month] = dayOfMonth
                actualtime = cal.timeInMillis
            },
            today[Calendar.YEAR],
            today[Calendar.MONTH],
            today[Calendar.DAY_OF_MONTH]
        )
        datePicker.show()
        // getButton returns the buttons only once the dialog is shown, so the colours are applied
        // after show().
        datePicker.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(resources.getColor(R.color.buttondaynight))
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(R.color.buttondaynight))
    }

    //check fields and sets empty fields not needed and fills the not empty tickerviews with inputted texts
    fun checkFields(
        thenormalnumbers: Int,
        theextranumbers: Int,
        model: WinningNumberItems?
    ) {
        // Each listed count combination fills tickers one up to normal plus extra from the model
        // and hides the rest. Combinations that are not listed, such as 7 normal with any extras
        // or counts outside 5 to 7, change nothing.
        if (thenormalnumbers == 5) {
            if (theextranumbers == 0) {
                binding.numbereight.setVisibility(View.GONE)
                binding.numberseven.setVisibility(View.GONE)
                binding.numbersix.setVisibility(View.GONE)


                // Each ticker gets its digit list first, then 0, then the stored value. Through
                // model?., a null model would put the text null into the ticker.
                binding.numberone.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberone.setText("0")
                binding.numberone.text = model?.numberone.toString()

                binding.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbertwo.setText("0")
                binding.numbertwo.text = model?.numbertwo.toString()

                binding.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberthree.setText("0")
                binding.numberthree.text = model?.numberthree.toString()

                binding.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfour.setText("0")
                binding.numberfour.text = model?.numberfour.toString()

                binding.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfive.setText("0")
                binding.numberfive.text = model?.numberfive.toString()

            }
            if (theextranumbers == 1) {
                binding.numbereight.setVisibility(View.GONE)
                binding.numberseven.setVisibility(View.GONE)

                binding.numberone.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberone.setText("0")
                binding.numberone.text = model?.numberone.toString()

                binding.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbertwo.setText("0")
                binding.numbertwo.text = model?.numbertwo.toString()

                binding.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberthree.setText("0")
                binding.numberthree.text = model?.numberthree.toString()

                binding.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfour.setText("0")
                binding.numberfour.text = model?.numberfour.toString()

                binding.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfive.setText("0")
                binding.numberfive.text = model?.numberfive.toString()

                binding.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbersix.setText("0")
                binding.numbersix.text = model?.numbersix.toString()




            }
            if (theextranumbers == 2) {
                binding.numbereight.setVisibility(View.GONE)

                binding.numberone.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberone.setText("0")
                binding.numberone.text = model?.numberone.toString()

                binding.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbertwo.setText("0")
                binding.numbertwo.text = model?.numbertwo.toString()

                binding.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberthree.setText("0")
                binding.numberthree.text = model?.numberthree.toString()

                binding.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfour.setText("0")
                binding.numberfour.text = model?.numberfour.toString()

                binding.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfive.setText("0")
                binding.numberfive.text = model?.numberfive.toString()

                binding.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbersix.setText("0")
                binding.numbersix.text = model?.numbersix.toString()

                binding.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberseven.setText("0")
                binding.numberseven.text = model?.numberseven.toString()





            }
        }
        if (thenormalnumbers == 6) {
            if (theextranumbers == 0) {
                // With six normal numbers the sixth ticker holds a normal number, so its
                // background tint is cleared; the five-normal branches keep the layout's tint on
                // it.
                binding.numbersix.setBackgroundTintList(null)
                binding.numberseven.setVisibility(View.GONE)
                binding.numbereight.setVisibility(View.GONE)

                binding.numberone.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberone.setText("0")
                binding.numberone.text = model?.numberone.toString()

                binding.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbertwo.setText("0")
                binding.numbertwo.text = model?.numbertwo.toString()

                binding.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberthree.setText("0")
                binding.numberthree.text = model?.numberthree.toString()

                binding.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfour.setText("0")
                binding.numberfour.text = model?.numberfour.toString()

                binding.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfive.setText("0")
                binding.numberfive.text = model?.numberfive.toString()

                binding.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbersix.setText("0")
                binding.numbersix.text = model?.numbersix.toString()

            }
            if (theextranumbers == 1) {
                binding.numbersix.setBackgroundTintList(null)
                binding.numbereight.setVisibility(View.GONE)

                binding.numberone.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberone.setText("0")
                binding.numberone.text = model?.numberone.toString()

                binding.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbertwo.setText("0")
                binding.numbertwo.text = model?.numbertwo.toString()

                binding.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberthree.setText("0")
                binding.numberthree.text = model?.numberthree.toString()

                binding.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfour.setText("0")
                binding.numberfour.text = model?.numberfour.toString()

                binding.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfive.setText("0")
                binding.numberfive.text = model?.numberfive.toString()

                binding.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbersix.setText("0")
                binding.numbersix.text = model?.numbersix.toString()

                binding.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberseven.setText("0")
                binding.numberseven.text = model?.numberseven.toString()




            }
            if (theextranumbers == 2) {
                binding.numbersix.setBackgroundTintList(null)
                binding.numberone.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberone.setText("0")
                binding.numberone.text = model?.numberone.toString()

                binding.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbertwo.setText("0")
                binding.numbertwo.text = model?.numbertwo.toString()

                binding.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberthree.setText("0")
                binding.numberthree.text = model?.numberthree.toString()

                binding.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfour.setText("0")
                binding.numberfour.text = model?.numberfour.toString()

                binding.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfive.setText("0")
                binding.numberfive.text = model?.numberfive.toString()

                binding.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbersix.setText("0")
                binding.numbersix.text = model?.numbersix.toString()

                binding.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberseven.setText("0")
                binding.numberseven.text = model?.numberseven.toString()

                // The eighth value is stored as a String and shown as it is, so a row saved with
                // empty text shows an empty eighth ticker.
                binding.numbereight.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbereight.setText("0")
                binding.numbereight.text = model?.numbereight.toString()



            }
        }
        // Seven normal numbers are handled only without extras: tickers six and seven lose their
        // tint and the eighth is hidden.
        if (thenormalnumbers == 7) {
            Log.e("LottoWorldApp", "Normal 7 called")
            if (theextranumbers == 0) {
                binding.numbereight.setVisibility(View.GONE)
                binding.numbersix.setBackgroundTintList(null)
                binding.numberseven.setBackgroundTintList(null)

                binding.numberone.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberone.setText("0")
                binding.numberone.text = model?.numberone.toString()

                binding.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbertwo.setText("0")
                binding.numbertwo.text = model?.numbertwo.toString()

                binding.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberthree.setText("0")
                binding.numberthree.text = model?.numberthree.toString()

                binding.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfour.setText("0")
                binding.numberfour.text = model?.numberfour.toString()

                binding.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberfive.setText("0")
                binding.numberfive.text = model?.numberfive.toString()

                binding.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                binding.numbersix.setText("0")
                binding.numbersix.text = model?.numbersix.toString()

                binding.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                binding.numberseven.setText("0")
                binding.numberseven.text = model?.numberseven.toString()



            }
        }
    }

    //gives the values to save the input
    fun checkFieldsToSave(thenormalnumbers: Int, theextranumbers: Int) {
        // Reads the visible tickers back into winningitem, using the same count combinations as
        // checkFields. Unused Int slots become 0 and the eighth slot, a String, becomes empty. For
        // example, 5 and 1 parse tickers one to six and store 0 and empty text for seven and
        // eight.
        if (thenormalnumbers == 5) {
            if (theextranumbers == 0) {
                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number, such as an empty ticker, and the exception leaves this method before the
                // database call.
                winningitem!!.numberone = Integer.parseInt(binding.numberone.text)
                winningitem!!.numbertwo = Integer.parseInt(binding.numbertwo.text)
                winningitem!!.numberthree = Integer.parseInt(binding.numberthree.text)
                winningitem!!.numberfour = Integer.parseInt(binding.numberfour.text)
                winningitem!!.numberfive = Integer.parseInt(binding.numberfive.text)

                winningitem!!.numbersix = 0


                winningitem!!.numberseven = 0


                winningitem!!.numbereight=""

            }
            if (theextranumbers == 1) {


                winningitem!!.numberone = Integer.parseInt(binding.numberone.text)
                winningitem!!.numbertwo = Integer.parseInt(binding.numbertwo.text)
                winningitem!!.numberthree = Integer.parseInt(binding.numberthree.text)
                winningitem!!.numberfour = Integer.parseInt(binding.numberfour.text)
                winningitem!!.numberfive = Integer.parseInt(binding.numberfive.text)
                winningitem!!.numbersix = Integer.parseInt(binding.numbersix.text)

                winningitem!!.numberseven = 0


                winningitem!!.numbereight=""




            }
            if (theextranumbers == 2) {




                winningitem!!.numberone = Integer.parseInt(binding.numberone.text)
                winningitem!!.numbertwo = Integer.parseInt(binding.numbertwo.text)
                winningitem!!.numberthree = Integer.parseInt(binding.numberthree.text)
                winningitem!!.numberfour = Integer.parseInt(binding.numberfour.text)
                winningitem!!.numberfive = Integer.parseInt(binding.numberfive.text)
                winningitem!!.numbersix = Integer.parseInt(binding.numbersix.text)
                winningitem!!.numberseven = Integer.parseInt(binding.numberseven.text)


                winningitem!!.numbereight=""





            }
        }
        if (thenormalnumbers == 6) {
            if (theextranumbers == 0) {




                winningitem!!.numberone = Integer.parseInt(binding.numberone.text)
                winningitem!!.numbertwo = Integer.parseInt(binding.numbertwo.text)
                winningitem!!.numberthree = Integer.parseInt(binding.numberthree.text)
                winningitem!!.numberfour = Integer.parseInt(binding.numberfour.text)
                winningitem!!.numberfive = Integer.parseInt(binding.numberfive.text)
                winningitem!!.numbersix = Integer.parseInt(binding.numbersix.text)

                winningitem!!.numberseven = 0


                winningitem!!.numbereight=""


            }
            if (theextranumbers == 1) {


                winningitem!!.numberone = Integer.parseInt(binding.numberone.text)
                winningitem!!.numbertwo = Integer.parseInt(binding.numbertwo.text)
                winningitem!!.numberthree = Integer.parseInt(binding.numberthree.text)
                winningitem!!.numberfour = Integer.parseInt(binding.numberfour.text)
                winningitem!!.numberfive = Integer.parseInt(binding.numberfive.text)
                winningitem!!.numbersix = Integer.parseInt(binding.numbersix.text)

                winningitem!!.numberseven = Integer.parseInt(binding.numberseven.text)


                winningitem!!.numbereight=""


            }
            if (theextranumbers == 2) {

                winningitem!!.numberone = Integer.parseInt(binding.numberone.text)
                winningitem!!.numbertwo = Integer.parseInt(binding.numbertwo.text)
                winningitem!!.numberthree = Integer.parseInt(binding.numberthree.text)
                winningitem!!.numberfour = Integer.parseInt(binding.numberfour.text)
                winningitem!!.numberfive = Integer.parseInt(binding.numberfive.text)
                winningitem!!.numbersix = Integer.parseInt(binding.numbersix.text)
                winningitem!!.numberseven = Integer.parseInt(binding.numberseven.text)
                // Only the six-and-two layout keeps an eighth value, taken as text rather than
                // parsed as a number.
                winningitem!!.numbereight=binding.numbereight.text.toString()
            }
        }
        if (thenormalnumbers == 7) {
            Log.e("LottoWorldApp", "Normal 7 called")
            if (theextranumbers == 0) {
                binding.numbersix.setBackgroundTintList(null)
                binding.numberseven.setBackgroundTintList(null)

                winningitem!!.numberone = Integer.parseInt(binding.numberone.text)
                winningitem!!.numbertwo = Integer.parseInt(binding.numbertwo.text)
                winningitem!!.numberthree = Integer.parseInt(binding.numberthree.text)
                winningitem!!.numberfour = Integer.parseInt(binding.numberfour.text)
                winningitem!!.numberfive = Integer.parseInt(binding.numberfive.text)
                winningitem!!.numbersix = Integer.parseInt(binding.numbersix.text)
                winningitem!!.numberseven = Integer.parseInt(binding.numberseven.text)
                winningitem!!.numbereight=""

            }
        }

        // Count combinations that are not listed skip all the parsing above, so the row still
        // reaches the database with its previous numbers: the loaded ones when editing, or those
        // of a fresh WinningNumberItems when new.
        when(isnew){
            0 ->{
                // Both branches set the time to actualtime and favourite to 0, so an edited row
                // also gets favourite 0.
                winningitem!!.thetime = actualtime
                winningitem!!.favourite = 0
                database!!.addWinningItem(winningitem!!)
                val input = winningitem!!.thetime
                Log.e("LottoWorldApp", "Saved time is " + FileDateUtil.getModifiedDate(input, context))
            }
            1 ->{
                winningitem!!.thetime = actualtime
                winningitem!!.favourite = 0

                database!!.updateWinningItem(winningitem!!)
            }
        }


        // finish runs for any isnew value, including one that matches neither branch and so writes
        // nothing.
        this.finish()
    }


    //sets the tickerviews visible and gone
    fun setFields(thenormalnumbers: Int, theextranumbers: Int){

        // Only hides tickers and clears tints and never sets text, so it can follow checkFields
        // without undoing it. Counts outside the listed combinations leave the layout as inflated.
        if (thenormalnumbers == 5) {
            if (theextranumbers == 0) {
                binding.numbereight.setVisibility(View.GONE)
                binding.numberseven.setVisibility(View.GONE)
                binding.numbersix.setVisibility(View.GONE)




            }
            if (theextranumbers == 1) {
                binding.numbereight.setVisibility(View.GONE)
                binding.numberseven.setVisibility(View.GONE)


            }
            if (theextranumbers == 2) {
                binding.numbereight.setVisibility(View.GONE)

            }
        }
        if (thenormalnumbers == 6) {
            if (theextranumbers == 0) {
                binding.numbersix.setBackgroundTintList(null)
                binding.numberseven.setVisibility(View.GONE)
                binding.numbereight.setVisibility(View.GONE)


            }
            if (theextranumbers == 1) {
                binding.numbersix.setBackgroundTintList(null)
                binding.numbereight.setVisibility(View.GONE)

            }
            if (theextranumbers == 2) {
                binding.numbersix.setBackgroundTintList(null)

            }
        }
        if (thenormalnumbers == 7) {
            Log.e("LottoWorldApp", "Normal 7 called")
            if (theextranumbers == 0) {
                binding.numbersix.setBackgroundTintList(null)
                binding.numberseven.setBackgroundTintList(null)
                binding.numbereight.setVisibility(View.GONE)


            }
        }
    }

    /**
     * Builds the confirmation with the default dialog theme, unlike the other dialogs on this
     * screen.
     */
    private fun showDeleteDialog() {
        val builder = AlertDialog.Builder(context)

        builder.setTitle(getString(R.string.delete))
            .setMessage(getString(R.string.delete_entry_summary))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        builder.setPositiveButton(R.string.yes) { dial, id ->

            try {

                // The delete runs on AsyncTask's background executor, so the try covers only
                // handing the task over, not an exception thrown inside the task.
                AsyncTask.execute {
                    database?.deleteWinningItemByID(editid)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
              // finally closes the screen at once, without waiting for the background delete to
              // complete.
              this.finish()

            }
        }
        // Cancelling leaves the row untouched and keeps the screen open.
        builder.setNegativeButton(resources.getString(R.string.no)) {
                dial, id -> dial?.cancel() }
        val alert = builder.create()
        alert.show()
    }

    //DELETE ALL LOTTOITEMS FROM FRAGMENT
    private fun showDeleteDialogAllItems() {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogThemeMaterialDark)
        builder.setTitle(R.string.delete)
            .setMessage(R.string.are_you_sure)
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)

        builder.setPositiveButton(R.string.yes) { dialog, which ->

            val data1 = Intent()
            // Passes fragid to deleteAllLottoItemsByFragmemtID on the main thread, unlike the
            // single-row delete, and the screen stays open afterwards.
            database!!.deleteAllLottoItemsByFragmemtID(fragid)
            dialog.dismiss()
        }
        builder.setNegativeButton(resources.getString(R.string.no)) {
                dial, id -> dial?.cancel() }
        val alert = builder.create()
        alert.show()
    }


















}
