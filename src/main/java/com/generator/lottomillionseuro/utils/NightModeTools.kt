package com.generator.lottomillionseuro.utils

import android.content.Context

object NightModeTools {
    // true when the context shows the night theme (the check of DayNightTools)
    fun NightModeStatus(context: Context): Boolean {
        return DayNightTools(context).NightModeActive()!!
    }
}
