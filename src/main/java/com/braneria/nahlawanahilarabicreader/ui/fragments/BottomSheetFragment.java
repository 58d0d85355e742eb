/*
 * A dialog fragment that shows a message above a three-column grid of subjects. The constructor
 * with arguments stores its inputs in static fields. onCreateView applies the saved language,
 * inflates the layout and binds the adapter. onViewCreated then bounces the message and expands
 * the sheet. Tapping a subject records its position and passes it to the static SubjectSelected
 * callback.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.BottomSheetDialogFragment;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.SubjectSheetAdapter;
import com.braneria.nahlawanahilarabicreader.model.PypCategoriesBaseObject;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.LanguageUtils;
import com.braneria.nahlawanahilarabicreader.utilities.LibraryCloudsClick;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;
import java.util.Locale;

public class BottomSheetFragment extends DialogFragment {
    RecyclerView rv;
    GridLayoutManager gridLayoutManager;
    CoordinatorLayout bottom_sheet;
    /**
     * The message, subjects, selection callback, category object and click handler are static. An
     * instance made with the no-argument constructor still sees the last values given, and all
     * instances share them. The callback, category object and click handler are cleared when the
     * host activity finishes.
     */
    private static String message = "";
    TextView msg;

    SubjectSheetAdapter subjectSheetAdapter;
    static ArrayList<Subject> subjects;
    Context context;

    public static BottomSheetDialogFragment.SubjectSelected subjectSelected;
    /**
     * currentPosition is handed to the adapter and updated on each selection.
     */
    int currentSubjectPosition = 0, currentPosition = 0;
    static PypCategoriesBaseObject pypCategoriesBaseObjec;
    static LibraryCloudsClick libraryCloudsClick;

    /**
     * Each assignment through this writes a static field, except currentPosition, which belongs to
     * this instance.
     */
    public BottomSheetFragment(LibraryCloudsClick libraryCloudsClick, PypCategoriesBaseObject pypCategoriesBaseObjec,
                               String message, ArrayList<Subject> subjects, int currentPosition, BottomSheetDialogFragment.SubjectSelected subjectSelected) {
        onResume();
        this.libraryCloudsClick = libraryCloudsClick;
        this.message = message;
        this.subjects = subjects;
        this.subjectSelected = subjectSelected;
        this.currentPosition = currentPosition;
        this.pypCategoriesBaseObjec = pypCategoriesBaseObjec;
    }

    public BottomSheetFragment() {
        onResume();
    }

    /**
     * The shared fields are cleared only when the activity is finishing. On a configuration change
     * they stay set for the recreated fragment, which reads them through the no-argument
     * constructor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        if (activity != null && activity.isFinishing()) {
            subjectSelected = null;
            pypCategoriesBaseObjec = null;
            libraryCloudsClick = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animateView();
        Util.expand(bottom_sheet);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        context = activity;
        // The language is set before inflation so the layout's strings use the saved language. It
        // falls back to the device language when none is saved.
        LanguageUtils.updateLanguage(activity, Registry.getValue(activity, Constants.LANGUAGE, Locale.getDefault().getLanguage()));

        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.bottom_sheet, container, false);

        iniView(view);
        return view;
    }

    void animateView() {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 100 / 2);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        // The bounce starts after 50 * 4 = 200 ms.
        myAnim.setStartOffset(50 * 4);
        // msg is set by iniView during onCreateView, which runs before onViewCreated calls this
        // method.
        msg.startAnimation(myAnim);
    }

    private void iniView(View view) {
        rv = view.findViewById(R.id.rv);
        // Three columns per row, so for example seven subjects fill rows of 3, 3 and 1.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(gridLayoutManager);
        bottom_sheet = view.findViewById(R.id.bottom_sheet);
        msg = view.findViewById(R.id.msg);
        msg.setText(message);
        subjectSheetAdapter = new SubjectSheetAdapter(getActivity(), subjects, pypCategoriesBaseObjec, libraryCloudsClick, currentPosition, false, new SubjectSheetAdapter.SelectImage() {
            @Override
            public void onSubjectSelected(int position, LibraryCloudsClick libraryCloudsClick) {
                // The position is stored before it is forwarded, so currentPosition always matches
                // the last subject tapped.
                currentPosition = position;
                subjectSelected.onSubjectSelected(currentPosition);

            }
        });
        rv.setAdapter(subjectSheetAdapter);

    }

    public interface SubjectSelected {
        public void onSubjectSelected(int position);
    }
}
