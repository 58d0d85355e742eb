/*
 * Shows the home screen: it binds five menu buttons, runs a looping sky scroll, a repeating bird
 * flight and staggered bounce animations, and opens the library, games, print-and-learn or folder
 * screens on tap. Each time the view is built it asks the server for the user's info, and a
 * successful reply writes the student to MyApp, this fragment and the activity, may ring the bell
 * through the static playBellInterfaces callback, and opens the avatar picker for avatar ID 0.
 * When MyApp.isFinishTaks is set, the view jumps straight to the library instead. Many methods
 * cast context to MainActivity or BaseActivity, so the host must be one.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ConnectFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.LeaderBoardFrafment;
import com.braneria.nahlawanahilarabicreader.fragment.LibraryFragmentNewDesign;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MyFoldersFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.PrintAndLearnFragment;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AssesmentResult;
import com.braneria.nahlawanahilarabicreader.model.CheckMobileAppUpdateStatusRequest;
import com.braneria.nahlawanahilarabicreader.model.CompetiotionResult;
import com.braneria.nahlawanahilarabicreader.model.GetUserInfoResponce;
import com.braneria.nahlawanahilarabicreader.model.NotificationPopUpModel;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;

/**
 * Implements the click, avatar-selection, competition-dialog and user-name popup callbacks; of the
 * callback methods, only onClick, onSelectAvatar and onJoinClick do any work.
 */
public class DashboardFragment extends BaseFragment implements View.OnClickListener, ChangeAvatarFragment.OnSelectAvatarListener, CompetionDialogFragment.CompetitionInterface, EnterUserNamePopUp.ClickItem {
    TextView welcomeMessageTextView;
    ImageView avatarImageView;
    ImageView back1;
    ImageView back2;
    /**
     * Static, so it is shared by every instance and set only by newInstance(playBellInterface); it
     * stays null if only the no-argument factory is used, and each use below checks for null.
     */
    static playBellInterface playBellInterfaces;
    /**
     * Handler and runnable1 belong together: animateBirds replaces both, and onStop removes
     * runnable1 from handler to stop the bird loop.
     */
    Handler handler;
    Runnable runnable1;
    Button readButton, playButton, printLearnButton, assignmentButton, videosButton;
    GifImageView pink_bird_yellow;
    View assignmentView, readView, coloringView, gameView, messageView, videoView;
    Call<AssesmentResult> assesmentResultCall;
    AssesmentResult assesmentResult;
    RelativeLayout ballon_view;
    ImageView assigment_logo;
    CompetiotionResult competiotionResult;
    /**
     * Held so onDestroyView can cancel the infinite sky animation that skyAnimation starts.
     */
    ValueAnimator skyAnimator;
    TextView messageTextView;
    com.braneria.nahlawanahilarabicreader.ui.fragments.CompetionDialogFragment competionDialogFragment;
    int currentStep = 1;

    /**
     * Creates the fragment with an empty argument bundle and leaves playBellInterfaces as it is,
     * so a listener set by an earlier call of the other factory stays in place.
     */
    public static com.braneria.nahlawanahilarabicreader.ui.fragments.DashboardFragment newInstance() {
        Bundle args = new Bundle();
        com.braneria.nahlawanahilarabicreader.ui.fragments.DashboardFragment fragment = new com.braneria.nahlawanahilarabicreader.ui.fragments.DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Asks the server for the app update status, sending the Android device type and a fixed
     * version string; the parsed response is stored only when its status row ID is 0. The other
     * callbacks are empty, and an exception while sending is only printed.
     */
    public void checkIfThereUpdate() {
        try {
            CheckMobileAppUpdateStatusRequest mobileAppUpdateStatusRequest = new CheckMobileAppUpdateStatusRequest();
            mobileAppUpdateStatusRequest.setDeviceType(Constants.ANDROID_DEVICE);
            mobileAppUpdateStatusRequest.setCurrentVersion("1.2");
            serverManger.checkIfThereUpdate(Apis.CHECK_MOBILE_STATUS, mobileAppUpdateStatusRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    // The JSON is parsed once for this row ID test and again to get the object
                    // that is stored.
                    if (parserManger.checkMobileAppUpdateStatusResponse(jsonObject).getStatus().getRowID() == 0) {
                        MyApp.checkMobileAppUpdateStatusResponse = parserManger.checkMobileAppUpdateStatusResponse(jsonObject);
                    }
                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                }

                @Override
                public void onDownLoadFile(ResponseBody file) {
                }

                @Override
                public void onConcurentUser() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks to the host: playbell receives the student's whole notification list,
     * refreshProfileImage a profile image path, and hideShowLeaderBoard is called when a
     * non-consumer student has any notifications.
     */
    public interface playBellInterface {
        void playbell(ArrayList<NotificationPopUpModel> notificationPopUpModel);

        void refreshProfileImage(String notificationPopUpModel);

        void hideShowLeaderBoard();

    }

    /**
     * Stores the listener in the static field before creating the fragment, so it also applies to
     * any other instance made afterwards.
     */
    public static DashboardFragment newInstance(DashboardFragment.playBellInterface layBellInterface) {

        Bundle args = new Bundle();
        playBellInterfaces = layBellInterface;

        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the competition dialog when the fragment leaves the foreground, if one was ever
        // set.
        if (competionDialogFragment != null) {
            competionDialogFragment.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the infinite animator from moving back1 and back2 after their views are
        // gone; nulling it drops the reference to the old views.
        if (skyAnimator != null) {
            skyAnimator.cancel();
            skyAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * Scrolls two sky images in a loop: progress runs from 0 to 1 over 30 s and repeats forever;
     * back1 moves right by progress times its width and back2 sits one width to its left, so the
     * pair covers the strip with no gap. For a width of 1000 px at progress 0.25, back1 is shifted
     * 250 and back2 -750.
     */
    public void skyAnimation() {

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // 3 × 10000 ms gives 30 s per loop.
        animator.setDuration(3 * 10000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                // The width is read on every frame, so the shift stays 0 until back1 has been laid
                // out.
                final float width = back1.getWidth();
                final float translationX = width * progress;
                back1.setTranslationX(translationX);
                back2.setTranslationX(translationX - width);
            }
        });
        skyAnimator = animator;
        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Binds views and click listeners, may refresh the update status, then either redirects to
        // the library or sets up the animated menu, and finally requests the student's info and
        // fills the welcome text.
        View view = inflater.inflate(R.layout.fragment_dashboard, group, false);
        welcomeMessageTextView = view.findViewById(R.id.welcomeMessageTextView);
        avatarImageView = view.findViewById(R.id.avatarImageView);
        assignmentView = view.findViewById(R.id.assignmentView);
        gameView = view.findViewById(R.id.gameView);
        back1 = view.findViewById(R.id.back1);
        back2 = view.findViewById(R.id.back2);
        readView = view.findViewById(R.id.readView);
        videoView = view.findViewById(R.id.videosView);
        videosButton = view.findViewById(R.id.videosButton);
        videosButton.setOnClickListener(this);
        coloringView = view.findViewById(R.id.coloringView);
        messageView = view.findViewById(R.id.messageView);
        readButton = view.findViewById(R.id.readButton);
        playButton = view.findViewById(R.id.playButton);
        pink_bird_yellow = view.findViewById(R.id.pink_bird_yellow);
        assigment_logo = view.findViewById(R.id.assigment_logo);
        readButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        printLearnButton = view.findViewById(R.id.printLearnButton);
        assignmentButton = view.findViewById(R.id.assignmentButton);
        ballon_view = view.findViewById(R.id.ballon_view);

        printLearnButton.setOnClickListener(this);
        assignmentButton.setOnClickListener(this);
        // The update check runs only when both user guide paths are non-null and at least one is
        // empty; a null path skips it. MyApp.checkMobileAppUpdateStatusResponse and its data must
        // already be set at this point.
        if (MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePath() != null && MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePathAr() != null) {
            if ((MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePath().isEmpty() || MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePathAr().isEmpty())) {
                checkIfThereUpdate();
            }
        }

        // The flag is consumed once: it is cleared and the library is pushed, so the sky, bounce
        // and folder setup in the else branch are skipped for this view.
        if (MyApp.isFinishTaks) {
            MyApp.isFinishTaks = false;
            LibraryFragmentNewDesign libraryFragmentNewDesign = LibraryFragmentNewDesign.newInstance();

            ((MainActivity) context).addNextFragment(libraryFragmentNewDesign);
        } else {
            assesmentResult = new AssesmentResult();
            // Resets the list of option clicks shared through a static field of ConnectFragment.
            ConnectFragment.optionsClick = new ArrayList<>();

            skyAnimation();
            assignmentView.setVisibility(View.VISIBLE);

            animateView();
            // Only the NAHLA avatar gets bubble_2 here; onResume sets the bubble again for every
            // avatar.
            if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
                ballon_view.setBackground(context.getResources().getDrawable(R.drawable.bubble_2));
            }
            // In this branch the folder button gets the cloud background and folder label
            // regardless of the student's assignments; checkHasAssignment sets the same again
            // after the server reply.
            assignmentButton.setBackground(context.getResources().getDrawable(R.drawable.cloud4));
            assignmentButton.setText(context.getResources().getString(R.string.my_folder));

            assigment_logo.setBackground(context.getResources().getDrawable(R.drawable.fol));
            assigment_logo.setVisibility(View.VISIBLE);
        }
        getStudentInfo();
        // The enable step is skipped for consumers at this point, though checkHasAssignment later
        // enables the button for every student.
        if (!(MyApp.getStudent().isConsumer())) {
            assignmentButton.setEnabled(true);
            assignmentButton.setAlpha(1f);
        }

        // Uses the activity's current student; getStudentInfo calls updateUI again when it handles
        // a successful reply.
        updateUI();
        return view;
    }


    /**
     * Starts the bird animation right away and posts a runnable that restarts it and reposts
     * itself every 30 s, the same length as the animation. Each call first cancels the previous
     * runnable, then makes a new Handler and runnable.
     */
    public void animateBirds() {
        // Removing runnable1 from the old handler drops its pending repost, so repeated onResume
        // calls do not stack several bird loops.
        if (handler != null) {
            handler.removeCallbacks(runnable1);
        }
        handler = new Handler();
        runnable1 = new Runnable() {

            @Override
            public void run() {
                pink_bird_yellow.startAnimation(fromRightToLeftAnimation());
                handler.postDelayed(runnable1, 30000);
            }
        };

        pink_bird_yellow.startAnimation(fromRightToLeftAnimation());
        handler.post(runnable1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the 30 s bird loop while the fragment is not visible; onResume starts it again
        // through animateBirds.
        handler.removeCallbacks(runnable1);
    }

    /**
     * Slides a view from 15% of the parent's width right of its spot to one full parent width left
     * of it over 30 s, speeding up as it goes; the vertical position does not change.
     */
    private Animation fromRightToLeftAnimation() {
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, .150f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        translate.setDuration(30000);
        translate.setInterpolator(new AccelerateInterpolator());
        return translate;
    }

    /**
     * Mirror of the previous animation: from the view's spot to one parent width to the right, in
     * 15 s, also accelerating.
     */
    private Animation fromLeftToRightAnimation() {
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        translate.setDuration(15000);
        translate.setInterpolator(new AccelerateInterpolator());
        return translate;
    }

    private void updateUI() {
        // Joins the hey string, a space, the student's first name and the journey string, with no
        // space added before the last part.
        welcomeMessageTextView.setText(getResources().getString(R.string.hey) + " " + ((BaseActivity) context).student.getFirstName() + getResources().getString(R.string.what_kind_of_journey));

    }

    /**
     * Asks MainActivity to check for assignments, then shows the folder icon and the enabled,
     * opaque folder button with the cloud background and folder label. Whatever the assignment and
     * assessment flags, both branches and the lines after them leave the same end state.
     */
    private void checkHasAssignment() {
        ((MainActivity) context).checkIsHasAssignment();
        if (((BaseActivity) context).student.isHasAssignment() || student.isHasAssessment()) {
            assigment_logo.setBackground(context.getResources().getDrawable(R.drawable.fol));
            assigment_logo.setVisibility(View.VISIBLE);
            assignmentButton.setBackgroundResource(R.drawable.cloud4);
            assignmentButton.setText(context.getResources().getString(R.string.my_folder));
            assignmentButton.setVisibility(View.VISIBLE);
            assignmentView.setVisibility(View.VISIBLE);

        } else {
            assigment_logo.setBackground(context.getResources().getDrawable(R.drawable.fol));
            assigment_logo.setVisibility(View.VISIBLE);
            assignmentButton.setBackgroundResource(R.drawable.cloud4);
            assignmentButton.setText(context.getResources().getString(R.string.my_folder));
            assignmentButton.setVisibility(View.VISIBLE);
            assignmentView.setVisibility(View.VISIBLE);
        }

        // Enables the button and makes it opaque for every student, consumers included.
        assignmentButton.setEnabled(true);
        assignmentButton.setAlpha(1f);
        assignmentButton.setBackgroundResource(R.drawable.cloud4);
        assignmentButton.setText(context.getResources().getString(R.string.my_folder));
        assignmentButton.setVisibility(View.VISIBLE);

        assigment_logo.setBackground(context.getResources().getDrawable(R.drawable.fol));
        assigment_logo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the global assignment and competition mode flags each time the dashboard comes to
        // the front.
        MyApp.isAssigmentMode = false;
        MyApp.isAvilableCompetition = false;
        ((MainActivity) context).enableSearch();

        // An exception in any step is printed and skips the steps after it in this block.
        try {

            // Restarts the bird loop that onStop stopped.
            animateBirds();

            // A null fragment student or any avatar other than NAHIL shows nahla_dashboard.
            if (student != null && student.getAvatarID() == Constants.NAHIL) {
                avatarImageView.setImageResource(R.drawable.nahil_dashboard);
            } else {
                avatarImageView.setImageResource(R.drawable.nahla_dashboard);
            }
            // The bubble follows MyApp's student while the picture above follows the fragment's
            // student; getStudentInfo sets both to the same object on success.
            if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
                ballon_view.setBackground(context.getResources().getDrawable(R.drawable.bubble_2));
            } else {
                ballon_view.setBackground(context.getResources().getDrawable(R.drawable.bubble_1));
            }


            ((MainActivity) context).updateUI();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(final View v) {
        // The click effect starts first; navigation runs 100 ms later through a Handler on the
        // calling thread.
        Util.addClickEffect(v);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.playButton:
                        ((MainActivity) context).addNextFragment(new GameCategoriesFragment(), true);
                        break;
                    case R.id.printLearnButton:
                        PrintAndLearnFragment fragment = PrintAndLearnFragment.newInstance();
                        ((MainActivity) context).addNextFragment(fragment, true);
                        break;

                    case R.id.readButton:
                        LibraryFragmentNewDesign libraryFragment1 = LibraryFragmentNewDesign.newInstance();
                        // Consumers and other students open the library in the same way.
                        if (((BaseActivity) context).student.isConsumer()) {
                            ((MainActivity) context).addNextFragment(libraryFragment1, null);
                        } else {
                            ((MainActivity) context).addNextFragment(libraryFragment1, null);

                        }
                        break;
                    case R.id.assignmentButton:
                        MyFoldersFragment fragment1 = new MyFoldersFragment();
                        ((MainActivity) context).addNextFragment(fragment1, true);
                        break;
                    case R.id.videosButton:
                        // The videos button opens the library through the factory with true, where
                        // the read button uses the no-argument factory.
                        LibraryFragmentNewDesign libraryFragment = LibraryFragmentNewDesign.newInstance(true);
                        ((MainActivity) context).addNextFragment(libraryFragment, null);
                        break;
                    default:
                        break;
                }
            }
        }, 100);


    }

    /**
     * Loads bounce animations for the menu items and starts them 500 ms apart, with the welcome
     * text last at 2000 ms. Side items use a 0.1, 20 bounce and the text a 0.2, 50 one. With the
     * stored language ar, which is also the default when none is stored, left and right bounces
     * swap; a landscape tablet then overrides all four, so that case wins over the language.
     */
    void animateView() {
        assignmentButton.setBackground(context.getResources().getDrawable(R.drawable.cloud4));
        assignmentButton.setText(context.getResources().getString(R.string.my_folder));
        assignmentView.setVisibility(View.VISIBLE);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 20);
        MyBounceInterpolator interpolator2 = new MyBounceInterpolator(0.2, 50);
        Animation leftFistAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
        Animation leftSecondAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
        Animation righFistAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
        Animation rightSecondAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
        Animation centerAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar")) {
            leftFistAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
            leftSecondAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
            righFistAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
            rightSecondAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
        }

        if (Util.isTablet(context) && !Util.isOrientationPortrait(context)) {
            leftSecondAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_custom);
            righFistAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_custom);
            rightSecondAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
            leftFistAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
        }

        leftFistAnimation.setInterpolator(interpolator);
        leftSecondAnimation.setInterpolator(interpolator);
        righFistAnimation.setInterpolator(interpolator);
        rightSecondAnimation.setInterpolator(interpolator);
        centerAnimation.setInterpolator(interpolator2);

        leftFistAnimation.setStartOffset(0);
        leftSecondAnimation.setStartOffset(500);
        righFistAnimation.setStartOffset(1000);
        rightSecondAnimation.setStartOffset(1500);
        centerAnimation.setStartOffset(2000);


        assignmentView.startAnimation(rightSecondAnimation);
        readView.startAnimation(leftFistAnimation);
        coloringView.startAnimation(righFistAnimation);
        // readView and videoView share one Animation object, so they move together at offset 0;
        // assignmentView starts last of the side views at 1500 ms.
        videoView.startAnimation(leftFistAnimation);
        gameView.startAnimation(leftSecondAnimation);

        welcomeMessageTextView.startAnimation(centerAnimation);
    }


    /**
     * Shows the avatar picker with this fragment as its listener and the student's first name;
     * onSelectAvatar receives the choice. Any exception is printed.
     */
    public void openSelectAvatarPopup() {
        try {
            ChangeAvatarFragment changeAvatarFragment = new ChangeAvatarFragment();
            changeAvatarFragment.onClickListener = this;
            changeAvatarFragment.studentName = student.getFirstName();
            changeAvatarFragment.show(getFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the user's info. On a success status with an active student, the student is copied
     * everywhere, the folder button is set, notifications drive the bell for non-consumers, a
     * non-empty profile path is sent to the host, and both UIs refresh. Other statuses or an
     * inactive student change nothing. No connection shows a toast, an auth reply
     * re-authenticates, and a concurrent-user reply goes to the activity.
     */
    public void getStudentInfo() {
        try {
            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {

                @Override
                public void onSucess(JSONObject jsonObject) {
                    GetUserInfoResponce getUserInfoResponce = parserManger.getUserInfo(jsonObject);
                    if (getUserInfoResponce.getStatus().getID() == Constants.SUCCESS) {
                        if (getUserInfoResponce.getStudent() != null && getUserInfoResponce.getStudent().isActive()) {
                            MyApp.student = getUserInfoResponce.getStudent();
                            student = getUserInfoResponce.getStudent();
                            MyApp.student = getUserInfoResponce.getStudent();
                            Registry.getValue(context, Constants.AVATARid, MyApp.getStudent().getAvatarID());
                            // A new, empty competition result replaces the previous one on each
                            // successful reply.
                            competiotionResult = new CompetiotionResult();
                            ((BaseActivity) context).student = MyApp.student;
                            checkHasAssignment();
                            if (!student.isConsumer()) {
                                // Only a non-empty list triggers hideShowLeaderBoard; the loop
                                // below then acts only on counts above zero.
                                if (getUserInfoResponce.getStudent().getNotifications().size() > 0) {
                                    if (playBellInterfaces != null) {
                                        playBellInterfaces.hideShowLeaderBoard();
                                    }
                                    // the bell is played only once, for the first notification with a count
                                    int numOfplayesessions = 0;
                                    // MyApp.numOfJoinComp is set by every notification with a
                                    // positive count: its count if its type ID is 4, otherwise 0
                                    // unless a type 4 count was already stored. For [type 4 count
                                    // 3, type 2 count 1] the result is 3.
                                    boolean isCompetitionCounted = false;
                                    for (int i = 0; i < getUserInfoResponce.getStudent().getNotifications().size(); i++) {
                                        if (getUserInfoResponce.getStudent().getNotifications().get(i).getCount() > 0) {
                                            // The repeated count test matches the outer one, so
                                            // the type ID alone picks the branch.
                                            if (getUserInfoResponce.getStudent().getNotifications().get(i).getTypeID() == 4 && getUserInfoResponce.getStudent().getNotifications().get(i).getCount() > 0) {
                                                MyApp.numOfJoinComp = getUserInfoResponce.getStudent().getNotifications().get(i).getCount();
                                                isCompetitionCounted = true;
                                            } else if (!isCompetitionCounted) {
                                                MyApp.numOfJoinComp = 0;
                                            }
                                            if (numOfplayesessions == 0) {
                                                if (playBellInterfaces != null) {
                                                    // The whole list is passed, not only the
                                                    // notification that triggered the bell.
                                                    playBellInterfaces.playbell(getUserInfoResponce.getStudent().getNotifications());
                                                }
                                                numOfplayesessions = 1;
                                            }
                                        }
                                    }
                                }
                            }
                            // The profile image path must be non-null here.
                            if (!MyApp.getStudent().getProfileImagePath().isEmpty()) {
                                if (playBellInterfaces != null)
                                    playBellInterfaces.refreshProfileImage(MyApp.getStudent().getProfileImagePath());
                            }
                            // An avatar ID of 0 opens the picker; onSelectAvatar then stores the
                            // chosen ID.
                            if (MyApp.getStudent().getAvatarID() == 0) {
                                openSelectAvatarPopup();
                            }
                            ((MainActivity) context).updateUI();
                            updateUI();
                            return;
                        }
                        return;
                    }
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.showToast(context, message);
                }

                @Override
                public void onAuth() {
                    // Re-authentication is delegated to authenticateAccount.
                    authenticateAccount();
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                }

                @Override
                public void onDownLoadFile(ResponseBody file) {
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectAvatar(int avatarId) {
        // Changes the in-memory student and the avatar shown.
        MyApp.getStudent().setAvatarID(avatarId);
        // Any ID other than NAHIL shows nahla_dashboard.
        avatarImageView.setImageResource(avatarId == Constants.NAHIL ? R.drawable.nahil_dashboard : R.drawable.nahla_dashboard);
    }

    @Override
    public void onLogin(boolean isLoged) {

    }

    @Override
    public void onJoinClick() {
        // Opens the leaderboard when join is tapped in the competition dialog.
        LeaderBoardFrafment competitionFragment = new LeaderBoardFrafment();

        ((MainActivity) context).addNextFragment(competitionFragment, false);

    }

    @Override
    public void onCloseClick() {
    }

    @Override
    public void onItemClick(String name) {
    }
}
