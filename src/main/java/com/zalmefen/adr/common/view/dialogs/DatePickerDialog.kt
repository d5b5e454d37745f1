/*
 * Shows a dialog that asks the user to choose a date. The constructor inflates the layout, sets
 * the picker to the given date and registers this class as the click listener for both buttons.
 * onClick passes the chosen date to the listener on confirm, and only dismisses on cancel.
 */
package com.zalmefen.adr.common.view.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import com.zalmefen.adr.R

class DatePickerDialog (
    activityContext: Context,
    private val dayOfMonth: Int,
    private val month: Int,
    private val year: Int,
    private val dateSelectionListener: OnDateSelectedListener
) : Dialog(activityContext), View.OnClickListener {
    private var context: Context

    interface OnDateSelectedListener {
        fun onDateSelected(dayOfMonth: Int, month: Int, year: Int)
    }

    init {
        context = activityContext
        setContentView(R.layout.dialog_date_picker)
        val dateControl = findViewById<DatePicker>(R.id.datePicker)!!
        // updateDate takes year, month and day in that order, and its month is zero-based, so 0 is
        // January.
        dateControl.updateDate(year, month, dayOfMonth)
        findViewById<TextView>(R.id.confirmButton)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.cancelButton)!!.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The clicked view is compared to each button by reference, so clicks from any other view
        // are ignored.
        if (view == findViewById<TextView>(R.id.confirmButton)) {
            // These values are read from the picker when confirm is clicked, so the listener gets
            // the user's final choice with a zero-based month.
            dateSelectionListener.onDateSelected(
                findViewById<DatePicker>(R.id.datePicker)!!.dayOfMonth,
                findViewById<DatePicker>(R.id.datePicker)!!.month,
                findViewById<DatePicker>(R.id.datePicker)!!.year
            )
            dismiss()
        } else if (view == findViewById<TextView>(R.id.cancelButton)) {
            dismiss()
        }
    }
}
