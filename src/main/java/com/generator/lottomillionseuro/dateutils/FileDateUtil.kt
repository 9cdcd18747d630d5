package com.generator.lottomillionseuro.dateutils

import android.content.Context
import androidx.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileDateUtil {
    // the time as a date in the format chosen in the settings ("formatted_datestring")
    fun getModifiedDate(time: Long, context: Context): String {
        val pattern = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("formatted_datestring", "dd.MM.yyyy")!!
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }
}
