/*
 * Runs the dashboard screen: it binds the menu buttons and runs a looping sky scroll, a bird
 * fly-over and a staggered bounce entrance, then refreshes the student profile from the server.
 * onCreateView binds views, may re-request app update status, starts the animations unless
 * MyApp.isFinishTaks sends the user straight to the library, and then calls getStudentInfo and
 * updateUI. The success callback of getStudentInfo replaces the student held by MyApp, by this
 * fragment and by the host activity. It then reports notifications through the static
 * playBellInterfaces listener. Each button routes through onClick after a 100 ms delay. The bird
 * loop starts in onResume and stops in onStop, and onDestroyView cancels the sky animator.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
import android.widget.Toast;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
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

public class DashboardFragment extends BaseFragment implements View.OnClickListener, ChangeAvatarFragment.OnSelectAvatarListener, CompetionDialogFragment.CompetitionInterface, EnterUserNamePopUp.ClickItem {

    /**
     * Created anew by each animateBirds call; onStop removes runnable1 from whichever handler was
     * created last.
     */
    Handler handler;
    Runnable runnable1;
    Button readButton;
    Button playButton;
    Button printLearnButton;
    Button assignmentButton;
    GifImageView pink_bird_yellow;
    View assignmentView;
    TextView welcomeMessageTextView;
    ImageView avatarImageView;
    ImageView assigment_logo;
    View gameView;
    View readView;
    View coloringView;
    View messageView;
    View videoView;
    Button videosButton;
    TextView messageTextView;
    ImageView back1, back2;
    RelativeLayout ballon_view;
    Call<AssesmentResult> assesmentResultCall;
    AssesmentResult assesmentResult;
    int currentStep = 1;
    CompetiotionResult competiotionResult;
    /**
     * Keeps the infinite sky animator so onDestroyView can cancel it; otherwise it would keep
     * moving back1 and back2 after the view is destroyed.
     */
    ValueAnimator skyAnimator;
    /**
     * Static, so every dashboard instance reports to the same listener; only the one-argument
     * newInstance changes it.
     */
    static playBellInterface playBellInterfaces;

    /**
     * Builds the fragment with an empty argument bundle and leaves any listener stored by an
     * earlier call in place.
     */
    public static DashboardFragment newInstance() {
        Bundle args = new Bundle();
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the device type and a fixed version of 1.2 to CHECK_MOBILE_STATUS. Failure, auth,
     * concurrent-user and no-connection callbacks do nothing, and any exception thrown while
     * building or sending the request is printed and swallowed.
     */
    public void checkIfThereUpdate() {
        try {
            CheckMobileAppUpdateStatusRequest checkMobileAppUpdateStatusRequest = new CheckMobileAppUpdateStatusRequest();
            checkMobileAppUpdateStatusRequest.setDeviceType(Constants.ANDROID_DEVICE);
            checkMobileAppUpdateStatusRequest.setCurrentVersion("1.2");
            serverManger.checkIfThereUpdate(Apis.CHECK_MOBILE_STATUS, checkMobileAppUpdateStatusRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {

                    // Stores the parsed update status in MyApp only when its status row ID is 0;
                    // the stored object comes from a second parse of the same JSON.
                    if (parserManger.checkMobileAppUpdateStatusResponse(jsonObject).getStatus().getRowID() == 0) {
                        MyApp.checkMobileAppUpdateStatusResponse = parserManger.checkMobileAppUpdateStatusResponse(jsonObject);
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onNoInternetConnection(String msg) {

                }

                @Override
                public void onDownLoadFile(ResponseBody downLoadFileResponce) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the listener in the static field before creating the fragment, so bell, leaderboard
     * and profile-image callbacks from getStudentInfo reach it.
     */
    public static DashboardFragment newInstance(playBellInterface playBellInterfacess) {
        Bundle args = new Bundle();
        playBellInterfaces = playBellInterfacess;
        Bundle args1 = new Bundle();
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the competition dialog whenever the fragment pauses, if the field holds one.
        if (competionDialogFragment != null) {
            competionDialogFragment.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels and clears the animator before the view goes away, because its update listener
        // reads the widths of back1 and back2 on every frame.
        if (skyAnimator != null) {
            skyAnimator.cancel();
            skyAnimator = null;
        }
        super.onDestroyView();
    }

    public void skyAnimation() {

        // Scrolls the two sky images side by side in an endless loop
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(30000);
        anim.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) (float) animation.getAnimatedValue();
                        // The width is read on every frame, so before layout it is 0 and both
                        // images stay at 0; afterwards the scroll follows any resize.
                        float width = back1.getWidth();
                        float translationX = width * value;
                        // Example with a width of 1000 px and a value of 0.25: back1 sits at 250
                        // and back2 at -750, so back2 fills the gap on the left. At a value of 1,
                        // back2 reaches 0, which is back1's starting position, so the loop
                        // restarts seamlessly.
                        back1.setTranslationX(translationX);
                        back2.setTranslationX(translationX - width);
                    }
                }
        );
        skyAnimator = anim;
        anim.start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view and click listener first, because the code below and the later
        // lifecycle callbacks use these fields.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        videoView = view.findViewById(R.id.videosView);
        assigment_logo = view.findViewById(R.id.assigment_logo);
        readButton = view.findViewById(R.id.readButton);
        Toast.makeText(context, "dashboard", Toast.LENGTH_LONG).show();
        playButton = view.findViewById(R.id.playButton);
        printLearnButton = view.findViewById(R.id.printLearnButton);
        assignmentButton = view.findViewById(R.id.assignmentButton);
        pink_bird_yellow = view.findViewById(R.id.pink_bird_yellow);
        welcomeMessageTextView = view.findViewById(R.id.welcomeMessageTextView);
        avatarImageView = view.findViewById(R.id.avatarImageView);
        assignmentView = view.findViewById(R.id.assignmentView);
        videosButton = view.findViewById(R.id.videosButton);
        videosButton.setOnClickListener(this);
        gameView = view.findViewById(R.id.gameView);

        back1 = view.findViewById(R.id.back1);
        back2 = view.findViewById(R.id.back2);

        readView = view.findViewById(R.id.readView);
        coloringView = view.findViewById(R.id.coloringView);
        messageView = view.findViewById(R.id.messageView);

        readButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        ballon_view = view.findViewById(R.id.ballon_view);
        printLearnButton.setOnClickListener(this);
        assignmentButton.setOnClickListener(this);

        // Dereferences MyApp.checkMobileAppUpdateStatusResponse and its data without a check. The
        // update request is repeated only when both guide paths are non-null and at least one of
        // them is empty; if either path is null, no request is made.
        if ((MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePath() != null)
                && (MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePathAr() != null)) {
            if (MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePath().isEmpty()
                    || MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePathAr().isEmpty()) {
                checkIfThereUpdate();
            }
        }

        // One-shot flag: it is cleared and the library is opened in place of the dashboard
        // entrance, so the sky loop and bounce animations do not start on that pass.
        if (MyApp.isFinishTaks) {
            MyApp.isFinishTaks = false;
            ((MainActivity) context).addNextFragment(LibraryFragmentNewDesign.newInstance());
        } else {

            assesmentResult = new AssesmentResult();
            // Resets ConnectFragment.optionsClick to a fresh empty list each time the dashboard is
            // shown normally.
            ConnectFragment.optionsClick = new ArrayList<>();
            skyAnimation();
            assignmentView.setVisibility(View.VISIBLE);
            animateView();
            // Picks the bubble from MyApp's student; onResume sets it again for both avatars.
            if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
                ballon_view.setBackground(context.getResources().getDrawable(R.drawable.bubble_2));
            }
            assignmentButton.setBackground(context.getResources().getDrawable(R.drawable.cloud4));
            assignmentButton.setText(context.getResources().getString(R.string.my_folder));
            assigment_logo.setBackground(context.getResources().getDrawable(R.drawable.fol));
            assigment_logo.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so the student profile is refreshed even when the library is
        // opened straight away.
        getStudentInfo();
        // Non-consumer students get the folder button enabled and fully opaque; for consumers,
        // this line leaves it in whatever state the layout gives it.
        if (!MyApp.getStudent().isConsumer()) {
            assignmentButton.setEnabled(true);
            assignmentButton.setAlpha(1f);
        }
        // Builds the greeting from the activity's current student; getStudentInfo may replace that
        // student later, and nothing here rebuilds the greeting after that.
        updateUI();
        return view;
    }

    CompetionDialogFragment competionDialogFragment;

    public void animateBirds() {
        // Each call creates a new Handler and Runnable and overwrites the fields, so repeated
        // onResume calls leave only the latest pair removable by onStop.
        handler = new Handler();

        runnable1 = new Runnable() {
            @Override
            public void run() {
                pink_bird_yellow.startAnimation(fromRightToLeftAnimation());
                // Reposts every 30 seconds, which matches the 30-second length of the fly-over, so
                // a new flight starts as the previous one ends.
                handler.postDelayed(runnable1, 30000);
            }
        };
        pink_bird_yellow.startAnimation(fromRightToLeftAnimation());
        // The first flight is started directly, and this post runs the runnable almost at once,
        // which restarts the flight and schedules the loop.
        handler.post(runnable1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the repeating posts; a flight that is already running finishes its own duration.
        handler.removeCallbacks(runnable1);
    }

    private Animation fromRightToLeftAnimation() {
        // Moves horizontally from 15% of the parent's width to one full parent width to the left,
        // with no vertical motion, speeding up over 30 seconds.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.15f,
                Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(30000);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    private Animation fromLeftToRightAnimation() {
        // Moves from the start position to one parent width to the right over 15 seconds, speeding
        // up, with no vertical motion.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(15000);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }


    private void updateUI() {
        // Joins the hey text, a space, the activity student's first name and the journey text,
        // with no separator added before the last part.
        welcomeMessageTextView.setText(getResources().getString(R.string.hey) + " "
                + ((BaseActivity) context).student.getFirstName() + getResources().getString(R.string.what_kind_of_journey));
    }

    private void checkHasAssignment() {
        ((MainActivity) context).checkIsHasAssignment();
        if (((BaseActivity) context).student.isHasAssignment() || student.isHasAssessment() ) {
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
        // Leaving assignment and competition modes is done on every return to the dashboard,
        // before anything else that could throw.
        MyApp.isAssigmentMode = false;
        MyApp.isAvilableCompetition = false;
        ((MainActivity) context).enableSearch();
        try {
            // Restarts the bird loop each time the fragment resumes; this pairs with the removal
            // in onStop.
            animateBirds();
            // The avatar image follows the fragment's student: NAHIL gets the Nahil image, and
            // anything else, including a null student, gets the Nahla image.
            if (student != null && student.getAvatarID() == Constants.NAHIL) {
                avatarImageView.setImageResource(R.drawable.nahil_dashboard);
            } else {
                avatarImageView.setImageResource(R.drawable.nahla_dashboard);
            }
            // The bubble follows MyApp's student instead: NAHLA gets bubble_2, and every other
            // avatar gets bubble_1.
            if (MyApp.getStudent().getAvatarID() == Constants.NAHLA)
                ballon_view.setBackground(context.getResources().getDrawable(R.drawable.bubble_2));
            else {
                ballon_view.setBackground(context.getResources().getDrawable(R.drawable.bubble_1));
            }
            ((MainActivity) context).updateUI();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        Util.addClickEffect(v);
        // Shows the click effect first and then routes 100 ms later; an id that matches no case
        // does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.readButton:
                        // Consumers and other students open the same library screen.
                        if (((BaseActivity) context).student.isConsumer()) {
                            ((MainActivity) context).addNextFragment(LibraryFragmentNewDesign.newInstance(), null);

                        } else {
                            ((MainActivity) context).addNextFragment(LibraryFragmentNewDesign.newInstance(), null);
                        }
                        break;
                    case R.id.videosButton:
                        ((MainActivity) context).addNextFragment(LibraryFragmentNewDesign.newInstance(true), null);
                        break;
                    case R.id.playButton:


                            ((MainActivity) context).addNextFragment(new GameCategoriesFragment(), true);
                            break;

                    case R.id.printLearnButton:

                            ((MainActivity) context).addNextFragment(PrintAndLearnFragment.newInstance(), true);
                            break;
                    case R.id.assignmentButton:
                            ((MainActivity) context).addNextFragment(new MyFoldersFragment(), true);


                        break;
                }
            }
        }, 100);
    }


    /**
     * Prepares the folder button, then makes the menu tiles bounce in one after another, 500 ms
     * apart, with the welcome text last at 2000 ms.
     */
    void animateView() {
        assignmentButton.setBackground(context.getResources().getDrawable(R.drawable.cloud4));
        assignmentButton.setText(context.getResources().getString(R.string.my_folder));
        assignmentView.setVisibility(View.VISIBLE);

        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 20);
        MyBounceInterpolator intereducation = new MyBounceInterpolator(0.2, 50);
        Animation bounce_right = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
        Animation bounce_center = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
        Animation bounce_assignment = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
        Animation bounce_assignment1 = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
        Animation bounce_message = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        // Mirror the bounce directions for the right-to-left language
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar")) {
            bounce_right = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
            bounce_center = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
            bounce_assignment = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
            bounce_assignment1 = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
        }
        // A landscape tablet overrides four of the choices, including the Arabic mirroring, and
        // uses bounce_custom for the game and colouring tiles.
        if (Util.isTablet(context) && !Util.isOrientationPortrait(context)) {
            bounce_center = AnimationUtils.loadAnimation(context, R.anim.bounce_custom);
            bounce_assignment = AnimationUtils.loadAnimation(context, R.anim.bounce_custom);
            bounce_assignment1 = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
            bounce_right = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
        }
        bounce_right.setInterpolator(interpolator);
        bounce_center.setInterpolator(interpolator);
        bounce_assignment.setInterpolator(interpolator);
        bounce_assignment1.setInterpolator(interpolator);
        // The welcome message uses its own interpolator, built with different parameters from the
        // tiles' one.
        bounce_message.setInterpolator(intereducation);
        bounce_right.setStartOffset(0);
        bounce_center.setStartOffset(500);
        bounce_assignment.setStartOffset(1000);
        bounce_assignment1.setStartOffset(1500);
        bounce_message.setStartOffset(2000);
        assignmentView.startAnimation(bounce_assignment1);
        readView.startAnimation(bounce_right);
        coloringView.startAnimation(bounce_assignment);
        // readView and videoView share one Animation object, so they start together at offset 0.
        videoView.startAnimation(bounce_right);
        gameView.startAnimation(bounce_center);
        welcomeMessageTextView.startAnimation(bounce_message);
    }

    public void openSelectAvatarPopup() {
        try {
            // Registers this fragment as the listener so onSelectAvatar receives the choice, and
            // pre-fills the student's first name; any exception is printed and swallowed.
            ChangeAvatarFragment avatarFragment = new ChangeAvatarFragment();
            avatarFragment.onClickListener = this;
            avatarFragment.studentName = student.getFirstName();
            avatarFragment.show(getFragmentManager(), "dialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getStudentInfo() {

        try {
            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    GetUserInfoResponce getUserInfoResponce = parserManger.getUserInfo(jsonObject);

                    // The update goes ahead only when the status ID is 0, the student is non-null
                    // and the student is active; otherwise the response is ignored.
                    if ((getUserInfoResponce.getStatus().getID() == 0) && (getUserInfoResponce.getStudent() != null)) {
                        if (getUserInfoResponce.getStudent().isActive()) {
                            MyApp.student = getUserInfoResponce.getStudent();
                            student = getUserInfoResponce.getStudent();
                            MyApp.student = getUserInfoResponce.getStudent();
                            Registry.getValue(context, Constants.AVATARid, MyApp.getStudent().getAvatarID());
                            competiotionResult = new CompetiotionResult();
                            ((BaseActivity) context).student = MyApp.student;
                            checkHasAssignment();
                            if (!student.isConsumer()) {
                                // numOfJoinComp is set for notifications with a positive count:
                                // type 4 stores its count, any other type resets it to 0 unless a
                                // type 4 count was already stored. For example, [type 4 count 3,
                                // type 2 count 1] leaves 3.
                                if (getUserInfoResponce.getStudent().getNotifications().size() > 0) {
                                    // Called once whenever the notification list is non-empty,
                                    // before any counts are checked.
                                    if (playBellInterfaces != null) {
                                        playBellInterfaces.hideShowLeaderBoard();
                                    }


                                    // Ring the bell only once, however many notifications are pending
                                    boolean isOnlyOneBellEffect = false;
                                    boolean isCompetitionCounted = false;
                                    for (int i = 0; i < getUserInfoResponce.getStudent().getNotifications().size(); i++) {
                                        if (getUserInfoResponce.getStudent().getNotifications().get(i).getCount() > 0) {
                                            if ((getUserInfoResponce.getStudent().getNotifications().get(i).getTypeID() == 4)) {
                                                if (getUserInfoResponce.getStudent().getNotifications().get(i).getCount() > 0) {
                                                    MyApp.numOfJoinComp = getUserInfoResponce.getStudent().getNotifications().get(i).getCount();
                                                    isCompetitionCounted = true;
                                                }
                                            } else if (!isCompetitionCounted) {
                                                MyApp.numOfJoinComp = 0;
                                            }


                                            if (!isOnlyOneBellEffect) {
                                                if (playBellInterfaces != null) {
                                                    // The listener receives the whole notification list
                                                    // at the first item with a positive count; if no
                                                    // count is positive, no bell plays.
                                                    playBellInterfaces.playbell(getUserInfoResponce.getStudent().getNotifications());
                                                }
                                                isOnlyOneBellEffect = true;
                                            }
                                        }


                                    }


                                }
                            }

                            // Assumes a non-null profile image path and passes it on only when it
                            // is non-empty.
                            if (!MyApp.getStudent().getProfileImagePath().isEmpty()) {
                                if (playBellInterfaces != null) {
                                    playBellInterfaces.refreshProfileImage(MyApp.getStudent().getProfileImagePath());
                                }
                            }

                            // An avatar ID of 0 means none has been chosen yet, so the picker
                            // opens.
                            if (MyApp.getStudent().getAvatarID() == 0) {
                                openSelectAvatarPopup();
                            }
                            ((MainActivity) context).updateUI();
                        }

                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                }

                @Override
                public void onAuth() {
                    // An auth failure hands over to authenticateAccount, and a concurrent login is
                    // handled by the activity.
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onNoInternetConnection(String msg) {
                    // Shows the connectivity message; failed responses are ignored.
                    Util.showToast(context, msg);

                }

                @Override
                public void onDownLoadFile(ResponseBody downLoadFileResponce) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLogin(boolean login) {

    }


    @Override
    public void onSelectAvatar(int avatarID) {
        // Sets the avatar only on MyApp's student; this callback redraws neither the avatar image
        // nor the bubble, which onResume sets.
        MyApp.getStudent().setAvatarID(avatarID);
    }

    @Override
    public void onJoinClick() {
        ((MainActivity) context).addNextFragment(new LeaderBoardFrafment(), false);
    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onItemClick(String result) {

    }


    /**
     * Callbacks to the host screen for the notification bell, leaderboard visibility and the
     * profile image, supplied through the static field set by newInstance.
     */
    public interface playBellInterface {
        void playbell(ArrayList<NotificationPopUpModel> notifications);

        void hideShowLeaderBoard();

        void refreshProfileImage(String url);
    }
}
