/*
 * Runs five draws for this lottery. Each draw gets five normal numbers and one extra number from
 * the fragment, shows them on tickers and stores them as a LottoNumberItems row. The sixth slot of
 * the row holds the extra and the seventh is 0. Normal tickers come in groups of five,
 * baloto[5i..5i+4], while draw i's extra goes to balotoextra[i], so the arrays need at least 25
 * and 5 ids.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class BalotoFragmentGenerateNumbersRunnable(private val fragment: BalotoFragment, private val baloto: IntArray, private val balotoextra: IntArray): Runnable {
    override fun run(){
        val perdrawcount = 5
        var numberb = 0
        var numbere = 4

        var animationcount = 0
        var betweenextra = 1

        for (i in 0..4) {
            val normalnumbersarray = fragment.generateRandomNumbers(perdrawcount)

            var e = 0

            var TAG = "LottoWorldApp"

            if (numberb <= numbere) {
                // Each draw shows exactly five numbers, so animationcount reaches five on the last
                // ticker of every draw. The window then moves from 0..4 to 5..9 and so on, and the
                // count goes back to zero.
                for (j in numberb..numbere) {

                    Log.e(TAG, " Number e is " + j)

                    val currentNumber = fragment.theview.findViewById<TickerView>(baloto[j])

                    currentNumber.setCharacterLists(TickerUtils.provideNumberList())
                    currentNumber.text = "0"
                    currentNumber.text = normalnumbersarray[e].toString()
                    //this is to show the individual number runs the animation
                    e += 1
                    animationcount++
                    //for the next number set
                    if (animationcount == perdrawcount) {
                        val begin = numbere + 1
                        Log.e(TAG, " Count begin is " + begin)
                        val end = numbere + perdrawcount
                        Log.e(TAG, " Count end is " + end)
                        numberb = begin
                        numbere = end
                        animationcount = 0

                    }
                }
            }
            //generates the extra numbers and runs the animation
            val e_extra = fragment.generateExtraNumbers(betweenextra)

            // The extra ticker is indexed by the draw number i itself, with no window, because
            // each draw has one extra.
            val currentextra = fragment.theview.findViewById<TickerView>(balotoextra[i])

            currentextra.setCharacterLists(TickerUtils.provideNumberList())
            currentextra.text = "0"
            currentextra.text = e_extra[0].toString()

            //this is to send the numbers to the database
            val lottonum = LottoNumberItems()

            // The !! and toInt calls throw if pFragId or a count is null or not a number, which
            // ends the run before this draw's row is stored.
            lottonum.idfragment = fragment.pFragId!!.toInt()
            lottonum.normalnumbers = fragment.pNormalNumbers!!.toInt()
            lottonum.extranumbers = fragment.pExtraNumbers!!.toInt()
            lottonum.thetime = System.currentTimeMillis()
            lottonum.favourite = 0
            lottonum.numberone = normalnumbersarray[0]
            lottonum.numbertwo = normalnumbersarray[1]
            lottonum.numberthree = normalnumbersarray[2]
            lottonum.numberfour = normalnumbersarray[3]
            lottonum.numberfive = normalnumbersarray[4]
            lottonum.numbersix = e_extra[0]
            lottonum.numberseven = 0

            fragment.lottoDatabase.addlottoItem(lottonum)
        }
    }
}
