/*
 * Shows a non-cancelable dialog with a username field and a continue button that passes the typed
 * text to a ClickItem callback. The callback is held in a static field shared by every instance,
 * and show adds the fragment through its own transaction.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;

public class EnterUserNamePopUp extends BaseDialogFragment {


    AlertDialog.Builder builder;
    Dialog alert;
    Button continueBtn;
    MyEditText username;

    /**
     * Because the field is static, each one-argument construction replaces the callback for all
     * instances. The no-argument constructor, which is used on recreation, keeps the last callback
     * set, and the field stays null until a one-argument constructor has run.
     */
    static ClickItem clickItem;

    public EnterUserNamePopUp(ClickItem clickitem) {
        this.clickItem = clickitem;

    }

    public EnterUserNamePopUp() {

    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.enter_username_layout, null);

        continueBtn = view.findViewById(R.id.continuebtn);
        username = view.findViewById(R.id.username);


        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(false);

        alert = builder.create();

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is passed on as typed, with no trimming or empty check, and the dialog
                // is not dismissed here.
                clickItem.onItemClick(username.getText().toString());

            }
        });
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color
                .transparent)));


        alert.show();
        alert.setCancelable(false);


        return alert;
    }


    @Override
    protected void onLogin(boolean status) {

    }


    public interface ClickItem {
        void onItemClick(String userName);
    }
}
