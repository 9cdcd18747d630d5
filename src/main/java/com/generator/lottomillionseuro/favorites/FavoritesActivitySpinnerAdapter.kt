/*
 * Builds spinner rows from the spinner_item layout and, when night mode is off, colours the first
 * drop-down entry grey and every later entry black.
 */
package com.generator.lottomillionseuro.favorites

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.utils.NightModeTools

class FavoritesActivitySpinnerAdapter(private val activity: FavoritesActivity, list: ArrayList<String>) :
        ArrayAdapter<String>(activity, R.layout.spinner_item, list) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        val tv = view as TextView
        // In night mode the text keeps whatever colour the layout gives it, because neither branch
        // runs.
        if (!NightModeTools.NightModeStatus(activity.mContext)) {
            if (position == 0) {
                tv.setTextColor(Color.GRAY)
            } else {
                tv.setTextColor(Color.BLACK)
            }
        }
        return view
    }
}
