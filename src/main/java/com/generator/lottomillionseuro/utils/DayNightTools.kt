package com.generator.lottomillionseuro.utils

import android.content.Context
import android.content.res.Configuration

class DayNightTools(context: Context) {
    private val _context = context
    /**
     * Only the night bits of uiMode are compared. An undefined night mode counts as light, so null
     * is never returned.
     */
    public fun NightModeActive() : Boolean? {
        when (_context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                return false// Night mode is not active, we're using the light theme
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                return true// Night mode is active, we're using dark theme
            }
            else -> {
                return false
            }
        }

    }
}
