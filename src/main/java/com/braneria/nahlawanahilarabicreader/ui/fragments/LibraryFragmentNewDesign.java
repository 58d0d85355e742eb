/*
 * Drives a library screen where a row of selectable clouds picks a content source: my level,
 * subjects, encyclopedia, PYP, fiction or publisher. In video mode the same clouds show skills and
 * videos instead. A click sets the static libraryCloudsClick, maps it to a content type, fetches
 * through serverManger and fills recyclerView with subject rows, a paged title grid or a PYP list.
 * Pickers in bottom sheets choose the subject, publisher, category, skill or fiction kind, and a
 * dropdown filters by level. Selection state lives in static fields, so newInstance resets it and
 * onViewCreated rebuilds the screen from it after recreation.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.LibraryNewDesign;
import com.braneria.nahlawanahilarabicreader.classes.adapters.LibraryNewDesignAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.PypTtilesAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.SubjectSheetAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnNetflixItemClick;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.model.GetMostPopularAndRecentTitlesRequest;
import com.braneria.nahlawanahilarabicreader.model.GetMostPopularAndRecentTitlesResponse;
import com.braneria.nahlawanahilarabicreader.model.GetReadingLevelsResponce;
import com.braneria.nahlawanahilarabicreader.model.GetTitleBaseObject;
import com.braneria.nahlawanahilarabicreader.model.GetTitlesBySubjectRequest;
import com.braneria.nahlawanahilarabicreader.model.GetTitlesBySubjectResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitlesRequest;
import com.braneria.nahlawanahilarabicreader.model.GradeModel;
import com.braneria.nahlawanahilarabicreader.model.GradeResult;
import com.braneria.nahlawanahilarabicreader.model.MyVideosRequest;
import com.braneria.nahlawanahilarabicreader.model.PypCategoriesBaseObject;
import com.braneria.nahlawanahilarabicreader.model.PypTitlesRequest;
import com.braneria.nahlawanahilarabicreader.model.PypTitlesResponse;
import com.braneria.nahlawanahilarabicreader.model.ReadingLevel;
import com.braneria.nahlawanahilarabicreader.model.SkillsResponse;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.model.VideosRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.LanguageUtils;
import com.braneria.nahlawanahilarabicreader.utilities.LibraryCloudsClick;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownMenuOldVersion;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Serves as the click listener for the clouds, the row and item listener for both list adapters,
 * and the select and open listener for the reading-level dropdown.
 */
public class LibraryFragmentNewDesign extends BaseFragment implements View.OnClickListener,
        OnRecyclerItemClick, OnNetflixItemClick, DropdownMenuOldVersion.OnItemSelectListener, DropdownMenuOldVersion.OnMenuOpenListener {
    /**
     * Paged title grid, rebuilt by setSubjectsTitleAdapter. It is static so that reply callbacks
     * and a recreated fragment reach the most recent instance, not the one that existed when a
     * request started.
     */
    static LibraryNewDesign adapter;
    /**
     * Cloud click targets. They are static, so iniView rebinds them to every newly inflated
     * layout; onClick disables them all and enabled() turns them back on.
     */
    private static RelativeLayout mylevelContainer, subjectsContainer, encycloPediaContainer, pypContainer,
            publisherContainer, fictionContaienr;
    private static TextView subjectNameTextView;


    private static RelativeLayout subjectBackgroundView;

    /**
     * Cached categories reply holding subjects, publishers and PYP categories, plus skills in
     * video mode. Null means nothing has been fetched yet, and clicks then call getPypCtegory or
     * getSkills instead of defaultTitles.
     */
    private static PypCategoriesBaseObject pypCategoriesBaseObject;
    /**
     * Last skills reply. In video mode the subjects cloud fetches skills again only while this is
     * still null.
     */
    private static SkillsResponse skillsResponse;
    /**
     * libraryCloudsClick is the cloud now selected, and currentLibraryCloudsClick is the cloud
     * whose data was last loaded. Comparing the two decides whether position is reset and whether
     * a click fetches again or reuses what is shown.
     */
    private static LibraryCloudsClick libraryCloudsClick = LibraryCloudsClick.MYLEVEL, currentLibraryCloudsClick = LibraryCloudsClick.NONE;
    /**
     * Set in onCreateView: 1 in portrait, 0 otherwise.
     */
    private static int orientation = 0;
    /**
     * position indexes the list picked in the sheet (subjects, publishers, PYP categories or
     * skills) and drives header colours and request ids. pageNo is the 1-based page sent with
     * title and video requests; it is reset to 1 on each new choice and raised by load-more.
     */
    static int position = 0, pageNo = 1;
    /**
     * ContentTypeID sent by getTitles. handleCloudSelected sets 1 subjects, 2 publisher, 3 PYP, 4
     * encyclopedia, 5 fiction and 6 non-fiction. Guests choosing free books get -1 or
     * Constants.FREE_TITLES instead.
     */
    private static int contetType = -1;
    /**
     * Backing list of the paged grid. A page-1 reply replaces it with a new list and adapter, and
     * later pages append to it. A Title with id -1 at the end is the loading row added by
     * load-more.
     */
    static List<Title> titles;
    /**
     * True while a sheet is open, so that a recreated view reopens the sheet that matches the
     * selected cloud.
     */
    private static boolean isBottomShow = false;
    /**
     * Id sent as ID in title requests: a subject, publisher or PYP category id, or -1 for
     * encyclopedia and fiction. Load-more and the dropdown reuse it to request the same list
     * again.
     */
    private static int CurrentId = -1;
    /**
     * isFromVideos switches the whole screen into video mode. listEqualTotalRows turns true once
     * the last page has arrived; it blocks load-more until a new choice in the sheet clears it.
     */
    static boolean isFromVideos = false, listEqualTotalRows = false;
    public static Subject subject;
    /**
     * Dropdown entries in display order: an "All" entry with id 0 first, then the server's levels
     * or grades. A null or empty list makes loadDataFromServer fetch them.
     */
    static List<ReadingLevel> readingLevels = null;
    /**
     * Name of the last chosen level. updateDropDown matches it against item text to preselect that
     * item after the menu is rebuilt.
     */
    public static String readingLevelName = "";
    /**
     * Rows for the my-level list (popular, recent, then per-subject rows), and the list handed to
     * the sheet adapter. For guests it is also the subject list, with the free-books entry first.
     */
    public static ArrayList<Subject> subjectsList = new ArrayList<>();
    /**
     * Last PYP titles reply, rendered by setPypyTitleAdapter and handed on to
     * LibraryTitlesFragment by show-more.
     */
    static PypTitlesResponse pypTitlesResponse;

    /**
     * Resets the shared static state so a new screen starts on my level with nothing cached.
     * readingLevelID 0 matches the "All" entry that the level fetches put first.
     */
    public static LibraryFragmentNewDesign newInstance(boolean isFromVideos) {
        Bundle args = new Bundle();
        LibraryTitlesFragment.readingLevelID = 0;
        position = 0;
        pypCategoriesBaseObject = null;
        skillsResponse = null;
        LibraryFragmentNewDesign.isFromVideos = isFromVideos;
        pypTitlesResponse = null;
        // Empty list, unlike the null the no-argument variant sets. Both are rebuilt by
        // onCreateView on a fresh start.
        titles = new ArrayList<>();
        libraryCloudsClick = LibraryCloudsClick.MYLEVEL;
        LibraryFragmentNewDesign fragment = new LibraryFragmentNewDesign();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Forces library mode and clears titles and subjectsList to null. onCreateView recreates both
     * when there is no saved state, so they are not null by the time they are used.
     */
    public static LibraryFragmentNewDesign newInstance() {
        isFromVideos = false;
        Bundle args = new Bundle();
        LibraryTitlesFragment.readingLevelID = 0;
        pypCategoriesBaseObject = null;
        skillsResponse = null;
        pypTitlesResponse = null;
        titles = null;
        position = 0;
        libraryCloudsClick = LibraryCloudsClick.MYLEVEL;
        subjectsList = null;
        LibraryFragmentNewDesign fragment = new LibraryFragmentNewDesign();
        fragment.setArguments(args);
        return fragment;
    }


    TextView header;
    ImageView subjects, mylevel, encycloPedia, pyp, fiction, publisher;
    RecyclerView rv;

    RecyclerView recyclerView;

    GridLayoutManager gridLayoutManager;
    static ImageView subjectImageView;
    /**
     * Index of the dropdown item to preselect, recomputed on each updateDropDown.
     */
    int cItem = 0;
    LibraryNewDesignAdapter libraryAdapter;
    PypTtilesAdapter pypTtilesAdapter;
    TextView textViewResult, mylevelTv, subjectTv;
    Button buttonRetry;
    ProgressBar progressBar;
    RelativeLayout viewContainer;
    TextView readingLevelTextView, msg;
    ImageView avatarImageView;
    RelativeLayout parent;
    /**
     * isBottomSheetOpen is read back from saved state on recreation; the value actually used to
     * reopen a sheet is the static isBottomShow.
     */
    boolean isBottomSheetOpen = false, isVideosPopUpShow;
    SubjectSheetAdapter subjectSheetAdapter;
    DropdownMenuOldVersion mDropdownMenu;
    LinearLayout sizeList, fictionCont;
    ImageView fictionImage, nonFictionImage;
    LinearLayout fictions, nonfictions, fictionLayout;
    TextView fictionHeader;
    CardView fictionParent;

    /**
     * Takes one of two paths. With saved state it rebuilds headers and adapters from the static
     * caches; without it, it starts from scratch and lets the clicks and fetches below fill the
     * screen.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation with cached levels, the dropdown is rebuilt at once, because
        // loadDataFromServer fetches levels only when the list is empty.
        if (readingLevels != null && readingLevels.size() > 0)
            if (savedInstanceState != null) {
                setDataInMenu(false);
            }

        if (savedInstanceState != null)
            mDropdownMenu.isFirstOpen = false;

        // A fresh start clears the lists and shows progress. The empty readingLevels makes the
        // next call fetch levels or grades.
        if (savedInstanceState == null) {
            subjectsList = new ArrayList<>();
            pypTitlesResponse = new PypTitlesResponse();
            progressBar.setVisibility(View.VISIBLE);
            readingLevels = new ArrayList<>();
        }


        // Runs on both paths. It fetches levels when needed and, when titles is empty on a
        // restored non-my-level cloud with cached categories, refetches the titles for CurrentId.
        loadDataFromServer(true);


        // setPypyTitleAdapter and PYP restore read this reply, so it must not be null.
        if (pypTitlesResponse == null)
            pypTitlesResponse = new PypTitlesResponse();


        if (savedInstanceState != null) {

            // Recolours the clouds first, so the restored selection is visible before any data
            // arrives.
            changeSeletedButton();


            isBottomSheetOpen = savedInstanceState.getBoolean("isBottomSheetOpen", false);
            // My level only rebuilds the subject-row adapter over the restored subjectsList; no
            // request is made here.
            if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL) {
                setDataInAdapter();
            } else if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                subjectBackgroundView.setVisibility(View.VISIBLE);

                if (pypCategoriesBaseObject == null) {
                    // Turned before the subjects came: the library asks for them again, as on a
                    // fresh start (a consumer's videos ask for the skills below).
                    if (!isFromVideos)
                        getPypCtegory(true);
                } else if (!isFromVideos) {
                    // The header colour and name are read at position, from the cached categories,
                    // or the skills in video mode, kept in the static object.
                    subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSubjects().get(position).getColorCode()));
                    subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSubjects().get(position).getName());
                } else {
                    subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(position).getColorCode()));
                    subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSkills().get(position).getName());

                }
                // Loads the bundled book icon, shrunk to at most 50 by 50 pixels and never
                // enlarged.
                Picasso.with(context).load(R.drawable.book).resize(50, 50).onlyScaleDown().into(subjectImageView);
                // The cast holds because every assignment to titles in this class creates an
                // ArrayList.
                setSubjectsTitleAdapter((ArrayList<Title>) titles);


            } else if (libraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
                // The encyclopedia header uses a fixed name and the app colour instead of colours
                // from the categories.
                subjectNameTextView.setText(getActivity().getResources().getString(R.string.encyclopedia));
                subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));
                setSubjectsTitleAdapter((ArrayList<Title>) titles);
            } else if (libraryCloudsClick == LibraryCloudsClick.FICTION || libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
                if (libraryCloudsClick == LibraryCloudsClick.FICTION) {
                    subjectNameTextView.setText(getActivity().getResources().getString(R.string.fic));
                } else {
                    subjectNameTextView.setText(getActivity().getResources().getString(R.string.non_fic));
                }
                subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));
                setSubjectsTitleAdapter((ArrayList<Title>) titles);

            } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
                subjectBackgroundView.setVisibility(View.VISIBLE);
                // The publisher header reads the name at position from the cached categories. It
                // is the only restore branch that does not check whether those categories are null
                // first.
                subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPublishers().get(position).getName());
                Picasso.with(context).load(R.drawable.book).resize(50, 50).onlyScaleDown().into(subjectImageView);

                setSubjectsTitleAdapter((ArrayList<Title>) titles);
            } else if (libraryCloudsClick == LibraryCloudsClick.PYP) {
                // PYP shows no coloured header; the list is redrawn from the cached
                // pypTitlesResponse.
                subjectBackgroundView.setVisibility(View.GONE);
                setPypyTitleAdapter();
            }
            // Consumers in video mode are switched back to Skills. The header is coloured from the
            // cached skills, or by the skills' reply when they must be fetched again.
            if (isFromVideos) {
                if (student.isConsumer()) {
                    libraryCloudsClick = LibraryCloudsClick.SUBJECTS;
                    isBottomShow = false;
                    if (pypCategoriesBaseObject == null) {
                        // The reply colours the header.
                        getSkills(true);
                    } else {
                        adapter.notifyDataChanged();
                        subjectBackgroundView.setVisibility(View.VISIBLE);
                        subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(position).getColorCode()));
                    }

                }
            }
        } else {
            // Fresh path: the clouds are recoloured and contetType is set before any click or
            // fetch reads them.
            changeSeletedButton();

            handleCloudSelected();
            // Non-consumers on my level get a simulated cloud click, which runs onClick and
            // fetches the popular and recent rows.
            if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL && !MyApp.getStudent().isConsumer()) {
                mylevelContainer.performClick();
            } else {
                // Every other case on a fresh start goes to subjects. runTimeObject true makes the
                // categories reply load the first subject's titles without opening the sheet.
                subjectBackgroundView.setVisibility(View.GONE);

                if (!isFromVideos) {
                    libraryCloudsClick = LibraryCloudsClick.SUBJECTS;
                    getPypCtegory(true);

                } else {
                    // In video mode the skills were already requested in onCreateView, so nothing
                    // is fetched here.
                    Log.d("myvideos", "myVideos");
                    if (savedInstanceState != null) {
                        isVideosPopUpShow = savedInstanceState.getBoolean("isVideosPopUpShow");

                    }
                }
            }


        }
    }

    /**
     * Maps readingLevels to dropdown items in the same order, so a dropdown index is also a
     * readingLevels index, which onDropDownItemSelect relies on.
     */
    private void setDataInMenu(boolean runtime) {
        ArrayList<DropdownListItem> defaultList = new ArrayList<>();
        for (int i = 0; i < readingLevels.size(); i++) {
            DropdownListItem dropdownListItem = new DropdownListItem(0, readingLevels.get(i).getLevelName());
            defaultList.add(dropdownListItem);
        }
        updateDropDown(defaultList);
    }

    /**
     * Preselects item 0 ("All") unless a level other than 0 is set. In that case it picks the
     * first item whose text equals readingLevelName, keeping 0 when none match. For example,
     * readingLevelID 7 with a name equal to the third item's text gives cItem 2.
     */
    private void updateDropDown(ArrayList list) {

        cItem = 0;
        if (LibraryTitlesFragment.readingLevelID != 0)
            for (int i = 0; i < list.size(); i++) {
                if (((DropdownListItem) list.get(i)).getText().equals(readingLevelName)) {
                    cItem = i;
                    break;
                }
            }


        mDropdownMenu.isFirstOpen = false;
        // Rebuilds the menu with the chosen item and this fragment as its select listener.
        mDropdownMenu.add("", list, mDropdownMenu, cItem, this);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Picks the layout from the student type and the mode: library_new_design for non-consumers,
     * and for consumers library_new_design_consumer or library_fromvideos. It then binds the views
     * and reopens any sheet that was open before recreation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // Without saved state the shared lists start empty. With saved state the static lists from
        // the previous instance are kept.
        if (savedInstanceState == null) {
            titles = new ArrayList<>();
            subjectsList = new ArrayList<>();
        }

        if (Util.isOrientationPortrait(context)) {
            orientation = 1;
        } else {
            orientation = 0;
        }
        if (!MyApp.getStudent().isConsumer()) {
            // Non-consumers default to my level only on a fresh start; on recreation the restored
            // cloud is kept.
            if (savedInstanceState == null)
                libraryCloudsClick = LibraryCloudsClick.MYLEVEL;

            // Applies the stored language before inflating, so inflated strings use it. The nested
            // lookup falls back to "ar" when no language is stored.
            LanguageUtils.updateLanguage(getActivity(), Registry.getValue(getActivity(), Constants.LANGUAGE, Registry.getValue(getActivity(), Constants.LANGUAGE, "ar")));//Updates Language
            view = inflater.inflate(R.layout.library_new_design, container, false);

        }else {
            // Consumers have no my-level start, so the cloud is forced to subjects on every
            // creation.
            libraryCloudsClick = LibraryCloudsClick.SUBJECTS;

            LanguageUtils.updateLanguage(getActivity(), Registry.getValue(getActivity(), Constants.LANGUAGE, Registry.getValue(getActivity(), Constants.LANGUAGE, "ar")));//Updates Language
            if (!isFromVideos)
                view = inflater.inflate(R.layout.library_new_design_consumer, container, false);
            else
                view = inflater.inflate(R.layout.library_fromvideos, container, false);

        }

        iniView(view);
        // Video mode hides the clouds that have no video content. Consumers fetch skills only on a
        // fresh start, because on recreation the skills are still cached in the static categories
        // object.
        if (isFromVideos) {
            hideClouds();
            if (savedInstanceState == null)
                if (student.isConsumer()) {
                    getSkills(true);
                }


        }
        // The overlay stays hidden unless a sheet was open before recreation; then the fiction
        // sheet or the subject sheet is rebuilt to match the cloud.
        if (savedInstanceState == null)
            parent.setVisibility(View.GONE);
        else {
            if (!isBottomShow)
                parent.setVisibility(View.GONE);
            else if (libraryCloudsClick == LibraryCloudsClick.NONFICTION || LibraryCloudsClick.FICTION == libraryCloudsClick) {
                fictionsSheet();
            } else
                bottomSheet();


        }
        // Clears any disabled state left on the static containers by a click whose reply never
        // arrived.
        enabled();
        return view;
    }

    /**
     * Fetches the video categories and stores their skills in pypCategoriesBaseObject, creating
     * the object if it is null. It colours the header from the skill at position and requests that
     * skill's videos for the selected grade.
     */
    private void getSkills(boolean runTime) {
        serverManger.getSkills("api/MobileAppApi/GetVideoCategories", new Object(), new ServerResponse() {

            @Override
            public void onSucess(JSONObject jsonObject) {
                // The same JSON is parsed again on each call below; each parse yields the same
                // skills.
                skillsResponse = parserManger.skillsResponse(jsonObject);
                if (pypCategoriesBaseObject == null)
                    pypCategoriesBaseObject = new PypCategoriesBaseObject();

                // Only the skills part of the cached object is replaced; subjects and other parts
                // already there are left alone.
                pypCategoriesBaseObject.getData().setSkills(parserManger.skillsResponse(jsonObject).getData().getSkills());
                subjectBackgroundView.setVisibility(View.VISIBLE);
                subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(position).getColorCode()));
                subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSkills().get(position).getName());

                // In video mode readingLevelID holds a grade id, because the dropdown was filled
                // by getGrades.
                getVideos(LibraryTitlesFragment.readingLevelID, parserManger.skillsResponse(jsonObject).getData().getSkills().get(position).getVideoCategoryID());

                // Non-consumers always get the skill sheet. Consumers get it only when runTime is
                // false, so the automatic fetch in onCreateView does not pop the sheet open.
                if (!runTime && student.isConsumer() || !student.isConsumer())
                    bottomSheet();

            }


            @Override
            public void onFailed(JSONObject jsonObject) {

            }

            // Shows the message with retry and ends progress so the screen is not left blank.
            @Override
            public void onNoInternetConnection(String Message) {
                setError(Message, View.VISIBLE);
                enabled();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onConcurentUser() {
                ((MainActivity) context).concurrentUser();
            }

            @Override
            public void onAuth() {
                ((MainActivity) context).authenticateAccount();
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

        });
    }

    /**
     * Builds the video my-level rows: most popular, most recent, and a placeholder subject with id
     * -1 that getMyVideos later replaces with the user's own video subjects.
     */
    private void getMostPopularVideos() {
        serverManger.mostPopularVideos("api/MobileAppApi/GetMostPopularAndRecentVideos", new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                GetMostPopularAndRecentTitlesResponse getMostPopularAndRecentTitlesResponse = parserManger.getMostPopularAndRecentTitles(jsonObject);
                Subject subject1 = new Subject();
                subject1.setTitles(parserManger.getMostPopularAndRecentTitles(jsonObject).getData().getMostPopularVideos().getTitles());
                // getResources needs an attached fragment, and the reply can arrive after detach;
                // the row then keeps no name.
                if (isAdded())
                    subject1.setName(getResources().getString(R.string.popular_videos));
                subjectsList.add(subject1);
                Subject subject = new Subject();
                subject.setTitles(parserManger.getMostPopularAndRecentTitles(jsonObject).getData().getMostRecentVideos().getTitles());
                if (isAdded())
                    subject.setName(getResources().getString(R.string.recently_videos));
                subjectsList.add(subject);
                Subject sub = new Subject();
                sub.setSubjectID(-1);
                subjectsList.add(sub);
                // Marks the first row selected before the adapter is built from the list.
                subjectsList.get(0).setSelected(true);
                // The adapter is built now, so the two fixed rows show while the user's videos are
                // still loading.
                updateUI();
                getMyVideos();
            }


            @Override
            public void onFailed(JSONObject jsonObject) {
                setError(getResources().getString(R.string.general_Failed_error), View.VISIBLE);
            }

            @Override
            public void onNoInternetConnection(String Message) {
                setError(Message, View.VISIBLE);
            }

            @Override
            public void onConcurentUser() {
                ((MainActivity) context).concurrentUser();
            }

            @Override
            public void onAuth() {
                ((MainActivity) context).authenticateAccount();
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

        });
    }

    /**
     * Requests page pageNo of the user's videos, 50 per page, grouped by subject.
     */
    private void getMyVideos() {
        MyVideosRequest myVideosRequest = new MyVideosRequest();
        myVideosRequest.setPageNo(pageNo);
        myVideosRequest.setPageSize(50);
        serverManger.getMyVideos("api/MobileAppApi/GetMyVideos", myVideosRequest, new ServerResponse() {

            @Override
            public void onSucess(JSONObject jsonObject) {
                GetTitlesBySubjectResponse getTitlesBySubjectResponse = parserManger.getTitlesBySubjectResponse(jsonObject);
                // A non-zero status means failure: the placeholder row is dropped so no empty row
                // remains, and the error is shown.
                if (getTitlesBySubjectResponse.getStatus().getID() != 0) {
                    subjectsList.remove(subjectsList.size() - 1);
                    libraryAdapter.notifyDataSetChanged();
                    setError(R.string.general_Failed_error, View.VISIBLE);
                } else {
                    // Guards against a list that was emptied, for example by a my-level click,
                    // while the request was running.
                    if (subjectsList.size() - 1 < 0) {
                        return;
                    }

                    // Videos are shown through the titles list of each subject
                    for (int i = 0; i < getTitlesBySubjectResponse.getSubjects().size(); i++) {
                        getTitlesBySubjectResponse.getSubjects().get(i).setTitles(getTitlesBySubjectResponse.getSubjects().get(i).getVideos());
                    }

                    // The placeholder is the last entry, so removing it before addAll puts the
                    // returned subjects right after the popular and recent rows.
                    subjectsList.remove(subjectsList.size() - 1);
                    subjectsList.addAll(getTitlesBySubjectResponse.getSubjects());
                    recyclerView.setVisibility(View.VISIBLE);
                    libraryAdapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.GONE);
                viewContainer.setVisibility(View.VISIBLE);
                enabled();
            }


            @Override
            public void onFailed(JSONObject jsonObject) {

            }

            @Override
            public void onNoInternetConnection(String Message) {

            }

            @Override
            public void onConcurentUser() {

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
     * Fetches one page of videos for a skill and grade into the shared titles list. Whether more
     * pages exist is decided by counting rows, not by page number: with 120 total rows, page 1
     * gives 0 + 50 < 120 and more stay available, while page 3 gives 100 + 20 = 120 and loading
     * stops.
     */
    private void getVideos(int readingLevelId, int videoCategoryId) {
        VideosRequest videosRequest = new VideosRequest();
        videosRequest.setGradeID(readingLevelId);
        videosRequest.setVideoCategoryID(videoCategoryId);
        videosRequest.setPageNo(pageNo);
        videosRequest.setPageSize(50);
        serverManger.getVideos("api/MobileAppApi/GetVideos", videosRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                // On failure, load-more is turned off only if the list already holds the reported
                // total.
                if (parserManger.getTitles(jsonObject).getStatus().getID() != 0) {
                    mDropdownMenu.isFirstOpen = false;
                    enabled();
                    if (titles.size() >= parserManger.getTitles(jsonObject).getData().getTotalRows())
                        adapter.setMoreDataAvailable(false);
                    setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);

                } else {
                    viewContainer.setVisibility(View.VISIBLE);
                    // Page 1 starts a new list and a new grid adapter bound to it, so results from
                    // an earlier skill or grade are dropped.
                    if (pageNo == 1) {
                        titles = new ArrayList<>();
                        setSubjectsTitleAdapter((ArrayList<Title>) titles);
                    }
                    if (titles.size() + parserManger.getTitles(jsonObject).getData().getVideos().size() >= parserManger.getTitles(jsonObject).getData().getTotalRows()) {
                        adapter.setMoreDataAvailable(false);
                        listEqualTotalRows = true;
                    } else {
                        adapter.setMoreDataAvailable(true);
                    }
                    // Later pages first remove the id -1 loading row that onLoadMore appended,
                    // then add the new videos.
                    if (pageNo > 1) {
                        if (titles.get(titles.size() - 1).getTitleID() == -1) {
                            titles.remove(titles.size() - 1);
                        }
                    }
                    if (parserManger.getTitles(jsonObject).getData().getVideos().size() > 0) {
                        textViewResult.setVisibility(View.GONE);
                        buttonRetry.setVisibility(View.GONE);
                        titles.addAll(parserManger.getTitles(jsonObject).getData().getVideos());

                    }
                    // An empty result shows the "no videos" text with the retry button hidden; the
                    // message is the same for consumers and others.
                    if (titles.size() > 0) {
                        adapter.notifyDataChanged();
                        progressBar.setVisibility(View.GONE);
                        buttonRetry.setVisibility(View.GONE);
                        textViewResult.setVisibility(View.GONE);
                    } else {


                        if (student.isConsumer()) {
                            String error = context.getResources().getString(R.string.no_videos_avilable);
                            setError(error, View.VISIBLE);
                            buttonRetry.setVisibility(View.GONE);
                        } else {
                            setError(context.getResources().getString(R.string.no_videos_avilable), View.VISIBLE);
                            buttonRetry.setVisibility(View.GONE);
                        }


                    }

                    // The skills header is recoloured after every page, from the skill at
                    // position.
                    if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                        subjectBackgroundView.setVisibility(View.VISIBLE);
                        subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(position).getColorCode()));
                        subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSkills().get(position).getName());
                        Picasso.with(context).load(R.drawable.book).resize(50, 50).placeholder(R.drawable.book).onlyScaleDown().into(subjectImageView);
                    } else {
                        subjectBackgroundView.setVisibility(View.GONE);
                    }
                    mDropdownMenu.isFirstOpen = false;
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }


                // Whatever the status, the spinner stops and the grid is shown.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }


            @Override
            public void onFailed(JSONObject jsonObject) {
                enabled();
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onNoInternetConnection(String Message) {
                setError(Message, View.VISIBLE);
                enabled();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onConcurentUser() {
                ((MainActivity) context).concurrentUser();
            }

            @Override
            public void onAuth() {
                ((MainActivity) context).authenticateAccount();
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

        });
    }

    /**
     * INVISIBLE, not GONE, keeps the hidden clouds' space so the remaining clouds stay where the
     * layout puts them. It relies on mylevelTv and subjectTv, which iniView binds only in video
     * mode.
     */
    private void hideClouds() {
        pypContainer.setVisibility(View.INVISIBLE);
        encycloPediaContainer.setVisibility(View.INVISIBLE);
        fictionContaienr.setVisibility(View.INVISIBLE);
        publisherContainer.setVisibility(View.INVISIBLE);
        if (!student.isConsumer()) {
            mylevelTv.setText(getString(R.string.my_videos));
        }
        subjectTv.setText(getString(R.string.skils));
    }

    /**
     * onClick disables every cloud first, so each path has to reach this, usually from a reply
     * callback, or the clouds stay unclickable.
     */
    public void enabled() {
        mylevelContainer.setEnabled(true);
        subjectsContainer.setEnabled(true);
        pypContainer.setEnabled(true);
        encycloPediaContainer.setEnabled(true);
        fictionContaienr.setEnabled(true);
        publisherContainer.setEnabled(true);

    }

    /**
     * Loads reading levels for non-consumers in library mode. It appends to readingLevels, so it
     * relies on being called only while that list is empty, as loadDataFromServer does. An "All"
     * entry with id 0 is put first.
     */
    public void getReadingLevels(boolean runtime) {
        try {


            serverManger.getReadingLevels(Apis.GET_READING_LEVEL, new Object(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    GetReadingLevelsResponce responce = parserManger.getReadingLevelsResponce(jsonObject);

                    // Entries are added only when the fragment is still attached, because the
                    // "All" label needs getResources.
                    if (responce.getStatus().getID() == 0 && isAdded()) {
                        ReadingLevel readingLevel = new ReadingLevel();
                        readingLevel.setLevelName(getResources().getString(R.string.all));
                        readingLevel.setReadingLevelID(0);
                        readingLevels.add(readingLevel);
                        readingLevels.addAll(responce.getReadingLevels());
                        setDataInMenu(runtime);
                    }
                }


                @Override
                public void onFailed(JSONObject jsonObject) {

                }

                @Override
                public void onNoInternetConnection(String Message) {

                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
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
     * Loads grades for consumers and for video mode and turns each one into a ReadingLevel
     * carrying the grade id. The dropdown value is therefore a grade id in these modes, which
     * getTitles sends as GradeID and getVideos as the grade.
     */
    public void getGrades(boolean runtime) {
        try {

            serverManger.getGrades(Apis.GET_GRADES, new Object(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    GradeResult responce = parserManger.gradeParser(jsonObject);

                    if (responce.getStatus().getID() == 0 && isAdded()) {
                        ReadingLevel readingLevel = new ReadingLevel();
                        readingLevel.setLevelName(getResources().getString(R.string.all));
                        readingLevel.setReadingLevelID(0);
                        readingLevels.add(readingLevel);

                        for (GradeModel gradeModel : responce.getData()) {
                            ReadingLevel readingLevel1 = new ReadingLevel();
                            readingLevel1.setLevelName(gradeModel.getGradeName());
                            readingLevel1.setReadingLevelID(gradeModel.getGradeID());
                            readingLevels.add(readingLevel1);
                        }

                        setDataInMenu(runtime);
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                }

                @Override
                public void onNoInternetConnection(String Message) {

                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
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
     * Fetches levels once, and on a restored non-my-level, non-PYP cloud with cached categories it
     * refetches titles for CurrentId when the list is empty. Without a network it shows the retry
     * controls and makes no request.
     */
    private void loadDataFromServer(boolean isRunTime) {
        if (Util.isNetworkAvailable(getActivity())) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);

            // Can be null after a new instance resets the static state.
            if (readingLevels == null)
                readingLevels = new ArrayList<>();

            if (readingLevels.size() == 0) {
                if (!isFromVideos) {
                    if (student.isConsumer())
                        getGrades(isRunTime);
                    else
                        getReadingLevels(isRunTime);
                } else {
                    getGrades(isRunTime);
                }

            }

            // Library mode only: video titles are reloaded through skills instead.
            if (!isFromVideos) {
                if (titles == null)
                    titles = new ArrayList<>();

                if (titles.size() == 0 && libraryCloudsClick != LibraryCloudsClick.MYLEVEL)
                    if (libraryCloudsClick != LibraryCloudsClick.PYP) {
                        if (pypCategoriesBaseObject != null) {
                            getTitles(CurrentId);
                        }
                    }
            } else if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL && subjectsList == null || subjectsList.size() == 0) {
                subjectBackgroundView.setVisibility(View.GONE);
            }

        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Plays the bounce_center animation with a custom bounce interpolator; setStartOffset delays
     * the start by 200 ms.
     */
    void animateView(View v) {

        final MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        v.startAnimation(myAnim);

    }

    /**
     * Re-applies the stored language each time the screen returns, before super.onResume, then
     * hides the activity's info panel.
     */
    @Override
    public void onResume() {

        LanguageUtils.updateLanguage(getActivity(), Registry.getValue(getActivity(), Constants.LANGUAGE, Registry.getValue(getActivity(), Constants.LANGUAGE, "ar")));//Updates Language

        super.onResume();
        ((MainActivity) context).hideInfoPanel();


        // Uses the Nahil dashboard avatar when the student's avatar id matches Constants.NAHIL,
        // and the other avatar otherwise, including when no student is set.
        if (MyApp.student != null && MyApp.getStudent().getAvatarID() == Constants.NAHIL)
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        else
            avatarImageView.setImageResource(R.drawable.rsz_nahla_dashboard);

        // In video mode the sheet message asks for a skill, and the skills header hides the book
        // icon.
        if (isFromVideos) {
            msg.setText(context.getResources().getString(R.string.choose_skills));
            if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                subjectImageView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Binds every view from a freshly inflated layout and wires the listeners. The static views
     * are reassigned here, so they always point at the current layout.
     */
    public void iniView(View view) {
        mDropdownMenu = (DropdownMenuOldVersion) view.findViewById(R.id.dropdown_menu);


        parent = view.findViewById(R.id.parent);
        msg = view.findViewById(R.id.msg);
        fictions = view.findViewById(R.id.fictions);
        fictionImage = view.findViewById(R.id.fictionImage);
        nonFictionImage = view.findViewById(R.id.nonfictionImage);
        fictionLayout = view.findViewById(R.id.fictionLayout);
        fictionHeader = view.findViewById(R.id.fictionHeader);
        nonfictions = view.findViewById(R.id.nonfictions);
        // These labels exist only in the video layout; hideClouds is their only user here.
        if (isFromVideos) {
            mylevelTv = view.findViewById(R.id.mylevelTv);
            subjectTv = view.findViewById(R.id.subjectTv);
        }
        fictionCont = view.findViewById(R.id.cont);
        // Setting a listener makes the view clickable, so its taps are consumed here rather than
        // passed to the views beneath it.
        fictionCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Non-fiction choice: sets both cloud fields, closes the sheets, restarts paging and
        // fetches titles with id -1 for content type 6. The final performClick runs the
        // overlay-close handler, which clears isBottomShow, resets both option backgrounds and
        // re-enables search.
        nonfictions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.isDrawerShow = false;
                libraryCloudsClick = LibraryCloudsClick.NONFICTION;
                currentLibraryCloudsClick = LibraryCloudsClick.NONFICTION;
                sizeList.setVisibility(View.GONE);
                fictionParent.setVisibility(View.GONE);
                parent.setVisibility(View.GONE);
                nonfictions.setBackgroundResource(R.drawable.selected_shape);
                // handleCloudSelected runs after the cloud is set, so the request below carries
                // the non-fiction content type.
                changeSeletedButton();
                handleCloudSelected();
                pageNo = 1;
                titles.clear();
                getTitles(-1);

                parent.performClick();
            }
        });
        // Fiction choice: same steps as non-fiction, with content type 5. Search is re-enabled at
        // once and again by the overlay-close handler.
        fictions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.isDrawerShow = false;
                ((MainActivity) context).enableSearch();
                fictions.setBackgroundResource(R.drawable.selected_shape);
                changeSeletedButton();
                sizeList.setVisibility(View.GONE);
                fictionParent.setVisibility(View.GONE);
                parent.setVisibility(View.GONE);
                libraryCloudsClick = LibraryCloudsClick.FICTION;
                handleCloudSelected();
                pageNo = 1;


                libraryCloudsClick = LibraryCloudsClick.FICTION;
                currentLibraryCloudsClick = LibraryCloudsClick.FICTION;
                titles.clear();
                getTitles(-1);


                parent.performClick();
            }
        });
        fictionParent = view.findViewById(R.id.fictionParent);
        // Tapping the overlay closes whichever sheet is open: it clears isBottomShow, hides both
        // sheets, resets the fiction option backgrounds and re-enables search.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.isDrawerShow = false;
                isBottomShow = false;
                sizeList.setVisibility(View.GONE);
                fictionParent.setVisibility(View.GONE);
                fictions.setBackgroundResource(R.drawable.rectangle_black);
                nonfictions.setBackgroundResource(R.drawable.rectangle_black);
                ((MainActivity) context).enableSearch();
                parent.setVisibility(View.GONE);
            }
        });
        mylevelContainer = view.findViewById(R.id.mylevelContainer);
        subjectsContainer = view.findViewById(R.id.subjectsContainer);
        encycloPediaContainer = view.findViewById(R.id.encycloPediaContainer);
        pypContainer = view.findViewById(R.id.pypContainer);
        header = view.findViewById(R.id.header);
        rv = view.findViewById(R.id.rv);
        // The sheet picker is a three-column grid limited to half the screen height.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(gridLayoutManager);
        ViewGroup.LayoutParams params = rv.getLayoutParams();
        params.height = Util.getScreenHeight() / 2;
        rv.setLayoutParams(params);


        animateView(header);
        sizeList = (LinearLayout) view.findViewById(R.id.sizeList);
        avatarImageView = view.findViewById(R.id.avatarImageView);

        publisherContainer = view.findViewById(R.id.publisherContainer);
        fictionContaienr = view.findViewById(R.id.fictionContaienr);

        viewContainer = view.findViewById(R.id.viewContainer);
        readingLevelTextView = view.findViewById(R.id.readingLevelTextView);
        // Consumers and video mode filter by grade, so the dropdown label reads grade.
        if(student.isConsumer() ||isFromVideos){
            readingLevelTextView.setText(getResources().getString(R.string.grade));

        }
        fiction = view.findViewById(R.id.fiction);

        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recyclerView);
        subjectImageView = view.findViewById(R.id.subjectImageView);


        buttonRetry = view.findViewById(R.id.retryBtn);

        // Retry repeats the click for the selected cloud.
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handellRetryButton();
            }
        });

        subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
        // My level has no coloured subject header.
        if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL)
            subjectBackgroundView.setVisibility(View.GONE);


        textViewResult = view.findViewById(R.id.textViewResult);

        mylevel = view.findViewById(R.id.mylevel);
        subjects = view.findViewById(R.id.subjects);

        publisher = view.findViewById(R.id.publisher);

        pyp = view.findViewById(R.id.pyp);
        encycloPedia = view.findViewById(R.id.encycloPedia);

        // Every cloud routes to onClick, which switches on the view id.
        mylevelContainer.setOnClickListener(this);

        subjectsContainer.setOnClickListener(this);
        subjectNameTextView = view.findViewById(R.id.subjectNameTextView);


        encycloPediaContainer.setOnClickListener(this);
        pypContainer.setOnClickListener(this);
        publisherContainer.setOnClickListener(this);
        fictionContaienr.setOnClickListener(this);


    }

    /**
     * Fetches the my-level rows only when subjectsList is null or empty. The my-level click sets a
     * new empty list just before calling this, so that click always refetches.
     */
    public void handellMyLevelLogic() {

        if (subjectsList == null || subjectsList.size() == 0) {
            getDataFromServer();
            if (subjectsList != null)
                subjectsList.clear();
        }

    }

    /**
     * Replays the click of the selected cloud, so retry repeats exactly the request that cloud
     * makes.
     */
    private void handellRetryButton() {
        if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL)
            mylevelContainer.performClick();
        else if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS)
            subjectsContainer.performClick();

        else if (libraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
            encycloPediaContainer.performClick();
        } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
            publisherContainer.performClick();
        } else if (libraryCloudsClick == LibraryCloudsClick.FICTION || libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
            fictionContaienr.performClick();
        } else if (libraryCloudsClick == LibraryCloudsClick.FICTION || libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
            fictionContaienr.performClick();
        } else if (libraryCloudsClick == LibraryCloudsClick.PYP) {
            pypContainer.performClick();
        }

    }

    /**
     * Binds a new paged grid over the given list, with the column count from Util. Tapping a title
     * opens its info, by title id in library mode or by video id in video mode; locked items show
     * a dialog instead.
     */
    public void setSubjectsTitleAdapter(final ArrayList<Title> titles) {

        // Reply callbacks call this; without a context the adapter cannot be built, so nothing is
        // done.
        if (context == null) {
            return;
        }


        recyclerView.setLayoutManager(new GridLayoutManager(context, Util.returnNumOfCloumnsInList()));


        adapter = new LibraryNewDesign(context, titles, isFromVideos, new OnRecyclerItemClick() {

            @Override
            public void onItemClick(View view, int position) {
                if (!isFromVideos) {
                    if (!titles.get(position).isLocked())
                        ((BaseActivity) context).openTitleInfo(titles.get(position).getTitleID(), null);
                    else
                        showDialog();
                } else {
                    if (!titles.get(position).isLocked())
                        ((BaseActivity) context).openTitleInfo(titles.get(position).getVideoID(), true, null);
                    else
                        showDialog();

                }

            }
        });

        recyclerView.setAdapter(adapter);

        //set load more listener for the recyclerDAta view
        adapter.setLoadMoreListener(new LibraryNewDesign.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the change to after the current callback, so the list is not
                // changed while the adapter is still inside it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Util.isNetworkAvailable(context)) {

                            // Loads only while the last page has not arrived. Library mode appends
                            // a loading row with id -1, raises pageNo and requests the next page
                            // for CurrentId; the reply removes that row before adding titles.
                            if (listEqualTotalRows == false)
                                if (!isFromVideos) {
                                    pageNo++;
                                    //add loading progress view
                                    Title title = new Title();
                                    title.setTitleID(-1);
                                    titles.add(title);
                                    progressBar.setVisibility(View.VISIBLE);
                                    //notify recycler view
                                    adapter.notifyItemInserted(titles.size() - 1);
                                    getTitles(CurrentId);
                                } else {
                                    // Video mode pages only skill videos; my level has nothing to
                                    // page here.
                                    if (libraryCloudsClick != LibraryCloudsClick.MYLEVEL) {
                                        pageNo++;
                                        Title title = new Title();
                                        title.setTitleID(-1);
                                        titles.add(title);
                                        progressBar.setVisibility(View.VISIBLE);
                                        adapter.notifyItemInserted(titles.size() - 1);
                                        getVideos(LibraryTitlesFragment.readingLevelID, pypCategoriesBaseObject.getData().getSkills().get(position).getVideoCategoryID());
                                    }
                                }
                        }


                    }
                });
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Maps the selected cloud to the content type sent with title requests. My level and NONE
     * leave contetType as it was.
     */
    public void handleCloudSelected() {
        if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS)
            contetType = 1;

        else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER)
            contetType = 2;

        else if (libraryCloudsClick == LibraryCloudsClick.PYP)
            contetType = 3;

        else if (libraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
            contetType = 4;
        } else if (libraryCloudsClick == LibraryCloudsClick.FICTION) {
            contetType = 5;
        } else if (libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
            contetType = 6;
        }

    }

    /**
     * Disables every cloud first so that a second tap cannot start another request before this one
     * answers; reply callbacks call enabled() again.
     */
    @Override
    public void onClick(View v) {
        mylevelContainer.setEnabled(false);
        subjectsContainer.setEnabled(false);
        encycloPediaContainer.setEnabled(false);
        publisherContainer.setEnabled(false);
        fictionContaienr.setEnabled(false);
        pypContainer.setEnabled(false);
        switch (v.getId()) {
            case R.id.mylevelContainer:
                // My level: position 0, the overlay closed, and a new empty subjectsList so
                // handellMyLevelLogic fetches fresh rows.
                position = 0;
                parent.performClick();
                libraryCloudsClick = LibraryCloudsClick.MYLEVEL;
                currentLibraryCloudsClick = LibraryCloudsClick.MYLEVEL;
                textViewResult.setVisibility(View.GONE);
                subjectBackgroundView.setVisibility(View.GONE);
                subjectsList = new ArrayList<>();
                changeSeletedButton();
                handleCloudSelected();
                handellMyLevelLogic();
                break;

            // The encyclopedia has no sub-list, so it fetches page 1 with id -1 straight away.
            case R.id.encycloPediaContainer:
                /**Enable encycloPedia layout*/
                parent.performClick();
                position = 0;
                subjectBackgroundView.setVisibility(View.VISIBLE);
                libraryCloudsClick = LibraryCloudsClick.ENCYCLOPEDIA;
                handleCloudSelected();

                position = 0;
                changeSeletedButton();


                CurrentId = -1;
                pageNo = 1;
                getTitles(-1);

                break;
            case R.id.fictionContaienr:
                // Coming from any other cloud defaults to fiction. If fiction or non-fiction is
                // already selected, that choice is kept.
                if (libraryCloudsClick == LibraryCloudsClick.PYP || libraryCloudsClick == LibraryCloudsClick.MYLEVEL || libraryCloudsClick == LibraryCloudsClick.PUBLISHER || libraryCloudsClick == LibraryCloudsClick.SUBJECTS || libraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
                    libraryCloudsClick = LibraryCloudsClick.FICTION;
                    fictions.setBackgroundResource(R.drawable.selected_shape);

                }

                changeSeletedButton();
                parent.setVisibility(View.GONE);
                sizeList.setVisibility(View.GONE);
                changeSeletedButton();
                handleCloudSelected();

                fictionsSheet();
                CurrentId = -1;


                // Titles are fetched only when the chosen kind differs from the one last loaded,
                // so reopening the sheet on the same kind makes no request.
                if (libraryCloudsClick != currentLibraryCloudsClick) {
                    getTitles(-1);
                    currentLibraryCloudsClick = libraryCloudsClick;
                }

                break;
            case R.id.publisherContainer:
                /**Enable publisher layout */
                parent.performClick();
                // Publisher: position is reset only when switching from another cloud. Cached
                // categories go through defaultTitles; otherwise they are fetched first and the
                // reply loads the first publisher.
                libraryCloudsClick = LibraryCloudsClick.PUBLISHER;
                changeSeletedButton();
                handleCloudSelected();

                if (libraryCloudsClick != currentLibraryCloudsClick) {
                    position = 0;
                }


                if (pypCategoriesBaseObject == null)
                    getPypCtegory(false);
                else
                    defaultTitles();


                break;
            // PYP does not close the overlay first, unlike the other clouds, and keeps the header
            // hidden because PYP shows its own list.
            case R.id.pypContainer:
                subjectBackgroundView.setVisibility(View.GONE);

                /**Enable PYP layout */

                libraryCloudsClick = LibraryCloudsClick.PYP;
                changeSeletedButton();
                handleCloudSelected();

                if (libraryCloudsClick != currentLibraryCloudsClick) {
                    position = 0;
                }


                if (pypCategoriesBaseObject == null)
                    getPypCtegory(false);
                else {
                    defaultTitles();
                }


                subjectBackgroundView.setVisibility(View.GONE);

                break;

            case R.id.subjectsContainer:


                /**Enable Subject */

                parent.performClick();
                // Subjects: position is reset only when the cloud changes. The page always
                // restarts at 1.
                libraryCloudsClick = LibraryCloudsClick.SUBJECTS;
                if (libraryCloudsClick != currentLibraryCloudsClick) {
                    position = 0;
                }


                if (student != null)
                    try {
                        if (student.isConsumer()) {

                        } else {

                        }
                    } catch (Exception e) {
                    }
                pageNo = 1;
                changeSeletedButton();
                handleCloudSelected();
                // Library mode loads categories or, when they are cached, the default subject
                // titles.
                if (!isFromVideos) {
                    if (pypCategoriesBaseObject == null)
                        getPypCtegory(false);

                    else
                        defaultTitles();
                } else {

                    // Video mode re-enables the clouds at once instead of waiting for a reply.
                    enabled();
                    Log.d("eee", "ee");
                    subjectImageView.setVisibility(View.INVISIBLE);

                    // A new empty categories object replaces the cache before getSkills fills it
                    // with skills only; cached skills go straight to defaultTitles.
                    if (skillsResponse == null) {
                        pypCategoriesBaseObject = new PypCategoriesBaseObject();
                        getSkills(false);
                    } else
                        defaultTitles();
                }


                break;
        }

    }

    /**
     * Loads the default list for the selected cloud from the cached categories, then always opens
     * the picker sheet. Each branch indexes the cached lists directly, so the categories must
     * already be loaded.
     */
    public void defaultTitles() {

        // PYP starts on the first category and fetches it only when switching from another cloud.
        if (libraryCloudsClick == LibraryCloudsClick.PYP) {
            subjectBackgroundView.setVisibility(View.GONE);
            Picasso.with(context).load(R.drawable.book_icon).into(subjectImageView);
            subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPYPCategories().get(0).getName());
            if (libraryCloudsClick != currentLibraryCloudsClick) {

                getPypTitles(pypCategoriesBaseObject.getData().getPYPCategories().get(0).getCategoryID());
            }
            currentLibraryCloudsClick = libraryCloudsClick;
        }
        else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
            if (libraryCloudsClick != currentLibraryCloudsClick) {
                CurrentId = pypCategoriesBaseObject.getData().getPublishers().get(0).getPublisherID();
            }
            // Publisher titles for the publisher at position are requested from page 1 on every
            // call, even when the cloud did not change.
            pageNo = 1;
            // The publisher id comes from position, which bottomSheet resets to 0 when the cloud
            // has changed.
            CurrentId = pypCategoriesBaseObject.getData().getPublishers().get(position).getPublisherID();
            getTitles(CurrentId);
            currentLibraryCloudsClick = libraryCloudsClick;
        }
        else if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
            // For guests, entry 0 is the free-books subject added by getPypCtegory, so its header
            // colour and name come from that entry.
            if (MyApp.getStudent().isGuest() && position == 0) {
                subjectBackgroundView.setVisibility(View.VISIBLE);
                subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSubjects().get(position).getName());
                subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSubjects().get(0).getColorCode()));

            }
            // The first subject's titles load only on a cloud change; reopening subjects keeps
            // what is shown. Guests send Constants.FREE_TITLES as the content type because their
            // first subject is free books.
            if (libraryCloudsClick != currentLibraryCloudsClick) {
                currentLibraryCloudsClick = libraryCloudsClick;
                CurrentId = pypCategoriesBaseObject.getData().getSubjects().get(0).getSubjectID();
                if (MyApp.getStudent().isGuest()) {
                    contetType = Constants.FREE_TITLES;
                }
                getTitles(pypCategoriesBaseObject.getData().getSubjects().get(0).getSubjectID());
            }


        } else if (libraryCloudsClick == LibraryCloudsClick.FICTION || libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
            // Fiction lists ignore the level filter: readingLevelID is reset to 0, the "All" id.
            LibraryTitlesFragment.readingLevelID = 0;
            handleCloudSelected();
            if (libraryCloudsClick != currentLibraryCloudsClick)
                getTitles(-1);
            if (libraryCloudsClick == LibraryCloudsClick.FICTION) {
                subjectNameTextView.setText(getActivity().getResources().getString(R.string.fic));
            } else {
                subjectNameTextView.setText(getActivity().getResources().getString(R.string.non_fic));
            }

        }


        // Every branch ends by opening the picker for the selected cloud.
        bottomSheet();

    }

    /**
     * Opens the fiction sheet. Its height is half the screen, with a minimum of 38% of the screen
     * height, halved in landscape. The option row's top margin is 38% of half that minimum. For a
     * 2000-pixel portrait screen, the minimum is 760 and the margin is 380 × 0.38 = 144.
     */
    private void fictionsSheet() {
        // Marks a drawer as shown and disables search in the activity until a choice or the
        // overlay close re-enables it.
        MyApp.isDrawerShow = true;
        ((MainActivity) context).disableSearh();
        enabled();

        animateView(fictionHeader);
        sizeList.setVisibility(View.GONE);
        fictionParent.getLayoutParams().height = Util.getScreenHeight() / 2;
        int minHeight = (int) (Util.getScreenHeight() * .38);
        if (!Util.isOrientationPortrait(context))
            minHeight = minHeight / 2;
        fictionParent.setMinimumHeight(minHeight);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fictionLayout.getLayoutParams();
        if (Util.isOrientationPortrait(context)) {
            // minHeight / 2 is integer division before widening to double, so an odd 761 also
            // gives 380.
            double halfMinHeight = minHeight / 2;
            double fictionMarginTop = halfMinHeight * 0.38;
            lp.topMargin = (int) fictionMarginTop;
        } else {
            double halfMinHeight = minHeight / 2;
            double fictionMarginTop = halfMinHeight * 0.38;
            lp.topMargin = (int) fictionMarginTop;
        }

        fictionLayout.setLayoutParams(lp);
        // Highlights the option that matches the selected cloud and clears the other one.
        if (libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
            nonfictions.setBackgroundResource(R.drawable.selected_shape);
            fictions.setBackgroundResource(R.drawable.rectangle_black);
        } else {
            nonfictions.setBackgroundResource(R.drawable.rectangle_black);
            fictions.setBackgroundResource(R.drawable.selected_shape);
        }
        handleCloudSelected();
        changeSeletedButton();
        // Recorded so that a recreated view reopens this sheet.
        isBottomShow = true;
        parent.setVisibility(View.VISIBLE);
        Util.expand(fictionParent);
        fictionParent.setVisibility(View.VISIBLE);

    }

    /**
     * Fetches subjects, publishers and PYP categories into the static cache, then loads the first
     * entry for the selected cloud. runTimeObject true, used on a fresh start, skips opening the
     * sheet; clicks pass false so the picker opens.
     */
    public void getPypCtegory(boolean runTimeObject) {
        progressBar.setVisibility(View.VISIBLE);

        serverManger.getPypCategories(Apis.PUBLISHER_PYP_CATEGOIRES, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {

                // Each call parses the JSON again; every parse returns the same data.
                if (parserManger.parsePypCategories(jsonObject) != null)
                    if (parserManger.parsePypCategories(jsonObject).getStatus() != null) {

                        switch (parserManger.parsePypCategories(jsonObject).getStatus().getID()) {
                            case 0:


                                if (parserManger == null)
                                    parserManger = new ParserManger();
                                if (pypCategoriesBaseObject == null)
                                    pypCategoriesBaseObject = new PypCategoriesBaseObject();


                                // Replaces any cached object with the new reply.
                                pypCategoriesBaseObject = parserManger.parsePypCategories(jsonObject);
                                if (MyApp.getStudent().isGuest() == true) {
                                    // Guests get a leading "free books" entry before the real subjects
                                    Subject free = new Subject();
                                    free.setName(getResources().getString(R.string.free_books));
                                    free.setColorCode("#ff0000");
                                    contetType = -1;
                                    free.setSubjectID(Constants.FREE_TITLES);
                                    // The free-books list is also written back into the
                                    // categories, so sheet indices and getSubjects indices refer
                                    // to the same entries.
                                    subjectsList = new ArrayList<>();
                                    subjectsList.add(free);
                                    subjectsList.addAll(pypCategoriesBaseObject.getData().getSubjects());
                                    pypCategoriesBaseObject.getData().setSubjects(subjectsList);
                                }


                                if (libraryCloudsClick == LibraryCloudsClick.PYP) {
                                    subjectBackgroundView.setVisibility(View.GONE);
                                    Picasso.with(context).load(R.drawable.book).resize(50, 50).onlyScaleDown().into(subjectImageView);

                                    // PYP always starts on the first category here, whatever
                                    // position holds.
                                    subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPYPCategories().get(0).getName());
                                    getPypTitles(pypCategoriesBaseObject.getData().getPYPCategories().get(0).getCategoryID());
                                    currentLibraryCloudsClick = libraryCloudsClick;
                                } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
                                    // The first publisher is fetched only when switching clouds.
                                    if (libraryCloudsClick != currentLibraryCloudsClick) {
                                        getTitles(pypCategoriesBaseObject.getData().getPublishers().get(0).getPublisherID());
                                    }
                                    currentLibraryCloudsClick = libraryCloudsClick;
                                } else if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                                    // Subjects always load the first entry here; for guests that
                                    // entry is free books.
                                    getTitles(pypCategoriesBaseObject.getData().getSubjects().get(0).getSubjectID());
                                    currentLibraryCloudsClick = libraryCloudsClick;
                                } else if (libraryCloudsClick == LibraryCloudsClick.FICTION || libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
                                    LibraryTitlesFragment.readingLevelID = 0;
                                    handleCloudSelected();
                                    getTitles(-1);
                                }


                                // The sheet opens only for click-driven fetches.
                                if (pypCategoriesBaseObject.getData() != null)
                                    if (runTimeObject == false)
                                        bottomSheet();

                                break;
                            // Status -108 shows the error message the server returned. Other
                            // non-zero statuses only re-enable the clouds.
                            case -108:
                                progressBar.setVisibility(View.GONE);
                                setError(parserManger.parsePypCategories(jsonObject).getStatus().getErrorMessage(), View.VISIBLE);
                                break;
                        }

                        // Runs for every status, so the clouds never stay disabled after a reply.
                        enabled();
                    }

            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                enabled();
                progressBar.setVisibility(View.GONE);
                setError(context.getString(R.string.general_Failed_error), View.VISIBLE);
            }

            @Override
            public void onNoInternetConnection(String Message) {
                setError(Message, View.VISIBLE);
                enabled();
                progressBar.setVisibility(View.GONE);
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
     * Chooses the sheet prompt: publishers get their own text, and every other cloud gets the
     * subject text. Video mode overrides both with the skills prompt.
     */
    String handelMessageForDrawer() {
        String text;
        if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
            text = getActivity().getResources().getString(R.string.suject_favourite);
        } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
            text = getActivity().getResources().getString(R.string.favourite_publisher);
        } else {
            text = getActivity().getResources().getString(R.string.suject_favourite);
        }
        if (isFromVideos) {

            return getActivity().getResources().getString(R.string.choose_skills);
        }

        return text;
    }

    /**
     * Opens the picker sheet for the selected cloud. Position goes back to 0 when the cloud
     * differs from the one last loaded, so the adapter highlights the first entry.
     */
    public void bottomSheet() {
        MyApp.isDrawerShow = true;
        ((MainActivity) context).disableSearh();
        fictionParent.setVisibility(View.GONE);
        if (currentLibraryCloudsClick != libraryCloudsClick)
            position = 0;
        enabled();
        isBottomShow = true;
        parent.setVisibility(View.VISIBLE);
        sizeList.setVisibility(View.VISIBLE);


        msg.setText(handelMessageForDrawer());

        animateView(msg);
        Util.expand(sizeList);
        sizeList.setVisibility(View.VISIBLE);


        // The adapter receives the list, categories, cloud and position and reports the chosen
        // index and cloud back through this callback.
        subjectSheetAdapter = new SubjectSheetAdapter(getActivity(), subjectsList, pypCategoriesBaseObject, libraryCloudsClick, position, isFromVideos, new SubjectSheetAdapter.SelectImage() {
            @Override
            public void onSubjectSelected(int index, LibraryCloudsClick title) {
                // The chosen index becomes position, which later header and load-more code reads.
                // Paging restarts at 1, and listEqualTotalRows is cleared so load-more works for
                // the new list.
                position = index;
                MyApp.isDrawerShow = false;
                currentLibraryCloudsClick = title;
                pageNo = 1;

                isBottomShow = false;
                sizeList.setVisibility(View.GONE);
                fictionParent.setVisibility(View.GONE);
                parent.setVisibility(View.GONE);
                listEqualTotalRows =false;
                recyclerView.setVisibility(View.GONE);
                if (!isFromVideos) {
                    if (title == LibraryCloudsClick.SUBJECTS) {
                        progressBar.setVisibility(View.VISIBLE);

                        // The subject id and header colour both come from the chosen index.
                        CurrentId = pypCategoriesBaseObject.getData().getSubjects().get(index).getSubjectID();

                        subjectBackgroundView.setVisibility(View.VISIBLE);

                        subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSubjects().get(position).getColorCode()));
                        subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSubjects().get(position).getName());
                        if (!isFromVideos)
                            Picasso.with(context).load(R.drawable.book).resize(50, 50).onlyScaleDown().into(subjectImageView);

                        handleCloudSelected();
                        // For a guest, index 0 is free books. contetType -1 replaces the subjects
                        // type that handleCloudSelected has just set, and the free-books entry's
                        // own id is sent.
                        if (position == 0 && MyApp.getStudent().isGuest()) {
                            subjectBackgroundView.setVisibility(View.VISIBLE);
                            contetType = -1;
                            CurrentId = pypCategoriesBaseObject.getData().getSubjects().get(0).getSubjectID();
                            subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSubjects().get(0).getColorCode()));
                        }


                        getTitles(CurrentId);

                    } else if (title == LibraryCloudsClick.PYP) {
                        progressBar.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(R.drawable.book).resize(50, 50).onlyScaleDown().into(subjectImageView);

                        // PYP choices go through getPypTitles with the category id, not through
                        // getTitles.
                        CurrentId = pypCategoriesBaseObject.getData().getPYPCategories().get(index).getCategoryID();
                        getPypTitles(CurrentId);

                    } else if (title == LibraryCloudsClick.PUBLISHER) {
                        progressBar.setVisibility(View.VISIBLE);

                        CurrentId = pypCategoriesBaseObject.getData().getPublishers().get(index).getPublisherID();

                        subjectBackgroundView.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(R.drawable.book).resize(50, 50).onlyScaleDown().into(subjectImageView);
                        subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPublishers().get(position).getName());
                        getTitles(CurrentId);
                    } else if (title == LibraryCloudsClick.ENCYCLOPEDIA) {
                        // The encyclopedia fetches with id -1 whatever index was picked.
                        CurrentId = -1;
                        subjectBackgroundView.setVisibility(View.VISIBLE);
                        getTitles(CurrentId);

                    }
                } else {
                    // Video mode: choosing my level replays its cloud click; choosing a skill
                    // loads page 1 of its videos for the selected grade.
                    if (title == LibraryCloudsClick.MYLEVEL) {
                        mylevelContainer.performClick();
                    } else if (title == LibraryCloudsClick.SUBJECTS) {
                        progressBar.setVisibility(View.VISIBLE);

                        CurrentId = pypCategoriesBaseObject.getData().getSkills().get(index).getVideoCategoryID();

                        subjectBackgroundView.setVisibility(View.VISIBLE);
                        subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(position).getColorCode()));
                        subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSkills().get(position).getName());
                        Picasso.with(context).load(R.drawable.book).resize(50, 50).onlyScaleDown().into(subjectImageView);

                        getVideos(LibraryTitlesFragment.readingLevelID, pypCategoriesBaseObject.getData().getSkills().get(position).getVideoCategoryID());

                    }

                }


                // Closes the sheet and overlay and re-enables search for every choice.
                fictionParent.setVisibility(View.GONE);
                sizeList.setVisibility(View.GONE);
                parent.setVisibility(View.GONE);
                ((MainActivity) context).enableSearch();
            }




        });

        // The sheet grid shows the new adapter, replacing any earlier one.
        rv.setAdapter(subjectSheetAdapter);

    }

    /**
     * Shows the selected cloud with the cloud2 image and every other cloud with cloud1. Fiction is
     * highlighted for both fiction and non-fiction. In video mode consumers get the subjects image
     * as a background instead of the image source.
     */
    public void changeSeletedButton() {


        if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL) {
            mylevel.setImageResource(R.drawable.cloud2);
        } else {
            mylevel.setImageResource(R.drawable.cloud1);
        }
        if (!isFromVideos) {
            if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                subjects.setImageResource(R.drawable.cloud2);
            } else {
                subjects.setImageResource(R.drawable.cloud1);
            }
        } else {
            if (student.isConsumer()) {
                if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                    subjects.setBackgroundResource(R.drawable.cloud2);
                } else {
                    subjects.setBackgroundResource(R.drawable.cloud1);
                }
            } else {
                if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                    subjects.setImageResource(R.drawable.cloud2);
                } else {
                    subjects.setImageResource(R.drawable.cloud1);
                }
            }

        }

        if (libraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
            encycloPedia.setImageResource(R.drawable.cloud2);
        } else {
            encycloPedia.setImageResource(R.drawable.cloud1);
        }

        if (libraryCloudsClick == LibraryCloudsClick.PYP) {
            pyp.setImageResource(R.drawable.cloud2);
        } else {
            pyp.setImageResource(R.drawable.cloud1);
        }

        if (libraryCloudsClick == LibraryCloudsClick.FICTION || libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
            fiction.setImageResource(R.drawable.cloud2);
        } else {
            fiction.setImageResource(R.drawable.cloud1);
        }


        if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
            publisher.setImageResource(R.drawable.cloud2);
        } else {
            publisher.setImageResource(R.drawable.cloud1);
        }

    }

    /**
     * Requests popular and recent titles for the student's reading level and builds the my-level
     * rows: popular, recently added and a placeholder with id -1. getTitlesBySubject then swaps
     * the placeholder for the per-subject rows.
     */
    public void getMostPopularAndRecentTitles() {
        try {
            GetMostPopularAndRecentTitlesRequest request = new GetMostPopularAndRecentTitlesRequest();
            request.setReadingLevelID(((MainActivity) context).student.getReadingLevelID());

            serverManger.getMostPopularAndRecentTitles(Apis.GET_MOST_POPULAR, request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    GetMostPopularAndRecentTitlesResponse getMostPopularAndRecentTitlesResponse = parserManger.getMostPopularAndRecentTitles(jsonObject);


                    // A non-zero status shows the error and re-enables the clouds; no rows are
                    // added.
                    if (getMostPopularAndRecentTitlesResponse.getStatus().getID() != 0) {
                        enabled();
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {
                        Subject subject = new Subject();
                        subject.setTitles(getMostPopularAndRecentTitlesResponse.getData().getMostPopularTitles().getTitles());
                        if (isAdded())
                            subject.setName(getResources().getString(R.string.popular));
                        subjectsList.add(subject);

                        Subject subject1 = new Subject();
                        subject1.setTitles(getMostPopularAndRecentTitlesResponse.getData().getMostRecentTitles().getTitles());
                        if (isAdded())
                            subject1.setName(getResources().getString(R.string.recently_added));
                        subjectsList.add(subject1);

                        // Placeholder entry, replaced by the subjects loaded in getTitlesBySubject
                        Subject sub = new Subject();
                        sub.setSubjectID(-1);
                        subjectsList.add(sub);
                        subjectsList.get(0).setSelected(true);
                        // The fixed rows show first, then the subject rows are requested.
                        updateUI();
                        getTitlesBySubject();
                    }

                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    enabled();
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                // Offline only re-enables the clouds; no message is shown.
                @Override
                public void onNoInternetConnection(String Message) {
                    enabled();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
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
     * Shows the message from a resource. The text always becomes visible, and only the retry
     * button follows the given visibility.
     */
    private void setError(int error, int buttonRetryVisibility) {

        // Skips everything once detached, because getResources would need an activity.
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        textViewResult.setText(getResources().getString(error));
        textViewResult.setVisibility(View.VISIBLE);
        buttonRetry.setVisibility(buttonRetryVisibility);
    }

    /**
     * Unlike the resource variant, the given visibility applies to the text as well, so passing
     * GONE hides both the text and the button.
     */
    private void setError(String error, int buttonRetryVisibility) {

        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        textViewResult.setText(error);
        textViewResult.setVisibility(buttonRetryVisibility);
        buttonRetry.setVisibility(buttonRetryVisibility);

    }

    /**
     * Rebuilds the subject-row adapter over subjectsList.
     */
    private void updateUI() {
        setDataInAdapter();

    }

    /**
     * Starts the my-level fetch chain: popular and recent titles in library mode, popular videos
     * in video mode. Offline, it shows the no-internet text with retry.
     */
    private void getDataFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            if (!isFromVideos) {
                progressBar.setVisibility(View.VISIBLE);
                buttonRetry.setVisibility(View.GONE);
                textViewResult.setVisibility(View.GONE);
                getMostPopularAndRecentTitles();
            } else {
                getMostPopularVideos();
                enabled();
            }
        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            textViewResult.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the per-subject rows for the student's reading level. The list stays hidden until
     * the reply replaces the placeholder row.
     */
    public void getTitlesBySubject() {

        try {
            recyclerView.setVisibility(View.GONE);
            GetTitlesBySubjectRequest request = new GetTitlesBySubjectRequest();
            request.setReadingLevelID(((MainActivity) context).student.getReadingLevelID());
            serverManger.getTitlesBySubject(Apis.GET_SUBJECT_BY_TITLE, request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    GetTitlesBySubjectResponse getTitlesBySubjectResponse = parserManger.getTitlesBySubjectResponse(jsonObject);
                    // On failure the placeholder row is removed, so no empty row remains, and the
                    // error is shown.
                    if (getTitlesBySubjectResponse.getStatus().getID() != 0) {
                        subjectsList.remove(subjectsList.size() - 1);
                        libraryAdapter.notifyDataSetChanged();
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {
                        if (subjectsList.size() - 1 < 0) {
                            return;
                        }
                        // The placeholder is last, so removing it first places the subjects right
                        // after the popular and recent rows.
                        subjectsList.remove(subjectsList.size() - 1);
                        subjectsList.addAll(getTitlesBySubjectResponse.getSubjects());
                        recyclerView.setVisibility(View.VISIBLE);
                        libraryAdapter.notifyDataSetChanged();
                    }

                    progressBar.setVisibility(View.GONE);
                    viewContainer.setVisibility(View.VISIBLE);
                    enabled();

                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    progressBar.setVisibility(View.GONE);
                    viewContainer.setVisibility(View.VISIBLE);
                    enabled();
                    setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
                }

                @Override
                public void onNoInternetConnection(String Message) {
                    enabled();
                    progressBar.setVisibility(View.GONE);
                    viewContainer.setVisibility(View.VISIBLE);
                    setError(Message, View.VISIBLE);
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests titles for a PYP group and keeps the reply in the static pypTitlesResponse. The
     * list is shown only when the reply has data; an empty reply leaves it hidden with no message.
     */
    public void getPypTitles(int id) {


        try {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            PypTitlesRequest request = new PypTitlesRequest();
            request.setPYPGroupID(id);
            serverManger.getPypTitles(Apis.PYP_TITLES, request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    pypTitlesResponse = parserManger.getPypTitles(jsonObject);

                    if (pypTitlesResponse.getStatus().getID() != 0) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {

                        if (pypTitlesResponse.getData().size() > 0) {
                            textViewResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            setPypyTitleAdapter();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.GONE);
                    enabled();
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    progressBar.setVisibility(View.GONE);
                    setError(R.string.general_Failed_error, View.VISIBLE);
                    enabled();
                }

                @Override
                public void onNoInternetConnection(String Message) {
                    setError(Message, View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    enabled();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of 50 titles for the selected content type and id, using the dropdown
     * value as the level filter. On page 1 the list and grid are rebuilt, and later pages append.
     * Afterwards the header is redrawn for the selected cloud.
     */
    public void getTitles(int seachIds) {

        try {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            GetTitlesRequest getTitlesRequest = new GetTitlesRequest();

            getTitlesRequest.setContentTypeID(contetType);


            // Non-consumers filter by reading level with grade 0. Consumers send reading level -1
            // and put the grade id in GradeID; a consumer with grade 3 sends (-1, 3).
            if (!MyApp.getStudent().isConsumer()) {
                getTitlesRequest.setReadingLevelID(LibraryTitlesFragment.readingLevelID);
                getTitlesRequest.setGradeID(0);
            } else {
                getTitlesRequest.setReadingLevelID(-1);
                getTitlesRequest.setGradeID(LibraryTitlesFragment.readingLevelID);
            }


            // A subject, publisher or PYP category id, or -1 for the encyclopedia and fiction.
            getTitlesRequest.setID(seachIds);
            /**pagenation*/
            getTitlesRequest.setPageSize(50);
            getTitlesRequest.setPageNo(pageNo);
            serverManger.getTitles(Apis.GET_TITLES, getTitlesRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    GetTitleBaseObject getTitlesBaseObject = parserManger.getTitles(jsonObject);
                    enabled();
                    // On failure, load-more stops only if the list already holds the reported
                    // total.
                    if (getTitlesBaseObject.getStatus().getID() != 0) {
                        mDropdownMenu.isFirstOpen = false;
                        enabled();
                        if (titles.size() >= getTitlesBaseObject.getData().getTotalRows())
                            adapter.setMoreDataAvailable(false);
                        setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
                    } else {
                        viewContainer.setVisibility(View.VISIBLE);
                        // Page 1 replaces the list and binds a new grid adapter, dropping titles
                        // from the previous choice.
                        if (pageNo == 1) {
                            titles = new ArrayList<>();
                            setSubjectsTitleAdapter((ArrayList<Title>) titles);
                        }
                        // Stops paging once the requested page reaches the page number the reply
                        // reports. With pageNo 2 and a reported 2, paging stops; with a reported
                        // 3, it stays on.
                        if (pageNo >= getTitlesBaseObject.getData().getPageNumber()) {
                            adapter.setMoreDataAvailable(false);
                            listEqualTotalRows = true;
                        } else {
                            adapter.setMoreDataAvailable(true);
                        }
                        // Removes the id -1 loading row appended by onLoadMore before adding the
                        // page's titles.
                        if (pageNo > 1) {
                            if (titles.get(titles.size() - 1).getTitleID() == -1) {
                                titles.remove(titles.size() - 1);
                            }
                        }
                        if (getTitlesBaseObject.getData().getTitles().size() > 0) {
                            textViewResult.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            titles.addAll(getTitlesBaseObject.getData().getTitles());

                        }
                        if (titles.size() > 0) {
                            adapter.notifyDataChanged();
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);
                        } else {


                            // An empty result shows "no titles" without retry; the text is the
                            // same for consumers and others.
                            if (student.isConsumer()) {
                                String error = context.getResources().getString(R.string.no_title_avilable);
                                setError(error, View.VISIBLE);
                                buttonRetry.setVisibility(View.GONE);
                            } else {
                                setError(context.getResources().getString(R.string.no_title_avilable), View.VISIBLE);
                                buttonRetry.setVisibility(View.GONE);
                            }


                        }

                        // Subjects take their header colour and name from the entry at position;
                        // publishers and the encyclopedia use the app colour.
                        if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                            subjectBackgroundView.setVisibility(View.VISIBLE);
                            subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSubjects().get(position).getColorCode()));
                            subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSubjects().get(position).getName());
                            Picasso.with(context).load(R.drawable.book).resize(50, 50).placeholder(R.drawable.book).onlyScaleDown().into(subjectImageView);
                        } else if (libraryCloudsClick == LibraryCloudsClick.PYP) {
                            subjectBackgroundView.setVisibility(View.GONE);
                            subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));
                            subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPYPCategories().get(position).getName());
                            Picasso.with(context).load(R.drawable.book).resize(50, 50).placeholder(R.drawable.book).onlyScaleDown().into(subjectImageView);


                        } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
                            subjectBackgroundView.setVisibility(View.VISIBLE);
                            subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPublishers().get(position).getName());
                            Picasso.with(context).load(R.drawable.book).resize(50, 50).placeholder(R.drawable.book).onlyScaleDown().into(subjectImageView);
                            subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));
                        }
                        else if(libraryCloudsClick == LibraryCloudsClick.FICTION || libraryCloudsClick == LibraryCloudsClick.NONFICTION ){
                            // Fiction headers read resources from the activity, so they are
                            // skipped when the fragment is detached.
                            if (getActivity() != null) {
                                subjectBackgroundView.setVisibility(View.VISIBLE);
                                Picasso.with(getActivity()).load(R.drawable.book).resize(50, 50).onlyScaleDown().into(subjectImageView);
                                if(libraryCloudsClick == LibraryCloudsClick.FICTION){
                                    subjectNameTextView.setText(getActivity().getResources().getString(R.string.fic));
                                }else{
                                    subjectNameTextView.setText(getActivity().getResources().getString(R.string.non_fic));
                                }
                                subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));
                                enabled();
                            }
                        }
                        else if (libraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
                            subjectBackgroundView.setVisibility(View.VISIBLE);
                            subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));
                            Picasso.with(context).load(R.drawable.book).resize(50, 50).onlyScaleDown().into(subjectImageView);
                            subjectNameTextView.setText(getActivity().getResources().getString(R.string.encyclopedia));
                        } else {
                            subjectBackgroundView.setVisibility(View.GONE);
                        }
                        mDropdownMenu.isFirstOpen = false;
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    // Whatever the status, the spinner stops and the grid is shown.
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    enabled();
                    setError(R.string.general_Failed_error, View.VISIBLE);
                    mDropdownMenu.isFirstOpen = false;
                }

                @Override
                public void onNoInternetConnection(String Message) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                    enabled();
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

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows PYP titles as a vertical list. A show-more tap hands the PYP state to
     * LibraryTitlesFragment through its static fields and opens it 100 ms after the click effect
     * starts.
     */
    public void setPypyTitleAdapter() {
        subjectBackgroundView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        pypTtilesAdapter = new PypTtilesAdapter(context, pypTitlesResponse, new OnRecyclerItemClick() {
            @Override
            public void onItemClick(final View v, final int odePosition) {
                Util.addClickEffect(v);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (v.getId() == R.id.showMoreTextView) {
                            // Passes the row's subject id, the "All" level id 0, PYP mode and the
                            // row index, together with the whole reply, for the next screen to
                            // render.
                            LibraryTitlesFragment.subjectID = pypTitlesResponse.getData().get(odePosition).getSubjectID();
                            LibraryTitlesFragment.readingLevelID = 0;
                            LibraryTitlesFragment.isPyp = true;
                            LibraryTitlesFragment.isFromVideos = isFromVideos;
                            LibraryTitlesFragment.pypPosition = odePosition;
                            LibraryTitlesFragment.pypTitlesResponse = new PypTitlesResponse();
                            LibraryTitlesFragment.pypTitlesResponse = pypTitlesResponse;
                            ((MainActivity) context).addNextFragment(LibraryTitlesFragment.newInstance());

                        }
                    }
                }, 100);
            }
        }, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(pypTtilesAdapter);

    }

    /**
     * Builds the my-level row adapter over subjectsList. This fragment serves as both its
     * title-click and its row-click listener.
     */
    public void setDataInAdapter() {
        recyclerView.setHasFixedSize(true);
        libraryAdapter = new LibraryNewDesignAdapter(context, subjectsList, isFromVideos, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(libraryAdapter);
    }

    @Override
    public void onOpen(View v, int position) {

    }

    /**
     * Called for a title inside a subject row. Library mode opens the title or shows a dialog when
     * it is locked; video mode opens the video by its video id without a lock check.
     */
    @Override
    public void onItemClick(Object o, int position, int select) {

        Title title = (Title) o;
        if (!isFromVideos) {
            if (!title.isLocked())
                ((BaseActivity) context).openTitleInfo(title.getTitleID(), null);
            else
                showDialog();
        } else {
            ((BaseActivity) context).openTitleInfo(title.getVideoID(), true, null);
        }
    }

    /**
     * Row show-more: after the click effect, it passes the row's subject, or its video category in
     * video mode, to LibraryTitlesFragment and opens it. readingLevelID ends at 0, the "All"
     * entry.
     */
    @Override
    public void onItemClick(final View v, final int pos) {
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (v.getId() == R.id.showMoreTextView) {
                    LibraryTitlesFragment fragment = new LibraryTitlesFragment();
                    LibraryTitlesFragment.isPyp = false;
                    LibraryTitlesFragment.isFromVideos = isFromVideos;
                    if (!isFromVideos)
                        LibraryTitlesFragment.subjectID = subjectsList.get(pos).getSubjectID();
                    else
                        LibraryTitlesFragment.subjectID = subjectsList.get(pos).getVideoCategoryID();
                    LibraryTitlesFragment.subject = new Subject();
                    LibraryTitlesFragment.subject = subjectsList.get(pos);
                    LibraryTitlesFragment.readingLevelID = MyApp.getStudent().getReadingLevelID();
                    LibraryTitlesFragment.readingLevelID = 0;
                    LibraryTitlesFragment.readingLevelName = MyApp.getStudent().getReadingLevel();

                    ((MainActivity) context).addNextFragment(LibraryTitlesFragment.newInstance(), true);
                }
            }
        }, 100);
    }

    @Override
    public void onItemClick(Object o) {

    }

    @Override
    public void onLogin(boolean status) {

    }

    /**
     * The index maps straight into readingLevels, because setDataInMenu built the menu in the same
     * order. Paging restarts and the grid is cleared, then the cloud's list is fetched again: the
     * PYP category at position, titles for CurrentId, or the skill's videos in video mode.
     */
    @Override
    public void onDropDownItemSelect(int index) {
        LibraryTitlesFragment.readingLevelID = readingLevels.get(index).getReadingLevelID();
        readingLevelName = readingLevels.get(index).getLevelName();
        pageNo=1;
        titles.clear();
        if (adapter != null)
            adapter.notifyDataChanged();
        if(libraryCloudsClick==LibraryCloudsClick.PYP){
            getPypTitles(pypCategoriesBaseObject.getData().getPYPCategories().get(position).getCategoryID());
        }else  if (!isFromVideos) {
            getTitles(CurrentId);
        } else {

            getVideos(LibraryTitlesFragment.readingLevelID, pypCategoriesBaseObject.getData().getSkills().get(position).getVideoCategoryID());
        }



    }
}
