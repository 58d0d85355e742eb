/*
 * Dialog that loads one title's reflection text from the server, lets the student edit it in a
 * lined text field, and sends it back. onCreateDialog builds the view, wires the close, save and
 * delete buttons, restores the text and title after recreation, and then requests the stored text.
 * A successful load pads the text with blank lines and marks it as loaded, which allows onPause to
 * send the field's text on each pause. The soft keyboard is forced open in onActivityCreated and
 * tracked in isKeyboardOpen so each closing path can toggle it shut, and a given Close callback
 * takes over closing from save and delete.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.LinedEditText;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.ReflectionRequest;
import com.braneria.nahlawanahilarabicreader.model.ReflectionResponse;
import com.braneria.nahlawanahilarabicreader.model.SaveReflectionRequest;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Dialog for reading and editing the reflection on one title. It loads the text from the server
 * when created and saves it on every pause once it has loaded.
 */
public class MyReflectionPopUp extends BaseDialogFragment  {
    /**
     * Lets the owner take over closing the dialog.
     */
    public interface  Close{
        public void onClose();
    }

    

    Button save , delete;

    Title title;

    /**
     * Last text read from or written to the field; carried across recreation through the saved
     * state.
     */
    String reflectionText="";
    /**
     * True between onSaveInstanceState and the next onStart, so a cancel during recreation leaves
     * the keyboard as it is.
     */
    boolean isChageOrientation = false;


    Close close;
    /**
     * No-argument constructor used when the system recreates the dialog; the title then comes from
     * the saved state in onCreateDialog.
     */
    public MyReflectionPopUp(){

    }
    public MyReflectionPopUp(Title title)
    {

        this.title = title;

    }
    /**
     * With a Close callback, save and delete call it instead of dismissing, so the owner must then
     * close the dialog itself.
     */
    public MyReflectionPopUp(Title title, Close close){
        this.close = close;
        this.title = title;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);



    }
    boolean isShown = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the keyboard from switching to its full-screen extract editor, so the dialog's own
        // field stays in view.
        myRelectionTv.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard up as the dialog opens. isKeyboardOpen is set to match, and the
        // back-key listener below clears it when the user hides the keyboard.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // Resize mode makes the dialog window shrink to fit above the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        isShown = true;
        isKeyboardOpen = true;


        myRelectionTv.setBackPressedListener(new LinedEditText.BackPressedListener() {
            @Override
            public void onImeBack(LinedEditText editText) {
                isKeyboardOpen = false;
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = getActivity().getLayoutInflater()
                .inflate(R.layout.my_reflection_layout, null);

        builder.setView(rootView);
        builder.setInverseBackgroundForced(true);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);

        // The field is looked up here, before onActivityCreated runs, because that method
        // configures it.
        myRelectionTv=rootView.findViewById(R.id.myRelectionTv);
        myRelectionTv.setTextColor(context.getResources().getColor(R.color.dark_blue));
        myRelectionTv.requestFocus();
        myReflectionContainer = (ConstraintLayout)rootView.findViewById(R.id.myReflectionContainer);

        dialog = new Dialog(getActivity());
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        myRelectionTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        closeImg = (ImageView)rootView.findViewById(R.id.close);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // toggleSoftInput flips the keyboard's state, so it is only called while the
                // keyboard is believed to be open; called while it is closed, it would open it.
                if(isKeyboardOpen){

                    InputMethodManager imm = (InputMethodManager)getActivity().getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                    isKeyboardOpen = false;
                }
                // When the fragment is not attached, the owner's callback is asked to close
                // instead of calling dismiss.
                if (!isAdded()){
                    if (close != null){
                        close.onClose();
                    }
                    return;
                }
                    dismiss();

                }



        });

        // Restores the edited text and the title after recreation; without the title,
        // getReflectionText below would fail on a null title. A successful server reply that
        // arrives later replaces the restored text.
        if (savedInstanceState != null) {
           reflectionText = savedInstanceState.getString("reflection" , "");
           if (!reflectionText.isEmpty()){
               myRelectionTv.setText(reflectionText);
           }
           title = (Title) savedInstanceState.getSerializable("title");
        }

        save = (Button)rootView.findViewById(R.id.save);
        delete = (Button)rootView.findViewById(R.id.delete);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isKeyboardOpen){

                    InputMethodManager imm = (InputMethodManager)getActivity().getWindow().getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                    isKeyboardOpen = false;
                }

                // The save request is sent without waiting for the reply, and its result is
                // ignored.
                saveReflection();




                if (!isAdded()) {
                    dismiss();
                    return;

                }
                else {
                    // When attached, the owner's callback closes the dialog if one was given;
                    // otherwise the dialog dismisses itself.
                    if (close != null) {
                        close.onClose();
                    }
                    else {
                        dismiss();
                    }

                }

            }
        });

        // Delete only empties the field and closes; it sends no request itself, so the empty text
        // reaches the server through onPause, and only if the stored text had loaded.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reflectionText = "";
                myRelectionTv.setText("");
                if(isKeyboardOpen){

                    InputMethodManager imm = (InputMethodManager)getActivity().getWindow().getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                    isKeyboardOpen = false;
                }

                if (!isAdded()) {
                    dismiss();
                    return;

                }

                if (close != null){
                    close.onClose();
                }else {
                    dismiss();
                }

            }
        });
        // Puts the cursor at the start and gives the field focus so typing can begin at once.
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
        dialog.getWindow().
                setBackgroundDrawableResource(android.R.color.transparent);
        // Fetching starts here, after the saved-state restore above, so a successful reply has the
        // last word on the field's content.
        getReflectionText();


        return dialog;
    }
    boolean isKeyboardOpen = false;
    @Override
    public void onCancel(DialogInterface dialog) {
        // While the dialog is being recreated, the keyboard is not toggled.
        if (!isChageOrientation){
            if(isKeyboardOpen){

                InputMethodManager imm = (InputMethodManager)getActivity().getWindow().getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                isKeyboardOpen = false;
            }
        }

        // The owner is told about a cancel only while the dialog is attached.
        if (isAdded() && close != null){
            close.onClose();
        }
        super.onCancel(dialog);



    }
    ConstraintLayout myReflectionContainer;
    Dialog dialog;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Captures the current field text and the title so that onCreateDialog can restore them
        // after recreation.
        reflectionText = myRelectionTv.getText().toString();
        outState.putString("reflection",reflectionText);
        outState.putSerializable("title",title);
        isChageOrientation = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends the current field text for this title, trimmed so that the blank padding lines added
     * by drawLines are not stored.
     */
    public  void saveReflection(){
        SaveReflectionRequest saveReflectionRequest = new SaveReflectionRequest();
        reflectionText = myRelectionTv.getText().toString();
        saveReflectionRequest.setTitleID(title.getTitleID());
        saveReflectionRequest.setReflectionText(reflectionText.trim());
        serverManger.saveReflection(Apis.SAVE_REFLECTION, saveReflectionRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {

                //only saving

            }

            @Override
            public void onFailed(JSONObject object) {
            }

            @Override
            public void onNoInternetConnection(String message) {
            }

            @Override
            public void onAuth() {
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {
            }



        });
    }
    ImageView closeImg;
    LinedEditText myRelectionTv;
    FragmentTransaction ft;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {




        super.onStop();
    }
    ReflectionResponse reflectionResponse;
    boolean isReflectionLoaded = false;
    /**
     * Asks the server for this title's stored reflection.
     */
    public void getReflectionText(){

        ReflectionRequest reflectionRequest = new ReflectionRequest();
        reflectionRequest.setTitleID(title.getTitleID());

        serverManger.getHasReflectionText(Apis.GET_REFLECTION_TEXT, reflectionRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                reflectionResponse = parserManger.getReflectionText(response);
                // Only status 0 with non-null data counts as loaded. Any other reply leaves
                // isReflectionLoaded false, so a later pause never sends a field that was never
                // filled from the server.
                if (reflectionResponse.getStatus().getID() == 0 && reflectionResponse.getData() != null) {
                    isReflectionLoaded = true;

                    if (!reflectionResponse.getData().isEmpty()){


                        drawLines(reflectionResponse.getData());


                    }else {
                        drawLines("");
                    }



                }
            }

            @Override
            public void onFailed(JSONObject object) {
                // A failure shows the general error message, while an auth response goes to
                // authenticateAccount instead.
                showMessage(context.getResources().getString(R.string.general_Failed_error,false));
            }

            @Override
            public void onNoInternetConnection(String message) {
                showMessage(message);
            }

            @Override
            public void onAuth() {
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // A completed start ends the recreation window opened by onSaveInstanceState.
        isChageOrientation = false;

        if (getDialog() == null)
            return;

        // Without a dialog there is no window to set the fade animation on.
        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_fade);
    }

    /**
     * Writes the text, then a newline, then as many blank lines as fit in the field's height.
     * Example: a field 600 px tall with 40 px lines gets 15 padding lines. Empty text always gets
     * 20, and a non-empty text in a field that has not been laid out yet (height 0) gets none.
     */
    public void drawLines(String text){


        int linesCount = myRelectionTv.getHeight() / myRelectionTv.getLineHeight();
        String extraLines = "";
        if(text.isEmpty()){
            linesCount = 20;
        }else {
            Log.d("count=",linesCount+"");
        }
        // pad with empty lines so the ruled lines fill the editor
        for(int i=0;i<linesCount;i++){

            extraLines += "\n";

        }
        myRelectionTv.setText(text+"\n"+extraLines);




    }
    @Override
    public void onPause() {
        // Saves on every pause once the text has loaded, including after delete has emptied the field.
        if (isReflectionLoaded) {
            saveReflection();
        }
        super.onPause();
    }

    @Override
    protected void onLogin(boolean status) {

    }
}
