/*
 * Shows a dialog built around a DatePicker and registers a date-change listener whose body is
 * empty; SelectDate declares a callback for a date passed as a String.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.date_picker_dialog, container, false);
        date_picker = view.findViewById(R.id.date_picker);
        // DatePicker.setOnDateChangedListener exists only from API 26, so devices running older
        // versions skip registering the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            date_picker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                }
            });
        }
        return view;
    }

    @Override
    protected void onLogin(boolean login) {

    }

    /**
     * Callback that takes the chosen date as a String; the dialog shown here never calls it.
     */
    public interface SelectDate{
        void onDateSelected(String date);
    }
}
