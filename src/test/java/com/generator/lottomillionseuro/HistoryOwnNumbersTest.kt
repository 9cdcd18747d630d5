/*
 * Exercises ShowHistoryActivity, MainActivityOwnNumbers and ActivityAddEditOwnNumbers under
 * Robolectric. Each is reached either by popping the intent that a button of the running activity
 * started or straight from an intent carrying the extras it reads. Rows enter LottoDatabase
 * through the UI or through addlottoItem. They are read back through RecyclerView adapters, the
 * statistics dialog's OccurencesModelAdapter and database counts. Dialog buttons are pressed on
 * ShadowDialog's latest dialog, and each UI step idles the main looper for 300 ms so posted work
 * has run before the next check.
 */
package com.generator.lottomillionseuro

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.generator.lottomillionseuro.adapter.OccurencesModelAdapter
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.generator.lottomillionseuro.ownnumbers.ActivityAddEditOwnNumbers
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.google.android.ump.UserMessagingPlatform
import com.robinhood.ticker.TickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** History (job 4) and own numbers (job 5), reached from the lottery screen of the started app. */
@RunWith(RobolectricTestRunner::class)
class HistoryOwnNumbersTest {
    /**
     * Both are getters, so every access fetches the application and opens a new LottoDatabase
     * rather than keeping one instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = LottoDatabase(app)

    @Before
    fun reset() {
        BillingClient.resetStandIn()
        UserMessagingPlatform.getConsentInformation(app).reset()
    }

    private fun idle() = ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); idle() }
    private fun dialog() = ShadowDialog.getLatestDialog()
    /**
     * Presses the positive button of the newest dialog. This throws ClassCastException if that
     * dialog is not an AppCompat AlertDialog.
     */
    private fun yes() { (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle() }
    private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerview)
    private fun ticker(v: View, id: Int) = v.findViewById<TickerView>(id).text
    /**
     * nextStartedActivity removes intents one at a time, oldest first, so calls must follow the
     * order in which activities were started. The assertion checks that the popped intent targets
     * cls.
     */
    private fun <T : Activity> start(a: Activity, cls: Class<T>): T {
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }
    /**
     * Maps each number to its count in the open statistics dialog. If a number appeared twice in
     * the data set, the later count would win.
     */
    private fun occurrences() = (dialog().findViewById<RecyclerView>(R.id.recyclerview).adapter as OccurencesModelAdapter)
        .dataSet!!.associate { it.id to it.numbercount }
    private fun mainScreen() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun enterNumbers(a: Activity, numbers: String) {
        click(a, R.id.addnumbers)
        // append goes through the field's input filters just as typing does, which
        // ownNumberInputIsChecked relies on.
        dialog().findViewById<TextView>(R.id.input).append(numbers) // as typed
        yes()
    }

    @Test
    fun historyListsGeneratedRowsAndDeletesAll() {
        val main = mainScreen()
        click(main, R.id.btngenerate)
        // Fragment id 0 is where the screen shown at start stores its rows, and one tap there
        // stores 5 rows.
        val stored = db.getAllLottoItemsByFragmentID(0)
        assertEquals(5, stored.size)

        click(main, R.id.btnhistory)
        val history = start(main, ShowHistoryActivity::class.java)
        val list = rows(history)
        assertEquals(5, list.adapter!!.itemCount)
        // The first history row shows the first stored row's numberone, so the history keeps
        // storage order.
        assertEquals(stored[0].numberone.toString(), ticker(list.getChildAt(0), R.id.txtmegam41))

        // A free user gets the pro-only dialog instead of printing.
        history.onOptionsItemSelected(RoboMenuItem(R.id.action_print)) // free user: pro-only dialog
        assertEquals(app.getString(R.string.pro_version_only_summary),
            dialog().findViewById<TextView>(android.R.id.message).text.toString())
        dialog().dismiss()

        history.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        yes()
        assertEquals(0, db.getLottoItemsCountbyFragmentID(0))
        assertEquals(0, rows(history).adapter!!.itemCount)
    }

    /**
     * Adds a fixed-shape row for fragment frag. n needs at least six values, or n[5] throws.
     */
    private fun row(frag: Int, vararg n: Int) =
        db.addlottoItem(LottoNumberItems(frag, 6, 0, 1L, 0, n[0], n[1], n[2], n[3], n[4], n[5], 0, ""))
    /**
     * Extras for fragment 0 with six numbers up to 49 and no extra number, the same shape as the
     * rows added by row.
     */
    private fun historyIntent() = Intent(app, ShowHistoryActivity::class.java).putExtra("thefragid", 0)
        .putExtra("thenormalnumber", 6).putExtra("theextranumber", 0)
        .putExtra("thenormalnumberrange", 49).putExtra("theextranumberrange", 0)

    @Test
    @Config(qualifiers = "w320dp-h250dp") // a short screen, so that the list scrolls and loads its further pages
    fun historyLoadsFurtherPagesAlsoAfterReturning() {
        // numberone runs from 1 to 25, so the final order and completeness can be checked.
        for (i in 1..25) row(0, i, 2, 3, 4, 5, 6)
        val controller = Robolectric.buildActivity(ShowHistoryActivity::class.java, historyIntent()).setup()
        idle()
        // Ten 300 px scrolls, idling after each, so every page load set off by scrolling runs
        // before the next scroll.
        fun scrollDown() = repeat(10) { rows(controller.get()).scrollBy(0, 300); idle() }
        scrollDown()
        controller.pause().resume() // e.g. back from the share chooser: the list reloads its first page
        idle()
        scrollDown()
        // The adapter must hold each of the 25 rows exactly once in storage order. A page loaded
        // twice after the reload, or a page never loaded, changes this list.
        assertEquals((1..25).toList(), controller.get().mAdapter.getDataSet()!!.map { it.numberone })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone whose screen holds the first page without scrolling
    fun historyReachesEveryRowWhenTheyFitOnTheScreen() {
        // Deleting first makes each round start empty. The adapter must reach the full count even
        // though no scroll ever asks for another page.
        for (count in listOf(15, 25)) {
            db.deleteAllLottoItemsByFragmemtID(0)
            for (i in 1..count) row(0, i, 2, 3, 4, 5, 6)
            val history = Robolectric.buildActivity(ShowHistoryActivity::class.java, historyIntent()).setup().get()
            idle()
            assertEquals(db.getLottoItemsCountbyFragmentID(0), history.mAdapter.getDataSet()!!.size)
        }
    }

    @Test
    fun historyStatisticsCountsEachNumber() {
        // The fragment 2 row is left out because the intent asks for fragment 0. Number 1 is in
        // three fragment 0 rows, giving 3; numbers 2 and 3 are in two, giving 2; all others appear
        // once.
        row(0, 1, 2, 3, 4, 5, 6); row(0, 1, 2, 3, 7, 8, 9); row(0, 1, 10, 11, 12, 13, 49); row(2, 1, 2, 3, 4, 5, 6)
        val history = Robolectric.buildActivity(ShowHistoryActivity::class.java, historyIntent()).setup().get()
        idle()
        click(history, R.id.statsbutton)

        assertEquals(mapOf(1 to 3, 2 to 2, 3 to 2) + listOf(4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 49).associateWith { 1 },
            occurrences())
        val list = dialog().findViewById<RecyclerView>(R.id.recyclerview)
        // The dialog's list is not laid out by itself here, so it is measured and laid out by hand
        // to get child views to read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("1", ticker(list.getChildAt(0), R.id.txtmegam41))
        assertEquals("3 times out of 3 generated numbers = 100 %",
            list.getChildAt(0).findViewById<TextView>(R.id.occurences).text.toString())
    }

    @Test
    fun ownTicketIsAddedEditedAndDeleted() {
        val main = mainScreen()
        click(main, R.id.ownnumbers)
        val ownController = Robolectric.buildActivity(MainActivityOwnNumbers::class.java, shadowOf(main).nextStartedActivity).setup()
        val own = ownController.get()
        idle()
        // Pausing and resuming the list activity reloads its rows, as happens on returning from
        // the add or edit screen, which Robolectric does not do on its own.
        fun backToList() { ownController.pause().resume(); idle() }

        click(own, R.id.fab)
        val add = start(own, ActivityAddEditOwnNumbers::class.java)
        enterNumbers(add, "3,14,15,26,35,49")
        // editdate opens a DatePickerDialog. Its updateDate takes a zero-based month.
        click(add, R.id.editdate)
        (dialog() as DatePickerDialog).apply { updateDate(2024, 0, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        idle()
        click(add, R.id.savebutton)
        // A valid save finishes the add activity.
        assertTrue(add.isFinishing)
        backToList()
        var row = rows(own).getChildAt(0)
        assertEquals(1, rows(own).adapter!!.itemCount)
        assertEquals("15.01.2024", row.findViewById<TextView>(R.id.thedate).text.toString())
        assertEquals("49", ticker(row, R.id.txtmegam46))
        click(own, R.id.statsbutton)
        assertEquals(listOf(3, 14, 15, 26, 35, 49).associateWith { 1 }, occurrences())
        dialog().dismiss()

        // Tapping a stored row opens the same activity in edit mode, preloaded with that row's
        // numbers.
        row.findViewById<View>(R.id.onClickItem).performClick()
        val edit = start(own, ActivityAddEditOwnNumbers::class.java)
        assertEquals("3", edit.findViewById<TickerView>(R.id.numberone).text)
        enterNumbers(edit, "7,8,9,10,11,12")
        click(edit, R.id.savebutton)
        backToList()
        row = rows(own).getChildAt(0)
        assertEquals(1, rows(own).adapter!!.itemCount)
        assertEquals("7", ticker(row, R.id.txtmegam41))
        // Editing the numbers keeps the chosen date.
        assertEquals("15.01.2024", row.findViewById<TextView>(R.id.thedate).text.toString())

        row.findViewById<View>(R.id.onClickItem).performClick()
        val del = start(own, ActivityAddEditOwnNumbers::class.java)
        assertTrue(del.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_delete).isVisible)
        assertTrue(del.onOptionsItemSelected(RoboMenuItem(R.id.action_delete)))
        yes()
        assertTrue(del.isFinishing)
        // Polls up to 250 times at 20 ms, about 5 s, while the row is still counted. The loop does
        // not fail on timeout; the itemCount assertion below does.
        for (i in 0 until 250) if (db.getWinningItemsCountbyFragmentID(0) > 0) Thread.sleep(20) // deleted in the background
        backToList()
        assertEquals(0, rows(own).adapter!!.itemCount)
    }

    @Test
    fun ownNumberInputIsChecked() {
        // With neworedit 0 the activity opens empty, and the delete entry stays hidden.
        val intent = Intent(app, ActivityAddEditOwnNumbers::class.java).putExtra("thefragid", 0)
            .putExtra("thenormalnumber", 6).putExtra("theextranumber", 0).putExtra("neworedit", 0)
        val add = Robolectric.buildActivity(ActivityAddEditOwnNumbers::class.java, intent).setup().get()
        idle()
        assertFalse(add.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_delete).isVisible)

        click(add, R.id.addnumbers) // the instruction reads on the dark dialog; the field takes only digits and commas
        // Resolves the dialog theme's colorBackground. A contrast ratio above 4.5 is the WCAG AA
        // level for normal text.
        val background = TypedValue().also { dialog().context.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        assertTrue(ColorUtils.calculateContrast(dialog().findViewById<TextView>(R.id.description).currentTextColor, background) > 4.5)
        // The spaces and the letter are dropped by the field, leaving "5,9,14".
        dialog().findViewById<TextView>(R.id.input).apply { append("5, 9, 14x"); assertEquals("5,9,14", text.toString()) }
        dialog().dismiss()
        click(add, R.id.savebutton) // nothing entered
        assertEquals(app.getString(R.string.no_numbers_were_entered), ShadowToast.getTextOfLatestToast())
        // Three numbers for a six-number lottery are rejected with a toast, and numberone stays
        // empty.
        enterNumbers(add, "1,2,3") // fewer numbers than the lottery draws
        assertEquals(app.getString(R.string.input_correct_numbers), ShadowToast.getTextOfLatestToast())
        assertNull(add.findViewById<TickerView>(R.id.numberone).text)
        // The empty value between two commas makes the input invalid too.
        enterNumbers(add, "1,2,,3,4,5,6") // a comma typed twice
        assertNull(add.findViewById<TickerView>(R.id.numberone).text)
        click(add, R.id.savebutton)
        assertFalse(add.isFinishing)
        // None of the rejected inputs reached the database.
        assertEquals(0, db.getWinningItemsCountbyFragmentID(0))
    }
}
