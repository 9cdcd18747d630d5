/*
 * Generates five rows of six numbers. Each row is saved through lottoDatabase before being written
 * into six TickerViews, with numberseven set to 0. Instead of a fixed window, a running index e
 * steps one place per number across all rows, so the rows land on megamill[0..5], [6..11],
 * [12..17], [18..23] and [24..29], and megamill needs 30 ids. Because it sets view text, run()
 * must execute on the thread owning fragment.theview.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import android.view.View
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class LottoTexasFragmentGenerateNumbersRunnable internal constructor(private val fragment: LottoTexasFragment, private val megamill: IntArray) : Runnable {
    override fun run() {
        var e = 0
        var countTime = 0
        var end = 5
        var begin = 0
        var currentnum = 0
        while (currentnum < 5) {
            val aNumbers = fragment.generateRandomNumbers(6)
            val lottoNumberItems = LottoNumberItems()
            // Integer.parseInt throws on non-numeric text and !! throws on null, stopping the run
            // before this row is saved or shown.
            lottoNumberItems.idfragment = Integer.parseInt(fragment.pFragId!!)
            lottoNumberItems.normalnumbers =
                Integer.parseInt(fragment.pNormalNumbers!!)
            lottoNumberItems.extranumbers =
                Integer.parseInt(fragment.pExtraNumbers!!)
            lottoNumberItems.thetime = System.currentTimeMillis()
            lottoNumberItems.favourite = 0
            lottoNumberItems.numberone = aNumbers[0]
            lottoNumberItems.numbertwo = aNumbers[1]
            lottoNumberItems.numberthree = aNumbers[2]
            lottoNumberItems.numberfour = aNumbers[3]
            lottoNumberItems.numberfive = aNumbers[4]
            lottoNumberItems.numbersix = aNumbers[5]
            lottoNumberItems.numberseven = 0
            fragment.lottoDatabase.addlottoItem(lottoNumberItems)
            // This holds at every row start: e is 0, 6, 12, 18, 24 against end 5, 11, 17, 23, 29.
            if (e <= end) {
                for (i in 0..5) {
                    Log.e("LottoWorldApp", " Number e is $e")
                    val res =
                        megamill[e]
                    val theTicker = fragment!!.theview.findViewById<View>(res) as TickerView
                    theTicker.setCharacterLists(TickerUtils.provideNumberList())
                    theTicker.text = "0"
                    theTicker.text = aNumbers[i].toString()
                    countTime += 1
                    // countTime wraps at 5 while each row writes 6 numbers, so end grows by 6
                    // exactly once per row, staying ahead of e.
                    if (countTime == 5) {
                        begin = end + 1
                        Log.e("LottoWorldApp", " Count begin is $begin")
                        end += 6
                        Log.e("LottoWorldApp", " Count end is $end")
                        countTime = 0
                    }
                    if (e == end) {
                        e = begin
                        break
                    }
                    e++
                }
            }
            currentnum += 1
        }
    }
}
