/*
 * Backs a spinner with a fixed string array and builds a new TextView for every row instead of
 * reusing convertView. The closed spinner shows the selected item centered in 16sp black text on
 * an orange background. Dropdown rows are vertically centered 18sp black text with 16px padding,
 * and item ids are just the positions.
 */
package com.generator.lottomillionseuro.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.generator.lottomillionseuro.R

class CustomSpinnerAdapter(private val mContext: Context, private val SpinnerFeedItemList: Array<String>,var txt: TextView?=null)
    : BaseAdapter() {
    override fun getCount(): Int {
        return SpinnerFeedItemList.size
    }

    override fun getItem(position: Int): String {
        return SpinnerFeedItemList.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getDropDownView(
        position: Int, convertView: View?,
        parent: ViewGroup
    ): View {
        // This local txt shadows the property, so building dropdown rows never changes the stored
        // view.
        val txt = TextView(mContext)
        txt.setPadding(16, 16, 16, 16)
        txt.textSize = 18F
        txt.gravity = Gravity.CENTER_VERTICAL
        txt.text = SpinnerFeedItemList.get(position)
        txt.setTextColor(Color.parseColor("#000000"))
        return txt
    }

    override fun getView(i: Int, view: View?, viewgroup: ViewGroup): View {
        // Stores the new view in the txt property, so it always holds the most recently built
        // closed-spinner view.
        txt = TextView(mContext)
        txt?.gravity = Gravity.CENTER
        txt?.setPadding(10, 10, 10, 10)
        txt?.textSize = 16F
        txt?.text = SpinnerFeedItemList.get(i)
        txt?.setTextColor(Color.parseColor("#000000"))
        txt?.setBackgroundResource(R.color.orangenew)
        return txt as TextView
    }
}
