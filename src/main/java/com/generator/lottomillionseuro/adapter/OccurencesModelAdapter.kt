package com.generator.lottomillionseuro.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.models.Occurences
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.material.card.MaterialCardView
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

/**
 * RecyclerView adapter that shows one Occurences per row, built from the layout id passed in;
 * theentries is the total every row's count is measured against.
 */
class OccurencesModelAdapter(
    val context: Context,
    private var mIs24HourFormat: Boolean,
    private var layoutResourceId: Int,
    private var theentries: Int
) :
    RecyclerView.Adapter<OccurencesModelAdapter.ViewHolder>() {
    var count = 0

    /**
     * Stays null until dataSet is assigned; getItemCount then reports 0, so binding never runs
     * against a null list.
     */
    private var mList: MutableList<Occurences>? = null
    /**
     * Filled by deleteItem with the removed entry and its former index.
     */
    private var mRecentlyDeletedItem: Occurences? = null
    private var mRecentlyDeletedItemPosition:Int= 0
    private var item = 0
    lateinit var v: View
    private var whiteBG = false
    private var onItemLongClickListener: OnItemLongClickListener? = null
    private var listener: OnItemClickListener? = null

    /**
     * Assigning swaps the whole list reference and rebinds every row; addItem, removeentry and
     * deleteItem later mutate this same list in place.
     */
    var dataSet: MutableList<Occurences>?
        get() = mList
        set(mList) {
            this.mList = mList
            notifyDataSetChanged()
        }
    private val prefs: Prefs = Prefs(context)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener?) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    /**
     * A null list or an index outside 0..size throws inside the try, so the error is only logged
     * and no insert is notified.
     */
    fun addItem(item: Occurences, position: Int) {
        try {
            mList!!.add(position, item)
            notifyItemInserted(position)
        } catch (e: Exception) {
            Log.e("MainActivity", e.message.toString())
        }
    }
  
    /**
     * itemCount is read after the removal, so the range-change notice rebinds the rows from the
     * removed index onward and their shown positions stay current.
     */
    fun removeentry(position: Int) {
        if (mList != null) {
            mList!!.removeAt(position)
        }
                notifyItemRemoved(position)
                notifyItemRangeChanged(position, itemCount)
    }
  
    fun updateEntry(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Rebinds everything only when the flag actually differs, so repeated calls with the same
     * value cost nothing.
     */
    fun refreshIfTimeFormatChanged(is24HourFormat: Boolean) {
        if (is24HourFormat != mIs24HourFormat) {
            mIs24HourFormat = is24HourFormat
            notifyDataSetChanged()
        }
    }

    /**
     * One-way switch: nothing shown here sets whiteBG back to false, so rows keep the white
     * styling once it is on.
     */
    fun setBGColor(){
        whiteBG = true
        notifyDataSetChanged()
    }

    /**
     * The casts assume the row layout holds these ids with these view types; otherwise
     * findViewById or the cast throws during binding.
     */
    private fun applyBGColor(v: View){
        val relativeLayout = v.findViewById<View>(R.id.onClickItem) as RelativeLayout
        val tableroot = v.findViewById<View>(R.id.tableroot) as TableLayout
        relativeLayout.setBackgroundColor(context.resources.getColor(R.color.white))
        tableroot.setBackgroundColor(context.resources.getColor(R.color.white))
        val materialCardView = v.findViewById<View>(R.id.card_view) as MaterialCardView
        materialCardView.backgroundTintList= ColorStateList.valueOf(context.resources.getColor(R.color.secondaryColor))
        materialCardView.setCardBackgroundColor(3066993)
    }

    /**
     * Unlike addItem this has no guard, so a null list or bad index throws; the item and position
     * are saved before removal.
     */
    fun deleteItem(position: Int) {
        Log.e("LottoWorldApp", " Delete item clicked")
        mRecentlyDeletedItem = mList!![position]
        mRecentlyDeletedItemPosition = position
        mList!!.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // v is overwritten on every inflation, so it only ever holds the most recently created row
        // view.
        v = LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val item = mList!![position]
        // There is no else branch, so rows are restyled only while whiteBG is true.
        if (whiteBG) applyBGColor(viewHolder.itemView)
        viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
        // Setting "0" first gives the ticker a known starting text before the id is shown.
        viewHolder.numberone.text = "0"
            viewHolder.numberone.text =
                item.id.toString()
        // Integer arithmetic truncates: numbercount 7 with theentries 40 gives 700 / 40 = 17; a
        // theentries of 0 throws ArithmeticException.
        val percentage = 100 * item.numbercount / theentries
        viewHolder.occurences.text = item.numbercount.toString() +" "+context.getString(R.string.occurences_from) +
                " "+theentries+" "+context.getString(R.string.generated_numbers)+ " = "+percentage+" %"


    }

    override fun getItemCount(): Int {
        if (mList == null) {
            return 0
        } else {
            return mList!!.size
        }
    }

    interface OnItemLongClickListener {
        fun onItemLongClicked(view: View, model: Occurences, position: Int)
    }



    /**
     * Looks up each child view once per inflated row so binding does not search the view tree
     * again; the layout must contain all five ids.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val itemclick: RelativeLayout
        val numberone: TickerView
        val occurences: TextView
        val cardview: MaterialCardView
        val nativetemplate: TemplateView


        init {
            itemclick = itemView.findViewById(R.id.onClickItem)
            occurences = itemView.findViewById(R.id.occurences)

            numberone = itemView.findViewById(R.id.txtmegam41)
            cardview = itemView.findViewById(R.id.card_view)
            nativetemplate = itemView.findViewById(R.id.native_template)
        }

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, model: Occurences, position: Int)
    }

    companion object {
        private val TAG = "LottoModelAdapter"
    }
}
