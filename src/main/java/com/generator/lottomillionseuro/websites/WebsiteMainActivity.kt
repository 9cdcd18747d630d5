/*
 * Shows the websites stored in LottoDatabase as a RecyclerView list, with search from the action
 * bar, swipe-to-delete with an undo action, and a button that opens the edit screen in add mode.
 * onCreate creates the database, Prefs and list. onResume, closing the search and clearing the
 * query all call loadByDateorAll, which builds a fresh WebsitesAdapter from the full table each
 * time. Typing a query swaps the adapter's data for searchAllWebsites results. A swipe removes the
 * row from the adapter at once and passes the removed model and this activity to a snackbar
 * callback, while the snackbar's cancel action puts the model back at its old position.
 */
package com.generator.lottomillionseuro.websites

import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.ActivityWebsiteMainBinding
import com.generator.lottomillionseuro.models.WebsiteModel
import com.generator.lottomillionseuro.utils.ConnectionDetector
import com.generator.lottomillionseuro.utils.DayNightTools
import com.generator.lottomillionseuro.utils.Prefs
import com.generator.lottomillionseuro.websites.adapter.WebsitesAdapter
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator

import java.time.LocalDate
import java.util.ArrayList

class WebsiteMainActivity : AppCompatActivity() {
    /**
     * View binding inflated in onCreate; its root becomes the content view and its toolbar becomes
     * the support action bar.
     */
    private lateinit var activityWebsiteMainBinding: ActivityWebsiteMainBinding
    /**
     * Set to this at the start of onCreate, before DayNightTools, Prefs and LottoDatabase are
     * built from it.
     */
    lateinit var mContext: Context
    private var actionBar: ActionBar? = null
    var dialog: AlertDialog? = null
    lateinit var mRecyclerView: RecyclerView
    /**
     * Replaced by a new adapter on every loadByDateorAll call. The swipe and undo code reads this
     * field when it runs, so it always acts on the adapter currently shown.
     */
    private lateinit var mAdapter: WebsitesAdapter
    var isInternetPresent = false
    var cd: ConnectionDetector? = null
    lateinit var model: WebsiteModel
    private var mIsBackgroundWhite = false
    private var adViewbanner: AdView? = null
    private var toolbar: Toolbar? = null
    var searchView: SearchView? = null
    private var menu: Menu? = null
    private var view: View? = null
    private lateinit var dayNightTools: DayNightTools
    lateinit var lottoDatabase: LottoDatabase
    private lateinit var prefs: Prefs
    /**
     * Kept across recreation through the "theuserid" key in onSaveInstanceState and onCreate.
     */
    private var userid = 0
    var count = 0
    var writebackupffile: Uri? = null
    var importbackupfile: Uri? = null

    private var loadall = true
    private var mDate: LocalDate? = null
    private var mSelectedDate: LocalDate? = null
    private var mDatePickerDialog: DatePickerDialog? = null
    /**
     * Holds the result of the latest non-empty search query, or null when that search failed.
     */
    private var msearchList: ArrayList<WebsiteModel>? = null
    private fun goToDate(date: LocalDate) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because every helper built below takes mContext.
        mContext = this
        dayNightTools = DayNightTools(mContext)
        prefs = Prefs(mContext)
        lottoDatabase = LottoDatabase(mContext)


        // A bundle is only present when the activity is recreated; then the saved user id replaces
        // the default 0.
        if (savedInstanceState != null) {
            userid = savedInstanceState.getInt("theuserid")
        }

        activityWebsiteMainBinding = ActivityWebsiteMainBinding.inflate(layoutInflater)
        val view = activityWebsiteMainBinding.root
        setContentView(view)

        setSupportActionBar(activityWebsiteMainBinding.toolbar)
        actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.setHomeButtonEnabled(true)
        actionBar!!.setTitle(R.string.websites_title)

        val theMessage = getString(R.string.websites_dialoginfo)

        // The info dialog is shown while the Prefs counter is below 3, and the counter goes up by
        // one each time. Starting from 0, it appears on launches 1, 2 and 3 and then never again.
        if (prefs.websitesdialogcount < 3) {
            val the_title_string = resources.getString(R.string.winning_title)
            val themessage_string = resources.getString(R.string.websites_dialoginfo)
            showOKDialog(the_title_string, themessage_string)

            prefs.websitesdialogcount = prefs.websitesdialogcount+1
        }

         Log.d(TAG, "onCreate $mDate")
        // Total row count from the database, used here only for logging.
        count = lottoDatabase.getWebsitesCount()
        Log.e("Carlogbook", "Profile count is $count")

        setSupportActionBar(activityWebsiteMainBinding.toolbar)

        // Initial list setup. It mirrors loadByDateorAll, and the divider added here is what later
        // makes loadByDateorAll treat the list as already set up.
        val adapter = WebsitesAdapter(mContext)
        mAdapter = adapter
        // loadItems returns null when the database query throws, so the adapter can receive null
        // here.
        val myDataset = loadItems()
           adapter.setDataSet(myDataset)
        mRecyclerView = findViewById(R.id.recycler)
        mRecyclerView.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))

        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter

        // Attaches the swipe handler once; loadByDateorAll does not attach it again while a
        // divider decoration exists.
        itemtouch()


        // The row's adapter position is sent under the "websiteid" extra. For example, tapping the
        // third row sends 2.
        mAdapter.setOnItemClickListener({ view, position, viewType ->
            val intent: Intent = Intent(view.context, ActivityShowWebsite::class.java)
            .putExtra("websiteid", position)
            startActivity(intent)

            })
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so on first start the list is loaded a second
        // time; the check prevents a reload before onCreate has set up the adapter.
        if (::mAdapter.isInitialized) {
            loadall = true
            loadByDateorAll(null)
        }
        Log.e(TAG, "onResume $mDate")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d(TAG, "onSaveInstanceState $mDate")

        outState.putInt("theuserid", userid)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_website_main, menu)


        // item and searchMenuItem refer to the same menu entry; item is used for collapsing and
        // for the visibility exception.
        val item = menu.findItem(R.id.action_search)
        val searchMenuItem = menu.findItem(R.id.action_search)
        searchView = searchMenuItem.actionView as SearchView


        // The view is expanded here only to set it up; onActionViewCollapsed at the end of this
        // method returns it to its collapsed icon.
        searchView!!.setIconified(false)
        searchView!!.queryHint = getString(R.string.search_hint)
        searchView!!.setOnQueryTextFocusChangeListener(
                View.OnFocusChangeListener { v, hasFocus ->
                    // collapse the search field and clear the query once it loses focus
                    if (!hasFocus) {
                        item!!.collapseActionView()
                        searchView!!.setQuery("", false)
                    }
                })
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                Log.e(
                        "LottoWorldApp",
                        " the query is " + query
                )
                // An empty query, for example after deleting the last character, restores the full
                // list instead of running a search.
                if (query.isEmpty()) {
                    loadall = true
                    loadByDateorAll(null)
                } else {
                    // searchItems returns null on a database or null-pointer error, and that null
                    // is passed on to the adapter.
                    msearchList = searchItems(query)
                    if (msearchList != null) {
                        Log.e(
                                "LottoWorldApp",
                                " list size is " + msearchList!!.size
                        )
                        mAdapter.setDataSet(msearchList)
                    } else {
                        mAdapter.setDataSet(null)
                    }
                }
                // Returning true marks the text change as handled by this listener.
                return true
            }

            // Submitting does nothing extra, because filtering already happens on every text
            // change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }
        })
        // When search opens, every other menu entry is hidden so the search field has room.
        searchView!!.setOnSearchClickListener {
            setItemsVisibility(
                    menu,
                    item,
                    false
            )
        }
        // On close, the other menu entries return and the unfiltered list is reloaded.
        searchView!!.setOnCloseListener {
            setItemsVisibility(
                    menu,
                    item,
                    true
            )
            Log.e("Carlogbook", " Closing search")
            loadall = true
            loadByDateorAll(null)
            // Returning false lets SearchView keep its default close behaviour of clearing and
            // collapsing the field.
            false
        }
        searchView!!.onActionViewCollapsed()
        return true
    }

    /**
     * Sets visibility on every item except exception. The comparison is by reference, so only that
     * exact MenuItem object is skipped.
     */
    private fun setItemsVisibility(menu: Menu, exception: MenuItem, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item !== exception) item.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow just finishes this activity.
            android.R.id.home -> {
                finish()
            }
            R.id.nav_moreapps -> {
                // Tries the store app's market: scheme first; if no app can handle it,
                // ActivityNotFoundException switches to the same search as a web URL.
                try {
                    val playstoreIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio"))
                    startActivity(playstoreIntent)
                } catch (anfe: ActivityNotFoundException) {
                    val browserIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:Example Studio")
                    )
                    startActivity(browserIntent)
                }
                return true
            }
            else -> {}
        }
        // Unhandled items fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs the database text search. SQLiteException and NullPointerException are logged and
     * turned into a null result, so callers must accept null.
     */
    private fun searchItems(searchtext: String): ArrayList<WebsiteModel>? {
        var mfuelingList: ArrayList<WebsiteModel>? = null
        return try {
            mfuelingList = lottoDatabase.searchAllWebsites(searchtext)
            mfuelingList
        } catch (sqle: SQLiteException) {
            sqle.printStackTrace()
            Log.e(TAG, "Content cannot be prepared probably a DB issue.", sqle)
            null
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
            Log.e(TAG, "Nullpointer error in search websites", npe)
            null
        }
    }



    /**
     * Loads every website row. On SQLiteException the list stays null and is returned as null; any
     * exception from the size log is swallowed so it cannot hide a loaded list.
     */
    private fun loadItems(): ArrayList<WebsiteModel>? {
        var mfuelingList: ArrayList<WebsiteModel>? = null

        try {
            mfuelingList = lottoDatabase.getAllWebsites()
            try {
                Log.e("Carlogbook", " Profile count is " + mfuelingList.size)
            } catch (npe: Exception) {
            }
        } catch (sqle: SQLiteException) {
            Log.e(TAG, "Content cannot be prepared probably a DB issue.", sqle)
        }
        return mfuelingList
    }

    /**
     * Public way to trigger the same full reload that onResume uses.
     */
    fun loadfromActivity() {
        loadall = true
        loadByDateorAll(null)
    }


    /**
     * Builds a new adapter filled with every row from loadItems and attaches it, instead of
     * updating the old adapter in place. The date argument is not read in the body.
     */
    fun loadByDateorAll(theDate: LocalDate?) {
        val adapter = WebsitesAdapter(mContext)
        mAdapter = adapter
        adapter.setDataSet(loadItems())
        mRecyclerView = findViewById(R.id.recycler)
        // A divider count of 0 means no earlier setup has run on this RecyclerView. Without this
        // check, each reload would stack another divider and attach another swipe helper, so one
        // swipe would be handled more than once.
        val firstSetup = mRecyclerView.itemDecorationCount == 0
        if (firstSetup) mRecyclerView.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        // A new LinearLayoutManager is set on every reload.
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter

        if (firstSetup) itemtouch()


        // The click listener belongs to the adapter, so each new adapter needs it again.
        mAdapter.setOnItemClickListener({ view, position, viewType ->
            val intent: Intent = Intent(view.context, ActivityShowWebsite::class.java)
                .putExtra("websiteid", position)
            startActivity(intent)

        })
    }

    override fun onPause() {
        super.onPause()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
    }

    /**
     * Takes a View so it can act as a click handler. It starts ActivityEditWebsite with startmode
     * "addwebsite".
     */
    fun onFabClicked(view: View?) {
        val intent = Intent(mContext, ActivityEditWebsite::class.java)
        intent.putExtra("startmode", "addwebsite")
        mContext.startActivity(intent)
    }


        /**
         * The draws-system-bar-backgrounds flag is needed for statusBarColor to take effect, and
         * the translucent-status flag is cleared because it would otherwise replace the chosen
         * color.
         */
        fun setStatusBarColor(color: Int)
        {
            val win = window
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            win.statusBarColor = color
        }
        /**
         * Builds an ItemTouchHelper callback with no drag directions and swipe in both directions,
         * then attaches it to mRecyclerView. mRecyclerView must therefore already be assigned when
         * this runs.
         */
        fun itemtouch() {

            val simpleItemTouchCallback: ItemTouchHelper.SimpleCallback =
                object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                ) {
                    override fun onMove(
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder
                    ): Boolean {
                        // Drag is disabled (drag flags 0), so moves are never accepted.
                        return false
                    }

                    override fun onChildDraw(
                        c: Canvas,
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        dX: Float,
                        dY: Float,
                        actionState: Int,
                        isCurrentlyActive: Boolean
                    ) {
                        // Paints the same background color, delete icon and white delete label
                        // under the row for both swipe directions, before the default drawing
                        // moves the row by dX.
                        RecyclerViewSwipeDecorator.Builder(
                                c, recyclerView, viewHolder, dX,
                                dY, actionState, isCurrentlyActive
                        )
                                .addSwipeLeftBackgroundColor(
                                        ContextCompat.getColor(
                                                mContext,
                                                R.color.recycler_view_item_swipe_right_background
                                        )
                                )
                                .addSwipeLeftActionIcon(R.drawable.ic_delete_white_24dp)
                                .addSwipeRightBackgroundColor(
                                        ContextCompat.getColor(
                                                mContext,
                                                R.color.recycler_view_item_swipe_right_background
                                        )
                                )
                                .addSwipeRightActionIcon(R.drawable.ic_delete_white_24dp)
                                .addSwipeRightLabel(getString(R.string.delete))
                                .setSwipeRightLabelColor(Color.WHITE)
                                .addSwipeLeftLabel(getString(R.string.delete))
                                .setSwipeLeftLabelColor(Color.WHITE)
                                .create()
                                .decorate()
                        // The default drawing applies the swipe offset to the row itself; without
                        // it the row would not follow the finger.
                        super.onChildDraw(
                                c,
                                recyclerView,
                                viewHolder,
                                dX,
                                dY,
                                actionState,
                                isCurrentlyActive
                        )
                    }

                    // Removes the swiped row first, then builds a direction-specific snackbar
                    // offering to undo.
                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        try {
                            // the item is removed before the direction is checked
                            val position = viewHolder.adapterPosition
                            // removeItem returns the removed model, which both the snackbar
                            // callback and the undo action keep.
                            val model = mAdapter.removeItem(position)
                            // The LEFT and RIGHT branches build identical snackbars and differ
                            // only in the callback class they attach.
                            when (direction) {
                                ItemTouchHelper.LEFT -> {
                                    val snackbar = Snackbar
                                            .make(
                                                    viewHolder.itemView,
                                                    resources.getString(R.string.item_deleted_title),
                                                    BaseTransientBottomBar.LENGTH_LONG
                                            )
                                    snackbar.setActionTextColor(Color.YELLOW)
                                    val snackbarView = snackbar.view

                                    snackbarView.setBackgroundColor(
                                            ContextCompat.getColor(
                                                    mContext,
                                                    R.color.bloodred
                                            )
                                    )


                                    // Finds the snackbar's own message view so its text can be
                                    // white on the red background.
                                    val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
                                    textView.setTextColor(Color.WHITE)
                                    // The callback gets the removed model and this activity. What
                                    // happens when the snackbar closes is decided by that callback
                                    // class.
                                    snackbar.addCallback(WebsiteMainActivitySwipedLeftSnackbarCallback(model, this@WebsiteMainActivity))

                                    // Cancel puts the same model back at its old adapter position;
                                    // any failure is only logged.
                                    snackbar.setAction(android.R.string.cancel) {
                                        try {
                                            mAdapter.addItem(model, position)
                                        } catch (e: Exception) {
                                            Log.e("LottoWorldApp", e.message.toString())
                                        }
                                    }

                                    snackbar.show()
                                }

                                ItemTouchHelper.RIGHT -> {
                                    val snackbar = Snackbar
                                            .make(
                                                    viewHolder.itemView,
                                                    resources.getString(R.string.item_deleted_title),
                                                    BaseTransientBottomBar.LENGTH_LONG
                                            )
                                    // Same styling as the left-swipe snackbar: yellow action text
                                    // and a red background.
                                    snackbar.setActionTextColor(Color.YELLOW)
                                    val snackbarView = snackbar.view
                                    snackbarView.setBackgroundColor(
                                            ContextCompat.getColor(
                                                    mContext,
                                                    R.color.bloodred
                                            )
                                    )
                                    val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
                                    textView.setTextColor(Color.WHITE)
                                    // Right swipes use their own callback class with the same
                                    // arguments as left swipes.
                                    snackbar.addCallback(WebsiteMainActivitySwipedRightSnackbarCallback(model, this@WebsiteMainActivity))

                                    // The right-swipe undo also reinserts the model at the
                                    // position captured before removal.
                                    snackbar.setAction(android.R.string.cancel) {
                                        try {
                                            mAdapter.addItem(model, position)
                                        } catch (e: Exception) {
                                            Log.e("LottoWorldApp", e.message.toString())
                                        }
                                    }

                                    snackbar.show()

                                }
                            }


                        } catch (e: Exception) {
                            // Any failure while removing or building the snackbar is logged and
                            // not rethrown, so the swipe never crashes the activity.
                            Log.e("LottoWorldApp", e.message.toString())


                        }
                    }
                }


            // The helper is tied to the current mRecyclerView; later adapters swapped into the
            // same RecyclerView keep using it.
            val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
            itemTouchHelper.attachToRecyclerView(mRecyclerView)
        }

    /**
     * Shows a non-cancelable dialog, so it can be closed only with the OK button. The created
     * dialog is kept in a local variable, not in the dialog field.
     */
    fun showOKDialog(theTitle: String, theMessage: String) {
        val builder =
            AlertDialog.Builder(mContext, R.style.AlertDialogThemeMaterialDark)
        builder.setTitle(theTitle)
            .setMessage(theMessage)
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        builder.setPositiveButton(mContext.getString(R.string.string_ok)) { dialog, _ -> dialog.dismiss() }

        val dialog = builder.create()
        dialog.show()
    }

    companion object {
        private const val KEY_DATE_SERIALIZABLE = "DATE"
        private const val KEY_DATA_SET_PARCELABLE = "DATA SET"
        private const val KEY_RELOAD_BOOLEAN = "RELOAD"
        /**
         * Log tag used by onCreate, onResume, onSaveInstanceState and the database error logs in
         * this activity.
         */
        const val TAG = "ProfileFragment"
        private const val REQUEST_CODE_SIGN_IN = 92
        private const val BACKUP_WRITE_REQUEST_CODE = 9505
        private const val RESTORE_IMPORT_REQUEST_CODE = 9506
        private const val PRODUCT_ID_BOUGHT = "item_1_bought"

        const val PERMISSION_ACTIVATE_BACKUP = 29
        const val PERMISSION_OPEN_EXPORT_ACTIVITY = 35
    }
}
