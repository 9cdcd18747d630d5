/*
 * Runs MainActivity with native graphics and a PrintManager shadow. It covers a free user's
 * pro-only dialogs, a cancelled and a completed purchase through SubscriptionActivityMulti, and
 * the jobs a purchase unlocks: a screenshot into MediaStore, printing, and zip backup and restore
 * through LocalBackupActivity. A purchase succeeds only if BillingClient.standInPurchase
 * registered the product before the premium button is tapped; otherwise sub_purchase_problem is
 * shown. Background work is awaited with idleUntil, which alternates looper time with real sleeps.
 */
package com.generator.lottomillionseuro

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.generator.lottomillionseuro.configs.FileDirectories
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.localbackup.LocalBackupActivity
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.google.android.material.navigation.NavigationView
import net.lingala.zip4j.ZipFile
import org.junit.After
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** Premium bought through the billing stand-in, and the premium-only jobs: backup/restore, screenshot, print. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PremiumTest.PrintService::class])
class PremiumTest {
    /** Robolectric has no print service: this one keeps the names of the jobs handed to PrintManager. */
    @Implements(PrintManager::class)
    class PrintService {
        /**
         * Replaces PrintManager.print. It records the job name and returns no PrintJob.
         */
        @Implementation
        fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
            jobs += name
            return null
        }
    }

    /**
     * Kept in the companion object because Robolectric creates the shadow itself, so the test and
     * the shadow share this one list.
     */
    companion object { val jobs = mutableListOf<String>() }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Clears billing state and recorded print jobs both before and after each test.
     */
    @Before @After
    fun reset() { BillingClient.resetStandIn(); jobs.clear() }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun idleUntil(done: () -> Boolean) {
        // Up to 100 rounds of 100 ms looper time plus 50 ms real sleep, about 15 s, returning once
        // done is true. It never fails on timeout, so callers assert afterwards.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); if (done()) return; Thread.sleep(50) }
    }

    // the menu's premium entry opens the subscription screen, which lists the queried product; its button buys it
    private fun buyOnPremiumScreen() {
        val main = start()
        main.get().onOptionsItemSelected(RoboMenuItem(R.id.action_premiumversion))
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(SubscriptionActivityMulti::class.java.name, intent.component!!.className)
        val subs = Robolectric.buildActivity(SubscriptionActivityMulti::class.java, intent).setup()
        val buy = subs.get().findViewById<TextView>(R.id.premiumbuttonyearly)
        assertTrue(buy.text.startsWith(app.getString(R.string.subscription_multi_yearly)))
        buy.performClick()
        // Closing the subscription screen and pausing and resuming the main activity runs the main
        // screen's resume code after the purchase attempt.
        subs.pause().stop().destroy()
        main.pause().resume()
    }

    @Test
    fun freeUserMeetsProOnlyDialogAndSharesPicture() {
        val main = start().get()
        // Each of the three entries must show the pro-only dialog and start no activity, and none
        // may reach the print service.
        for (id in listOf(R.id.nav_settingsbackup, R.id.action_screenshot, R.id.action_print)) {
            main.onOptionsItemSelected(RoboMenuItem(id))
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(app.getString(R.string.pro_version_only_summary),
                dialog.findViewById<TextView>(android.R.id.message).text.toString())
            dialog.dismiss()
            assertNull(shadowOf(main).nextStartedActivity)
        }
        assertTrue(jobs.isEmpty())
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_shareimage))
        var chooser: Intent? = null
        // The share chooser is started after asynchronous work, so it is polled for.
        idleUntil { chooser = shadowOf(main).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser carries the share intent in EXTRA_INTENT, and that intent's EXTRA_STREAM URI
        // must come from the app's FileProvider authority.
        val uri = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.generator.lottomillionseuro.fileprovider", uri.authority)
    }

    @Test
    fun cancelledPurchaseLeavesAppFree() {
        buyOnPremiumScreen()
        assertEquals(app.getString(R.string.sub_purchase_problem), ShadowToast.getTextOfLatestToast())
        // A fresh MainActivity still shows the free title.
        assertEquals(app.getString(R.string.title), start().get().findViewById<TextView>(R.id.titletext).text)
    }

    @Test
    fun purchaseOpensPremiumJobs() {
        // Registers the yearly subscription before the button is tapped, so this purchase
        // completes.
        BillingClient.standInPurchase(app.getString(R.string.product_id_subscribe_yearly), BillingClient.ProductType.SUBS)
        buyOnPremiumScreen()
        val main = start().get()
        val title = main.findViewById<TextView>(R.id.titletext)
        assertEquals(app.getString(R.string.premium_verson_title), title.text)
        assertEquals(app.getColor(R.color.goldnew), title.currentTextColor)
        assertFalse(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_premiumversion).isVisible)
        // A premium user gets no ad view in the container.
        assertEquals(0, main.findViewById<ViewGroup>(R.id.ad_view_container).childCount)

        // screenshot: a picture put into the MediaStore
        val picture = ByteArrayOutputStream()
        // registerOutputStream routes writes to that URI into picture, so the screenshot's bytes
        // can be seen.
        shadowOf(app.contentResolver).registerOutputStream(
            Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/1"), picture)
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_screenshot))
        idleUntil { picture.size() > 0 }
        assertTrue(picture.size() > 0)
        assertEquals(app.getString(R.string.screenshot_saved), ShadowToast.getTextOfLatestToast())

        // print: a job handed to the print service
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_print))
        // Exactly one job reached the print service.
        assertEquals(1, jobs.size)

        // backup of a generated row, rows deleted, restore brings them back
        main.findViewById<View>(R.id.btngenerate).performClick()
        val db = LottoDatabase(app)
        // Waits until the tap's rows appear in the database before the backup.
        idleUntil { db.getAllLottoItemsByFragmentID(0).isNotEmpty() }
        val rows = db.getAllLottoItemsByFragmentID(0).size
        assertTrue(rows > 0)
        main.onOptionsItemSelected(RoboMenuItem(R.id.nav_settingsbackup))
        val backup = Robolectric.buildActivity(LocalBackupActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val chosen = File(app.cacheDir, "chosen.zip")
        backup.findViewById<View>(R.id.button_export).performClick()
        // receiveResult answers the file picker the export button started, returning chosen as the
        // target file.
        shadowOf(backup).receiveResult(shadowOf(backup).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))
        val zip = File(app.getExternalFilesDir(FileDirectories.LOTTO_ZIPDIR), app.getString(R.string.databasezipfile))
        // The export is treated as done once the zip exists in LOTTO_ZIPDIR and chosen has the
        // same length.
        idleUntil { zip.length() > 0 && chosen.length() == zip.length() }
        // The zip must hold the database file under DBNAME, encrypted.
        assertTrue(ZipFile(zip, "password".toCharArray()).fileHeaders.any { it.fileName == LottoDatabase.DBNAME && it.isEncrypted })
        db.deleteAllLottoItemsByFragmemtID(0)
        backup.findViewById<View>(R.id.button_import).performClick()
        shadowOf(backup).receiveResult(shadowOf(backup).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))
        idleUntil { !ShadowDialog.getLatestDialog().isShowing } // the restore's progress dialog
        // After the restore's dialog closes, the row count must equal the count before the delete.
        assertEquals(rows, db.getAllLottoItemsByFragmentID(0).size)
    }
}
