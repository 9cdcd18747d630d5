/*
 * Saves a selected image URI as a reduced-quality file off the UI thread and reports the new path
 * through an ImageSavedInterface callback. The constructor shows a spinner, doInBackground
 * replaces the previous file, and onPostExecute dismisses the spinner. The callback is made only
 * on success, so a failed save produces no callback at all.
 */
package com.generator.lottomillionseuro.imagetools

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import com.generator.lottomillionseuro.utils.Prefs
import java.io.File

/**
 * Saves the selected image and replies with the saved path through
 * imageStringInterface.onSavedImage
 *
 * Initialize an instance and from there call execute (android func)
 */
class SaveImageTask(imageCallback: ImageSavedInterface, mContext: Context, selectedImage: Uri, imagefile: String?, resize: Boolean?, rotating: Boolean?) : AsyncTask<String, Int, Boolean>() {

    private val imageStringInterface = imageCallback

    var realImage: Bitmap? = null

    private val prefs = Prefs(mContext)

    private val mContext = mContext

    private val selectedImage = selectedImage

    /**
     * This is nullable but is unwrapped with !! in doInBackground. A null there throws inside the
     * try, so the task ends as failed; resizeit behaves the same way.
     */
    private var isRotating = rotating

    private var image = imagefile

    private val resizeit = resize

    private var mProgressDialog: ProgressDialog? = null

    /**
     * Shows a non-cancelable spinner at construction, before execute. If showing it fails, the
     * error is only logged.
     */
    init {

            try {

                mProgressDialog = null

                mProgressDialog = ProgressDialog(mContext)
                mProgressDialog!!.setMessage("Saving image please wait !")
                mProgressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                mProgressDialog?.setCancelable(false)
                mProgressDialog?.show()

            } catch (e: Exception) {

                Log.e("Saving image failed", " $e")

            }

    }

    override fun doInBackground(vararg params: String?): Boolean {

        var reliability = true

        try {


            // Removes the previous file first. A failed delete is logged and the save continues.
            if (!TextUtils.isEmpty(image)) {

                try {

                    val photoFileTemp = File(image)

                    if (photoFileTemp.exists())
                        photoFileTemp.delete()

                } catch (e: Exception) {

                    Log.e("File delete error", e.toString())

                }

            }

            image = PictureTools.saveImageLowerQuality(selectedImage, mContext, resizeit!!, isRotating!!)

        } catch (e: Exception) {
            reliability = false
            e.printStackTrace()
            image = ""
        }

        return reliability

    }

    override fun onPostExecute(result: Boolean?) {

        super.onPostExecute(result)

        if (mProgressDialog != null) {

            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }

        }


        // doInBackground always returns a non-null Boolean, so this unwrap holds. A false result
        // skips the callback.
        if (result!!) {

            //pass the path of the saved image back to the caller
            imageStringInterface.onSavedImage(image!!)


        }

    }
}
