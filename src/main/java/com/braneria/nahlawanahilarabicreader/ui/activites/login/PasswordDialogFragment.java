/*
 * Shows a picture-password dialog: onCreateDialog builds and shows an AlertDialog, wires its close
 * and sign-in buttons to the selectPassword callback held in singInClick, and then calls
 * getImages. getImages asks the server for the student's picture list and, on status 0, collects
 * the image paths and picks a grid layout for the current mode and orientation. It then calls
 * setImagesAdapter, which sets the disabled overlay and chooses the prompt through
 * handellMessages. Login state arrives through updateValue and is kept across recreation through
 * the instance-state bundle. A static failure counter limits how many sign-in clicks are counted
 * before the button disables itself.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ImagesAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.GetPasswordListRequest;
import com.braneria.nahlawanahilarabicreader.model.PassImagesResponse;
import com.braneria.nahlawanahilarabicreader.model.PasswordListResult;
import com.braneria.nahlawanahilarabicreader.ui.fragments.BaseDialogFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.SpacesItemDecoration;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PasswordDialogFragment extends BaseDialogFragment {
    RecyclerView imagesrv;
    Button signIn;
    public TextView message;
    /**
     * Static, so the count is shared by every instance and outlives recreation; onCreateDialog
     * resets it to 0 only on a fresh start, when there is no saved state.
     */
    public static int countFailuer = 0;
    ConstraintLayout login_container;
    GridLayoutManager gridLayoutManager = null;
    String messageValue = "";
    /**
     * Empty means no picture has been chosen: onCreateDialog then starts with sign-in disabled,
     * and handellMessages branches on it.
     */
    String pictuerId = "";
    ArrayList<String> images;
    boolean isOpenDialog = false;
    /**
     * -1 means no selection; the close button resets positionSelected to it.
     */
    int positionSelected = -1 , position =-1;
    boolean  isInActive = false;
    boolean isFirstLogin = false;
    boolean isBlocked = false;
    boolean IsIndividual = false;
    int lastOrderStatus = 0;
    AlertDialog alert;
    FrameLayout desaible_dialog;
    public FrameLayout desaibleView;
    boolean isProfile=false;
    PasswordListResult passwordListResult;
    public Intent intent;
    /**
     * The framework uses this form when it recreates the fragment, so pictuerId starts empty,
     * isProfile is read back from the saved bundle in onCreateDialog, and the other values are
     * read back in onActivityCreated.
     */
    public PasswordDialogFragment(){

    }
    /**
     * isProfile switches the button label to the OK string and makes getImages use the plain 3- or
     * 4-column grid.
     */
    public PasswordDialogFragment(String pictuerId,boolean isProfile){
        this.pictuerId = pictuerId;
        this.isProfile=isProfile;
    }
    /**
     * Copies the caller's login state into the fields that handellMessages and setImagesAdapter
     * read and that onSaveInstanceState stores. Those readers run when the image response arrives,
     * so this should be called before then for the prompt to reflect it.
     */
    public void updateValue(boolean isFirstLogin, boolean isBlocked, boolean IsIndividual, int position, int positionSelected, boolean isInActive, boolean isOpenDialog, int lastOrderStatus) {
        this.isBlocked = isBlocked;
        this.isFirstLogin = isFirstLogin;
        this.isInActive = isInActive;
        this.IsIndividual = IsIndividual;
        this.position =position;
        this.positionSelected = positionSelected;
        this.isOpenDialog = isOpenDialog;
        this.lastOrderStatus = lastOrderStatus;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.pictuers_dialog, null);
        message = dialogView.findViewById(R.id.message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
         desaibleView = dialogView.findViewById(R.id.desaible_dialog);
        // A null bundle means a fresh open, so the failure count starts again. On recreation the
        // count carries on and only isProfile is read here; the rest comes back in
        // onActivityCreated.
        if (savedInstanceState == null) {
            countFailuer = 0;
        }else {
            isProfile=savedInstanceState.getBoolean("isProfile",false);
        }

        ImageButton close = dialogView.findViewById(R.id.close);
        desaible_dialog = dialogView.findViewById(R.id.desaible_dialog);
        imagesrv = dialogView.findViewById(R.id.images);
        signIn = dialogView.findViewById(R.id.sign_in);
        // With no chosen picture the sign-in button is dimmed and disabled.
        if (pictuerId.isEmpty()) {
            signIn.setAlpha(.5f);
            signIn.setEnabled(false);

        }
        imagesrv.setHasFixedSize(true);
        login_container = dialogView.findViewById(R.id.login_container);
        login_container.setBackground(getActivity().getResources().getDrawable(R.drawable.round_bg));


        // The dialog is created and shown before the listeners are attached and before the images
        // are requested.
        alert = builder.create();
        // Transparent window background
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        alert.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the choice both here and in the static LoginActivity.pictuerId, because
                // setImagesAdapter copies that static value back into pictuerId.
                pictuerId = "";
                isOpenDialog = false;
                LoginActivity.pictuerId = "";
                isBlocked = false;
                positionSelected = -1;
                // singInClick must be assigned by the host before either button is clicked.
                singInClick.onCloseClick();
                alert.dismiss();
            }
        });
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageValue = message.getText().toString();
                // Two clicks are counted, raising the count from 0 to 1 to 2. On the third click
                // the button is dimmed and disabled, yet the callback below still runs for that
                // click.
                if (countFailuer < 2) {
                    countFailuer++;
                    Log.d("failuerCount", "" + countFailuer);
                } else {
                    signIn.setAlpha(.5f);
                    signIn.setEnabled(false);
                }
                // The host receives the message view and the overlay frame so it can show the
                // outcome in them.
                singInClick.onSelectPassword(message, pictuerId, desaible_dialog);

            }
        });
        if(isProfile){
            signIn.setText(getActivity().getResources().getString(R.string.ok));
        }
        // The request is sent each time the dialog is created, including after recreation.
        getImages();

        return alert;
    }
    /**
     * Sends the picture-list request again; the spacing decoration is guarded so a repeat does not
     * add it twice.
     */
    public void refreshImages(){
        getImages();
    }

    public selectPassword singInClick;

    /**
     * Host callback: onSelectPassword fires on every sign-in click and onCloseClick when the close
     * button is pressed.
     */
    public interface selectPassword {
        void onSelectPassword(TextView message, String pictuerId, FrameLayout desaible_dialog);

        void onCloseClick();
    }

    public interface onResponseUpdate {
        void onUpdate(TextView message, String pictuerId, FrameLayout desaible_dialog);
    }

    @Override
    protected void onLogin(boolean isConcurentUser) {
        
    }

    /**
     * Adds the fragment through a plain commit. commit throws IllegalStateException once the
     * host's state has been saved; that case is only logged, so the dialog is skipped instead of
     * crashing the app.
     */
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

    /**
     * Runs after onCreateDialog, so signIn is already bound when a restored blocked state disables
     * it. The pictuerId restored here replaces the empty value that the no-argument constructor
     * left.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isBlocked = savedInstanceState.getBoolean(Constants.IS_BLOCKED);
            isFirstLogin = savedInstanceState.getBoolean(Constants.IS_FIRST_LOGIN);
            IsIndividual = savedInstanceState.getBoolean(Constants.IS_INDIVIDUAL);
            isOpenDialog = savedInstanceState.getBoolean(Constants.IS_OPEN_DIALOG);
            lastOrderStatus = savedInstanceState.getInt(Constants.IS_LAST_ORDER);
            positionSelected = savedInstanceState.getInt(Constants.POSTION_SELECTED);
            position = savedInstanceState.getInt(Constants.POSITION);
            isInActive = savedInstanceState.getBoolean(Constants.IS_ACTIVE);
            pictuerId = savedInstanceState.getString(Constants.PICTUER_ID);
            if (isBlocked) {
                signIn.setEnabled(false);
                signIn.setAlpha(.5f);

            }

        }
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Sets the prompt from pictuerId, isFirstLogin, isBlocked and IsIndividual. With no picture,
     * the first block sets a prompt and the else-if chain below then sets it again. With a picture
     * and not individual: first login gives the pick-up prompt, blocked gives the blocked message
     * and disables sign-in, and otherwise the frequent prompt is shown. Example: a picture is set
     * and the user is individual and blocked, so both blocks are skipped and the chain reaches the
     * IsIndividual branch, which disables sign-in and shows the individual message.
     */
    public void handellMessages() {
        if (pictuerId.isEmpty()){
            if (isFirstLogin) {
                if (isAdded())
                message.setText(getResources().getString(R.string.pickup));
            } else if (isBlocked && !IsIndividual) {
                message.setText(getResources().getString(R.string.blockedmessage));
                signIn.setEnabled(false);
                signIn.setAlpha(.5f);
            } else if (IsIndividual) {
                if (isBlocked) {
                    desaibleView.setVisibility(View.VISIBLE);
                    desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
                    signIn.setEnabled(false);
                    signIn.setAlpha(.5f);
                    // Builds the message from the individual text, the click-here text and an
                    // intent opening EnterEmailOrPhoneNumberActivity, shown in the message view.
                    Util.spannableMessage(getActivity(),
                            getActivity().getResources().getString(R.string.individual_message),

                            getActivity().getResources().getString(R.string.click_here_individual),
                            message,
                           true,
                            new Intent(getActivity(),
                                    EnterEmailOrPhoneNumberActivity.class));
                } else {
                    message.setText(getString(R.string.freuqeunt));
                }
            }
        }
        if (!pictuerId.isEmpty() && !IsIndividual){
            if (isFirstLogin) {
                message.setText(getResources().getString(R.string.pickup));
            }else if (isBlocked) {
                message.setText(getResources().getString(R.string.blockedmessage));
                signIn.setEnabled(false);
                signIn.setAlpha(.5f);
            } else if (!IsIndividual ) {
                if (isBlocked) {
                    desaibleView.setVisibility(View.VISIBLE);
                    desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
                    signIn.setEnabled(false);
                    signIn.setAlpha(.5f);
                    Util.spannableMessage(getActivity(),
                            getActivity().getResources().getString(R.string.individual_message),

                            getActivity().getResources().getString(R.string.click_here_individual),
                            message,
                            true,
                            new Intent(getActivity(), EnterEmailOrPhoneNumberActivity.class));
                } else {
                    message.setText(getString(R.string.freuqeunt));
                }
            }
        }else if (isFirstLogin  )
        {
            if (IsIndividual) {
                message.setText(getResources().getString(R.string.pickup));

            } else {
                message.setText(getResources().getString(R.string.pickup));
            }
        } else if (isBlocked &&       ! IsIndividual) {
            message.setText(getResources().getString(R.string.blockedmessage));
            signIn.setEnabled(false);
            signIn.setAlpha(.5f);
        } else if (IsIndividual) {
            if (isBlocked) {
                signIn.setEnabled(false);
                signIn.setAlpha(.5f);

                Util.spannableMessage(getActivity(),
                        getActivity().getResources().getString(R.string.individual_message),

                        getActivity().getResources().getString(R.string.click_here_individual),
                        message,
                        true,
                        new Intent(getActivity(), EnterEmailOrPhoneNumberActivity.class));
            } else {
                message.setText(getString(R.string.freuqeunt));
            }
        } else {
            // Reached only with no picture and when the user is not first-login, not blocked and
            // not individual, so the frequent prompt is shown.
            if (!isFirstLogin ){
                if ( !isBlocked){
                    message.setText(getResources().getString(R.string.freuqeunt));
                }
            }
        }
    }

    public ImagesAdapter imagesAdapter;

    /**
     * A dark-blue overlay covers the dialog while the user is blocked and is hidden otherwise.
     * handellMessages runs before pictuerId is refreshed from LoginActivity.pictuerId, so the
     * prompt is chosen from the value held before this call.
     */
    public void setImagesAdapter(ArrayList<String> images) {

        if (!isBlocked){
            desaibleView.setVisibility(View.GONE);
        }else {
            desaibleView.setVisibility(View.VISIBLE);
            desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
        }
        handellMessages();
        pictuerId = LoginActivity.pictuerId;
    }

    /**
     * Stores every value that updateValue sets, plus pictuerId and isProfile, under the keys that
     * onActivityCreated and onCreateDialog read back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(Constants.IS_OPEN_DIALOG, isOpenDialog);
        outState.putInt(Constants.POSTION_SELECTED, positionSelected);
        outState.putInt(Constants.POSITION,position);
        outState.putBoolean(Constants.IS_ACTIVE, isInActive);
        outState.putInt(Constants.IS_LAST_ORDER, lastOrderStatus);

        outState.putBoolean(Constants.IS_FIRST_LOGIN, isFirstLogin);
        outState.putBoolean(Constants.IS_BLOCKED, isBlocked);
        outState.putBoolean(Constants.IS_INDIVIDUAL, IsIndividual);
        outState.putString(Constants.PICTUER_ID, pictuerId);
        outState.putBoolean("isProfile",isProfile);


    }

    /**
     * Sends the student's username to the password-list endpoint. Status -101 shows the general
     * error dialog, status 0 builds the lists, and any other status does nothing.
     */
    private void getImages() {
        final GetPasswordListRequest getPasswordListRequest = new GetPasswordListRequest();
        getPasswordListRequest.setUsername(MyApp.getStudent().getUserName());
        serverManger.getPasswordList(Apis.GET_PASSWORD_LIST, getPasswordListRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject resonse) {
                switch (parserManger.getPasswordParser(resonse).getStatus().getID()) {
                    case -101:
                        Util.Dialog(getActivity(), getResources().getString(R.string.general_Failed_error));
                        break;
                    case 0:
                        passwordListResult = new PasswordListResult();
                        images = new ArrayList<>();
                        // One false flag is added per image, so the flags line up with the data by
                        // index.
                        ArrayList<Boolean> currentImageSelect = new ArrayList<>();
                        for (int i = 0; i < parserManger.getPasswordParser(resonse).getData().size(); i++) {
                            currentImageSelect.add(false);
                            images.add(((PassImagesResponse) parserManger.getPasswordParser(resonse).getData().get(i)).getImagePath());

                        }
                        passwordListResult.setData(parserManger.getPasswordParser(resonse).getData());
                        passwordListResult.setCurrentImageSelect(currentImageSelect);
                        // Profile mode uses 3 columns in portrait and 4 in landscape.
                        if(isProfile){
                            if(Util.isOrientationPortrait(getActivity())){
                                gridLayoutManager = new GridLayoutManager(getActivity(),3);

                            } else {
                                gridLayoutManager = new GridLayoutManager(getActivity(),4);
                            }
                        }else {
                            // Non-consumer students past their first login get span layouts. In
                            // portrait there are 4 spans, each image takes 2 so two share a row,
                            // and the last image fills a whole row. With 5 images the rows are
                            // 0–1, 2–3, then 4 alone.
                            if (!MyApp.getStudent().isConsumer() && !MyApp.getStudent().isFirstLogin()) {
                                if (Util.isOrientationPortrait(getActivity())) {
                                    gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                                    int rowsCount = (int) Math.ceil(images.size() / 2);
                                    // The last image spans the whole row
                                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                        @Override
                                        public int getSpanSize(int position) {
                                            if (position == images.size() - 1) {
                                                return 4;

                                            } else {
                                                return 2;
                                            }
                                        }
                                    });

                                } else {
                                    // In landscape there are 6 spans, so three images share a row,
                                    // and the last two images take 3 spans each. With 8 images the
                                    // rows are 0–2, 3–5, then 6–7.
                                    gridLayoutManager = new GridLayoutManager(getActivity(), 6);
                                    // The last two images share the last row
                                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                        @Override
                                        public int getSpanSize(int position) {
                                            if (position == images.size() - 2 || position == images.size() - 1) {
                                                return 3;
                                            } else {
                                                return 2;
                                            }
                                        }
                                    });
                                }
                            } else {
                                if (Util.isOrientationPortrait(getActivity())) {
                                    gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                                } else {
                                    gridLayoutManager = new GridLayoutManager(getActivity(), 4);

                                }
                            }
                        }
                        // This check lets repeated loads through refreshImages add the spacing
                        // decoration of 5 only once.
                        if (imagesrv.getItemDecorationCount() == 0) {
                            imagesrv.addItemDecoration(new SpacesItemDecoration(5));
                        }

                       setImagesAdapter(images);

                        break;
                }
            }

            @Override
            public void onFailed(JSONObject errorMessage) {
                Log.d("dissmis","failed");
                   Util.Dialog(getActivity(), getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String errorMessage) {
                Util.Dialog(getActivity(), errorMessage);
            }

            // An auth response closes any progress dialog and starts account authentication.
            @Override
            public void onAuth() {
                Util.DismissProggresDialog();
                authenticateAccount();      }

            @Override
            public void onConcurentUser() {
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }


}
