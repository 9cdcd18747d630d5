/*
 * Fills five lines of tickers and saves each through the fragment's lottoDatabase. Each pass draws
 * five normal and two extra numbers. It writes them to a row of five normal tickers and a pair of
 * extra tickers, then stores them in one LottoNumberItems. Both index windows carry across passes,
 * so the passes run strictly in order.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import android.view.View
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

/**
 * normaltickyarray needs at least 25 TickerView ids and extratickyarray at least 10, two per pass;
 * an id not in fragment.theview makes the cast throw.
 */
class EuroMillionesFragmentGenerateNumbersRunnable(private val fragment: EuroMillionesFragment, private val normaltickyarray : IntArray, private val extratickyarray : IntArray) : Runnable {


    override fun run() {
        var countbegin = 0
        var countend = 4

        var extracountbegin = 0
        var extracountend = 1

        var e : Int
        var b : Int
        var extraindex : Int

        b = 0
        e = 0
        // e and b track the normal row window; extraindex is the next extra ticker; all three
        // persist across passes.
        extraindex = 0

        for (i in 0..4) {

            val randomNumbers =
                fragment.generateRandomNumbers(5)


            if (e <= countend) {

                val end = countend
                var counter = 0
                while (e <= end) {

                    Log.e("LottoWorldApp", " Number e is $e")
                    val mySpinner = fragment.theview.findViewById<View>(normaltickyarray[e]) as TickerView
                    mySpinner.setCharacterLists(TickerUtils.provideNumberList())
                    mySpinner.text = "0"
                    mySpinner.text = randomNumbers[counter].toString()
                    counter++
                    b++
                    // Shift the index range to the next row of tickers
                    if (b == 5) {
                        countbegin = countend + 1
                        Log.e("LottoWorldApp", " Count begin is $countbegin")
                        countend += 5
                        Log.e("LottoWorldApp", " Count end is $countend")
                        b = 0
                    }
                    // The window shift above has already run, so e moves to the next row start and
                    // the break ends this row; rows go 0..4, then 5..9, up to 20..24.
                    if (e == end) {
                        e = countbegin
                        break
                    }
                    e++
                }
            }



            // Pass 0 fills extra tickers 0 and 1, pass 1 fills 2 and 3, and so on up to 8 and 9.
            val randomNumbersextra = fragment.generateExtraNumbers(2)

            if (extraindex <= extracountend) {

                val end = extracountend
                var counter = 0
                while (extraindex <= end) {

                    Log.e("LottoWorldApp", "Extra is $extraindex")
                    val mySpinner = fragment.theview.findViewById<View>(extratickyarray[extraindex]) as TickerView
                    mySpinner.setCharacterLists(TickerUtils.provideNumberList())
                    mySpinner.text = "0"
                    mySpinner.text = randomNumbersextra[counter].toString()

                    // On the pair's second ticker (counter 1) the extra window moves on by two,
                    // from 0..1 to 2..3 after pass 0; counter is then reset and bumped, but the
                    // break below ends the pair first.
                    if (counter == 1) {

                        Log.e("LottoWorldApp", "The Extranumber is $counter")
                        extracountbegin = extracountend + 1
                        Log.e("LottoWorldApp", " Count extrabegin is $extracountbegin")
                        extracountend += 2
                        Log.e("LottoWorldApp", " Count extraend is $extracountend")
                        counter = 0
                    }

                    counter++

                    if (extraindex == end) {
                        // extracountbegin was moved on this same ticker, so the next pair starts
                        // at 2, 4, 6, then 8.
                        extraindex = extracountbegin
                        break
                    }
                    extraindex++

                }
            }

            // The two extras go to numbersix and numberseven; !! throws if a fragment field is
            // null.
            val lottoNumbers = LottoNumberItems()
            lottoNumbers.idfragment= fragment.pFragId!!.toInt()
            lottoNumbers.normalnumbers = fragment.pNormalNumbers!!.toInt()
            lottoNumbers.extranumbers = fragment.pExtraNumbers!!.toInt()
            lottoNumbers.thetime = System.currentTimeMillis() // Get current time in milliseconds
            lottoNumbers.favourite = 0
            lottoNumbers.numberone = randomNumbers[0]
            lottoNumbers.numbertwo = randomNumbers[1]
            lottoNumbers.numberthree = randomNumbers[2]
            lottoNumbers.numberfour = randomNumbers[3]
            lottoNumbers.numberfive = randomNumbers[4]
            lottoNumbers.numbersix = randomNumbersextra[0]
            lottoNumbers.numberseven = randomNumbersextra[1]
            fragment.lottoDatabase.addlottoItem(lottoNumbers)



        }

    }
}
