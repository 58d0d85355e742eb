/*
 * Shows a dialog holding a date picker from its layout; on API 26 and up an empty date-change
 * listener is attached, and SelectDate declares a callback that takes a chosen date as a string.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.braneria.nahlawanahilarabicreader.R;

public class DatePickerDialog extends BaseDialogFragment {


    DatePicker date_picker;

    @Override
    protected void onLogin(boolean isSuccess) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.date_picker_dialog, group, false);

        date_picker = view.findViewById(R.id.date_picker);

        // setOnDateChangedListener exists only from API 26, so older devices skip the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            date_picker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                }
            });

        }

        return view;
    }


    public interface SelectDate {
        void onDateSelected(String date);
    }

}
