/*
 * Builds a tabbed leaderboard whose pages depend on the current student: a joined-competitions
 * tab, an available-competitions tab, and either an all-time or a class leaderboard tab. On a
 * fresh start getStudentInfo fetches the student, stores it in MyApp and then calls
 * setUpViewPager. On a restore the saved fields are read back and setUpViewPager runs at once. The
 * inner adapter appends pages to this fragment's own fragments list, so that list and the adapter
 * have to be replaced together before a rebuild. A String posted on EventBus while the fragment is
 * resumed triggers such a rebuild.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
import com.braneria.nahlawanahilarabicreader.model.NotificationPopUpModel;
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

    CompetiotionResult competiotionResult;

    ArrayList<CompetitionObj> availableCompetitions ;
    ArrayList<CompetitionObj> unAvailableCompetitions ;

    CompetiotionResult avilableCompetitionObj ;

    int page = 1;
    JoinedCompetionsFragment joinedCompetionsFragment;
    boolean isAvilableResponse = false;
    boolean isMyCompResponse = false;
    ViewPager viewPager;
    TabLayout tabLayout;
    LeaderBoardPagerAdapter leaderBoardPagerAdapter;
    int currentCompetitionSelection = 0;
    /**
     * Static, so its value is shared by every instance of this class; selecting or unselecting any
     * tab sets it to true, and nothing in this class sets it back to false.
     */
    static boolean isResetData;
    CompetiotionResult allCompetiton;
    CompetiotionResult rankStudents;
    RelativeLayout resultui, leader_board_layout;
    int numOfResponse = 0;
    int numOfCompetitions = 0;
    CompetiotionResult getAvilableCompetitionObj;
    /**
     * Backing list for the pager's pages: addFragment appends to it and getItem and getCount read
     * it, so its order is the tab order.
     */
    ArrayList<Fragment> fragments;
    RankResult rankResult;
    int pageOfAvilableCompetiions = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Runs on the main thread for any String event, and the payload is ignored. A new adapter and
     * an empty list are created first, so setUpViewPager starts from zero pages instead of
     * appending a second set of tabs. MyApp.numOfJoinComp is decremented before the rebuild, so a
     * value of 1 becomes 0 and the available-competitions tab is left out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(String result) {
        leaderBoardPagerAdapter = new LeaderBoardPagerAdapter(getChildFragmentManager());
        fragments = new ArrayList<>();
        MyApp.numOfJoinComp=MyApp.numOfJoinComp-1;
        setUpViewPager(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events arrive only between onResume and onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.leader_board_fragment, container, false);

        // Must exist before any addFragment call, since the adapter appends pages to this list.
        fragments = new ArrayList<>();
        competiotionResult = new CompetiotionResult();
        avilableCompetitionObj = new CompetiotionResult();

        avilableCompetitionObj.addCompetitions(new ArrayList<>());

        allCompetiton = new CompetiotionResult();
        rankStudents = new CompetiotionResult();
        getAvilableCompetitionObj = new CompetiotionResult();

        availableCompetitions = new ArrayList<>();
        unAvailableCompetitions = new ArrayList<>();

        rankStudents = new CompetiotionResult();
        leader_board_layout = view.findViewById(R.id.leader_board_layout);
        leader_board_layout.setVisibility(View.GONE);
        viewPager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tablayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.addTab(tabLayout.newTab());
        // Tab titles come from the adapter's getPageTitle once setUpViewPager attaches an adapter
        // to this pager.
        tabLayout.setupWithViewPager(viewPager);
        leaderBoardPagerAdapter = new LeaderBoardPagerAdapter(getChildFragmentManager());
        resultui = view.findViewById(R.id.resultui);


        // On restore the pager is built straight away without a server call, which relies on MyApp
        // already holding a student, because setUpViewPager reads it.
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
            // Fresh start: leader_board_layout stays GONE until the student info request succeeds.
            getStudentInfo();
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            // During a drag, position is the leftmost visible page, so the selection follows the
            // swipe before the page settles.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                currentCompetitionSelection = position;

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
                int position = tab.getPosition();
            }
        });
        return view;
    }

    @Override
    public void onLogin(boolean isLogedIn) {

    }

    /**
     * Any NullPointerException thrown by super.onDestroy or by the unregister call is swallowed.
     */
    @Override
    public void onDestroy() {

        try {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        } catch (NullPointerException ignore) {

        }

    }

    /**
     * Only a status ID of 0 stores the student in MyApp and builds the pager; any other status
     * leaves the views as they are, with no message. A failure or a missing connection only shows
     * a toast, and onAuth re-authenticates. An exception thrown while starting the request is
     * printed and dropped.
     */
    public void getStudentInfo() {
        try {

            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    GetUserInfoResponce getUserInfoResponce = parserManger.getUserInfo(jsonObject);
                    if (getUserInfoResponce.getStatus().getID() == 0) {
                        MyApp.student = getUserInfoResponce.getStudent();
                        setUpViewPager(true);

                    }

                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.showToast(context, context.getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.showToast(context, message);
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends tabs to the current adapter in a fixed order and then reveals the leaderboard
     * layout. It needs MyApp.getStudent() to be non-null, and it appends rather than replaces.
     * Example: a student who has competitions, one type-4 notification with count 2, numOfJoinComp
     * 1, the leaderboard enabled and an empty class gets three pages: my competitions, available
     * competitions, all time leader.
     */
    public void setUpViewPager(boolean isLeaderBoardCall) {

        if (MyApp.getStudent().isHasCompetition()) {
            joinedCompetionsFragment = new JoinedCompetionsFragment();
            leaderBoardPagerAdapter.addFragment(joinedCompetionsFragment, context.getString(R.string.my_competitions));
        }


        // The available-competitions tab needs a type-4 notification with a positive count and
        // also a positive MyApp.numOfJoinComp; the loop stops at the first matching notification.
        boolean hasNotification = false;
        for (int i = 0; i < MyApp.getStudent().getNotifications().size(); i++) {
            if (((NotificationPopUpModel) MyApp.getStudent().getNotifications().get(i)).getTypeID() == 4 && ((NotificationPopUpModel) MyApp.getStudent().getNotifications().get(i)).getCount() > 0) {
                hasNotification = true;
                break;
            }
        }

        if (hasNotification && MyApp.numOfJoinComp > 0) {

            leaderBoardPagerAdapter.addFragment(new JoinCompetionFragment(new JoinCompetionFragment.RefreshCompetitionsInterface() {
                @Override
                public void refreshCompetitions() {
                }
            }), context.getString(R.string.avilable_competitions));
        }

        if (MyApp.getStudent().isLeaderboardEnabled()) {

            // An empty class name gives the all-time board and any other name gives the class
            // board, never both.
            if (MyApp.getStudent().getClas().isEmpty()) {
                leaderBoardPagerAdapter.addFragment(new AllTimeLeadersFragment(), context.getString(R.string.all_time_leader));
            } else {
                leaderBoardPagerAdapter.addFragment(new MyClassFragment(), context.getString(R.string.my_class));
            }
        }
        resultui.setVisibility(View.GONE);
        leader_board_layout.setVisibility(View.VISIBLE);

        try {
            // The adapter is attached only if at least one tab was added. With zero tabs the
            // layout is still shown, but the pager keeps whatever adapter it had. An exception
            // here is logged by its message and not rethrown.
            if (viewPager != null && leaderBoardPagerAdapter != null
                    && fragments.size() > 0) {
                viewPager.setAdapter(leaderBoardPagerAdapter);
                leaderBoardPagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Besides saving state, this resets page and pageOfAvilableCompetiions to 1. onCreateView
     * reads back the selection, the competition count and four of the CompetiotionResult objects.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(Constants.CURRENT_COM_SELECTION, currentCompetitionSelection);
        outState.putInt(Constants.NUM_COMP, numOfCompetitions);
        outState.putSerializable(Constants.COMP_RESULT, competiotionResult);
        outState.putSerializable(Constants.RANK_STUDENT, rankStudents);
        outState.putSerializable(Constants.ALL_COMP, allCompetiton);
        outState.putSerializable(Constants.AVILABLE_COMP, avilableCompetitionObj);
        outState.putSerializable(Constants.RANK_RESULT, rankResult);
        pageOfAvilableCompetiions=1;
        outState.putBoolean("isAvilableResponse", isAvilableResponse);
        outState.putBoolean("isMyCompResponse", isMyCompResponse);
        outState.putInt(Constants.NUM_RESPONSE, numOfResponse);
        page=1;
        super.onSaveInstanceState(outState);
    }


    /**
     * Keeps the tab titles itself but stores the pages in the enclosing fragment's list. The two
     * lists stay aligned only while every page is added through addFragment.
     */
    public class LeaderBoardPagerAdapter extends FragmentStatePagerAdapter {

        private final List<String> mFragmentTitleList = new ArrayList<>();

        public LeaderBoardPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        public void addFragment(Fragment fragment, String tabTitle) {
            fragments.add(fragment);
            mFragmentTitleList.add(tabTitle);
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

        /**
         * Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate all
         * pages, so a rebuilt tab set replaces the old fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
