/*
 * Shows a non-cancelable dialog with a username field and a continue button, and passes the
 * entered text to a ClickItem callback on each press. The dialog never closes itself, so whoever
 * holds the callback must dismiss it. show is overridden to add the fragment in its own
 * transaction and to log, rather than throw, an IllegalStateException raised there.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;

public class EnterUserNamePopUp extends BaseDialogFragment {

    MyEditText username;
    Dialog alert;
    Button continueBtn;
    AlertDialog.Builder builder;
    /**
     * This field is static, so every instance shares one callback. Constructing with a new
     * ClickItem replaces it for all instances, and the no-argument constructor keeps the last one
     * set.
     */
    static ClickItem clickItem;

    public EnterUserNamePopUp(ClickItem clickItem){
        this.clickItem=clickItem;

    }
    public EnterUserNamePopUp(){

    }
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {

            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.enter_username_layout, null);
        continueBtn=(Button)view.findViewById(R.id.continuebtn);
        username=(MyEditText) view.findViewById(R.id.username);

        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(false);
        alert=builder.create();
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw text, possibly empty, with no check and no dismiss; each further
                // press calls back again.
                clickItem.onItemClick(username.getText().toString());
            }
        });
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        alert.show();
        alert.setCancelable(false);
        return alert;
    }

    @Override
    protected void onLogin(boolean loggedIn) {

    }

    public interface ClickItem{
        void onItemClick(String username);
    }
}
