/*
 * Lets the student choose between two avatars in a dialog that cannot be cancelled by an outside
 * tap. A tap on either avatar's image or button stores Constants.NAHIL or Constants.NAHLA in
 * avatarID and sends a SELECT_AVATAR request. On a SUCCESS status the new avatar is written to
 * MyApp's student, the listener is told, and the progress and avatar dialogs close. Any error
 * shows a message and leaves the dialog open. The instance is retained across configuration
 * changes, so the chosen ID and caller-set fields survive rotation.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.ChangeAvatarRequest;
import com.braneria.nahlawanahilarabicreader.model.StatusResponse;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class ChangeAvatarFragment extends BaseDialogFragment implements View.OnClickListener {
    ImageView nahilImageView;
    ImageView nahlaImageView;
    ImageView closeImageView;
    Button nahlaButton;
    Button nahilButton;
    TextView welcomeMessageTextView;
    /**
     * Must be set before the dialog is created, because the welcome text is built once in
     * onCreateDialog.
     */
    public String studentName = "";
    /**
     * Zero until a choice is made; the click handler sets it just before selectAvatar reads it.
     */
    int avatarID = 0;
    private Call<StatusResponse> statusResponseCall;
    /**
     * When this is null, a successful request neither updates MyApp's student nor notifies anyone;
     * the dialogs still close.
     */
    public OnSelectAvatarListener onClickListener;

    public static ChangeAvatarFragment newInstance() {
        return new ChangeAvatarFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps avatarID, studentName and onClickListener across a
        // configuration change.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message stops the dialog from being
        // dismissed when its view is torn down for a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    protected void onLogin(boolean loggedIn) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.select_avatar_fragment, null);

        nahilImageView = (ImageView) view.findViewById(R.id.nahilImageView);
        nahlaImageView = (ImageView) view.findViewById(R.id.nahlaImageView);
        closeImageView = (ImageView) view.findViewById(R.id.closeImageView);
        nahlaButton = (Button) view.findViewById(R.id.nahlaButton);
        nahilButton = (Button) view.findViewById(R.id.nahilButton);
        welcomeMessageTextView = (TextView) view.findViewById(R.id.messageTextView);


        nahilImageView.setOnClickListener(this);
        nahlaImageView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        nahlaButton.setOnClickListener(this);
        nahilButton.setOnClickListener(this);
        // The text reads as the "hi" string, then the name, a comma and a line break, then the
        // "read_with" string.
        welcomeMessageTextView.setText(getResources().getString(R.string.hi) + studentName+",\n" + getResources().getString(R.string.read_with));

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view);
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Dismisses only when the Back key is released. Returning false lets the
        // event keep propagating.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return false;
            }
        });

        return builder.create();

    }

    /**
     * The progress dialog is shown first. Every error path closes it through setError, and success
     * closes it before the avatar dialog itself. Any exception thrown while building or sending
     * the request is only printed.
     */
    public void selectAvatar() {
        try {
            showProgressDialog();
            if (statusResponseCall != null)
                statusResponseCall.cancel();
            ChangeAvatarRequest changeAvatarRequest = new ChangeAvatarRequest();
            changeAvatarRequest.setAvatarID(avatarID);
            serverManger.selectAvatar(Apis.SELECT_AVATAR, changeAvatarRequest, new ServerResponse() {

                @Override
                public void onNoInternetConnection(String message) {
                    setError(R.string.no_internet);

                }

                @Override
                public void onSucess(JSONObject result) {
                    StatusResponse statusResponse = parserManger.statusResponse(result);
                    // Any status other than Constants.SUCCESS shows the general error and keeps
                    // the dialog open, so the user can tap again.
                    if (statusResponse.getStatus().getID() == Constants.SUCCESS) {
                        dismissDialog();
                        if (onClickListener != null) {
                            MyApp.getStudent().setAvatarID(avatarID);
                            onClickListener.onSelectAvatar(avatarID);

                        }
                        progressDialogFragment.dismiss();
                        dismiss();

                    } else {
                        setError(R.string.general_Failed_error);
                    }
                }

                @Override
                public void onFailed(JSONObject result) {
                    setError(R.string.general_Failed_error);
                }

                @Override
                public void onAuth() {
                    // Re-authentication is delegated to the base class. This class's onLogin does
                    // nothing, so the selection is not resent after login.
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the progress dialog and shows the message, leaving the avatar dialog open.
     */
    private void setError(int resId) {
        dismissDialog();
        showMessage(getResources().getString(resId));
    }





    /**
     * The image and the button for each avatar lead to the same choice, and the close icon only
     * dismisses. As in the other fragments, the action runs 100 ms after the click effect.
     */
    @Override
    public void onClick(final View v) {

        Util.addClickEffect(v);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                switch (v.getId()) {

                    case R.id.closeImageView:
                        dismiss();
                        break;
                    case R.id.nahilButton:
                    case R.id.nahilImageView:
                        avatarID = Constants.NAHIL;
                        selectAvatar();
                        break;
                    case R.id.nahlaButton:
                    case R.id.nahlaImageView:
                        avatarID = Constants.NAHLA;
                        selectAvatar();
                        break;

                }
            }
        }, 100);
    }

    /**
     * Receives the saved avatar ID, either Constants.NAHIL or Constants.NAHLA, after the server
     * has accepted it.
     */
    public interface OnSelectAvatarListener {
        void onSelectAvatar(int avatarId);
    }
}
