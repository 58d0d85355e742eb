/*
 * Builds a non-cancelable alert dialog from the book report layout. It shows an avatar, a speech
 * bubble and the book report message, and picks the images from the student's avatar ID.
 * onSaveInstanceState sets isCloseClick, so the onStop that follows dismisses the dialog with
 * dismissAllowingStateLoss. The onLogin callback does nothing here.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;

public class BookReportPopUp extends BaseDialogFragment {


    boolean isCloseClick = false;
    ConstraintLayout bubleLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder dalogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View popup = inflater.inflate(R.layout.book_report_popup, null);

        LinearLayout popupL = popup.findViewById(R.id.container);
        LinearLayout detailsL = popup.findViewById(R.id.report_details);
        bubleLayout = popup.findViewById(R.id.bubble_layout);

        dalogBuilder.setView(popup);
        dalogBuilder.setCancelable(false);
        dalogBuilder.setInverseBackgroundForced(true);



        // Only NAHLA changes the bubble background; any other ID keeps the layout's default.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA)
            bubleLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));

        MyTextView message = (MyTextView) popup.findViewById(R.id.message);

        ImageView imageview = popup.findViewById(R.id.avatar_image);

        // NAHIL gets the Nahil image, and any other avatar ID falls back to the Nahla image.
        if(MyApp.getStudent().getAvatarID() == Constants.NAHIL)
            imageview.setImageResource(R.drawable.nahil_dashboard);
        else
            imageview.setImageResource(R.drawable.nahla_dashboard);

        message.setText(context.getResources().getString(R.string.book_report_message));
        popup.setFocusableInTouchMode(true);
        Dialog dialog = new Dialog(getActivity());
        Dialog dialog1 = dalogBuilder.create();
        // This runs before the dialog is shown, because a window feature must be requested before
        // the dialog's content is set.
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog1;
    }

    @Override
    public void onStop() {
        // This is true only after state has been saved. A plain dismiss at that point would throw,
        // so dismissAllowingStateLoss is used instead.
        if (isCloseClick) {
            dismissAllowingStateLoss();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        isCloseClick = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onLogin(boolean isSuccessful) {

    }
}
