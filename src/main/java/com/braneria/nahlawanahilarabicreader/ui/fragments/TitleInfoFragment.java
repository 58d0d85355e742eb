/*
 * Shows the details of one title, a book or, when isFromVideos is set, a video, in a dialog and
 * turns its buttons into actions: read, listen, tasks or quiz, favorite toggle, and watch.
 * onCreateDialog inflates and labels the layout. onResume calls getTitleInfo, which disables the
 * buttons and requests the title by titleID. On success it stores cTitle and calls updateUI, which
 * enables each button from the title's flags and reports to manageTitleListener. The favorite
 * requests flip cTitle's flag and rerun updateUI. titleID and isFromVideos must be set before the
 * dialog is created, because they choose the layout, the request and what the buttons do.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.VideoViewr;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckActivites;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.QuizActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.ReaderActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.TitleActivitesActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * One click listener handles all five clickable views and switches on the view id inside a delayed
 * runnable.
 */
public class TitleInfoFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Optional callback; updateUI null-checks it before each call, so leaving it unset only skips
     * the notifications.
     */
    public OnManageTitleListener manageTitleListener;
    ImageView closeImageView;
    MessagePopUp messagePopUp;
    MessageDialogFragment messageDialogFragment;
    ProgressBar progressBar;
    MyTextView subjectLabel, publisherLabel, authorLabel, numofpage, numofpageVlue;
    TextView authorTextView, readingLevelLabel, readingLevelTextView, publisherTextView, descriptionTextView, titleTextView, subjectTextView, favoriteTextView;
    Button readButton, listenButton, tasksButton, favoriteButton;
    /**
     * elapsedRealtime in milliseconds of the last click that was accepted; onClick ignores clicks
     * within 1000 ms of it.
     */
    long mLastClickTime = 0;
    /**
     * Set while the mute-mode popup is up. It is saved in onSaveInstanceState and read back in
     * onCreateDialog, so the popup is shown again after the dialog is recreated.
     */
    boolean isMessagePopUpShow=false;
    LinearLayout readcont, readTvCont;
    /**
     * Must be set before onCreateDialog runs. It picks the video layout and labels, adds title
     * type 4 to the info request, and makes the favorite button open the video and the tasks
     * button open the quiz.
     */
    public boolean isFromVideos = false;

    public static TitleInfoFragment newInstance() {
        return new TitleInfoFragment();
    }

    /**
     * Sent in every request and passed to the reader, tasks and quiz screens; it stays 0 unless
     * the caller assigns it.
     */
    public int titleID = 0;
    /**
     * Starts as an empty Title, so a click before the info loads reads its default flags; a
     * successful getTitleInfo replaces it.
     */
    Title cTitle = new Title();

    @Override
    protected void onLogin(boolean isAuthentication) {
        // On successful authentication the info request that got the auth response is retried;
        // otherwise a general error is shown.
        if (isAuthentication) {
            getTitleInfo();
        } else {
            setError(R.string.general_Failed_error, 0);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps titleID, isFromVideos and cTitle across configuration
        // changes. The locale is applied before super.onCreate.
        setRetainInstance(true);
        Util.setLocale(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // For a retained dialog fragment, clearing the dismiss message keeps the dialog from being
        // dismissed when its view is torn down during recreation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);

        }
        super.onDestroyView();
    }


    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        //Builder inflate the layout to show the fragment
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = null;
        // Books and videos use different layouts; both must contain every id looked up below, or
        // findViewById returns null and a later setTextColor throws.
        if (!isFromVideos) {
            view = inflater.inflate(R.layout.title_info_fragment, null);
        } else {
            view = inflater.inflate(R.layout.title_info_fragment_videos, null);
        }
        RelativeLayout fl = (RelativeLayout) view.findViewById(R.id.dialog_fragment);
        // A mute popup that was open when state was saved is recreated here, because
        // onSaveInstanceState dismissed the old one.
        if (savedInstanceState != null) {
            isMessagePopUpShow = savedInstanceState.getBoolean("isMessagePopUpShow", false);
            if (isMessagePopUpShow) {
                messageDialog();
            }
        }
        readButton = view.findViewById(R.id.readButton);
        listenButton = view.findViewById(R.id.listenButton);
        tasksButton = view.findViewById(R.id.tasksButton);
        favoriteButton = view.findViewById(R.id.favoriteButton);
        // In video mode the favorite button serves as the watch button, so it gets the video
        // background instead of a favorite one.
        if(isFromVideos)  favoriteButton.setBackground(context.getDrawable( R.drawable.video_clud));
        readTvCont = view.findViewById(R.id.readTvCont);
        readcont = view.findViewById(R.id.readcont);
        publisherTextView = view.findViewById(R.id.publisherTextView);
        numofpage = view.findViewById(R.id.numofpage);
        numofpageVlue = view.findViewById(R.id.numofpageValue);
        authorTextView = view.findViewById(R.id.authorTextView);
        subjectTextView = view.findViewById(R.id.subjectTextView);
        readingLevelTextView = view.findViewById(R.id.readingLevelTextView);
        readingLevelLabel = view.findViewById(R.id.readingLevelLabel);
        publisherLabel = view.findViewById(R.id.publisherLabel);
        authorLabel = view.findViewById(R.id.authorLabel);
        subjectLabel = view.findViewById(R.id.subjectLabel);
        descriptionTextView = view.findViewById(R.id.descriptionTextView);
        favoriteTextView = view.findViewById(R.id.favoriteTextView);
        titleTextView = view.findViewById(R.id.titleTextView);
        progressBar = view.findViewById(R.id.progressBar);
        closeImageView = view.findViewById(R.id.closeImageView);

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
        // Video mode reuses the book slots: the author row shows the grade, the subject row the
        // duration and the reading-level row the key words. updateUI fills them to match, and the
        // page count is hidden.
        if (isFromVideos) {
            authorLabel.setText(getActivity().getResources().getString(R.string.grade) + ":");
            subjectLabel.setText(getActivity().getResources().getString(R.string.video_duration) + ":");

            readingLevelLabel.setText(getActivity().getResources().getString(R.string.key_words) + ":");
            numofpage.setVisibility(View.GONE);
            numofpageVlue.setVisibility(View.GONE);
        }

        if (isFromVideos) {
            readcont.setVisibility(View.GONE);
            readTvCont.setVisibility(View.GONE);
            favoriteTextView.setText(getActivity().getResources().getString(R.string.watch_videos));
        }
        // Consumer accounts never see the reading level, whatever the title type.
        if (student.isConsumer()) {
            readingLevelTextView.setVisibility(View.GONE);
            readingLevelLabel.setVisibility(View.GONE);
        }

        builder.setView(view);
        builder.setCancelable(true);
        builder.setInverseBackgroundForced(true);

        // The root view must be focusable to receive key events, so the back key below reaches
        // this listener and dismisses the dialog.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        // With no title bar and a transparent window background, only the rounded background set
        // on the root layout is visible.
        Dialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        fl.setBackground(context.getResources().getDrawable(R.drawable.round_bg));
        return dialog;

    }

    /**
     * Used by the read button and by onResume when MyApp.shouldGoToReader is set. Any failure to
     * start the reader is swallowed and nothing is shown.
     */
    void goToReader() {
        try {
            Intent intent = new Intent(context, ReaderActivity.class);
            intent.putExtra(Constants.TITLE_ID, titleID);
            startActivity(intent);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onClick(final View v) {
        // Debounce, e.g. last accepted click at 4500 ms and this one at 5000 ms gives 500 < 1000,
        // so the click is dropped. A dropped click does not update mLastClickTime, so the window
        // is measured from the last accepted click.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        
        Util.addClickEffect(v);

        // The action runs 100 ms after the click effect so the effect is visible before the dialog
        // is dismissed or a screen opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.closeImageView:
                        dismiss();
                        break;
                    case R.id.readButton:
                        dismiss();
                        goToReader();
                        break;
                    case R.id.listenButton:
                        // In mute mode the listen button stays enabled, but it only shows the mute
                        // message instead of opening the reader in listen mode.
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
                    case R.id.favoriteButton:
                        // For books this toggles the favorite state from cTitle's current flag.
                        // For videos the same button dismisses and opens the video player with the
                        // title id.
                        if (!isFromVideos) {
                            if (cTitle.isAddedToFavourite()) {
                                deleteTitleFromFavorite();
                            } else {
                                addTitleToFavorite();
                            }
                        } else {
                            dismiss();
                            Intent intent = new Intent(context, VideoViewr.class);
                            intent.putExtra("isFromVideos", true);
                            intent.putExtra("id", cTitle.getTitleID());
                            startActivity(intent);
                        }
                        break;
                    case R.id.tasksButton:
                        // A fresh CheckActivites is stored app-wide before opening either the
                        // tasks screen or the quiz.
                        MyApp.checkActivites = new CheckActivites();
                        if (!isFromVideos) {
                            dismiss();
                            Intent intent = new Intent(context, TitleActivitesActivity.class);
                            intent.putExtra("titleID", titleID);

                            startActivity(intent);
                        } else {
                            // A video quiz opens for consumers, or for titles in the student's
                            // reading level. Anyone else gets an information message instead, even
                            // though getTitleInfo may have enabled the button for them.
                            if (student.isConsumer() || cTitle.isTitleInStudentReadingLevel()) {
                                dismiss();
                                Intent intent = new Intent(getActivity(), QuizActivity.class);
                                intent.putExtra("titleID", titleID);
                                intent.putExtra("isFromVideos", true);
                                // The quiz gets whether all activities are already completed, and
                                // is told this is not the last activity.
                                intent.putExtra("finishQuiz", cTitle.isActivitesCompleted());
                                intent.putExtra("isLastActivity", false);
                                startActivity(intent);
                            } else {
                                msgInfo(getString(R.string.video_not_in_student_reading_level));
                            }

                        }
                        break;
                }
            }
        }, 100);


    }

    /**
     * Shows the mute-mode message in the child fragment manager. Only the yes button is handled:
     * it dismisses the popup and clears the flag that would restore it.
     */
    public void messageDialog() {
        isMessagePopUpShow=true;
        messagePopUp = new MessagePopUp(context.getResources().getString(R.string.mute_message), "", false, new MessagePopUp.onCLick() {
            @Override
            public void onYesClick() {
                messagePopUp.dismiss();
                isMessagePopUpShow=false;
            }

            @Override
            public void onNoClick() {

            }
        });
        FragmentManager fm = getChildFragmentManager();
        messagePopUp.show(fm, "show");
    }

    /**
     * Shows the progress bar and dims and disables all four action buttons while the info loads.
     * Exceptions are swallowed, so a call before the views exist does nothing.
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
        } catch (Exception ex) {
        }
    }

    /**
     * The flag is saved first, then the open popup is dismissed. onCreateDialog rebuilds it from
     * the flag rather than relying on the old instance.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isMessagePopUpShow",isMessagePopUpShow );
        if(isMessagePopUpShow){
            messagePopUp.dismiss();
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Copies cTitle into the views and sets each button's enabled state and alpha: 1.0 enabled,
     * 0.5 disabled. It runs after every load and every favorite change, so it also re-fires the
     * listener callbacks each time.
     */
    private void updateUI() {
        titleTextView.setText(cTitle.getTitleName());
        publisherTextView.setText(cTitle.getPublisherName());
        authorTextView.setText(cTitle.getAuthorName());
        subjectTextView.setText(cTitle.getSubjectName());
        descriptionTextView.setText(cTitle.getDescription());
        readingLevelTextView.setText(cTitle.getReadingLevel());
        if (!isFromVideos) numofpageVlue.setText("" + cTitle.getNumOfPages());
        favoriteButton.setAlpha(1.0f);
        readButton.setAlpha(1.0f);
        favoriteButton.setEnabled(true);
        readButton.setEnabled(true);


        // Listen is enabled when the title has audio, or in mute mode, where clicking it shows the
        // mute popup.
        if (cTitle.isHasAudioFile() || MyApp.getStudent().isMuteMode()) {
            listenButton.setAlpha(1.0f);
            listenButton.setEnabled(true);
        } else {
            listenButton.setAlpha(0.5f);
            listenButton.setEnabled(false);
        }
        // Tasks need both activities and a finished reading. The listener gets true only when the
        // activities are also completed, and false whenever tasks are disabled. When tasks are
        // enabled but not completed, it is not called.
        if (cTitle.isHasActivities() && cTitle.isReadingDone()) {
            tasksButton.setAlpha(1.0f);
            tasksButton.setEnabled(true);
            if (manageTitleListener != null && cTitle.isActivitesCompleted()) {
                manageTitleListener.onLogActivitesCompleted(true);
            }
        } else {
            tasksButton.setAlpha(0.5f);
            tasksButton.setEnabled(false);
            if (manageTitleListener != null) {
                manageTitleListener.onLogActivitesCompleted(false);
            }
        }

        // For videos, watching replaces reading as the condition and overrides the state set
        // above. The book branch may already have sent onLogActivitesCompleted(false) for the same
        // title.
        if (isFromVideos) {
            if (cTitle.isHasActivities() && cTitle.isWatchingDone()) {
                tasksButton.setAlpha(1.0f);
                tasksButton.setEnabled(true);
                if (manageTitleListener != null && cTitle.isActivitesCompleted()) {
                    manageTitleListener.onLogActivitesCompleted(true);
                }
            } else {
                tasksButton.setAlpha(0.5f);
                tasksButton.setEnabled(false);

            }
        }


        // Button look and text follow the favorite flag. The listener's onRemoveFromFavorite(true)
        // fires on every update where the title is not a favorite, including the first load.
        if (cTitle.isAddedToFavourite()) {
            favoriteButton.setBackgroundResource(R.drawable.panel_added_to_fav);
            favoriteTextView.setText(context.getResources().getString(R.string.remove_from_favorite));
        } else {
            favoriteButton.setBackgroundResource(R.drawable.panel_add1);
            favoriteTextView.setText(context.getResources().getString(R.string.add_to_favorite));
            if (manageTitleListener != null) {
                manageTitleListener.onRemoveFromFavorite(true);
            }
        }

        if (isFromVideos) {
            // The duration is formatted and converted to English digits, then shown in the subject
            // slot. The grade slot shows only the first grade value, so an empty grade list would
            // throw here.
            String watchDuration = Util.timeConversion(context, cTitle.getDuration());
            watchDuration = Util.convertToEnglishNumber(watchDuration);
            subjectTextView.setText(watchDuration);
            authorTextView.setText(cTitle.getGradesValue().get(0));
            readingLevelTextView.setText(cTitle.getKeyWords());

            favoriteTextView.setText(context.getResources().getString(R.string.watch_videos));
        }
        // Restores the video background, because the favorite branch above replaced it.
        if (isFromVideos) {
            favoriteButton.setBackground(context.getResources().getDrawable( R.drawable.video_clud));

        }
    }

    /**
     * Loads the title by titleID, with title type 4 for videos. Buttons stay disabled until a
     * successful response reaches updateUI.
     */
    public void getTitleInfo() {
        try {
            disableButtons();
            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleID);
            if (isFromVideos) {
                getTitleInfoRequest.setTitleTypeID(4);
            }
            serverManger.getTitlesInfoByTitleID(Apis.GET_TITLE_INFO_BY_TITLE_ID, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {

                    // The response is parsed separately for the status and for the title. On a
                    // non-success status, setError hides the progress bar, but the buttons stay
                    // disabled.
                    if (parserManger.titleInfoParser(response).getStatus().getID() != Constants.SUCCESS) {
                        setError(R.string.general_Failed_error, 0);
                        return;
                    } else {
                        progressBar.setVisibility(View.GONE);
                        cTitle = parserManger.titleInfoParser(response).getTitle();
                        // Listen is enabled in mute mode; updateUI below applies the same rule.
                        if (MyApp.getStudent().isMuteMode())
                            listenButton.setEnabled(true);

                        updateUI();
                        // non-consumer students may open the quiz of a video outside their reading level
                        if (!parserManger.titleInfoParser(response).getTitle().isTitleInStudentReadingLevel()) {
                            if (isFromVideos) {
                                // This runs after updateUI, so for an out-of-level video it can
                                // enable tasks that updateUI left disabled because watching was
                                // not done.
                                if (!student.isConsumer() && cTitle.isHasActivities()) {
                                    tasksButton.setEnabled(true);
                                    tasksButton.setAlpha(1.0f);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    setError(R.string.general_Failed_error, 0);
                }

                @Override
                public void onNoInternetConnection(String message) {
                    setError(R.string.no_internet, 0);
                }

                @Override
                public void onAuth() {
                    // Handled by the base class; when authentication succeeds, onLogin retries
                    // this request.
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable message in the child fragment manager that only its OK button closes.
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

        FragmentManager fm = getChildFragmentManager();
        messageDialogFragment.show(fm, "dialog");
    }

    /**
     * Shows a blocking progress dialog and dismisses it in every callback except onDownLoadFile.
     * Only a success status sets the local favorite flag and redraws; on any failure the flag is
     * unchanged.
     */
    public void addTitleToFavorite() {
        try {
            Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleID);
            serverManger.addTitleToFavourite(Apis.ADD_TITLE_TO_FAVOURITE, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    Util.DismissProggresDialog();

                    if (parserManger.statusResponse(response).getStatus().getID() != Constants.SUCCESS) {
                        setError(R.string.general_Failed_error, 0);
                        return;
                    } else {
                        cTitle.setAddedToFavourite(true);
                        updateUI();
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    setError(R.string.general_Failed_error, 0);
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();
                    setError(R.string.no_internet, 0);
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

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirror of addTitleToFavorite: on a success status the local flag is cleared and updateUI
     * redraws the add state, which also fires onRemoveFromFavorite(true).
     */
    public void deleteTitleFromFavorite() {
        try {
            Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleID);
            serverManger.deleteTitleFromFavorite(Apis.DELET_FROM_FAVOURITE, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    Util.DismissProggresDialog();

                    if (parserManger.statusResponse(response).getStatus().getID() != Constants.SUCCESS) {
                        setError(R.string.general_Failed_error, 0);
                        return;
                    } else {
                        cTitle.setAddedToFavourite(false);
                        updateUI();
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    setError(R.string.general_Failed_error, 0);
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();
                    setError(R.string.no_internet, 0);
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

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it hides the progress bar and shows
     * the message through the host, which must be a BaseActivity.
     */
    private void setError(int messageID, int i) {
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        ((BaseActivity) context).showMessage(getResources().getString(messageID));
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot app-wide flag, cleared before navigating so that later resumes do not reopen
        // the reader.
        if (MyApp.shouldGoToReader) {
            MyApp.shouldGoToReader = false;
            goToReader();
        }
        // The info is reloaded on every resume, so returning from the reader, tasks or quiz
        // refreshes the button states.
        getTitleInfo();
    }

    /**
     * Implemented by the host to hear about the state updateUI derives: activities completed, and
     * the title not being a favorite.
     */
    public interface OnManageTitleListener {
        void onLogActivitesCompleted(boolean activitesCompleted);

        void onRemoveFromFavorite(boolean removed);
    }
}
