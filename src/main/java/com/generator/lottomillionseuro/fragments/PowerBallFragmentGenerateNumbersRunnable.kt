/*
 * Draws five sets of five main numbers plus one extra number. For each set it shows the main
 * numbers on five tickers from powerballIds and the extra on powerballExtraIds[g], then saves the
 * set as a LottoNumberItems row with the extra in numbersix. powerballIds therefore needs 25 ids
 * and powerballExtraIds 5. Because it changes views, run must be called on the thread that owns
 * them.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class PowerBallFragmentGenerateNumbersRunnable internal constructor(
    private val fragment: PowerBallFragment,
    private val powerballIds: IntArray,
    private val powerballExtraIds: IntArray
) : Runnable {
    override fun run() {
        var e = 0
        var firstNum = 4
        var count = 0
        var countbegin = 0
        var countend = 0

        for (g in 0..4) {
            val numbers = fragment.generateRandomNumbers(5)
            if (e <= firstNum) {
                var i = 0
                var endmilitaryfirst = firstNum
                var startingmilitary = e
                while (true) {
                    Log.e("LottoWorldApp", " Number e is $e")
                    val finaltext: TickerView = fragment.theview.findViewById(
                        powerballIds[e]
                    )
                    finaltext.setCharacterLists(TickerUtils.provideNumberList())
                    finaltext.setText("0")
                    finaltext.setText(numbers[i].toString())
                    ++i
                    ++count
                    // With five numbers per set, the counter trips exactly at each set's last
                    // ticker, so the window moves by five: 0..4, then 5..9, up to 20..24. The
                    // break tests the firstNum fixed when the set began.
                    if (count == 5) {
                        countbegin = endmilitaryfirst + 1
                        Log.e("LottoWorldApp", " Count begin is $countbegin")
                        startingmilitary = countbegin
                        countend = endmilitaryfirst + 5
                        Log.e("LottoWorldApp", " Count end is $countend")
                        endmilitaryfirst = countend
                        count = 0
                    }
                    if (e == firstNum) break
                    e++
                }
                e = startingmilitary
                firstNum = endmilitaryfirst
            }
            val numbers2 = fragment.generateExtraNumbers(1)
            val finaltext = fragment.theview.findViewById<TickerView>(powerballExtraIds[g])
            finaltext.setCharacterLists(TickerUtils.provideNumberList())
            finaltext.setText("0")
            finaltext.setText(numbers2[0].toString())
            // The row is written only after both the main and the extra tickers were updated.
            // pFragId and both count strings must be non-null numeric text, or toInt throws here.
            fragment.lottoDatabase.addlottoItem(LottoNumberItems().apply {
                idfragment = fragment.pFragId!!.toInt()
                normalnumbers = fragment.pNormalNumbers!!.toInt()
                extranumbers = fragment.pExtraNumbers!!.toInt()
                thetime = System.currentTimeMillis()
                favourite = 0
                numberone = numbers[0]
                numbertwo = numbers[1]
                numberthree = numbers[2]
                numberfour = numbers[3]
                numberfive = numbers[4]
                numbersix = numbers2[0]
                numberseven = 0
            })
        }
    }
}
