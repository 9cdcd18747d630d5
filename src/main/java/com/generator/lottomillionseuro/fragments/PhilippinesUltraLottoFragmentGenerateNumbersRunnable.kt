/*
 * Draws five sets of six numbers, and for each one writes a LottoNumberItems row and then shows
 * the numbers on TickerView widgets whose ids come from the array in order. The array must
 * therefore hold 30 ids, six per set. Because run changes views, it has to be called on the thread
 * that owns the fragment's view.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import android.view.View
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class PhilippinesUltraLottoFragmentGenerateNumbersRunnable internal constructor(private val fragment: PhilippinesUltraLottoFragment, private val arrayNumbers: IntArray) : Runnable {

    override fun run() {


        var numberBeginDisplay = 0
        var numberEndDisplay = 5
        var countLoop = 0
        for (a in 0..4) {

            // generate six random numbers, save them with the time and put them at the ticker views, 5 sets in total
            val listofNumbers: List<Int> = fragment.generateRandomNumbers(6)

            val e = LottoNumberItems()
            // pFragId and both count strings must be non-null numeric text, or this throws part
            // way, after earlier sets were already saved.
            e.idfragment = fragment.pFragId!!.toInt()
            e.normalnumbers = fragment.pNormalNumbers!!.toInt()
            e.extranumbers = fragment.pExtraNumbers!!.toInt()
            e.thetime = System.currentTimeMillis()
            e.favourite = 0
            e.numberone = listofNumbers[0]
            e.numbertwo = listofNumbers.get(1)
            e.numberthree = listofNumbers.get(2)
            e.numberfour = listofNumbers.get(3)
            e.numberfive = listofNumbers.get(4)
            e.numbersix = listofNumbers.get(5)
            e.numberseven = 0

            fragment.lottoDatabase.addlottoItem(e)

            // position of the shown number in this set's list
            var positionNumber = 0
            // the range is fixed here; begin and end changed below apply to the next set
            for (e in numberBeginDisplay..numberEndDisplay) {
                Log.e("LottoWorldApp", " Number e is " + e)

                val tickerView: TickerView =
                    fragment.theview.findViewById<View>(arrayNumbers[e]) as TickerView
                tickerView!!.setCharacterLists(TickerUtils.provideNumberList())
                tickerView.setText("0")
                tickerView.setText(listofNumbers.get(positionNumber).toString())

                positionNumber++
                countLoop++

                if (countLoop == 5) {
                    // The counter trips every five tickers while sets have six, so it fires once
                    // in sets one to four and twice in set five. Each firing sets the window to
                    // end + 1 .. end + 6, and the sets end up on 0..5, 6..11, 12..17, 18..23 and
                    // 24..29.
                    numberBeginDisplay = numberEndDisplay + 1
                    Log.e("LottoWorldApp", " Count begin is " + numberBeginDisplay)
                    numberEndDisplay = numberEndDisplay + 6
                    Log.e("LottoWorldApp", " Count end is " + numberEndDisplay)
                    countLoop = 0
                }
            }

        }


    }
}
