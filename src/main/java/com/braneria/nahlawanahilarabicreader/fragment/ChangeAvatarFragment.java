/*
 * A dialog that offers two avatars, each with an image and a button. A tap waits 100 ms, sets
 * avatarID and sends it to the server. Status 0 stores the avatar on MyApp's student, tells the
 * listener and closes both the progress dialog and this dialog. Any error hides the progress,
 * shows a message and leaves this dialog open so the user can choose again. The instance is
 * retained across configuration changes, and onDestroyView clears the dismiss message so tearing
 * down the view does not dismiss the retained dialog.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

ImageView nahlaImageView,nahilImageView,closeImageView;
Button nahlaButton,nahilButton;
TextView welcomeMessageTextView;
/**
 * Set by the caller. When it is null the server call still runs, but MyApp's student keeps its old
 * avatar ID.
 */
public OnSelectAvatarListener onClickListener;
private Call<StatusResponse> statusResponseCall;
/**
 * Read once, in onCreateDialog, for the greeting, so it has to be set before the dialog is built.
 */
public String studentName = "";
/**
 * 0 until a choice is made. The click handler sets it just before selectAvatar reads it.
 */
int avatarID = 0;

    public static ChangeAvatarFragment newInstance() {
        return new ChangeAvatarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps avatarID and the listener when the activity is rebuilt.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.select_avatar_fragment, null);
        nahilImageView = (ImageView)v.findViewById(R.id.nahilImageView);
        nahlaImageView = (ImageView)v.findViewById(R.id.nahlaImageView);
        closeImageView = (ImageView)v.findViewById(R.id.closeImageView);
        nahlaButton = (Button)v.findViewById(R.id.nahlaButton);
        nahilButton = (Button)v.findViewById(R.id.nahilButton);
        welcomeMessageTextView = (TextView)v.findViewById(R.id.messageTextView);

        nahilImageView.setOnClickListener(this);
        nahlaImageView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        nahlaButton.setOnClickListener(this);
        nahilButton.setOnClickListener(this);

        // The greeting is hi, then the name, a comma, a line break, then read_with.
        welcomeMessageTextView.setText(getResources().getString(R.string.hi) + studentName + ",\n"
                 + getResources().getString(R.string.read_with));
        builder.setView(v);
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        // any key press closes the dialog
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves the key event unconsumed after the dismiss.
                dismiss();
                return false;
            }
        });
        Dialog dialog = builder.create();
        return dialog;
    }

    @Override
    protected void onLogin(boolean status) {

    }

    public interface OnSelectAvatarListener {
        void onSelectAvatar(int avatarID);
    }

    /**
     * Shows the progress dialog, cancels any earlier call held in statusResponseCall, and sends
     * the chosen avatarID. Exceptions are only printed.
     */
    public void selectAvatar() {
        try {
            showProgressDialog();
            if (statusResponseCall != null) {
                statusResponseCall.cancel();
            }
            ChangeAvatarRequest server = new ChangeAvatarRequest();
            server.setAvatarID(avatarID);
            serverManger.selectAvatar(Apis.SELECT_AVATAR, server, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    StatusResponse lResponse = parserManger.statusResponse(response);
                    if (lResponse.getStatus().getID() != 0) {
                        setError(R.string.general_Failed_error);
                    } else {
                        dismissDialog();
                        if (onClickListener != null) {
                            // The local avatar changes only after the server reports status 0.
                            MyApp.getStudent().setAvatarID(avatarID);
                            onClickListener.onSelectAvatar(avatarID);
                        }
                        progressDialogFragment.dismiss();
                        dismiss();
                    }

                }

                @Override
                public void onFailed(JSONObject object) {
                    setError(R.string.general_Failed_error);
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onNoInternetConnection(String message) {
                    setError(R.string.no_internet);
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog and shows the message. This dialog stays open.
     */
    private void setError(int error) {
        dismissDialog();
        showMessage(getResources().getString(error));
    }

    @Override
    public void onClick(final View v) {
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The image and the button for each avatar do the same thing. The close icon just
                // dismisses without a request.
                switch (v.getId()) {
                    case R.id.nahlaImageView: {
                        avatarID = Constants.NAHLA;
                        selectAvatar();
                        break;
                    }
                    case R.id.nahlaButton: {
                        avatarID = Constants.NAHLA;
                        selectAvatar();
                        break;
                    }
                    case R.id.nahilButton: {
                        avatarID = Constants.NAHIL;
                        selectAvatar();
                        break;
                    }
                    case R.id.nahilImageView:
                        avatarID = Constants.NAHIL;
                        selectAvatar();
                        break;
                    case R.id.closeImageView:
                        dismiss();
                        break;
                    default:
                 }
            }
        }, 100);

    }

}
