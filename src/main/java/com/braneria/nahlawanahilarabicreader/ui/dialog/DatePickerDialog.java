/*
 * Shows a spinner-style date dialog for picking a birth date between the first day of the year a
 * hundred years ago and the last day of the year sixteen years ago. showDatePicker works out both
 * bounds from today's date, opens the dialog on today's month and day in that latest year, and
 * reports the result to the DatePickerListener. A chosen date is sent as a zero-padded
 * "MM-dd-yyyy" string, and a cancel is sent as onClosePicker.
 */
package com.braneria.nahlawanahilarabicreader.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.braneria.nahlawanahilarabicreader.R;

import java.util.Calendar;

public class DatePickerDialog {

    DatePickerListener datePickerListener;

    Context context;
    android.app.DatePickerDialog datePickerDialog;
    /**
     * Today's zero-based month and day, and the year the dialog first opens on; showDatePicker
     * overwrites all three on each call.
     */
    int mDay ,mMonth,mYear;

    public DatePickerDialog(Context context, DatePickerListener datePickerListener) {
        this.datePickerListener = datePickerListener;
        this.context=context;

    }

    /**
     * Builds a new platform dialog on each call, so calling it twice shows two dialogs.
     */
    public void showDatePicker(){
        Calendar maxCalendar=Calendar.getInstance();
        Calendar minCalendar=Calendar.getInstance();
        mMonth = maxCalendar.get(Calendar.MONTH);
        mDay = maxCalendar.get(Calendar.DAY_OF_MONTH);

        // latest selectable date: last day of the year sixteen years ago
        maxCalendar.add(Calendar.YEAR,-16);
        // Moves to December whatever the current month is: for April (month 3), 12-3-1 = 8 months
        // are added. December has 31 days, so the day of the month is never clamped here.
        maxCalendar.add(Calendar.MONTH,12-mMonth-1);
        // December's actual maximum is always 31, so a day of 10 gets 21 added and lands on the
        // 31st.
        maxCalendar.add(Calendar.DAY_OF_MONTH,maxCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)-mDay);
        mYear=maxCalendar.get(Calendar.YEAR);



        // earliest selectable date: first day of the year a hundred years ago
        minCalendar.add(Calendar.YEAR,-100);
        // Subtracting the zero-based month lands on January, and January's 31 days mean the day is
        // never clamped before the next step subtracts down to day 1.
        minCalendar.add(Calendar.MONTH,-mMonth);
        minCalendar.add(Calendar.DAY_OF_MONTH,-mDay+1);

        long dataTimeInMillis=maxCalendar.getTimeInMillis();
        // The start position (mYear, today's month and day) always falls within the max bound,
        // because that bound is 31 December of mYear.
        datePickerDialog=new android.app.DatePickerDialog(context, R.style.DialogTheme,new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month is zero-based, so 1 is added before padding; day 5 of month 2
                // in 2000 becomes "03-05-2000".
                String NumberDay=day+"";
                String Month=(month+1)+"";
                String mSelectedDate;

                if(NumberDay.length()==1){
                    NumberDay="0"+day;
                }
                if(Month.length()==1){
                    Month="0"+(month+1);
                }
                mSelectedDate = Month+"-"+NumberDay+"-"+year;

                datePickerListener.onDateSelect(mSelectedDate);
            }
        },mYear,mMonth,mDay);

        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                datePickerListener.onClosePicker();
                dialogInterface.dismiss();
            }
        });

        datePickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(dataTimeInMillis);
        // Stops back presses and outside taps from closing the dialog, so it closes only through
        // its own buttons.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();

    }
}
