/*
 * Builds a dialog with an optional title, a message and one close button on a transparent window.
 * The texts come from the constructor and are saved in the instance state, then read back when the
 * dialog is re-created. The CloseClick callback is not saved, so after re-creation the button only
 * dismisses the dialog.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.R;

public class AssesmentPopUp extends BaseDialogFragment {

    TextView titletV;
    TextView messageTv;
    Button close;
    FragmentTransaction ft;
    String buttonText = "";
    String mess;
    String title;

    CloseClick closeClick;

    /**
     * Used when the dialog is re-created; the texts then come only from the saved state read in
     * onCreateDialog.
     */
    public AssesmentPopUp() {
    }

    public AssesmentPopUp(CloseClick closeClick, String title, String mess, String buttonText) {
        this.mess = mess;
        this.buttonText = buttonText;
        this.title = title;
        this.closeClick = closeClick;
    }

    @Override
    protected void onLogin(boolean isLogin) {

    }

    public interface CloseClick {
        void onCloseClick();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater()
                .inflate(R.layout.assesment_popup_layout, null);
        titletV = v.findViewById(R.id.title);
        messageTv = v.findViewById(R.id.message);
        // Saved values replace the fields before use, so the texts survive re-creation; a missing
        // buttonText falls back to "".
        if (savedInstanceState != null) {
            mess = savedInstanceState.getString("mess");
            title = savedInstanceState.getString("title");
            buttonText = savedInstanceState.getString("buttonText", "");
        }
        messageTv.setText(mess);
        // title must not be null. An empty title hides the title view.
        if (title.isEmpty())
            titletV.setVisibility(View.GONE);
        else
            titletV.setText(title);
        close = v.findViewById(R.id.close);
        // An empty buttonText keeps the label set in the layout.
        if (!buttonText.isEmpty())
            close.setText(buttonText);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog first, then runs the callback if one was given.
                dismiss();
                if (closeClick != null)
                    closeClick.onCloseClick();
            }
        });
        builder.setView(v);
        // The builder is not cancelable, so the close button is the way out.
        builder.setCancelable(false);

        builder.setInverseBackgroundForced(true);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        Dialog dialog = new Dialog(getActivity());
        dialog = builder.create();
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("title", title);
        outState.putString("mess", mess);
        outState.putString("buttonText", buttonText);
        super.onSaveInstanceState(outState);
    }
}
