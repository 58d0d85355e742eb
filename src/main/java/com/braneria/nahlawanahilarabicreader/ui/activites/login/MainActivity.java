/*
 * Runs the app's main screen. A fragment container is swapped by toolbar, menu and notification
 * actions. A sliding drawer carries the student's stats and a menu, and a bell icon opens a
 * notification popup. onCreate binds the views and listeners, installs the dashboard fragment on a
 * fresh start through setupLayout, then fills the stats panel with updateUI. Most navigation paths
 * keep the drawer hidden while the container holds something other than a DashboardFragment: the
 * addNextFragment overloads, the drawer close listener and onBackPressed each re-check this after
 * a change. Clicks handled by onClick run 100 ms late so the click effect can show first, and one
 * MediaPlayer field plays the bell sound until onDestroy releases it.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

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
import com.braneria.nahlawanahilarabicreader.activity.ProfileActivity;
import com.braneria.nahlawanahilarabicreader.activity.SearchActivity;

import com.braneria.nahlawanahilarabicreader.model.NotificationPopUpModel;
import com.braneria.nahlawanahilarabicreader.ui.fragments.AssesmentStage2Activity;
import com.braneria.nahlawanahilarabicreader.ui.fragments.AssignmentFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.DashboardFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.LeaderBoardFrafment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageDialogFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MyFoldersFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.NotificationFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.NotificationPopUp;
import com.braneria.nahlawanahilarabicreader.fragment.VideoToutorialFragment;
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

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Becomes true when the bell opens the popup, and false again when the popup reports a close
     * or an item pick.
     */
    boolean isShow = false;
    /**
     * Static, so it is shared by every instance and readable from other classes; onBackPressed
     * sets it to true and nothing in this class sets it back.
     */
    public static boolean isBackPressrd = false;


    /**
     * Callback a fragment can register through setFragmentRefreshListener; this class only stores
     * and returns it and does not call onRefresh itself.
     */
    public interface FragmentRefreshListener {
        void onRefresh();
    }

    FragmentRefreshListener fragmentRefreshListener;

    @Override
    protected void onUserLeaveHint() {
        // toggleSoftInput flips the keyboard state when the user leaves through Home: it shows the
        // keyboard if hidden and hides it if shown.
        InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        super.onUserLeaveHint();
    }

    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * GONE removes the drawer from layout entirely, unlike INVISIBLE, which would keep its space.
     */
    public void hide() {
        slidingDrawer.setVisibility(View.GONE);
    }

    /**
     * All of these views are bound by findViewById in onCreate, so they are null until onCreate
     * has run.
     */
    TextView completedBooksTextView, coinsTextView, kPowerTextView, readingLevelTextView, studentNameTextView;
    TextView profileTextView, logOutTextView, languageTextView, favoritesTextView, homeTextView, arabicTextView, englishTextView;
    ImageView studentImageView, alarmImageView, searchImageView, menuImageView, mainSearchImageView, mainMenuImageView, loliPop;
    View changeLanguageView;
    ImageView arabicCheckImageView, englishCheckImageView;
    MediaPlayer mediaplayer;
    View menuView, viewInfoPanel;
    Bundle bundlel;
    SlidingDrawer slidingDrawer;

    /**
     * Picasso holds targets only weakly, so keeping this one in a field stops it from being
     * collected before the image arrives.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap userImageBitmap, Picasso.LoadedFrom from) {
            // Caching the bitmap in MyApp lets updateUI and later screens show it again without
            // another download.
            studentImageView.setImageBitmap(userImageBitmap);
            MyApp.userImageBitmap = userImageBitmap;
        }

        // On failure the view keeps whatever image it already shows.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    /**
     * Restored from the saved state under the key "isPressHome"; it defaults to false on a fresh
     * start.
     */
    boolean isPressHome = false;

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
        if (savedInstanceState != null) {
            isPressHome = savedInstanceState.getBoolean("isPressHome", false);
        }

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

        viewInfoPanel = findViewById(R.id.viewInfoPanel);

        changeLanguageView = findViewById(R.id.changeLanguageView);
        menuView = findViewById(R.id.menuView);


        // student comes from the base class and must already be set here, or this call throws
        // before any listener is attached.
        Log.d("student", "" + student.getAgeID());


        studentImageView.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
        menuImageView.setOnClickListener(this);
        mainSearchImageView.setOnClickListener(this);
        mainMenuImageView.setOnClickListener(this);
        // Consumer accounts hide the cup icon but keep its space (INVISIBLE); setupLayout and
        // updateUI later switch this to GONE for the same accounts.
        if (MyApp.getStudent().isConsumer())
            alarmImageView.setVisibility(View.INVISIBLE);

        // The cup icon opens the leaderboard unless MyApp.isDrawerShow is set. Its own listener
        // means clicks on it skip the click effect and the delay in onClick.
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

        // A locked drawer ignores drags on its handle, so it opens only through the open() calls
        // in onClick and openSliding.
        slidingDrawer.lock();
        if (student.isConsumer())
            loliPop.setVisibility(View.GONE);
        // The favorites entry is relabelled as the folder entry; onClick opens MyFoldersFragment
        // for it.
        favoritesTextView.setText(context.getResources().getString(R.string.my_folder));
        loliPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup opens only when the student has at least one notification and
                // MyApp.isDrawerShow is false. A null or empty list leaves the tap without effect.
                if (MyApp.getStudent().getNotifications() != null && MyApp.getStudent().getNotifications().size() > 0) {
                    isShow = true;
                    if (!MyApp.isDrawerShow)
                        notificationPopUp();
                }

            }
        });
        // After recreation the fragment manager restores the container by itself, so only the
        // drawer visibility is worked out again from whichever fragment is on top.
        if (savedInstanceState == null)
            setupLayout();
        else {
            if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment))
                slidingDrawer.setVisibility(View.GONE);

        }
        // Opening the drawer hides the language picker and the compact menu bar. It shows the
        // stats panel only when the dashboard is on top.
        slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                if (changeLanguageView.getVisibility() == View.VISIBLE)
                    changeLanguageView.setVisibility(View.INVISIBLE);
                if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment))
                    viewInfoPanel.setVisibility(View.GONE);
                else
                    viewInfoPanel.setVisibility(View.VISIBLE);
                menuView.setVisibility(View.GONE);

            }
        });
        // On close, the drawer removes itself again unless the dashboard is on top, and the
        // compact menu bar comes back.
        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                if (changeLanguageView.getVisibility() == View.VISIBLE)
                    changeLanguageView.setVisibility(View.INVISIBLE);

                if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment))
                    slidingDrawer.setVisibility(View.GONE);

                menuView.setVisibility(View.VISIBLE);
            }
        });


        // Runs on both fresh and restored starts, so the stats panel always reflects the current
        // MyApp student.
        updateUI();

    }

    /**
     * Shows the notification list as a dialog. The dialog is kept in a field so the item callback
     * can dismiss it; the field always refers to the latest popup.
     */
    public void notificationPopUp() {
        // Each supported type dismisses the popup, clears isShow and navigates. A typeID outside 0
        // to 4 does nothing, which leaves the popup open and isShow unchanged.
        notificationPopUp = new NotificationPopUp(new NotificationPopUp.CloseClick() {
            @Override
            public void onCloseClick() {
                isShow = false;
            }

            @Override
            public void onItemClick(NotificationPopUpModel model) {
                // Only the competition case uses this flag: a model with count 3 gives true and
                // count 0 gives false. It is passed to the leaderboard through the Bundle overload
                // of addNextFragment, so it arrives as a fragment argument.
                boolean isMyComp;
                switch (model.getTypeID()) {
                    case 0://tutorial
                        isShow = false;
                        notificationPopUp.dismiss();
                        addNextFragment(new VideoToutorialFragment(), false);
                        break;
                    case 1://general notification
                        isShow = false;
                        notificationPopUp.dismiss();
                        addNextFragment(new NotificationFragment(), false);
                        break;
                    case 2://assignment
                        isShow = false;
                        notificationPopUp.dismiss();
                        addNextFragment(AssignmentFragment.newInstance(), false);
                        break;
                    case 3://assessment
                        isShow = false;
                        notificationPopUp.dismiss();
                        startActivity(new Intent(context, AssesmentStage2Activity.class));
                        break;
                    case 4://competition
                        isShow = false;
                        if (model.getCount() > 0)
                            isMyComp = true;
                        else
                            isMyComp = false;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isMyComp", isMyComp);
                        notificationPopUp.dismiss();
                        addNextFragment(new LeaderBoardFrafment(), bundle);
                        break;
                }
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        // A non-cancelable DialogFragment ignores back presses and outside touches, so it closes
        // only through its own buttons or the dismiss calls above.
        notificationPopUp.setCancelable(false);
        // The tag "dialog" is also used by showConfirmMessage.
        notificationPopUp.show(fm, "dialog");
    }

    NotificationPopUp notificationPopUp;

    /**
     * Builds the dashboard with callbacks for the bell, the profile image and the cup icon. It
     * runs only on a fresh start.
     */
    private void setupLayout() {


        DashboardFragment fragment = DashboardFragment.newInstance(new DashboardFragment.playBellInterface() {
            @Override
            public void playbell(ArrayList<NotificationPopUpModel> notificationPopUpModels) {

                // First-time path: while FIRST_TIME is unset, the first model with a positive
                // count sets the flag, rings, bounces the bell and opens the popup, then returns.
                // For counts [0, 2, 5] this fires once, at index 1. If every count is 0, the flag
                // stays unset and the next call tries again.
                if (notificationPopUpModels != null && Registry.getValue(context, Constants.FIRST_TIME, false) == false) {
                    if (notificationPopUpModels.size() > 0) {
                        for (int i = 0; i < notificationPopUpModels.size(); i++) {
                            if (notificationPopUpModels.get(i).getCount() > 0) {
                                Registry.setValue(context, Constants.FIRST_TIME, true);
                                playBell();
                                animateButton();
                                notificationPopUp();
                                return;
                            }

                        }
                    }
                } else if (notificationPopUpModels != null && Registry.getValue(context, Constants.FIRST_TIME, false) &&
                        notificationPopUpModels.size() > 0
                ) {
                    // Once FIRST_TIME is set, any positive count rings and bounces the bell but no
                    // longer opens the popup.
                    boolean isPlay = false;
                    for (int i = 0; i < notificationPopUpModels.size(); i++) {
                        if (notificationPopUpModels.get(i).getCount() > 0) {
                            isPlay = true;
                            break;
                        }

                    }
                    if (isPlay) {
                        playBell();
                        animateButton();
                    }
                }

            }

            @Override
            public void refreshProfileImage(String url) {
                // NO_CACHE skips the memory-cache lookup, so a changed picture at the same URL is
                // fetched again. The result is resized to 150 by 150 before it reaches target.
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.drawable.def_profile_pic)
                        .error(R.drawable.def_profile_pic)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(150, 150)
                        .into(target);
            }

            @Override
            public void hideShowLeaderBoard() {
                // Hides the cup only when all four hold: leaderboard disabled, no competition, a
                // non-empty notification list, and a last entry whose count is 0. A null or empty
                // list leaves the icon as it is.
                if (!MyApp.getStudent().isLeaderboardEnabled() && !MyApp.getStudent().isHasCompetition() && MyApp.getStudent().getNotifications() != null && !MyApp.getStudent().getNotifications().isEmpty() && MyApp.getStudent().getNotifications().get(MyApp.getStudent().getNotifications().size() - 1).getCount() == 0)
                    alarmImageView.setVisibility(View.INVISIBLE);
            }
        });
        fragment.setArguments(new Bundle());
        // The dashboard replaces the container without joining the back stack, so it is the root
        // that moveToDashboard pops back to.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        if (!MyApp.getStudent().isConsumer()) {
            alarmImageView.setVisibility(View.VISIBLE);
            alarmImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cup_icon));
        } else {
            alarmImageView.setVisibility(View.GONE);
            loliPop.setVisibility(View.GONE);
        }

        // A non-consumer with a non-null but empty notification list loses the bell; a null list
        // leaves it visible.
        if (!MyApp.getStudent().isConsumer() && MyApp.getStudent().getNotifications() != null && MyApp.getStudent().getNotifications().size() <= 0)
            loliPop.setVisibility(View.GONE);
    }

    /**
     * Hides both the stats panel and the drawer; onBackPressed, the drawer open listener and
     * moveToDashboard make the panel visible again.
     */
    public void hideInfoPanel() {
        viewInfoPanel.setVisibility(View.GONE);
        slidingDrawer.setVisibility(View.GONE);

    }

    private void setupWindowAnimations() {
        // The duration comes from the integer resource anim_duration_long.
        getWindow().getEnterTransition().setDuration(getResources().getInteger(R.integer.anim_duration_long));
    }

    public void updateUI() {

        try {

            // Re-reads the student from MyApp so that values changed elsewhere show here.
            // Consumers see their grade, others their reading level.
            student = MyApp.getStudent();
            if (student.isConsumer()) {
                readingLevelTextView.setText(getResources().getString(R.string.grade) + student.getGrade() + " ");
                spannableTextreadingLevel("" + student.getGrade(), getResources().getString(R.string.grade));
            } else
                spannableTextreadingLevel("" + student.getReadingLevel(), getResources().getString(R.string.reading_level));
            studentNameTextView.setText(student.getFirstName());
            // Coins and knowledge power get a trailing space before styling, so a value of 120
            // becomes "120 " after its label.
            spannableText(student.getCoins() + " ", getResources().getString(R.string.coins));
            spannableTextKpower(student.getKnowledgePower() + " ", getResources().getString(R.string.k_power));
            spannableTextreadingcompletebook("" + student.getCompletedBooks(), getResources().getString(R.string.completed_books));

            // Reuses the bitmap cached by target, if a download has already finished.
            if (MyApp.userImageBitmap != null) {
                studentImageView.setImageBitmap(MyApp.userImageBitmap);
                studentImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (!MyApp.getStudent().isConsumer()) {
                alarmImageView.setVisibility(View.VISIBLE);
                alarmImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cup_icon));
            } else {
                alarmImageView.setVisibility(View.GONE);
                loliPop.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
        setLanguageUI();
    }

    /**
     * Puts the label first and the value after it, and colours only the value. For a 6-character
     * label and "120 ", the string is 10 long and the yellow span covers indices 6 to 10.
     * EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span.
     */
    public void spannableText(String one, String two) {
        final int color = Color.YELLOW;
        final String str = two + one;
        final SpannableString spannable = new SpannableString(str);
        spannable.setSpan(new ForegroundColorSpan(color),
                two.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        coinsTextView.setText(spannable);
    }

    /**
     * Same layout as spannableText, but written to the knowledge-power view.
     */
    public void spannableTextKpower(String one, String two) {
        final int color = Color.YELLOW;
        final String str = two + one;
        final SpannableString spannable = new SpannableString(str);
        spannable.setSpan(new ForegroundColorSpan(color),
                two.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        kPowerTextView.setText(spannable);
    }

    /**
     * Same layout as spannableText, but written to the reading-level view; updateUI feeds it the
     * grade for consumers.
     */
    public void spannableTextreadingLevel(String one, String two) {
        final int color = Color.YELLOW;
        final String str = two + one;
        final SpannableString spannable = new SpannableString(str);
        spannable.setSpan(new ForegroundColorSpan(color),
                two.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        readingLevelTextView.setText(spannable);
    }

    /**
     * Same layout as spannableText, but written to the completed-books view.
     */
    public void spannableTextreadingcompletebook(String one, String two) {
        final int color = Color.YELLOW;
        final String str = two + one;
        final SpannableString spannable = new SpannableString(str);
        spannable.setSpan(new ForegroundColorSpan(color),
                two.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        completedBooksTextView.setText(spannable);
    }

    private void setLanguageUI() {
        // The stored language defaults to the device language. Any value other than "ar"
        // (case-insensitive) ticks English.
        if (Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()).equalsIgnoreCase("ar")) {
            arabicCheckImageView.setVisibility(View.VISIBLE);
            englishCheckImageView.setVisibility(View.INVISIBLE);
        } else {
            englishCheckImageView.setVisibility(View.VISIBLE);
            arabicCheckImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Can only show the cup icon, never hide it. A failure, for example a null student, is printed
     * and ignored.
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
     * A null bundle leaves the fragment's existing arguments alone. commitAllowingStateLoss does
     * not throw after the state is saved, but then the change can be lost if the activity is
     * recreated.
     */
    public void addNextFragment(Fragment fragment, Bundle bundle) {
        if (bundle != null)
            fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();
        // Hides the drawer unless the new fragment is the dashboard, then closes it if it was
        // open, so it is not left open behind the new screen.
        if (!(fragment instanceof DashboardFragment))
            slidingDrawer.setVisibility(View.GONE);
        if (slidingDrawer != null && slidingDrawer.isOpened())
            slidingDrawer.close();
    }

    /**
     * Adds rather than replaces, so the previous fragment stays in the container underneath. Plain
     * commit() throws if called after the activity state is saved.
     */
    public void addNextFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, fragment).commit();
        if (!(fragment instanceof DashboardFragment))
            slidingDrawer.setVisibility(View.GONE);
        if (slidingDrawer != null && slidingDrawer.isOpened())
            slidingDrawer.close();
    }


    /**
     * Replaces and joins the back stack the same way as the Bundle overload, without touching the
     * fragment's arguments.
     */
    public void addNextFragment(Fragment fragment, boolean back) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();
        if (!(fragment instanceof DashboardFragment))
            slidingDrawer.setVisibility(View.GONE);
        if (slidingDrawer != null && slidingDrawer.isOpened())
            slidingDrawer.close();
    }

    /**
     * Disables both search icons and the main menu icon; menuImageView stays enabled.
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

    @Override
    public void onClick(final View v) {
        // The view is final so the delayed Runnable can read its id. The Handler binds to the
        // calling (main) thread, so the switch also runs there 100 ms later.
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.searchImageView:
                        // Clears MyApp.isDrawerShow, then starts search with the drawer closed.
                        // The drawer is made visible again for when the user comes back.
                        MyApp.isDrawerShow = false;
                        if (slidingDrawer.isOpened())
                            slidingDrawer.close();
                        startActivity(new Intent(context, SearchActivity.class));
                        slidingDrawer.setVisibility(View.VISIBLE);
                        break;
                    // Toggles the drawer without touching its visibility, so it has no visible
                    // effect while the drawer is GONE.
                    case R.id.menuImageView:
                        if (slidingDrawer.isOpened())
                            slidingDrawer.close();
                        else
                            slidingDrawer.open();
                        break;
                    case R.id.alarmImageView:
                        addNextFragment(AssignmentFragment.newInstance(), true);
                        break;
                    // Shows the drawer again and pops every back-stack entry, leaving the root
                    // dashboard.
                    case R.id.homeTextView:
                        if (slidingDrawer.isOpened())
                            slidingDrawer.close();
                        slidingDrawer.setVisibility(View.VISIBLE);
                        moveToDashboard();
                        break;
                    case R.id.languageTextView:
                        hideShowChangeLanguageView();
                        break;
                    case R.id.favoritesTextView:
                        if (slidingDrawer.isOpened())
                            slidingDrawer.close();
                        slidingDrawer.setVisibility(View.VISIBLE);
                        addNextFragment(new MyFoldersFragment(), false);
                        break;
                    case R.id.logoutTextView:
                        logOut();
                        break;
                    case R.id.arabicTextView:
                        // If Arabic is already active, the tap only toggles the picker and closes
                        // the drawer. Otherwise the choice is stored in lang and confirmed first;
                        // for example, with "en" stored, lang becomes "ar" and the dialog opens.
                        if (Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()).equalsIgnoreCase("ar")) {
                            hideShowChangeLanguageView();
                            if (slidingDrawer.isOpened())
                                slidingDrawer.close();
                            slidingDrawer.setVisibility(View.VISIBLE);
                        } else {
                            lang = "ar";
                            showConfirmMessage();
                        }
                        break;
                    case R.id.englishTextView:
                        // Mirror of the Arabic case for "en".
                        if (Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()).equalsIgnoreCase("en")) {
                            hideShowChangeLanguageView();
                            if (slidingDrawer.isOpened())
                                slidingDrawer.close();
                            slidingDrawer.setVisibility(View.VISIBLE);
                        } else {
                            lang = "en";
                            showConfirmMessage();
                        }
                        break;
                    // The avatar and the profile menu entry both open the profile screen.
                    case R.id.studentImageView:
                    case R.id.profileTextView:
                        if (slidingDrawer.isOpened())
                            slidingDrawer.close();
                        startActivity(new Intent(context, ProfileActivity.class));
                        slidingDrawer.setVisibility(View.VISIBLE);
                        break;
                    case R.id.mainSearchImageView:
                        MyApp.isDrawerShow = false;
                        if (slidingDrawer.isOpened())
                            slidingDrawer.close();
                        startActivity(new Intent(context, SearchActivity.class));
                        slidingDrawer.setVisibility(View.VISIBLE);
                        break;
                    case R.id.mainMenuImageView:
                        // Visibility is set first because the drawer may be GONE while another
                        // fragment is on top.
                        slidingDrawer.setVisibility(View.VISIBLE);
                        slidingDrawer.open();
                        break;
                }
            }
        }, 100);

    }

    private void hideShowChangeLanguageView() {
        // GONE counts as not visible, so a GONE picker becomes VISIBLE; a visible one becomes
        // INVISIBLE and keeps its space.
        if (changeLanguageView.getVisibility() == View.VISIBLE) {
            changeLanguageView.setVisibility(View.INVISIBLE);
        } else {
            changeLanguageView.setVisibility(View.VISIBLE);
        }
    }

    public void showConfirmMessage() {
        try {
            // lang and this flag are set before the dialog is shown, so both are in place when the
            // dialog is answered; its button clicks are routed to this activity as the listener.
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
    public void onLogin(boolean isRegistered) {
    }

    public void playBell() {
        try {
            // Mute mode skips the sound entirely, so neither the asset nor the player is touched.
            if (!MyApp.getStudent().isMuteMode()) {
                AssetFileDescriptor descriptor = getAssets().openFd("captain_bell.mp3");
                // The previous bell's player is released before a new one is made.
                if (mediaplayer != null) {
                    mediaplayer.release();
                }
                mediaplayer = new MediaPlayer();
                try {
                    mediaplayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                } finally {
                    // The descriptor is closed in finally, even if setDataSource throws; the
                    // player keeps its own reference to the data.
                    descriptor.close();
                }
                // Synchronous prepare on the calling thread. Any failure is printed and the bell
                // stays silent.
                mediaplayer.prepare();
                mediaplayer.setVolume(1f, 1f);
                mediaplayer.setLooping(false);
                mediaplayer.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Release frees the native player, and nulling it stops playBell from releasing it a
        // second time.
        if (mediaplayer != null) {
            mediaplayer.release();
            mediaplayer = null;
        }
        super.onDestroy();
    }

    private void moveToDashboard() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack only queues pops, so the entry count stays the same during the loop and one
        // pop is queued per entry. Three entries give three pops, leaving the dashboard.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
        viewInfoPanel.setVisibility(View.VISIBLE);
    }

    void animateButton() {
        // Plays bounce_right for 2000 ms on the bell icon, shaped by MyBounceInterpolator with
        // amplitude 0.2 and frequency 20.
        Animation bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_right);
        final double interval = 2000;
        double amplitude = 0.2;
        double frequency = 20;
        bounceAnimation.setDuration((long) interval);
        MyBounceInterpolator myBounceInterpolator =
                new MyBounceInterpolator(amplitude, frequency);
        bounceAnimation.setInterpolator(myBounceInterpolator);
        loliPop.startAnimation(bounceAnimation);

        // The listener is attached after start and all its callbacks are empty, so nothing runs
        // when the bounce ends.
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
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

    public void openSliding() {
        // Any failure while showing or opening the drawer is swallowed.
        try {
            slidingDrawer.setVisibility(View.VISIBLE);
            slidingDrawer.open();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onBackPressed() {
        isBackPressrd = true;
        // The default back handling pops the fragment stack first, or finishes the activity when
        // the stack is empty, so the checks below see the fragment now on top.
        super.onBackPressed();
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment) {
            viewInfoPanel.setVisibility(View.VISIBLE);
            slidingDrawer.setVisibility(View.VISIBLE);
        } else
            slidingDrawer.setVisibility(View.GONE);

        if (slidingDrawer != null && slidingDrawer.isOpened())
            slidingDrawer.close();

        // Removes every LeaderBoardFrafment the manager still holds, in one transaction.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();

            for (Fragment fragment : fragments) {
                if (fragment instanceof LeaderBoardFrafment)
                    fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commit();
        }
    }
}
