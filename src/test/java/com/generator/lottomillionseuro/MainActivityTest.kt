/*
 * Builds MainActivity under Robolectric and checks the start screen and lottospinner navigation.
 * The spinner has one entry per LottoItemsArray.geteventarray item. Each position after 0 must put
 * its own fragment class into the container, with a lottotitle matching the spinner text.
 * Prefs.fragmentid records the choice so that a new MainActivity selects it again.
 */
package com.generator.lottomillionseuro

import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.generator.lottomillionseuro.fragments.HomeFragment
import com.generator.lottomillionseuro.models.LottoItemsArray
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsHomeLotteryScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lotto World", activity.findViewById<TextView>(R.id.titletext).text.toString())
        assertTrue(activity.supportActionBar!!.isShowing)
        // findViewById returns null when a view is absent, so these checks confirm the drawer, its
        // websites entry and the bottom bar's three entries exist.
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawer_layout) != null)
        assertTrue(activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_websites) != null)
        assertEquals(3, activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.size())
        val spinner = activity.findViewById<Spinner>(R.id.lottospinner)
        assertEquals(LottoItemsArray.geteventarray(activity).size, spinner.adapter.count)
        val home = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(home is HomeFragment)
        assertEquals(activity.getString(R.string.sixfromfourtynine),
            home!!.requireView().findViewById<TextView>(R.id.lottotitle).text.toString())
    }

    @Test
    fun everySpinnerEntryOpensItsOwnLotteryScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.lottospinner)
        val prefs = Prefs(activity)
        val wrong = ArrayList<String>()
        val seen = HashSet<Class<*>>()
        // Position 0 is skipped. Every mismatch is collected so one failure message lists them
        // all.
        for (position in 1 until spinner.adapter.count) {
            spinner.setSelection(position)
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.container)!!
            val title = fragment.requireView().findViewById<TextView>(R.id.lottotitle).text.toString()
            // Position 1 must store fragmentid 0 and any other position p must store p; for
            // example, position 3 must store 3. seen.add returns false for a class already shown,
            // so two positions sharing a fragment class fail.
            if (title != spinner.adapter.getItem(position) || prefs.fragmentid != (if (position == 1) 0 else position) || !seen.add(fragment.javaClass))
                wrong.add("$position ${spinner.adapter.getItem(position)}: ${fragment.javaClass.simpleName} '$title' id ${prefs.fragmentid}")
        }
        assertTrue(wrong.joinToString("\n"), wrong.isEmpty())
        // the chosen lottery comes back at the next start
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The loop ended on the last position, so the new activity must select count - 1.
        assertEquals(spinner.adapter.count - 1, again.findViewById<Spinner>(R.id.lottospinner).selectedItemPosition)
    }
}
