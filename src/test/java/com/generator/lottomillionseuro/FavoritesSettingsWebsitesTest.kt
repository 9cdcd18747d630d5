package com.generator.lottomillionseuro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.favorites.FavoritesActivity
import com.generator.lottomillionseuro.favorites.FavoritesFragment
import com.generator.lottomillionseuro.models.WebsiteModel
import com.generator.lottomillionseuro.fragments.SettingsFragment
import com.generator.lottomillionseuro.utils.NightModeTools
import com.generator.lottomillionseuro.websites.ActivityEditWebsite
import com.generator.lottomillionseuro.websites.ActivityShowWebsite
import com.generator.lottomillionseuro.websites.WebsiteMainActivity
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/** Favourites (star, favourites screen), settings (night mode) and websites (add, open, swipe-delete) from the started app. */
@RunWith(RobolectricTestRunner::class)
class FavoritesSettingsWebsitesTest {
    private val db get() = LottoDatabase(RuntimeEnvironment.getApplication())

    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    private fun snackbarText(a: Activity) = a.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get().also { idle() }
    }

    @Test
    fun starMarksLotteryAndFavouritesScreenListsIt() {
        val main = start()
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_fav))
        idle()
        assertEquals(main.getString(R.string.app_favadded), snackbarText(main))
        assertEquals(listOf(0), db.getAllFavoriteItems().map { it.idfragment })

        main.findViewById<View>(R.id.favorites).performClick()
        val favs = follow(main, FavoritesActivity::class.java)
        val spinner = favs.findViewById<Spinner>(R.id.lottospinner)
        assertEquals(main.getString(R.string.sixfromfourtynine), spinner.adapter.getItem(1))
        assertTrue((favs as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) is FavoritesFragment)
        favs.findViewById<View>(R.id.btngenerate).performClick()
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(5, db.getLottoItemsCountbyFragmentID(0))

        main.onOptionsItemSelected(RoboMenuItem(R.id.action_fav))
        idle()
        assertEquals(main.getString(R.string.app_favremoved), snackbarText(main))
        assertTrue(db.getAllFavoriteItems().isEmpty())
    }

    @Test
    fun favouritesWithoutAnyShowsSnackbar() {
        val main = start()
        main.findViewById<View>(R.id.favorites).performClick()
        idle()
        assertEquals(main.getString(R.string.no_favorites_active), snackbarText(main))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun settingsNightSwitchAppliesNightMode() {
        val main = start()
        main.findViewById<View>(R.id.settings).performClick()
        idle()
        val settings = main.supportFragmentManager.findFragmentById(R.id.container) as SettingsFragment
        settings.findPreference<SwitchPreferenceCompat>("activate_daynight_pref")!!.performClick()
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(NightModeTools.NightModeStatus(start()))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun settingsTextsAreLightOnTheBlackScreenInDayAndNightMode() {
        for (mode in listOf("day", "night")) {
            if (mode == "night") RuntimeEnvironment.setQualifiers("+night") // the app follows the system's mode
            val main = start()
            main.findViewById<View>(R.id.settings).performClick()
            idle()
            val list = (main.supportFragmentManager.findFragmentById(R.id.container) as SettingsFragment).listView
            val texts = (0 until list.childCount).flatMap { i -> listOf(android.R.id.title, android.R.id.summary)
                .mapNotNull { list.getChildAt(i).findViewById<TextView>(it)?.takeIf { t -> t.isShown } } }
            assertEquals(listOf("Night mode", "Date format", "dd.MM.yyyy", "Paper size for printing", "A4", "Rate this app", "More apps"),
                texts.map { it.text.toString() })
            for (t in texts) assertTrue(mode + ": " + t.text, Color.luminance(t.currentTextColor) > 0.7f) // on black
            val root = main.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            File("target/settings-$mode.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun websiteAddedOpenedAndSwipedAway() {
        val main = start()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_websites, 0)
        val sitesController = Robolectric.buildActivity(WebsiteMainActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val sites = sitesController.get()
        sites.findViewById<View>(R.id.fab).performClick()
        val edit = follow(sites, ActivityEditWebsite::class.java)
        edit.findViewById<EditText>(R.id.websitetitle).setText("Lotto")
        edit.findViewById<EditText>(R.id.websitelink).setText("https://www.lotto.de/")
        edit.findViewById<View>(R.id.save_btn).performClick()
        assertTrue(edit.isFinishing)
        val until = System.currentTimeMillis() + 5000
        while (db.getWebsitesCount() == 0 && System.currentTimeMillis() < until) Thread.sleep(20)

        sitesController.pause().resume()
        idle()
        val recycler = sites.findViewById<RecyclerView>(R.id.recycler)
        val holder = recycler.findViewHolderForAdapterPosition(0)!!
        assertEquals("Lotto", holder.itemView.findViewById<TextView>(R.id.titleweb).text.toString())
        holder.itemView.performClick()
        val show = follow(sites, ActivityShowWebsite::class.java)
        assertEquals("https://www.lotto.de/", shadowOf(show.findViewById<android.webkit.WebView>(R.id.webview01)).lastLoadedUrl)

        val helper = (0 until recycler.itemDecorationCount).map { recycler.getItemDecorationAt(it) }.last { it is ItemTouchHelper }
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(holder, ItemTouchHelper.LEFT)
        assertEquals(0, recycler.adapter!!.itemCount)
        assertEquals(1, db.getWebsitesCount()) // kept until the undo Snackbar times out
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(0, db.getWebsitesCount())

        db.addWebsite(WebsiteModel().apply { name = "Euro" })
        db.addWebsite(WebsiteModel().apply { name = "Keno" })
        sitesController.pause().resume()
        idle()
        repeat(2) { callback.onSwiped(recycler.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        assertEquals(1, db.getWebsitesCount()) // the first site goes when the second one's Snackbar replaces its own
    }

    @Test
    fun websiteFormRefusesEmptyNameAndBadLink() {
        val edit = Robolectric.buildActivity(ActivityEditWebsite::class.java,
            Intent(RuntimeEnvironment.getApplication(), ActivityEditWebsite::class.java).putExtra("startmode", "addwebsite")).setup().get()
        edit.findViewById<EditText>(R.id.websitelink).setText("https://www.lotto.de/")
        edit.findViewById<View>(R.id.save_btn).performClick()
        assertEquals("Enter a name for the Website", ShadowToast.getTextOfLatestToast())
        edit.findViewById<EditText>(R.id.websitetitle).setText("Lotto")
        edit.findViewById<EditText>(R.id.websitelink).setText("lotto dot de")
        edit.findViewById<View>(R.id.save_btn).performClick()
        assertEquals("You did not enter a valid url !", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        assertEquals(0, db.getWebsitesCount())
    }
}
