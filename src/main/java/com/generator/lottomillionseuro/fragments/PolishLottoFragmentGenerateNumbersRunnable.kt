/*
 * Draws five sets of six numbers for the Polish fragment. Each set is saved as a LottoNumberItems
 * row first and then shown on TickerView widgets whose ids come from megamillIds in order, six per
 * set, so 30 ids are needed. Because it changes views, run must be called on the thread that owns
 * them.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class PolishLottoFragmentGenerateNumbersRunnable internal constructor(private val fragment: PolishLottoFragment, megamillIds : IntArray) : Runnable {
    private val megamillIds : IntArray = megamillIds
    override fun run() {
        var e = 0
        var firstNum = 5
        var count = 0
        var countbegin : Int
        var countend : Int
        for (g in 0..4) {
            val numbers = fragment.generateRandomNumbers(6)
            fragment.lottoDatabase.addlottoItem(LottoNumberItems().apply{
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
                numbersix = numbers[5]
                numberseven = 0
            })

            // e and firstNum carry the window from one set to the next, so this test holds for
            // every set.
            if (e <= firstNum) {
                var i = 0
                var endmilitaryfirst = firstNum
                var startingmilitary = e
                while (true) {
                    Log.e("LottoWorldApp", " Number e is " + e)
                    val finaltext: TickerView = fragment.theview.findViewById(megamillIds[e])
                    finaltext.setCharacterLists(TickerUtils.provideNumberList())
                    finaltext.setText("0")
                    finaltext.setText(numbers[i].toString())
                    ++i
                    ++count
                    // Counting five while each set holds six moves endmilitaryfirst on by six once
                    // in sets one to four and twice in set five. The break below still tests the
                    // firstNum fixed at the set's start, so the sets show ids 0..5, 6..11, 12..17,
                    // 18..23 and 24..29.
                    if (count == 5) {
                        countbegin = endmilitaryfirst + 1
                        Log.e("LottoWorldApp", " Count begin is $countbegin")
                        startingmilitary = countbegin
                        countend = endmilitaryfirst + 5 + 1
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
        }
    }
}
