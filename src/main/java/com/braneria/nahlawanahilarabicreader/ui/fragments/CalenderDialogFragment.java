/*
 * Shows a non-titled dialog with two DatePickers for a "from" and "to" date. Apply reads both
 * pickers, formats each as MM-dd-yyyy, dismisses the dialog and passes the pair to the static
 * ApplyInterface. The two strings are written to the saved instance state and read back in
 * onCreateDialog. The static listener is kept through configuration changes so a recreated dialog
 * can still deliver, and it is cleared when the dialog is destroyed for good.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalenderDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    DatePicker from, to;
    TextView fromTv, toTv;
    int fromDay, fromMonth, fromYear, toDay, toMonth, toYear;
    String fromDate = "", toDate = "";
    MyButton apply;
    /**
     * Static, so the listener passed to the most recently constructed dialog wins for every
     * instance. The constructor writes it through this, but it is still the single class-wide
     * field.
     */
    public static ApplyInterface applyInterface;

    public CalenderDialogFragment() {
    }

    public CalenderDialogFragment(ApplyInterface applyInterface) {
        this.applyInterface = applyInterface;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.apply:
                getFromAndToDate();
                if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                    dismiss();
                    // The dialog is dismissed before the callback runs. A dialog recreated after
                    // the app was closed has no listener: it only closes.
                    if (applyInterface != null)
                        applyInterface.onApplyClick(fromDate, toDate);

                } else {
                    Toast.makeText(context, "", Toast.LENGTH_LONG);
                }

                break;
        }
    }

    /**
     * Only the last strings produced by Apply are saved; before any Apply both are empty.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putString("fromDate", fromDate);
        outState.putString("toDate", toDate);
        super.onSaveInstanceState(outState);
    }

    /**
     * DatePicker months are zero-based and are passed to convertDate unchanged, which matches
     * Calendar.set.
     */
    public void getFromAndToDate() {

        fromYear = from.getYear();
        fromMonth = from.getMonth();
        fromDay = from.getDayOfMonth();


        fromDate = convertDate(fromMonth, fromDay, fromYear);

        toDay = to.getDayOfMonth();
        toMonth = to.getMonth();
        toYear = to.getYear();

        toDate = convertDate(toMonth, toDay, toYear);

    }

    /**
     * Calendar.getInstance keeps the current time of day, but the pattern prints only the date.
     * For example, month 11 and day 3 produce a string starting "12-03-", followed by the
     * four-digit year.
     */
    public String convertDate(int month, int day, int year) {

        Calendar myCal = Calendar.getInstance();

        myCal.set(year, month, day); // month is zero-based: Jan=0, feb=1, ... dec=11

        SimpleDateFormat mDateFormat2 = new SimpleDateFormat("MM-dd-yyyy");
        String dateTime = mDateFormat2.format(myCal.getTime());
        return dateTime;
    }

    /**
     * The dialog that is returned comes from builder.create(). The close icon is hidden, so Apply
     * is the only button in the layout that closes it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        Dialog dialog = new Dialog(getActivity());
        View view = inflater.inflate(R.layout.calender_layout, null);
        final ImageView closeView = (ImageView) view.findViewById(R.id.close);
        fromTv = (TextView) view.findViewById(R.id.fromTv);
        toTv = (TextView) view.findViewById(R.id.toTv);
        toTv.setTextColor(context.getResources().getColor(R.color.app_color));
        fromTv.setTextColor(context.getResources().getColor(R.color.app_color));
        // Brings back the date strings saved in onSaveInstanceState when the dialog is rebuilt.
        if (savedInstanceState != null) {
            toDate = savedInstanceState.getString("toDate", "");
            fromDate = savedInstanceState.getString("fromDate", "");

        }
        closeView.setVisibility(View.GONE);
        apply = (MyButton) view.findViewById(R.id.apply);
        apply.setText(context.getResources().getString(R.string.contin));
        apply.setOnClickListener(this);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view);
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);

        from = (DatePicker) view.findViewById(R.id.from);
        to = (DatePicker) view.findViewById(R.id.to);

        view.setFocusable(true);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        view.setFocusableInTouchMode(true);


        dialog = new Dialog(getActivity());

        dialog = builder.create();
        // The no-title feature is requested on the created dialog before it is shown, which is
        // when Android accepts window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is kept across a configuration change so the recreated dialog can still
        // call it, and is dropped otherwise.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            applyInterface = null;
        }
    }

    @Override
    protected void onLogin(boolean loggedIn) {

    }

    public interface ApplyInterface {
        void onApplyClick(String from, String to);
    }
}
