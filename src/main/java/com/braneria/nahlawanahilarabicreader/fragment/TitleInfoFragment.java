/*
 * Shows one title's details in a dialog, either as a book or, when isFromVideos is set, as a video
 * with relabelled fields and different actions. The caller creates it with newInstance and sets
 * titleID, isFromVideos and optionally manageTitleListener before it is shown. Each onResume calls
 * getTitleInfo, which disables the action buttons, fetches the title, stores the parsed result in
 * cTitle and calls updateUI. updateUI decides from cTitle which buttons are enabled and reports
 * favourite and activity state to the listener. Button taps are debounced and then open the
 * reader, activities, quiz or video screens, or add or remove the favourite and refresh the view.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.BaseActivity;
import com.braneria.nahlawanahilarabicreader.activity.QuizActivity;
import com.braneria.nahlawanahilarabicreader.activity.ReaderActivity;
import com.braneria.nahlawanahilarabicreader.activity.TitleActivitesActivity;
import com.braneria.nahlawanahilarabicreader.activity.VideoViewr;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckActivites;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Dialog fragment for a single title's details; it is also its own click listener for the four
 * action buttons and the close icon.
 */
public class TitleInfoFragment extends BaseDialogFragment implements View.OnClickListener {
        
    /**
     * Starts as an empty Title, so onClick and updateUI never see null before the first response
     * arrives; it is replaced on each successful getTitleInfo.
     */
    Title cTitle = new Title();

    /**
     * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds, used by
     * onClick to drop taps that come within one second.
     */
    long mLastClickTime = 0;
    /**
     * True while the mute-mode popup is open; it is saved in onSaveInstanceState and read back in
     * onCreateDialog so the popup is shown again after recreation.
     */
    boolean isMessagePopUpShow = false;

    ProgressBar progressBar;
    TextView titleTextView;
    TextView publisherTextView;
    TextView authorTextView;
    TextView subjectTextView;
    TextView descriptionTextView;
    TextView favoriteTextView;
    TextView readingLevelTextView;
    MyTextView numofpageVlue,numofpage;
    /**
     * Selects the video layout, labels and actions; it must be set before the dialog is created,
     * because onCreateDialog reads it when choosing the layout.
     */
    public boolean isFromVideos=false;

    Button readButton;
    Button listenButton;
    Button tasksButton;
    Button favoriteButton;

    LinearLayout readTvCont,readcont;

    TextView readingLevelLabel;
    MyTextView publisherLabel;
    MyTextView authorLabel;
    MyTextView subjectLabel;

    ImageView closeImageView;

    MessageDialogFragment messageDialogFragment;
    MessagePopUp messagePopUp;
    /**
     * Id of the title to load and to pass to the reader, activities and quiz screens; it must be
     * set before the fragment resumes, because onResume fetches it.
     */
    public int titleID = 0;
    /**
     * Optional callback; every use in this class checks it for null first.
     */
    public OnManageTitleListener manageTitleListener;

    /**
     * Callbacks that updateUI fires after each refresh of the title state.
     */
    public interface OnManageTitleListener {
        /**
         * updateUI passes true whenever the loaded or updated title is not in favourites; false is
         * never passed here.
         */
        void onRemoveFromFavorite(boolean value);

        /**
         * updateUI passes true when the title's activities are completed and the tasks button is
         * enabled, and false when the book branch disables the tasks button.
         */
        void onLogActivitesCompleted(boolean value);
    }

    /**
     * Takes no arguments; callers set the public fields on the returned instance instead.
     */
    public static TitleInfoFragment newInstance() {
        TitleInfoFragment titleInfoFragment = new TitleInfoFragment();
        return titleInfoFragment;
    }


    /**
     * After a login attempt, a success sends the title info request again, and a failure shows the
     * general error message.
     */
    @Override
    protected void onLogin(boolean isSucess) {
        if (isSucess) {
            getTitleInfo();
        } else {
            setError(R.string.general_Failed_error, 0);
        }
    }

    /**
     * Retaining the instance keeps titleID, isFromVideos, cTitle and the listener across
     * configuration changes, since they are plain fields and not arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);
        // The locale is set before super.onCreate, so resources loaded later in this fragment use
        // the app's chosen language.
        Util.setLocale(getActivity());
        super.onCreate(savedInstanceState);
    }

    /**
     * Clearing the dismiss message stops the destruction of the old dialog during a configuration
     * change from being treated as a dismissal of this retained fragment.
     */
    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Builds a custom AlertDialog from one of two layouts, colours the detail fields, relabels
     * them for videos and routes taps and the back key.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view;
        if (!isFromVideos)
            view = inflater.inflate(R.layout.title_info_fragment, null);
        else
            view = inflater.inflate(R.layout.title_info_fragment_videos, null);
        RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.dialog_fragment);
        // The assignment inside the condition restores the popup flag. messageDialog needs only
        // context and the child fragment manager, so it can run before the views below are looked
        // up.
        if (savedInstanceState != null && ((isMessagePopUpShow = savedInstanceState.getBoolean("isMessagePopUpShow", false)))) {
            messageDialog();
        }

        readButton = (Button) view.findViewById(R.id.readButton);
        listenButton = (Button) view.findViewById(R.id.listenButton);
        tasksButton = (Button) view.findViewById(R.id.tasksButton);
        favoriteButton = (Button) view.findViewById(R.id.favoriteButton);
        // In video mode the favourite button is used as the watch-video button, so it gets the
        // video drawable here; updateUI sets it again after each refresh.
        if (isFromVideos)
            favoriteButton.setBackground(context.getDrawable(R.drawable.video_clud));
        readTvCont=(LinearLayout) view.findViewById(R.id.readTvCont);
        readcont=(LinearLayout) view.findViewById(R.id.readcont);
        publisherTextView = (TextView) view.findViewById(R.id.publisherTextView);
        numofpage = (MyTextView) view.findViewById(R.id.numofpage);
        numofpageVlue = (MyTextView) view.findViewById(R.id.numofpageValue);
        authorTextView = (TextView) view.findViewById(R.id.authorTextView);
        subjectTextView = (TextView) view.findViewById(R.id.subjectTextView);
        readingLevelTextView = (TextView) view.findViewById(R.id.readingLevelTextView);
        readingLevelLabel = (TextView) view.findViewById(R.id.readingLevelLabel);
        publisherLabel = (MyTextView) view.findViewById(R.id.publisherLabel);
        authorLabel = (MyTextView) view.findViewById(R.id.authorLabel);
        subjectLabel = (MyTextView) view.findViewById(R.id.subjectLabel);
        descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
        favoriteTextView = (TextView) view.findViewById(R.id.favoriteTextView);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        closeImageView = (ImageView) view.findViewById(R.id.closeImageView);

        publisherTextView.setTextColor(Color.YELLOW);
        numofpageVlue.setTextColor(Color.YELLOW);
        numofpage.setTextColor(Color.YELLOW);
        authorTextView.setTextColor(Color.YELLOW);
        subjectTextView.setTextColor(Color.YELLOW);
        readingLevelTextView.setTextColor(Color.YELLOW);
        readingLevelLabel.setTextColor(Color.YELLOW);
        authorLabel.setTextColor(Color.YELLOW);
        subjectLabel.setTextColor(Color.YELLOW);
        publisherLabel.setTextColor(Color.YELLOW);

        readButton.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        tasksButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        closeImageView.setOnClickListener(this);

        // For videos, the author, subject and reading-level rows are reused to show grade,
        // duration and keywords, which updateUI fills in, and the page-count row is hidden.
        if (isFromVideos) {
            authorLabel.setText(getActivity().getResources().getString(R.string.grade)+":");
            subjectLabel.setText(getActivity().getResources().getString(R.string.video_duration)+":");
            readingLevelLabel.setText(getActivity().getResources().getString(R.string.key_words)+":");
            numofpage.setVisibility(View.GONE);
            numofpageVlue.setVisibility(View.GONE);
        }
        if (isFromVideos){
            readcont.setVisibility(View.GONE);
            readTvCont.setVisibility(View.GONE);
            favoriteTextView.setText(getActivity().getResources().getString(R.string.watch_videos));
        }

        // Consumers never see the reading-level row; in video mode this also hides the keywords
        // row, because it reuses the same views.
        if (student.isConsumer()){
            readingLevelTextView.setVisibility(View.GONE);
            readingLevelLabel.setVisibility(View.GONE);
        }
        builder.setView(view);
        builder.setCancelable(true);
        builder.setInverseBackgroundForced(true);
        // The view must be focusable to receive key events, so the back key reaches the listener
        // below, which dismisses the dialog and consumes the event.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    TitleInfoFragment.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        Dialog dialog = builder.create();
        // The title feature is removed before the dialog is shown, because window features cannot
        // be requested once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the round_bg drawable on the root layout define
        // the visible shape of the dialog.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        linearLayout.setBackground(context.getResources().getDrawable(R.drawable.round_bg));
        return dialog;
    }
    /**
     * Opens the reader for titleID. An exception from building or starting the intent is caught
     * and ignored, so callers such as onResume carry on to the next step.
     */
    void goToReader(){
        try {
            Intent intent = new Intent(context,ReaderActivity.class);
            intent.putExtra(Constants.TITLE_ID,titleID);
            startActivity(intent);
        }catch (Exception e){

        }
    }

    /**
     * Drops repeat taps, plays the click effect, then runs the action 100 ms later on a Handler
     * created on the calling thread's looper. For example, taps at 5000 ms and 5600 ms accept only
     * the first, because 600 is less than 1000; a tap at 6100 ms is accepted.
     */
    @Override
    public void onClick(final View v) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
            return;
        // The time is recorded before the delayed action runs, so a second tap during the 100 ms
        // delay is also rejected.
        mLastClickTime = SystemClock.elapsedRealtime();
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.readButton:
                        dismiss();
                        goToReader();
                        break;
                    case R.id.closeImageView:
                        dismiss();
                        break;
                    // Listen mode reuses ReaderActivity with the listen flag; in mute mode the
                    // dialog stays open and the mute message popup is shown instead.
                    case R.id.listenButton:
                        if (!MyApp.getStudent().isMuteMode()) {
                            dismiss();
                            Intent intent = new Intent(context, ReaderActivity.class);
                            intent.putExtra(Constants.TITLE_ID, titleID);
                            intent.putExtra(Constants.IS_LISTEN_MODES, true);
                            startActivity(intent);
                        } else {
                            messageDialog();
                        }
                        break;
                    // For books the favourite state is toggled according to the current cTitle
                    // flag. Both server calls update the flag and the button through updateUI only
                    // when the server reports success.
                    case R.id.favoriteButton:
                        if (!isFromVideos) {
                            if (cTitle.isAddedToFavourite())
                                deleteTitleFromFavorite();
                            else addTitleToFavorite();
                        }else {
                            dismiss();
                            Intent intent = new Intent(getActivity(), VideoViewr.class);
                            intent.putExtra("isFromVideos", true);
                            intent.putExtra("id", cTitle.getTitleID());
                            startActivity(intent);

                        }
                        break;
                    case R.id.tasksButton:
                        // The shared activity-check state is reset before either the activities
                        // screen or the quiz is opened.
                        MyApp.checkActivites = new CheckActivites();
                        if (!isFromVideos) {
                            dismiss();
                            Intent intent = new Intent(context, TitleActivitesActivity.class);
                            intent.putExtra("titleID", titleID);
                            startActivity(intent);
                        }else {
                            // Quiz access for videos needs a consumer account or a title within
                            // the student's reading level. Otherwise the info message is shown,
                            // and getTitleInfo enables the button so that this branch can be
                            // reached.
                            if (student.isConsumer() || cTitle.isTitleInStudentReadingLevel()) {
                                dismiss();
                                Intent intent = new Intent(getActivity(), QuizActivity.class);
                                intent.putExtra("titleID", titleID);
                                intent.putExtra("isFromVideos", true);
                                intent.putExtra("finishQuiz", cTitle.isActivitesCompleted());//CheckActivites Completed
                                intent.putExtra("isLastActivity", false);
                                startActivity(intent);
                            }else {
                                msgInfo(getString(R.string.video_not_in_student_reading_level));
                            }
                        }
                    default:
                }
            }
        }, 100);
    }

    /**
     * Shows the mute-mode message with only an OK action. The flag is set first, so a save during
     * display records it, and it is cleared only when OK dismisses the popup.
     */
    public void messageDialog() {
        isMessagePopUpShow = true;
        messagePopUp = new
                MessagePopUp(context.getResources().getString(R.string.mute_message),
                "", false, new MessagePopUp.onCLick() {
            @Override
            public void onYesClick() {
                messagePopUp.dismiss();
                isMessagePopUpShow = false;
            }

            @Override
            public void onNoClick() {
            }
        });
        // Using the child fragment manager ties the popup to this dialog fragment and not to the
        // host activity.
        FragmentManager manager = getChildFragmentManager();
        messagePopUp.show(manager, "show");
    }

    /**
     * Shows the progress bar and greys out and disables all four action buttons while a request is
     * pending; updateUI later restores each button according to the title.
     */
    private void disableButtons() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            listenButton.setAlpha(0.5f);
            readButton.setAlpha(0.5f);
            favoriteButton.setAlpha(0.5f);
            tasksButton.setAlpha(0.5f);
            listenButton.setEnabled(false);
            readButton.setEnabled(false);
            favoriteButton.setEnabled(false);
            tasksButton.setEnabled(false);
        } catch (Exception e) {
        }
    }

    /**
     * The popup is dismissed before saving, and onCreateDialog shows it again from the saved flag,
     * so only one copy exists after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isMessagePopUpShow", isMessagePopUpShow);
        if (isMessagePopUpShow) {
            messagePopUp.dismiss();
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Copies cTitle into the views and recomputes each button's enabled state and look. It runs
     * after a successful load and after each favourite change, so it must tolerate repeat calls.
     */
    private void updateUI() {
        titleTextView.setText(cTitle.getTitleName());
        publisherTextView.setText(cTitle.getPublisherName());
        authorTextView.setText(cTitle.getAuthorName());
        subjectTextView.setText(cTitle.getSubjectName());
        descriptionTextView.setText(cTitle.getDescription());
        readingLevelTextView.setText(cTitle.getReadingLevel());
        // String concatenation gives setText a CharSequence; an int argument would select the
        // resource-id overload instead.
        if (!isFromVideos)
        numofpageVlue.setText(""+cTitle.getNumOfPages());
        favoriteButton.setAlpha(1.0f);
        readButton.setAlpha(1.0f);
        favoriteButton.setEnabled(true);
        readButton.setEnabled(true);

        // Listen is enabled only when the title has audio and the student is not in mute mode; in
        // every other case it stays greyed out.
        if (cTitle.isHasAudioFile() && !MyApp.getStudent().isMuteMode()) {
            listenButton.setAlpha(1.0f);
            listenButton.setEnabled(true);
        } else {
            listenButton.setAlpha(0.5f);
            listenButton.setEnabled(false);
        }

        // Book rule: tasks open only after reading is done and the title has activities. This
        // block also runs for videos, before the video rule below overrides the button state.
        if (cTitle.isHasActivities() && cTitle.isReadingDone()) {
            tasksButton.setAlpha(1.0f);
            tasksButton.setEnabled(true);

            if (manageTitleListener != null && cTitle.isActivitesCompleted())
                manageTitleListener.onLogActivitesCompleted(true);
        } else {
            tasksButton.setAlpha(0.5f);
            tasksButton.setEnabled(false);
            // The listener gets false whenever this book rule disables the tasks button, including
            // in video mode.
            if (manageTitleListener != null)
                manageTitleListener.onLogActivitesCompleted(false);
        }
        // Video rule: tasks follow watching progress instead of reading progress. The disabled
        // branch does not call the listener.
        if (isFromVideos) {
            if(cTitle.isHasActivities() && cTitle.isWatchingDone()) {
                tasksButton.setAlpha(1.0f);
                tasksButton.setEnabled(true);
                if (manageTitleListener != null && cTitle.isActivitesCompleted())
                    manageTitleListener.onLogActivitesCompleted(true);
            }
            else {
                tasksButton.setAlpha(0.5f);
                tasksButton.setEnabled(false);
            }
        }

        // The button drawable and label reflect the favourite flag. Each refresh that finds the
        // title outside favourites notifies the listener with true.
        if (cTitle.isAddedToFavourite()) {
            favoriteButton.setBackgroundResource(R.drawable.panel_added_to_fav);
            favoriteTextView.setText(context.getResources().getString(R.string.remove_from_favorite));
        } else {
            favoriteButton.setBackgroundResource(R.drawable.panel_add1);
            favoriteTextView.setText(context.getResources().getString(R.string.add_to_favorite));
            if (manageTitleListener != null)
                manageTitleListener.onRemoveFromFavorite(true);
        }

        // Video fields replace the book values set above: the duration is formatted with
        // Util.timeConversion and passed through Util.convertToEnglishNumber, and the button text
        // is set back to the watch label.
        if (isFromVideos) {
            String con= Util.timeConversion(context, cTitle.getDuration());
            con=Util.convertToEnglishNumber(con);
            subjectTextView.setText(con);
            // Only the first entry of the title's grade values is shown.
            authorTextView.setText(cTitle.getGradesValue().get(0));
            readingLevelTextView.setText(cTitle.getKeyWords());
            favoriteTextView.setText(context.getResources().getString(R.string.watch_videos));
        }
        if (isFromVideos)
            favoriteButton.setBackground(context.getResources().getDrawable(R.drawable.video_clud));
    }

    /**
     * Loads the title details from the server into cTitle and refreshes the view; for videos the
     * request carries title type 4.
     */
    public void getTitleInfo() {
        try {
            // Buttons are disabled first, so no action can use the stale or empty cTitle while the
            // request is in flight.
            disableButtons();
            GetTitleInfoRequest titleRequest = new GetTitleInfoRequest();
            titleRequest.setTitleID(titleID);
            if (isFromVideos)
                titleRequest.setTitleTypeID(4);
            serverManger.getTitlesInfoByTitleID(Apis.GET_TITLE_INFO_BY_TITLE_ID, titleRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    // A status id of 0 is treated as success; any other id shows the general
                    // error, and setError also hides the progress bar.
                    if (parserManger.titleInfoParser(response).getStatus().getID() == 0) {
                        progressBar.setVisibility(View.GONE);
                        cTitle = parserManger.titleInfoParser(response).getTitle();
                        if (MyApp.getStudent().isMuteMode())
                            listenButton.setEnabled(true);
                        updateUI();
                        // After updateUI, a non-consumer whose video is outside the reading level
                        // and has activities gets the tasks button enabled, so onClick can show
                        // the not-in-reading-level message.
                        if (!parserManger.titleInfoParser(response).getTitle().isTitleInStudentReadingLevel() &&
                                isFromVideos && (!student.isConsumer() && cTitle.isHasActivities())) {
                            tasksButton.setEnabled(true);
                            tasksButton.setAlpha(1.0f);
                        }
                    } else {
                        setError(R.string.general_Failed_error, 0);
                    }
                }

                @Override
                public void onFailed(JSONObject error) {
                    setError(R.string.general_Failed_error, 0);
                }

                @Override
                public void onNoInternetConnection(String error) {
                    setError(R.string.no_internet, 0);
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {
                }

                // An auth callback starts re-authentication, and onLogin then repeats this request
                // if the login succeeds.
                @Override
                public void onAuth() {
                    authenticateAccount();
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

    /**
     * Shows a message in a non-cancelable dialog, so only its OK button, which dismisses it,
     * closes the message.
     */
    private void msgInfo(String message) {
        messageDialogFragment = new MessageDialogFragment();
        messageDialogFragment.message = message;
        messageDialogFragment.onClickListener = new MessageDialogFragment.OnClickOKListener() {
            @Override
            public void onClickOk() {
                messageDialogFragment.dismiss();
            }
        };
        messageDialogFragment.setCancelable(false);
        FragmentManager manager = getChildFragmentManager();
        messageDialogFragment.show(manager, "dialog");
    }

    /**
     * Asks the server to add titleID to favourites while a blocking progress dialog is shown.
     * Every callback except onDownLoadFile dismisses that dialog before handling the result.
     */
    public void addTitleToFavorite() {
        try {
            Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
            GetTitleInfoRequest titleRequest = new GetTitleInfoRequest();
            titleRequest.setTitleID(titleID);
            serverManger.addTitleToFavourite(Apis.ADD_TITLE_TO_FAVOURITE, titleRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    Util.DismissProggresDialog();
                    // On status 0 only the local flag is changed, and updateUI redraws the button
                    // without reloading the title.
                    if (parserManger.statusResponse(response).getStatus().getID() == 0) {
                        cTitle.setAddedToFavourite(true);
                        updateUI();
                    } else {
                        setError(R.string.general_Failed_error, 0);
                    }
                }

                @Override
                public void onFailed(JSONObject error) {
                    Util.DismissProggresDialog();
                    setError(R.string.general_Failed_error, 0);
                }

                @Override
                public void onNoInternetConnection(String error) {
                    Util.DismissProggresDialog();
                    setError(R.string.no_internet, 0);
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {
                }

                @Override
                public void onAuth() {
                    Util.DismissProggresDialog();
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    Util.DismissProggresDialog();
                    ((BaseActivity) context).concurrentUser();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of addTitleToFavorite against the delete endpoint, with the same progress dialog
     * handling on every callback except onDownLoadFile.
     */
    public void deleteTitleFromFavorite() {
        try {
            Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
            GetTitleInfoRequest titleRequest = new GetTitleInfoRequest();
            titleRequest.setTitleID(titleID);
            serverManger.deleteTitleFromFavorite(Apis.DELET_FROM_FAVOURITE, titleRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    Util.DismissProggresDialog();
                    if (parserManger.statusResponse(response).getStatus().getID() == 0) {
                        // Clearing the flag makes updateUI switch the button to the add state and
                        // fire onRemoveFromFavorite(true) on the listener.
                        cTitle.setAddedToFavourite(false);
                        updateUI();
                    } else {
                        setError(R.string.general_Failed_error, 0);
                    }
                }

                @Override
                public void onFailed(JSONObject error) {
                    Util.DismissProggresDialog();
                    setError(R.string.general_Failed_error, 0);
                }

                @Override
                public void onNoInternetConnection(String error) {
                    Util.DismissProggresDialog();
                    setError(R.string.no_internet, 0);
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {
                }

                @Override
                public void onAuth() {
                    Util.DismissProggresDialog();
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    Util.DismissProggresDialog();
                    ((BaseActivity) context).concurrentUser();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress bar and shows the message through the host BaseActivity; the code
     * argument is not read.
     */
    private void setError(int msg, int code) {
        // Network callbacks can arrive after the fragment is detached, and then getResources would
        // fail, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        ((BaseActivity) context).showMessage(getResources().getString(msg));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before navigating, so each time it is set it opens the reader once.
        if (MyApp.shouldGoToReader){
            MyApp.shouldGoToReader = false;
            goToReader();
        }
        // The title is fetched on every resume, so the favourite, reading and activity states
        // shown match the server after returning from other screens.
        getTitleInfo();
    }
}
