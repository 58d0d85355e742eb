/*
 * Callbacks for a date chosen as an "MM-dd-yyyy" string, or a picker closed without choosing.
 */
package com.braneria.nahlawanahilarabicreader.ui.dialog;

public interface DatePickerListener {
    void onDateSelect(String date);
    void onClosePicker();
}
