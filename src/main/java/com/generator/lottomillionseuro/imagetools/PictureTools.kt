package com.generator.lottomillionseuro.imagetools

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.configs.FileDirectories
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Pictures of views: copied from the window, saved to the gallery or shared; and pictures saved for the app. */
object PictureTools {

    private fun newImageName(): String =
        "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".jpg"

    // copies what the view shows on the activity's window into a bitmap and hands it to callback
    @RequiresApi(Build.VERSION_CODES.O)
    fun getBitmapFromView(view: View, activity: Activity, callback: (Bitmap) -> Unit) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        PixelCopy.request(activity.window, rect, bitmap, { result ->
            if (result == PixelCopy.SUCCESS) {
                callback(bitmap)
            }
        }, Handler(Looper.getMainLooper()))
    }

    // saves the bitmap as a JPEG in the gallery (Pictures/LottoWorldAppPictures)
    fun saveImageBitmapMediastore(bitmap: Bitmap, context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, newImageName())
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + FileDirectories.LOTTO_FOTO_DIRECTORY
            )
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            context.contentResolver.openOutputStream(uri)!!.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        } else {
            MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, newImageName(), null)
        }
    }

    // writes the bitmap to a file of the app and offers it to other apps
    fun createAndShareBitmap(bitmap: Bitmap, context: Context) {
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "sharenumbers.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val uri = FileProvider.getUriForFile(context, "com.generator.lottomillionseuro.fileprovider", file)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/jpeg"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.action_share)))
    }

    /*
     * Copies the picture behind selectedImage as a JPEG of lower quality into the app's pictures folder,
     * at most 1280 pixels wide or high when resize is set, turned upright by its orientation tag when rotate is set.
     * Returns the path of the new file.
     */
    fun saveImageLowerQuality(selectedImage: Uri, context: Context, resize: Boolean, rotate: Boolean): String {
        val resolver = context.contentResolver
        var bitmap = resolver.openInputStream(selectedImage)!!.use { BitmapFactory.decodeStream(it) }!!
        if (resize) {
            val scale = 1280f / maxOf(bitmap.width, bitmap.height)
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(
                    bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true
                )
            }
        }
        if (rotate) {
            val degrees = resolver.openInputStream(selectedImage)!!.use { ExifInterface(it).rotationDegrees }
            if (degrees != 0) {
                val matrix = Matrix()
                matrix.postRotate(degrees.toFloat())
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
        }
        val file = File(context.getExternalFilesDir(FileDirectories.LOTTO_FOTO_DIRECTORY), newImageName())
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return file.path
    }
}
