/*
 * Generates five rows of six numbers and saves each row through the fragment's lottoDatabase
 * before displaying it in six TickerViews, with numberseven stored as 0. The ticker ids come from
 * a window over viewIds that slides six places per row, so viewIds needs at least 30 entries.
 * Because it sets view text, run() must execute on the thread that owns fragment.theview.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import android.view.View
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class Lotto649FragmentGenerateNumbersRunnable(private val fragment: Lotto649Fragment, private val viewIds: IntArray) : Runnable{
    override fun run() {
        // Generate 5 sets of numbers
        var count_e: Int = 0
        var count_begin = 0
        var count_end = 5
        for (i in 0..4) {
            val generatedNumbers = fragment.generateRandomNumbers(6)

            // Save the set to the database
            val numberItem: LottoNumberItems = LottoNumberItems()
            // !! throws on a null pFragId, pNormalNumbers or pExtraNumbers, and toInt() throws on
            // non-numeric text, so the run stops before the row is saved or shown.
            numberItem.idfragment = fragment.pFragId!!.toInt()
            numberItem.normalnumbers = fragment.pNormalNumbers!!.toInt()
            numberItem.extranumbers = fragment.pExtraNumbers!!.toInt()
            numberItem.thetime = System.currentTimeMillis()
            numberItem.favourite = 0
            numberItem.numberone = generatedNumbers[0]
            numberItem.numbertwo = generatedNumbers[1]
            numberItem.numberthree = generatedNumbers[2]
            numberItem.numberfour = generatedNumbers[3]
            numberItem.numberfive = generatedNumbers[4]
            numberItem.numbersix = generatedNumbers[5]
            numberItem.numberseven = 0
            fragment.lottoDatabase.addlottoItem(numberItem)

            var f: Int = 0
            // The range is read once per row, so a shift inside it only moves the next window:
            // rows fill 0..5, 6..11, 12..17, 18..23 and 24..29.
            for (e in count_begin..count_end) {
                val TAG = "LottoWorldApp"
                Log.e(TAG, " Number e is $e")
                val view1: View = fragment.theview
                val animatednumber: TickerView = view1.findViewById<View>(viewIds[e]) as TickerView
                animatednumber.setCharacterLists(TickerUtils.provideNumberList())
                animatednumber.setText("0")
                val numberint: Int = generatedNumbers[f]
                animatednumber.setText("$numberint")
                ++f
                ++count_e
                // After every 5 numbers, shift the view range for the next set
                if (count_e == 5) {
                    // count_e wraps at 5 while each row adds 6, so in the first four rows
                    // (starting counts 0, 1, 2, 3) this fires exactly once and moves six places.
                    count_begin = count_end+1
                    Log.e(TAG, " Count begin is $count_begin")
                    count_end += 6
                    Log.e(TAG, " Count end is $count_end")
                    count_e = 0
                }
            }
        }

    }
}
