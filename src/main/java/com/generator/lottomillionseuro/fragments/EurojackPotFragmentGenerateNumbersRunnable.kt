/*
 * Fills five lines of tickers and saves each line through the fragment's lottoDatabase. Each pass
 * draws five normal numbers and two extras. It shows them in a row of five eurojackpot tickers and
 * a pair of euroextra tickers, then stores them in one LottoNumberItems. The bounds begin/end and
 * beginextra/endextra move forward inside the loops and carry over to the next pass.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import android.view.View
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

/**
 * eurojackpot needs at least 25 TickerView ids and euroextra at least 10; any id absent from
 * fragment.theview makes the cast throw.
 */
class EurojackPotFragmentGenerateNumbersRunnable(
    private val fragment: EurojackPotFragment,
    private val eurojackpot: IntArray,
    private val euroextra: IntArray,
) : Runnable {
    override fun run() {
        var count = 0
        var begin = 0
        var end = 4
        var beginextra = 0
        var endextra = 1
        val ganzzahl1 = 5

        for (i in 0 until 5) {
            val randomnumbers: List<Int> = fragment.generateRandomNumbers(ganzzahl1)
            var count2 = 0

            // the range is fixed when the loop starts; begin/end only move the next row's window
            for (e in begin..end) {
                Log.e("LottoWorldApp", " Number e is " + e.toString())

                val thetv = fragment.theview.findViewById<View>(eurojackpot[e]) as TickerView
                thetv.setCharacterLists(TickerUtils.provideNumberList())
                thetv.text = "0"
                thetv.text = randomnumbers[count2].toString()
                count2++
                count++

                if (count == 5) {
                    // count reaches 5 on each row's last ticker, so the window moves by five:
                    // 0..4, 5..9, up to 20..24 on the last pass.
                    begin = end + 1
                    Log.e("LottoWorldApp", " Count begin is $begin")
                    end = end + 5
                    Log.e("LottoWorldApp", " Count end is $end")

                    count = 0
                }
            }

            val randomnumbersextra: List<Int> = fragment.generateExtraNumbers(2)
            var count2extra = 0

            // This range is also fixed at loop start; pass 0 fills euroextra 0 and 1, and pass 4
            // fills 8 and 9.
            for (e in beginextra..endextra) {
                Log.e("LottoWorldApp", "Extra is $e")

                val thetvextra = fragment.theview.findViewById<View>(euroextra[e]) as TickerView
                thetvextra.setCharacterLists(TickerUtils.provideNumberList())
                thetvextra.text = "0"
                thetvextra.text = randomnumbersextra[count2extra].toString()
                // On the second extra, the next pair's bounds are set. The reset and bump of
                // count2extra change nothing, since the range ends here and count2extra is
                // declared afresh next pass.
                if (count2extra == 1) {Log.e("LottoWorldApp", "The Extranumber is $count2extra")
                    beginextra = endextra + 1
                    Log.e("LottoWorldApp", " Count extrabegin is $beginextra")
                    endextra = endextra + 2
                    Log.e("LottoWorldApp", " Count extraend is $endextra")
                    count2extra = 0

                }
                count2extra++;

            }
            // The five normal numbers and both extras from this pass go into a single row.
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
            /*
            this is the type of the first extra number
            */
            list.numbersix = randomnumbersextra[0]
            list.numberseven = randomnumbersextra[1]


            fragment.lottoDatabase.addlottoItem(list)

        }

    }

}
