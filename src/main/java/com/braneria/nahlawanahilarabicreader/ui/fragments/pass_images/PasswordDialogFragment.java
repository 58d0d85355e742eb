/*
 * Shows a picture grid as a login or profile picture password inside an AlertDialog and reacts to
 * the outcome of signing in. onCreateDialog inflates a data-bound layout, gets a PassImgViewModel
 * and a LoginViewModel scoped to this fragment, and registers LiveData observers. When the images
 * arrive, the image observer builds a grid layout manager and calls setImagesAdapter. Tapping a
 * picture writes its id into loginViewModel.pictuerId, and enableDisableSignIn turns the sign-in
 * button on from that change. A sign-in tap goes through onViewClick to the static singInClick
 * callback and, outside profile mode, to loginViewModel.authenticateAccount, whose status and
 * user-info results drive handellMessages and navigation. The static flags isFirstLogin,
 * isBlocked, IsIndividual and countFailuer are shared by every instance.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments.pass_images;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ImagesAdapter;
import com.braneria.nahlawanahilarabicreader.databinding.PictuersDialogBinding;
import com.braneria.nahlawanahilarabicreader.listener.ViewClickListener;
import com.braneria.nahlawanahilarabicreader.model.GetUserInfoResponce;
import com.braneria.nahlawanahilarabicreader.model.PassImagesResponse;
import com.braneria.nahlawanahilarabicreader.model.PasswordListResult;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BoxesActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.EnterEmailOrPhoneNumberActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.activity.ProfileActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel;
import com.braneria.nahlawanahilarabicreader.ui.fragments.BaseDialogFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.SpacesItemDecoration;

import java.util.ArrayList;

/**
 * Implements ViewClickListener so that the binding's click variable routes the close and sign_in
 * taps back to onViewClick.
 */
public class PasswordDialogFragment extends BaseDialogFragment implements ViewClickListener {
    ViewClickListener viewClickListener;
    PictuersDialogBinding view;
    public PassImgViewModel passImgViewModel;
    public LoginViewModel loginViewModel;
    /**
     * Looked up from R.id.desaible_dialog, the same id as desaible_dialog, so both fields point to
     * one overlay view.
     */
    public FrameLayout desaibleView;
    public Intent intent;
    /**
     * These three flags are static, so updateValue and the status observer change them for every
     * instance, including a dialog created later.
     */
    public static boolean isFirstLogin;
    public static boolean isBlocked;
    public static boolean IsIndividual;
    public ImagesAdapter imagesAdapter;
    PasswordListResult passwordListResult;
    GridLayoutManager gridLayoutManager = null;
    /**
     * Dereferenced in onViewClick without a null check, so the host must assign it before sign_in
     * can be tapped.
     */
    public static selectPassword singInClick;
    String messageValue = "";
    AlertDialog alert;
    FrameLayout desaible_dialog;
    RecyclerView imagesrv;
    ConstraintLayout login_container;
    public boolean isProfile = false;
    /**
     * Built in onCreateDialog as a space, the click_here_individual string and two spaces, and
     * passed into Util.spannableMessage for the reset-password message.
     */
    String click = "";
    /**
     * Seeded into loginViewModel.pictuerId only when the dialog is first created, so a selection
     * restored with the view model is not overwritten.
     */
    String pictuerId = "";
    public TextView message;
    /**
     * Reset to 0 only on a fresh onCreateDialog, and counts sign-in taps shared across instances.
     */
    public static int countFailuer;

    public PasswordDialogFragment(String pictuerId, boolean isProfile) {
        // loginViewModel is only assigned in onCreateDialog, which applies the pictuerId this
        // dialog keeps from construction.
        if (loginViewModel != null) loginViewModel.pictuerId.setValue(pictuerId);
        // Kept for onCreateDialog. On recreation the no-arg constructor runs instead, and
        // isProfile is then read back from the saved bundle.
        this.pictuerId = pictuerId;
        this.isProfile = isProfile;
    }

    /**
     * Used when the fragment is recreated by the framework; pictuerId then stays empty and only
     * isProfile comes back, through onCreateDialog.
     */
    public PasswordDialogFragment() {
    }

    @Override
    public void onViewClick(View v) {
        // Any id other than close and sign_in is ignored.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.sign_in:
                messageValue = passImgViewModel.getMessage().getValue();
                // Trace: the first tap raises the count from 0 to 1 and the second to 2. The third
                // tap takes the else branch and dims and disables the button, yet that tap still
                // calls the callback and authenticates.
                if (countFailuer < 2) {
                    countFailuer++;
                    Log.d("failuerCount", countFailuer + "");
                } else {
                    passImgViewModel.setAlpha((float) 0.5);
                    passImgViewModel.setEnabled(false);
                }
                // Hands the host the message TextView, the currently chosen picture id and the
                // overlay view.
                singInClick.onSelectPassword(message, loginViewModel.pictuerId.getValue(), desaible_dialog);
                // Reads the profile flag held by PassImgViewModel, not this fragment's isProfile
                // field; in profile mode no login request is made.
                if (!passImgViewModel.isProfile().getValue()) {
                    // Offline, only the no_internet message is shown and the request is skipped.
                    if (Util.isNetworkAvailable(getActivity())) {
                        Util.hideKeyboard(getActivity());
                        loginViewModel.authenticateAccount();
                    } else showMessage(getResources().getString(R.string.no_internet));
                }
                break;
        }
    }

    /**
     * Called by the blocked status case. handellMessages and setImagesAdapter then colour the same
     * view.
     */
    public void disableView() {
        desaible_dialog.setVisibility(View.VISIBLE);
    }


    /**
     * Registered once from onCreateDialog. A non-empty id enables the button at full alpha, and an
     * empty one disables it but leaves the alpha as it was. Each further call would add another
     * observer.
     */
    public void enableDisableSignIn() {
        loginViewModel.getPictuerId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!s.isEmpty()) {
                    passImgViewModel.setEnabled(true);
                    passImgViewModel.setAlpha(1);
                } else
                    passImgViewModel.setEnabled(false);
            }
        });
    }

    /**
     * Stores only three of the flags, into the shared static fields, and does nothing else with
     * them.
     */
    public void updateValue(boolean isFirstLogin, boolean isBlocked, boolean IsIndividual, boolean IsParentBlocked, boolean IsParentFrequent, int response, String email) {
        this.isBlocked = isBlocked;
        this.isFirstLogin = isFirstLogin;
        this.IsIndividual = IsIndividual;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder;
        // Inflated with a null parent because the AlertDialog, not a container, hosts the root
        // view.
        view = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.pictuers_dialog, null, false);
        click = "";
        click = click + " " + getActivity().getResources().getString(R.string.click_here_individual) + "  ";
        passwordListResult = new PasswordListResult();
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view.getRoot());
        // Scoping both view models to this fragment keeps them, and the selected pictuerId, alive
        // across configuration changes.
        passImgViewModel = ViewModelProviders.of(this).get(PassImgViewModel.class);
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        if (savedInstanceState == null) loginViewModel.pictuerId.setValue(pictuerId);
        viewClickListener = this;
        view.setLoginviewmodel(loginViewModel);
        view.setClick(viewClickListener);
        view.setImg(passImgViewModel);
        // Makes the LiveData bound in the layout, such as alpha, enabled state and message, update
        // while the fragment is alive.
        view.setLifecycleOwner(this);

        // When user select picture
        passImgViewModel.getSelctedFlag().observe(this, new Observer<ArrayList<Boolean>>() {
            @Override
            public void onChanged(ArrayList<Boolean> selectImage) {
                // passwordListResult is the same object later handed to ImagesAdapter, so the
                // adapter sees the latest selection flags.
                passwordListResult.setCurrentImageSelect(selectImage);
            }
        });

        // -2 resets the login status after it has been handled
        loginViewModel.checkStatusId().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer statusId) {
                // Unlisted status ids do nothing, and a null Integer would fail on unboxing in the
                // switch.
                switch (statusId) {
                    // Relies on imagesAdapter already built by setImagesAdapter, which runs when
                    // images arrive. The static isBlocked is set first so that handellMessages
                    // shows the blocked state.
                    case Constants.isBlocked:
                        isBlocked = true;
                        imagesAdapter.notifyBlocked(true);
                        disableView();
                        handellMessages();

                        break;
                    // Unlike the cases that call setStatusId(-2), this one and INCORRECT_USERNAME
                    // leave the status value as it is.
                    case Constants.INCORRECT_USER_NAME:
                        showMessage(getResources().getString(R.string.invalid_password));
                        break;
                    case Constants.STUDENT_SUBSCRIPTION_END:
                        loginViewModel.setStatusId(-2);
                        showMessage(getResources().getString(R.string.account_not_active));
                        break;
                    case Constants.ACCOUNT_INACTIVE:
                        loginViewModel.setStatusId(-2);
                        showMessage(getResources().getString(R.string.account_not_active));
                        break;
                    case Constants.INCORRECT_USERNAME:
                        showMessage(getActivity().getResources().getString(R.string.invalid_user));
                        break;
                    case Constants.INVALID_USERNAME:
                        loginViewModel.setStatusId(-2);
                        showMessage(getResources().getString(R.string.invalid_password));
                        // Besides the message, this case asks PassImgViewModel to prepare and load
                        // the picture set again.
                        passImgViewModel.setImages();
                        passImgViewModel.getImages();
                        break;
                    case Constants.INTERNAL_ERROR:
                        loginViewModel.setStatusId(-2);
                        showMessage(getResources().getString(R.string.general_Failed_error));
                        break;
                }
            }
        });

        //=====================================Show Proggress dialog ==================================================================//
        loginViewModel.showHideLoadingProgress().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // The progress dialog is shown and dismissed through Util against the host
                    // activity, not inside this dialog.
                    Util.ShowProggresDialog(getActivity(), getString(R.string.loading));
                } else {
                    Util.DismissProggresDialog();
                }
            }
        });

        loginViewModel.checkIsParentInfoFilled().observe(this, new Observer<GetUserInfoResponce>() {
            @Override
            public void onChanged(GetUserInfoResponce getUserInfoResponce) {
                // Routing: an active consumer with parent info goes to MainActivity with IS_LOGIN
                // set, and a consumer without it goes to BoxesActivity with the username extra and
                // without IS_LOGIN. A non-consumer also clears FIRST_TIME before MainActivity, and
                // an inactive account only shows a message. The consumer check uses MyApp's cached
                // student, not the response.
                if (getUserInfoResponce.getStudent().isActive()) {
                    if (MyApp.getStudent().isConsumer()) {
                        if (getUserInfoResponce.getStudent().isParentInfoFilled()) {
                            Registry.setValue(getActivity(), Constants.IS_LOGIN, true);
                            Util.goToActivity(getActivity(), MainActivity.class);
                        } else {
                            startActivity(new Intent(getActivity(), BoxesActivity.class).putExtra("username", loginViewModel.getUserName().getValue()));
                        }
                    } else {
                        Registry.setValue(getActivity(), Constants.IS_LOGIN, true);
                        Registry.setValue(getActivity(), Constants.FIRST_TIME, false);
                        Util.goToActivity(getActivity(), MainActivity.class);
                    }
                } else {
                    showMessage(getResources().getString(R.string.account_not_active));
                }
            }
        });

        desaibleView = view.getRoot().findViewById(R.id.desaible_dialog);
        message = view.getRoot().findViewById(R.id.message);
        // A fresh dialog restarts the sign-in tap count. After recreation isProfile is taken from
        // the bundle written by onSaveInstanceState, because the constructor value is gone.
        if (savedInstanceState == null) {
            countFailuer = 0;
        } else {
            isProfile = savedInstanceState.getBoolean("isProfile", false);
        }
        desaible_dialog = view.getRoot().findViewById(R.id.desaible_dialog);
        imagesrv = view.getRoot().findViewById(R.id.images);
        // Until a picture is chosen the button starts dimmed and disabled. The value is not null
        // here because it was seeded above or kept by the scoped view model.
        if (loginViewModel.pictuerId.getValue().isEmpty()) {
            passImgViewModel.setAlpha((float) 0.5);
            passImgViewModel.setEnabled(false);
        }
        imagesrv.setHasFixedSize(true);
        login_container = view.getRoot().findViewById(R.id.login_container);
        alert = builder.create();
        // A transparent window background lets the inflated layout draw its own shape and edges.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        alert.show();
        // Registered after the dialog exists, so later pictuerId changes toggle the button.
        enableDisableSignIn();
        // In profile mode the button reads OK, and otherwise it reads login.
        if (isProfile) passImgViewModel.setSignInText(getString(R.string.ok));
        else passImgViewModel.setSignInText(getString(R.string.login));
        // Runs on every image list emission and rebuilds the layout manager and adapter each time.
        passImgViewModel.getImage().observe(this, new Observer<ArrayList<PassImagesResponse>>() {
            @Override
            public void onChanged(ArrayList<PassImagesResponse> images) {
                passwordListResult.setData(images);
                if (!isProfile) {
                    // A special layout is used only for the login screen of a student who is
                    // neither a consumer nor logging in for the first time.
                    if (!MyApp.getStudent().isConsumer() && !MyApp.getStudent().isFirstLogin()) {
                        // Stops if the fragment is no longer attached to an activity.
                        if (getActivity() == null) return;
                        if (Util.isOrientationPortrait(getActivity())) {
                            // Uses 4 spans with 2 per item, so two pictures fit in a row and the
                            // last item fills a row of 4. With 5 images, positions 0 to 3 make two
                            // rows and position 4 sits alone.
                            gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                            int maxRowCount = (int) Math.ceil(passImgViewModel.images.getValue().size() / 2);
                            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    if (position == passImgViewModel.images.getValue().size() - 1) // Last row
                                        return 4;
                                    else return 2;
                                }
                            });
                        } else {
                            // Uses 6 spans with 2 per item, so three fit in a row and the last two
                            // items take 3 each. With 8 images, positions 0 to 5 fill two rows and
                            // 6 and 7 share the third.
                            gridLayoutManager = new GridLayoutManager(getActivity(), 6);
                            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    if (position == passImgViewModel.images.getValue().size() - 2 || position == passImgViewModel.images.getValue().size() - 1) return 3;
                                    else return 2;
                                }
                            });
                        }
                    } else {
                        // The other cases use a plain grid of 3 columns in portrait and 4 in
                        // landscape.
                        if (Util.isOrientationPortrait(getActivity())) gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                        else gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                    }
                } else {
                    if (Util.isOrientationPortrait(getActivity())) gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                    else gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                }
                // Adds the spacing decoration only once, so repeated emissions don't stack extra
                // gaps.
                if (imagesrv.getItemDecorationCount() == 0) imagesrv.addItemDecoration(new SpacesItemDecoration(5));
                // Passes the view model's current images value rather than the observer's
                // argument.
                setImagesAdapter(passImgViewModel.images.getValue());
            }
        });
        return alert;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateDialog, because a recreated fragment is built with the no-arg
        // constructor.
        outState.putBoolean("isProfile", isProfile);
    }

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
     * loginViewModel is assigned in onCreateDialog, so this must be called after the dialog has
     * been created.
     */
    public void setUserName(String userName) {
        loginViewModel.userNameValue.setValue(userName);
    }

    public interface selectPassword {
        /**
         * Receives the message view, the chosen picture id and the overlay when sign_in is tapped.
         */
        void onSelectPassword(TextView messageText, String passsword, FrameLayout desaibleView); //Send creds to the Activity

        void onCloseClick();
    }

    @Override
    protected void onLogin(boolean isLogin) {

    }

    /**
     * Picks the message and the blocked state from isFirstLogin, isBlocked, IsIndividual and
     * whether a picture is selected. IsIndividual is refreshed first from the cached student's
     * consumer flag. With no picture selected, the first block runs and then the last section also
     * runs and can overwrite its message. With a picture selected and a non-consumer, the middle
     * block returns.
     */
    public void handellMessages() {
        IsIndividual = MyApp.getStudent().isConsumer();
        if (loginViewModel.getPictuerId().getValue().isEmpty()) {
            if (isFirstLogin) {
                // isAdded guards getResources, because this runs from callbacks that may fire
                // while the fragment is detached.
                if (isAdded()) passImgViewModel.setMessage(getResources().getString(R.string.pickup));
            } else if (isBlocked && !IsIndividual) {
                passImgViewModel.setMessage(getResources().getString(R.string.blockedmessage));
                desaibleView.setVisibility(View.VISIBLE);
                desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
                passImgViewModel.setAlpha((float) 0.5);
                passImgViewModel.setEnabled(false);
                passImgViewModel.setAlpha((float) 0.5);
                passImgViewModel.setEnabled(false);
            } else if (IsIndividual) {
                if (isBlocked) {
                    desaibleView.setVisibility(View.VISIBLE);
                    desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
                    passImgViewModel.setAlpha((float) 0.5);
                    passImgViewModel.setEnabled(false);
                    passImgViewModel.setMessage(Util.spannableMessage(getActivity(),
                            getActivity().getResources().getString(R.string.individual_message),
                            click,
                            getActivity().getResources().getString(R.string.reset_pass),
                            message,
                            true, new Intent(getActivity(), EnterEmailOrPhoneNumberActivity.class), 1));
                } else
                    passImgViewModel.setMessage(getString(R.string.freuqeunt));
            }
        }
        // Consumers with a selected picture skip this block and are handled by the final section.
        if (!loginViewModel.getPictuerId().getValue().isEmpty() && !IsIndividual) {
            if (isFirstLogin) {
                passImgViewModel.setMessage(getResources().getString(R.string.pickup));
                return;
            } else if (isBlocked) {
                desaibleView.setVisibility(View.VISIBLE);
                desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
                passImgViewModel.setAlpha((float) 0.5);
                passImgViewModel.setEnabled(false);
                passImgViewModel.setMessage(getResources().getString(R.string.blockedmessage));
                return;
            }

            // Reached only when neither flag caused a return above, so a non-consumer here gets
            // the freuqeunt message.
            if (!IsIndividual) {
                if (isBlocked) {
                    desaibleView.setVisibility(View.VISIBLE);
                    desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
                    passImgViewModel.setAlpha((float) 0.5);
                    passImgViewModel.setEnabled(false);
                    passImgViewModel.setMessage(getResources().getString(R.string.blockedmessage));
                } else passImgViewModel.setMessage(getResources().getString(R.string.freuqeunt));
            }
            return;
        }

        // Trace: with no picture selected, isBlocked true and a non-consumer, the first block
        // already showed blockedmessage, and this section shows it again and disables the button.
        if (isFirstLogin) {
            if (IsIndividual) passImgViewModel.setMessage(getResources().getString(R.string.pickup));
            else passImgViewModel.setMessage(getResources().getString(R.string.select_about_images));

        } else if (isBlocked && !IsIndividual) {
            if (isAdded()) {
                passImgViewModel.setAlpha((float) 0.5);
                passImgViewModel.setEnabled(false);
                desaibleView.setVisibility(View.VISIBLE);
                desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
                passImgViewModel.setAlpha((float) 0.5);
                passImgViewModel.setEnabled(false);
                passImgViewModel.setMessage(getResources().getString(R.string.blockedmessage));
                passImgViewModel.setAlpha((float) 0.5);
                passImgViewModel.setEnabled(false);
                passImgViewModel.setAlpha((float) 0.5);
                passImgViewModel.setEnabled(false);
            }
        } else if (IsIndividual) {
            if (isBlocked) {
                passImgViewModel.setAlpha((float) 0.5);
                passImgViewModel.setEnabled(false);
                desaibleView.setVisibility(View.VISIBLE);
                desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
                passImgViewModel.setAlpha((float) 0.5);
                passImgViewModel.setEnabled(false);
                // Builds a clickable message that opens EnterEmailOrPhoneNumberActivity for a
                // password reset, using the click text and the message view.
                passImgViewModel.setMessage(Util.spannableMessage(getActivity(),
                        getActivity().getResources().getString(R.string.individual_message),
                        click,
                        getActivity().getResources().getString(R.string.reset_pass),
                        message,
                        true, new Intent(getActivity(), EnterEmailOrPhoneNumberActivity.class), 1));
                passImgViewModel.setAlpha((float) 0.5);
                passImgViewModel.setEnabled(false);
            } else
                passImgViewModel.setMessage(getString(R.string.freuqeunt));
        } else if (!isFirstLogin && !isBlocked)
            passImgViewModel.setMessage(getResources().getString(R.string.freuqeunt));
    }

    /**
     * Shows the overlay in blocked colour or hides it, refreshes the messages, and then builds a
     * new adapter from the current pictuerId, the shared passwordListResult, the list, isBlocked
     * and isProfile.
     */
    public void setImagesAdapter(ArrayList<PassImagesResponse> passwordListResults) {
        if (!isBlocked) desaibleView.setVisibility(View.GONE);
        else {
            desaibleView.setVisibility(View.VISIBLE);
            desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
        }

        handellMessages();
        imagesAdapter = new ImagesAdapter(getActivity(), loginViewModel.pictuerId.getValue(), passwordListResult, isBlocked, passwordListResults, isBlocked, isProfile, new ImagesAdapter.PasswordClick() {
            @Override
            public void onPasswordClick(String value, int index) {
                // Updating pictuerId fires the enableDisableSignIn observer. The static
                // ProfileActivity.newPictuerId gets the same value for the profile screen.
                loginViewModel.pictuerId.setValue(value);
                ProfileActivity.newPictuerId = value;
                passImgViewModel.setAlpha(1);
                passImgViewModel.setEnabled(true);
                // Trace: on first login the message is pickup and the button stays enabled.
                // Otherwise a blocked user gets blockedmessage and the button is disabled again,
                // and an unblocked user gets freuqeunt.
                if (isFirstLogin) {
                    passImgViewModel.setMessage(getResources().getString(R.string.pickup));
                } else {
                    if (isBlocked) {
                        passImgViewModel.setMessage(getResources().getString(R.string.blockedmessage));
                        passImgViewModel.setAlpha((float) 0.5);
                        passImgViewModel.setEnabled(false);
                    } else if (IsIndividual) {
                        if (isBlocked) {
                            passImgViewModel.setAlpha((float) 0.5);
                            passImgViewModel.setEnabled(false);
                            passImgViewModel.setMessage(Util.spannableMessage(getActivity(),
                                    getActivity().getResources().getString(R.string.individual_message),
                                    click,
                                    getActivity().getResources().getString(R.string.reset_pass),
                                    message,
                                    true, new Intent(getActivity(), EnterEmailOrPhoneNumberActivity.class), 1));
                        } else
                            passImgViewModel.setMessage(getString(R.string.freuqeunt));
                    } else if (isBlocked) {
                        passImgViewModel.setMessage(getResources().getString(R.string.blockedmessage));
                        passImgViewModel.setAlpha((float) 0.5);
                        passImgViewModel.setEnabled(false);
                    } else if (!IsIndividual) {
                        if (isBlocked) {
                            desaibleView.setVisibility(View.VISIBLE);
                            desaibleView.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_blue));
                            passImgViewModel.setAlpha((float) 0.5);
                            passImgViewModel.setEnabled(false);
                            passImgViewModel.setMessage(Util.spannableMessage(getActivity(),
                                    getActivity().getResources().getString(R.string.individual_message),
                                    click,
                                    getActivity().getResources().getString(R.string.reset_pass),
                                    message,
                                    true, new Intent(getActivity(), EnterEmailOrPhoneNumberActivity.class), 1));
                        } else
                            passImgViewModel.setMessage(getString(R.string.freuqeunt));
                    }
                }
            }
        });
        // gridLayoutManager was just built by the image observer that calls this method, so it
        // matches the current orientation and student type.
        imagesrv.setLayoutManager(gridLayoutManager);
        imagesrv.setAdapter(imagesAdapter);
    }
}
