/*
 * Draws five lines of six numbers plus one extra. The six numbers go on a row of italysuperstar
 * tickers and the extra on italysuperstarextra[p]. Each line is then saved as one LottoNumberItems
 * through the fragment's lottoDatabase. Start, End and count carry across passes.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

/**
 * italysuperstar needs at least 30 TickerView ids, five rows of six, and italysuperstarextra at
 * least 5.
 */
class ItalySuperstarFragmentGenerateNumbersRunnable(private val fragment: ItalySuperstarFragment,private val italysuperstar: IntArray,private val italysuperstarextra: IntArray) : Runnable {

    override fun run() {

        // Ticker range and counter carry over from one line to the next
        var Start = 0
        var End = 5
        var count = 0

        for (p in 0..4) {

            val mylist = fragment.generateRandomNumbers(6) // Generate 6 random numbers for Italy Superstar


            // The range is fixed when the loop starts; new Start and End apply to the next line
            var r = 0
            for (i in Start..End) {
                Log.e("LottoWorldApp", " Number e is $i")
                val ticker = fragment.theview.findViewById<TickerView>(italysuperstar[i])

                ticker.setCharacterLists(TickerUtils.provideNumberList())
                ticker.text = "0"
                ticker.text = mylist[r].toString()
                r++

                // Shift the ticker range to the next row
                count +=1


                if (count == 5) {
                    // Rows hold six tickers but the shift fires every fifth. Counts 5, 10, 15 and
                    // 20 fall once in each of the first four lines, so the windows are 0..5,
                    // 6..11, 12..17, 18..23 and 24..29; the fifth line fires twice, but those
                    // bounds go unused.
                    Start = End + 1
                    Log.e("LottoWorldApp", " Count begin is $Start")
                    End += 6
                    Log.e("LottoWorldApp", " Count end is $End")
                    count = 0
                }


            }

            val myextraothers = fragment.generateExtraNumbers(1) // Generate the extra number



            // The extra ticker is chosen by the pass index p.
            val ticker = fragment.theview.findViewById<TickerView>(italysuperstarextra[p])
            ticker.setCharacterLists(TickerUtils.provideNumberList())
            ticker.text = "0"
            ticker.text = myextraothers[0].toString()

            val items = LottoNumberItems()

            items.idfragment = fragment.pFragId!!.toInt()
            items.normalnumbers = fragment.pNormalNumbers!!.toInt()
            items.extranumbers = fragment.pExtraNumbers!!.toInt()
            items.thetime = System.currentTimeMillis()
            items.favourite = 0
            items.numberone = mylist[0]
            items.numbertwo = mylist[1]
            items.numberthree = mylist[2]
            items.numberfour = mylist[3]
            items.numberfive = mylist[4]
            items.numbersix = mylist[5]
            // numbersix holds the sixth normal number and numberseven the extra.
            items.numberseven = myextraothers[0]


            fragment.lottoDatabase.addlottoItem(items)
        }
    }
}
