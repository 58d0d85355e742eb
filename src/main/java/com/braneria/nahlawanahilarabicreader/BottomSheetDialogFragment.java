/*
 * Shows a bottom sheet with a message above a three-column grid of subjects, and reports the
 * tapped subject's position to the host's SubjectSelected callback before closing. The constructor
 * that takes arguments writes its inputs to static fields, except currentPosition. onCreateView
 * later reads those fields: it applies the saved language, inflates the layout and builds the grid
 * and adapter in iniView. onViewCreated then bounces the message view, which needs iniView to have
 * found it first. onDestroy clears the static listeners unless the activity is only changing
 * configuration.
 */
package com.braneria.nahlawanahilarabicreader;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class BottomSheetDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    CoordinatorLayout bottom_sheet;
    GridLayoutManager gridLayoutManager;
    RecyclerView rv;
    TextView msg;
    SubjectSheetAdapter subjectSheetAdapter;
    int currentSubjectPosition=0;
    /**
     * This is an instance field, so a sheet rebuilt with the no-argument constructor starts at 0,
     * while the static inputs keep their last values.
     */
    int currentPosition=0;
    /**
     * The static fields are shared by every instance, and the latest constructor call with
     * arguments overwrites them.
     */
    static private String message = "";
    Context context;
    static LibraryCloudsClick libraryCloudsClick;
    static PypCategoriesBaseObject pypCategoriesBaseObjec;
    static ArrayList<Subject> subjects;
    public static SubjectSelected subjectSelected;
    public interface SubjectSelected{
        void onSubjectSelected(int currentPosition);
    }

    /**
     * Only currentPosition is kept per instance; message, subjects, listeners and the category
     * object all go to the shared static fields.
     */
    public BottomSheetDialogFragment(LibraryCloudsClick libraryCloudsClick, PypCategoriesBaseObject pypCategoriesBaseObjec, String msg, ArrayList<Subject> subjects, int currentPosition, SubjectSelected subjectSelected) {
        super.onResume();
        this.libraryCloudsClick = libraryCloudsClick;
        this.message = msg;
        this.subjects = subjects;
        this.subjectSelected=subjectSelected;
        this.currentPosition=currentPosition;
        this.pypCategoriesBaseObjec=pypCategoriesBaseObjec;
    }


    /**
     * The framework can recreate the fragment through this constructor, and the new instance then
     * uses whatever the static fields still hold.
     */
    public BottomSheetDialogFragment() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the sheet is closed for good, the host's listeners (and the host) are let go.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            // During a rotation the listeners are kept, so the recreated sheet can still report a
            // selection.
            libraryCloudsClick = null;
            subjectSelected = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setting animation on activity creation
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AppBottomSheetDialogTheme;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so iniView has already set msg when the animation starts.
        animateView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       context=getActivity();
        // The stored language is applied before inflation, so the layout's strings use it; if none
        // is saved, the device's default language code is used.
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()));
        View view = inflater.inflate(R.layout.bottom_sheet, container, false);
        iniView(view);
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        return view;
    }
    void animateView() {
        final double amplitude = 0.2;
        final double frequency = 50;
        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        // The bounce starts 200 ms after startAnimation is called.
        myAnim.setStartOffset(200);
        msg.startAnimation(myAnim);
    }
    private void iniView(View view) {
        rv = view.findViewById(R.id.rv);
        // Three columns, so seven subjects, for example, fill three rows of 3, 3 and 1.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(gridLayoutManager);
        bottom_sheet=view.findViewById(R.id.bottom_sheet);
        msg=view.findViewById(R.id.msg);
        msg.setText(message);
        // The adapter receives the static subjects, category object and click listener, plus this
        // instance's currentPosition.
        subjectSheetAdapter=new SubjectSheetAdapter(getActivity(), subjects, pypCategoriesBaseObjec, libraryCloudsClick, currentPosition, false,
                new SubjectSheetAdapter.SelectImage() {
                    @Override
                    public void onSubjectSelected(int int_position, LibraryCloudsClick libraryCloudsClick) {
                        //now we can show the content of this subject
                            currentPosition=int_position;
                            // subjectSelected is static and is set only by the constructor that
                            // takes arguments, so it can be null when the sheet was recreated
                            // by the framework.
                            if (subjectSelected != null) {
                                subjectSelected.onSubjectSelected(int_position);
                            }
                            // The sheet closes only after the callback has run, so the host gets
                            // the position first.
                            dismiss();


                    }
                });
        rv.setAdapter(subjectSheetAdapter);

        ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();
        // The grid is limited to half the screen height by integer division, so a height of 2000
        // gives 1000 and a height of 1999 gives 999.
        layoutParams.height = Util.getScreenHeight()/2;
        rv.setLayoutParams(layoutParams);
    }

    @Override
    public int getTheme() {
        // This is the same style that onActivityCreated sets for the window animations.
        return R.style.AppBottomSheetDialogTheme;
    }
}
