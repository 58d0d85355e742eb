/*
 * Shows a student's achievements as a vertical RecyclerView built by ParentAdapter from three
 * server replies: real-time statistics, a paged report of titles and videos, and usage analytics
 * for a date range. On first creation the range runs from the student's creation date to today.
 * Success and failure replies each raise numResponse, and the reply that makes it equal numRequest
 * builds the list through setAdapter. Picking a new range, from the calendar dialog or the
 * adapter's setDate callback, clears the counter, lists and results and sends all three requests
 * again, while downward scrolling fetches further title pages. onSaveInstanceState saves the
 * range, page, results and popup flags and cancels pending calls; onCreateView then rebuilds from
 * them or requests again when no range was saved.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ParentAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.RealTimeStatisticsAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.GetRealTimeStatisticsResult;
import com.braneria.nahlawanahilarabicreader.model.RealTimeStatistics;
import com.braneria.nahlawanahilarabicreader.model.StudentTitlesReport;
import com.braneria.nahlawanahilarabicreader.model.StudentTitlesReportRequest;
import com.braneria.nahlawanahilarabicreader.model.StudentTitlesReportResult;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.model.UsageAnalyticsResult;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * setAdapter hands this fragment to ParentAdapter as its callback, so the adapter's panels reach
 * the date picker, the tab choice, recording playback and expansion handling through the overrides
 * below.
 */
public class MyAchivmentsFragment extends BaseFragment implements ParentAdapter.HandellActionInterface {

    RecyclerView parentRv;
    TextView welcomeMessageTextView;
    ImageView avatarImageView;
    LinearLayoutManager parentManger;
    ParentAdapter parentAdapter;

    /**
     * The three results are passed together into each new ParentAdapter and saved as Serializable,
     * so a restore with a saved range can rebuild the list without the network.
     */
    GetRealTimeStatisticsResult getRealTimeStatisticsResult;
    StudentTitlesReport studentTitlesReport;
    UsageAnalyticsResult usageAnalyticsResult;
    /**
     * The three Call fields are cancelled in onSaveInstanceState when they are not null.
     */
    Call<GetRealTimeStatisticsResult> statisticsResultCall;
    Call<StudentTitlesReportResult> studentTitlesReportResultCall;
    Call<UsageAnalyticsResult> usageAnalyticsResultCall;
    RealTimeStatisticsAdapter realTimeStatisticsAdapter;
    ProgressBar loadmore;
    CalenderDialogFragment calenderDialogFragment;
    boolean isDialogShow = false;
    /**
     * Panel position whose date range is being changed; -1 means none. It is passed to each new
     * ParentAdapter and saved across recreation.
     */
    int currentPositionSelected = -1;
    String date = "";
    boolean isChangeOrientation = false;
    /**
     * Gates paging in the scroll listener: set only when a titles page leaves the list short of
     * totalRows, and cleared when a request starts, the list is complete or the reply has no
     * titles.
     */
    boolean isLoadMore = false;
    /**
     * Both lists grow across pages, and the first page puts a placeholder at index 0; they are
     * replaced with empty lists whenever a new range starts.
     */
    ArrayList<Title> titles;
    ArrayList<Title> videos;


    /**
     * Current report range. An empty value in saved state makes onCreateView request everything
     * again instead of restoring the results.
     */
    String startDate = "", endDate = "";
    /**
     * Page number of the titles report, starting at 1; the scroll listener raises it before each
     * request and a new range resets it to 1.
     */
    int page = 1;
    int numOfFail = 0;
    /**
     * Video counterpart of isLoadMore, set from the video part of each report reply; the scroll
     * listener reads only isLoadMore.
     */
    boolean loadMore = false;
    /**
     * Counts replies to the current round of requests; numRequest is 3, one for each of
     * statistics, titles report and usage analytics. Later pages also raise it: after the first
     * three replies it is 3, and a page 2 reply makes it 4, so the equality checks fail and
     * updates go through notifyDataSetChanged instead of setAdapter.
     */
    int numResponse = 0;
    int numRequest = 3;
    ListenRecordFragment listenRecordFragment;
    /**
     * Saved so a recording popup that was open when the state was saved can be reopened after
     * recreation.
     */
    boolean isListenPopUpShow = false;
    /**
     * Title whose recording was last played; saved so its recording path is available when the
     * popup is reopened.
     */
    Title titleObj;
    /**
     * Which tab of the adapter is active; passed to each new ParentAdapter and saved across
     * recreation.
     */
    boolean isReadingClick = true;

    /**
     * Opens the recording player as a dialog and marks it open; only its close callback clears the
     * flag again.
     */
    public void listenToMyRecordingPopUp(String recordingPath) {
        isListenPopUpShow = true;
        listenRecordFragment = new ListenRecordFragment(context, recordingPath, new ListenRecordFragment.ListenInterface() {
            @Override
            public void onCloseClick() {
                isListenPopUpShow = false;
            }
        });
        // The child fragment manager attaches the dialog to this fragment rather than to the
        // activity.
        FragmentManager fm = getChildFragmentManager();
        // A non-cancelable dialog is not closed by back or an outside tap, so the close button is
        // the path that runs onCloseClick.
        listenRecordFragment.setCancelable(false);
        listenRecordFragment.show(fm, "listenDialog");

    }

    @Override
    public void onLogin(boolean isLogin) {

    }


    /**
     * Orders statistics by ascending orderID. Example: orderIDs 3 and 0 give 3 - 0 = 3, a positive
     * result, so the first item sorts after the second.
     */
    public class SortCompartor implements Comparator<RealTimeStatistics> {
        @Override
        public int compare(RealTimeStatistics item, RealTimeStatistics item2) {
            return item.getOrderID()
                    - item2.getOrderID();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The lists, the report and the analytics result start empty on every view creation,
        // before any restore or request fills them.
        View view = inflater.inflate(R.layout.my_achivment_fragment, container, false);
        titles = new ArrayList<>();
        videos = new ArrayList<>();
        studentTitlesReport = new StudentTitlesReport();
        parentRv = (RecyclerView) view.findViewById(R.id.prentRcyclerView);
        loadmore = (ProgressBar) view.findViewById(R.id.loadmore);
        usageAnalyticsResult = new UsageAnalyticsResult();
        welcomeMessageTextView = (TextView) view.findViewById(R.id.welcomeMessageTextView);
        welcomeMessageTextView.setText(context.getResources().getString(R.string.my_achivment_message));
        // The welcome text is set before the bounce animation starts on it.
        animateView();
        avatarImageView = (ImageView) view.findViewById(R.id.avatarImageView);
        // Restore path: the flags, page, range and selected title come back first, because the
        // popup and the rebuild below depend on them.
        if (savedInstanceState != null) {
            isListenPopUpShow = savedInstanceState.getBoolean("isListenPopUpShow", false);
            isReadingClick = savedInstanceState.getBoolean("isReadingClick", false);
            currentPositionSelected = savedInstanceState.getInt("currentPositionSelected", -1);
            currentPositionSelected = savedInstanceState.getInt("currentPositionSelected");
            date = savedInstanceState.getString("date", "");
            isDialogShow = savedInstanceState.getBoolean("isDialogShow");
            isChangeOrientation = true;
            page = savedInstanceState.getInt("page", 1);
            startDate = savedInstanceState.getString("startDate", "");
            endDate = savedInstanceState.getString("endDate", "");
            titleObj = (Title) savedInstanceState.getSerializable("titleObj");
            // Reopens the recording popup that onSaveInstanceState dismissed, using the titleObj
            // restored just above.
            if (isListenPopUpShow)
                listenToMyRecordingPopUp(titleObj.getRecordingPath());
            // No saved range means the earlier results cannot be used, so all three requests run
            // again for the creation date up to today.
            if (startDate.isEmpty() || endDate.isEmpty()) {
                GetRealTimeStatistics();
                getStudentTitlesReport(MyApp.getStudent().getCreationDate(), convertDate(), page, true);
                getUsageAnalytics(MyApp.getStudent().getCreationDate(), convertDate());
            } else {
                // With a saved range the three results come back from the Bundle, and the list is
                // built at once without any request.
                studentTitlesReport = (StudentTitlesReport) savedInstanceState.getSerializable("studentTitlesReport");
                usageAnalyticsResult = (UsageAnalyticsResult) savedInstanceState.getSerializable("usageAnalyticsResult");
                getRealTimeStatisticsResult = (GetRealTimeStatisticsResult) savedInstanceState.getSerializable("getRealTimeStatisticsResult");
                setAdapter();
            }
        } else {
            ((BaseActivity) context).setRequestedOrientation(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The orientation is locked to the current one just above, so a rotation cannot
            // recreate the fragment while the first three requests run; setAdapter unlocks it with
            // SCREEN_ORIENTATION_UNSPECIFIED.
            GetRealTimeStatistics();
            // The first range runs from the student's creation date to today's date from
            // convertDate.
            startDate = MyApp.getStudent().getCreationDate();
            endDate = convertDate();
            getStudentTitlesReport(MyApp.getStudent().getCreationDate(), convertDate(), page, true);
            getUsageAnalytics(MyApp.getStudent().getCreationDate(), convertDate());


        }

        // The avatar picture depends on the student's avatar ID, with the nahil picture for any
        // value other than Constants.NAHLA.
        if (student.getAvatarID() == Constants.NAHLA) {
            avatarImageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.nahla_browse));
        } else {
            avatarImageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.nahil_dashboard));
        }
        // When the stored language is Arabic, or no language is stored, the avatar is mirrored
        // horizontally to suit the right-to-left layout.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar"))
            avatarImageView.setScaleX(-1);


        return view;
    }

    /**
     * Builds today's date as month-day-year with a two-digit month and day and a four-digit year.
     * It formats the current time with the default date-time format, converts its digits to
     * English with Util, parses the text back and reformats it. On a ParseException it returns an
     * empty string.
     */
    public String convertDate() {
        String formattedDate = "";
        try {
            // Locale.setDefault changes the default locale for the whole process, so every later
            // default-locale format uses English as well.
            Locale.setDefault(Locale.ENGLISH);
            String currentDateandTime = DateFormat.getDateTimeInstance().format(new Date());
            currentDateandTime = Util.convertToEnglishNumber(currentDateandTime);
            DateFormat oldFormat = DateFormat.getDateTimeInstance();
            SimpleDateFormat newFormat = new SimpleDateFormat("MM-dd-yyyy");
            // Both formats use the default locale set above, and the text is parsed back with the
            // format that produced it.
            formattedDate = newFormat.format(oldFormat.parse(currentDateandTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Opens the date range dialog. Applying a range resets the same state as setDate, but keeps
     * currentPositionSelected and leaves the footer spinner untouched.
     */
    public void showCustomDialogFragment() {
        calenderDialogFragment = new CalenderDialogFragment(new CalenderDialogFragment.ApplyInterface() {
            @Override
            public void onApplyClick(String startDate, String endDate) {
                // The counter and lists are reset before the three new requests, so numResponse
                // counts only the new replies and page 1 puts the placeholder back at index 0.
                page = 1;
                numResponse = 0;
                titles = new ArrayList<>();
                videos = new ArrayList<>();
                MyAchivmentsFragment.this.startDate = startDate;
                isLoadMore = false;
                loadMore= false;
                MyAchivmentsFragment.this.endDate = endDate;
                usageAnalyticsResult = new UsageAnalyticsResult();
                getRealTimeStatisticsResult = new GetRealTimeStatisticsResult();
                studentTitlesReport = new StudentTitlesReport();
                GetRealTimeStatistics();
                getStudentTitlesReport(MyAchivmentsFragment.this.startDate, MyAchivmentsFragment.this.endDate, page, true);
                getUsageAnalytics(MyAchivmentsFragment.this.startDate, MyAchivmentsFragment.this.endDate);
            }
        });
        // Unlike the recording popup, this dialog is shown with the fragment's own manager, not
        // the child manager.
        FragmentManager fm = getFragmentManager();
        isDialogShow = true;
        calenderDialogFragment.show(fm, "custom");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The results are saved along with the range, so onCreateView can rebuild from them
        // without a request when the range is not empty.
        outState.putBoolean("isDialogShow", isDialogShow);
        outState.putString("startDate", startDate);
        outState.putString("endDate", endDate);
        outState.putInt("page", page);
        outState.putBoolean("isListenPopUpShow", isListenPopUpShow);
        outState.putInt("currentPositionSelected", currentPositionSelected);
        outState.putSerializable("usageAnalyticsResult", usageAnalyticsResult);
        outState.putSerializable("getRealTimeStatisticsResult", getRealTimeStatisticsResult);
        outState.putSerializable("studentTitlesReport", studentTitlesReport);
        outState.putSerializable("titleObj", titleObj);
        outState.putBoolean("isReadingClick", isReadingClick);
        // The popup is dismissed but isListenPopUpShow stays true, and it was saved just above, so
        // onCreateView reopens the popup.
        if (isListenPopUpShow)
            listenRecordFragment.dismiss();
        // Pending calls are cancelled so their replies do not reach a fragment whose state has
        // already been saved.
        if (statisticsResultCall != null)
            statisticsResultCall.cancel();
        if (studentTitlesReportResultCall != null)
            studentTitlesReportResultCall.cancel();
        if (usageAnalyticsResultCall != null)
            usageAnalyticsResultCall.cancel();
        Util.DismissProggresDialog();
        super.onSaveInstanceState(outState);
    }

    /**
     * Requests the statistics with an empty Object body. Of the three requests, only this one
     * shows the loading dialog, which the last reply or setAdapter dismisses.
     */
    public void GetRealTimeStatistics() {
        Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
        serverManger.getRealTimeStatistics(Apis.GET_REAL_TIME_STATSICS, new Object(), new ServerResponse() {
            @Override
            public void onNoInternetConnection(String message) {

            }

            @Override
            public void onSucess(JSONObject response) {
                // Every reply is counted; only status ID 0 marks success and is stored.
                numResponse++;
                if (parserManger.getRealTimeStatisticsResult(response).getStatus().getID() == Constants.SUCCESS) {
                    getRealTimeStatisticsResult = parserManger.getRealTimeStatisticsResult(response);
                }
                // The reply that completes the round builds the list.
                if (numResponse == numRequest) {
                    Util.DismissProggresDialog();
                    setAdapter();
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                // A failure dismisses the loading dialog at once, even when other replies are
                // still pending.
                Util.DismissProggresDialog();
                numResponse++;
                if (numResponse == numRequest) {
                    Util.DismissProggresDialog();
                    setAdapter();
                }
            }

            @Override
            public void onConcurentUser() {
                // Concurrent-user and auth replies are counted here too, and then handled by the
                // activity or by authenticateAccount.
                numResponse++;
                ((BaseActivity) context).concurrentUser();

            }

            @Override
            public void onAuth() {
                numResponse++;
                authenticateAccount();

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });

    }

    /**
     * Static, so it is shared by every instance of this fragment. It holds the totalRows of the
     * latest titles report reply that had data.
     */
    static int totalRows = 1;

    /**
     * Rebuilds the layout manager, the adapter and the scroll listener from the current results on
     * every call, after it unlocks the orientation and dismisses the loading dialog.
     */
    public void setAdapter() {
        Util.DismissProggresDialog();
        ((BaseActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        ArrayList<Title> list = new ArrayList<>();
        ArrayList<Title> listVideos = new ArrayList<>();
        if (getRealTimeStatisticsResult != null && getRealTimeStatisticsResult.getData() != null) {
            // Display order of the statistic cards, keyed by statistic id
            for (int i = 0; i < getRealTimeStatisticsResult.getData().getRealTimeStatistic().size(); i++) {
                // Example: statistics with IDs 1, 2, 4 and 5 get order 1, 0, 3 and 2, so after
                // sorting they are shown as 2, 1, 5, 4. Any other ID keeps the orderID it was
                // parsed with.
                if (getRealTimeStatisticsResult.getData().getRealTimeStatistic().get(i).getID() == 2) {
                    getRealTimeStatisticsResult.getData().getRealTimeStatistic().get(i).setOrderID(0);
                } else if (getRealTimeStatisticsResult.getData().getRealTimeStatistic().get(i).getID() == 1) {
                    getRealTimeStatisticsResult.getData().getRealTimeStatistic().get(i).setOrderID(1);
                } else if (getRealTimeStatisticsResult.getData().getRealTimeStatistic().get(i).getID() == 4) {
                    getRealTimeStatisticsResult.getData().getRealTimeStatistic().get(i).setOrderID(3);
                } else if (getRealTimeStatisticsResult.getData().getRealTimeStatistic().get(i).getID() == 5) {
                    getRealTimeStatisticsResult.getData().getRealTimeStatistic().get(i).setOrderID(2);
                }
            }

            if(getRealTimeStatisticsResult.getData().getRealTimeStatistic().size() > 0)
            Collections.sort(getRealTimeStatisticsResult.getData().getRealTimeStatistic(), new SortCompartor());
        }
        parentManger = new LinearLayoutManager(getActivity());
        parentManger.setOrientation(LinearLayoutManager.VERTICAL);
        // setHasFixedSize tells RecyclerView that adapter changes do not change the RecyclerView's
        // own size, so it can skip a full layout pass.
        parentRv.setHasFixedSize(true);
        parentRv.setLayoutManager(parentManger);
        // The adapter gets the statistics, report, analytics, range, selected panel and active
        // tab, and this fragment as its callback.
        parentAdapter = new ParentAdapter(context, getRealTimeStatisticsResult, studentTitlesReport, usageAnalyticsResult, startDate, endDate, currentPositionSelected, isReadingClick, MyAchivmentsFragment.this);
        parentRv.setAdapter(parentAdapter);
        // Old listeners are removed first; otherwise each rebuild would add another listener, and
        // one scroll would send several page requests.
        parentRv.clearOnScrollListeners();
        parentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Index of the last fully visible item, compared with the adapter's last index to
                // detect that the end of the list has been reached.
                int completelyVisibleItemPosition = parentManger.findLastCompletelyVisibleItemPosition();
                int numberOfVisibleItemTotal = parentAdapter.getItemCount() - 1;
                // The next page is requested only when scrolling down with the last item fully
                // visible and isLoadMore set. isLoadMore is cleared until the page's reply sets it
                // again, and page is incremented before the request; no progress dialog is shown.
                if (dy > 0) {
                    if (completelyVisibleItemPosition >= numberOfVisibleItemTotal) {

                        if (isLoadMore) {
                            isLoadMore = false;
                            loadmore.setVisibility(View.VISIBLE);
                            page++;
                            getStudentTitlesReport(startDate, endDate, page, false);
                        }
                    }
                }

            }
        });

    }

    /**
     * Requests usage analytics for the range. It reuses the titles report request type with only
     * the from and to dates set, so no paging applies.
     */
    public void getUsageAnalytics(String fromDate, String toDate) {
        StudentTitlesReportRequest usageAnalyticsRequest = new StudentTitlesReportRequest();
        usageAnalyticsRequest.setFromDate(fromDate);
        usageAnalyticsRequest.setToDate(toDate);

        serverManger.getUsageAnalytics(Apis.GET_USAGE_ANALYTICES, usageAnalyticsRequest, new ServerResponse() {
            @Override
            public void onNoInternetConnection(String message) {

            }

            @Override
            public void onSucess(JSONObject response) {
                numResponse++;
                // The parsed result is stored without a status check, unlike the statistics reply.
                usageAnalyticsResult = parserManger.usageAnalyticsResult(response);
                if (numRequest == numResponse) {
                    setAdapter();
                }


            }

            @Override
            public void onFailed(JSONObject response) {
                // A failed reply still completes the round, so the list is built even without
                // analytics.
                numResponse++;
                if (numResponse == numRequest) {
                    Util.DismissProggresDialog();
                    setAdapter();
                }

            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }


            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * Plays bounce_center on the welcome message after a 200 ms start offset, with
     * MyBounceInterpolator shaping the motion.
     */
    void animateView() {
        final MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);

        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);
    }

    /**
     * Requests one page of up to 50 titles and videos for the range. On page 1, each list gets a
     * placeholder Title with titleID -1 at index 0. For titles that placeholder is left out of the
     * size compared with totalRows. Example: 3 titles with totalRows 3 gives 4 items, counted as 3,
     * so the list counts as complete.
     */
    public void getStudentTitlesReport(String fromDate, String toDate, int pageNo, boolean showProgress) {
        StudentTitlesReportRequest studentTitlesReportRequest = new StudentTitlesReportRequest();
        studentTitlesReportRequest.setToDate(toDate);
        studentTitlesReportRequest.setFromDate(fromDate);
        studentTitlesReportRequest.setPageNo(pageNo);
        // The page size sent is Constants.PAGE_SIZE, and the scroll listener supplies the page
        // number.
        studentTitlesReportRequest.setPageSize(Constants.PAGE_SIZE);
        serverManger.getStudentTitlesReport(Apis.GET_STUDENT_TITLE_REPORT, studentTitlesReportRequest, new ServerResponse() {
            @Override
            public void onNoInternetConnection(String message) {

            }

            @Override
            public void onSucess(JSONObject response) {
                // The reply is counted first, so the completion checks below already include it.
                numResponse++;
                StudentTitlesReportResult studentTitlesReportResult = parserManger.studentTitlesReportResult(response);
                // totalRows is updated only when the reply has data; a reply without data leaves
                // the last value in place.
                if (studentTitlesReportResult.getData() != null)
                    totalRows = studentTitlesReportResult.getData().getTotalRows();
                if (studentTitlesReportResult.getData() != null) {
                    if (studentTitlesReportResult.getData().getTitle() != null && studentTitlesReportResult.getData().getTitle().size() > 0) {
                        if (studentTitlesReportResult.getData().getTitle() != null) {
                            // The first batch for an empty list gets the placeholder only on page
                            // 1, and it copies the report's totalRows into studentTitlesReport.
                            if (titles.size() == 0) {
                                // The first page starts with a header placeholder item
                                if (page == 1) {
                                    Title title = new Title();
                                    title.setTitleID(-1);
                                    titles.add(title);

                                }
                                titles.addAll(studentTitlesReportResult.getData().getTitle());
                                studentTitlesReport.setTitle(titles);
                                studentTitlesReport.setTotalRows(studentTitlesReportResult.getData().getTotalRows());
                                // When this is the last reply of the initial three, the list is
                                // built now; otherwise a later reply builds it.
                                if (numResponse == numRequest) {
                                    Util.DismissProggresDialog();
                                    setAdapter();
                                }
                            } else {
                                // Later pages are appended to the same list, and the report is
                                // pointed at it again.
                                if (studentTitlesReportResult.getData().getTitle().size() > 0) {
                                    titles.addAll(studentTitlesReportResult.getData().getTitle());
                                    studentTitlesReport.setTitle(titles);
                                }
                            }
                            // Once the list holds totalRows entries, placeholder not counted, the
                            // footer spinner is hidden and paging stops.
                            if (titles.size() - 1 >= studentTitlesReportResult.getData().getTotalRows()) {
                                loadmore.setVisibility(View.GONE);
                                isLoadMore = false;
                                if (parentAdapter != null) {
                                    parentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Still short, so paging is allowed again. Example: the
                                // placeholder plus 50 titles gives 51 items, counted as 50, which
                                // is below a totalRows of 120, so the next downward scroll to the
                                // end requests page 2.
                                if (studentTitlesReportResult.getData().getTitle() != null && titles.size() - 1 < studentTitlesReportResult.getData().getTotalRows()) {
                                    isLoadMore = true;
                                    if (parentAdapter == null && titles.size() == 0) {
                                        setAdapter();
                                    } else {
                                        if (parentAdapter != null) {
                                            parentAdapter.notifyDataSetChanged();
                                        }
                                        loadmore.setVisibility(View.GONE);

                                    }
                                    if (numResponse == numRequest) {
                                        Util.DismissProggresDialog();
                                        parentAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }

                    } else {

                        // A reply with no titles stops paging and hides the footer spinner.
                        isLoadMore = false;

                        loadmore.setVisibility(View.GONE);


                    }
                    // Videos follow the same flow as titles. They are compared with the same
                    // totalRows, and here the placeholder is counted: 3 videos with totalRows 3
                    // give 4 items, and 4 >= 3 counts as complete.
                    if (studentTitlesReportResult.getData().getVideos() != null && studentTitlesReportResult.getData().getVideos().size() > 0) {
                        if (studentTitlesReportResult.getData().getVideos() != null) {
                            if (videos.size() == 0) {
                                if (page == 1) {
                                    Title title = new Title();
                                    title.setTitleID(-1);
                                    videos.add(title);

                                }
                                videos.addAll(studentTitlesReportResult.getData().getVideos());
                                studentTitlesReport.setVideos(videos);
                                studentTitlesReport.setTotalRows(studentTitlesReportResult.getData().getTotalRows());
                                if (numResponse == numRequest) {
                                    Util.DismissProggresDialog();
                                    setAdapter();
                                }
                            } else {
                                if (studentTitlesReportResult.getData().getVideos().size() > 0) {
                                    videos.addAll(studentTitlesReportResult.getData().getVideos());
                                    studentTitlesReport.setVideos(videos);
                                }
                            }
                            if (videos.size() >= studentTitlesReportResult.getData().getTotalRows()) {
                                loadmore.setVisibility(View.GONE);
                                if (parentAdapter != null) {
                                    parentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (studentTitlesReportResult.getData().getVideos() != null && videos.size() < studentTitlesReportResult.getData().getTotalRows()) {
                                    // Sets loadMore, which the scroll listener does not read, so
                                    // video pages are fetched only when a title page is requested.
                                    loadMore = true;
                                    if (parentAdapter == null && videos.size() == 0) {
                                        setAdapter();
                                    } else {
                                        if (parentAdapter != null) {
                                            parentAdapter.notifyDataSetChanged();
                                        }
                                        loadmore.setVisibility(View.GONE);
                                    }
                                    if (numResponse == numRequest) {
                                        Util.DismissProggresDialog();
                                        parentAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }

                    } else {
                        loadMore = false;
                        loadmore.setVisibility(View.GONE);
                        // an empty report that arrives last builds the list, as the other two replies do
                        if (numResponse == numRequest && titles.size() == 0)
                            setAdapter();
                    }
                } else {
                    // A reply with no data stops paging. It builds the list when it completes the
                    // round, and otherwise refreshes the adapter when one exists.
                    isLoadMore = false;
                    loadmore.setVisibility(View.GONE);
                    if (numResponse == numRequest)
                        setAdapter();
                    if (parentAdapter != null) {
                        parentAdapter.notifyDataSetChanged();
                    }


                }
            }

            @Override
            public void onFailed(JSONObject response) {
                // A failed report reply still counts, so the other two replies can build the list
                // without it.
                numResponse++;
                if (numResponse == numRequest) {
                    Util.DismissProggresDialog();
                    setAdapter();
                }

            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });

    }

    /**
     * Remembers which panel asked for a date range before the range dialog opens.
     */
    @Override
    public void showDatePicker(int position) {
        currentPositionSelected = position;
        showCustomDialogFragment();
    }

    @Override
    public void setDate(String startDate, String endDate, int currentPositionSelected) {
        // Same reset as the dialog's apply: page 1, the counter at 0, new lists and results, and
        // paging off. It also hides the footer spinner and takes the panel position from the
        // adapter.
        page = 1;
        numResponse = 0;
        titles = new ArrayList<>();
        videos = new ArrayList<>();
        this.startDate = startDate;
        this.endDate = endDate;
        usageAnalyticsResult = new UsageAnalyticsResult();
        getRealTimeStatisticsResult = new GetRealTimeStatisticsResult();
        studentTitlesReport = new StudentTitlesReport();
        loadmore.setVisibility(View.GONE);
        this.currentPositionSelected = currentPositionSelected;
        loadMore = false;
        isLoadMore = false;
        GetRealTimeStatistics();
        getStudentTitlesReport(startDate, endDate, page, true);
        getUsageAnalytics(startDate, endDate);
    }

    @Override
    public void tabSelected(boolean isReadingClick) {
        // Only stored here; it takes effect in the next ParentAdapter built by setAdapter and is
        // saved across recreation.
        this.isReadingClick = isReadingClick;
    }

    @Override
    public void playRecording(Title title) {
        // The title is kept so its recording popup can be reopened after the fragment is
        // recreated.
        titleObj = title;
        listenToMyRecordingPopUp(title.getRecordingPath());
    }

    @Override
    public void isExpanded(int panelPosition, boolean isExpanded) {

        // When the last panel changes, the layout stacks from the end so that panel stays in view;
        // nothing shown here sets setStackFromEnd back to false.
        if(panelPosition == parentAdapter.getItemCount() - 1)
        {
            parentManger.setStackFromEnd(true);
        }
        parentAdapter.notifyDataSetChanged();
    }



}
