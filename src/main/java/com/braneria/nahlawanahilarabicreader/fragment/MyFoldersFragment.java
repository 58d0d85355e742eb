/*
 * Builds the "my folders" screen: it inflates the layout, bounces the title in, and on every
 * resume picks an avatar image from the current student. It fills a vertical RecyclerView with
 * folder groups whose items depend on whether the student is a consumer and on the stored
 * language. Tapping an item in the group adapter reports a FolderTypes value to handellReplace.
 * That method turns the value into a fragment pushed on the host activity, or into an activity
 * launch. A second, position-based route exists through onItemClick, wired to MyFolderAdapter.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
import com.braneria.nahlawanahilarabicreader.activity.MainActivity;
import com.braneria.nahlawanahilarabicreader.classes.adapters.MyFolderAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.MyFolersAdapter;
import com.braneria.nahlawanahilarabicreader.model.FoldersObjs;
import com.braneria.nahlawanahilarabicreader.model.MyFolderObj;
import com.braneria.nahlawanahilarabicreader.model.Myfolders;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.FolderTypes;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;

/**
 * Implements MyFolderAdapter.onClickInterface so that position clicks from that adapter come back
 * to onItemClick.
 */
public class MyFoldersFragment extends BaseFragment implements MyFolderAdapter.onClickInterface {
    ImageView avatar;
    TextView myFoldersTextView;
    RecyclerView foldersRv;
    LinearLayoutManager gridLayoutManager;
    ArrayList<MyFolderObj> myFolderObjs;
    MyFolderAdapter myFolderAdapter;
    /**
     * Replaced with a new list on every fillMyFolders call and handed to MyFolersAdapter, which
     * renders one row per group.
     */
    ArrayList<Myfolders> myfolders;
    MyFolersAdapter folderAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes the container with attachToRoot false, because the fragment machinery attaches
        // the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_folders, container, false);
        initView(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();


        // Runs on every resume, so an avatar change made elsewhere shows when the user returns.
        // The MyApp.student field is null-checked first. A student whose avatar ID equals
        // Constants.NAHIL gets the nahil image; any other ID, or no student, gets nahla_browse.
        if (MyApp.student != null) {
            if (MyApp.getStudent().getAvatarID()==Constants.NAHIL)
                avatar.setImageResource(R.drawable.nahil_dashboard);
            else
                avatar.setImageResource(R.drawable.nahla_browse);
        } else
            avatar.setImageResource(R.drawable.nahla_browse);
    }

    @Override
    public void onLogin(boolean lang) {

    }

    /**
     * The order matters: foldersRv and its layout manager must be set before fillMyFolders, which
     * attaches the adapter to foldersRv.
     */
    public void initView(View view) {
        avatar = (ImageView) view.findViewById(R.id.avatar);


        foldersRv = (RecyclerView) view.findViewById(R.id.foldersRv);
        foldersRv.setHasFixedSize(true);
        // Despite the field name, this is a plain LinearLayoutManager in vertical orientation, so
        // the groups stack in a single column.
        gridLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        foldersRv.setLayoutManager(gridLayoutManager);
        myFolderObjs = new ArrayList<>();
        myFolderAdapter = new MyFolderAdapter(getActivity(), myFolderObjs, this);

        myFoldersTextView = (TextView) view.findViewById(R.id.my_folders);
        // Reads the string through the context field inherited from BaseFragment.
        myFoldersTextView.setText(context.getResources().getString(R.string.my_folders));
        Animation bounce = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_center);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        bounce.setInterpolator(interpolator);
        // Delays the bounce by 200 ms after startAnimation is called.
        bounce.setStartOffset(200);
        myFoldersTextView.startAnimation(bounce);
        fillMyFolders();

    }

    @Override
    public void onItemClick(int pos) {
        // Routes by row position rather than by folder type. A non-consumer gets 0 favorites, 1
        // recordings, 3 reflections, 4 the user guide activity and 5 FAQ; any other position (2,
        // 6, and so on) falls through to achievements. A consumer gets favorites for position 0
        // and reflections for any other position.
        if (!MyApp.getStudent().isConsumer()) {

            if (pos == 0) {
                ((MainActivity) context).addNextFragment(new FavoritesFragment(), true);

            } else if (pos == 1) {
                ((MainActivity) context).addNextFragment(new MyRecordingFragment(), true);

            } else if (pos == 3) {
                ((MainActivity) context).addNextFragment(new MyReflctionsFragment(), true);

            } else if (pos == 4) {
                // The user guide opens as its own activity, not as a fragment on the back stack.
                Intent i = new Intent(getActivity(), UserGuideActivity.class);
                startActivity(i);

            } else if (pos == 5) {
                ((MainActivity) context).addNextFragment(new FaqFragment(), true);

            } else {
                ((MainActivity) context).addNextFragment(new MyAchivmentsFragment(), true);

            }

        } else
        {
            if(pos==0)
            {
                ((MainActivity)context).addNextFragment(new FavoritesFragment(),true);
            }
            else
            {
                ((MainActivity)context).addNextFragment(new MyReflctionsFragment(),true);
            }
        }


    }


    /**
     * Needs MyApp.getStudent() to return a student, since isConsumer is called on it without a
     * null check, and needs getActivity() to be non-null for the colors. A non-consumer gets three
     * groups: works (achievements, recordings, reflection, favourites), to do (assignment,
     * assessment) and help (tutorial, user guide, FAQ). A consumer gets two groups: works
     * (reflection, favourites) and help (tutorial only).
     */
    public void fillMyFolders() {
        myfolders = new ArrayList<>();
        Myfolders ff;
        if (!MyApp.getStudent().isConsumer()) {

            // The loop index fixes the group order: 0 is works, 1 is to do, 2 is help.
            for (int i = 0; i < 3; i++) {

                // A fresh item list for each group, so no two groups share entries.
                ArrayList<FoldersObjs> foldersObjs = new ArrayList<>();

                if (i == 0) {

                    ff = new Myfolders();
                    ff.setName(getString(R.string.my_works));
                    ff.setResId(R.drawable.works);
                    ff.setColorCode(getActivity().getResources().getColor(R.color.yellow_Banner));

                    // Achievements is added before the other items so that it heads the works
                    // group.
                    if (!MyApp.getStudent().isConsumer()) {
                        FoldersObjs achiv = new FoldersObjs(R.drawable.my_achievements, getString(R.string.achevmints), FolderTypes.ACHIEVMENT);

                        foldersObjs.add(achiv);
                    }

                    FoldersObjs recording = new FoldersObjs(R.drawable.recoring_my_folder, getString(R.string.recordings), FolderTypes.MYRECORDING);
                    FoldersObjs ref = new FoldersObjs(R.drawable.ref, getString(R.string.my_reflection), FolderTypes.MYREFLECTION);
                    FoldersObjs fav = new FoldersObjs(R.drawable.favourite_my_folder, getString(R.string.favorites), FolderTypes.FAVOURITE);

                    // The add order is the display order inside the group: recordings, reflection,
                    // favourites.
                    foldersObjs.add(recording);

                    foldersObjs.add(ref);
                    foldersObjs.add(fav);


                    ff.setFoldersObjs(foldersObjs);
                    myfolders.add(ff);
                } else if (i == 1) {

                    ff = new Myfolders();
                    ff.setName(getString(R.string.to_do));
                    ff.setResId(R.drawable.todo);
                    ff.setColorCode(getActivity().getResources().getColor(R.color.to_do_color));

                    FoldersObjs assignment = new FoldersObjs(R.drawable.ass, getString(R.string.my_assigment), FolderTypes.ASSIGMENT);
                    FoldersObjs assment = new FoldersObjs(R.drawable.assessment_icon, getString(R.string.my_assesment), FolderTypes.ASSESMENT);
                    foldersObjs.add(assignment);
                    foldersObjs.add(assment);

                    ff.setFoldersObjs(foldersObjs);
                    myfolders.add(ff);
                } else if (i == 2) {
                    ff = new Myfolders();
                    ff.setResId(R.drawable.help);
                    ff.setName(getString(R.string.help));
                    if (!MyApp.getStudent().isConsumer()) {
                        FoldersObjs tut = new FoldersObjs(R.drawable.video_toutorial, getString(R.string.toutorial), FolderTypes.TOUTORIALS);
                        foldersObjs.add(tut);
                    }

                    ff.setColorCode(getActivity().getResources().getColor(R.color.help_banner));

                    // Falls back to "en" when no language is stored. The comparison ignores case,
                    // so "EN" also picks user_en, while any other value, such as "ar", picks
                    // user_ar. Both branches use the same title and type; only the icon differs.
                    String lan= Registry.getValue(getActivity(), Constants.LANGUAGE,"en");


                    if( lan.equalsIgnoreCase("en"))
                    {
                        FoldersObjs user = new FoldersObjs(R.drawable.user_en, getString(R.string.user_guide_header), FolderTypes.USERGUIDE);
                        foldersObjs.add(user);
                    }
                    else
                    {
                        FoldersObjs user = new FoldersObjs(R.drawable.user_ar, getString(R.string.user_guide_header), FolderTypes.USERGUIDE);
                        foldersObjs.add(user);
                    }


                    // FAQ is added last, after the tutorial and user guide.
                    FoldersObjs faq = new FoldersObjs(R.drawable.faq, getString(R.string.faq_header), FolderTypes.FAQ);

                    foldersObjs.add(faq);

                    ff.setFoldersObjs(foldersObjs);
                    myfolders.add(ff);
                }

            }
        } else {
            // The consumer layout leaves out the to-do group and the achievements, recordings,
            // user guide and FAQ items.
            ArrayList<FoldersObjs> foldersObjs = new ArrayList<>();
            ff = new Myfolders();

            ff.setName(getString(R.string.my_works));
            ff.setResId(R.drawable.works);
            ff.setColorCode(getActivity().getResources().getColor(R.color.yellow_Banner));

            FoldersObjs ref = new FoldersObjs(R.drawable.ref, getString(R.string.my_reflection), FolderTypes.MYREFLECTION);
            FoldersObjs fav = new FoldersObjs(R.drawable.favourite_my_folder, getString(R.string.favorites), FolderTypes.FAVOURITE);

            foldersObjs.add(ref);
            foldersObjs.add(fav);


            ff.setFoldersObjs(foldersObjs);
            myfolders.add(ff);


            // A separate list for the help group, so its items do not join the works list that was
            // just assigned.
            ArrayList<FoldersObjs> foldersObjs1 = new ArrayList<>();
            ff = new Myfolders();
            ff.setResId(R.drawable.help);
            ff.setName(getString(R.string.help));
            ff.setColorCode(getActivity().getResources().getColor(R.color.help_banner));
            FoldersObjs tut = new FoldersObjs(R.drawable.video_toutorial, getString(R.string.toutorial), FolderTypes.TOUTORIALS);
            foldersObjs1.add(tut);


            ff.setFoldersObjs(foldersObjs1);
            myfolders.add(ff);

        }

      // Builds a new adapter on each call, replacing any earlier one on foldersRv. Each item tap
      // sends its FolderTypes value, so routing follows the item's type rather than its position.
      folderAdapter=new MyFolersAdapter(getActivity(), myfolders, new MyFolersAdapter.ItemClick() {
          @Override
          public void onItemClick(FolderTypes idd) {
           handellReplace(idd);
          }
      });
        foldersRv.setAdapter(folderAdapter);


    }

    /**
     * Casts getActivity() to the MainActivity in ui.activites.login, which is a different class
     * from the MainActivity used in onItemClick; the host must be of that type, or the cast
     * throws. Each listed type pushes its fragment, USERGUIDE starts an activity, and any type not
     * listed does nothing.
     */
    private void handellReplace(FolderTypes idd) {
        if (idd == FolderTypes.ACHIEVMENT) {
            ((com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity) getActivity()).addNextFragment(new MyAchivmentsFragment(), true);
        } else if (idd == FolderTypes.FAVOURITE) {
            ((com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity) getActivity()).addNextFragment(new FavoritesFragment(), true);

        } else if (idd == FolderTypes.FAQ) {
            ((com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity) getActivity()).addNextFragment(new FaqFragment(), true);
        } else if (idd == FolderTypes.MYREFLECTION) {
            ((com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity) getActivity()).addNextFragment(new MyReflctionsFragment(), true);
        } else if (idd == FolderTypes.MYRECORDING) {
            ((com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity) getActivity()).addNextFragment(new MyRecordingFragment(), true);
        } else if (idd == FolderTypes.USERGUIDE) {
            // Starts the UserGuideActivity from the ui.fragments package, not the unqualified one
            // used in onItemClick.
            Intent i = new Intent(getActivity(), com.braneria.nahlawanahilarabicreader.ui.fragments.UserGuideActivity.class);
            startActivity(i);
        } else if (idd == FolderTypes.ASSESMENT) {
            ((com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity) getActivity()).addNextFragment(new AssesmentFragment(), true);
        } else if (idd == FolderTypes.TOUTORIALS) {
            ((com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity) getActivity()).addNextFragment(new VideoToutorialFragment(), true);
        } else if (idd == FolderTypes.ASSIGMENT) {
            ((com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity) getActivity()).addNextFragment(new AssignmentFragment(), true);
        }
    }
}
