/*
 * Generates five rows of five main numbers plus one extra number. Each row's main numbers go to
 * five TickerViews picked from elgordo by a running index e, and the extra number goes to
 * elgordoextra[nu]. The row is then saved through lottoDatabase with the extra number in numbersix
 * and numberseven set to 0. e advances one place per main number, so elgordo needs 25 ids and
 * elgordoextra needs five.
 */
package com.generator.lottomillionseuro.fragments

import android.util.Log
import android.view.View
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class MegamillionsFragmentGenerateNumbersRunnable internal constructor(private val fragment: MegamillionsFragment, private val elgordo: IntArray, private val elgordoextra: IntArray) :
    Runnable {
    override fun run() {
        var e = 0
        var countTime = 0
        var end = 4
        var begin = 0
        var nu = 0
        while (nu < 5) {
            val aNumbers = fragment.generateRandomNumbers(5)
            // This holds at each row start: e is 0, 5, 10, 15, 20 against end 4, 9, 14, 19, 24.
            if (e <= end) {
                for (i in 0..4) {
                    Log.e("LottoWorldApp", " Number e is $e")
                    val res =
                        elgordo[e]
                    val theTicker = fragment!!.theview.findViewById<View>(res) as TickerView
                    theTicker.setCharacterLists(TickerUtils.provideNumberList())
                    theTicker.text = "0"
                    theTicker.text = aNumbers[i].toString()
                    countTime += 1
                    // countTime reaches 5 exactly once per row, on its last number, so end moves
                    // five places in step with e.
                    if (countTime == 5) {
                        begin = end + 1
                        Log.e("LottoWorldApp", " Count begin is $begin")
                        end += 5
                        Log.e("LottoWorldApp", " Count end is $end")
                        countTime = 0
                    }
                    if (e == end) {
                        e = begin
                        break
                    }
                    e++
                }
            }
            // The extra ticker and the saved record sit outside the if, so they run for every row.
            // generateExtraNumbers must return at least one value.
            val yNumbers = fragment!!.generateExtraNumbers(1)
                val lastRes = elgordoextra[nu]
                val theExtraTicker = fragment.theview.findViewById<View>(lastRes) as TickerView
                theExtraTicker.setCharacterLists(TickerUtils.provideNumberList())
                theExtraTicker.text = "0"
                theExtraTicker.text = yNumbers[0].toString()
            val lottoNumberItems = LottoNumberItems()
            lottoNumberItems.idfragment = Integer.parseInt(fragment.pFragId!!)
            lottoNumberItems.normalnumbers = Integer.parseInt(fragment.pNormalNumbers!!)
            lottoNumberItems.extranumbers = Integer.parseInt(fragment.pExtraNumbers!!)
            lottoNumberItems.thetime = System.currentTimeMillis()
            lottoNumberItems.favourite = 0
            lottoNumberItems.numberone = aNumbers[0]
            lottoNumberItems.numbertwo = aNumbers[1]
            lottoNumberItems.numberthree = aNumbers[2]
            lottoNumberItems.numberfour = aNumbers[3]
            lottoNumberItems.numberfive = aNumbers[4]
            lottoNumberItems.numbersix = yNumbers[0]
            lottoNumberItems.numberseven = 0
            fragment.lottoDatabase.addlottoItem(lottoNumberItems)
            nu += 1
        }
    }
}
