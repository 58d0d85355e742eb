/*
 * Runs the app's main screen: a fragment container that starts on the dashboard, a locked sliding
 * drawer with the student's stats, navigation and language choice, and a notification bell pop-up.
 * onCreate binds the views and listeners, builds the dashboard only on a fresh start, then calls
 * updateUI to fill the stats from MyApp.getStudent(). Navigation goes through the addNextFragment
 * overloads, which put a fragment in R.id.container on the back stack and hide the drawer unless
 * the new fragment is the dashboard. The drawer listeners and onBackPressed then set drawer and
 * info-panel visibility again from whichever fragment sits in the container. MyApp.isDrawerShow
 * gates the leaderboard and pop-up taps, and isShow records whether a pop-up was requested.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.fragment.AssesmentStage2Activity;
import com.braneria.nahlawanahilarabicreader.fragment.AssignmentFragment;
import com.braneria.nahlawanahilarabicreader.fragment.DashboardFragment;
import com.braneria.nahlawanahilarabicreader.fragment.LeaderBoardFrafment;
import com.braneria.nahlawanahilarabicreader.fragment.MessageDialogFragment;
import com.braneria.nahlawanahilarabicreader.fragment.MyFoldersFragment;
import com.braneria.nahlawanahilarabicreader.fragment.NotificationFragment;
import com.braneria.nahlawanahilarabicreader.fragment.NotificationPopUp;
import com.braneria.nahlawanahilarabicreader.fragment.VideoToutorialFragment;
import com.braneria.nahlawanahilarabicreader.model.NotificationPopUpModel;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;
import com.braneria.nahlawanahilarabicreader.views.rounded_image.RoundedImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this activity; each back press sets it to true
     * and nothing in this class clears it.
     */
    public static boolean isBackPressrd;
    TextView studentNameTextView, coinsTextView, kPowerTextView, readingLevelTextView,
            homeTextView, languageTextView, favoritesTextView, logOutTextView,
            profileTextView, arabicTextView, englishTextView, completedBooksTextView;
    View viewInfoPanel, changeLanguageView, menuView;
    ImageView loliPop, mainMenuImageView, mainSearchImageView, studentImageView, menuImageView,
            searchImageView, alarmImageView, arabicCheckImageView, englishCheckImageView;
    SlidingDrawer slidingDrawer;
    MediaPlayer mediaplayer;
    /**
     * Holds the pop-up built by the latest notificationPopUp() call, and the item handlers dismiss
     * whatever is stored here at click time; being static, it outlives any one activity instance.
     */
    static NotificationPopUp notificationPopUp;
    /**
     * True from a lollipop tap on a non-empty notification list until the pop-up's close or item
     * callback runs; written to the saved state under Constants.IS_SHOW.
     */
    boolean isShow = false;
    /**
     * Only stored and handed back here; this class never calls onRefresh itself.
     */
    FragmentRefreshListener fragmentRefreshListener;

    @Override
    protected void onUserLeaveHint() {
        // Toggle the soft keyboard when the user leaves the activity
        ((InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        super.onUserLeaveHint();
    }

    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    /**
     * Callback a screen can register through setFragmentRefreshListener so that whoever holds the
     * activity can ask it to reload.
     */
    public interface FragmentRefreshListener {
        void onRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the drawer to GONE rather than closing it; it stays off screen until a click branch,
     * openSliding or onBackPressed makes it VISIBLE again.
     */
    public void hide() {
        slidingDrawer.setVisibility(View.GONE);
    }

    /**
     * Order matters: views are looked up first, listeners are wired, the dashboard is built or
     * drawer visibility is restored, and only then does updateUI write the stats into the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
        studentNameTextView = (TextView) findViewById(R.id.studentNameTextView);
        completedBooksTextView = (TextView) findViewById(R.id.completedBooksTextView);
        coinsTextView = (TextView) findViewById(R.id.coinsTextView);
        kPowerTextView = (TextView) findViewById(R.id.kPowerTextView);
        readingLevelTextView = (TextView) findViewById(R.id.readingLevelTextView);
        loliPop = (ImageView) findViewById(R.id.lollipop);
        // Only isPressHome is read back here; the other saved key is not restored in this method.
        if (savedInstanceState != null) {
            isPressHome = savedInstanceState.getBoolean("isPressHome", false);

        }

        // The lollipop is the notification bell; its tap opens the pop-up and animateButton
        // bounces it.
        loliPop.setImageResource(R.drawable.alarm_icon);
        homeTextView = (TextView) findViewById(R.id.homeTextView);
        languageTextView = (TextView) findViewById(R.id.languageTextView);
        favoritesTextView = (TextView) findViewById(R.id.favoritesTextView);
        logOutTextView = (TextView) findViewById(R.id.logoutTextView);
        profileTextView = (TextView) findViewById(R.id.profileTextView);
        arabicTextView = (TextView) findViewById(R.id.arabicTextView);
        englishTextView = (TextView) findViewById(R.id.englishTextView);
        alarmImageView = (ImageView) findViewById(R.id.alarmImageView);
        searchImageView = (ImageView) findViewById(R.id.searchImageView);
        menuImageView = (ImageView) findViewById(R.id.menuImageView);
        studentImageView = (RoundedImageView) findViewById(R.id.studentImageView);
        mainMenuImageView = (ImageView) findViewById(R.id.mainMenuImageView);
        mainSearchImageView = (ImageView) findViewById(R.id.mainSearchImageView);
        arabicCheckImageView = (ImageView) findViewById(R.id.arabicCheckImage);
        englishCheckImageView = (ImageView) findViewById(R.id.englishCheckImage);
        viewInfoPanel = (View) findViewById(R.id.viewInfoPanel);
        changeLanguageView = (View) findViewById(R.id.changeLanguageView);
        menuView = (View) findViewById(R.id.menuView);
        // student is inherited, not declared in this class; updateUI later replaces it with
        // MyApp.getStudent().
        Log.d("student", "" + student.getAgeID());


        studentImageView.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
        menuImageView.setOnClickListener(this);
        mainSearchImageView.setOnClickListener(this);
        mainMenuImageView.setOnClickListener(this);

        // Initial state only; setupLayout and updateUI set the alarm icon's visibility again, and
        // for consumers both end with GONE.
        if (MyApp.getStudent().isConsumer()) {
            alarmImageView.setVisibility(View.INVISIBLE);
        }
        // This view has its own listener instead of the shared onClick, so a tap here opens the
        // leaderboard at once, with no click effect and no 100 ms delay, and does nothing while
        // MyApp.isDrawerShow is true.
        alarmImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApp.isDrawerShow) {
                    addNextFragment(new LeaderBoardFrafment(), false);
                }
            }
        });

        homeTextView.setOnClickListener(this);
        languageTextView.setOnClickListener(this);
        favoritesTextView.setOnClickListener(this);
        logOutTextView.setOnClickListener(this);
        profileTextView.setOnClickListener(this);
        arabicTextView.setOnClickListener(this);
        englishTextView.setOnClickListener(this);
        // Locked, so the handle cannot drag the drawer open; it opens only through open() calls
        // from the menu buttons or openSliding.
        slidingDrawer.lock();
        if (student.isConsumer()) {
            loliPop.setVisibility(View.GONE);
        }

        favoritesTextView.setText(context.getResources().getString(R.string.my_folder));
        loliPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a non-null, non-empty notification list; isShow is set even when
                // MyApp.isDrawerShow suppresses the pop-up.
                if (MyApp.getStudent().getNotifications() != null && MyApp.getStudent().getNotifications().size() > 0) {
                    isShow = true;
                    if (!MyApp.isDrawerShow) {
                        notificationPopUp();
                    }
                }
            }
        });


        // On a fresh start the dashboard is built. On recreation the FragmentManager brings back
        // the container's fragments by itself, so only the drawer is synced: it is hidden unless
        // the dashboard is on top.
        if (savedInstanceState == null) {
            setupLayout();
        } else {
            if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment)) {
                slidingDrawer.setVisibility(View.GONE);
            }
        }
        // On opening, the language panel is hidden, the stats panel shows only over the dashboard,
        // and the menuView row is hidden while the drawer covers the screen.
        slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                if (changeLanguageView.getVisibility() == View.VISIBLE) {
                    changeLanguageView.setVisibility(View.INVISIBLE);
                }
                if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment)) {
                    viewInfoPanel.setVisibility(View.GONE);
                } else {
                    viewInfoPanel.setVisibility(View.VISIBLE);
                }
                menuView.setVisibility(View.GONE);
            }
        });
        // On closing, the drawer drops out of the layout on any screen but the dashboard, and the
        // menuView row comes back so the drawer can be opened again.
        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                if (changeLanguageView.getVisibility() == View.VISIBLE) {
                    changeLanguageView.setVisibility(View.INVISIBLE);
                }
                if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment)) {
                    slidingDrawer.setVisibility(View.GONE);
                }
                menuView.setVisibility(View.VISIBLE);
            }
        });
        // Runs on every creation, recreation included, so the stats always come from the current
        // MyApp student.
        updateUI();
    }

    /**
     * Builds a new pop-up on each call and stores it in the static field, so the handlers below
     * act on the newest one. setCancelable(false) stops back presses and outside touches from
     * dismissing the dialog.
     */
    public void notificationPopUp() {
        notificationPopUp = new NotificationPopUp(new NotificationPopUp.CloseClick() {
            @Override
            public void onCloseClick() {
                isShow = false;
            }

            @Override
            public void onItemClick(NotificationPopUpModel notificationPopUpModel) {
                // Each type ID handled here picks one screen: 0 video tutorials, 1 notification
                // list, 2 assignments, 3 the assessment activity, 4 the leaderboard. Any other
                // value matches no case, so the pop-up stays open and isShow is unchanged.
                switch (notificationPopUpModel.getTypeID()) {
                    case 0:
                        isShow = false;
                        // Dismissed before navigating, so the dialog does not sit above the new
                        // screen.
                        notificationPopUp.dismiss();
                        addNextFragment(new VideoToutorialFragment(), false);
                        break;

                    case 1:
                        isShow = false;
                        notificationPopUp.dismiss();
                        addNextFragment(new NotificationFragment(), false);
                        break;

                    case 2:
                        isShow = false;
                        notificationPopUp.dismiss();
                        addNextFragment(AssignmentFragment.newInstance(), false);
                        break;

                    case 3:
                        isShow = false;
                        notificationPopUp.dismiss();
                        startActivity(new Intent(context,
                                AssesmentStage2Activity.class));
                        break;
                    case 4:
                        isShow = false;
                        boolean isMyComp = false;
                        // The model's count decides the flag: a count of 3 gives isMyComp true,
                        // and 0 or less gives false; the leaderboard reads it from its arguments.
                        if (notificationPopUpModel.getCount() > 0) {
                            isMyComp = true;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isMyComp", isMyComp);
                        notificationPopUp.dismiss();
                        // The Bundle overload attaches the arguments and commits with state loss
                        // allowed, like the boolean overload used by the other cases.
                        addNextFragment(new LeaderBoardFrafment(), bundle);
                        break;


                }
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        notificationPopUp.setCancelable(false);
        // Shown under the tag "dialog", the same tag the language confirmation uses.
        notificationPopUp.show(fm, "dialog");
    }

    /**
     * Builds the root dashboard and passes it a callback that plays the bell, reloads the avatar
     * and hides the alarm icon on request.
     */
    private void setupLayout() {
        Fragment dashboardFragment = DashboardFragment.newInstance(new DashboardFragment.playBellInterface() {
            @Override
            public void playbell(ArrayList<NotificationPopUpModel> notificationPopUpModels) {

                // The first run with an unread item, where FIRST_TIME is still false, sets the
                // flag, rings, bounces the lollipop and opens the pop-up. For a list [count 0,
                // count 2], i=0 is skipped, and i=1 sets FIRST_TIME to true and does all three.
                // Later runs with the flag set only ring and bounce. A null or empty list, or one
                // where every count is 0 or less, does nothing.
                if (notificationPopUpModels != null) {
                    if (!Registry.getValue(context, Constants.FIRST_TIME, false) &&
                            notificationPopUpModels.size() > 0) {
                        for (int i = 0; i < notificationPopUpModels.size(); i++) {
                            if (notificationPopUpModels.get(i).getCount() > 0) {
                                Registry.setValue(context, Constants.FIRST_TIME, true);
                                playBell();
                                animateButton();
                                notificationPopUp();
                                break;
                            }
                        }
                    } else if (notificationPopUpModels != null && Registry.getValue(context, Constants.FIRST_TIME, false) &&
                            notificationPopUpModels.size() > 0) {
                        for (int i = 0; i < notificationPopUpModels.size(); i++) {
                            if (notificationPopUpModels.get(i).getCount() > 0) {
                                playBell();
                                animateButton();
                                break;
                            }
                        }
                    }

                }

            }

            @Override
            public void refreshProfileImage(String profileImage) {
                // Loads into the target field, which keeps a strong reference because Picasso
                // holds Targets weakly. NO_CACHE skips Picasso's memory cache, so a new image at
                // the same URL is fetched again, scaled to 150x150 pixels.
                Picasso.with(context)
                        .load(profileImage)
                        .placeholder(R.drawable.def_profile_pic)
                        .error(R.drawable.def_profile_pic)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(150, 150)
                        .into(target);
            }

            @Override
            public void hideShowLeaderBoard() {
                // Hides the alarm icon only when the leaderboard is off, there is no competition
                // and the last notification's count is 0. It reads the last element, so the
                // notification list must be non-null and non-empty when the dashboard calls this.
                if (!MyApp.getStudent().isLeaderboardEnabled() && !MyApp.getStudent().isHasCompetition() &&
                        MyApp.getStudent().getNotifications().get(MyApp.getStudent().getNotifications().size() - 1).getCount() == 0) {
                    alarmImageView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // An empty Bundle is set, so the dashboard always has non-null arguments.
        dashboardFragment.setArguments(new Bundle());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaced without addToBackStack, so the dashboard is the root that moveToDashboard and
        // back presses return to.
        transaction.replace(R.id.container, dashboardFragment);
        transaction.commit();
        if (!MyApp.getStudent().isConsumer()) {
            alarmImageView.setVisibility(View.VISIBLE);
            alarmImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cup_icon));
        } else {
            alarmImageView.setVisibility(View.GONE);
            loliPop.setVisibility(View.GONE);
        }
        // A non-consumer with a non-null but empty notification list gets no lollipop; a null list
        // leaves it as it was.
        if (!MyApp.getStudent().isConsumer()) {
            if (MyApp.getStudent().getNotifications() != null && MyApp.getStudent().getNotifications().size() <= 0) {
                loliPop.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hides both the stats panel and the drawer itself; they come back through onBackPressed,
     * moveToDashboard or the click branches that set the drawer to VISIBLE.
     */
    public void hideInfoPanel() {
        viewInfoPanel.setVisibility(View.GONE);
        slidingDrawer.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both flags survive recreation in the saved state; onCreate reads back only isPressHome.
        outState.putBoolean("isPressHome", isPressHome);
        outState.putBoolean(Constants.IS_SHOW, isShow);
        super.onSaveInstanceState(outState);
    }

    private void setupWindowAnimations() {
        getWindow().getEnterTransition().setDuration(getResources().getInteger(R.integer.anim_duration_long));
    }


    /**
     * Only saved to and read back from the instance state in this class.
     */
    boolean isPressHome = false;

    /**
     * Sets the inherited student field to MyApp.getStudent(), then redraws the stats, avatar and
     * alarm icon. Any exception is dropped so that setLanguageUI still runs and the check marks
     * stay correct.
     */
    public void updateUI() {

        try {
            student = MyApp.getStudent();
            // Consumers see their grade in the level slot, and other students see their reading
            // level.
            if (student.isConsumer()) {
                readingLevelTextView.setText(getResources().getString(R.string.grade) + this.student.getGrade() + " ");
                spannableTextreadingLevel("" + this.student.getGrade(), getResources().getString(R.string.grade));
            } else {
                spannableTextreadingLevel("" + this.student.getReadingLevel(), getResources().getString(R.string.reading_level));
            }
            studentNameTextView.setText(this.student.getFirstName());
            // The trailing space added after coins and k-power falls inside the yellow span,
            // because the span runs to the end of the text.
            spannableText(this.student.getCoins() + " ", getResources().getString(R.string.coins));
            spannableTextKpower(this.student.getKnowledgePower() + " ", getResources().getString(R.string.k_power));
            spannableTextreadingcompletebook("" + this.student.getCompletedBooks(), getResources().getString(R.string.completed_books));

            // Reuses the bitmap the Picasso target saved, so the avatar shows at once without a
            // new download.
            if (MyApp.userImageBitmap != null) {
                studentImageView.setImageBitmap(MyApp.userImageBitmap);
                studentImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (!MyApp.getStudent().isConsumer()) {
                alarmImageView.setVisibility(View.VISIBLE);
                // setBackgroundDrawable and getDrawable(int) are the deprecated forms that the
                // class-level SuppressWarnings covers.
                alarmImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cup_icon));
            } else {
                alarmImageView.setVisibility(View.GONE);
                loliPop.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        setLanguageUI();
    }

    /**
     * Label first, then the value, with yellow from the label's length to the end. For example, a
     * 7-character label with the value "120 " gives an 11-character text, and characters 7 to 11
     * are yellow.
     */
    public void spannableText(String coins, String coinText) {
        String studentPayMessage = coinText + coins;
        Spannable spannableString = new SpannableString(studentPayMessage);
        spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), coinText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        coinsTextView.setText(spannableString);
    }

    /**
     * Same label-then-value layout as spannableText, written to the k-power view.
     */
    public void spannableTextKpower(String kPower, String kPowerText) {
        String studentPayMessage = kPowerText + kPower;
        Spannable spannableString = new SpannableString(studentPayMessage);
        spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), kPowerText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        kPowerTextView.setText(spannableString);
    }

    /**
     * Same layout, written to the reading-level view; for consumers updateUI passes the grade
     * here.
     */
    public void spannableTextreadingLevel(String readingLevel, String readingLevelText) {
        String studentPayMessage = readingLevelText + readingLevel;
        Spannable spannableString = new SpannableString(studentPayMessage);
        spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), readingLevelText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        readingLevelTextView.setText(spannableString);
    }

    /**
     * Same layout, written to the completed-books view.
     */
    public void spannableTextreadingcompletebook(String completeBooks, String completeBookText) {
        String studentPayMessage = completeBookText + completeBooks;
        Spannable spannableString = new SpannableString(studentPayMessage);
        spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), completeBookText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        completedBooksTextView.setText(spannableString);
    }

    /**
     * The stored language falls back to the device locale's language. Only "ar", in any letter
     * case, ticks Arabic; every other value ticks English.
     */
    private void setLanguageUI() {
        if (Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()).equalsIgnoreCase("ar")) {
            arabicCheckImageView.setVisibility(View.VISIBLE);
            englishCheckImageView.setVisibility(View.INVISIBLE);
        } else {
            englishCheckImageView.setVisibility(View.VISIBLE);
            arabicCheckImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Can only make the alarm icon visible, never hide it; errors such as a null student are
     * printed and ignored.
     */
    public void checkIsHasAssignment() {
        try {
            if (student.isHasAssignment()) {
                alarmImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On success the bitmap is shown and kept in MyApp.userImageBitmap for updateUI. The prepare
     * and failure callbacks are empty, so the view keeps its current image instead of the
     * placeholder or error drawable.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap userImageBitmap, Picasso.LoadedFrom from) {
            studentImageView.setImageBitmap(userImageBitmap);
            MyApp.userImageBitmap = userImageBitmap;
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {

        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    };


    /**
     * A null bundle leaves any arguments already on the fragment. The fragment replaces the
     * container's content on the back stack, and commitAllowingStateLoss does not throw after
     * onSaveInstanceState, though such a commit can be lost if the activity is recreated.
     */
    public void addNextFragment(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .addToBackStack(null).commitAllowingStateLoss();

        // Only the dashboard keeps the drawer in the layout; any other screen sets it to GONE
        // before the drawer is closed.
        if (!(fragment instanceof DashboardFragment)) {
            slidingDrawer.setVisibility(View.GONE);
        }
        if (slidingDrawer != null && slidingDrawer.isOpened()) {
            slidingDrawer.close();
        }
    }

    /**
     * Uses add rather than replace, so the previous fragment stays in the container underneath.
     * The plain commit throws IllegalStateException if it is called after the state has been
     * saved.
     */
    public void addNextFragment(Fragment fragment) {

        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null).add(R.id.container, fragment).commit();
        if (!(fragment instanceof DashboardFragment)) {
            slidingDrawer.setVisibility(View.GONE);
        }
        if (slidingDrawer != null && slidingDrawer.isOpened()) {
            slidingDrawer.close();
        }
    }

    /**
     * Commits the same replace-and-back-stack transaction as the Bundle overload, without touching
     * the fragment's arguments.
     */
    public void addNextFragment(Fragment fragment, boolean isAnimation) {

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).
                commitAllowingStateLoss();
        if (!(fragment instanceof DashboardFragment)) {
            slidingDrawer.setVisibility(View.GONE);
        }
        if (slidingDrawer != null && slidingDrawer.isOpened()) {
            slidingDrawer.close();
        }

    }

    /**
     * Turns off the search, main search and main menu buttons; menuImageView stays enabled, and
     * enableSearch turns back on exactly these three.
     */
    public void disableSearh() {

        searchImageView.setEnabled(false);
        mainSearchImageView.setEnabled(false);
        mainMenuImageView.setEnabled(false);
    }

    public void enableSearch() {
        searchImageView.setEnabled(true);
        mainSearchImageView.setEnabled(true);
        mainMenuImageView.setEnabled(true);
    }

    /**
     * The click effect runs first, then the action runs 100 ms later on a Handler tied to the main
     * looper. The view is final so the delayed Runnable can read its ID.
     */
    @Override
    public void onClick(final View v) {
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                switch (v.getId()) {
                    // Clears MyApp.isDrawerShow and closes the drawer before opening search, and
                    // sets the drawer to VISIBLE for when the user comes back.
                    case R.id.searchImageView:
                        MyApp.isDrawerShow = false;
                        if (slidingDrawer.isOpened()) {
                            slidingDrawer.close();
                        }
                        startActivity(new Intent(context, SearchActivity.class));
                        slidingDrawer.setVisibility(View.VISIBLE);
                        break;
                    case R.id.mainSearchImageView:
                        MyApp.isDrawerShow = false;
                        if (slidingDrawer.isOpened()) {
                            slidingDrawer.close();
                        }
                        startActivity(new Intent(context, SearchActivity.class));
                        slidingDrawer.setVisibility(View.VISIBLE);
                        break;
                    case R.id.alarmImageView:
                        addNextFragment(AssignmentFragment.newInstance(), true);
                        break;
                    // Toggles the drawer; since it is locked, this and the other open() calls are
                    // the only ways it opens.
                    case R.id.menuImageView:
                        if (slidingDrawer.isOpened()) {
                            slidingDrawer.close();
                        } else {
                            slidingDrawer.open();
                        }
                        break;
                    // The avatar and the profile menu item share this branch and open the profile
                    // screen.
                    case R.id.studentImageView:
                    case R.id.profileTextView:
                        if (slidingDrawer.isOpened()) {
                            slidingDrawer.close();
                        }
                        startActivity(new Intent(context, ProfileActivity.class));
                        slidingDrawer.setVisibility(View.VISIBLE);
                        break;
                    // Set to VISIBLE before open(), because screens other than the dashboard leave
                    // the drawer GONE and a GONE drawer would not appear.
                    case R.id.mainMenuImageView:
                        slidingDrawer.setVisibility(View.VISIBLE);
                        slidingDrawer.open();
                        break;

                    case R.id.languageTextView:
                        hideShowChangeLanguageView();
                        break;

                    // Closes the drawer and pops the whole back stack so the root dashboard shows
                    // again with its stats panel.
                    case R.id.homeTextView:
                        if (slidingDrawer.isOpened()) {
                            slidingDrawer.close();
                        }
                        slidingDrawer.setVisibility(View.VISIBLE);
                        moveToDashboard();
                        break;

                    case R.id.favoritesTextView:
                        if (slidingDrawer.isOpened()) {
                            slidingDrawer.close();
                        }
                        slidingDrawer.setVisibility(View.VISIBLE);
                        addNextFragment(new MyFoldersFragment(), false);
                        break;

                    // logOut is inherited; this class adds nothing before it.
                    case R.id.logoutTextView:
                        logOut();
                        break;

                    // When Arabic is already the current language, this only toggles the language
                    // panel and closes the drawer. Otherwise it stores "ar" in the inherited lang
                    // field and asks for confirmation.
                    case R.id.arabicTextView:
                        if (Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()).equalsIgnoreCase("ar")) {
                            hideShowChangeLanguageView();
                            if (slidingDrawer.isOpened()) {
                                slidingDrawer.close();
                            }
                            slidingDrawer.setVisibility(View.VISIBLE);
                        } else {
                            lang = "ar";
                            showConfirmMessage();
                        }
                        break;

                    // Mirrors the Arabic branch for "en"; the check is case-insensitive against
                    // the stored or device-locale language.
                    case R.id.englishTextView:
                        if (Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()).equalsIgnoreCase("en")) {
                            hideShowChangeLanguageView();
                            if (slidingDrawer.isOpened()) {
                                slidingDrawer.close();
                            }
                            slidingDrawer.setVisibility(View.VISIBLE);
                        } else {
                            lang = "en";
                            showConfirmMessage();
                        }
                        break;


                }
            }
        }, 100);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the panel keeps its space in the layout while hidden.
     */
    private void hideShowChangeLanguageView() {
        if (changeLanguageView.getVisibility() == View.VISIBLE) {
            changeLanguageView.setVisibility(View.INVISIBLE);
        } else {
            changeLanguageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the inherited isRequestToUpdateLanguage flag before showing the dialog. The activity is
     * passed as the dialog's onClickListener, and the dialog gets yes and no buttons under the tag
     * "dialog". Any error is printed and no dialog appears.
     */
    public void showConfirmMessage() {
        try {
            isRequestToUpdateLanguage = true;
            MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
            messageDialogFragment.onClickListener = this;
            messageDialogFragment.message = getResources().getString(R.string.confirm_change_language);
            messageDialogFragment.confirmButtonText = getResources().getString(R.string.yes);
            messageDialogFragment.cancelButtonText = getResources().getString(R.string.no);
            messageDialogFragment.showCancelButton = true;
            messageDialogFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLogin(boolean isLogin) {

    }

    /**
     * Plays captain_bell.mp3 from the assets once at full volume, unless the student is in mute
     * mode. prepare() is synchronous and runs on the calling thread. A missing asset or a playback
     * error is printed, with no sound and no crash.
     */
    public void playBell() {
        try {
            if (!MyApp.getStudent().isMuteMode()) {
                AssetFileDescriptor afd = this.getAssets().openFd("captain_bell.mp3");
                if (mediaplayer != null) {
                    mediaplayer.release();
                }
                mediaplayer = new MediaPlayer();
                // MediaPlayer takes its own reference to the descriptor, so the asset descriptor
                // can be closed right after setDataSource returns. Each call releases the previous
                // player before creating a new one.
                mediaplayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaplayer.prepare();
                mediaplayer.setVolume(1f, 1f);
                mediaplayer.setLooping(false);
                mediaplayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player before super.onDestroy so the native audio resources are not held after
     * the activity ends.
     */
    @Override
    protected void onDestroy() {
        if (mediaplayer != null) {
            mediaplayer.release();
            mediaplayer = null;
        }
        super.onDestroy();
    }

    /**
     * popBackStack is asynchronous, so the entry count does not fall during the loop and exactly
     * one pop is queued per entry. For example, 3 entries give 3 pops, which leave the root
     * dashboard on top.
     */
    private void moveToDashboard() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        viewInfoPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Bounces the lollipop with the bounce_right animation for 2000 ms, using MyBounceInterpolator
     * with the values shown; the listener callbacks are empty.
     */
    void animateButton() {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce_right);
        double duration = 2000;
        myAnim.setDuration((long) duration);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        loliPop.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The drawer is set to VISIBLE before it opens, since a GONE drawer would not show; any
     * exception is ignored.
     */
    public void openSliding() {
        try {
            slidingDrawer.setVisibility(View.VISIBLE);
            slidingDrawer.open();
        } catch (Exception e) {
        }


    }


    /**
     * super.onBackPressed pops the top back-stack entry right away, so the container check below
     * sees the fragment now on top and shows the drawer and stats panel only for the dashboard.
     */
    @Override
    public void onBackPressed() {
        isBackPressrd = true;
        super.onBackPressed();
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment) {
            viewInfoPanel.setVisibility(View.VISIBLE);
            slidingDrawer.setVisibility(View.VISIBLE);
        } else {
            slidingDrawer.setVisibility(View.GONE);
        }
        if (slidingDrawer != null && slidingDrawer.isOpened()) {
            slidingDrawer.close();
        }

        // Removes every leaderboard fragment still held by the FragmentManager, whether or not it
        // is on top, so a later back press does not bring one back.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment instanceof LeaderBoardFrafment) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        }
    }

}
