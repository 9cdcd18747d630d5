/*
 * Receives the day picked in a DatePickerDialog and writes its year, month and day into a newly
 * created Calendar instance.
 */
package com.generator.lottomillionseuro.ownnumbers

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar

class MainActivityOwnNumbersDateSetListener internal constructor() : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val instance = Calendar.getInstance()
        // Kotlin's indexed assignment here calls Calendar.set(year, month, dayOfMonth); the month
        // stays zero-based, as DatePicker supplies it.
        instance[year, month] = dayOfMonth
    }
}
