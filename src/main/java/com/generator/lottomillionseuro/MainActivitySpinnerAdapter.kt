package com.generator.lottomillionseuro

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.generator.lottomillionseuro.utils.NightModeTools

/**
 * this class is used to customize the individual rows of the spinner:
 * outside night mode the first (hint) row is shown gray and the others black
 */
class MainActivitySpinnerAdapter(private val mainActivity: MainActivity, list: ArrayList<String>) :
    ArrayAdapter<String>(mainActivity, R.layout.spinner_item, list) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val dropDownView = super.getDropDownView(position, convertView, parent)
        // The cast holds only while spinner_item has a TextView as its root; otherwise it throws
        // ClassCastException.
        val tv = dropDownView as TextView

        // Colours are set only outside night mode; both branches set one, so a recycled row never
        // keeps the hint's gray.
        if (!NightModeTools.NightModeStatus(mainActivity.mContext)) {
            if (position == 0) {
                // Set the hint text color gray
                tv.setTextColor(Color.GRAY)
            } else {
                tv.setTextColor(Color.BLACK)
            }
        }
        return dropDownView
    }


}
