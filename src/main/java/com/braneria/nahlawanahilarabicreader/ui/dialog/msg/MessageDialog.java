/*
 * Shows a dialog with a title, a message and one action button, whose texts are held in a view
 * model tied to the host activity. On first creation the constructor's texts are pushed into that
 * model, and the layout binds to it, with this fragment as the click handler. The action button
 * opens MembershipPlansActivity and closes the dialog; the close button only closes it.
 */
package com.braneria.nahlawanahilarabicreader.ui.dialog.msg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.databinding.MsgDialogBinding;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MembershipPlansActivity;
import com.braneria.nahlawanahilarabicreader.ui.fragments.BaseDialogFragment;

public class MessageDialog extends BaseDialogFragment implements MsgListener {

    /**
     * Static so the reference outlives the fragment instance; onDestroy clears it.
     */
    static MsgListener messageDialog;
    MsgViewModel msgViewModel;
    String msg;
    String title;
    String buttonText;

    public MessageDialog(String msg, String title, String buttonText, MsgListener messageDialog) {
        this.msg = msg;
        this.title=title;
        this.buttonText=buttonText;
        MessageDialog.messageDialog=messageDialog;
    }

    /**
     * Used by the framework when it recreates the fragment; the texts then come from the view
     * model.
     */
    public MessageDialog() {

    }

    MsgDialogBinding msgDialogBinding;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        msgDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.msg_dialog,null,false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        // Scoped to the activity, so the texts survive the dialog being rebuilt, and any fragment
        // of that activity using this model shares them.
        msgViewModel= ViewModelProviders.of(getActivity()).get(MsgViewModel.class);
        // Skipped after recreation, because the fields are null then and would overwrite the saved
        // texts.
        if(savedInstanceState == null) {
            msgViewModel.setMessage(msg);
            msgViewModel.setTitle(title);
            msgViewModel.setButtonText(buttonText);
        }

        msgDialogBinding.setMsgViewModel(msgViewModel);

        msgDialogBinding.setMsgListener(this);
        // Without a lifecycle owner the binding would not observe the LiveData, and the text views
        // would not update.
        msgDialogBinding.setLifecycleOwner(this);

        return msgDialogBinding.getRoot();
    }

    @Override
    public void onOkClick() {
        Log.d("ok", "ok");
        // The new activity is started before dismiss, while getActivity() still returns the host.
        startActivity(new Intent(getActivity(), MembershipPlansActivity.class));
        dismiss();
    }

    @Override
    public void onCloseClick() {
        Log.d("close", "close");
        dismiss();

    }

    @Override
    protected void onLogin(boolean loggedIn) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageDialog = null;
    }
}
