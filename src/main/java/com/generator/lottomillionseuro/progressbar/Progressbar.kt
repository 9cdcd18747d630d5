/*
 * Shows a SwapdroidProgressBar dialog and, in one mode, counts it from 0 to 100 percent on a timer
 * before hiding it. showProgressDialog opens the dialog, resets the shared counter and starts
 * progress, which steps the counter and reschedules itself. showOnlyProgressDialog opens the
 * dialog with a fixed icon and starts no timer, so the caller must close it with
 * hideProgressdialog.
 */
package com.generator.lottomillionseuro.progressbar

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler

import androidx.core.content.res.ResourcesCompat

import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.utils.Prefs

class Progressbar(context: Activity) {


    private val mContext = context
    private val prefs = Prefs(context)


    companion object {
        // The counter lives in the companion object, so every instance shares one counter, and any
        // show call resets it to 0.
        private var currentProgress = 0
    }

    public fun showProgressDialog (message: String?, theicon: String?)
    {
            SwapdroidProgressBar.showDialog(mContext,message,false, mContext.resources
                .getIdentifier(theicon,"drawable",mContext.packageName))
            SwapdroidProgressBar.updateMessageAndProgress(message,0)
            currentProgress = 0
           progress()
    }

    public fun showOnlyProgressDialog (message: String?, theicon: String?)
    {
        SwapdroidProgressBar.showDialog(mContext,message,true, R.drawable.alert_icon)
        SwapdroidProgressBar.updateMessageAndProgress(message,0)
        currentProgress = 0
    }

     /**
      * The counter rises before each 50 ms post, so 100 steps take about 5 seconds, and the
      * callback that reads 100 hides the dialog instead of recursing. Handler() binds to the
      * calling thread's Looper, so that thread must have one.
      */
     fun progress() {
        if (currentProgress < 100) {
            currentProgress += 1
            Handler().postDelayed({
                SwapdroidProgressBar.updateMessageAndProgress(currentProgress.toString()+"% Progress Done.",currentProgress)

                if (currentProgress == 100) {

                    SwapdroidProgressBar.hideDialog()
                } else {
                    progress()
                }
            }, 50)
        }
    }

    public fun hideProgressdialog()
    {
        SwapdroidProgressBar.hideDialog()
    }



    fun StringToResId(drw:String?, context: Context): Int {
        var ret = context.resources.getIdentifier(drw, "drawable", context.packageName)
        return ret
    }

    fun getColor(context: Context, color: Int): Int {
        return ResourcesCompat.getColor(context.resources, color, null)
    }

    fun getDrawable(context: Context, drawable: Int): Drawable? {
        return ResourcesCompat.getDrawable(context.resources, drawable, null)
    }















}
