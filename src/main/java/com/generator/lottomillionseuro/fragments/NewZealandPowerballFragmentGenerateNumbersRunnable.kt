/*
 * Draws five sets for NewZealandPowerballFragment, each of six main numbers plus one extra. The
 * main numbers go onto six consecutive TickerViews from newZealandPowerball, where e,
 * number1endCount and the cross-round numberCounter place set k on indices 6k to 6k+5, so 30 ids
 * are needed. The extra goes onto newzealandotoextra[counter], which needs five ids. Each set is
 * then stored as one LottoNumberItems row with the extra in numberseven. run() changes views, so
 * it must run on the main thread.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import android.view.View
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class NewZealandPowerballFragmentGenerateNumbersRunnable internal constructor(private val fragment: NewZealandPowerballFragment, private val newZealandPowerball: IntArray, private val newzealandotoextra: IntArray) : Runnable {
    override fun run() {
        val numberCount = 6
        val generatedNumberCount = 1
        var number1endCount = 5
        var e = 0
        var numberCounter = 0
        for (counter in 0 until 5) {
            val randomnumbers = fragment.generateRandomNumbers(numberCount)

            if (e <= number1endCount) {
                var position = number1endCount
                var mcount = 0
                // count and position begin as this round's start and end; the shift below replaces
                // them with the next round's.
                var count = e
                while (true) {
                    Log.e("LottoWorldApp", " Number e is " + e)
                    val themovabletextviewww = fragment.theview.findViewById<View>(newZealandPowerball[e]) as TickerView
                    val textListtt = TickerUtils.provideNumberList()
                    themovabletextviewww.setCharacterLists(textListtt)
                    themovabletextviewww.setText("0")
                    themovabletextviewww.setText(randomnumbers[mcount].toString())
                    mcount = mcount + 1
                    // Shift the range of ticker views used by the next round
                    if (++numberCounter == 5) {
                        // Fires once per six-ticker round. In round one it fires at e=4, setting
                        // count=6 and position=11, the next round's start and end.
                        count = position + 1
                        Log.e("LottoWorldApp", " Count begin is " + count)
                        position = position + 6
                        Log.e("LottoWorldApp", " Count end is " + position)
                        numberCounter = 0
                    }
                    // Leaving here hands the next round its range; round one ends with e=6 and
                    // number1endCount=11.
                    if (e == number1endCount) {
                        e = count
                        number1endCount = position
                        break
                    } else {
                        e++
                    }
                }
            }
            // The extra draw, its display and the save sit outside the range check, so they happen
            // in every round. counter, from 0 to 4, selects the extra ticker.
            val randomnumbers1 = fragment.generateExtraNumbers(generatedNumberCount)
            val themovabletexviewww = fragment.theview.findViewById<View>(newzealandotoextra[counter]) as TickerView
            val textListte = TickerUtils.provideNumberList()
            themovabletexviewww.setCharacterLists(textListte)
            themovabletexviewww.setText("0")
            themovabletexviewww.setText(randomnumbers1[0].toString())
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
            // numberseven holds the single extra number drawn for this set.
            databaseitem.numberseven = randomnumbers1[0]

            fragment.lottoDatabase.addlottoItem(databaseitem)

        }
    }

}
