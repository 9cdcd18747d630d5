package com.generator.lottomillionseuro.history

import android.view.View
import com.generator.lottomillionseuro.adapter.HistoryModelAdapter
import com.generator.lottomillionseuro.models.LottoNumberItems

class ShowHistoryActivityLoadallClosure3 internal constructor() : HistoryModelAdapter.OnItemLongClickListener {

    override fun onItemLongClicked(view: View?, model: LottoNumberItems?, position: Int) {
    }

}
