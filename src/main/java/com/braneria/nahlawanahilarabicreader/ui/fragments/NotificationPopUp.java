/*
 * Builds a non-cancelable dialog that lists the current student's notifications from MyApp, led by
 * an extra model whose count is -1. Both close buttons and every item tap dismiss the dialog first
 * and then, if it is set, report to the CloseClick listener held in a static field. Because that
 * field is static, it is shared by all instances and survives recreation through the no-argument
 * constructor.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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

public class NotificationPopUp extends BaseDialogFragment {
    ImageButton close;
    /**
     * Set only by the one-argument constructor and never cleared here, so a later instance
     * replaces the listener of an earlier one.
     */
    public static CloseClick closeClick;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ArrayList<NotificationPopUpModel> notificationPopUpModels;
    NotificationPopUpAdapter notificationPopUpAdapter;
    Button closeBtn;
    TextView title;

    public NotificationPopUp(CloseClick closeClick) {
        NotificationPopUp.closeClick = closeClick;

    }

    /**
     * Leaves closeClick as it was, so a dialog the system recreates through this constructor still
     * reports to the last listener set.
     */
    public NotificationPopUp() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // No parent is given because AlertDialog places the view itself through setView below.
        View view = layoutInflater.inflate(R.layout.notification_popup, null);
        recyclerView = view.findViewById(R.id.rv);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        closeBtn = view.findViewById(R.id.closebtn);
        notificationPopUpModels = new ArrayList<>();
        title = view.findViewById(R.id.title);
        alert.setCancelable(false);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeClick != null) {
                    closeClick.onCloseClick();
                }


            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        NotificationPopUpModel notificationPopUpModel = new NotificationPopUpModel();
        // This leading model with count -1 becomes the first row; how it is drawn is left to
        // NotificationPopUpAdapter.
        notificationPopUpModel.setCount(-1);
        ArrayList<NotificationPopUpModel> notificationPopUpModels = new ArrayList<>();
        notificationPopUpModels.add(notificationPopUpModel);
        // getNotifications() must return a non-null collection here, since addAll throws on null.
        notificationPopUpModels.addAll(MyApp.getStudent().getNotifications());
        notificationPopUpAdapter = new NotificationPopUpAdapter(getActivity(), notificationPopUpModels, new NotificationPopUpAdapter.ItemClick() {
            @Override
            public void onItemClick(NotificationPopUpModel notificationPopUpModel) {
                     // Dismisses before the callback, so the listener acts with the dialog already
                     // closing.
                     dismiss();
                     if (closeClick != null) {
                         closeClick.onItemClick(notificationPopUpModel);
                     }

                    }
        });
        recyclerView.setAdapter(notificationPopUpAdapter);

        close = view.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeClick != null) {
                    closeClick.onCloseClick();
                }
            }
        });
        alert.setView(view);
        alert.setCancelable(false);
        alert.setInverseBackgroundForced(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final Dialog mDialog = new Dialog(getActivity());


        Dialog dialog = alert.create();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;

    }

    @Override
    protected void onLogin(boolean retry) {

    }


    /**
     * Receives either the close event or the tapped notification model.
     */
    public interface CloseClick {
        void onCloseClick();
        void onItemClick(NotificationPopUpModel notificationPopUpModel);
    }
}
