/*
 * Dialog that shows a message above a three-column grid of subjects and reports the tapped
 * subject's position to a callback. The constructor stores its arguments, most of them in static
 * fields that iniView reads when the view is built. onCreateView applies the saved language and
 * calls iniView. That must happen before onViewCreated starts the message's bounce animation and
 * expands the sheet.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
    Context context;
    CoordinatorLayout bottom_sheet;
    TextView msg;
    int currentSubjectPosition = 0;
    /**
     * Static, like subjects, libraryCloudsClick, message and subjectSelected, so every instance
     * reads whatever the most recent constructor call stored.
     */
    static PypCategoriesBaseObject pypCategoriesBaseObjec;
    SubjectSheetAdapter subjectSheetAdapter;
    static ArrayList<Subject> subjects;

    private static String message = "";
    /**
     * The selected subject index handed to the adapter; because it is not static, it starts at 0
     * when the no-argument constructor is used.
     */
    int currentPosition = 0;
    static LibraryCloudsClick libraryCloudsClick;
    public static BottomSheetDialogFragment.SubjectSelected subjectSelected;

    public BottomSheetFragment(LibraryCloudsClick libraryCloudsClick, PypCategoriesBaseObject pypCategoriesBaseObjec, String message, ArrayList<Subject> subjects, int selectedPosition, BottomSheetDialogFragment.SubjectSelected subjectSelected) {
        super.onResume();
        BottomSheetFragment.libraryCloudsClick = libraryCloudsClick;
        BottomSheetFragment.message = message;
        BottomSheetFragment.subjects = subjects;
        BottomSheetFragment.subjectSelected = subjectSelected;
        this.currentPosition = selectedPosition;
        BottomSheetFragment.pypCategoriesBaseObjec = pypCategoriesBaseObjec;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animateView();
        Util.expand(bottom_sheet);
    }

    /**
     * The system uses this constructor when it recreates the fragment; the static fields then
     * still hold the values from the last full construction in this process.
     */
    public BottomSheetFragment() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        context = activity;
        // Uses the language saved under Constants.LANGUAGE, or the device language when none is
        // saved. It is applied before inflating so the layout's strings load in that language.
        String language = Registry.getValue(activity, Constants.LANGUAGE, Locale.getDefault().getLanguage());
        LanguageUtils.updateLanguage(activity, language);
        View v = inflater.inflate(R.layout.bottom_sheet, container, false);
        iniView(v);
        return v;
    }

    /**
     * Needs msg and context, which onCreateView sets, so it is called from onViewCreated.
     */
    void animateView() {
        //animating text
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        // Delays the bounce by 200 ms after the animation starts.
        myAnim.setStartOffset(200);
        msg.startAnimation(myAnim);
    }

    private void iniView(View view) {
        rv = view.findViewById(R.id.rv);
        // Three subjects per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(gridLayoutManager);
        bottom_sheet = view.findViewById(R.id.bottom_sheet);
        msg = view.findViewById(R.id.msg);
        msg.setText(message);
        // Each tap stores the selected position locally and forwards it to the static
        // subjectSelected callback; the click argument is not used here.
        subjectSheetAdapter = new SubjectSheetAdapter(getActivity(), subjects, pypCategoriesBaseObjec, libraryCloudsClick, currentPosition, false, (selectedPosition, click) -> {
            this.currentPosition = selectedPosition;
            subjectSelected.onSubjectSelected(selectedPosition);
        });
        rv.setAdapter(subjectSheetAdapter);

    }

    public interface SubjectSelected {
        void onSubjectSelected(int selectedPosition);
    }
}
