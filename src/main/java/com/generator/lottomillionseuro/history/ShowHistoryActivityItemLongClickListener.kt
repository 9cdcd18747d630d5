/*
 * Implements the history adapter's long-click callback with an empty body, so long-pressing a
 * history row triggers no action here.
 */
package com.generator.lottomillionseuro.history

import android.view.View
import com.generator.lottomillionseuro.adapter.HistoryModelAdapter
import com.generator.lottomillionseuro.models.LottoNumberItems

class ShowHistoryActivityItemLongClickListener internal constructor() : HistoryModelAdapter.OnItemLongClickListener {

    override fun onItemLongClicked(view: View?, model: LottoNumberItems?, position: Int) {
    }

}
