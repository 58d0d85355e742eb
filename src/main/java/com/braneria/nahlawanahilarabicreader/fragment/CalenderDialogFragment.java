/*
 * A non-cancelable dialog with two date pickers. Apply reads both pickers, formats each as
 * MM-dd-yyyy, closes the dialog and passes the two strings to the static ApplyInterface listener.
 * The listener is static so a dialog rebuilt through the no-arg constructor can still reach it;
 * onDestroy clears it unless the activity is only changing configuration. The formatted strings
 * are saved with the instance state and read back in onCreateDialog.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
    MyButton apply;
    TextView fromTv, toTv;
    DatePicker from, to;
    int fromMonth, fromYear, fromDay;
    int toMonth, toYear, toDay;
    String fromDate = "", toDate = "";
    /**
     * One listener is shared by all instances.
     */
    public static ApplyInterface applyInterface;


    public CalenderDialogFragment() {
    }

    /**
     * Assigns the static field, so the listener of the most recently built dialog replaces any
     * earlier one.
     */
    public CalenderDialogFragment(ApplyInterface applyInterface) {
        CalenderDialogFragment.applyInterface = applyInterface;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener, and the screen it belongs to, is let go once the dialog is closed for good.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            applyInterface = null;
        }
    }

    @Override
    protected void onLogin(boolean status) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.apply:
                getFromAndToDate();
                if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                    // Closes the dialog before handing the dates on. A dialog recreated after the
                    // app was closed has no listener: it only closes.
                    dismiss();
                    if (applyInterface != null)
                        applyInterface.onApplyClick(fromDate, toDate);

                } else {
                    int daration = Toast.LENGTH_LONG;
                    Toast.makeText(context, "", daration);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("fromDate", fromDate);
        outState.putString("toDate", toDate);
        super.onSaveInstanceState(outState);
    }

    /**
     * DatePicker.getMonth is zero-based, like Calendar, so the values go straight into
     * convertDate. Both results are stored in fields so onSaveInstanceState can keep them.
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
     * month is zero-based, as Calendar.set expects. Month 0, day 5 gives "01-05" followed by the
     * four-digit year. Only year, month and day are set; the time of day from getInstance does not
     * appear in the output.
     */
    public String convertDate(int month, int day, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        SimpleDateFormat s = new SimpleDateFormat("MM-dd-yyyy");
        return s.format(calendar.getTime());

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        new Dialog(getActivity());

        View v = inflater.inflate(R.layout.calender_layout, null);
        ImageView closeImage = (ImageView) v.findViewById(R.id.close);
        fromTv = (TextView) v.findViewById(R.id.fromTv);
        toTv = (TextView) v.findViewById(R.id.toTv);
        toTv.setTextColor(context.getResources().getColor(R.color.app_color));
        fromTv.setTextColor(context.getResources().getColor(R.color.app_color));
        // Only the formatted strings come back from saved state.
        if (savedInstanceState != null) {
            toDate = savedInstanceState.getString("toDate", "");
            fromDate = savedInstanceState.getString("fromDate", "");

        }
        // With the close icon hidden and the builder set non-cancelable, Apply is the only visible
        // way to close the dialog.
        closeImage.setVisibility(View.GONE);

        apply = (MyButton) v.findViewById(R.id.apply);
        apply.setText(context.getResources().getString(R.string.contin));
        apply.setOnClickListener(this);

        builder.setView(v);
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        from = (DatePicker) v.findViewById(R.id.from);
        to = (DatePicker) v.findViewById(R.id.to);
        v.setFocusable(true);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        v.setFocusableInTouchMode(true);
        new Dialog(getActivity());
        Dialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * Receives the two dates already formatted as MM-dd-yyyy.
     */
    public interface ApplyInterface {
        void onApplyClick(String fromDate, String toData);
    }
}
