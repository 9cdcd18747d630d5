/*
 * Draws five sets of six numbers for NewZealandFragment, shows each on six consecutive TickerViews
 * whose ids come from megamill, and then saves it as a LottoNumberItems row through lottoDatabase.
 * e and endPosition carry the next set's ticker range between rounds, while numberCounter counts
 * tickers across all rounds rather than per set. Together they place set k on indices 6k to 6k+5,
 * so megamill needs at least 30 ids. The view calls require the main thread.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import android.view.View
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class NewZealandFragmentGenerateNumbersRunnable internal constructor(private val fragment: NewZealandFragment, private val megamill: IntArray) : Runnable {
    override fun run() {
        val numberCount = 6
        var e = 0
        var numberCounter = 0
        var endPosition = 5
        for (round in 0 until 5) {
            val randomnumbers = fragment.generateRandomNumbers(numberCount)

            // Within a round, count and position start as this range's begin and end. Once
            // numberCounter fires, they move to the next range's begin and end.
            if (e <= endPosition) {
                var mcount = 0
                var position = endPosition
                var count = e
                while (true) {
                    Log.e("LottoWorldApp", " Number e is " + e)
                    val themovabletextvieww = fragment.theview.findViewById<View>(megamill[e]) as TickerView
                    val textListtt = TickerUtils.provideNumberList()
                    themovabletextvieww.setCharacterLists(textListtt)
                    themovabletextvieww.setText("0")
                    // mcount runs 0 to 5 over the drawn set, independent of the ticker index e.
                    themovabletextvieww.setText(randomnumbers[mcount].toString())
                    mcount = mcount + 1
                    // Shift the range of ticker views used by the next round
                    if (++numberCounter == 5) {
                        // numberCounter reaches 5 once inside every six-ticker round. In round one
                        // it fires at e=4, giving count=6 and position=11, which become e and
                        // endPosition when e reaches 5.
                        count = position + 1
                        Log.e("LottoWorldApp", " Count begin is " + count)
                        position = position + 6
                        Log.e("LottoWorldApp", " Count end is " + position)
                        numberCounter = 0
                    }


                    // The while loop exits only here, after the ticker at endPosition is written,
                    // so each of the five rounds writes six tickers.
                    if (e == endPosition) {
                        e = count
                        endPosition = position
                        break
                    } else {
                        e++
                    }
                }
                val databaseitem = LottoNumberItems()
                databaseitem.idfragment = fragment.pFragId!!.toInt()
                databaseitem.normalnumbers = fragment.pNormalNumbers!!.toInt()
                databaseitem.extranumbers = fragment.pExtraNumbers!!.toInt()
                databaseitem.thetime = System.currentTimeMillis()
                databaseitem.favourite = 0
                databaseitem.numberone = randomnumbers[0]
                databaseitem.numbertwo = randomnumbers[1]
                databaseitem.numberthree = randomnumbers[2]
                databaseitem.numberfour = randomnumbers[3]
                databaseitem.numberfive = randomnumbers[4]
                databaseitem.numbersix = randomnumbers[5]
                // A six-number game, so the seventh slot is stored as 0.
                databaseitem.numberseven = 0

                fragment.lottoDatabase.addlottoItem(databaseitem)
            }
        }
    }

}
