/*
 * Follows the same flow as the left-swipe callback and differs only in its log text. When the
 * snackbar closes without its action, the entry's picture is released or deleted, and then its row
 * is removed from lottoDatabase. Pressing the action leaves both untouched, so the delete waits
 * until the snackbar goes away. Errors are logged and never rethrown.
 */
package com.generator.lottomillionseuro.websites

import android.content.Intent
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.util.Log

import com.generator.lottomillionseuro.models.WebsiteModel
import com.google.android.material.snackbar.Snackbar

import java.io.File

class WebsiteMainActivitySwipedRightSnackbarCallback(
    private val websiteModel: WebsiteModel,
    private val WebsiteMainActivity: WebsiteMainActivity
) : Snackbar.Callback() {

    override fun onDismissed(snackbar: Snackbar, event: Int) {

        // Timeout, swipe-away, replacement by another snackbar and manual dismissal all land here
        // and make the delete final.
        if (event != DISMISS_EVENT_ACTION) {
            Log.e("LottoWorldApp", " Snackbar no action clicked")
            try {
                if (websiteModel.picture.isNotEmpty()) {
                    if (websiteModel.picture.contains("content://")) {
                        try {
                            // Gives up the persisted read and write grant on the picture; any
                            // exception is ignored so the row below is still deleted.
                            WebsiteMainActivity.mContext.contentResolver.releasePersistableUriPermission(
                                Uri.parse(websiteModel.picture),
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                        } catch (e: Exception) {
                        }
                    } else {
                        // Plain paths are deleted only if the file still exists, and the result of
                        // delete is not checked.
                        val file = File(websiteModel.picture)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }

                // Deletion by id happens whether or not the picture cleanup succeeded.
                WebsiteMainActivity.lottoDatabase.delWebsite(websiteModel.id)
                Log.e("LottoWorldApp", "Website item deleted")
            } catch (ex: SQLiteException) {
                // Database errors get their own message ahead of the catch-all.
                Log.e(
                    "LottoWorldApp", "Content cannot be prepared probably a DB issue.", ex
                )
            } catch (ex: Exception) {
                Log.e("LottoWorldApp", "Content cannot be prepared.", ex)
            }
        }
        if (event == DISMISS_EVENT_ACTION) {
            Log.e("LottoWorldApp", " Snackbar action clicked")
        }
    }

    override fun onShown(snackbar: Snackbar) {}
}
