/*
 * Fills five lines of tickers with fresh numbers and saves each line through the fragment's
 * lottoDatabase. Each pass draws five normal numbers and one extra. It writes them to a row of
 * five normal tickers and one extra ticker, then adds a LottoNumberItems holding the same values.
 * Row indices carry across passes, so the passes run strictly in order.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import android.view.View
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

/**
 * normaltickyarray needs at least 25 TickerView ids, five rows of five, and extratickyarray at
 * least 5; an id not found in fragment.theview makes the cast throw.
 */
class ElGordoFragmentGenerateNumbersRunnable(private val fragment: ElGordoFragment, private val normaltickyarray : IntArray, private val extratickyarray : IntArray) : Runnable {


    override fun run() {
        var countbegin = 0
        var countend = 4

        var e : Int
        var b : Int

        // e is the next normal ticker index and b counts tickers since the last row shift.
        b = 0
        e = 0



        for (i in 0..4) {

            val randomNumbers = fragment.generateRandomNumbers(5)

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
                    // countbegin has already moved for this ticker, so e jumps to the next row (5
                    // after pass 0) and the break ends this row; with the two checks swapped, the
                    // break would skip the shift and the next pass would rewrite row 0.
                    if (e == end) {
                        e = countbegin
                        break
                    }
                    e++
                }
            }


            // Extra tickers follow the pass index i, one per pass.
            val randomNumbersextra = fragment.generateExtraNumbers(1)
            val mySpinner = fragment.theview.findViewById<View>(extratickyarray[i]) as TickerView
            mySpinner.setCharacterLists(TickerUtils.provideNumberList())
            mySpinner.text = "0"
            mySpinner.text = randomNumbersextra[0].toString()



            // The !! calls throw if any of the three fragment fields is null; numberseven stays 0
            // because only one extra is drawn.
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
            lottoNumbers.numberseven = 0
            fragment.lottoDatabase.addlottoItem(lottoNumbers)

        }

    }
}
