package com.generator.lottomillionseuro

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.Menu
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.generator.lottomillionseuro.billing.PriceInfo
import com.generator.lottomillionseuro.databinding.ActivityMainBinding
import com.generator.lottomillionseuro.imagetools.PictureTools
import com.generator.lottomillionseuro.utils.Permissions
import es.dmoral.toasty.Toasty

class MainActivity : AppCompatActivity(), PriceInfo {

    private lateinit var binding: ActivityMainBinding

    // context
    lateinit var mContext: Context

    // screenshot
    private var screenshotactive: Boolean = false

    private lateinit var requestMultiplePermissions: ActivityResultLauncher<Array<String>>

    
    // hiding menu items
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = visible
        }
    }

    
    // screenshot
    fun prepareScreenshot() {
        if (Permissions.writePermissionoverR(mContext)) {
            Log.e("LottoWorldApp", " Permission is true because >= R")
            makeScreenshot()
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // check for read write permission
            if (!Permissions.hasPermissions(mContext, *Permissions.PERMISSIONS)) {
                screenshotactive = true
                requestMultiplePermissions.launch(Permissions.PERMISSIONS)
            } else {
                makeScreenshot()
            }
        } else {
            makeScreenshot()
        }
    }

    fun makeScreenshot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // the view to be captured
            PictureTools.getBitmapFromView(binding.container, this) { b ->
                // save it to the mediastore
                PictureTools.saveImageBitmapMediastore(b, mContext)
            }
        } else {
            // the deprecated drawing cache way
            binding.container.isDrawingCacheEnabled = true
            binding.container.buildDrawingCache(true)
            val b: Bitmap = Bitmap.createBitmap(binding.container.drawingCache)

            PictureTools.saveImageBitmapMediastore(b, mContext)
        }

        Toasty.success(mContext, R.string.screenshot_saved, Toast.LENGTH_SHORT).show()
    }
}
