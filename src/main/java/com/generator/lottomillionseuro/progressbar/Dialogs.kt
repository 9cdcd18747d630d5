/*
 * Builds a fixed-style information dialog through the SwapdroidAlertDialog builder and turns
 * drawable names into resource ids for its icon. ShowInfoDialog sets the title, message, colors,
 * button labels, animation and icon in one builder chain, and calls StringToResId to resolve the
 * icon name at that point. getColor and getDrawable wrap ResourcesCompat lookups that use no
 * theme.
 */
package com.generator.lottomillionseuro.progressbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.generator.lottomillionseuro.R

object Dialogs {


    /**
     * Only the negative button is shown, labelled with the OK string. The positive button gets a
     * color and text but stays hidden, and because isCancellable is false, the shown button is the
     * way to leave the dialog. Colors are read from mContext, while the builder and the strings
     * come from activity.
     */
    fun ShowInfoDialog (
        title: String?,message: String?,mContext: Context,activity: Activity, theicon: String?){

        // Each color goes to a hex string and back: opaque black 0xFF000000 becomes "#ff000000",
        // which parseColor reads back as the same ARGB value.
        SwapdroidAlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .isMessageVisible(true)
            .setBackgroundColor(
                Color.parseColor(
                    "#" + Integer.toHexString(
                        ContextCompat.getColor(
                            mContext,
                            R.color.black
                        )
                    )
                )
            )
            .setNegativeBtnText(activity.resources.getString(R.string.string_ok))
            .isNegativeVisible(true)
            .setPositiveBtnBackground(
                Color.parseColor(
                    "#" + Integer.toHexString(
                        ContextCompat.getColor(
                            mContext,
                            R.color.daynightbutton
                        )
                    )
                )
            )
            .setPositiveBtnText(activity.resources.getString(R.string.string_ok))
            .isPositiveVisible(false)
            .setNegativeBtnBackground(
                Color.parseColor(
                    "#" + Integer.toHexString(
                        ContextCompat.getColor(
                            mContext,
                            R.color.daynightbutton
                        )
                    )
                )
            )
            .setAnimation(SwapdroidAnimation.POP)
            .isCancellable(false)
            .setIcon(StringToResId(theicon, mContext), SwapdroidIcon.Visible)
            .OnNegativeClicked(object : SwapdroidAlertDialogListener{
                override fun OnClick() {

                }
            })
            .build()



    }


    /**
     * getIdentifier looks up this app's drawables by name and returns 0 when none matches; that 0
     * is passed to setIcon unchanged.
     */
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
