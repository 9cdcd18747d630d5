/*
 * Supplies ActivityResultContract classes that launch a ringtone picker, image and document
 * pickers, the camera, and document-creation screens, and turn each reply into a Uri. Every
 * parseResult returns null unless the result code is RESULT_OK and a reply Intent came back. None
 * of the contracts read their Intent input. The camera contract also creates a target file under
 * the app's external files directory and saves its content URI through Prefs before the camera
 * starts. The two save contracts suggest a file name built from the current time.
 */
package com.generator.lottomillionseuro.contractresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider

import com.generator.lottomillionseuro.utils.Prefs

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

object ContractsForResults {
    /**
     * Names are unique only per millisecond: two calls within the same millisecond both produce
     * "Notesc_<millis>_.jpg" with the same number.
     */
    fun getUniqueFileName(): String {
        val mstime: Long = System.currentTimeMillis()
        return "Notesc_" + mstime.toString() + "_.jpg"
    }

    /**
     * The input is a RingtoneManager type constant sent as EXTRA_RINGTONE_TYPE. The result is the
     * URI from EXTRA_RINGTONE_PICKED_URI, or null when the reply has none.
     */
    class PickRingtone : ActivityResultContract<Int, Uri?>() {
        override fun createIntent(context: Context, ringtoneType: Int): Intent {
            return Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType)
        }

        override fun parseResult(resultCode: Int, result: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK && result != null) {
                result.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            } else null
        }
    }

    class PickImageUri : ActivityResultContract<Intent?, Uri?>() {
        override fun createIntent(context: Context, input: Intent?): Intent {
            // setAction replaces the ACTION_VIEW given to the constructor, so the launched action
            // is ACTION_GET_CONTENT for any image type.
            return Intent(Intent.ACTION_VIEW).setType("image/*").setAction(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setFlags(FLAG_GRANT_READ_URI_PERMISSION or FLAG_GRANT_WRITE_URI_PERMISSION or FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        }

        override fun parseResult(resultCode: Int, result: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK && result != null) {
                result.data
            } else null
        }
    }

    class PickImageUriLocalPictures : ActivityResultContract<Intent?, Uri?>() {
        override fun createIntent(context: Context, input: Intent?): Intent {
            // setFlags replaces any earlier flags, leaving exactly the three grant flags on the
            // open-document request.
            return Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
                .setFlags(FLAG_GRANT_READ_URI_PERMISSION or FLAG_GRANT_WRITE_URI_PERMISSION or FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        }

        override fun parseResult(resultCode: Int, result: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK && result != null) {
                result.data
            } else null
        }
    }

    class PickCameraUri : ActivityResultContract<Intent?, Uri?>() {
        /**
         * Each launch makes a new file name and overwrites the camera URI saved in Prefs, so only
         * the latest capture target is remembered. The authority string must match a FileProvider
         * declared for the app, or getUriForFile throws. The grant flags let the camera app write
         * to that URI.
         */
        override fun createIntent(applicationContext: Context, intent: Intent?): Intent {
            val NEW_PIC = Prefs(applicationContext)
            val filename: String = getUniqueFileName()
            val directory = File(applicationContext.getExternalFilesDir("LottoWorldApp"), filename)
            val MediaCamStore = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val contentUri: Uri = FileProvider.getUriForFile(
                applicationContext, "com.generator.lottomillionseuro.fileprovider", directory
            )
            MediaCamStore.addFlags(FLAG_GRANT_READ_URI_PERMISSION or FLAG_GRANT_WRITE_URI_PERMISSION)
            MediaCamStore.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
            NEW_PIC.setCameraPic(contentUri.toString())
            return MediaCamStore
        }

        /**
         * Returns the reply's data URI, not the EXTRA_OUTPUT target. The file the camera was asked
         * to write is the one createIntent saved in Prefs.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK && intent != null) {
                intent.data
            } else null
        }
    }

    class openImport : ActivityResultContract<Intent?, Uri?>() {
        override fun createIntent(context: Context, input: Intent?): Intent {
            return Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .setFlags(FLAG_GRANT_READ_URI_PERMISSION or FLAG_GRANT_WRITE_URI_PERMISSION or FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        }

        override fun parseResult(resultCode: Int, result: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK && result != null) {
                result.data
            } else null
        }
    }

    class savePdf : ActivityResultContract<Intent?, Uri?>() {
        override fun createIntent(context: Context, input: Intent?): Intent {
            // Replacing the space with a dash gives a suggested title shaped like
            // yyyy-MM-dd-HH:mm:ss.pdf, with the colons kept. SimpleDateFormat formats in the
            // default locale and time zone.
            val date = (SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(Calendar.getInstance().time) + ".pdf")
                .replace(" ", "-")
            return Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/pdf").putExtra(Intent.EXTRA_TITLE, date)
                .setFlags(FLAG_GRANT_WRITE_URI_PERMISSION or FLAG_GRANT_READ_URI_PERMISSION or FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        }

        override fun parseResult(resultCode: Int, result: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK && result != null) {
                result.data
            } else null
        }
    }

    class saveDoc : ActivityResultContract<Intent?, Uri?>() {
        override fun createIntent(context: Context, input: Intent?): Intent {
            // Builds the same time-stamped title as savePdf step by step, ending in .docx instead
            // of .pdf.
            var date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(Calendar.getInstance().time)
            date += ".docx"
            date = date.replace(" ", "-")
            return Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/msword").putExtra(Intent.EXTRA_TITLE, date)
                .setFlags(FLAG_GRANT_WRITE_URI_PERMISSION or FLAG_GRANT_READ_URI_PERMISSION or FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        }

        override fun parseResult(resultCode: Int, result: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK && result != null) {
                result.data
            } else null
        }
    }
}
