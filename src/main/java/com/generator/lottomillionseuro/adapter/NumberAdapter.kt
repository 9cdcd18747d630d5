/*
 * Shows a list of integers in a RecyclerView, one item_number row each, with the number as text on
 * an oval background whose color cycles with the row position. Assigning dataSet replaces the list
 * and redraws every row, and a null list shows no rows.
 */
package com.generator.lottomillionseuro.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.generator.lottomillionseuro.R

class NumberAdapter(private val mContext: Context) :
    RecyclerView.Adapter<NumberAdapter.ViewHolder>() {

    /**
     * Replacing the list always triggers a full redraw through notifyDataSetChanged, so callers
     * need no separate notify call.
     */
    var dataSet: List<Int>?
        get() = numbers
        set(numbers) {
            this.numbers = numbers
            this.notifyDataSetChanged()
        }

    private var numbers: List<Int>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_number, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

           // The !! holds because RecyclerView only binds positions below getItemCount, which is
           // zero while numbers is null.
           val intNumber = numbers!![position]
            holder.numberTextView.text = intNumber.toString()
            holder.numberTextView.background = getBackground(position)
    }

    override fun getItemCount(): Int {
        return if (numbers == null) 0 else numbers!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numberTextView: TextView = itemView.findViewById(R.id.numberTextView)
    }

    private fun getBackground(position: Int): Drawable {
        // A fresh drawable is built on each bind, so rows never share one shape instance.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        val colors = arrayOf(
            Color.parseColor("#FFC107"),
            Color.parseColor("#2196F3"),
            Color.parseColor("#4CAF50"),
            Color.parseColor("#FF5722"),
            Color.parseColor("#9C27B0"),
            Color.parseColor("#795548")
        )
        // Colors repeat every six positions: position 7 gives 7 % 6 = 1, the second color in the
        // array.
        val color = position % colors.size
        shape.setColor(colors[color])
        return shape
    }
}
