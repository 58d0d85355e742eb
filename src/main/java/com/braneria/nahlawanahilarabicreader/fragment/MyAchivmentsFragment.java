/*
 * Shows a student's achievements for a date range. Three server requests fill this screen: live
 * statistics, a paged report of titles and videos, and usage analytics. Each reply adds one to the
 * shared numResponse counter, and when it reaches numRequest (3) setAdapter builds a ParentAdapter
 * from whatever results arrived. The range starts as the student's creation date to today;
 * ParentAdapter calls back through HandellActionInterface to change it, switch tabs, play a
 * recording or expand a row. Each new range resets the counter, page and lists before the three
 * requests are sent again. State is written to the Bundle and, on recreation, the results are
 * rebuilt from it or fetched again.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.content.pm.ActivityInfo;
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

public class MyAchivmentsFragment extends BaseFragment implements ParentAdapter.HandellActionInterface {
    /**
     * Static, so one value is shared by every instance of this fragment; each titles reply that
     * carries data overwrites it with that reply's total row count.
     */
    static int totalRows = 1;
    RecyclerView parentRv;
    /**
     * Results of the three requests, handed as a group to ParentAdapter in setAdapter and
     * serialized in onSaveInstanceState.
     */
    GetRealTimeStatisticsResult getRealTimeStatisticsResult;
    StudentTitlesReport studentTitlesReport;
    UsageAnalyticsResult usageAnalyticsResult;
    ParentAdapter parentAdapter;
    LinearLayoutManager parentManger;
    RealTimeStatisticsAdapter realTimeStatisticsAdapter;
    CalenderDialogFragment calenderDialogFragment;
    boolean isDialogShow = false;
    /**
     * Row the adapter opened the date picker from, or -1 when none has been chosen; passed into
     * each new ParentAdapter.
     */
    int currentPositionSelected = -1;
    String date = "";
    boolean isChangeOrientation = false;
    ImageView avatarImageView;
    /**
     * Gates paging: the scroll listener asks for the next page only while this is true, and clears
     * it before asking so one scroll cannot send two requests.
     */
    boolean isLoadMore = false;
    /**
     * Bounds of the current range; endDate defaults to today as produced by convertDate, and a
     * non-empty pair in the saved Bundle makes onCreateView rebuild from saved results instead of
     * refetching.
     */
    String startDate = "";
    String endDate = "";
    /**
     * One-based page of the titles report; page 1 is the only page whose reply inserts the
     * placeholder title with ID -1.
     */
    int page = 1;
    int numOfFail = 0;
    ProgressBar loadmore;
    boolean loadMore = false;
    /**
     * Counts replies in the current batch against numRequest; paged titles replies also add to it,
     * so after page 2 arrives it reads 4 and the equality checks against 3 no longer fire for that
     * batch.
     */
    int numResponse = 0;
    int numRequest = 3;
    boolean isListenPopUpShow = false;
    TextView welcomeMessageTextView;
    ListenRecordFragment listenRecordFragment;
    /**
     * Which tab of the adapter was last selected, kept across recreation and given to every new
     * ParentAdapter.
     */
    boolean isReadingClick = true;
    Title titleObj;

    Call<GetRealTimeStatisticsResult> statisticsResultCall;
    Call<StudentTitlesReportResult> studentTitlesReportResultCall;
    Call<UsageAnalyticsResult> usageAnalyticsResultCall;
    /**
     * Titles and videos gathered page by page; on page 1 each list starts with a placeholder Title
     * whose ID is -1, followed by the server items.
     */
    ArrayList<Title> titles,videos;

    /**
     * Opens the recording player as a non-cancelable dialog on the child fragment manager;
     * isListenPopUpShow stays true until its close callback fires, so a save in between reopens it
     * on recreation with titleObj's path.
     */
    public void listenToMyRecordingPopUp(String recordingPath) {
        isListenPopUpShow = true;
        listenRecordFragment = new ListenRecordFragment(context, recordingPath, new ListenRecordFragment.ListenInterface() {
            @Override
            public void onCloseClick() {
                isListenPopUpShow = false;
            }
        });
        FragmentManager fm = getChildFragmentManager();
        listenRecordFragment.setCancelable(false);
        listenRecordFragment.show(fm, "listenDialog");

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fresh lists and empty report objects are made before any request, so the reply callbacks
        // always have somewhere to append.
        View view = inflater.inflate(R.layout.my_achivment_fragment, container, false);
        titles = new ArrayList<>();
        videos = new ArrayList<>();
        studentTitlesReport = new StudentTitlesReport();
         parentRv = (RecyclerView) view.findViewById(R.id.prentRcyclerView);
         loadmore = (ProgressBar) view.findViewById(R.id.loadmore);
         usageAnalyticsResult = new UsageAnalyticsResult();

         welcomeMessageTextView = (TextView) view.findViewById(R.id.welcomeMessageTextView);
         welcomeMessageTextView.setText(context.getResources().getString(R.string.my_achivment_message));
         // The welcome text must be set before animateView runs, since the animation is started on
         // this same view.
         animateView();
         avatarImageView = (ImageView) view.findViewById(R.id.avatarImageView);
        // After recreation, only the range, page, flags and saved results come back from the
        // Bundle; titles and videos start empty again.
        if (savedInstanceState != null) {
            isListenPopUpShow = savedInstanceState.getBoolean("isListenPopUpShow", false);
            isReadingClick = savedInstanceState.getBoolean("isReadingClick",false);
            currentPositionSelected = savedInstanceState.getInt("currentPositionSelected",-1);
            currentPositionSelected = savedInstanceState.getInt("currentPositionSelected");
            date = savedInstanceState.getString("date","");
            isDialogShow = savedInstanceState.getBoolean("isDialogShow");
            isChangeOrientation = true;
            page = savedInstanceState.getInt("page",1);
            startDate = savedInstanceState.getString("startDate","");
            endDate = savedInstanceState.getString("endDate","");

            titleObj = (Title) savedInstanceState.getSerializable("titleObj");
            // titleObj was saved alongside the flag and is set by playRecording before the popup
            // opens, so the path is available when the popup is reopened here.
            if(isListenPopUpShow){
                listenToMyRecordingPopUp(titleObj.getRecordingPath());
            }

            // Empty bounds mean the state was saved before a range was recorded, so all three
            // requests are sent again with the default range; otherwise the serialized results are
            // reused and the list is rebuilt without network.
            if(startDate.isEmpty() || endDate.isEmpty()){
                GetRealTimeStatistics();
                getStudentTitlesReport(MyApp.getStudent().getCreationDate(),convertDate(),page,true);
                getUsageAnalytics(MyApp.getStudent().getCreationDate(), convertDate());
            }else {
                studentTitlesReport = (StudentTitlesReport) savedInstanceState.getSerializable("studentTitlesReport");
                usageAnalyticsResult = (UsageAnalyticsResult) savedInstanceState.getSerializable("usageAnalyticsResult");
                getRealTimeStatisticsResult = (GetRealTimeStatisticsResult) savedInstanceState.getSerializable("getRealTimeStatisticsResult");
                setAdapter();
            }
        } else {
            ((BaseActivity)context).setRequestedOrientation(context.getResources().getConfiguration().orientation);
            GetRealTimeStatistics();
            // The default range is stored in the fields before the requests go out, so a save
            // during loading already carries non-empty bounds.
            startDate = MyApp.getStudent().getCreationDate();
            endDate = convertDate();
            getStudentTitlesReport(MyApp.getStudent().getCreationDate(), convertDate(), page, true);
            getUsageAnalytics(MyApp.getStudent().getCreationDate(), convertDate());
        }


        // The avatar image is chosen by avatar ID, and it is mirrored horizontally when the stored
        // language is "ar", which is also the fallback passed for a missing setting.
        if (student.getAvatarID() == Constants.NAHLA) {
            avatarImageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.nahla_browse));
        } else
            avatarImageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.nahil_dashboard));
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar")) {
            avatarImageView.setScaleX(-1);
        }

        return view;
    }

    /**
     * Builds today's date as two-digit month, two-digit day and four-digit year joined by dashes.
     * It formats now with the default date-time style, turns digits into English ones, then parses
     * with "MMM dd, yyyy hh:mm:ss a" and reformats. If the parse fails, it formats now directly
     * with an English locale. It sets the process-wide default locale to English as a side effect.
     */
    public String convertDate() {
        String date = "";
        try {
            Locale.setDefault(Locale.ENGLISH);
            date = DateFormat.getDateTimeInstance().format(new Date());
            date = Util.convertToEnglishNumber(date);
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
            date = new SimpleDateFormat("MM-dd-yyyy").format(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            date = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(new Date());
        }
        return date;

    }
    /**
     * The dialog is shown on the parent fragment manager, unlike the recording popup, and its
     * apply callback starts a fresh batch for the chosen range.
     */
    public void showCustomDialogFragment() {
        calenderDialogFragment = new CalenderDialogFragment(new CalenderDialogFragment.ApplyInterface() {
            @Override
            public void onApplyClick(String startDate, String endDate) {
                // Resetting page to 1 and numResponse to 0 first lets the new batch add its
                // placeholder rows and reach the count of 3 that triggers setAdapter.
                page = 1;
                numResponse = 0;
                titles = new ArrayList<>();
                videos = new ArrayList<>();
                MyAchivmentsFragment.this.startDate = startDate;
                isLoadMore = false;
                loadMore = false;
                MyAchivmentsFragment.this.endDate = endDate;
                // Blank result objects replace the old ones, so a request that fails leaves an
                // empty section rather than data from the previous range.
                usageAnalyticsResult = new UsageAnalyticsResult();
                getRealTimeStatisticsResult = new GetRealTimeStatisticsResult();
                studentTitlesReport = new StudentTitlesReport();
                GetRealTimeStatistics();
                getStudentTitlesReport(MyAchivmentsFragment.this.startDate, MyAchivmentsFragment.this.endDate, page, true);
                getUsageAnalytics(MyAchivmentsFragment.this.startDate, MyAchivmentsFragment.this.endDate);
            }
        });
        FragmentManager fm = getFragmentManager();
        isDialogShow = true;
        calenderDialogFragment.show(fm, "custom");
    }

    /**
     * Dialogs and in-flight calls are closed here because their callbacks would touch views of an
     * instance that is being torn down; the popup is reopened from isListenPopUpShow in
     * onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isDialogShow", isDialogShow);
        outState.putString("startDate", startDate);
        outState.putString("endDate", endDate);
        outState.putInt("page", page);
        outState.putBoolean("isListenPopUpShow",isListenPopUpShow);
        outState.putInt("currentPositionSelected",currentPositionSelected);
        outState.putSerializable("usageAnalyticsResult", usageAnalyticsResult);
        outState.putSerializable("getRealTimeStatisticsResult", getRealTimeStatisticsResult);
        outState.putSerializable("studentTitlesReport", studentTitlesReport);
        outState.putSerializable("titleObj",titleObj);
        outState.putBoolean("isReadingClick",isReadingClick);
        // listenRecordFragment is set whenever the flag is true, because listenToMyRecordingPopUp
        // assigns both together.
        if(isListenPopUpShow){
            listenRecordFragment.dismiss();
        }
        // Only stored, non-null calls can be cancelled; a reply that still arrives would add to
        // numResponse of the old instance.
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
     * Requests live statistics with an empty Object body and shows the shared progress dialog,
     * which is dismissed when the batch completes or a failure arrives.
     */
    public void GetRealTimeStatistics() {
        Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
        serverManger.getRealTimeStatistics(Apis.GET_REAL_TIME_STATSICS, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                GetRealTimeStatisticsResult getRealTimeStatisticsResult = parserManger.getRealTimeStatisticsResult(jsonObject);
                numResponse++;
                if (getRealTimeStatisticsResult.getStatus().getID() == 0) {
                    MyAchivmentsFragment.this.getRealTimeStatisticsResult = parserManger.getRealTimeStatisticsResult(jsonObject);
                }
                // Every success counts toward numResponse; only a status ID of 0 stores the result.
                if (numResponse == numRequest) {
                    Util.DismissProggresDialog();
                    setAdapter();
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Util.DismissProggresDialog();
                numResponse++;
                if (numResponse == numRequest) {
                    Util.DismissProggresDialog();
                    setAdapter();
                }

            }

            // Auth and concurrent-user replies still add to numResponse but never build the
            // adapter; they hand control to re-authentication or to the activity.
            @Override
            public void onAuth() {
                numResponse++;
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {
                numResponse++;
                ((BaseActivity)context).concurrentUser();
            }

            @Override
            public void onNoInternetConnection(String msg) {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }

    /**
     * Gives each statistic an order ID from its ID, where 2 becomes 0, 1 stays 1, 5 becomes 2 and
     * 4 becomes 3, then sorts ascending. For example IDs 1, 4, 2, 5 get order IDs 1, 3, 0, 2 and
     * end in the order 2, 1, 5, 4. Other IDs keep whatever order ID they had. A new layout manager
     * and adapter are built on every call, and the orientation is set back to unspecified.
     */
    public void setAdapter() {
        Util.DismissProggresDialog();
        ((BaseActivity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        ArrayList<RealTimeStatistics> todayList = new ArrayList<>();
        ArrayList<RealTimeStatistics> currentDayList = new ArrayList<>();
        // A failed statistics request leaves this null or empty, so the sort is skipped and the
        // adapter receives it as it is.
        if(getRealTimeStatisticsResult != null &&  getRealTimeStatisticsResult.getData() != null){
        for (int i = 0; i < getRealTimeStatisticsResult.getData().getRealTimeStatistic().size(); i++) {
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
        if (getRealTimeStatisticsResult.getData().getRealTimeStatistic().size() > 0) {
            Collections.sort(getRealTimeStatisticsResult.getData().getRealTimeStatistic(), new SortCompartor());
        }
        }
        // parentManger is replaced here, so the scroll listener and isExpanded always use the
        // manager of the current adapter.
        parentManger = new LinearLayoutManager(getActivity());
        parentManger.setOrientation(LinearLayoutManager.VERTICAL);
        parentRv.setHasFixedSize(true);
        parentRv.setLayoutManager(parentManger);
        parentAdapter = new ParentAdapter(context, getRealTimeStatisticsResult, studentTitlesReport, usageAnalyticsResult, startDate, endDate, currentPositionSelected, isReadingClick, this);
        parentRv.setAdapter(parentAdapter);
        // Removing earlier listeners keeps repeated setAdapter calls from stacking scroll
        // listeners that would each request another page.
        parentRv.clearOnScrollListeners();
        // Another page is requested only while scrolling down, when the last fully visible item is
        // the last adapter item and isLoadMore is true; isLoadMore is cleared until the page's
        // reply sets it again. The spinner is shown and the page is fetched without the progress
        // dialog.
        parentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastpost= parentManger .findLastCompletelyVisibleItemPosition();
                int count = parentAdapter.getItemCount() -1;
                if(dy > 0) {
                    if (lastpost >= count) {
                        if(isLoadMore) {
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
     * Sends only the range dates, reusing the titles request type without page fields; a failure
     * leaves the blank UsageAnalyticsResult made at reset.
     */
    public void getUsageAnalytics(String startDate, String endDate) {
        StudentTitlesReportRequest studentTitlesReportRequest= new StudentTitlesReportRequest();
        studentTitlesReportRequest.setFromDate(startDate);
        studentTitlesReportRequest.setToDate(endDate);
        serverManger.getUsageAnalytics(Apis.GET_USAGE_ANALYTICES, studentTitlesReportRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                // The usage response counts toward numResponse whatever its status, and the
                // adapter is built here when it is the last response to arrive.
                numResponse++;
                usageAnalyticsResult = parserManger.usageAnalyticsResult(jsonObject);
                if (numRequest == numResponse)
                    setAdapter();
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                numResponse++;
                if (numResponse == numRequest) {
                    Util.DismissProggresDialog();
                    setAdapter();
                }

            }

            // Concurrent-user and auth replies here do not add to numResponse, so they never
            // complete the batch.
            @Override
            public void onConcurentUser() {
                ((BaseActivity)context).concurrentUser();
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onNoInternetConnection(String msg) {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }
    /**
     * Plays the bounce animation on the welcome text with a 200 ms delay, shaped by
     * MyBounceInterpolator with cycle value 0.2 and amplitude 50.
     */
    void animateView() {
        final double myAnimCycleValue = 0.2, myAnimAmplitude = 50;
        MyBounceInterpolator interpolator = new MyBounceInterpolator(myAnimCycleValue, myAnimAmplitude);
        Animation bounce = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        bounce.setInterpolator(interpolator);
        bounce.setStartOffset(200);
        welcomeMessageTextView.startAnimation(bounce);
    }

    /**
     * Requests one page of 50 rows; isShowDialog is passed by callers but the body does not read
     * it.
     */
    public void getStudentTitlesReport(String startDate, String endDate, int pageNo, boolean isShowDialog) {
        StudentTitlesReportRequest studentTitlesReportRequest = new StudentTitlesReportRequest();
        studentTitlesReportRequest.setToDate(endDate);
        studentTitlesReportRequest.setFromDate(startDate);
        studentTitlesReportRequest.setPageNo(pageNo);
        studentTitlesReportRequest.setPageSize(50);
        serverManger.getStudentTitlesReport(Apis.GET_STUDENT_TITLE_REPORT, studentTitlesReportRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                // Titles and videos are handled one after the other with the same steps, comparing
                // each list's size to the reply's total row count.
                numResponse++;
                StudentTitlesReportResult studentTitlesReportResult = parserManger.studentTitlesReportResult(jsonObject);
                if(studentTitlesReportResult.getData() != null) {
                    totalRows = studentTitlesReportResult.getData().getTotalRows();
                    if (studentTitlesReportResult.getData().getTitle() != null && studentTitlesReportResult.getData().getTitle().size() > 0) {
                        if(studentTitlesReportResult.getData().getTitle() != null){
                            // An empty list means this is the first reply of the range: page 1
                            // adds the placeholder before the items, and setAdapter runs here if
                            // this reply completes the batch.
                            if (titles.size() == 0) {
                                if(page == 1) {
                                    Title title = new Title();
                                    title.setTitleID(-1);
                                    titles.add(title);
                                }
                                titles.addAll(studentTitlesReportResult.getData().getTitle());
                                studentTitlesReport.setTitle(titles);
                                studentTitlesReport.setTotalRows(studentTitlesReportResult.getData().getTotalRows());
                                if (numResponse == numRequest) {
                                    Util.DismissProggresDialog();
                                    setAdapter();
                                }
                            }else {
                               // Later pages only append to the existing list, which the report
                               // object already holds.
                               if( studentTitlesReportResult.getData().getTitle().size() > 0){
                                   titles.addAll(studentTitlesReportResult.getData().getTitle());
                                   studentTitlesReport.setTitle(titles);
                               }

                            }
                        }
                        // The size includes the page 1 placeholder. With 120 total rows, page 1
                        // gives 51, page 2 gives 101 and a page 3 of 20 items gives 121, which
                        // stops paging.
                        if (titles.size() >= studentTitlesReportResult.getData().getTotalRows()) {
                            loadmore.setVisibility(View.GONE);
                            isLoadMore = false;
                            if(parentAdapter!= null)
                                parentAdapter.notifyDataSetChanged();
                        } else if(studentTitlesReportResult.getData().getTitle() != null && (titles.size() < studentTitlesReportResult.getData().getTotalRows())){
                            isLoadMore = true;
                            // The list is non-empty by this point, so this branch notifies an
                            // existing adapter and hides the spinner rather than building a new
                            // one.
                            if(parentAdapter != null || titles.size()  != 0){
                                if (parentAdapter != null) {
                                    parentAdapter.notifyDataSetChanged();
                                }
                                loadmore.setVisibility(View.GONE);
                            } else
                                setAdapter();
                            // When this reply is the third of the batch, the progress dialog is
                            // closed and the list refreshed.
                            if (numResponse == numRequest) {
                                Util.DismissProggresDialog();
                                parentAdapter.notifyDataSetChanged();
                            }
                        }
                    } else{
                        // A reply with no titles leaves isLoadMore true, so a further scroll to
                        // the end requests the next page again.
                        isLoadMore = true;
                        loadmore.setVisibility(View.GONE);

                    }

                    //Videos part--------------------------------------------------------------------------------------------------------------------
                    if(studentTitlesReportResult.getData().getVideos()!= null && studentTitlesReportResult.getData().getVideos().size() > 0) {
                        if(studentTitlesReportResult.getData().getVideos() != null){
                            // Videos get the same placeholder on page 1 and are stored with
                            // setVideos, while setTotalRows receives the same total used for
                            // titles.
                            if (videos.size() == 0) {
                                if(page == 1) {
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
                            }else {
                                if( studentTitlesReportResult.getData().getVideos().size() > 0){
                                    videos.addAll(studentTitlesReportResult.getData().getVideos());
                                    studentTitlesReport.setVideos(videos);
                                }

                            }
                        }
                        if (videos.size() >= studentTitlesReportResult.getData().getTotalRows()) {
                            loadmore.setVisibility(View.GONE);
                            if(parentAdapter!= null)
                                parentAdapter.notifyDataSetChanged();
                        } else if(studentTitlesReportResult.getData().getVideos() != null && (videos.size() < studentTitlesReportResult.getData().getTotalRows())){
                            // Unlike the titles step, this path sets loadMore, which the scroll
                            // listener does not read; paging is driven by isLoadMore only.
                            loadMore = true;
                            if(parentAdapter != null || videos.size()  != 0){
                                if (parentAdapter != null) {
                                    parentAdapter.notifyDataSetChanged();
                                }
                                loadmore.setVisibility(View.GONE);
                            } else
                                setAdapter();
                            if (numResponse == numRequest) {
                                Util.DismissProggresDialog();
                                parentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    else{
                        // With no videos in the reply, isLoadMore ends true whatever the titles
                        // step set.
                        isLoadMore =true;
                        loadmore.setVisibility(View.GONE);

                    }
                }else{
                    // A reply without a data object hides the spinner and allows another page
                    // request, but does not set totalRows.
                    isLoadMore = true;
                    loadmore.setVisibility(View.GONE);
                    if(parentAdapter != null)
                    parentAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                // A failed page still counts toward the batch, so the adapter is built with
                // whatever the other two requests returned.
                numResponse++;
                if (numResponse == numRequest) {
                    Util.DismissProggresDialog();
                    setAdapter();
                }

            }

            // This cast targets the BaseActivity in the activity package, not the login
            // BaseActivity imported above.
            @Override
            public void onConcurentUser() {
                ((com.braneria.nahlawanahilarabicreader.activity.BaseActivity)context).concurrentUser();
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onNoInternetConnection(String msg) {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }
    /**
     * The row position is kept so the rebuilt adapter knows which row the range belongs to.
     */
    @Override
    public void showDatePicker(int position) {
        currentPositionSelected = position;
        showCustomDialogFragment();

    }

    /**
     * Called by the adapter with a range it already chose. It runs the same reset as the dialog's
     * apply, also hides the spinner and records the row, then sends all three requests.
     */
    @Override
    public void setDate(String startDate, String endDate, int position) {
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
        currentPositionSelected = position;
        loadMore = false;
        isLoadMore = false;
        GetRealTimeStatistics();
        getStudentTitlesReport(startDate,endDate,page,true);
        getUsageAnalytics(startDate, endDate);
    }
    /**
     * Sorts ascending by the order IDs that setAdapter assigns just before sorting.
     */
    public class SortCompartor implements Comparator<RealTimeStatistics> {
        @Override
        public int compare(RealTimeStatistics dataModel1, RealTimeStatistics dataModel2) {
            return dataModel1.getOrderID() - dataModel2.getOrderID();
        }
    }

    /**
     * Only stored here; it takes effect when setAdapter next builds the adapter or when state is
     * saved.
     */
    @Override
    public void tabSelected(boolean isReadingClick) {
        this.isReadingClick = isReadingClick;
    }

    /**
     * The title is kept so its recording path can reopen the popup after recreation.
     */
    @Override
    public void playRecording(Title title) {
        titleObj = title;
        listenToMyRecordingPopUp(titleObj.getRecordingPath());
    }

    /**
     * Expanding the last row makes the list fill from the end so that row's new content is in
     * view; this stays until setAdapter makes a new manager.
     */
    @Override
    public void isExpanded(int position, boolean isExpanded) {
        if(position == parentAdapter.getItemCount() - 1){
            parentManger.setStackFromEnd(true);
        }
        parentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLogin(boolean isLogin) {

    }
}
