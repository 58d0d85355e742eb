/*
 * Builds the "my folders" screen as a vertical list of folder groups. Each group has a name, an
 * icon, a banner color and a list of entries tagged with a FolderTypes value. Which groups and
 * entries appear depends on whether the current student is a consumer, and on the saved language
 * for the user-guide icon. A tap on an entry comes back from MyFolersAdapter as its FolderTypes
 * value. handellReplace maps that value to a screen pushed through MainActivity.addNextFragment,
 * or to UserGuideActivity. onResume sets the avatar from the student's avatar ID each time the
 * screen is shown.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.fragment.VideoToutorialFragment;
import com.braneria.nahlawanahilarabicreader.classes.adapters.MyFolderAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.MyFolersAdapter;
import com.braneria.nahlawanahilarabicreader.model.FoldersObjs;
import com.braneria.nahlawanahilarabicreader.model.MyFolderObj;
import com.braneria.nahlawanahilarabicreader.model.Myfolders;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.FolderTypes;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;

/**
 * Implements MyFolderAdapter.onClickInterface, whose onItemClick maps a row position to a screen;
 * the list built in fillMyFolders routes its taps by FolderTypes through handellReplace instead.
 */
public class MyFoldersFragment extends BaseFragment implements MyFolderAdapter.onClickInterface {
    ImageView avatar;
    RecyclerView foldersRv;
    LinearLayoutManager gridLayoutManager;
    MyFolderAdapter myFolderAdapter;
    TextView myFoldersTextView;
    ArrayList<MyFolderObj> myFolderObjs;
    MyFolersAdapter folderAdapter;

    /**
     * Folder groups in display order, rebuilt as a new list on every fillMyFolders call and handed
     * to MyFolersAdapter.
     */
    ArrayList<Myfolders> myfolders;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view =LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_folders,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApp.student != null && MyApp.getStudent().getAvatarID() == Constants.NAHIL)
            avatar.setImageResource(R.drawable.nahil_dashboard);
        else {
            avatar.setImageResource(R.drawable.nahla_browse);
        }
    }

    /**
     * The views and the layout manager must be set up before fillMyFolders runs, because
     * fillMyFolders ends by attaching its adapter to foldersRv.
     */
    public void initView(View view){
        avatar = view.findViewById(R.id.avatar);

        foldersRv = view.findViewById(R.id.foldersRv);
        foldersRv.setHasFixedSize(true);
        gridLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        foldersRv.setLayoutManager(gridLayoutManager);

        myFolderObjs = new ArrayList<>();

        myFolderAdapter = new MyFolderAdapter(getActivity(),myFolderObjs,this);

        myFoldersTextView = view.findViewById(R.id.my_folders);
        myFoldersTextView.setText(context.getResources().getString(R.string.my_folders));

        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_center);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        myAnim.setInterpolator(interpolator);
        // The start offset is in milliseconds, so the title's bounce begins 200 ms after the
        // animation is started.
        myAnim.setStartOffset(200);
        myFoldersTextView.startAnimation(myAnim);

        fillMyFolders();


    }

    @Override
    public void onLogin(boolean go) {

    }

    @Override
    public void onItemClick(int position) {
        if (!MyApp.getStudent().isConsumer()) {
            if (position == 0) {
                ((MainActivity) context).addNextFragment(new FavoritesFragment(), true);
            } else if (position == 1) {
                ((MainActivity) context).addNextFragment(new MyRecordingFragment(), true);
            } else if (position == 3) {
                ((MainActivity) context).addNextFragment(new MyReflctionsFragment(), true);
            } else if (position == 4) {
                startActivity(new Intent(getActivity(), UserGuideActivity.class));
            } else if (position == 5) {
                ((MainActivity) context).addNextFragment(new FaqFragment(), true);
            } else {
                ((MainActivity) context).addNextFragment(new MyAchivmentsFragment(), true);
            }
        } else {
            // For a consumer only two destinations exist: position 0 opens favorites and every
            // other position opens reflections.
            if (position == 0) {
                ((MainActivity) context).addNextFragment(new FavoritesFragment(), true);
            }  else {
                ((MainActivity) context).addNextFragment(new MyReflctionsFragment(), true);
            }
        }
    }

    /**
     * A non-consumer gets three groups in this order: works, to-do and help. A consumer gets two:
     * works and help. Each group receives its own entry list, so no two groups share entries.
     */
    public void fillMyFolders() {
        myfolders = new ArrayList<>();
        if (!MyApp.getStudent().isConsumer()) {
            // The loop index only selects which group is built, i == 0 for works, 1 for to-do and
            // 2 for help, so the group order is fixed by these branches.
            for (int i = 0; i < 3; i++) {
                ArrayList<FoldersObjs> foldersObjs = new ArrayList<>();
                if (i == 0) {
                    Myfolders myfolders1 = new Myfolders();
                    myfolders1.setName(getString(R.string.my_works));
                    myfolders1.setResId(R.drawable.works);
                    myfolders1.setColorCode(getActivity().getResources().getColor(R.color.yellow_Banner));
                    if (!MyApp.getStudent().isConsumer()) {
                        // Works entries for a non-consumer, in display order: achievements,
                        // recordings, reflections, favorites.
                        foldersObjs.add(new FoldersObjs(R.drawable.my_achievements, getString(R.string.achevmints), FolderTypes.ACHIEVMENT));
                        foldersObjs.add(new FoldersObjs(R.drawable.recoring_my_folder, getString(R.string.recordings), FolderTypes.MYRECORDING));
                        foldersObjs.add(new FoldersObjs(R.drawable.ref, getString(R.string.my_reflection), FolderTypes.MYREFLECTION));
                        foldersObjs.add(new FoldersObjs(R.drawable.favourite_my_folder, getString(R.string.favorites), FolderTypes.FAVOURITE));
                    } else {
                        foldersObjs.add(new FoldersObjs(R.drawable.recoring_my_folder, getString(R.string.recordings), FolderTypes.MYRECORDING));
                        foldersObjs.add(new FoldersObjs(R.drawable.ref, getString(R.string.my_reflection), FolderTypes.MYREFLECTION));
                        foldersObjs.add(new FoldersObjs(R.drawable.favourite_my_folder, getString(R.string.favorites), FolderTypes.FAVOURITE));
                    }
                    myfolders1.setFoldersObjs(foldersObjs);
                    myfolders.add(myfolders1);
                } else if (i == 1) {
                    Myfolders myfolders1 = new Myfolders();
                    myfolders1.setName(getString(R.string.to_do));
                    myfolders1.setResId(R.drawable.todo);
                    myfolders1.setColorCode(getActivity().getResources().getColor(R.color.to_do_color));
                    // The to-do group always holds exactly two entries, assignments first and then
                    // assessments.
                    foldersObjs.add(new FoldersObjs(R.drawable.ass, getString(R.string.my_assigment), FolderTypes.ASSIGMENT));
                    foldersObjs.add(new FoldersObjs(R.drawable.assessment_icon, getString(R.string.my_assesment), FolderTypes.ASSESMENT));
                    myfolders1.setFoldersObjs(foldersObjs);
                    myfolders.add(myfolders1);
                } else if (i == 2) {
                    Myfolders myfolders1 = new Myfolders();
                    myfolders1.setResId(R.drawable.help);
                    myfolders1.setName(getString(R.string.help));

                    if (!MyApp.getStudent().isConsumer()) {
                        foldersObjs.add(new FoldersObjs(R.drawable.video_toutorial, getString(R.string.toutorial), FolderTypes.TOUTORIALS));
                    }
                    myfolders1.setColorCode(getActivity().getResources().getColor(R.color.help_banner));
                    // The language defaults to "en" when nothing is stored. Any stored value other
                    // than "en", compared ignoring case, picks the Arabic user-guide icon; the
                    // label string is the same either way.
                    if (Registry.getValue(getActivity(), Constants.LANGUAGE, "en").equalsIgnoreCase("en")) {
                        foldersObjs.add(new FoldersObjs(R.drawable.user_en, getString(R.string.user_guide_header), FolderTypes.USERGUIDE));
                    } else {
                        foldersObjs.add(new FoldersObjs(R.drawable.user_ar, getString(R.string.user_guide_header), FolderTypes.USERGUIDE));
                    }

                    // FAQ is always the last entry of the help group.
                    foldersObjs.add(new FoldersObjs(R.drawable.faq, getString(R.string.faq_header), FolderTypes.FAQ));
                    myfolders1.setFoldersObjs(foldersObjs);
                    myfolders.add(myfolders1);
                }
            }
        } else {
            // Consumer layout: works holds only reflections and favorites, and help holds only the
            // video tutorials entry.
            ArrayList<FoldersObjs> foldersObjs = new ArrayList<>();
            Myfolders myfolders1 = new Myfolders();
            myfolders1.setName(getString(R.string.my_works));
            myfolders1.setResId(R.drawable.works);
            myfolders1.setColorCode(getActivity().getResources().getColor(R.color.yellow_Banner));
            foldersObjs.add(new FoldersObjs(R.drawable.ref, getString(R.string.my_reflection), FolderTypes.MYREFLECTION));
            foldersObjs.add(new FoldersObjs(R.drawable.favourite_my_folder, getString(R.string.favorites), FolderTypes.FAVOURITE));
            myfolders1.setFoldersObjs(foldersObjs);
            myfolders.add(myfolders1);


            ArrayList<FoldersObjs> foldersObjs1 = new ArrayList<>();
            Myfolders myfolders2 = new Myfolders();
            myfolders2.setResId(R.drawable.help);
            myfolders2.setName(getString(R.string.help));
            myfolders2.setColorCode(getActivity().getResources().getColor(R.color.help_banner));

            foldersObjs1.add(new FoldersObjs(R.drawable.video_toutorial, getString(R.string.toutorial), FolderTypes.TOUTORIALS));
            myfolders2.setFoldersObjs(foldersObjs1);
            myfolders.add(myfolders2);
        }

        // Taps are routed by the entry's FolderTypes, not its position, so reordering or dropping
        // entries above does not change where a tap leads.
        folderAdapter = new MyFolersAdapter(getActivity(), myfolders, new MyFolersAdapter.ItemClick() {
            @Override
            public void onItemClick(FolderTypes type) {
                handellReplace(type);
            }
        });

        // Setting the adapter replaces any earlier one, so calling fillMyFolders again rebuilds
        // the list from scratch.
        foldersRv.setAdapter(folderAdapter);
    }


    /**
     * Every type except USERGUIDE pushes a new fragment through addNextFragment with true.
     * USERGUIDE starts UserGuideActivity. A type with no branch does nothing. getActivity() is
     * cast to MainActivity, so the host must be a MainActivity or a ClassCastException is thrown.
     */
    private void handellReplace(FolderTypes type) {
        if (type == FolderTypes.ACHIEVMENT) {
            MyAchivmentsFragment achivmentsFragment = new MyAchivmentsFragment();
            ((MainActivity) getActivity()).addNextFragment(achivmentsFragment, true);
        } else if (type == FolderTypes.FAVOURITE) {
            ((MainActivity) getActivity()).addNextFragment(new FavoritesFragment(), true);
        } else if (type == FolderTypes.FAQ) {
            ((MainActivity) getActivity()).addNextFragment(new FaqFragment(), true);

        } else if (type == FolderTypes.MYREFLECTION) {
            ((MainActivity) getActivity()).addNextFragment(new MyReflctionsFragment(), true);
        } else if (type == FolderTypes.MYRECORDING) {
            ((MainActivity) getActivity()).addNextFragment(new MyRecordingFragment(), true);
        } else if (type == FolderTypes.USERGUIDE) {
            startActivity(new Intent(getActivity(), UserGuideActivity.class));
        } else if (type == FolderTypes.ASSESMENT) {
            ((MainActivity) getActivity()).addNextFragment(new AssesmentFragment(), true);
        } else if (type == FolderTypes.TOUTORIALS) {
            ((MainActivity) getActivity()).addNextFragment(new VideoToutorialFragment(), true);
        } else if (type == FolderTypes.ASSIGMENT) {
            ((MainActivity) getActivity()).addNextFragment(new AssignmentFragment(), true);
        }


    }
}
