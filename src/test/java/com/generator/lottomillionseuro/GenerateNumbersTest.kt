/*
 * Drives MainActivity under Robolectric by picking a screen with the lottospinner, tapping
 * btngenerate and running the main looper, then judges the screen with faults. faults reads the
 * screen's five "param" arguments and checks three things: that the visible TickerView rows fit
 * those counts and ranges, that the newest rows in LottoDatabase for the screen's id match them,
 * and that the screen's private soundPool played R.raw.ballrol. Billing and consent state is reset
 * around each test, so one test's purchase or consent status does not reach the next.
 */
package com.generator.lottomillionseuro

import android.media.SoundPool
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.favorites.FavoritesActivity
import com.generator.lottomillionseuro.fragments.ElGordoFragment
import com.generator.lottomillionseuro.fragments.LotoArgentinaFragment
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.robinhood.ticker.TickerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Job 3: btngenerate on the lottery screens draws the numbers, plays the ball sound and stores the rows. */
@RunWith(RobolectricTestRunner::class)
class GenerateNumbersTest {
    /**
     * The Robolectric application, used to open LottoDatabase and Prefs and to read strings.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Running both before and after each test means every test starts from reset billing and
     * consent state and leaves none behind.
     */
    @Before @After
    fun resetStandIns() {
        BillingClient.resetStandIn()
        UserMessagingPlatform.getConsentInformation(app).reset()
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned MainActivity
     * already shows its first screen.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun choose(activity: MainActivity, position: Int): Fragment {
        // Selecting a position posts the fragment change. Idling the main looper runs it before
        // the container is read, and the !! fails the test if the container holds no fragment.
        activity.findViewById<Spinner>(R.id.lottospinner).setSelection(position)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.container)!!
    }

    private fun generate(screen: Fragment) {
        screen.requireView().findViewById<View>(R.id.btngenerate).performClick()
        // Advances the looper clock by 200 ms, running tasks posted by the click that fall due in
        // that time. Anything scheduled later stays queued.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
    }

    /**
     * Depth-first walk that collects every view of the given type, starting with v itself. A view
     * that matches is not searched further, so matches nested inside it are not returned.
     */
    private fun <T : View> views(v: View, type: Class<T>): List<T> = when {
        type.isInstance(v) -> listOf(type.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { views(v.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Shown fields of each row of the screen (hidden ones left out). */
    private fun rows(screen: Fragment) = views(screen.requireView(), TableRow::class.java).map { row ->
        views(row, TickerView::class.java).filter { it.visibility == View.VISIBLE }.map { it.text?.toString().orEmpty() }
    }

    /** What is wrong after [generations] taps: shown rows (filled, in range, no repeats), stored rows, ball sound. */
    private fun faults(screen: Fragment, generations: Int = 1): List<String> {
        // Reads param1 to param5 as id, normal count, extra count, normal top and extra top. A
        // missing argument fails on !!, and a non-numeric one throws NumberFormatException.
        val (id, normals, extras, normalRange, extraRange) = (1..5).map { screen.requireArguments().getString("param$it")!!.toInt() }
        // Loto Argentina's numbers (00-45) and El Gordo's key number (0-9) start at 0, as those games do
        val lowNormal = if (screen is LotoArgentinaFragment) 0 else 1
        // Every other screen's numbers start at 1, so the lower bound is chosen per screen class.
        val lowExtra = if (screen is ElGordoFragment) 0 else 1
        val faults = mutableListOf<String>()
        val shown = rows(screen)
        for (row in shown) {
            // A blank or non-numeric field becomes -1, which lies outside every range, so an empty
            // ticker counts as a fault.
            val n = row.map { it.toIntOrNull() ?: -1 }
            // For example, with normals 5 and a row of 7 shown fields, the first 5 are normal and
            // the last 2 are extra; extra.size must then equal extras.
            val (normal, extra) = n.take(normals) to n.drop(normals)
            if (extra.size != extras || normal.any { it !in lowNormal..normalRange } || extra.any { it !in lowExtra..extraRange } ||
                normal.distinct().size != normal.size || extra.distinct().size != extra.size) faults += "shows $row"
        }
        val stored = LottoDatabase(app).getAllLottoItemsByFragmentID(id)
        // Each tap stores one row per shown table row. After 2 taps on a screen showing 5 rows, 10
        // stored rows are expected.
        if (stored.size != shown.size * generations) faults += "${stored.size} rows stored"
        // Only the newest shown.size stored rows are checked, paired in order with the shown rows,
        // so the storage order must match the display order. Earlier generations are checked by
        // count only.
        stored.takeLast(shown.size).zip(shown).forEach { (s, row) ->
            val saved = listOf(s.numberone, s.numbertwo, s.numberthree, s.numberfour, s.numberfive, s.numbersix, s.numberseven,
                s.numbereight.toIntOrNull() ?: 0).take(row.size).map { it.toString() }
            // saved holds numberone to numberseven plus numbereight (0 when it is not a number),
            // cut to the row's length and compared as text. A thetime of 0 counts as a fault.
            if (saved != row || s.normalnumbers != normals || s.extranumbers != extras || s.thetime == 0L) faults += "stored $saved"
        }
        // getDeclaredField looks only at the fragment's own class, so a soundPool declared in a
        // superclass would throw NoSuchFieldException.
        val pool = screen.javaClass.getDeclaredField("soundPool").apply { isAccessible = true }.get(screen) as SoundPool
        // ShadowSoundPool keeps a record of play calls for sounds loaded from each resource.
        if (!shadowOf(pool).wasResourcePlayed(R.raw.ballrol)) faults += "no ball sound"
        return faults
    }

    @Test
    fun generateOnEurojackpotAndItsFavourite() {
        val activity = start()
        val screen = choose(activity, 2)
        generate(screen)
        // interstitCount goes from 2 after the first tap to 1 after the second.
        assertEquals(2, Prefs(app).interstitCount)
        generate(screen)
        assertEquals(1, Prefs(app).interstitCount) // every second generation shows the interstitial
        // The 2 makes faults expect twice the shown rows in storage.
        assertEquals(emptyList<String>(), faults(screen, 2))

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_fav))
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.favorites
        // Robolectric only records started activities, so the earliest intent the main activity
        // started is built into FavoritesActivity here. Idling then runs its fragment transaction.
        val favorites = Robolectric.buildActivity(FavoritesActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val favourite = favorites.supportFragmentManager.findFragmentById(R.id.container)!!
        generate(favourite)
        // The 3 counts the two earlier generations too. It passes only if the favourite screen
        // stores under the same id as the earlier screen and shows the same number of rows.
        assertEquals(emptyList<String>(), faults(favourite, 3))
    }

    @Test
    fun everySpinnerScreenFillsItsFieldsAndStoresItsRows() {
        val activity = start()
        // Starts at position 1. Each failing position yields one line naming its fragment class,
        // and comparing the joined lines with "" reports them all at once.
        val failures = (1 until activity.findViewById<Spinner>(R.id.lottospinner).adapter.count).mapNotNull { position ->
            val screen = choose(activity, position)
            generate(screen)
            faults(screen).takeIf { it.isNotEmpty() }?.let { "$position ${screen.javaClass.simpleName}: $it" }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    @Test
    fun freeUserWithoutServingAdsGetsTheTrialDialogOnEveryScreen() {
        // With consent REQUIRED and no purchase, each screen should block generating behind the
        // trial dialog.
        UserMessagingPlatform.setStandInConsentStatus(ConsentInformation.ConsentStatus.REQUIRED)
        val activity = start()
        val failures = (1 until activity.findViewById<Spinner>(R.id.lottospinner).adapter.count).mapNotNull { position ->
            val screen = choose(activity, position)
            // Counting the dialogs first shows whether the tap opened a new one, because
            // getLatestDialog may still return a dialog from an earlier position.
            val shown = ShadowDialog.getShownDialogs().size
            generate(screen)
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            // alertTitle is the AppCompat id of an AlertDialog's title view.
            val title = dialog?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text
            dialog?.dismiss()
            val stored = LottoDatabase(app).getLottoItemsCountbyFragmentID(screen.requireArguments().getString("param1")!!.toInt())
            "$position ${screen.javaClass.simpleName}: '$title', $stored stored, ${rows(screen)}".takeIf {
                // A position fails if no new dialog appeared, if the title differs from
                // free_trial_version, if any row was stored, or if any ticker shows text.
                ShadowDialog.getShownDialogs().size == shown || title != app.getString(R.string.free_trial_version) ||
                    stored != 0 || rows(screen).flatten().any { it.isNotEmpty() }
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
