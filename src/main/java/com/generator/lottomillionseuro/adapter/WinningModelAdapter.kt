/*
 * Binds a list of WinningNumberItems to RecyclerView rows that show a date and up to eight
 * TickerView number balls. The normal and extra ball counts given to the constructor decide which
 * balls are filled, hidden or untinted. The host supplies the row layout id, sets the list through
 * dataSet, and registers click and long-click listeners before rows can be tapped.
 * onCreateViewHolder inflates the layout, ViewHolder looks up its views once, and onBindViewHolder
 * fills them from the item at that position. addItem, removeentry and deleteItem change the shared
 * list in place and send matching change notices, while dataSet and refreshIfTimeFormatChanged
 * force a full rebind.
 */
package com.generator.lottomillionseuro.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.dateutils.FileDateUtil
import com.generator.lottomillionseuro.models.WinningNumberItems
import com.generator.lottomillionseuro.utils.Prefs
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class WinningModelAdapter(val context: Context, private var mIs24HourFormat: Boolean,
    thelayout : Int,
    normalnumber : Int, extranumber : Int
) : RecyclerView.Adapter<WinningModelAdapter.ViewHolder>() {

    /**
     * Row layout inflated for every holder; it must contain the view ids looked up in ViewHolder,
     * or building a holder throws.
     */
    private var layoutResourceId: Int = 0

    //the items
    private var mList: MutableList<WinningNumberItems>? = null
    /**
     * The normal and extra counts pick a branch in onBindViewHolder. Only the pairs 5/0, 5/1, 5/2,
     * 6/0, 6/1, 6/2 and 7/0 fill any balls; any other pair leaves only the date set. Changing
     * these public vars affects later binds only.
     */
    var  thenormalnumbers : Int = 0
    var  theextranumbers : Int = 0



    /**
     * Row click target; it is dereferenced with !! when a row is tapped, so it must be set before
     * then.
     */
    private var listener: OnItemClickListener? = null



    /**
     * Written by deleteItem just before removal: the removed item and the index it occupied.
     */
    private var mRecentlyDeletedItem: WinningNumberItems? = null
    private var mRecentlyDeletedItemPosition: Int = 0
/**
 * Total balls per row, set once in init; for example, 6 normal plus 1 extra gives 7.
 */
var count = 0
    private var item: Int = 0

    private val prefs: Prefs = Prefs(context)

    //interface for the item clicks
    interface OnItemClickListener {
        // Receives the tapped row view, the item captured when the row was last bound, and the
        // holder's current adapter position, which RecyclerView reports as NO_POSITION if the row
        // is no longer laid out.
        fun onItemClick(view: View?, model: WinningNumberItems?, position: Int)
    }


    //interface for the item clicks
    interface OnItemLongClickListener {
        /**
         * Takes the same arguments as onItemClick and is invoked on a long press; the adapter
         * consumes that press.
         */
        fun onItemLongClicked(view: View?, model: WinningNumberItems?, position: Int)
    }

    /**
     * Dereferenced with !! on a long press, so it must be set before a row is long-pressed.
     */
    private var onItemLongClickListener: OnItemLongClickListener? = null



    //method for getting the items
    /**
     * Get current data set

     * @return the current data set
     */
    /**
     * Replace the current data set
     */
    var dataSet: MutableList<WinningNumberItems>?
        get() = mList
        set(list) {
            // Stores the caller's list reference rather than a copy, so addItem and the remove
            // methods edit that same list. A full notify redraws every row because no per-item
            // change is known.
            mList = list
            notifyDataSetChanged()
        }

    /**
     * The layout id is fixed for the adapter's life, since no other code assigns layoutResourceId.
     */
    init {
        this.layoutResourceId = thelayout
        this.thenormalnumbers = normalnumber
        this.theextranumbers = extranumber
        this.count = normalnumber + extranumber
    }

    /**
     * Looks up all views once per holder so binding avoids repeated findViewById calls. The date,
     * the click area and balls one to seven are required in the layout, while ball eight is
     * optional.
     */
    inner class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thedate: TextView
        val numberone: TickerView
        val numbertwo: TickerView
        val numberthree: TickerView
        val numberfour: TickerView
        val numberfive: TickerView
        val numbersix: TickerView
        val numberseven: TickerView
        val numbereight: TickerView?

        val itemclick: RelativeLayout

        init {
            // A non-null cast throws if the id is missing from the layout or belongs to another
            // view type.
            itemclick = itemView.findViewById<View>(R.id.onClickItem) as RelativeLayout

            numberone = itemView.findViewById<View>(R.id.txtmegam41) as TickerView
            numbertwo = itemView.findViewById<View>(R.id.txtmegam42) as TickerView
            numberthree = itemView.findViewById<View>(R.id.txtmegam43) as TickerView
            numberfour = itemView.findViewById<View>(R.id.txtmegam44) as TickerView
            numberfive = itemView.findViewById<View>(R.id.txtmegam45) as TickerView
            numbersix = itemView.findViewById<View>(R.id.txtmegam46) as TickerView
            numberseven = itemView.findViewById<View>(R.id.txtmegam47) as TickerView
            // The nullable cast yields null when the layout has no txtmegam48, which is why
            // binding reaches ball eight only through safe calls.
            numbereight = itemView.findViewById<View>(R.id.txtmegam48) as TickerView?
            thedate = itemView.findViewById(R.id.thedate) as TextView


        }
    }


    /**
     * Inflates with attachToRoot false because RecyclerView attaches the view itself; passing
     * parent still gives the row its parent's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(layoutResourceId, parent, false)
        return ViewHolder(view)
    }

    //listener for item clicks
    fun setOnItemClickListener(listener: WinningModelAdapter.OnItemClickListener?) {
        // Replaces any earlier listener; if null is passed, a later tap throws at the !! in
        // onBindViewHolder.
        this.listener = listener
    }

    /**
     * Replaces any earlier long-click listener; the same null rule as the click listener applies.
     */
    fun setOnItemLongClickListener(listener: WinningModelAdapter.OnItemLongClickListener?) {
        this.onItemLongClickListener = listener
    }





    /**
     * Sets the date, then fills the balls for the configured count pair. Each ball gets the digit
     * character list, is set to 0 and then to the model value, so the display moves from 0 to the
     * drawn number (for example 0 to 23) rather than from a recycled holder's old value. No branch
     * sets a ball back to VISIBLE, so a ball hidden here stays hidden when its holder is rebound.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Throws if no list has been set; getItemCount reports 0 in that case, so RecyclerView
        // does not request a bind.
        val model = mList!![position]

        // The date text is recomputed from the item's thetime on every bind, which is what a full
        // rebind from refreshIfTimeFormatChanged relies on.
        viewHolder.thedate.setText(FileDateUtil.getModifiedDate(model.thetime, context))
        // Five normal balls: extra 0 hides balls six and seven, extra 1 hides ball seven, and
        // extra 2 fills balls one to seven.
        if (thenormalnumbers == 5){
            if (theextranumbers ==0){
                // Ball six is hidden in this case even though its text is still set below.
                viewHolder.numberseven.visibility = View.GONE
                viewHolder.numbersix.visibility = View.GONE

                // The digit list lets the ticker scroll through the digits 0 to 9 instead of
                // swapping characters at once.
                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.setText("0");
                viewHolder.numberone.setText(model.numberone.toString());

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.setText("0");
                viewHolder.numbertwo.setText(model.numbertwo.toString());

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.setText("0");
                viewHolder.numberthree.setText(model.numberthree.toString());

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.setText("0");
                viewHolder.numberfour.setText(model.numberfour.toString());

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.setText("0");
                viewHolder.numberfive.setText(model.numberfive.toString());

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.setText("0");
                viewHolder.numbersix.setText(model.numbersix.toString());
            }


            // Fills balls one to six and hides ball seven, so 5 + 1 shows six balls.
            if (theextranumbers ==1){
                viewHolder.numberseven.visibility = View.GONE


                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.setText("0");
                viewHolder.numberone.setText(model.numberone.toString());

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.setText("0");
                viewHolder.numbertwo.setText(model.numbertwo.toString());

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.setText("0");
                viewHolder.numberthree.setText(model.numberthree.toString());

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.setText("0");
                viewHolder.numberfour.setText(model.numberfour.toString());

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.setText("0");
                viewHolder.numberfive.setText(model.numberfive.toString());

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.setText("0");
                viewHolder.numbersix.setText(model.numbersix.toString());
            }

            // Fills all seven balls; ball eight is not touched in this case.
            if (theextranumbers == 2){


                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.setText("0");
                viewHolder.numberone.setText(model.numberone.toString());

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.setText("0");
                viewHolder.numbertwo.setText(model.numbertwo.toString());

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.setText("0");
                viewHolder.numberthree.setText(model.numberthree.toString());

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.setText("0");
                viewHolder.numberfour.setText(model.numberfour.toString());

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.setText("0");
                viewHolder.numberfive.setText(model.numberfive.toString());

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.setText("0");
                viewHolder.numbersix.setText(model.numbersix.toString());


                viewHolder.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberseven.setText("0");
                viewHolder.numberseven.setText(model.numberseven.toString());


            }





        }


        // Six normal balls: extra 0 clears ball six's tint and hides ball seven, extra 1 clears
        // ball six's tint and fills seven balls, and extra 2 fills seven balls plus the optional
        // eighth.
        if (thenormalnumbers == 6){
            if (theextranumbers ==0){
                // A null tint list removes the background tint, so ball six is drawn with its
                // untinted background.
                viewHolder.numbersix.setBackgroundTintList(null)
                viewHolder.numberseven.visibility = View.GONE

                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.setText("0");
                viewHolder.numberone.setText(model.numberone.toString());

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.setText("0");
                viewHolder.numbertwo.setText(model.numbertwo.toString());

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.setText("0");
                viewHolder.numberthree.setText(model.numberthree.toString());

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.setText("0");
                viewHolder.numberfour.setText(model.numberfour.toString());

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.setText("0");
                viewHolder.numberfive.setText(model.numberfive.toString());

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.setText("0");
                viewHolder.numbersix.setText(model.numbersix.toString());
            }


            // Ball seven stays visible here and is filled below, so 6 + 1 shows seven balls.
            if (theextranumbers ==1){
                viewHolder.numbersix.setBackgroundTintList(null)




                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.setText("0");
                viewHolder.numberone.setText(model.numberone.toString());

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.setText("0");
                viewHolder.numbertwo.setText(model.numbertwo.toString());

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.setText("0");
                viewHolder.numberthree.setText(model.numberthree.toString());

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.setText("0");
                viewHolder.numberfour.setText(model.numberfour.toString());

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.setText("0");
                viewHolder.numberfive.setText(model.numberfive.toString());

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.setText("0");
                viewHolder.numbersix.setText(model.numbersix.toString());

                viewHolder.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberseven.setText("0");
                viewHolder.numberseven.setText(model.numberseven.toString());
            }

            // Ball six keeps the layout's tint in this case, because its tint is not cleared.
            if (theextranumbers == 2){


                viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.setText("0");
                viewHolder.numberone.setText(model.numberone.toString());

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.setText("0");
                viewHolder.numbertwo.setText(model.numbertwo.toString());

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.setText("0");
                viewHolder.numberthree.setText(model.numberthree.toString());

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.setText("0");
                viewHolder.numberfour.setText(model.numberfour.toString());

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.setText("0");
                viewHolder.numberfive.setText(model.numberfive.toString());

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.setText("0");
                viewHolder.numbersix.setText(model.numbersix.toString());


                viewHolder.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberseven.setText("0");
                viewHolder.numberseven.setText(model.numberseven.toString());



                // Safe calls skip ball eight when the layout lacks it, so this branch also works
                // with a seven-ball layout.
                viewHolder.numbereight?.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbereight?.setText("0");
                viewHolder.numbereight?.setText(model.numbereight.toString());


            }





        }


        // Seven normal balls: only the zero-extra case fills anything, clearing the tint on balls
        // six and seven and filling all seven. With any other extra count, only the date is set.
        if (thenormalnumbers == 7){
            // Logs at error level on every bind of a seven-ball row, before the extra count is
            // checked.
            Log.e("LottoWorldApp","Normal 7 called")
            if (theextranumbers ==0){
                viewHolder.numbersix.setBackgroundTintList(null)
                viewHolder.numberseven.setBackgroundTintList(null)


              viewHolder.numberone.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberone.setText("0");
                viewHolder.numberone.setText(model.numberone.toString());

                viewHolder.numbertwo.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbertwo.setText("0");
                viewHolder.numbertwo.setText(model.numbertwo.toString());

                viewHolder.numberthree.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberthree.setText("0");
                viewHolder.numberthree.setText(model.numberthree.toString());

                viewHolder.numberfour.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfour.setText("0");
                viewHolder.numberfour.setText(model.numberfour.toString());

                viewHolder.numberfive.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberfive.setText("0");
                viewHolder.numberfive.setText(model.numberfive.toString());

                viewHolder.numbersix.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numbersix.setText("0");
                viewHolder.numbersix.setText(model.numbersix.toString());

                viewHolder.numberseven.setCharacterLists(TickerUtils.provideNumberList())
                viewHolder.numberseven.setText("0");
                viewHolder.numberseven.setText(model.numberseven.toString());

            }





        }





        // Reads adapterPosition at tap time rather than the bind-time position, because inserts
        // and removals shift rows without rebinding them. model is the item captured when this
        // holder was last bound.
        viewHolder.itemclick.setOnClickListener { view -> listener!!.onItemClick(view, model, viewHolder.adapterPosition) }
        // Each bind sets a new listener, replacing the one attached for the holder's previous
        // item.
        viewHolder.itemclick.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                onItemLongClickListener!!.onItemLongClicked(view, model, viewHolder.adapterPosition)
                // Returning true consumes the long press, so no plain click follows it.
                return true
            }
        })

    }

    /**
     * Get the size of current data set
     *
     * @return the size of current data set
     */
    override fun getItemCount(): Int {
        // A list that was never set counts as empty.
        return mList?.size ?: 0
    }

    /**
     * Add the given item to our data set at the given position
     *
     * @param item     the item to add
     * @param position the position to add the item ar
     */
    fun addItem(item: WinningNumberItems, position: Int) {
        // Valid positions run from 0 to the list size. With 3 items, position 3 appends, while
        // position 4 throws IndexOutOfBoundsException, which is caught and logged with no insert
        // and no notify. A null list also ends up in the catch.
        try {
            mList!!.add(position, item)
            notifyItemInserted(position)
        } catch (e: Exception) {
            Log.e("MainActivity", e.message ?: e.toString())
        }

    }

    /**
     * Remove item from data set
     *
     * @param position the position of the item to be removed
     */

    fun removeentry(position: Int) {
        // A null list skips the removal but still sends the notices below; removeAt throws outside
        // 0 until size, and that exception is not caught here.
        if (mList != null) {
            val item = mList!!.removeAt(position)
        }
        notifyItemRemoved(position)
        // Rebinds rows from the removed position onward so their content matches the shifted list;
        // itemCount is read after the removal.
        notifyItemRangeChanged(position, itemCount)
    }

    /**
     * Only redraws the row, so the caller must change the item in the list before calling this.
     */
    fun updateEntry(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Delete the given position from out data set
     *
     * @param position the position to be deleted
     */

    fun deleteItem(position: Int) {
        Log.e("LottoWorldApp", " Delete item clicked")
        // Unlike removeentry, this sends only notifyItemRemoved, and it throws on a null list or
        // an out-of-range position.
        mRecentlyDeletedItem = mList!![position]
        mRecentlyDeletedItemPosition = position
        mList!!.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Refresh the items if the 24 hour time format has changed
     *
     * @param is24HourFormat is the 24 hour format enabled
     */
    fun refreshIfTimeFormatChanged(is24HourFormat: Boolean) {
        // Rebinds every row only when the flag actually changes, so onBindViewHolder recomputes
        // each date; repeated calls with the same value do nothing.
        if (is24HourFormat != mIs24HourFormat) {
            mIs24HourFormat = is24HourFormat
            notifyDataSetChanged()
        }
    }

    companion object {
        private val TAG = "LottoModelAdapter"
    }


}
