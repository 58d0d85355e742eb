/*
 * Shows a library screen with a row of category clouds (my level, subjects, publisher, PYP,
 * encyclopedia, fiction), a pop-up sheet for picking one item inside a cloud, and a paged grid of
 * titles or videos loaded from the server. Most state lives in static fields (selected cloud,
 * position in its list, page number, title list, category data, reading levels), and the restore
 * path in onViewCreated reads them back to rebuild the screen without a new request. A cloud tap
 * goes through onClick, which sets libraryCloudsClick, redraws the clouds, maps the cloud to a
 * content type, then loads categories with getPypCtegory or reuses them in defaultTitles, which
 * opens bottomSheet. A choice in the sheet, the reading-level dropdown or load-more calls
 * getTitles, getPypTitles or getVideos, which fill the grid. With isFromVideos set, the same
 * screen lists videos by skill and grade instead of books.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
import com.braneria.nahlawanahilarabicreader.ui.fragments.BaseFragment;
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
 * Acts as the click listener for every cloud, for rows and "show more" in the my-level and PYP
 * lists, and for the reading-level dropdown.
 */
public class LibraryFragmentNewDesign extends BaseFragment implements View.OnClickListener,
        OnRecyclerItemClick, OnNetflixItemClick, DropdownMenuOldVersion.OnItemSelectListener, DropdownMenuOldVersion.OnMenuOpenListener {
    /**
     * Parsed skills reply in videos mode; null until getSkills succeeds, and tapping the skills
     * cloud fetches again only while it is null.
     */
    private static SkillsResponse skillsResponse;
    /**
     * The cloud the user selected; nearly every branch in the class switches on it.
     */
    private static LibraryCloudsClick libraryCloudsClick = LibraryCloudsClick.MYLEVEL;
    /**
     * The cloud whose data was last loaded. Comparing it with libraryCloudsClick decides whether a
     * tap refetches and whether position goes back to 0; it starts as NONE so the first comparison
     * always differs.
     */
    private static LibraryCloudsClick currentLibraryCloudsClick = LibraryCloudsClick.NONE;
    /**
     * Last PYP titles reply; it feeds PypTtilesAdapter and is handed to LibraryTitlesFragment on
     * "show more".
     */
    static PypTitlesResponse pypTitlesResponse;
    /**
     * The cloud containers and header views below are static but are reassigned by iniView on
     * every onCreateView, so they refer to the latest inflated layout.
     */
    private static RelativeLayout subjectsContainer;
    private static RelativeLayout pypContainer;
    private static RelativeLayout publisherContainer;
    private static RelativeLayout mylevelContainer;
    private static RelativeLayout subjectBackgroundView;
    private static RelativeLayout encycloPediaContainer;
    private static RelativeLayout fictionContaienr;
    private static TextView subjectNameTextView;
    public static Subject subject;
    /**
     * Set in onCreateView to 1 in portrait and 0 in landscape.
     */
    private static int orientation = 0;
    static ImageView subjectImageView;
    /**
     * Category data shared by all clouds: subjects, publishers, PYP categories and skills. It is
     * null until getPypCtegory or getSkills fills it, and most paths index into its lists with
     * position.
     */
    private static PypCategoriesBaseObject pypCategoriesBaseObject;
    /**
     * Rows of the my-level screen (popular, recent, then one per subject) and the list handed to
     * the sheet adapter; for guests getPypCtegory replaces it with a Free Books row followed by
     * the subjects.
     */
    public static ArrayList<Subject> subjectsList = new ArrayList<>();
    TextView msg;
    TextView fictionHeader;
    LinearLayout fictions;
    LinearLayout nonfictions;
    RelativeLayout parent;
    /**
     * Index of the chosen item inside the current cloud's list (subject, publisher, PYP category
     * or skill); cloud changes set it back to 0.
     */
    static int position = 0;
    ImageView fiction;
    CardView fictionParent;
    TextView textViewResult;
    Button buttonRetry;
    ImageView mylevel;
    ImageView subjects;
    ImageView publisher;
    ImageView encycloPedia;
    ImageView pyp;
    RecyclerView recyclerView;
    /**
     * Grid list for the current selection. A page-1 reply swaps in a new list and a new adapter;
     * later pages append. An entry with title ID -1 is the load-more placeholder row.
     */
    static List<Title> titles;
    /**
     * Grid adapter bound to titles; rebuilt by setSubjectsTitleAdapter whenever page 1 arrives.
     */
    static LibraryNewDesign adapter;
    ProgressBar progressBar;
    SubjectSheetAdapter subjectSheetAdapter;
    RelativeLayout viewContainer;
    LinearLayout sizeList;
    /**
     * Content type ID sent in GetTitlesRequest: handleCloudSelected sets 1 to 6 by cloud, and
     * guest Free Books selections set -1 or Constants.FREE_TITLES.
     */
    private static int contetType = -1;
    /**
     * True while the subject or fiction sheet is open; onCreateView uses it to reopen the same
     * sheet after the view is recreated.
     */
    private static boolean isBottomShow = false;
    TextView mylevelTv;
    TextView subjectTv;
    ImageView nonFictionImage;
    ImageView fictionImage;
    LinearLayout fictionLayout;
    LinearLayout fictionCont;
    TextView header;
    RecyclerView rv;
    LibraryNewDesignAdapter libraryAdapter;
    ImageView avatarImageView;
    /**
     * Switches the whole screen to videos: skills replace subjects, getVideos replaces getTitles
     * and grades drive the dropdown.
     */
    static boolean isFromVideos = false;
    GridLayoutManager gridLayoutManager;
    PypTtilesAdapter pypTtilesAdapter;
    TextView readingLevelTextView;
    boolean isVideosPopUpShow;
    DropdownMenuOldVersion mDropdownMenu;
    boolean isBottomSheetOpen = false;
    /**
     * Default selected item index
     */
    int cItem = 0;
    /**
     * Reading levels list
     */
    static List<ReadingLevel> readingLevels = null;

    /**
     * Builds the screen in library or videos mode and clears the static selection, category data
     * and page position so nothing from an earlier screen is reused. Unlike the no-argument
     * overload, titles becomes an empty list and subjectsList is left as it was.
     */
    public static LibraryFragmentNewDesign newInstance(boolean isFromVideos) {
        Bundle args = new Bundle();
        // The reading filter is shared with LibraryTitlesFragment; 0 is the "All" entry, so the
        // new screen starts unfiltered.
        LibraryTitlesFragment.readingLevelID = 0;
        position = 0;
        pypCategoriesBaseObject = null;
        skillsResponse = null;
        LibraryFragmentNewDesign.isFromVideos = isFromVideos;
        pypTitlesResponse = null;
        titles = new ArrayList<>();
        libraryCloudsClick = LibraryCloudsClick.MYLEVEL;
        LibraryFragmentNewDesign libraryFragmentNewDesign = new LibraryFragmentNewDesign();
        libraryFragmentNewDesign.setArguments(args);
        return libraryFragmentNewDesign;
    }

    /**
     * Library-mode factory. titles and subjectsList become null here; a fresh onCreateView
     * replaces both with empty lists before they are used.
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
        LibraryFragmentNewDesign libraryFragmentNewDesign = new LibraryFragmentNewDesign();
        libraryFragmentNewDesign.setArguments(args);
        return libraryFragmentNewDesign;
    }

    /**
     * Loads the first or current item of the selected cloud from the cached
     * pypCategoriesBaseObject and then opens the picker sheet. Cloud taps call it only once
     * categories or skills exist. Most branches fetch only when the cloud differs from
     * currentLibraryCloudsClick, so tapping the same cloud again just reopens the sheet.
     */
    public void defaultTitles() {
        if (libraryCloudsClick == LibraryCloudsClick.PYP) {
            subjectBackgroundView.setVisibility(View.GONE);
            Picasso.with(context).load(R.drawable.book_icon)
                    .into(subjectImageView);
            // The header shows the first PYP category, matching the request sent just below.
            subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPYPCategories().get(0).getName());
            if (libraryCloudsClick != currentLibraryCloudsClick)
                getPypTitles(pypCategoriesBaseObject.getData().getPYPCategories().get(0).getCategoryID());
            currentLibraryCloudsClick = libraryCloudsClick;

        } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
            // Titles for the publisher at position are requested from page 1 every time, even when
            // the cloud did not change.
            if (libraryCloudsClick != currentLibraryCloudsClick) {
                CurrentId = pypCategoriesBaseObject.getData().getPublishers().get(0).getPublisherID();
            }
            pageNo = 1;
            CurrentId = pypCategoriesBaseObject.getData().getPublishers().get(position).getPublisherID();
            getTitles(CurrentId);
            currentLibraryCloudsClick = libraryCloudsClick;
        } else if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
            // For guests, index 0 of the subjects is the Free Books entry added by getPypCtegory,
            // so the header takes its name and colour.
            if (MyApp.getStudent().isGuest() && position == 0) {
                subjectBackgroundView.setVisibility(View.VISIBLE);
                if (!isFromVideos) {
                    subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSubjects().get(position).getName());
                    subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSubjects().get(0).getColorCode()));
                } else {
                    subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSkills().get(position).getName());
                    subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(0).getColorCode()));
                }
            }
            // The fetch runs only on a cloud change; a repeat tap keeps the loaded grid and only
            // opens the sheet.
            if (libraryCloudsClick != currentLibraryCloudsClick) {
                // Set before the request so bottomSheet, called at the end, sees matching clouds
                // and keeps position.
                currentLibraryCloudsClick = libraryCloudsClick;
                if (!isFromVideos) {
                    CurrentId = pypCategoriesBaseObject.getData().getSubjects().get(0).getSubjectID();
                    if (MyApp.getStudent().isGuest())
                        contetType = Constants.FREE_TITLES;
                    getTitles(pypCategoriesBaseObject.getData().getSubjects().get(0).getSubjectID());
                } else {
                    CurrentId = pypCategoriesBaseObject.getData().getSkills().get(0).getVideoCategoryID();
                    if (MyApp.getStudent().isGuest())
                        contetType = Constants.FREE_TITLES;
                    // In videos mode readingLevelID holds the chosen grade, and the first skill's
                    // category is requested.
                    getVideos(LibraryTitlesFragment.readingLevelID, pypCategoriesBaseObject.getData().getSkills().get(0).getVideoCategoryID());
                }
            }
        } else if (libraryCloudsClick == LibraryCloudsClick.FICTION || libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
            // Fiction lists start with the filter at 0 ("All").
            LibraryTitlesFragment.readingLevelID = 0;
            // Recomputes contetType (5 or 6) before getTitles sends it.
            handleCloudSelected();
            if (libraryCloudsClick != currentLibraryCloudsClick)
                getTitles(-1);
            if (libraryCloudsClick == LibraryCloudsClick.FICTION)
                subjectNameTextView.setText(getActivity().getResources().getString(R.string.fic));
            else
                subjectNameTextView.setText(getActivity().getResources().getString(R.string.non_fic));

        }
        // Every branch ends here. bottomSheet sets position to 0 when the two cloud fields differ,
        // which can only still be the case for the fiction branches.
        bottomSheet();
    }

    /**
     * Two paths. With saved state, the screen is rebuilt from the static fields without asking for
     * the grid again. Without it, the lists are reset and the default cloud is selected, which
     * starts the first requests.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // On a restore, cached reading levels refill the dropdown directly; on a fresh start the
        // list is emptied below and loadDataFromServer fetches it.
        if (readingLevels != null && readingLevels.size() > 0) {
            if (savedInstanceState != null) {
                setDataInMenu(false);
            }
        }

        if (savedInstanceState != null) {
            mDropdownMenu.isFirstOpen = false;
        }

        // Fresh start: empty lists and a visible spinner until the first reply arrives.
        if (savedInstanceState == null) {
            subjectsList = new ArrayList<>();
            pypTitlesResponse = new PypTitlesResponse();
            progressBar.setVisibility(View.VISIBLE);
            readingLevels = new ArrayList<>();
        }
        // Runs on both paths. It fetches reading levels or grades only when the list is empty, and
        // in library mode asks for titles again only when the grid is empty and categories are
        // known.
        loadDataFromServer(true);
        if (pypTitlesResponse == null) {

            pypTitlesResponse = new PypTitlesResponse();
        }
        // Restore path: redraw the clouds, then rebuild the header and grid for the restored cloud
        // from static data.
        if (savedInstanceState != null) {
            changeSeletedButton();
            isBottomSheetOpen = savedInstanceState.getBoolean("isBottomSheetOpen", false);
            if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL) {
                // Rebinds the my-level rows from the static subjectsList.
                setDataInAdapter();
            } else if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                subjectBackgroundView.setVisibility(View.VISIBLE);
                // Restored before categories arrived: library mode starts a new category request
                // with firstOpen true, so no sheet opens.
                if (pypCategoriesBaseObject == null) {
                    // Turned before the subjects came: the library asks for them again, as on a
                    // fresh start (a consumer's videos ask for the skills below).
                    if (!isFromVideos)
                        getPypCtegory(true);
                } else if (!isFromVideos) {
                    // Uses pypCategoriesBaseObject kept in static state; position is within its
                    // subject or skill list.
                    subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSubjects().get(position).getColorCode()));
                    subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSubjects().get(position).getName());
                } else {
                    subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(position).getColorCode()));
                    subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSkills().get(position).getName());
                }

                Picasso.with(context).load(R.drawable.book)
                        .resize(50, 50)
                        .onlyScaleDown()
                        .into(subjectImageView);
                // titles is declared as a List, but every assignment in this class is a new
                // ArrayList or null, so the cast holds.
                setSubjectsTitleAdapter((ArrayList<Title>) titles);
            } else if (libraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
                subjectNameTextView.setText(getActivity().getResources().getString(R.string.encyclopedia));
                subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));
                setSubjectsTitleAdapter((ArrayList<Title>) titles);
            } else if (libraryCloudsClick == LibraryCloudsClick.FICTION || libraryCloudsClick == LibraryCloudsClick.NONFICTION) {

                if (libraryCloudsClick == LibraryCloudsClick.FICTION)
                    subjectNameTextView.setText(getActivity().getResources().getString(R.string.fic));
                else
                    subjectNameTextView.setText(getActivity().getResources().getString(R.string.non_fic));
                subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));
                setSubjectsTitleAdapter((ArrayList<Title>) titles);

            } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
                // Publisher restore reads pypCategoriesBaseObject at position, so it needs the
                // category data from before recreation.
                subjectBackgroundView.setVisibility(View.VISIBLE);
                subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPublishers().get(position).getName());
                Picasso.with(context).load(R.drawable.book)
                        .resize(50, 50)
                        .onlyScaleDown()
                        .into(subjectImageView);
                setSubjectsTitleAdapter((ArrayList<Title>) titles);
            } else if (libraryCloudsClick == LibraryCloudsClick.PYP) {
                // PYP restore rebuilds the vertical group list from the static pypTitlesResponse.
                subjectBackgroundView.setVisibility(View.GONE);
                setPypyTitleAdapter();

            }

            // A consumer in videos mode always lands on the skills cloud, whatever cloud was
            // restored.
            if (isFromVideos && student.isConsumer()) {
                {
                    libraryCloudsClick = LibraryCloudsClick.SUBJECTS;
                    isBottomShow = false;
                    if (pypCategoriesBaseObject == null) {
                        // The reply colours the header.
                        getSkills(true);
                    } else {
                        // Refreshes the grid adapter rebuilt from titles above, then recolours the
                        // header for the current skill.
                        adapter.notifyDataChanged();
                        subjectBackgroundView.setVisibility(View.VISIBLE);
                        subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(position).getColorCode()));
                    }

                }

            }
        } else {

            // Fresh path: draw the clouds for the default selection and set its content type.
            changeSeletedButton();
            handleCloudSelected();
            if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL && !MyApp.getStudent().isConsumer()) {
                // Non-consumers start on my level by simulating the cloud tap, which loads the
                // popular, recent and per-subject rows.
                mylevelContainer.performClick();
            } else {
                subjectBackgroundView.setVisibility(View.GONE);
                // Everyone else in library mode starts on subjects; firstOpen true loads the first
                // subject without opening the sheet.
                if (!isFromVideos) {
                    libraryCloudsClick = LibraryCloudsClick.SUBJECTS;
                    getPypCtegory(true);
                } else {
                    // Videos mode fetches nothing here; onCreateView has already asked for skills
                    // for consumers.
                    Log.d("myvideos", "myVideos");

                    if (savedInstanceState != null)
                        isVideosPopUpShow = savedInstanceState.getBoolean("isVideosPopUpShow");

                }
            }

        }
    }

    /**
     * Builds one menu entry per reading level, in the same order as readingLevels, so a menu index
     * is also an index into readingLevels in onDropDownItemSelect.
     */
    private void setDataInMenu(boolean firstOpen) {
        ArrayList<DropdownListItem> items = new ArrayList<>();
        for (int i = 0; i < readingLevels.size(); i++) {
            DropdownListItem item = new DropdownListItem(0, readingLevels.get(i).getLevelName());
            items.add(item);
        }

        updateDropDown(items);
    }

    /**
     * Picks the menu entry to show as selected. With a filter set (readingLevelID not 0), it is
     * the first entry whose text equals readingLevelName, for example index 3 when that name sits
     * fourth; with no filter or no match it stays at 0, the "All" entry.
     */
    private void updateDropDown(ArrayList<DropdownListItem> items) {
        cItem = 0;
        if (LibraryTitlesFragment.readingLevelID != 0) {

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getText().equals(readingLevelName)) {
                    cItem = i;
                    break;
                }

            }
        }

        mDropdownMenu.isFirstOpen = false;

        // Installs the items with an empty title, the chosen index and this fragment as selection
        // listener.
        mDropdownMenu.add("", items, mDropdownMenu, cItem, this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Chooses the layout by user type: non-consumers get the full cloud set, consumers get the
     * consumer library layout or the videos layout. Consumers always start on subjects;
     * non-consumers start on my level only when there is no saved state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a fresh create resets these lists; on recreation the static lists keep the data to
        // restore.
        if (savedInstanceState == null) {
            titles = new ArrayList<>();
            subjectsList = new ArrayList<>();

        }

        if (Util.isOrientationPortrait(context)) {
            orientation = 1;
        } else {

            orientation = 0;
        }
        View view = null;
        if (!MyApp.getStudent().isConsumer()) {
            if (savedInstanceState == null)
                libraryCloudsClick = LibraryCloudsClick.MYLEVEL;
            // Applies the stored language before inflating; the inner lookup only supplies the
            // default, so the result is the stored value or "ar".
            LanguageUtils.updateLanguage(getActivity(), Registry.getValue(getActivity(), Constants.LANGUAGE, Registry.getValue(getActivity(), Constants.LANGUAGE, "ar")));
            view = inflater.inflate(R.layout.library_new_design, container, false);

        } else {
            libraryCloudsClick = LibraryCloudsClick.SUBJECTS;
            LanguageUtils.updateLanguage(getActivity(), Registry.getValue(getActivity(), Constants.LANGUAGE, Registry.getValue(getActivity(), Constants.LANGUAGE, "ar")));
            if (!isFromVideos)
                view = inflater.inflate(R.layout.library_new_design_consumer, container, false);
            else
                view = inflater.inflate(R.layout.library_fromvideos, container, false);
        }


        // Binds every view field; hideClouds, getSkills and the sheet code below all depend on it.
        iniView(view);
        if (isFromVideos) {
            hideClouds();
            if (savedInstanceState == null && student.isConsumer()) {
                // Consumers in videos mode get skills at once. firstOpen true means the reply
                // loads the first skill's videos but does not open the sheet.
                getSkills(true);

            }
        }
        // The sheet overlay starts hidden; after recreation the sheet that was open (fiction or
        // subject) is shown again.
        if (savedInstanceState == null)
            parent.setVisibility(View.GONE);
        else {

            if (!isBottomShow) {
                parent.setVisibility(View.GONE);
            } else {
                if (libraryCloudsClick == LibraryCloudsClick.NONFICTION || LibraryCloudsClick.FICTION == libraryCloudsClick)
                    fictionsSheet();
                else {
                    bottomSheet();
                }
            }
        }


        // Clouds start enabled; onClick disables them until a reply or sheet handler re-enables
        // them.
        enabled();

        return view;
    }


    /**
     * Fetches video skills, stores them in pypCategoriesBaseObject (creating it when null),
     * colours the header for the skill at position and loads its videos.
     */
    private void getSkills(final boolean firstOpen) {
        serverManger.getSkills("api/MobileAppApi/GetVideoCategories", new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                skillsResponse = parserManger.skillsResponse(response);
                if (pypCategoriesBaseObject == null) {
                    pypCategoriesBaseObject = new PypCategoriesBaseObject();
                }
                // The skills go into the shared category object because the sheet adapter, header
                // and getVideos all read skills from there.
                pypCategoriesBaseObject.getData().setSkills(parserManger.skillsResponse(response).getData().getSkills());

                subjectBackgroundView.setVisibility(View.VISIBLE);
                subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(position).getColorCode()));
                subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSkills().get(position).getName());
                getVideos(LibraryTitlesFragment.readingLevelID, parserManger.skillsResponse(response).getData().getSkills().get(position).getVideoCategoryID());


                // The sheet opens for consumers only on a later tap (firstOpen false) and for
                // other users every time: a consumer's first load from onCreateView shows no
                // sheet, while tapping the skills cloud does.
                if (!firstOpen && student.isConsumer()) {
                    bottomSheet();
                } else {
                    if (!student.isConsumer()) {
                        bottomSheet();
                    }
                }

            }

            @Override
            public void onAuth() {
                ((MainActivity) context).authenticateAccount();

            }

            @Override
            public void onConcurentUser() {
                ((MainActivity) context).concurrentUser();
            }

            @Override
            public void onNoInternetConnection(String msg) {
                // Offline: the message and retry button are shown and the clouds unlocked.
                setError(msg, View.VISIBLE);
                enabled();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(JSONObject response) {
                setError(R.string.general_Failed_error, View.VISIBLE);
                enabled();
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * Fills the MyLevel list of the videos screen with two rows and a placeholder row, which
     * getMyVideos replaces with the user's own videos.
     */
    private void getMostPopularVideos() {

        serverManger.mostPopularVideos("api/MobileAppApi/GetMostPopularAndRecentVideos", new Object(), new ServerResponse() {


            @Override
            public void onSucess(JSONObject response) {
                parserManger.getMostPopularAndRecentTitles(response);
                Subject popularVideosItem = new Subject();
                popularVideosItem.setTitles(parserManger.getMostPopularAndRecentTitles(response).getData().getMostPopularVideos().getTitles());
                // Resources need an attached fragment; when the reply arrives after detach the row
                // keeps no name.
                if (isAdded()) {

                    popularVideosItem.setName(getResources().getString(R.string.popular_videos));
                }
                subjectsList.add(popularVideosItem);

                Subject recentVideos = new Subject();
                recentVideos.setTitles(parserManger.getMostPopularAndRecentTitles(response).getData().getMostRecentVideos().getTitles());
                if (isAdded()) {
                    recentVideos.setName(getResources().getString(R.string.recently_videos));
                }
                subjectsList.add(recentVideos);

                // Third row is a placeholder with subject ID -1; getMyVideos removes the last row
                // and appends the user's own video rows in its place.
                Subject subjects = new Subject();
                subjects.setSubjectID(-1);
                subjectsList.add(subjects);

                // The popular row starts selected.
                subjectsList.get(0).setSelected(true);
                // Creates libraryAdapter on subjectsList before getMyVideos, whose reply calls
                // notifyDataSetChanged on it.
                updateUI();
                getMyVideos();
            }

            @Override
            public void onFailed(JSONObject response) {
                setError(getResources().getString(R.string.general_Failed_error), View.VISIBLE);

            }

            @Override
            public void onNoInternetConnection(String msg) {
                setError(msg, View.VISIBLE);

            }

            @Override
            public void onAuth() {
                ((MainActivity) context).authenticateAccount();
            }

            @Override
            public void onConcurentUser() {
                ((MainActivity) context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });

    }

    /**
     * Current 1-based page for getTitles and getVideos; every new selection sets it to 1 and
     * load-more increments it.
     */
    static int pageNo = 1;

    /**
     * Loads page pageNo of the user's own videos and replaces the placeholder row added by
     * getMostPopularVideos with one row per returned subject.
     */
    private void getMyVideos() {

        MyVideosRequest myVideosRequest = new MyVideosRequest();
        myVideosRequest.setPageNo(pageNo);
        myVideosRequest.setPageSize(Constants.PAGE_SIZE);

        serverManger.getMyVideos("api/MobileAppApi/GetMyVideos", myVideosRequest, new ServerResponse() {


            @Override
            public void onSucess(JSONObject response) {
                GetTitlesBySubjectResponse subjectResponse = parserManger.getTitlesBySubjectResponse(response);
                if (subjectResponse.getStatus().getID() != Constants.SUCCESS) {
                    // A non-success status still drops the placeholder so no empty row remains.
                    subjectsList.remove(subjectsList.size() - 1);
                    libraryAdapter.notifyDataSetChanged();
                    setError(R.string.general_Failed_error, View.VISIBLE);
                } else {
                    // Guards the removal below against an empty list.
                    if (subjectsList.size() - 1 < 0)
                        return;
                    subjectsList.remove(subjectsList.size() - 1);
                    for (int i = 0; i < subjectResponse.getSubjects().size(); i++) {
                        // Each subject's videos are copied into its titles, since the row adapter
                        // shows a row's titles.
                        subjectResponse.getSubjects().get(i).setTitles(subjectResponse.getSubjects().get(i).getVideos());
                    }
                    subjectsList.addAll(subjectResponse.getSubjects());
                    recyclerView.setVisibility(View.VISIBLE);
                    libraryAdapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.GONE);
                viewContainer.setVisibility(View.VISIBLE);
                enabled();
            }

            @Override
            public void onFailed(JSONObject response) {
                enabled();
                viewContainer.setVisibility(View.VISIBLE);
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onNoInternetConnection(String msg) {
                enabled();
                viewContainer.setVisibility(View.VISIBLE);
                setError(msg, View.VISIBLE);
            }

            @Override
            public void onAuth() {
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * Set when the last page has been loaded; load-more stops while it is true and a sheet
     * selection clears it.
     */
    static boolean listEqualTotalRows = false;

    /**
     * Loads one page of videos for a skill, with the grade filter in readingLevelID. Page 1 starts
     * a new list and adapter; later pages drop the placeholder and append. Load-more ends by
     * counting collected items against TotalRows.
     */
    private void getVideos(int readingLevelID, final int categoryID) {

        VideosRequest request = new VideosRequest();
        request.setGradeID(readingLevelID);
        request.setVideoCategoryID(categoryID);
        request.setPageNo(pageNo);
        request.setPageSize(Constants.PAGE_SIZE);
        serverManger.getVideos("api/MobileAppApi/GetVideos", request, new ServerResponse() {


            @Override
            public void onSucess(JSONObject response) {

                if (parserManger.getTitles(response).getStatus().getID() != Constants.SUCCESS) {
                    mDropdownMenu.isFirstOpen = false;
                    enabled();

                    // On a non-success status, load-more is switched off if the list already holds
                    // TotalRows items.
                    if (titles.size() >= parserManger.getTitles(response).getData().getTotalRows()) {
                        adapter.setMoreDataAvailable(false);
                    }


                    setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);


                } else {


                    viewContainer.setVisibility(View.VISIBLE);
                    if (pageNo == 1) {
                        titles = new ArrayList<>();
                        setSubjectsTitleAdapter((ArrayList<Title>) titles);
                    }
                    // Paging ends when the collected list with this page reaches TotalRows. For
                    // example, with TotalRows 120, load-more stops as soon as that is 120 or more.
                    if (titles.size() + parserManger.getTitles(response).getData().getVideos().size() >= parserManger.getTitles(response).getData().getTotalRows()) {

                        adapter.setMoreDataAvailable(false);
                        listEqualTotalRows = true;

                    } else {
                        adapter.setMoreDataAvailable(true);
                    }
                    // Load-more appended a placeholder with ID -1 before this request; it comes
                    // off before the new page goes in.
                    if (pageNo > 1 && titles.get(titles.size() - 1).getTitleID() == -1) {
                        titles.remove(titles.size() - 1);
                    }
                    if (parserManger.getTitles(response).getData().getVideos().size() > 0) {
                        textViewResult.setVisibility(View.GONE);
                        buttonRetry.setVisibility(View.GONE);
                        titles.addAll(parserManger.getTitles(response).getData().getVideos());


                    }
                    // An empty list after the reply shows "no videos" with no retry button.
                    if (titles.size() > 0) {
                        adapter.notifyDataChanged();
                        progressBar.setVisibility(View.GONE);
                        buttonRetry.setVisibility(View.GONE);
                        textViewResult.setVisibility(View.GONE);
                    } else {

                        if (student.isConsumer()) {
                            String str = context.getResources().getString(R.string.no_videos_avilable);

                            setError(str, View.VISIBLE);
                            buttonRetry.setVisibility(View.GONE);
                        } else {

                            setError(context.getResources().getString(R.string.no_videos_avilable), View.VISIBLE);
                            buttonRetry.setVisibility(View.GONE);
                        }
                    }


                    // Only the skills cloud gets the coloured header for the skill at position;
                    // other clouds hide it.
                    if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                        subjectBackgroundView.setVisibility(View.VISIBLE);
                        subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(position).getColorCode()));
                        subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSkills().get(position).getName());

                        Picasso.with(context).load(R.drawable.book)
                                .resize(50, 50)
                                .placeholder(R.drawable.book)
                                .onlyScaleDown()
                                .into(subjectImageView);
                    } else {
                        subjectBackgroundView.setVisibility(View.GONE);
                    }
                    mDropdownMenu.isFirstOpen = false;
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // Whatever the status, the spinner ends and the grid is shown.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(JSONObject response) {
                enabled();
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onNoInternetConnection(String msg) {
                setError(msg, View.VISIBLE);
                enabled();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAuth() {

                ((MainActivity) context).authenticateAccount();

            }

            @Override
            public void onConcurentUser() {
                ((MainActivity) context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * Videos mode keeps only the my-level and skills clouds. INVISIBLE keeps the space of the
     * hidden clouds in the layout, unlike GONE. Non-consumers see the first cloud relabelled as
     * their videos.
     */
    private void hideClouds() {
        pypContainer.setVisibility(View.INVISIBLE);
        encycloPediaContainer.setVisibility(View.INVISIBLE);
        fictionContaienr.setVisibility(View.INVISIBLE);
        publisherContainer.setVisibility(View.INVISIBLE);
        if (!student.isConsumer())
            mylevelTv.setText(getString(R.string.my_videos));
        subjectTv.setText(getString(R.string.skils));

    }

    /**
     * Re-enables all six clouds; onClick disables them at the start of every tap so a second tap
     * cannot begin another load before this runs.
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
     * Fetches reading levels for the non-consumer library dropdown. On success an "All" entry with
     * ID 0 goes first, then the server levels, then the menu is rebuilt. Failures add nothing, so
     * the empty list makes the next loadDataFromServer ask again.
     */
    public void getReadingLevels(final boolean firstOpen) {
        try {
            serverManger.getReadingLevels(Apis.GET_READING_LEVEL, new Object(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    GetReadingLevelsResponce getReadingLevelsResponce = parserManger.getReadingLevelsResponce(response);
                    if (getReadingLevelsResponce.getStatus().getID() == Constants.SUCCESS) {
                        // Skipped when detached, since the "All" label needs resources.
                        if (isAdded()) {
                            ReadingLevel readingLevelAll = new ReadingLevel();
                            readingLevelAll.setLevelName(getResources().getString(R.string.all));
                            readingLevelAll.setReadingLevelID(0);
                            readingLevels.add(readingLevelAll);
                            readingLevels.addAll(getReadingLevelsResponce.getReadingLevels());
                            setDataInMenu(firstOpen);
                        }

                    }
                }

                @Override
                public void onFailed(JSONObject response) {


                }

                @Override
                public void onNoInternetConnection(String msg) {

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
     * Same as getReadingLevels but builds the list from grades, used for consumers and videos
     * mode. Each GradeID goes into the reading-level ID field; getTitles and getVideos send it as
     * the grade.
     */
    public void getGrades(final boolean firstOpen) {

        try {
            serverManger.getGrades(Apis.GET_GRADES, new Object(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    GradeResult gradeResult = parserManger.gradeParser(response);
                    if (gradeResult.getStatus().getID() == Constants.SUCCESS) {
                        if (isAdded()) {
                            ReadingLevel readingLevel = new ReadingLevel();
                            readingLevel.setLevelName(getResources().getString(R.string.all));
                            readingLevel.setReadingLevelID(0);
                            readingLevels.add(readingLevel);
                            // Grades keep the server order after the "All" entry at index 0.
                            for (GradeModel gradeModel : gradeResult.getData()) {
                                ReadingLevel readingLevelAll = new ReadingLevel();
                                readingLevelAll.setLevelName(gradeModel.getGradeName());
                                readingLevelAll.setReadingLevelID(gradeModel.getGradeID());
                                readingLevels.add(readingLevelAll);
                            }
                            setDataInMenu(firstOpen);
                        }

                    }
                }

                @Override
                public void onFailed(JSONObject response) {


                }

                @Override
                public void onNoInternetConnection(String msg) {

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
     * Starts the background loads the screen needs after creation. Online, it clears any error,
     * fetches reading levels or grades once, and in library mode asks for titles again for a
     * grid-type cloud whose list is empty. Offline, it shows the retry controls.
     */
    private void loadDataFromServer(boolean firstOpen) {
        if (Util.isNetworkAvailable(getActivity())) {

            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            if (readingLevels == null)
                readingLevels = new ArrayList<>();
            if (readingLevels.size() == 0) {

                // Grades for consumers and for videos mode, reading levels for non-consumers in
                // the library.
                if (!isFromVideos) {
                    if (student.isConsumer())
                        getGrades(firstOpen);
                    else
                        getReadingLevels(firstOpen);
                } else {
                    getGrades(firstOpen);
                }
            }

            if (!isFromVideos) {
                if (titles == null) {
                    titles = new ArrayList<>();
                }
                // Only clouds whose grid comes from getTitles qualify, and only once categories
                // are known, since CurrentId points into them.
                if (titles.size() == 0 && (libraryCloudsClick != LibraryCloudsClick.MYLEVEL && libraryCloudsClick != LibraryCloudsClick.PYP) && pypCategoriesBaseObject != null) {
                    getTitles(CurrentId);
                }
            } else {
                // && binds tighter than ||, so this reads as (my level and no list) or an empty
                // list.
                if ((libraryCloudsClick == LibraryCloudsClick.MYLEVEL) && subjectsList == null || subjectsList.size() == 0) {
                    subjectBackgroundView.setVisibility(View.GONE);
                }
            }

        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Plays the bounce_center animation with MyBounceInterpolator(0.2, 50), starting 200 ms later.
     */
    void animateView(View view) {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        view.startAnimation(myAnim);
    }

    @Override
    public void onResume() {
        // The language is reapplied before super.onResume so resources loaded afterwards use it.
        LanguageUtils.updateLanguage(getActivity(), Registry.getValue(getActivity(), Constants.LANGUAGE, Registry.getValue(getActivity(), Constants.LANGUAGE, "ar")));
        super.onResume();
        ((MainActivity) context).hideInfoPanel();
        // The avatar image follows the student's AvatarID; without a student the second image is
        // used.
        if (MyApp.student != null && MyApp.getStudent().getAvatarID() == Constants.NAHIL)
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        else
            avatarImageView.setImageResource(R.drawable.rsz_nahla_dashboard);

        // Videos mode asks the user to choose a skill and hides the subject icon on the skills
        // cloud.
        if (isFromVideos) {
            msg.setText(context.getResources().getString(R.string.choose_skills));
            if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS)
                subjectImageView.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Binds the layout's views and wires the fiction sheet, the dismissing overlay, the retry
     * button and the cloud listeners. It runs on every inflate and also refreshes the static view
     * fields.
     */
    public void iniView(View v) {
        mDropdownMenu = v.findViewById(R.id.dropdown_menu);

        parent = v.findViewById(R.id.parent);
        msg = v.findViewById(R.id.msg);
        fictions = v.findViewById(R.id.fictions);
        fictionImage = v.findViewById(R.id.fictionImage);
        nonFictionImage = v.findViewById(R.id.nonfictionImage);
        fictionLayout = v.findViewById(R.id.fictionLayout);


        fictionHeader = v.findViewById(R.id.fictionHeader);
        nonfictions = v.findViewById(R.id.nonfictions);
        // These labels are bound only in videos mode, which is the only mode that calls hideClouds
        // on them.
        if (isFromVideos) {
            mylevelTv = v.findViewById(R.id.mylevelTv);
            subjectTv = v.findViewById(R.id.subjectTv);
        }
        fictionCont = v.findViewById(R.id.cont);
        // A clickable view takes its own taps, so this handler, which does nothing, stops taps
        // inside the card from reaching the overlay handler that closes the sheet.
        fictionCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Choosing non-fiction: both cloud fields become NONFICTION, the sheets close and page 1
        // is requested with ID -1.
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
                changeSeletedButton();

                handleCloudSelected();


                pageNo = 1;
                titles.clear();
                // contetType was set to 6 by handleCloudSelected just above and goes with this
                // request.
                getTitles(-1);
                // Runs the overlay close handler last, which also resets both option backgrounds
                // and re-enables search.
                parent.performClick();
            }
        });
        // Choosing fiction, like non-fiction but with content type 5 and search re-enabled first.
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
        fictionParent = v.findViewById(R.id.fictionParent);
        // Tapping the overlay closes whichever sheet is open, clears isBottomShow and re-enables
        // search.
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
        mylevelContainer = v.findViewById(R.id.mylevelContainer);
        subjectsContainer = v.findViewById(R.id.subjectsContainer);
        encycloPediaContainer = v.findViewById(R.id.encycloPediaContainer);
        pypContainer = v.findViewById(R.id.pypContainer);
        header = v.findViewById(R.id.header);
        rv = v.findViewById(R.id.rv);
        // The sheet's picker list is a three-column grid half the screen high.
        gridLayoutManager = new GridLayoutManager(getActivity(),
                3);

        rv.setHasFixedSize(true);

        rv.setLayoutManager(gridLayoutManager);
        ViewGroup.LayoutParams params = rv.getLayoutParams();
        params.height = Util.getScreenHeight() / 2;
        rv.setLayoutParams(params);

        animateView(header);
        sizeList = v.findViewById(R.id.sizeList);
        avatarImageView = v.findViewById(R.id.avatarImageView);
        publisherContainer = v.findViewById(R.id.publisherContainer);
        fictionContaienr = v.findViewById(R.id.fictionContaienr);
        viewContainer = v.findViewById(R.id.viewContainer);


        readingLevelTextView = v.findViewById(R.id.readingLevelTextView);
        // Consumers and videos mode filter by grade, so the dropdown label says grade.
        if (student.isConsumer() || isFromVideos)
            readingLevelTextView.setText(getResources().getString(R.string.grade));
        fiction = v.findViewById(R.id.fiction);
        progressBar = v.findViewById(R.id.progressBar);
        recyclerView = v.findViewById(R.id.recyclerView);
        subjectImageView = v.findViewById(R.id.subjectImageView);
        buttonRetry = v.findViewById(R.id.retryBtn);
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry replays the tap on the current cloud.
                handellRetryButton();
            }
        });

        subjectBackgroundView = v.findViewById(R.id.subjectBackgroundView);
        if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL) {
            subjectBackgroundView.setVisibility(View.GONE);
        }

        textViewResult = v.findViewById(R.id.textViewResult);

        mylevel = v.findViewById(R.id.mylevel);
        subjects = v.findViewById(R.id.subjects);
        publisher = v.findViewById(R.id.publisher);
        pyp = v.findViewById(R.id.pyp);
        encycloPedia = v.findViewById(R.id.encycloPedia);
        mylevelContainer.setOnClickListener(this);
        subjectsContainer.setOnClickListener(this);
        subjectNameTextView = v.findViewById(R.id.subjectNameTextView);
        encycloPediaContainer.setOnClickListener(this);
        pypContainer.setOnClickListener(this);
        publisherContainer.setOnClickListener(this);
        fictionContaienr.setOnClickListener(this);


    }

    /**
     * Loads the my-level rows only when none are held; the my-level tap sets subjectsList to a new
     * empty list first, so that tap always fetches.
     */
    public void handellMyLevelLogic() {
        if (subjectsList == null || subjectsList.size() == 0) {
            getDataFromServer();
            if (subjectsList != null)
                subjectsList.clear();
        }
    }

    /**
     * Sends retry to the cloud that failed by simulating its tap; both fiction states go to the
     * fiction cloud.
     */
    private void handellRetryButton() {
        if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL) {
            mylevelContainer.performClick();
        } else if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
            subjectsContainer.performClick();
        } else if (libraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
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
     * Binds the grid to the given list and handles taps and load-more. An unlocked item opens its
     * title or video info; a locked one shows the dialog. Load-more adds a placeholder row,
     * increments pageNo and requests the next page for the current selection.
     */
    public void setSubjectsTitleAdapter(final ArrayList<Title> titles) {
        // A detached fragment has no context, so nothing is built.
        if (context == null)
            return;
        // The column count comes from Util rather than orientation.
        recyclerView.setLayoutManager(new GridLayoutManager(context, Util.returnNumOfCloumnsInList()));
        adapter = new LibraryNewDesign(context,
                titles, isFromVideos,
                new OnRecyclerItemClick() {
                    @Override
                    public void onItemClick(View v, int position) {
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
        adapter.setLoadMoreListener(new LibraryNewDesign.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Deferred with post so the list is not changed from inside the adapter's
                // callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // No request offline or after the last page has loaded.
                        if (Util.isNetworkAvailable(context) && !listEqualTotalRows) {

                            if (!isFromVideos) {
                                pageNo++;
                                // placeholder item with id -1 for the loading row
                                Title title = new Title();
                                title.setTitleID(-1);
                                titles.add(title);
                                progressBar.setVisibility(View.VISIBLE);
                                adapter.notifyItemInserted(titles.size() - 1);
                                // Uses the static CurrentId, so the next page matches the current
                                // selection.
                                getTitles(CurrentId);
                            } else {
                                // The videos my-level screen has no grid paging.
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
     * Maps the selected cloud to the content type sent by getTitles: subjects 1, publisher 2, PYP
     * 3, encyclopedia 4, fiction 5, non-fiction 6. My level leaves contetType unchanged.
     */
    public void handleCloudSelected() {
        if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
            contetType = 1;
        } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
            contetType = 2;

        } else if (libraryCloudsClick == LibraryCloudsClick.PYP) {
            contetType = 3;
        } else if (libraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
            contetType = 4;
        } else if (libraryCloudsClick == LibraryCloudsClick.FICTION) {
            contetType = 5;
        } else if (libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
            contetType = 6;
        }

    }

    /**
     * Handles every cloud tap. All clouds are disabled first, and each branch, or the reply it
     * starts, calls enabled.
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
                // My level resets the position and closes any open sheet through the overlay
                // handler.
                position = 0;
                parent.performClick();
                libraryCloudsClick = LibraryCloudsClick.MYLEVEL;
                currentLibraryCloudsClick = libraryCloudsClick;
                textViewResult.setVisibility(View.GONE);
                subjectBackgroundView.setVisibility(View.GONE);
                // A new empty list makes handellMyLevelLogic fetch the rows again.
                subjectsList = new ArrayList<>();
                changeSeletedButton();
                handleCloudSelected();
                handellMyLevelLogic();
                break;
            case R.id.subjectsContainer:
                parent.performClick();
                libraryCloudsClick = LibraryCloudsClick.SUBJECTS;
                // Checked right after the assignment, so position is reset only when coming from a
                // different cloud.
                if (libraryCloudsClick != currentLibraryCloudsClick) {
                    position = 0;
                }
                if (student != null)
                    try {
                        if (student.isConsumer()) ;
                    } catch (Exception ex) {

                    }
                // Each subjects tap restarts paging at page 1.
                pageNo = 1;
                changeSeletedButton();
                handleCloudSelected();
                if (!isFromVideos) {

                    // Categories are fetched once and reused. getPypCtegory(false) opens the sheet
                    // in its reply; defaultTitles opens it directly.
                    if (pypCategoriesBaseObject == null) {
                        getPypCtegory(false);
                    } else {
                        defaultTitles();
                    }
                } else {
                    enabled();
                    Log.d("eee", "ee");
                    subjectImageView.setVisibility(View.INVISIBLE);
                    // Skills are fetched once per screen; a new empty category object receives
                    // them in getSkills.
                    if (skillsResponse == null) {
                        pypCategoriesBaseObject = new PypCategoriesBaseObject();

                        getSkills(false);
                    } else {
                        defaultTitles();
                    }
                }

                break;
            // The encyclopedia has no picker: page 1 of all encyclopedia titles is requested with
            // ID -1 and content type 4.
            case R.id.encycloPediaContainer:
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
            // PYP leaves the header hidden; its sheet opens from defaultTitles or the category
            // reply.
            case R.id.pypContainer:
                subjectBackgroundView.setVisibility(View.GONE);
                libraryCloudsClick = LibraryCloudsClick.PYP;
                changeSeletedButton();
                handleCloudSelected();
                if (libraryCloudsClick != currentLibraryCloudsClick) {
                    position = 0;
                }
                if (pypCategoriesBaseObject == null) {
                    getPypCtegory(false);
                } else {
                    defaultTitles();
                }
                subjectBackgroundView.setVisibility(View.GONE);

                break;
            case R.id.publisherContainer:
                parent.performClick();
                libraryCloudsClick = LibraryCloudsClick.PUBLISHER;
                changeSeletedButton();
                handleCloudSelected();
                if (libraryCloudsClick != currentLibraryCloudsClick) {
                    position = 0;
                }
                if (pypCategoriesBaseObject == null) {
                    getPypCtegory(false);
                } else {
                    defaultTitles();
                }
                break;
            // From any other cloud, the fiction cloud starts on fiction; if fiction or non-fiction
            // is already selected, that choice is kept.
            case R.id.fictionContaienr:
                if (libraryCloudsClick == LibraryCloudsClick.PYP || libraryCloudsClick == LibraryCloudsClick.MYLEVEL ||
                        libraryCloudsClick == LibraryCloudsClick.PUBLISHER || libraryCloudsClick == LibraryCloudsClick.PYP || libraryCloudsClick == LibraryCloudsClick.SUBJECTS || libraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
                    libraryCloudsClick = LibraryCloudsClick.FICTION;
                    fictions.setBackgroundResource(R.drawable.selected_shape);
                }
                changeSeletedButton();
                parent.setVisibility(View.GONE);
                sizeList.setVisibility(View.GONE);
                changeSeletedButton();
                handleCloudSelected();


                // Opens the fiction/non-fiction chooser, then fetches only if the loaded cloud
                // differs.
                fictionsSheet();
                CurrentId = -1;
                if (libraryCloudsClick != currentLibraryCloudsClick) {
                    getTitles(-1);
                    currentLibraryCloudsClick = libraryCloudsClick;
                }
                break;
        }
    }

    /**
     * Opens the fiction/non-fiction chooser sized from the screen height and highlights the
     * current choice. The card is half the screen high, with a minimum of 38% of the screen,
     * halved in landscape. For example, a 2000 px portrait screen gives a minimum of 760 and a top
     * margin of (760 / 2) * .38 = 144; a 1080 px landscape screen gives 410, halved to 205, and a
     * margin of (205 / 2) * .38 = 38 with integer division.
     */
    private void fictionsSheet() {
        MyApp.isDrawerShow = true;
        ((MainActivity) context).disableSearh();
        enabled();
        animateView(fictionHeader);
        sizeList.setVisibility(View.GONE);
        fictionParent.getLayoutParams().height = Util.getScreenHeight() / 2;

        int height = (int) (Util.getScreenHeight() * .38);
        if (!Util.isOrientationPortrait(context)) {
            height /= 2;
        }
        fictionParent.setMinimumHeight(height);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fictionLayout.getLayoutParams();
        if (Util.isOrientationPortrait(context))
            params.topMargin = ((int) ((height / 2) * .38));
        else
            params.topMargin = ((int) ((height / 2) * .38));
        fictionLayout.setLayoutParams(params);
        if (libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
            nonfictions.setBackgroundResource(R.drawable.selected_shape);
            fictions.setBackgroundResource(R.drawable.rectangle_black);
        } else {
            nonfictions.setBackgroundResource(R.drawable.rectangle_black);
            fictions.setBackgroundResource(R.drawable.selected_shape);
        }
        handleCloudSelected();


        changeSeletedButton();


        // Marks the sheet as open so onCreateView can reopen it after recreation.
        isBottomShow = true;
        parent.setVisibility(View.VISIBLE);
        Util.expand(fictionParent);
        fictionParent.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches subjects, publishers and PYP categories into pypCategoriesBaseObject and loads the
     * first item of the current cloud. Guests get a Free Books subject inserted at index 0.
     * firstOpen true (startup) skips the sheet; false (a cloud tap) opens it. Other statuses only
     * re-enable the clouds.
     */
    public void getPypCtegory(final boolean firstOpen) {

        progressBar.setVisibility(View.VISIBLE);
        serverManger.getPypCategories(Apis.PUBLISHER_PYP_CATEGOIRES, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if (parserManger.parsePypCategories(response) != null && parserManger.parsePypCategories(response).getStatus() != null) {
                    int statusId = parserManger.parsePypCategories(response).getStatus().getID();
                    switch (statusId) {
                        //success
                        case Constants.SUCCESS:
                            if (parserManger == null) {
                                parserManger = new ParserManger();
                            }
                            if (pypCategoriesBaseObject == null) {

                                pypCategoriesBaseObject = new PypCategoriesBaseObject();
                            }
                            pypCategoriesBaseObject = parserManger.parsePypCategories(response);
                            // The Free Books entry is a subject with ID FREE_TITLES; putting it
                            // first moves every real subject up by one, so for guests position 0
                            // always means Free Books.
                            if (MyApp.getStudent().isGuest()) {
                                Subject subject = new Subject();
                                subject.setName(getResources().getString(R.string.free_books));
                                subject.setColorCode("#ff0000");
                                contetType = -1;
                                subject.setSubjectID(Constants.FREE_TITLES);
                                subjectsList = new ArrayList<>();
                                subjectsList.add(subject);
                                subjectsList.addAll(pypCategoriesBaseObject.getData().getSubjects());
                                // The same list now backs both subjectsList and the category data,
                                // so the sheet and later lookups by position agree.
                                pypCategoriesBaseObject.getData().setSubjects(subjectsList);

                            }
                            if (libraryCloudsClick == LibraryCloudsClick.PYP) {

                                subjectBackgroundView.setVisibility(View.GONE);

                                Picasso.with(context).load(R.drawable.book)
                                        .resize(50, 50)
                                        .onlyScaleDown()
                                        .into(subjectImageView);
                                subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPYPCategories().get(0).getName());

                                getPypTitles(pypCategoriesBaseObject.getData().getPYPCategories().get(0).getCategoryID());
                                currentLibraryCloudsClick = libraryCloudsClick;

                            } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
                                // Publisher titles are fetched only on a cloud change.
                                if (libraryCloudsClick != currentLibraryCloudsClick)
                                    getTitles(pypCategoriesBaseObject.getData().getPublishers().get(0).getPublisherID());
                                currentLibraryCloudsClick = libraryCloudsClick;
                            } else if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                                // The subjects cloud always starts on the first subject, which is
                                // Free Books for guests.
                                CurrentId = pypCategoriesBaseObject.getData().getSubjects().get(0).getSubjectID();
                                getTitles(CurrentId);
                                currentLibraryCloudsClick = libraryCloudsClick;
                            } else if (libraryCloudsClick == LibraryCloudsClick.FICTION || libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
                                LibraryTitlesFragment.readingLevelID = 0;
                                handleCloudSelected();
                                getTitles(-1);
                            }


                            if (pypCategoriesBaseObject.getData() != null)
                                if (!firstOpen) {

                                    bottomSheet();

                                }
                            break;
                        // The server's own error message is shown with the retry button.
                        case Constants.AUTH_ERROR:
                            progressBar.setVisibility(View.GONE);
                            setError(parserManger.parsePypCategories(response).getStatus().getErrorMessage(), View.VISIBLE);
                            break;

                    }
                    enabled();
                }

            }

            @Override
            public void onFailed(JSONObject response) {
                enabled();
                progressBar.setVisibility(View.GONE);
                setError(context.getString(R.string.general_Failed_error), View.VISIBLE);
            }

            @Override
            public void onNoInternetConnection(String msg) {
                setError(msg, View.VISIBLE);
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
     * Prompt text at the top of the picker sheet: publisher wording for the publisher cloud,
     * subject wording otherwise, and the skills prompt in videos mode.
     */
    String handelMessageForDrawer() {
        String message;
        if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS)
            message = getActivity().getResources().getString(R.string.suject_favourite);
        else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER)
            message = getActivity().getResources().getString(R.string.favourite_publisher);
        else
            message = getActivity().getResources().getString(R.string.suject_favourite);
        if (isFromVideos)
            message = getActivity().getResources().getString(R.string.choose_skills);
        return message;
    }

    /**
     * Opens the picker sheet for the current cloud. SubjectSheetAdapter gets subjectsList, the
     * category data, the cloud and the selected position. On a choice, the callback stores the new
     * position, marks that cloud as loaded, resets paging, closes the sheet and hides the grid,
     * then sets CurrentId and the header and requests titles, PYP titles or videos.
     */
    public void bottomSheet() {
        MyApp.isDrawerShow = true;
        ((MainActivity) context).disableSearh();
        fictionParent.setVisibility(View.GONE);
        // A different cloud than the one loaded opens the sheet at its first item.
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
        subjectSheetAdapter = new SubjectSheetAdapter(getActivity(), subjectsList,
                pypCategoriesBaseObject, libraryCloudsClick, position, isFromVideos,
                new SubjectSheetAdapter.SelectImage() {
                    @Override
                    public void onSubjectSelected(final int position,
                                                  LibraryCloudsClick nextLibraryCloudsClick) {
                        // The parameter hides the static field, so the class name is needed to
                        // store it.
                        LibraryFragmentNewDesign.position = position;
                        MyApp.isDrawerShow = false;
                        currentLibraryCloudsClick = nextLibraryCloudsClick;
                        pageNo = 1;
                        isBottomShow = false;
                        sizeList.setVisibility(View.GONE);
                        fictionParent.setVisibility(View.GONE);
                        parent.setVisibility(View.GONE);
                        // A new selection may have more pages again, so load-more is re-armed.
                        listEqualTotalRows = false;
                        recyclerView.setVisibility(View.GONE);

                        if (!isFromVideos) {
                            if (nextLibraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                                progressBar.setVisibility(View.VISIBLE);
                                CurrentId = pypCategoriesBaseObject.getData().getSubjects().get(position).getSubjectID();
                                subjectBackgroundView.setVisibility(View.VISIBLE);
                                subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSubjects().get(LibraryFragmentNewDesign.position).getColorCode()));
                                subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSubjects().get(position).getName());

                                if (!isFromVideos)
                                    Picasso.with(context).load(R.drawable.book)
                                            .resize(50, 50)
                                            .onlyScaleDown()
                                            .into(subjectImageView);

                                handleCloudSelected();
                                // A guest picking index 0 (Free Books) sends content type -1 and
                                // that entry's ID instead of the subjects content type.
                                if (position == 0 && MyApp.getStudent().isGuest()) {
                                    subjectBackgroundView.setVisibility(View.VISIBLE);
                                    contetType = -1;
                                    CurrentId = pypCategoriesBaseObject.getData().getSubjects().get(0).getSubjectID();
                                    subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSubjects().get(0).getColorCode()));

                                }
                                getTitles(CurrentId);


                            } else if (nextLibraryCloudsClick == LibraryCloudsClick.PYP) {
                                progressBar.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(R.drawable.book)
                                        .resize(50, 50)
                                        .onlyScaleDown()
                                        .into(subjectImageView);
                                CurrentId = pypCategoriesBaseObject.getData().getPYPCategories().get(position).getCategoryID();
                                getPypTitles(CurrentId);
                            } else if (nextLibraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
                                progressBar.setVisibility(View.VISIBLE);


                                CurrentId = pypCategoriesBaseObject.getData().getPublishers().get(position).getPublisherID();
                                subjectBackgroundView.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(R.drawable.book)
                                        .resize(50, 50)
                                        .onlyScaleDown()
                                        .into(subjectImageView);
                                subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPublishers().get(LibraryFragmentNewDesign.position).getName());
                                getTitles(CurrentId);
                            } else if (nextLibraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
                                // Encyclopedia has no ID, so -1 is sent as for the fiction clouds.
                                CurrentId = -1;
                                subjectBackgroundView.setVisibility(View.VISIBLE);
                                getTitles(CurrentId);
                            }
                        } else {
                            if (nextLibraryCloudsClick == LibraryCloudsClick.MYLEVEL) {
                                // Picking my level in videos mode goes through the my-level cloud
                                // tap.
                                mylevelContainer.performClick();
                            } else if (nextLibraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                                progressBar.setVisibility(View.VISIBLE);
                                CurrentId = pypCategoriesBaseObject.getData().getSkills().get(position).getVideoCategoryID();
                                subjectBackgroundView.setVisibility(View.VISIBLE);
                                subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(LibraryFragmentNewDesign.position).getColorCode()));

                                subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSkills().get(position).getName());

                                Picasso.with(context).load(R.drawable.book)
                                        .resize(50, 50)
                                        .onlyScaleDown()
                                        .into(subjectImageView);
                                getVideos(LibraryTitlesFragment.readingLevelID, pypCategoriesBaseObject.getData().getSkills().get(position).getVideoCategoryID());

                            }
                        }

                        // The sheet is hidden again and search re-enabled after the request has
                        // started.
                        fictionParent.setVisibility(View.GONE);
                        sizeList.setVisibility(View.GONE);
                        parent.setVisibility(View.GONE);

                        ((MainActivity) context).enableSearch();


                    }
                });

        rv.setAdapter(subjectSheetAdapter);

    }

    /**
     * Shows cloud2 on the selected cloud and cloud1 on the rest. Fiction counts as selected for
     * both fiction and non-fiction. A consumer's videos layout sets the skills cloud as a
     * background instead of the image.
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
            if (!student.isConsumer()) {
                if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                    subjects.setImageResource(R.drawable.cloud2);
                } else {
                    subjects.setImageResource(R.drawable.cloud1);
                }
            } else {
                if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                    subjects.setBackgroundResource(R.drawable.cloud2);
                } else {
                    subjects.setBackgroundResource(R.drawable.cloud1);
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
     * Builds the first rows of the my-level screen: popular titles, recently added titles, then a
     * placeholder with subject ID -1. updateUI creates libraryAdapter on subjectsList before
     * getTitlesBySubject, whose reply swaps the placeholder for one row per subject. Both requests
     * use the student's reading level.
     */
    public void getMostPopularAndRecentTitles() {
        try {

            GetMostPopularAndRecentTitlesRequest getMostPopularAndRecentTitlesRequest = new GetMostPopularAndRecentTitlesRequest();
            getMostPopularAndRecentTitlesRequest.setReadingLevelID(((MainActivity) context).student.getReadingLevelID());
            serverManger.getMostPopularAndRecentTitles(Apis.GET_MOST_POPULAR, getMostPopularAndRecentTitlesRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    GetMostPopularAndRecentTitlesResponse mostPopularAndRecentTitlesResponse = parserManger.getMostPopularAndRecentTitles(response);
                    if (mostPopularAndRecentTitlesResponse.getStatus().getID() != Constants.SUCCESS) {
                        enabled();
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {
                        Subject popularItem = new Subject();
                        popularItem.setTitles(mostPopularAndRecentTitlesResponse.getData().getMostPopularTitles().getTitles());
                        // The row name needs resources, so it is set only while attached.
                        if (isAdded()) {

                            popularItem.setName(getResources().getString(R.string.popular));
                        }
                        subjectsList.add(popularItem);

                        Subject recentAdded = new Subject();
                        recentAdded.setTitles(mostPopularAndRecentTitlesResponse.getData().getMostRecentTitles().getTitles());
                        if (isAdded()) {
                            recentAdded.setName(getResources().getString(R.string.recently_added));
                        }
                        subjectsList.add(recentAdded);

                        Subject subjects = new Subject();
                        subjects.setSubjectID(-1);
                        subjectsList.add(subjects);
                        subjectsList.get(0).setSelected(true);
                        updateUI();
                        getTitlesBySubject();
                    }
                }

                @Override
                public void onFailed(JSONObject response) {
                    enabled();
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onNoInternetConnection(String msg) {
                    enabled();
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
     * Shows an error message from a resource. The text is always made visible; key controls only
     * the retry button.
     */
    private void setError(int messageId, int key) {
        // Returns when detached, since views and resources may not be usable.
        if (getActivity() == null)
            return;
        progressBar.setVisibility(View.GONE);
        textViewResult.setText(getResources().getString(messageId));
        textViewResult.setVisibility(View.VISIBLE);
        buttonRetry.setVisibility(key);
    }

    /**
     * Same as the resource form, except that key sets both the text and the retry button
     * visibility.
     */
    private void setError(String msg, int key) {
        if (getActivity() == null)
            return;
        progressBar.setVisibility(View.GONE);
        textViewResult.setText(msg);
        textViewResult.setVisibility(key);
        buttonRetry.setVisibility(key);
    }


    private void updateUI() {
        setDataInAdapter();
    }

    /**
     * Starts the my-level load for the current mode: book rows with a spinner in the library,
     * video rows in videos mode. Offline it shows the no-internet message with retry.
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
     * Loads one row per subject for the student's reading level and puts them in place of the
     * placeholder row. The grid stays hidden until it succeeds.
     */
    public void getTitlesBySubject() {
        try {
            recyclerView.setVisibility(View.GONE);
            GetTitlesBySubjectRequest getTitlesBySubjectRequest = new GetTitlesBySubjectRequest();
            getTitlesBySubjectRequest.setReadingLevelID(((MainActivity) context).student.getReadingLevelID());
            serverManger.getTitlesBySubject(Apis.GET_SUBJECT_BY_TITLE, getTitlesBySubjectRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {

                    GetTitlesBySubjectResponse subjectResponse = parserManger.getTitlesBySubjectResponse(response);
                    // A non-success status still drops the placeholder row.
                    if (subjectResponse.getStatus().getID() != Constants.SUCCESS) {
                        subjectsList.remove(subjectsList.size() - 1);
                        libraryAdapter.notifyDataSetChanged();
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {
                        // Guards the removal against an empty list.
                        if (subjectsList.size() - 1 < 0)
                            return;
                        subjectsList.remove(subjectsList.size() - 1);
                        subjectsList.addAll(subjectResponse.getSubjects());
                        recyclerView.setVisibility(View.VISIBLE);
                        libraryAdapter.notifyDataSetChanged();
                    }

                    progressBar.setVisibility(View.GONE);
                    viewContainer.setVisibility(View.VISIBLE);
                    enabled();
                }

                @Override
                public void onFailed(JSONObject response) {
                    progressBar.setVisibility(View.GONE);
                    viewContainer.setVisibility(View.VISIBLE);
                    enabled();
                    setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);


                }

                @Override
                public void onNoInternetConnection(String msg) {
                    enabled();
                    progressBar.setVisibility(View.GONE);
                    viewContainer.setVisibility(View.VISIBLE);
                    setError(msg, View.VISIBLE);
                }

                @Override
                public void onAuth() {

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
     * Loads the PYP groups for one category into the static pypTitlesResponse and shows them as a
     * vertical list. An empty reply leaves the list hidden.
     */
    public void getPypTitles(int CategoryId) {
        try {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            PypTitlesRequest pypTitlesRequest = new PypTitlesRequest();
            pypTitlesRequest.setPYPGroupID(CategoryId);
            serverManger.getPypTitles(Apis.PYP_TITLES, pypTitlesRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    pypTitlesResponse = parserManger.getPypTitles(response);
                    if (pypTitlesResponse.getStatus().getID() != Constants.SUCCESS) {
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
                public void onFailed(JSONObject response) {
                    progressBar.setVisibility(View.GONE);
                    setError(R.string.general_Failed_error, View.VISIBLE);
                    enabled();


                }

                @Override
                public void onNoInternetConnection(String msg) {
                    setError(msg, View.VISIBLE);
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
     * ID of the current selection (subject, publisher, PYP category or skill), or -1 for clouds
     * without one; load-more and the dropdown reuse it.
     */
    private static int CurrentId = -1;

    /**
     * Requests one page of titles for the given ID, with the current content type, reading filter
     * and pageNo. Consumers send ReadingLevelID -1 and the filter as GradeID; others send the
     * filter as ReadingLevelID and GradeID 0. For example, a filter of 4 becomes ReadingLevelID -1
     * and GradeID 4 for a consumer, and ReadingLevelID 4 and GradeID 0 otherwise.
     */
    public void getTitles(int id) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            GetTitlesRequest getTitlesRequest = new GetTitlesRequest();
            getTitlesRequest.setContentTypeID(contetType);
            if (!MyApp.getStudent().isConsumer()) {
                getTitlesRequest.setReadingLevelID(LibraryTitlesFragment.readingLevelID);
                getTitlesRequest.setGradeID(0);
            } else {
                getTitlesRequest.setReadingLevelID(-1);
                getTitlesRequest.setGradeID(LibraryTitlesFragment.readingLevelID);

            }
            getTitlesRequest.setID(id);
            getTitlesRequest.setPageSize(Constants.PAGE_SIZE);
            getTitlesRequest.setPageNo(pageNo);

            serverManger.getTitles(Apis.GET_TITLES, getTitlesRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    GetTitleBaseObject titleBaseObject = parserManger.getTitles(response);
                    enabled();
                    if (titleBaseObject.getStatus().getID() != Constants.SUCCESS) {
                        mDropdownMenu.isFirstOpen = false;
                        enabled();

                        if (titles.size() >= titleBaseObject.getData().getTotalRows()) {
                            adapter.setMoreDataAvailable(false);
                        }


                        setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
                    } else {


                        viewContainer.setVisibility(View.VISIBLE);
                        // Page 1 starts a new static list and rebuilds the adapter on that
                        // list. Later pages only append.
                        if (pageNo == 1) {
                            titles = new ArrayList<>();
                            setSubjectsTitleAdapter((ArrayList<Title>) titles);
                        }
                        // Load-more stops once pageNo reaches the reply's PageNumber: with
                        // PageNumber 3, pages 1 and 2 keep it on and page 3 turns it off.
                        if (pageNo >= titleBaseObject.getData().getPageNumber()) {
                            adapter.setMoreDataAvailable(false);
                            listEqualTotalRows = true;

                        } else {
                            adapter.setMoreDataAvailable(true);
                        }
                        // Removes the placeholder row added by load-more before appending this
                        // page.
                        if (pageNo > 1 && titles.get(titles.size() - 1).getTitleID() == -1) {
                            titles.remove(titles.size() - 1);
                        }
                        if (titleBaseObject.getData().getTitles().size() > 0) {
                            textViewResult.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            titles.addAll(titleBaseObject.getData().getTitles());
                        }

                        // An empty list after the reply shows "no titles" with no retry button.
                        if (titles.size() > 0) {
                            adapter.notifyDataChanged();
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);
                        } else {

                            if (student.isConsumer()) {
                                String str = context.getResources().getString(R.string.no_title_avilable);
                                setError(str, View.VISIBLE);
                                buttonRetry.setVisibility(View.GONE);

                            } else {
                                setError(context.getResources().getString(R.string.no_title_avilable), View.VISIBLE);
                                buttonRetry.setVisibility(View.GONE);
                            }
                        }


                        // Redraws the header for the current cloud, naming the subject, PYP
                        // category or publisher at position.
                        if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                            subjectBackgroundView.setVisibility(View.VISIBLE);
                            subjectBackgroundView.setBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSubjects().get(LibraryFragmentNewDesign.position).getColorCode()));
                            subjectNameTextView.setText(pypCategoriesBaseObject.getData().getSubjects().get(position).getName());

                            Picasso.with(context).load(R.drawable.book)
                                    .resize(50, 50)
                                    .placeholder(R.drawable.book)
                                    .onlyScaleDown()
                                    .into(subjectImageView);
                        } else if (libraryCloudsClick == LibraryCloudsClick.PYP) {
                            subjectBackgroundView.setVisibility(View.GONE);
                            subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));
                            subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPYPCategories().get(LibraryFragmentNewDesign.position).getName());
                            Picasso.with(context).load(R.drawable.book)
                                    .resize(50, 50)
                                    .placeholder(R.drawable.book)
                                    .onlyScaleDown()
                                    .into(subjectImageView);


                        } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {
                            subjectBackgroundView.setVisibility(View.VISIBLE);
                            subjectNameTextView.setText(pypCategoriesBaseObject.getData().getPublishers().get(LibraryFragmentNewDesign.position).getName());
                            Picasso.with(context).load(R.drawable.book)
                                    .resize(50, 50)
                                    .placeholder(R.drawable.book)
                                    .onlyScaleDown()
                                    .into(subjectImageView);
                            subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));

                        } else if (libraryCloudsClick == LibraryCloudsClick.FICTION || libraryCloudsClick == LibraryCloudsClick.NONFICTION) {
                            // Guarded because the fiction header reads resources through the
                            // activity.
                            if (getActivity() != null) {


                                subjectBackgroundView.setVisibility(View.VISIBLE);

                                Picasso.with(getActivity()).load(R.drawable.book)
                                        .resize(50, 50)
                                        .onlyScaleDown()
                                        .into(subjectImageView);

                                if (libraryCloudsClick == LibraryCloudsClick.FICTION)
                                    subjectNameTextView.setText(getActivity().getResources().getString(R.string.fic));
                                else
                                    subjectNameTextView.setText(getActivity().getResources().getString(R.string.non_fic));
                                subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));
                                enabled();
                            }


                        } else if (libraryCloudsClick == LibraryCloudsClick.ENCYCLOPEDIA) {
                            subjectBackgroundView.setVisibility(View.VISIBLE);
                            subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_color));
                            Picasso.with(context).load(R.drawable.book)
                                    .resize(50, 50)
                                    .onlyScaleDown()
                                    .into(subjectImageView);
                            subjectNameTextView.setText(getActivity().getResources().getString(R.string.encyclopedia));

                        } else {
                            subjectBackgroundView.setVisibility(View.GONE);

                        }
                        mDropdownMenu.isFirstOpen = false;
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    // Whatever the status, the spinner ends and the grid is shown.
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onFailed(JSONObject response) {
                    enabled();
                    setError(R.string.general_Failed_error, View.VISIBLE);
                    mDropdownMenu.isFirstOpen = false;
                }

                @Override
                public void onNoInternetConnection(String msg) {

                    setError(R.string.general_Failed_error, View.VISIBLE);
                    enabled();

                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onAuth() {
                    enabled();
                    progressBar.setVisibility(View.GONE);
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
     * Shows the PYP groups of pypTitlesResponse as a vertical list. "Show more" on a group fills
     * LibraryTitlesFragment's static fields (subject, PYP flag, group index, full reply, filter 0)
     * and opens it 100 ms after the click effect starts.
     */
    public void setPypyTitleAdapter() {
        subjectBackgroundView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        pypTtilesAdapter = new PypTtilesAdapter(context, pypTitlesResponse, new OnRecyclerItemClick() {
            @Override
            public void onItemClick(final View v, final int pos) {
                Util.addClickEffect(v);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (v.getId() == R.id.showMoreTextView) {
                            LibraryTitlesFragment.subjectID = pypTitlesResponse.getData().get(pos).getSubjectID();
                            LibraryTitlesFragment.readingLevelID = 0;
                            LibraryTitlesFragment.isPyp = true;
                            LibraryTitlesFragment.isFromVideos = isFromVideos;
                            LibraryTitlesFragment.pypPosition = pos;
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
     * Binds the my-level rows in subjectsList to a vertical list; this fragment is passed as both
     * the title-click and the "show more" listener.
     */
    public void setDataInAdapter() {
        recyclerView.setHasFixedSize(true);
        libraryAdapter = new LibraryNewDesignAdapter(context,
                subjectsList,
                isFromVideos,
                this, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(libraryAdapter);


    }

    /**
     * A title tapped inside a my-level row: books open unless locked (locked shows the dialog),
     * videos open without a lock check.
     */
    @Override
    public void onItemClick(Object item, int position, int type) {
        Title title = (Title) item;
        if (!isFromVideos) {
            if (!title.isLocked()) {
                ((BaseActivity) context).openTitleInfo(title.getTitleID(), null);
            } else {
                showDialog();
            }
        } else {
            ((BaseActivity) context).openTitleInfo(title.getVideoID(), true, null);
        }
    }

    /**
     * "Show more" on a my-level row opens LibraryTitlesFragment for that row's subject, or its
     * video category in videos mode. The opened list starts with readingLevelID 0 and
     * readingLevelName set to the student's reading level.
     */
    @Override
    public void onItemClick(final View v, final int position) {

        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (v.getId() == R.id.showMoreTextView) {
                    LibraryTitlesFragment libraryTitlesFragment = new LibraryTitlesFragment();
                    LibraryTitlesFragment.isPyp = false;
                    LibraryTitlesFragment.isFromVideos = isFromVideos;
                    if (!isFromVideos) {
                        LibraryTitlesFragment.subjectID = subjectsList.get(position).getSubjectID();
                    } else {
                        LibraryTitlesFragment.subjectID = subjectsList.get(position).getVideoCategoryID();
                    }
                    LibraryTitlesFragment.subject = new Subject();
                    LibraryTitlesFragment.subject = subjectsList.get(position);
                    LibraryTitlesFragment.readingLevelID = MyApp.getStudent().getReadingLevelID();
                    LibraryTitlesFragment.readingLevelID = 0;
                    LibraryTitlesFragment.readingLevelName = MyApp.getStudent().getReadingLevel();
                    ((MainActivity) context).addNextFragment(LibraryTitlesFragment.newInstance(), true);
                }
            }
        }, 100);
    }

    @Override
    public void onOpen(View mView, int position) {

    }

    @Override
    public void onLogin(boolean login) {

    }

    /**
     * Name of the last dropdown choice; updateDropDown matches it against the menu text to select
     * the same entry again.
     */
    public static String readingLevelName = "";

    /**
     * Applies a dropdown choice: i indexes readingLevels in menu order, so i 0 is "All" with ID 0.
     * Paging restarts and the grid empties, then the current cloud reloads: the PYP category at
     * position, titles for CurrentId, or videos for the skill at position.
     */
    @Override
    public void onDropDownItemSelect(int i) {
        LibraryTitlesFragment.readingLevelID = readingLevels.get(i).getReadingLevelID();
        readingLevelName = readingLevels.get(i).getLevelName();
        pageNo = 1;
        // Clearing, rather than replacing, keeps the list the adapter holds, so the notify below
        // shows an empty grid until the reply.
        titles.clear();
        if (adapter != null)
            adapter.notifyDataChanged();
        if (libraryCloudsClick == LibraryCloudsClick.PYP) {
            getPypTitles(pypCategoriesBaseObject.getData().getPYPCategories().get(position).getCategoryID());
        } else {
            if (!isFromVideos) {
                getTitles(CurrentId);
            } else {
                getVideos(LibraryTitlesFragment.readingLevelID, pypCategoriesBaseObject.getData().getSkills().get(position).getVideoCategoryID());
            }
        }
    }

    @Override
    public void onItemClick(Object item) {

    }
}
