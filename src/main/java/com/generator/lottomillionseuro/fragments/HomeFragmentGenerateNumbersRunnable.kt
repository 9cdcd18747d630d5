/*
 * Draws five lines of six numbers. Each line is stored through the fragment's lottoDatabase and
 * then shown on six megamill tickers. The window begin/end and the counter count carry across
 * passes.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import android.view.View
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

/**
 * megamill needs at least 30 TickerView ids, five rows of six.
 */
class HomeFragmentGenerateNumbersRunnable(private val fragment: HomeFragment, private val megamill: IntArray) : Runnable {
    override fun run() {
        var count = 0
        var begin = 0
        var end = 5

        val ganzzahl1 = 6

        for (i in 0 until 5) {
            val randomnumbers: List<Int> = fragment.generateRandomNumbers(ganzzahl1)
            val list = LottoNumberItems()
            list.idfragment = fragment.pFragId!!.toInt()
            list.normalnumbers = fragment.pNormalNumbers!!.toInt()
            list.extranumbers = fragment.pExtraNumbers!!.toInt()
            list.thetime = System.currentTimeMillis()
            list.favourite = 0
            list.numberone = randomnumbers[0]
            list.numbertwo = randomnumbers[1]
            list.numberthree = randomnumbers[2]
            list.numberfour = randomnumbers[3]
            list.numberfive = randomnumbers[4]
            list.numbersix = randomnumbers[5]
            list.numberseven = 0

            // The row is saved before its tickers are set, so a failing cast below leaves it
            // already stored.
            fragment.lottoDatabase.addlottoItem(list)

            var count2 = 0

            // the range is fixed when the loop starts; begin/end only move the next row's window
            for (e in begin..end) {
                Log.e("LottoWorldApp", " Number e is $e")

                val thetv = fragment.theview.findViewById<View>(megamill[e]) as TickerView
                thetv.setCharacterLists(TickerUtils.provideNumberList())
                thetv.text = "0"
                thetv.text = randomnumbers[count2].toString()
                count2++
                count++

                if (count == 5) {
                    // The shift fires at every fifth ticker but rows hold six. Cumulative counts
                    // 5, 10, 15 and 20 fall once in each of the first four lines, giving windows
                    // 0..5, 6..11, 12..17, 18..23 and 24..29. The fifth line fires at 25 and 30,
                    // but those bounds go unused.
                    begin = end + 1
                    Log.e("LottoWorldApp", " Count begin is $begin")
                    end = end + 6
                    Log.e("LottoWorldApp", " Count end is $end")

                    count = 0
                }

            }

        }

    }

}
