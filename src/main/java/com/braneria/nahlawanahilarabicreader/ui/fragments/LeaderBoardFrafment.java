/*
 * Builds a tabbed pager of competition and leaderboard pages for the current student. On a fresh
 * start it fetches the student's profile, stores it in MyApp.student, and then setUpViewPager adds
 * pages according to that student's flags: joined competitions, available competitions, and either
 * an all-time or a class leaderboard. The pager adapter reads its pages from this fragment's own
 * fragments list, so addFragment must grow that list and the adapter's title list together. A
 * String event on the default EventBus rebuilds every page, and only arrives while the fragment is
 * resumed. Saved instance state restores the selection and cached results, and the pages are
 * rebuilt without a network call.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CompetiotionResult;
import com.braneria.nahlawanahilarabicreader.model.CompetitionObj;
import com.braneria.nahlawanahilarabicreader.model.GetUserInfoResponce;
import com.braneria.nahlawanahilarabicreader.model.RankResult;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LeaderBoardFrafment extends BaseFragment {
    ViewPager viewPager;
    ArrayList<Fragment> fragments;
    CompetiotionResult competiotionResult;
    CompetiotionResult avilableCompetitionObj;
    int page = 1;
    RankResult rankResult;
    CompetiotionResult rankStudents;
    CompetiotionResult getAvilableCompetitionObj;
    boolean isAvilableResponse = false;
    boolean isMyCompResponse = false;
    LeaderBoardPagerAdapter leaderBoardPagerAdapter;
    int currentCompetitionSelection = 0;
    CompetiotionResult allCompetiton;
    TabLayout tabLayout;
    ArrayList<CompetitionObj> availableCompetitions;
    ArrayList<CompetitionObj> unAvailableCompetitions;
    int numOfResponse = 0;
    RelativeLayout resultui;
    RelativeLayout leader_board_layout;
    int numOfCompetitions = 0;
    JoinedCompetionsFragment joinedCompetionsFragment;
    int pageOfAvilableCompetiions = 1;

    public LeaderBoardFrafment() {

    }

    /**
     * Set to true whenever a tab is selected or unselected; because it is static, every instance
     * of this fragment shares the same flag.
     */
    static boolean isResetData = false;

    @Override
    public void onLogin(boolean isLoggedIn) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Any String posted on the default EventBus triggers this, whatever its content, because the
     * event value is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void
    onResultReceived(final String event) {
        leaderBoardPagerAdapter = new LeaderBoardPagerAdapter(getChildFragmentManager());
        fragments = new ArrayList<Fragment>();
        // The old adapter's getCount and getItem read the outer fragments field, which now points
        // at the fresh empty list, so this notify empties the pager before the rebuild.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        // Each event lowers the join count by one, which can hide the available-competitions page.
        // For example, a count of 1 becomes 0, so setUpViewPager skips that page.
        MyApp.numOfJoinComp = MyApp.numOfJoinComp - 1;
        setUpViewPager(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from onResume to the next onPause, so events are delivered only in
        // that window.
        EventBus.getDefault().register(LeaderBoardFrafment.this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so events posted while paused are not
        // delivered here.
        EventBus.getDefault().unregister(LeaderBoardFrafment.this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.leader_board_fragment, container, false);

        // Empty holders are created first so these fields are non-null for onSaveInstanceState;
        // the restore branch below then overwrites several of them.
        fragments = new ArrayList<Fragment>();
        competiotionResult = new CompetiotionResult();
        avilableCompetitionObj = new CompetiotionResult();
        avilableCompetitionObj.addCompetitions(new ArrayList<CompetitionObj>());
        allCompetiton = new CompetiotionResult();
        rankStudents = new CompetiotionResult();
        getAvilableCompetitionObj = new CompetiotionResult();
        availableCompetitions = new ArrayList<>();
        unAvailableCompetitions = new ArrayList<>();
        rankStudents = new CompetiotionResult();
        leader_board_layout = v.findViewById(R.id.leader_board_layout);
        leader_board_layout.setVisibility(View.GONE);
        viewPager = (ViewPager) v.findViewById(R.id.pager);
        tabLayout = v.findViewById(R.id.tablayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setupWithViewPager(viewPager);
        leaderBoardPagerAdapter = new LeaderBoardPagerAdapter(getChildFragmentManager());
        resultui = v.findViewById(R.id.resultui);
        // Restoring rebuilds the pages straight away, without a fetch, so MyApp.getStudent() must
        // already return a student here or setUpViewPager fails.
        if (savedInstanceState != null) {
            currentCompetitionSelection = savedInstanceState.getInt(Constants.CURRENT_COM_SELECTION);
            numOfCompetitions = savedInstanceState.getInt(Constants.NUM_COMP);
            competiotionResult = (CompetiotionResult) savedInstanceState.getSerializable(Constants.COMP_RESULT);
            allCompetiton = (CompetiotionResult) savedInstanceState.getSerializable(Constants.ALL_COMP);
            rankStudents = (CompetiotionResult) savedInstanceState.getSerializable(Constants.RANK_STUDENT);
            avilableCompetitionObj = (CompetiotionResult) savedInstanceState.getSerializable(Constants.AVILABLE_COMP);
            resultui.setVisibility(View.GONE);
            leader_board_layout.setVisibility(View.VISIBLE);
            setUpViewPager(true);

        } else {
            // On a fresh start the pages are built only after the profile request succeeds; until
            // then resultui stays visible.
            getStudentInfo();
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires repeatedly during a drag, so the selection follows the left-most
                // visible page while scrolling, not just the settled one.
                currentCompetitionSelection = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentCompetitionSelection = tab.getPosition();
                isResetData = true;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                isResetData = true;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.getPosition();
            }
        });


        return v;
    }

    @Override
    public void onDestroy() {
        // A NullPointerException from the super call or the unregister is caught and ignored, so
        // teardown never throws it.
        try {
            super.onDestroy();
            EventBus.getDefault().unregister(LeaderBoardFrafment.this);
        } catch (NullPointerException ex) {

        }


    }

    /**
     * Replaces MyApp.student and builds the pages only when the parsed status ID equals
     * Constants.SUCCESS. On any other status nothing changes, and the board stays hidden behind
     * resultui.
     */
    public void getStudentInfo() {
        try {


            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {

                    GetUserInfoResponce getUserInfoResponce = parserManger.getUserInfo(object);
                    if (getUserInfoResponce.getStatus().getID() == Constants.SUCCESS) {
                        MyApp.student = getUserInfoResponce.getStudent();
                        setUpViewPager(true);
                    }

                }

                @Override
                public void onFailed(JSONObject object) {

                        // A failed request shows a generic error toast and leaves the board
                        // hidden.
                        Util.showToast(context,
                                context.getResources().getString(R.string.general_Failed_error));


                }

                @Override
                public void onNoInternetConnection(String message) {
                        Util.showToast(context, message);
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }

                @Override
                public void onAuth() {
                    // authenticateAccount comes from BaseFragment; concurrent-user handling is
                    // passed to the host activity, which must be a BaseActivity for the cast to
                    // succeed.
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
     * Pages are appended in this order: joined competitions, available competitions, then one
     * leaderboard page. They are added to whatever fragments already holds; onResultReceived
     * replaces both the list and the adapter before calling this.
     */
    public void setUpViewPager(boolean needToRefresh) {
        if (MyApp.getStudent().isHasCompetition()) {
            joinedCompetionsFragment = new JoinedCompetionsFragment();
            leaderBoardPagerAdapter.addFragment(joinedCompetionsFragment, context.getString(R.string.my_competitions));
        }
        boolean isHastOnlyOneComp = false;
        // Looks for the first notification with type ID 4 and a positive count. For example, [type
        // 2 count 3, type 4 count 1] sets the flag at index 1 and stops the loop.
        for (int i = 0; i < MyApp.getStudent().getNotifications().size(); i++) {
            if (MyApp.getStudent().getNotifications().get(i).getTypeID() == 4 && ((MyApp.getStudent().getNotifications().get(i).getCount() > 0))) {
                isHastOnlyOneComp = true;
                break;
            }
        }
        // Both conditions are required, so a matching notification alone does not add the page
        // once MyApp.numOfJoinComp has dropped to 0.
        if (isHastOnlyOneComp && MyApp.numOfJoinComp > 0) {
            // The refresh callback given to the join page does nothing.
            leaderBoardPagerAdapter.addFragment(new JoinCompetionFragment(new JoinCompetionFragment.RefreshCompetitionsInterface() {
                @Override
                public void refreshCompetitions() {

                }
            }), context.getString(R.string.avilable_competitions));
        }

        if (MyApp.getStudent().isLeaderboardEnabled()) {
            // An empty class string means the student has no class, so the all-time board is
            // shown; otherwise the class board is shown. Neither is added when the leaderboard is
            // disabled.
            if (MyApp.getStudent().getClas().isEmpty()){
                leaderBoardPagerAdapter.addFragment(new AllTimeLeadersFragment(),context.getString(R.string.all_time_leader));
            }
            else{
                leaderBoardPagerAdapter.addFragment(new MyClassFragment(),context.getString(R.string.my_class));

            }
        }

        // The board is shown even when no page was added, in which case the pager stays empty.
        resultui.setVisibility(View.GONE);
        leader_board_layout.setVisibility(View.VISIBLE);
        try {
            // The adapter is attached only when at least one page exists; with zero pages the
            // pager keeps whatever adapter it had before. Any exception is logged under the tag
            // "Exception".
            if (viewPager != null && leaderBoardPagerAdapter != null && fragments.size() > 0) {
                viewPager.setAdapter(leaderBoardPagerAdapter);
                leaderBoardPagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {

            Log.e("Exception", ex.getMessage());
        }

    }

    /**
     * Holds no fragment list of its own: getItem and getCount read the enclosing fragment's
     * fragments field, and only the titles live here. getPageTitle relies on both lists having the
     * same length, which holds when the outer list is replaced together with the adapter.
     */
    public class LeaderBoardPagerAdapter extends FragmentStatePagerAdapter {
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public LeaderBoardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate each
            // page, so a replaced list shows its new fragments rather than cached ones.
            return POSITION_NONE;
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(Constants.CURRENT_COM_SELECTION, currentCompetitionSelection);
        outState.putInt(Constants.NUM_COMP, numOfCompetitions);
        outState.putSerializable(Constants.COMP_RESULT, competiotionResult);
        outState.putSerializable(Constants.RANK_STUDENT, rankStudents);
        outState.putSerializable(Constants.ALL_COMP, allCompetiton);
        outState.putSerializable(Constants.AVILABLE_COMP, avilableCompetitionObj);
        outState.putSerializable(Constants.RANK_RESULT, rankResult);
        // Saving also resets both page counters to 1, as a side effect on the live fragment.
        page = 1;
        pageOfAvilableCompetiions = 1;
        // These flags, the response count and RANK_RESULT are written, but onCreateView reads back
        // only the selection, the competition count and four of the results.
        outState.putBoolean("isAvilableResponse", isAvilableResponse);
        outState.putBoolean("isMyCompResponse", isMyCompResponse);
        outState.putInt(Constants.NUM_RESPONSE, numOfResponse);
        super.onSaveInstanceState(outState);
    }
}
