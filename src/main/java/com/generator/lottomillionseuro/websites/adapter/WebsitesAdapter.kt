/*
 * Feeds a RecyclerView with website entries. setDataSet replaces the whole list, while removeItem
 * and addItem take out one entry and put it back at a position, so a swipe can be undone. Each row
 * shows the entry's name and description, its edit date formatted by FileDateUtil, and either its
 * picture loaded by Glide or the layout's own icon. A tap on the row goes to the registered
 * listener with the entry's id. The edit button opens ActivityEditWebsite in edit mode for that
 * id.
 */
package com.generator.lottomillionseuro.websites.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.generator.lottomillionseuro.databinding.ItemWebsiteBinding
import com.generator.lottomillionseuro.dateutils.FileDateUtil
import com.generator.lottomillionseuro.models.WebsiteModel
import com.generator.lottomillionseuro.websites.ActivityEditWebsite

class WebsitesAdapter(private val mContext: Context) : RecyclerView.Adapter<WebsitesAdapter.ViewHolder>() {

    //interface for the item clicks: hands on the clicked website's id
    fun interface OnItemClickListener {
        fun onItemClick(view: View, websiteid: Int, viewType: Int)
    }

    /**
     * setDataSet stores the caller's list itself, not a copy, so removeItem and addItem also
     * change the caller's list.
     */
    private var mList: ArrayList<WebsiteModel> = ArrayList()
    private var listener: OnItemClickListener? = null

    class ViewHolder(val binding: ItemWebsiteBinding) : RecyclerView.ViewHolder(binding.root) {
        // the icon the layout shows for a website without a picture
        val defaultIcon: Drawable? = binding.imageIcon.drawable
    }

    fun setDataSet(list: ArrayList<WebsiteModel>?) {
        // A null list empties the rows instead of failing.
        mList = list ?: ArrayList()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    // removes the swiped item and hands it back (for the undo action)
    fun removeItem(position: Int): WebsiteModel {
        // The position must lie in 0 until the list size, or removeAt throws before any
        // notification is sent.
        val model = mList.removeAt(position)
        notifyItemRemoved(position)
        return model
    }

    // puts an item back at its place
    fun addItem(model: WebsiteModel, position: Int) {
        mList.add(position, model)
        notifyItemInserted(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemWebsiteBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mList[position]
        val binding = holder.binding
        binding.titleweb.text = model.name
        binding.webdescription.text = model.description
        binding.webdate.text = FileDateUtil.getModifiedDate(model.lastedit, mContext)
        if (model.picture.isNotEmpty()) {
            Glide.with(mContext).load(model.picture).into(binding.imageIcon)
        } else {
            // Clearing first cancels any Glide load still pending for a recycled row, which could
            // otherwise later replace the default icon.
            Glide.with(mContext).clear(binding.imageIcon)
            binding.imageIcon.setImageDrawable(holder.defaultIcon)
        }
        // Both click listeners are set again on every bind because holders are reused, and each
        // lambda captures this row's model.
        binding.onClickItem.setOnClickListener { view ->
            listener?.onItemClick(view, model.id.toInt(), holder.itemViewType)
        }
        binding.editwebsite.setOnClickListener {
            val intent = Intent(mContext, ActivityEditWebsite::class.java)
                .putExtra("websiteid", model.id.toInt())
                .putExtra("startmode", "edit")
                .putExtra("comesfromwebsiteadapter", "yes")
            mContext.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
