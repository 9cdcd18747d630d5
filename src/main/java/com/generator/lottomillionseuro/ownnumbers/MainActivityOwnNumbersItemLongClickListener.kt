/*
 * Long-click listener for WinningModelAdapter rows whose handler has an empty body, so a long
 * press on a winning-number item does nothing.
 */
package com.generator.lottomillionseuro.ownnumbers

import android.view.View
import com.generator.lottomillionseuro.adapter.WinningModelAdapter
import com.generator.lottomillionseuro.models.WinningNumberItems

class MainActivityOwnNumbersItemLongClickListener internal constructor() : WinningModelAdapter.OnItemLongClickListener {
    override fun onItemLongClicked(view: View?, model: WinningNumberItems?, position: Int) {}
}
