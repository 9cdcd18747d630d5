/*
 * Runs five draws for this lottery. Each draw gets six numbers from the fragment and shows them on
 * six tickers, then stores them as one LottoNumberItems row with numberseven set to 0. Draw i uses
 * megamill[6i..6i+5], so 30 ticker ids are needed.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class AustriaLottoFragmentGenerateNumbersRunnable(private val fragment: AustriaLottoFragment, private val megamill: IntArray): Runnable {

    override fun run() {

        val perdrawcount = 5
        var numberb = 0
        var numbere = 5
        var animationcount = 0



        for (i in 0..4) {
            val normalnumbersarray = fragment.generateRandomNumbers(perdrawcount+1)

            //next is to run the animations for each individual number
            var e = 0

            var TAG = "LottoWorldApp"

            // animationcount carries over from one draw to the next, so the window moves at j = 4,
            // 9, 14, 19, 24 and again at 29. Every draw has six tickers, so the move always
            // happens inside the draw, and the next draw starts six further on. The second move in
            // the last draw is never read.
            if (numberb <= numbere) {
                for (j in numberb..numbere) {
                //this shows how many numbers we need for each one of our draw
                    Log.e(TAG, " Number e is " + j)
                    val id = megamill[j]
                    val currentNumber = fragment.theview.findViewById<TickerView>(id)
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
                        // The new end is the old end plus six, keeping each window at six tickers,
                        // for example from 0..5 to 6..11.
                        val end = numbere + perdrawcount + 1
                        Log.e(TAG, " Count end is " + end)
                        numberb = begin
                        numbere = end
                        animationcount = 0

                    }

                }

                // The row is stored only after its six tickers are set, inside the window check.
                // That check passes in every draw because numbere always stays five above numberb.
                val lottonum = LottoNumberItems()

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
                lottonum.numbersix = normalnumbersarray[5]
                lottonum.numberseven = 0

                //need to send the numbers to the database
                fragment.lottoDatabase.addlottoItem(lottonum)
            }
        }
    }
}
