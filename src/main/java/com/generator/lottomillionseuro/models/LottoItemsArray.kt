/*
 * Builds the list of labels for a lottery selector from string resources. The stateless object
 * exposes one function that creates a new ArrayList on each call and appends the labels in a fixed
 * order. Each label is looked up through the given Context, so its text follows that context's
 * current locale configuration. Only a label's position in the list identifies which game it
 * names, so any code that turns a selected index back into a game depends on this order staying
 * fixed.
 */
package com.generator.lottomillionseuro.models

import android.content.Context

import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.utils.Prefs

object LottoItemsArray {

    /**
     * Returns 53 strings: index 0 holds the chooselotto text and indexes 1 to 52 hold one game
     * label each. For example, index 1 is the sixfromfourtynine label and index 52 is the
     * uaelotterynumberstring label. Each getString call reads the resource value for the context's
     * current configuration.
     */
    fun geteventarray(mContext: Context): ArrayList<String> {
        val prefs= Prefs(mContext)
        val m_List = ArrayList<String>()
        // Added first, so every game label sits one place higher than its order among the games:
        // the first game is at index 1, not 0.
        m_List.add(mContext.resources.getString(R.string.chooselotto))
        m_List.add(mContext.resources.getString(R.string.sixfromfourtynine))
        m_List.add(mContext.resources.getString(R.string.eurojackpotstring))
        m_List.add(mContext.resources.getString(R.string.megatitle))
        m_List.add(mContext.resources.getString(R.string.bonotitle))
        m_List.add(mContext.resources.getString(R.string.primitivatitle))
        m_List.add(mContext.resources.getString(R.string.euromillionesstring))
        m_List.add(mContext.resources.getString(R.string.elgordostring))
        m_List.add(mContext.resources.getString(R.string.eurodreamsstring))
        m_List.add(mContext.resources.getString(R.string.powerballstring))
        m_List.add(mContext.resources.getString(R.string.francelotostring))
        m_List.add(mContext.resources.getString(R.string.balotostring))
        m_List.add(mContext.resources.getString(R.string.lotoargentinastring))
        m_List.add(mContext.resources.getString(R.string.totolotostring))
        m_List.add(mContext.resources.getString(R.string.lotochilestring))
        m_List.add(mContext.resources.getString(R.string.swisslottostring))
        m_List.add(mContext.resources.getString(R.string.santopustring))
        m_List.add(mContext.resources.getString(R.string.sayisalloto))
        m_List.add(mContext.resources.getString(R.string.canadalottostring))
        m_List.add(mContext.resources.getString(R.string.canadalottomaxstring))
        m_List.add(mContext.resources.getString(R.string.uklottostring))
        m_List.add(mContext.resources.getString(R.string.irishlottostring))
        m_List.add(mContext.resources.getString(R.string.australiasaturdaystring))
        m_List.add(mContext.resources.getString(R.string.ozlottostring))
        m_List.add(mContext.resources.getString(R.string.lottopolandstring))
        m_List.add(mContext.resources.getString(R.string.minilottopolandstring))
        m_List.add(mContext.resources.getString(R.string.megasenastring))
        m_List.add(mContext.resources.getString(R.string.portugaltotolotostring))
        m_List.add(mContext.resources.getString(R.string.italysuperstarstring))
        m_List.add(mContext.resources.getString(R.string.milliondayitalysstring))
        m_List.add(mContext.resources.getString(R.string.lottotexasstring))
        m_List.add(mContext.resources.getString(R.string.mexicostring))
        m_List.add(mContext.resources.getString(R.string.perustring))
        m_List.add(mContext.resources.getString(R.string.brasilmilionariastring))
        m_List.add(mContext.resources.getString(R.string.austrialottostring))
        m_List.add(mContext.resources.getString(R.string.newzealandstring))
        m_List.add(mContext.resources.getString(R.string.newzealandpowerballstring))
        m_List.add(mContext.resources.getString(R.string.hungaryhatoslottostring))
        m_List.add(mContext.resources.getString(R.string.hungaryotoslottostring))
        m_List.add(mContext.resources.getString(R.string.lottonetherlandstring))
        m_List.add(mContext.resources.getString(R.string.japanlottosevenstring))
        m_List.add(mContext.resources.getString(R.string.japanlottosixstring))
        m_List.add(mContext.resources.getString(R.string.japanminilottostring))
        m_List.add(mContext.resources.getString(R.string.southafricalottostring))
        m_List.add(mContext.resources.getString(R.string.southafricapowerballstring))
        m_List.add(mContext.resources.getString(R.string.southafricadailylottostring))
        m_List.add(mContext.resources.getString(R.string.perukabalastring))
        m_List.add(mContext.resources.getString(R.string.philippinesultralottostring))
        m_List.add(mContext.resources.getString(R.string.philippinessuperlottostring))
        m_List.add(mContext.resources.getString(R.string.philippinesgrandlottostring))
        m_List.add(mContext.resources.getString(R.string.philippinesmegalottostring))
        m_List.add(mContext.resources.getString(R.string.philippineslottostring))
        // Last entry. Appending a new game after it keeps every earlier index unchanged, while
        // inserting one higher up shifts every later index by one.
        m_List.add(mContext.resources.getString(R.string.uaelotterynumberstring))


        // A fresh list is built on every call, so a caller can modify it without affecting the
        // list that later calls return.
        return m_List
    }


}
