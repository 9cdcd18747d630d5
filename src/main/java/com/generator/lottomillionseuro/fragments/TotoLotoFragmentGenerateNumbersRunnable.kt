/*
 * Shows five lines of five random numbers, plus one extra number for each line, on ticker views
 * and saves every line as a database row. The fragment's view, draw helpers, argument strings and
 * database must already exist when it runs. Line d fills five consecutive ballIds, and its extra
 * number goes to extraBallIds[d].
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import android.view.View
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class TotoLotoFragmentGenerateNumbersRunnable(fragment: TotoLotoFragment,
                                         ballIds: IntArray,
                                         extraBallIds: IntArray) : Runnable {

    private var fragment: TotoLotoFragment = fragment
    private var ballIds : IntArray = ballIds
    private var extraBallIds: IntArray=extraBallIds


    override fun run() {
        var countbeginnum = 0
        var countendnum = 4

        var finalcountbegin = 0

        for (d in 0..4){
            val numbers  = fragment.generateRandomNumbers(5)
            var e =0
            if(countbeginnum<=countendnum){
                // The range is read once when the loop starts. The counter reaches 5 on the last
                // of the five views, so the range moves on by exactly five per line: 0..4, then
                // 5..9, up to 20..24. ballIds therefore needs 25 entries.
                for (b in countbeginnum..countendnum){
                    Log.e("LottoWorldApp",  " Number e is $b")
                    val ticker = fragment.theview.findViewById<View>(ballIds[b]) as TickerView
                    ticker.setCharacterLists(TickerUtils.provideNumberList()) // set the character lists into the target ticker view
                    ticker.text = "0" // set the initial value
                    ticker.text = numbers[e].toString() // animate to new number
                    e++
                    finalcountbegin++
                    if (finalcountbegin==5){
                        countbeginnum = countendnum+1
                        Log.e("LottoWorldApp",  " Count begin is $countbeginnum")
                        countendnum = countendnum + 5
                        Log.e("LottoWorldApp",  " Count end is $countendnum")
                        finalcountbegin =0
                    }

                }
            }
            val extranumbers = fragment.generateExtraNumbers(1)
            val ticker = fragment.theview.findViewById<View>(extraBallIds[d]) as TickerView
            ticker.setCharacterLists(TickerUtils.provideNumberList()) // set the character lists into the target ticker view
            ticker.text = "0" // set the initial value
            ticker.text = extranumbers[0].toString() // animate to new number
            // add stuff to database
            val lottoItem = LottoNumberItems()
            // Throws if any of these argument strings is null or not an integer.
            lottoItem.idfragment = fragment.pFragId!!.toInt()
            lottoItem.normalnumbers = fragment.pNormalNumbers!!.toInt()
            lottoItem.extranumbers = fragment.pExtraNumbers!!.toInt()
            lottoItem.thetime = System.currentTimeMillis()
            lottoItem.favourite = 0
            lottoItem.numberone = numbers[0]
            lottoItem.numbertwo = numbers[1]
            lottoItem.numberthree = numbers[2]
            lottoItem.numberfour = numbers[3]
            lottoItem.numberfive = numbers[4]
            // Only five main numbers are drawn, so the extra number is stored in the sixth column
            // and the seventh is set to 0.
            lottoItem.numbersix= extranumbers[0]
            lottoItem.numberseven = 0
            fragment.lottoDatabase.addlottoItem(lottoItem)

        }
    }
}
