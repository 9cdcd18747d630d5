/*
 * Shows a list of saved lotto number sets in a RecyclerView, one row per item, with each number
 * drawn by an animated TickerView. The constructor fixes the row layout and how many normal and
 * extra numbers a row holds, and onBindViewHolder uses that pair to decide which tickers to fill,
 * hide or untint. The data list is handed in through setDataSet and then changed in place by
 * addItem, removeentry and deleteItem, each of which sends the matching notify call so the
 * RecyclerView re-lays out only what changed. Row taps and long presses are passed on to two
 * listeners, and rows can be switched to a white style by setBGColor.
 */
package com.generator.lottomillionseuro.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TableLayout

import androidx.recyclerview.widget.RecyclerView

import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.MyNativeAds
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.material.card.MaterialCardView
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

/**
 * Binds LottoNumberItems to rows inflated from thelayout. normalnumber and extranumber pick the
 * branch in onBindViewHolder, so the layout has to provide enough ticker views for that pair.
 */
class HistoryModelAdapter(
    context: Context,
    mIs24HourFormat: Boolean,
    thelayout: Int,
    normalnumber: Int,
    extranumber: Int
) : RecyclerView.Adapter<HistoryModelAdapter.ViewHolder>() {
    val context: Context
    /**
     * Stays null until setDataSet is called; getItemCount reports 0 in that state, so no bind
     * happens before a list exists.
     */
    private var mList: MutableList<LottoNumberItems>? = null
    /**
     * deleteItem stores the removed item and its former index here before taking it out of the
     * list.
     */
    private var mRecentlyDeletedItem: LottoNumberItems? = null
    private var mRecentlyDeletedItemPosition = 0
    /**
     * Only refreshIfTimeFormatChanged reads this flag, comparing it with the new setting to decide
     * whether a full rebind is needed.
     */
    private var mIs24HourFormat = false
    private var item = 0
    var thenormalnumbers: Int
    var theextranumbers: Int
    /**
     * Total numbers per row; for example, 5 normal and 2 extra give 7.
     */
    var count:Int
    /**
     * Goes up on every bind of an ad row, not once per row, so scrolling a recycled ad row back
     * into view counts it again.
     */
    var countads=0
    private var layoutResourceId = 0
    private val prefs: Prefs

    /**
     * Holds the view inflated most recently; each onCreateViewHolder call overwrites it.
     */
    lateinit var v: View
    /**
     * Once setBGColor sets this, no code here clears it, so every later bind applies the white
     * style.
     */
    private var whiteBG = false

    /**
     * Receives the tapped view, the item bound to the row and its current adapter position.
     */
    public interface OnItemClickListener {
        fun onItemClick(view: View?, model: LottoNumberItems?, position: Int)
    }

    private var listener: OnItemClickListener? = null

    /**
     * Same arguments as OnItemClickListener, but fired on a long press.
     */
    public interface OnItemLongClickListener {
        fun onItemLongClicked(view: View?, model: LottoNumberItems?, position: Int)
    }

    private var onItemLongClickListener: OnItemLongClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener?) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    /**
     * Copies the constructor settings into fields and builds the Prefs instance that
     * onBindViewHolder asks about purchases.
     */
    init {
        this.context = context
        this.mIs24HourFormat = mIs24HourFormat
        prefs = Prefs(context)
        layoutResourceId = thelayout
        thenormalnumbers=normalnumber
        theextranumbers=extranumber
        count=normalnumber+extranumber


    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself; inflating with
     * parent still lets the layout's own layout params apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        v =
            LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false)
        return ViewHolder(v)
    }

    /**
     * Looks up the row's views once per holder so binds do not search the tree again. Every field
     * but numbereight has a non-null type, so each layout passed as thelayout must contain those
     * ids or building the holder throws; numbereight may be absent.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val itemclick: RelativeLayout =itemView.findViewById(R.id.onClickItem)
        val numberone:TickerView=itemView.findViewById(R.id.txtmegam41)
        val numbertwo:TickerView=itemView.findViewById(R.id.txtmegam42)
        val numberthree:TickerView=itemView.findViewById(R.id.txtmegam43)
        val numberfour:TickerView=itemView.findViewById(R.id.txtmegam44)
        val numberfive:TickerView=itemView.findViewById(R.id.txtmegam45)
        val numbersix:TickerView=itemView.findViewById(R.id.txtmegam46)
        val numberseven:TickerView=itemView.findViewById(R.id.txtmegam47)
        val numbereight: TickerView? =itemView.findViewById(R.id.txtmegam48)
        val cardview: MaterialCardView =itemView.findViewById(R.id.card_view)
        val nativetemplate: TemplateView =itemView.findViewById(R.id.native_template)


    }


    /**
     * Reads the item at position and fills the tickers according to thenormalnumbers and
     * theextranumbers, then rewires the click handlers for this row. Pairs without a branch below,
     * such as 7 normal with 1 extra, fill no tickers.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // For a user who has purchased, the ad template's visibility is never touched, so it keeps
        // whatever the layout gives it.
        if(!prefs.isPurchased()) {
            // a native ad is shown on every fourth row
            if (((position + 1) % 4 == 0) && (position != 0)) {
                // (position + 1) % 4 == 0 holds for zero-based positions 3, 7, 11 and so on, so
                // the fourth, eighth and twelfth rows show the ad.
                viewHolder.nativetemplate.visibility = View.VISIBLE
                countads++
                MyNativeAds().initNativeAds(context, viewHolder.nativetemplate)
            } else {
                // Hiding it here matters because a holder that showed an ad can be recycled for an
                // ordinary row.
                viewHolder.nativetemplate.visibility = View.GONE
            }
        }
        //Use model to display data
        val model = mList!![position]
        // Applied on every bind because recycled holders may come from an earlier bind.
        if (whiteBG) applyBGColor(viewHolder.itemView)
        // Five normal numbers: extra count 0 fills tickers one to five, 1 fills one to six, and 2
        // fills one to seven.
        if(thenormalnumbers==5)
        {
            if(theextranumbers==0)
            {
                // With no extras, tickers six and seven are hidden so the row shows exactly five
                // numbers.
                viewHolder.numbersix.visibility=View.GONE
                viewHolder.numberseven.visibility=View.GONE

                viewHolder.numberone.apply {
                    // The character list is set before any text so the ticker knows which digits
                    // it can scroll through. Writing "0" first makes every bind move from 0 to the
                    // stored value instead of from what a recycled row last showed.
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberone.toString()
                }

                viewHolder.numbertwo.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbertwo.toString()
                }

                viewHolder.numberthree.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberthree.toString()
                }


                viewHolder.numberfour.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfour.toString()
                }


                viewHolder.numberfive.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfive.toString()
                }
            }
            // One extra number uses ticker six, so only ticker seven is hidden.
            if(theextranumbers==1)
            {
                viewHolder.numberseven.visibility=View.GONE

                viewHolder.numberone.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberone.toString()
                }

                viewHolder.numbertwo.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbertwo.toString()
                }

                viewHolder.numberthree.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberthree.toString()
                }


                viewHolder.numberfour.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfour.toString()
                }


                viewHolder.numberfive.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfive.toString()
                }

                viewHolder.numbersix.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbersix.toString()
                }
            }
            // Two extras fill all seven tickers and hide none.
            if(theextranumbers==2)
            {
                viewHolder.numberone.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberone.toString()
                }

                viewHolder.numbertwo.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbertwo.toString()
                }

                viewHolder.numberthree.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberthree.toString()
                }


                viewHolder.numberfour.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfour.toString()
                }


                viewHolder.numberfive.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfive.toString()
                }

                viewHolder.numbersix.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbersix.toString()
                }

                viewHolder.numberseven.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberseven.toString()
                }
            }
        }

        // Six normal numbers: ticker six holds a normal number here, so where it is reset its
        // background tint is cleared.
        if(thenormalnumbers==6)
        {
            if(theextranumbers==0)
            {
                // Clearing the tint gives ticker six no tinted background, since it shows the
                // sixth normal number.
                viewHolder.numbersix.backgroundTintList =null
                viewHolder.numberseven.visibility=View.GONE

                viewHolder.numberone.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberone.toString()
                }

                viewHolder.numbertwo.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbertwo.toString()
                }

                viewHolder.numberthree.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberthree.toString()
                }


                viewHolder.numberfour.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfour.toString()
                }


                viewHolder.numberfive.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                        this.text="0"
                    this.text=model.numberfive.toString()
                }

                viewHolder.numbersix.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbersix.toString()
                }
            }

            // Six normal plus one extra fill tickers one to seven, and ticker seven keeps its
            // tint.
            if(theextranumbers==1)
            {
                viewHolder.numbersix.backgroundTintList =null
                viewHolder.numberone.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberone.toString()
                }

                viewHolder.numbertwo.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbertwo.toString()
                }

                viewHolder.numberthree.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberthree.toString()
                }


                viewHolder.numberfour.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfour.toString()
                }


                viewHolder.numberfive.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfive.toString()
                }

                viewHolder.numbersix.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbersix.toString()
                }

                viewHolder.numberseven.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberseven.toString()
                }
            }

            // Six normal plus two extra need an eighth ticker, which only layouts containing
            // txtmegam48 have.
            if(theextranumbers==2)
            {
                viewHolder.numberone.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberone.toString()
                }

                viewHolder.numbertwo.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbertwo.toString()
                }

                viewHolder.numberthree.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberthree.toString()
                }


                viewHolder.numberfour.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfour.toString()
                }


                viewHolder.numberfive.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfive.toString()
                }

                viewHolder.numbersix.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbersix.toString()
                }

                viewHolder.numberseven.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberseven.toString()
                }

                // Each of these three safe calls does nothing when the layout has no eighth
                // ticker, so such a row shows seven numbers.
                viewHolder.numbereight?.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
               }
                viewHolder.numbereight?.apply {
                    this.text="0"
                }
                viewHolder.numbereight?.apply {
                    this.text=model.numbereight.toString()
                }
            }
        }

        // Seven normal numbers are filled only when there are no extras; tickers six and seven
        // both lose their tint because both hold normal numbers.
        if(thenormalnumbers==7){
            Log.e("LottoWorldApp","Normal 7 called")
            if(theextranumbers==0)
            {
                viewHolder.numbersix.backgroundTintList =null
                viewHolder.numberseven.backgroundTintList =null

                viewHolder.numberone.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberone.toString()
                }

                viewHolder.numbertwo.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbertwo.toString()
                }

                viewHolder.numberthree.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberthree.toString()
                }


                viewHolder.numberfour.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfour.toString()
                }


                viewHolder.numberfive.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberfive.toString()
                }

                viewHolder.numbersix.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numbersix.toString()
                }

                viewHolder.numberseven.apply {
                    this.setCharacterLists(TickerUtils.provideNumberList())
                    this.text="0"
                    this.text=model.numberseven.toString()
                }
            }

        }


        // The handler is set again on every bind, so it closes over the model for this bind. The
        // position comes from adapterPosition at tap time, which stays correct after items above
        // are inserted or removed.
        viewHolder.itemclick.setOnClickListener { view ->

            listener!!.onItemClick(view,model,viewHolder.adapterPosition)

        }

        // Returning true consumes the long press, so the row's click handler does not also fire.
        viewHolder.itemclick.setOnLongClickListener(object :View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                onItemLongClickListener!!.onItemLongClicked(v!!,model,viewHolder.adapterPosition)
                return true
            }

        })

    }

    /**
     * Null list counts as empty rather than failing.
     */
    override fun getItemCount(): Int {
        return if (mList == null) {
            0
        } else {
            mList!!.size
        }
    }

    fun getDataSet(): MutableList<LottoNumberItems>? {
        return mList
    }

    /**
     * Keeps the passed list itself as the data set. The argument must not be null because of
     * list!!.
     */
    fun setDataSet(list: MutableList<LottoNumberItems>?) {
        val oldsize = if (mList == null) 0 else mList!!.size
        mList = list
        notifyItemRangeInserted(oldsize, list!!.size)
    }

    /**
     * Inserts at position and animates only that row. Failures such as a position past the end or
     * a null list are caught and logged, leaving the list unchanged.
     */
    fun addItem(item: LottoNumberItems, position: Int) {
        try {
            mList!!.add(position, item)
            notifyItemInserted(position)
        } catch (e: Exception) {
            Log.e("MainActivity", e.message!!)
        }
    }

    /**
     * Removes the item at tag when a list exists, then notifies the removal. The range change from
     * tag onward makes the rows below rebind, so their closures see new positions; removing index
     * 2 from six items rebinds rows 2 to 5.
     */
    fun removeentry(tag: Int) {
        if (mList != null) {
            val item: LottoNumberItems = mList!!.removeAt(tag)
        }
        notifyItemRemoved(tag)
        notifyItemRangeChanged(tag,getItemCount())
    }

    /**
     * Only tells the RecyclerView to rebind row tag; the caller has to have changed the item in
     * the list already.
     */
    fun updateEntry(tag: Int) {
        notifyItemChanged(tag)
    }

    /**
     * Records the item and its index before removing it, then animates the removal of that single
     * row.
     */
    fun deleteItem(position: Int) {
        Log.e("LottoWorldApp", " Delete item clicked")
        mRecentlyDeletedItem = mList!![position]
        mRecentlyDeletedItemPosition = position
        mList!!.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Rebinds everything only when the setting actually changed, so repeated calls with the same
     * value cost nothing.
     */
    fun refreshIfTimeFormatChanged(is24HourFormat: Boolean) {
        if (is24HourFormat != mIs24HourFormat) {
            mIs24HourFormat = is24HourFormat
            notifyDataSetChanged()
        }
    }

    /**
     * A full rebind is needed so rows already on screen get the white style, not only rows bound
     * later.
     */
    fun setBGColor()
    {
        whiteBG = true
        notifyDataSetChanged()
    }

    /**
     * Looks the views up by id on the row rather than through the holder; sets the clickable area
     * and the table to white and tints the card with the secondary color.
     */
    private fun applyBGColor(v: View)
    {
        v.findViewById<RelativeLayout>(R.id.onClickItem).apply {
            this.setBackgroundColor(this@HistoryModelAdapter.context.resources.getColor(R.color.white))
        }
        v.findViewById<TableLayout>(R.id.tableroot).apply {
            this.setBackgroundColor(this@HistoryModelAdapter.context.resources.getColor(R.color.white))
        }
        v.findViewById<MaterialCardView>(R.id.card_view).apply {
            backgroundTintList = ColorStateList.valueOf(this@HistoryModelAdapter.context.resources.getColor(R.color.secondaryColor))
            setCardBackgroundColor(3066993)
        }
    }

    companion object {
        private const val TAG = "HistoryModelAdapter"
    }


}
