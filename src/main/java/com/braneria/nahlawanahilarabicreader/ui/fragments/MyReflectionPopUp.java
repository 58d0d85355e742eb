/*
 * A dialog fragment for writing a reflection on one title. onCreateDialog builds an AlertDialog
 * from the layout, wires the close, save and delete buttons, restores the text and title from
 * saved state and starts the fetch. onActivityCreated then forces the keyboard open.
 * isKeyboardOpen records whether this dialog opened the keyboard, so the buttons and onCancel
 * toggle it shut only when it is open; a back press from the keyboard clears it. An optional Close
 * callback takes over from dismiss while the fragment is attached.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.LinedEditText;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.ReflectionRequest;
import com.braneria.nahlawanahilarabicreader.model.ReflectionResponse;
import com.braneria.nahlawanahilarabicreader.model.SaveReflectionRequest;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Dialog for editing one title's reflection. It fetches the saved text when it is created, and
 * sends the text on Save and on every pause once it has loaded.
 */
public class MyReflectionPopUp extends BaseDialogFragment {
    /**
     * Created in onCreateDialog; onActivityCreated uses it afterwards, which the DialogFragment
     * lifecycle orders after dialog creation.
     */
    Dialog dialog;
    LinedEditText myRelectionTv;
    String reflectionText = "";
    Button save, delete;
    /**
     * Set in onSaveInstanceState and cleared in onStart, so a cancel during a state save leaves
     * the keyboard alone.
     */
    boolean isChageOrientation = false;
    FragmentTransaction ft;
    Title title;
    ImageView closeImg;
    /**
     * Optional; null when the one-argument constructor is used.
     */
    Close close;
    ConstraintLayout myReflectionContainer;
    boolean isShown = false;
    ReflectionResponse reflectionResponse;
    /**
     * Becomes true only after a successful fetch with non-null data. A pause before the text
     * arrives, or after a failed fetch, therefore sends nothing.
     */
    boolean isReflectionLoaded = false;
    /**
     * Toggling the keyboard when it is already closed would open it, so this flag decides whether
     * each close path toggles.
     */
    boolean isKeyboardOpen = false;


    public MyReflectionPopUp(Title title) {
        this.title = title;
    }

    public MyReflectionPopUp(Title title, Close close) {
        this.close = close;
        this.title = title;
    }

    /**
     * The framework recreates fragments through the no-argument constructor; the title then comes
     * from saved state in onCreateDialog.
     */
    public MyReflectionPopUp() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No extract UI keeps the editor on screen instead of a full-screen input view in
        // landscape.
        myRelectionTv.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open as the dialog appears, and isKeyboardOpen is set to match
        // below.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        // Resize mode shrinks the dialog window so the keyboard does not cover the editor.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        isShown = true;
        isKeyboardOpen = true;
        // A back press that closes the keyboard clears the flag, so a later button does not toggle
        // the keyboard open again.
        myRelectionTv.setBackPressedListener(new LinedEditText.BackPressedListener() {
            @Override
            public void onImeBack(LinedEditText ctrl) {
                isKeyboardOpen = false;

            }
        });

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies the container for the view.
        View view = inflater.inflate(R.layout.my_reflection_layout, null);
        builder.setView(view);
        builder.setInverseBackgroundForced(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        myRelectionTv = view.findViewById(R.id.myRelectionTv);
        myRelectionTv.setTextColor(context.getResources().getColor(R.color.dark_blue));
        myRelectionTv.requestFocus();
        myReflectionContainer = view.findViewById(R.id.myReflectionContainer);
        dialog = new Dialog(getActivity());

        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Returning true consumes every editor action, so the keyboard's action key does nothing
        // further.
        myRelectionTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                return true;
            }
        });


        closeImg = view.findViewById(R.id.close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyboardOpen) {

                    InputMethodManager imm = (InputMethodManager) getActivity().getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    isKeyboardOpen = false;
                }
                // While attached, closing always dismisses; only when detached does it fall back
                // to the Close callback, if there is one.
                if (isAdded()) {
                    dismiss();
                } else {
                    if (close != null) {
                        close.onClose();
                    }
                }
            }
        });
        // After recreation, the text is restored only when it is non-empty, and the title comes
        // back from the bundle; getReflectionText below reads title, so it must be set by then.
        if (savedInstanceState != null) {
            reflectionText = savedInstanceState.getString("reflection", "");
            if (!reflectionText.isEmpty())
                myRelectionTv.setText(reflectionText);
            title = (Title) savedInstanceState.getSerializable("title");
        }

        save = view.findViewById(R.id.save);
        delete = view.findViewById(R.id.delete);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyboardOpen) {

                    InputMethodManager imm = (InputMethodManager) getActivity().getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    isKeyboardOpen = false;
                }

                // The save request is asynchronous, and the dialog closes without waiting for it;
                // a failure is shown on the screen beneath.
                saveReflection();
                // When attached with a Close callback, onClose is called instead of dismiss,
                // leaving the closing to the callback's owner.
                if (isAdded()) {

                    if (close != null) {
                        close.onClose();
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sends no request itself; it only empties the local text and the editor.
                reflectionText = "";
                myRelectionTv.setText("");
                if (isKeyboardOpen) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    isKeyboardOpen = false;
                }
                if (isAdded()) {
                    if (close != null) {
                        close.onClose();
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        });
        // Puts the cursor at the start of the editor.
        myRelectionTv.setSelection(0);

        myRelectionTv.setCursorVisible(true);
        myRelectionTv.setFocusable(true);
        myRelectionTv.setFocusableInTouchMode(true);
        myRelectionTv.requestFocus();
        myRelectionTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });


        myRelectionTv.setEnabled(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Runs last because its success callback writes into myRelectionTv through drawLines. A
        // successful fetch replaces any text restored above.
        getReflectionText();
        return dialog;

    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel comes from back or an outside touch; the keyboard is toggled shut unless the
        // state was just saved or the keyboard is already closed.
        if (!isChageOrientation && isKeyboardOpen) {
            InputMethodManager imm = (InputMethodManager) getActivity().getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            isKeyboardOpen = false;
        }

        // onClose is called only while attached and only when a callback was given; super.onCancel
        // runs in every case.
        if (isAdded()) {
            if (close != null) {
                close.onClose();

            }
        }
        super.onCancel(dialog);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // The saved text includes any padding newlines that drawLines added. The title is stored
        // as a Serializable and cast back on restore.
        reflectionText = myRelectionTv.getText().toString();
        outState.putString("reflection", reflectionText);
        outState.putSerializable("title", title);
        isChageOrientation = true;
        super.onSaveInstanceState(outState);
    }


    /**
     * Sends the current editor text for this title. A success is ignored, and a failure or missing
     * network is shown through the host activity, which must be a BaseActivity.
     */
    public void saveReflection() {
        SaveReflectionRequest requset = new SaveReflectionRequest();
        reflectionText = myRelectionTv.getText().toString();
        requset.setTitleID(title.getTitleID());
        // trim strips the padding newlines from drawLines, so "hello" followed by sixteen newlines
        // is sent as "hello".
        requset.setReflectionText(reflectionText.trim());
        serverManger.saveReflection(Apis.SAVE_REFLECTION, requset, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {

            }

            // A failed save is told on the screen below, since Save closes this popup at once.
            @Override
            public void onFailed(JSONObject response) {
                ((BaseActivity) context).showMessage(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onNoInternetConnection(String NoInternetConnectionMessage) {
                ((BaseActivity) context).showMessage(NoInternetConnectionMessage);
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Fetches the saved text for title, which must be set. Only a SUCCESS status with non-null
     * data marks the text as loaded and writes it to the editor; other statuses change nothing.
     */
    public void getReflectionText() {
        ReflectionRequest request = new ReflectionRequest();
        request.setTitleID(title.getTitleID());
        serverManger.getHasReflectionText(Apis.GET_REFLECTION_TEXT, request, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                reflectionResponse = parserManger.getReflectionText(response);
                if (reflectionResponse.getStatus().getID() == Constants.SUCCESS && reflectionResponse.getData() != null) {
                    isReflectionLoaded = true;
                    if (!reflectionResponse.getData().isEmpty()) {
                        drawLines(reflectionResponse.getData());
                    } else {
                        drawLines("");
                    }
                }
            }


            @Override
            public void onFailed(JSONObject response) {
                showMessage(context.getResources().getString(R.string.general_Failed_error, false));
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onAuth() {
                // An auth response hands over to authenticateAccount.
                authenticateAccount();
            }

            @Override
            public void onNoInternetConnection(String NoInternetConnectionMessage) {
                showMessage(NoInternetConnectionMessage);
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Clears the flag set by onSaveInstanceState, so later cancels toggle the keyboard shut
        // again.
        isChageOrientation = false;
        // getDialog is null when the fragment is not shown as a dialog; the fade is then skipped.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_fade);
    }


    // Pads the text with empty lines so the ruled lines fill the editor.
    public void drawLines(String content) {
        // Integer division gives the number of lines that fit: a 600 px editor with 40 px lines
        // gives 15. Before layout the height is 0, so the count is 0.
        int count = myRelectionTv.getHeight() / myRelectionTv.getLineHeight();
        String s = "";
        if (content.isEmpty()) {
            // Empty content always gets 20 padding lines, whatever the measured count.
            count = 20;
        } else {
            Log.d("count=", "" + count);

        }
        for (int i = 0; i < count; i++) {
            s += "\n";
        }
        // The content is followed by count + 1 newlines in total; saveReflection trims them off
        // again.
        myRelectionTv.setText(content + "\n" + s);
    }

    @Override
    protected void onLogin(boolean success) {

    }

    /**
     * Implemented by a caller that wants to close the popup itself instead of having it dismiss.
     */
    public interface Close {
        public void onClose();
    }

    @Override
    public void onPause() {
        // Runs on every pause once the text has loaded, including the one after Save or Delete
        // closes the dialog, so the text is sent again then.
        if (isReflectionLoaded) {
            saveReflection();
        }
        super.onPause();
    }

}
