/*
 * Shows the student's notifications in a non-cancelable dialog whose list begins with a marker
 * entry of count -1. onCreateDialog inflates the layout and builds the list from MyApp's current
 * student. It wires the two close controls and item taps so that each one dismisses the dialog
 * first and then reports to the static CloseClick listener. The window background is made
 * transparent so the inflated layout's own background is what appears.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.NotificationPopUpAdapter;
import com.braneria.nahlawanahilarabicreader.model.NotificationPopUpModel;

import java.util.ArrayList;

public class NotificationPopUp  extends BaseDialogFragment {

    Button closeBtn;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    NotificationPopUpAdapter notificationPopUpAdapter;
    ArrayList<NotificationPopUpModel> notificationPopUpModels;
    ImageButton close;
    TextView title;
    /**
     * Static, so it is shared by every instance: the no-argument constructor leaves whatever
     * listener the last constructed instance set. The click handlers call it without a null check,
     * so a listener must be set before any tap.
     */
    public static CloseClick closeClick;

    /**
     * onCloseClick reports either close control; onItemClick passes the tapped model, which can
     * include the count -1 marker entry.
     */
    public interface CloseClick{
        void onCloseClick();
        void onItemClick(NotificationPopUpModel notificationPopUpModel);
    }


    public NotificationPopUp(CloseClick _closeClick) {
        closeClick=_closeClick;
    }

    public NotificationPopUp() {

    }




    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        LayoutInflater inflater = getActivity().getLayoutInflater();

        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.notification_popup,null);
        recyclerView = view.findViewById(R.id.rv);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        closeBtn = view.findViewById(R.id.closebtn);

        notificationPopUpModels=new ArrayList<>();
        title=view.findViewById(R.id.title);

        // Back presses and outside touches do not close the dialog, so the only ways out are the
        // close controls and item taps, and each of them notifies closeClick.
        builder.setCancelable(false);


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open other
                // UI without this dialog still showing.
                dismiss();
                closeClick.onCloseClick();
            }
        });

        recyclerView.setLayoutManager(linearLayoutManager);


        // A leading entry with count -1 precedes the student's notifications
        NotificationPopUpModel notificationPopUpModel=new NotificationPopUpModel();
        notificationPopUpModel.setCount(-1);
        ArrayList<NotificationPopUpModel> models= new ArrayList<>();
        models.add(notificationPopUpModel);
        // The list captures the student's notifications at creation time; later changes appear
        // only when the dialog is built again.
        models.addAll(MyApp.getStudent().getNotifications());

        notificationPopUpAdapter = new NotificationPopUpAdapter(getActivity() , models, new NotificationPopUpAdapter.ItemClick() {
            @Override
            public void onItemClick(NotificationPopUpModel n) {
                dismiss();
                closeClick.onItemClick(n);
            }
        });
        recyclerView.setAdapter(notificationPopUpAdapter);






         close = view.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                closeClick.onCloseClick();
            }
        });



        builder.setView(view);

        builder.setCancelable(false);

        builder.setInverseBackgroundForced(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        Dialog dialog = new Dialog(getActivity());


        dialog = builder.create();

        // The transparent window background lets the layout's own shape and colour show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);


        return dialog;

    }

    @Override
    protected void onLogin(boolean isOkay) {

    }
}
