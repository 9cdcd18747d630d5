/*
 * Implements the history adapter's item-click callback with an empty body, so tapping a history
 * row triggers no action here.
 */
package com.generator.lottomillionseuro.history

import android.view.View
import com.generator.lottomillionseuro.adapter.HistoryModelAdapter
import com.generator.lottomillionseuro.models.LottoNumberItems

class ShowHistoryActivityItemClickListener internal constructor() : HistoryModelAdapter.OnItemClickListener {

    override fun onItemClick(view: View?, model: LottoNumberItems?, position: Int) {
    }

}
