/*
 * Shows a list of LottoNumberItems in a RecyclerView, one row per item, with each drawn number in
 * its own TickerView. The two counts given to the constructor pick a branch in onBindViewHolder
 * that decides which ticker slots are filled, hidden or cleared of background tint. Callers hand
 * over the list with setDataSet and change it through addItem, removeentry and deleteItem, each of
 * which sends the matching RecyclerView notification. Taps and long presses on a row go to
 * listeners that must be set through the two setters before the user touches a row. setBGColor
 * turns on a white style that every later bind applies.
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
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.card.MaterialCardView
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

/**
 * thelayout is the row layout inflated for every holder. normalnumber and extranumber pick the
 * binding branch. mIs24HourFormat is only compared in refreshIfTimeFormatChanged.
 */
class LottoModelAdapter(val context: Context, private var mIs24HourFormat: Boolean, thelayout:Int,normalnumber:Int,extranumber:Int) :
    RecyclerView.Adapter<LottoModelAdapter.ViewHolder>()

{
    /**
     * Stays null until setDataSet is called, and getItemCount reports 0 while it is null.
     * setDataSet stores the caller's reference, so the caller and the adapter share one list.
     */
    private var mList: MutableList<LottoNumberItems>? = null
    private var listener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    private val prefs: Prefs = Prefs(context)
    /**
     * Holds the view inflated most recently and is overwritten on each onCreateViewHolder call.
     */
    lateinit var v: View
    /**
     * Starts false and is only ever set to true, by setBGColor.
     */
    private var whiteBG = false
    private var layoutResourceId: Int = thelayout
    private var item: Int = 0
    /**
     * deleteItem fills this and the position below before it removes a row.
     */
    private var mRecentlyDeletedItem: LottoNumberItems? = null
    private var mRecentlyDeletedItemPosition = 0
    /**
     * These two counts are matched in onBindViewHolder against the pairs 5+0, 5+1, 5+2, 6+0, 6+1,
     * 6+2 and 7+0. Any other pair fills no ticker, but click handling is still wired.
     */
    var thenormalnumbers=normalnumber
    var theextranumbers=extranumber

    //get no of numbers
    var count = normalnumber + extranumber


    // onCreateViewHolder() will only be called as many times as are required to fit the viewable area on screen.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //this method will inflate the custom layout and return as viewholder
        v = LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false)
        // Each holder looks up its views once here, and RecyclerView then reuses it for many
        // positions.
        return ViewHolder(this,v)
    }



    /**
     * Called on a tap with the row's item and its adapter position at tap time.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, model: LottoNumberItems?, position: Int)
    }

    /**
     * Called on a long press with the same arguments as a tap.
     */
    interface OnItemLongClickListener {
        fun onItemLongClicked(view: View?, model: LottoNumberItems?, position: Int)
    }

    /**
     * Passing null clears the listener, but a tap then fails at the non-null assertion in
     * onBindViewHolder.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Same rule as the tap listener: it must be non-null before the user long-presses a row.
     */
    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener?) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    // binds the data
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // RecyclerView binds only positions below getItemCount, which is above 0 only once mList
        // is non-null, so the assertion holds.
        val model = mList!![position]
        // Once the flag is set, every row bound from then on is restyled. No path restores the
        // original colours.
        if (whiteBG) applyBGColor(viewHolder.itemView)

        // Five main numbers: the extra count decides how many of slots six and seven are used.
        if (thenormalnumbers==5){
            if (theextranumbers==0){
                // With no extra numbers, slots six and seven are removed from the layout entirely
                // rather than left blank.
                viewHolder.numbersix.setVisibility(View.GONE)
                viewHolder.numberseven.setVisibility(View.GONE)

                // The digit character list lets the TickerView animate digit changes. The text is
                // set to "0" first, so the change shown starts from a single zero and not from
                // what a recycled row last held. For example, a value of 23 is shown as a change
                // from "0" to "23".
                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.text="0"
                viewHolder.numberone.text=model.numberone.toString()

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.text="0"
                viewHolder.numbertwo.text=model.numbertwo.toString()

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.text="0"
                viewHolder.numberthree.text=model.numberthree.toString()

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.text="0"
                viewHolder.numberfour.text=model.numberfour.toString()

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.text="0"
                viewHolder.numberfive.text=model.numberfive.toString()
            }
            // One extra number: slot six shows it and slot seven is hidden.
            if (theextranumbers==1){
                viewHolder.numberseven.setVisibility(View.GONE)

                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.text="0"
                viewHolder.numberone.text=model.numberone.toString()

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.text="0"
                viewHolder.numbertwo.text=model.numbertwo.toString()

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.text="0"
                viewHolder.numberthree.text=model.numberthree.toString()

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.text="0"
                viewHolder.numberfour.text=model.numberfour.toString()

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.text="0"
                viewHolder.numberfive.text=model.numberfive.toString()

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.text="0"
                viewHolder.numbersix.text=model.numbersix.toString()
            }
            // Two extra numbers: all seven slots are filled.
            if (theextranumbers==2){

                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.text="0"
                viewHolder.numberone.text=model.numberone.toString()

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.text="0"
                viewHolder.numbertwo.text=model.numbertwo.toString()

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.text="0"
                viewHolder.numberthree.text=model.numberthree.toString()

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.text="0"
                viewHolder.numberfour.text=model.numberfour.toString()

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.text="0"
                viewHolder.numberfive.text=model.numberfive.toString()

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.text="0"
                viewHolder.numbersix.text=model.numbersix.toString()

                viewHolder.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberseven.text="0"
                viewHolder.numberseven.text=model.numberseven.toString()
            }
        }
        // Six main numbers: slot six carries a main number in each sub-case.
        if (thenormalnumbers==6){
            if (theextranumbers==0){
                // Clearing the tint on slot six drops whatever background tint the layout gives
                // that ticker, because here it holds a main number.
                viewHolder.numbersix.setBackgroundTintList(null)
                viewHolder.numberseven.setVisibility(View.GONE)

                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.text="0"
                viewHolder.numberone.text=model.numberone.toString()

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.text="0"
                viewHolder.numbertwo.text=model.numbertwo.toString()

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.text="0"
                viewHolder.numberthree.text=model.numberthree.toString()

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.text="0"
                viewHolder.numberfour.text=model.numberfour.toString()

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.text="0"
                viewHolder.numberfive.text=model.numberfive.toString()

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.text="0"
                viewHolder.numbersix.text=model.numbersix.toString()

            }

            // One extra number after six main ones goes into slot seven.
            if (theextranumbers==1){
                viewHolder.numbersix.setBackgroundTintList(null)
                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.text="0"
                viewHolder.numberone.text=model.numberone.toString()

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.text="0"
                viewHolder.numbertwo.text=model.numbertwo.toString()

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.text="0"
                viewHolder.numberthree.text=model.numberthree.toString()

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.text="0"
                viewHolder.numberfour.text=model.numberfour.toString()

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.text="0"
                viewHolder.numberfive.text=model.numberfive.toString()

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.text="0"
                viewHolder.numbersix.text=model.numbersix.toString()

                viewHolder.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberseven.text="0"
                viewHolder.numberseven.text=model.numberseven.toString()

            }
            // Two extra numbers fill slots seven and eight.
            if (theextranumbers==2){

                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.text="0"
                viewHolder.numberone.text=model.numberone.toString()

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.text="0"
                viewHolder.numbertwo.text=model.numbertwo.toString()

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.text="0"
                viewHolder.numberthree.text=model.numberthree.toString()

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.text="0"
                viewHolder.numberfour.text=model.numberfour.toString()

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.text="0"
                viewHolder.numberfive.text=model.numberfive.toString()

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.text="0"
                viewHolder.numbersix.text=model.numbersix.toString()

                viewHolder.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberseven.text="0"
                viewHolder.numberseven.text=model.numberseven.toString()


                // Slot eight is nullable because findViewById returns null when the row layout has
                // no txtmegam48. The safe calls then skip it.
                viewHolder.numbereight?.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbereight?.text="0"
                viewHolder.numbereight?.text=model.numbereight.toString()

            }
        }
        // Seven main numbers are handled only with zero extra numbers.
        if (thenormalnumbers==7){
            Log.e("LottoWorldApp","Normal 7 called")

            if (theextranumbers==0){
                // Slots six and seven both hold main numbers here, so both lose their background
                // tint.
                viewHolder.numbersix.setBackgroundTintList(null)
                viewHolder.numberseven.setBackgroundTintList(null)

                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.text="0"
                viewHolder.numberone.text=model.numberone.toString()

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.text="0"
                viewHolder.numbertwo.text=model.numbertwo.toString()

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.text="0"
                viewHolder.numberthree.text=model.numberthree.toString()

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.text="0"
                viewHolder.numberfour.text=model.numberfour.toString()

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.text="0"
                viewHolder.numberfive.text=model.numberfive.toString()

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.text="0"
                viewHolder.numbersix.text=model.numbersix.toString()

                viewHolder.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberseven.text="0"
                viewHolder.numberseven.text=model.numberseven.toString()

        }
    }

        // The listener reads adapterPosition when the tap happens, not the bound position, so it
        // still reports the right row after inserts or removals. The model captured here is the
        // item bound at that moment.
        viewHolder.itemclick.setOnClickListener {
            listener!!.onItemClick(it, model, viewHolder.adapterPosition)
        }

        // Returning true consumes the long press, so no ordinary tap is reported after it.
        viewHolder.itemclick.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                onItemLongClickListener!!.onItemLongClicked(v, model, viewHolder.adapterPosition)
                return true

        }
        })

          }

    // returns the desired item count
    override fun getItemCount(): Int {
        // mList may be null
        return if (mList == null) 0 else mList!!.size
    }

    /**
     * Returns the live list reference, not a copy.
     */
    fun getDataSet(): List<LottoNumberItems>? {
        return mList
    }

    /**
     * Replaces the whole data set and rebinds every row. Passing null empties the list.
     */
    fun setDataSet(list: MutableList<LottoNumberItems>?) {

        mList = list
        notifyDataSetChanged()
    }

    /**
     * Valid positions run from 0 to the current size. If position is out of range or no list is
     * set yet, the exception is caught and logged, and no insert notification is sent. For
     * example, with 3 items and position 5 the list stays unchanged.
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
     * Inner class, so holders can reach adapter state. All view lookups happen once, in init.
     */
    inner class ViewHolder(adapter: LottoModelAdapter, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val itemclick: RelativeLayout
        val numberone: TickerView
        val numbertwo: TickerView
        val numberthree: TickerView
        val numberfour: TickerView
        val numberfive: TickerView
        val numbersix: TickerView
        val numberseven: TickerView
        /**
         * The only nullable slot, because some row layouts have no eighth ticker.
         */
        val numbereight: TickerView?
        val cardview: MaterialCardView


        init {
            // The RelativeLayout with this id is the click target for the whole row.
            itemclick = itemView.findViewById<RelativeLayout>(R.id.onClickItem)
            numberone = itemView.findViewById<TickerView>(R.id.txtmegam41)
            numbertwo = itemView.findViewById<TickerView>(R.id.txtmegam42)
            numberthree = itemView.findViewById<TickerView>(R.id.txtmegam43)
            numberfour = itemView.findViewById<TickerView>(R.id.txtmegam44)
            numberfive = itemView.findViewById<TickerView>(R.id.txtmegam45)
            numbersix = itemView.findViewById<TickerView>(R.id.txtmegam46)
            numberseven = itemView.findViewById<TickerView>(R.id.txtmegam47)
            numbereight = itemView.findViewById<TickerView>(R.id.txtmegam48)
            cardview = itemView.findViewById(R.id.card_view)
        }

    }



    /**
     * After the removal, every row from the removed position onward is rebound. For example,
     * removing position 2 from 5 items leaves 4 and rebinds positions 2 and 3. The third argument
     * is the new item count, which is larger than the remaining range.
     */
    fun removeentry(position: Int) {
        val model =
            mList?.removeAt(position)
        this@LottoModelAdapter.notifyItemRemoved(position)
        this@LottoModelAdapter.notifyItemRangeChanged(
            position,
            this@LottoModelAdapter.itemCount
        )
    }

    /**
     * Sends a change notification only. The item at that position must already be updated in the
     * shared list.
     */
    fun updateEntry(position: Int){
        notifyItemChanged(position)
    }

    /**
     * Saves the item and its position before removing it, then notifies only that single removal.
     * Unlike removeentry, it does not rebind the rows that follow.
     */
    fun deleteItem(position: Int) {
        Log.e("LottoWorldApp", " Delete item clicked")
        mRecentlyDeletedItem = mList!![position]
        mRecentlyDeletedItemPosition = position
        mList!!.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it stores the new value and rebinds all
     * rows.
     */
    fun refreshIfTimeFormatChanged(is24HourFormat: Boolean) {
        if (is24HourFormat != mIs24HourFormat) {
            mIs24HourFormat = is24HourFormat
            notifyDataSetChanged()
        }
    }

    /**
     * One-way switch: sets the flag and rebinds every row so that applyBGColor runs on each one.
     */
    fun setBGColor(){
        whiteBG = true
        notifyDataSetChanged()
    }

    /**
     * The non-null assertions require every row layout to contain onClickItem, tableroot and
     * card_view. The row and table get a white background, the card gets a secondaryColor tint,
     * and then a fixed colour integer is set as the card background.
     */
    private fun applyBGColor(v: View){
        v.findViewById<RelativeLayout>(R.id.onClickItem)!!.setBackgroundColor(context.resources.getColor(R.color.white))
        v.findViewById<TableLayout>(R.id.tableroot)!!.setBackgroundColor(context.resources.getColor(R.color.white))
        val cardView = v.findViewById<MaterialCardView>(R.id.card_view)
        cardView!!.setBackgroundTintList(
            ColorStateList.valueOf(context.resources.getColor(R.color.secondaryColor)))
        cardView.setCardBackgroundColor(3066993)


    }



    companion object {
        private const val TAG = "LottoModelAdapter"
    }
    }
