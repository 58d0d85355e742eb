/*
 * Shows a dialog in which a student picks a picture password from a grid of image paths fetched
 * for their username, then reports the pick or a close through the selectPassword callback held in
 * singInClick. updateValue stores the login flags (first login, blocked, individual) and
 * positions. Those flags, together with pictuerId, decide in handellMessages which message appears
 * and whether sign-in is dimmed and disabled. onCreateDialog builds the views and starts the
 * request, and a successful reply builds the image list and grid layout before calling
 * setImagesAdapter, which applies the blocked overlay and the messages. Fields survive recreation
 * through onSaveInstanceState, read back in onCreateDialog and onActivityCreated.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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
import com.braneria.nahlawanahilarabicreader.fragment.BaseDialogFragment;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.GetPasswordListRequest;
import com.braneria.nahlawanahilarabicreader.model.PasswordListResult;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.SpacesItemDecoration;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PasswordDialogFragment extends BaseDialogFragment {
    AlertDialog alert;
    public ImagesAdapter imagesAdapter;
    public FrameLayout desaibleView;
    public TextView message;
    ConstraintLayout login_container;
    FrameLayout desaible_dialog;
    RecyclerView imagesrv;
    Button signIn;
    /**
     * Receives the sign-in and close events. It is never assigned in this class, so it must be set
     * before either button is tapped, or the click handlers throw a NullPointerException.
     */
    public selectPassword singInClick;
    /**
     * Static, so the count is shared by every instance of the dialog. It returns to 0 only when a
     * dialog is built without saved state, so it carries over a rotation.
     */
    public static int countFailuer = 0;
    GridLayoutManager gridLayoutManager = null;

    String messageValue = "";
    /**
     * Id of the chosen picture, where empty means nothing is chosen. Empty keeps sign-in disabled
     * when the dialog is built and selects the first branch in handellMessages.
     */
    String pictuerId = "";
    boolean isOpenDialog = false;
    /**
     * -1 marks no selected image, and the close handler resets it to that value.
     */
    int positionSelected = -1;
    public Intent intent;
    ArrayList<String> images;
    int position = -1;
    PasswordListResult passwordListResult;
    boolean isInActive = false;
    boolean isFirstLogin = false;
    boolean isBlocked = false;
    boolean IsIndividual = false;
    int lastOrderStatus = 0;
    boolean isProfile = false;

    public PasswordDialogFragment() {
    }

    /**
     * The system recreates fragments through the empty constructor, so after recreation pictuerId
     * and isProfile come back from the saved Bundle, not from these arguments.
     */
    public PasswordDialogFragment(String pictuerId, boolean isProfile) {
        this.pictuerId = pictuerId;
        this.isProfile = isProfile;
    }



    /**
     * Only stores the values and redraws nothing. Inside this class the new state shows the next
     * time handellMessages runs, which happens from setImagesAdapter after the images arrive.
     */
    public void updateValue(
            boolean isFirstLogin,
            boolean isBlocked,
            boolean IsIndividual,
            int position,
            int positionSelected,
            boolean isInActive,
            boolean isOpenDialog,
            int lastOrderStatus) {
        this.isBlocked = isBlocked;
        this.isFirstLogin = isFirstLogin;
        this.isInActive = isInActive;
        this.IsIndividual = IsIndividual;
        this.position = position;
        this.positionSelected = positionSelected;
        this.isOpenDialog = isOpenDialog;
        this.lastOrderStatus = lastOrderStatus;
    }


    /**
     * onSelectPassword receives the message view and the overlay frame so the receiver can write
     * its result and cover the grid. onCloseClick runs before the dialog is dismissed.
     */
    public interface selectPassword {
        public void onSelectPassword(TextView message, String pictuerId, FrameLayout desaibleView);

        void onCloseClick();
    }

    public interface onResponseUpdate {
        void onUpdate(TextView message, String pictuerId, FrameLayout desaibleView);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        View view = getActivity().getLayoutInflater().inflate(R.layout.pictuers_dialog, null);
        message = (TextView) view.findViewById(R.id.message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        desaibleView = (FrameLayout) view.findViewById(R.id.desaible_dialog);
        // On a fresh start the shared failure count resets. On recreation the count is kept and
        // only isProfile is read here, while the other fields are restored in onActivityCreated.
        if (savedInstanceState == null) {
            countFailuer = 0;
        } else {
            isProfile = savedInstanceState.getBoolean("isProfile", false);
        }
        ImageButton close = (ImageButton) view.findViewById(R.id.close);
        desaible_dialog = (FrameLayout) view.findViewById(R.id.desaible_dialog);

        imagesrv = (RecyclerView) view.findViewById(R.id.images);
        signIn = (Button) view.findViewById(R.id.sign_in);
        // With no picture chosen, sign-in starts at half opacity and disabled.
        if (pictuerId.isEmpty()) {
            signIn.setAlpha(0.5f);
            signIn.setEnabled(false);
        }

        imagesrv.setHasFixedSize(true);
        login_container = view.findViewById(R.id.login_container);
        login_container.setBackground(getActivity().getResources().getDrawable(R.drawable.round_bg));
        alert = builder.create();
        // A transparent window background lets the round_bg drawable on login_container show its
        // shape instead of the default dialog frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        alert.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the choice both here and in LoginActivity's static pictuerId, because
                // setImagesAdapter copies that static value back on the next load.
                pictuerId = "";
                isOpenDialog = false;
                LoginActivity.pictuerId = "";
                isBlocked = false;
                positionSelected = -1;
                singInClick.onCloseClick();
                alert.dismiss();
            }
        });
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before the callback runs, so it holds the text shown before this attempt.
                messageValue = message.getText().toString();
                // From the third attempt on, sign-in is disabled
                if (countFailuer < 2) {
                    countFailuer++;
                    Log.d("failuerCount", "" + countFailuer);
                } else {
                    signIn.setAlpha(0.5f);
                    signIn.setEnabled(false);
                }
                // Runs on every click, including the third, which disables the button in the same
                // pass.
                singInClick.onSelectPassword(message, pictuerId, desaible_dialog);
            }
        });

        // In profile mode the same button confirms a choice, so it gets the ok label.
        if(isProfile)
        {
            signIn.setText(getActivity().getResources().getString(R.string.ok));
        }

        // The request is asynchronous, so the dialog is returned before any image data arrives.
        getImages();
        return alert;
    }

    public void refreshImages() {
        getImages();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {

            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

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
                signIn.setAlpha(0.5f);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onLogin(boolean isFirstLogin) {

    }

    /**
     * Chooses the message and the button state from pictuerId, isFirstLogin, isBlocked and
     * IsIndividual. With a chosen picture and IsIndividual false, the first and second blocks
     * handle the case and it returns. In every other case the final block also runs, and the last
     * write wins. Example: empty pictuerId, not first login, blocked and individual: the first
     * block shows the overlay and the individual message, then the final block writes the same
     * message again.
     */
    public void handellMessages() {

        if (pictuerId.isEmpty()) {
            if (isFirstLogin) {
                if (isAdded())
                    message.setText(getResources().getString(R.string.select_about_images));
            } else {
                if (isBlocked && !IsIndividual) {
                    message.setText(getResources().getString(R.string.blockedmessage));
                    signIn.setEnabled(false);
                    signIn.setAlpha(0.5f);


                } else if (IsIndividual) {
                    if (isBlocked) {
                        // A blocked individual account gets a dark blue overlay over the grid. The
                        // message is built by Util.spannableMessage from individual_message, the
                        // click_here_individual text and an intent for
                        // EnterEmailOrPhoneNumberActivity.
                        desaibleView.setVisibility(View.VISIBLE);
                        desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
                        signIn.setEnabled(false);
                        signIn.setAlpha(0.5f);
                        Util.spannableMessage(getActivity(),
                                getActivity().getResources().getString(R.string.individual_message),
                                getActivity().getResources().getString(R.string.click_here_individual), message, true,
                                new Intent(getActivity(), EnterEmailOrPhoneNumberActivity.class)
                                        );
                    } else {
                        message.setText(getString(R.string.freuqeunt));
                    }
                }
            }
        }
        if (!pictuerId.isEmpty()) {
            if (!IsIndividual){
                if (isFirstLogin) {
                    message.setText(getResources().getString(R.string.select_about_images));
                } else {
                    if (isBlocked) {
                        message.setText(getResources().getString(R.string.blockedmessage));
                        signIn.setEnabled(false);
                        signIn.setAlpha(0.5f);
                    } else {

                        if (!IsIndividual) {
                            if (isBlocked) {
                                desaibleView.setVisibility(View.VISIBLE);
                                desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
                                signIn.setEnabled(false);
                                signIn.setAlpha(0.5f);
                                Util.spannableMessage(getActivity(),
                                        getActivity().getResources().getString(R.string.individual_message),
                                        getActivity().getResources().getString(R.string.click_here_individual), message, true,
                                        new Intent(getActivity(), EnterEmailOrPhoneNumberActivity.class                                           ));
                            } else {
                                message.setText(getString(R.string.freuqeunt));
                            }
                        }
                    }
                }
                // Stops the final block from overwriting the message set for a chosen picture when
                // IsIndividual is false.
                return;
            }
        }

        // Reached when pictuerId is empty, or when a picture is chosen and IsIndividual is true.
        if (isFirstLogin) {
            if (IsIndividual) {
                message.setText(getResources().getString(R.string.select_about_images));

            } else {
                message.setText(getResources().getString(R.string.select_about_images));

            }
        } else {
            if (isBlocked && !IsIndividual) {
                message.setText(getResources().getString(R.string.blockedmessage));
                signIn.setEnabled(false);
                signIn.setAlpha(0.5f);
            } else if (IsIndividual) {
                if (isBlocked) {
                    signIn.setEnabled(false);
                    signIn.setAlpha(0.5f);
                    Util.spannableMessage(getActivity(),
                            getActivity().getResources().getString(R.string.individual_message),
                            getActivity().getResources().getString(R.string.click_here_individual), message, true,
                            new Intent(getActivity(), EnterEmailOrPhoneNumberActivity.class
                                    ));
                } else {
                    message.setText(getString(R.string.freuqeunt));
                }

            } else {
                // Only a returning user who is neither blocked nor individual gets here.
                if (!isFirstLogin && !isBlocked) {
                    message.setText(getResources().getString(R.string.freuqeunt));
                }
            }

        }
    }

    /**
     * The images argument is not read. The method sets the overlay from isBlocked, refreshes the
     * messages, then copies LoginActivity's static pictuerId, so handellMessages still sees the
     * value from before the copy.
     */
    public void setImagesAdapter(ArrayList<String> images) {

        if (isBlocked) {
            desaibleView.setVisibility(View.VISIBLE);
            desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));

        } else {
            desaibleView.setVisibility(View.GONE);
        }
        handellMessages();
        pictuerId = LoginActivity.pictuerId;

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the reads in onActivityCreated. isProfile uses a literal key and is
        // read in onCreateDialog.
        outState.putBoolean(Constants.IS_OPEN_DIALOG, isOpenDialog);
        outState.putInt(Constants.POSTION_SELECTED, positionSelected);
        outState.putInt(Constants.POSITION, position);
        outState.putBoolean(Constants.IS_ACTIVE, isInActive);
        outState.putInt(Constants.IS_LAST_ORDER, lastOrderStatus);
        outState.putBoolean(Constants.IS_FIRST_LOGIN, isFirstLogin);
        outState.putBoolean(Constants.IS_BLOCKED, isBlocked);
        outState.putBoolean(Constants.IS_INDIVIDUAL, IsIndividual);
        outState.putString(Constants.PICTUER_ID, pictuerId);
        outState.putBoolean("isProfile",isProfile);
    }

    /**
     * Sends the current student's username to the password-list API. The result arrives only
     * through the ServerResponse callbacks below.
     */
    private void getImages() {
        GetPasswordListRequest getGetPasswordListRequest = new GetPasswordListRequest();
        getGetPasswordListRequest.setUsername(MyApp.getStudent().getUserName());
        serverManger.getPasswordList(Apis.GET_PASSWORD_LIST, getGetPasswordListRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                // A dialog closed before the reply has no screen to fill.
                if (!isAdded()) return;
                // Status 0 builds the grid, -101 shows the general failure dialog, and any other
                // status changes nothing.
                switch (parserManger.getPasswordParser(response).getStatus().getID()) {
                    case 0: {
                        passwordListResult = new PasswordListResult();
                        // One false per image, at the same index as images, so every image starts
                        // unselected.
                        ArrayList<Boolean> images_res = new ArrayList<>();
                        images = new ArrayList<>();
                        for (int i = 0; i < parserManger.getPasswordParser(response).getData().size(); i++) {
                            images_res.add(false);
                            images.add(parserManger.getPasswordParser(response).getData().get(i).getImagePath());
                        }
                        passwordListResult.setData(parserManger.getPasswordParser(response).getData());
                        passwordListResult.setCurrentImageSelect(images_res);
                        if(!isProfile)
                        {
                            // Portrait uses 4 spans with 2 per item and the last item taking the
                            // whole row. With 5 images the rows are [0,1], [2,3], [4]. Landscape
                            // uses 6 spans with 2 per item and the last two taking 3 each. With 8
                            // images the rows are [0,1,2], [3,4,5], [6,7].
                            if (!MyApp.getStudent().isConsumer() && !MyApp.getStudent().isFirstLogin()) {

                                if (Util.isOrientationPortrait(getActivity())) {
                                    gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                                    int c = (int) Math.ceil(images.size() / 2);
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
                                    gridLayoutManager = new GridLayoutManager(getActivity(), 6);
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
                                // Consumers, first-login students and the profile case get a plain
                                // grid, 3 columns in portrait and 4 in landscape.
                                if (Util.isOrientationPortrait(getActivity())) {
                                    gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                                } else {
                                    gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                                }
                            }
                        }else {
                            if (Util.isOrientationPortrait(getActivity())) {
                                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                            } else {
                                gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                            }
                        }

                        imagesrv.addItemDecoration(new SpacesItemDecoration(5));
                        // The layout manager is kept only in the gridLayoutManager field. This
                        // method does not pass it to imagesrv.
                        setImagesAdapter(images);
                        break;
                    }
                    case -101: {
                        Util.Dialog(getActivity(), getResources().getString(R.string.general_Failed_error));
                    }
                }
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onFailed(JSONObject response) {
                Log.d("dissmis", "failed");
                // The dialog may be gone by now, and getResources would fail on a detached
                // fragment.
                if (!isAdded()) return;
                Util.Dialog(getActivity(), getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String message) {
                if (!isAdded()) return;
                Util.Dialog(getActivity(), message);

            }

            @Override
            public void onAuth() {
                // Closes any progress dialog first, then runs the inherited authenticateAccount
                // flow.
                Util.DismissProggresDialog();
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {
            }
        });
    }
}
