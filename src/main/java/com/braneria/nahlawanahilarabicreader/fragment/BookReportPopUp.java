/*
 * Builds a non-cancelable, title-less alert dialog that shows the book report message beside the
 * student's avatar, with the speech bubble and picture chosen from the avatar ID. After the
 * fragment's state has been saved, the next onStop dismisses the dialog with
 * dismissAllowingStateLoss.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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

    ConstraintLayout bubleLayout;
    boolean isCloseClick = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.book_report_popup, null);
        LinearLayout container = dialoglayout.findViewById(R.id.container);
        LinearLayout reportDetails = dialoglayout.findViewById(R.id.report_details);
        bubleLayout = dialoglayout.findViewById(R.id.bubble_layout);
        builder.setView(dialoglayout);
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        // Only the NAHLA avatar swaps the bubble background; any other ID keeps the layout's
        // default.
        if(MyApp.getStudent().getAvatarID() == Constants.NAHLA){
            bubleLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));
        }
        MyTextView message = dialoglayout.findViewById(R.id.message);
        ImageView wizzyImg = dialoglayout.findViewById(R.id.avatar_image);
        // Any avatar ID other than NAHIL, NAHLA included, shows the nahla_dashboard image.
        if(MyApp.getStudent().getAvatarID() == Constants.NAHIL){
            wizzyImg.setImageResource(R.drawable.nahil_dashboard);
        }else{
            wizzyImg.setImageResource(R.drawable.nahla_dashboard);
        }
        message.setText(context.getResources().getString(R.string.book_report_message));
        dialoglayout.setFocusableInTouchMode(true);
        Dialog dialog = new Dialog(getActivity());
        dialog = builder.create();
        // Removes the title area from the built AlertDialog before it is returned.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * Empty: this dialog starts no sign-in, so it ignores the result.
     */
    @Override
    protected void onLogin(boolean isLoginSuccess) {

    }

    @Override
    public void onStop() {
        // isCloseClick becomes true only in onSaveInstanceState; dismissAllowingStateLoss is
        // needed because a plain dismiss after the state is saved throws.
        if(isCloseClick){
            dismissAllowingStateLoss();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        isCloseClick = true;
        super.onSaveInstanceState(outState);


    }
}
