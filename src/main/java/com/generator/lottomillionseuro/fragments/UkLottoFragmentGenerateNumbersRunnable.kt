/*
 * Draws five lines of six numbers, saves each as a database row and then animates it onto six
 * ticker views taken from megamill. There is no extra number, and the seventh column is stored as
 * 0. It reads the fragment's argument strings, database and view, which must exist when it runs.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class UkLottoFragmentGenerateNumbersRunnable internal constructor(pFragment: UkLottoFragment, pMegamill: IntArray) : Runnable {

    private val fragment = pFragment

    private val megamill = pMegamill

    override fun run() {


        // countloop is both the number of lines and the view count at which the range moves on.
        val countloop = 5
        var countbegin = 0
        var countend = 5

        // counts the filled views since the range last moved on, kept across all lines
        var lfirstnumb = 0

        for (j in 0 until countloop) {

            val newlineup = fragment.generateRandomNumbers(6)
            val lnumber = LottoNumberItems()


            lnumber.idfragment = fragment.pFragId!!.toInt()
            lnumber.normalnumbers = fragment.pNormalNumbers!!.toInt()
            lnumber.extranumbers = fragment.pExtraNumbers!!.toInt()
            lnumber.thetime = System.currentTimeMillis()
            lnumber.favourite = 0
            lnumber.numberone = newlineup[0]
            lnumber.numbertwo = newlineup[1]
            lnumber.numberthree = newlineup[2]
            lnumber.numberfour = newlineup[3]
            lnumber.numberfive = newlineup[4]
            lnumber.numbersix = newlineup[5]
            lnumber.numberseven = 0


            // The row is saved before its numbers are shown, and the !! throws if lottoDatabase is
            // unset.
            fragment.lottoDatabase!!.addlottoItem(lnumber)


            // The range below is built once per line, so changes to it apply to the next line. The
            // counter reaches 5 once per six views and shifts the range by six, so megamill needs
            // 30 ids (indices 0..29).
            var numberindex = 0

            (countbegin..countend).forEach { i ->

                Log.e("LottoWorldApp", " Number e is $i")


                val tv: TickerView = fragment.theview.findViewById(megamill[i])

                tv.setCharacterLists(TickerUtils.provideNumberList())
                tv.text = "0"
                tv.text = newlineup[numberindex].toString()


                numberindex++

                lfirstnumb++

                if (lfirstnumb == countloop) {

                    lfirstnumb = 0

                    countbegin = countend + 1

                    Log.e("LottoWorldApp", " Count begin is $countbegin")

                    countend += 6

                    Log.e("LottoWorldApp", " Count end is $countend")


                }


            }

        }

    }

}
