/*
 * Draws five sets of six numbers and saves each as a LottoNumberItems row, with numberseven at 0,
 * before showing it on six tickers from viewIds. viewIds therefore needs 30 ids. Because run
 * changes views, it must be called on the thread that owns them.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class SouthAfricaLottoFragmentGenerateNumbersRunnable internal constructor(private val southAfricaLottoFragment: SouthAfricaLottoFragment,
                                              private val viewIds: IntArray) : Runnable {

    override fun run() {
        var count = 0
        var count_begin = 0
        var count_end = 5
        for (set in 0..4) {
            val slot_numbers: List<Int> = southAfricaLottoFragment.generateRandomNumbers(6)
            val items = LottoNumberItems()
            items.idfragment = Integer.parseInt(southAfricaLottoFragment.pFragId!!)
            items.normalnumbers = Integer.parseInt(southAfricaLottoFragment.pNormalNumbers!!)
            items.extranumbers = Integer.parseInt(southAfricaLottoFragment.pExtraNumbers!!)
            items.thetime = System.currentTimeMillis()
            items.favourite = 0
            items.numberone = slot_numbers[0]
            items.numbertwo = slot_numbers[1]
            items.numberthree = slot_numbers[2]
            items.numberfour = slot_numbers[3]
            items.numberfive = slot_numbers[4]
            items.numbersix = slot_numbers[5]
            items.numberseven = 0
            val lottoDatabase = southAfricaLottoFragment.lottoDatabase
            lottoDatabase.addlottoItem(items)
            var ball = 0
            // The range is read once per set. The counter resets every five balls while sets have
            // six, so it fires once in sets one to four and twice in set five. Each firing moves
            // the window to end + 1 .. end + 6, so the sets still use 0..5, 6..11, 12..17, 18..23
            // and 24..29.
            for (e in count_begin..count_end) {
                Log.e("LottoWorldApp", " Number e is " + e)
                val ticker: TickerView = southAfricaLottoFragment.theview!!.findViewById(viewIds[e])
                ticker.setCharacterLists(TickerUtils.provideNumberList())
                ticker.text = "0"
                ticker.text = slot_numbers[ball].toString()
                ball++
                count++
                if (count == 5) {
                    count_begin = count_end + 1
                    Log.e("LottoWorldApp", " Count begin is $count_begin")
                    count_end += 6
                    Log.e("LottoWorldApp", " Count end is $count_end")
                    count = 0
                }
            }
        }
    }
}
