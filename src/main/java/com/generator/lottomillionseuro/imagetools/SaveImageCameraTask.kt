/*
 * Copies a camera image from a content URI into a reduced-quality file on a background thread,
 * then shows the copy and removes the camera original. Construction shows a blocking spinner.
 * doInBackground deletes the previous file and saves the new one. onPostExecute dismisses the
 * spinner and, only on success, reports the new path, loads it into the ImageView and deletes the
 * source URI.
 */
package com.generator.lottomillionseuro.imagetools

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.generator.lottomillionseuro.utils.Prefs
import java.io.File

/**
 * Use this AsyncTask when the image was taken from the camera. After the image has been
 * saved (copied) to its new location, the original camera image is deleted through the content resolver.
 *
 *
 * Initialize an instance and from there call execute (android function)
 */
class SaveImageCameraTask(imageString: ImageString, mContext: Context, selectedImage: Uri, imagefile: String?, ivphoto: ImageView, resize: Boolean) : AsyncTask<Void, Void, Boolean>() {

    private val imageStringInterface = imageString

    var realImage: Bitmap? = null

    private val prefs = Prefs(mContext)

    private val mContext = mContext

    private val selectedImage = selectedImage

    private val thephoto = ivphoto

    /**
     * Starts as the previous image path, which is deleted before saving. After doInBackground it
     * holds the new path, or an empty string on failure.
     */
    private var image = imagefile

    private val resizeit = resize

    private var mProgressDialog: ProgressDialog? = null

    /**
     * Shows a non-cancelable spinner as soon as the task is constructed, before execute runs. If
     * the dialog cannot be shown, the error is only logged and the save still goes ahead.
     */
    init {

        try {

            mProgressDialog = null

            mProgressDialog = ProgressDialog(mContext)
            mProgressDialog!!.setMessage("Saving image please wait !")
            mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            mProgressDialog!!.setCancelable(false)
            mProgressDialog!!.show()

        } catch (e: Exception) {

            Log.e("Saving image failed", " $e")

        }

    }


    override fun doInBackground(vararg arg0: Void): Boolean {


        var reliability = true

        try {


            // A null or empty previous path skips deletion. A failed delete is only logged, so the
            // new save still runs.
            if (!TextUtils.isEmpty(image)) {

                try {


                    val photoFileTemp = File(image)

                    if (photoFileTemp.exists())
                        photoFileTemp.delete()

                } catch (e: Exception) {

                    Log.e("File delete error", e.toString())

                }

            }


            // Rotation follows the stored camera preference, whereas SaveImageTaskOLD always
            // passes false.
            image = PictureTools.saveImageLowerQuality(selectedImage, mContext, resizeit, prefs.isRotateCampic)

        } catch (e: Exception) {
            reliability = false
            e.printStackTrace()
            image = ""
        }

        return reliability

    }


    override fun onPostExecute(result: Boolean) {

        if (mProgressDialog != null) {

            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }

        }

        if (result) {

            //pass the path of the saved image back to the caller
            imageStringInterface.onSavedImage(image!!)

            try {
                val photoFile = File(image)

                if (photoFile.exists())
                    Log.e("LottoWorldApp", " the new camera image exists")


                if (thephoto.visibility == View.GONE) {
                    thephoto.visibility = View.VISIBLE

                }
                // Disk and memory caches are skipped so Glide reads the file fresh rather than
                // showing a cached bitmap of an earlier load.
                Glide.with(mContext)
                        .load(photoFile)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .fitCenter()
                        .into(thephoto)

                Log.e("Image File String: ", "" + photoFile)


            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        try {

            // The camera original is deleted only after its copy was saved, so a failed save
            // leaves it in place.
            if (result) {
                mContext.contentResolver.delete(selectedImage, null, null)

                Log.e("LottoWorldApp", " Camera image uri deleted sucessfully")
            }

            // The stored camera path is cleared whether or not the deletion succeeds, here and in
            // the catch.
            prefs.cameraPic = ""

        } catch (e: Exception) {

            e.printStackTrace()
            prefs.cameraPic = ""


        }

    }
}
