/*
 * Shows a bottom sheet with fiction and non-fiction images and a close image. A tap records the
 * matching LibraryCloudsClick, passes it to the static ClickInterface when one is set, and
 * dismisses the sheet. The sheet's height comes from a container sized to a third of the screen,
 * and its header bounces in after a delay. Because the listener is static, the last constructor
 * call decides who is told, and destroying any instance clears it for all of them.
 */
package com.braneria.nahlawanahilarabicreader.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.utilities.LibraryCloudsClick;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class FictionNonFictionDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Replaced by the hosting activity in onCreateView, so the constructor's value is kept only
     * until then.
     */
    Context context;
    ImageView fiction, nonFiction;
    /**
     * Holds the last choice made; each tap overwrites it before the callback runs.
     */
    LibraryCloudsClick libraryCloudsClick;
    /**
     * Static, so the listener from the last three-argument constructor is shared by every
     * instance. It is cleared when an instance is destroyed.
     */
    static ClickInterface clickInterface;
    ImageView close;
    LinearLayout container;
    TextView header;

    /**
     * The system needs this empty constructor to re-create the fragment; such an instance still
     * uses whatever static listener is currently set.
     */
    public FictionNonFictionDialog() {
    }

    public FictionNonFictionDialog(Context context, LibraryCloudsClick libraryCloudsClick, ClickInterface clickInterface) {
        this.context = context;
        this.libraryCloudsClick = libraryCloudsClick;
        FictionNonFictionDialog.clickInterface = clickInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.fiction_non_ficition, container, false);
        iniView(view);
        return view;
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clickInterface = null;
    }

    /**
     * Applies the bounce_center animation with the custom interpolator to the header, starting 200
     * ms after it is applied.
     */
    void animateView(){
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        header.startAnimation(myAnim);
    }

    private void iniView(View view) {
        fiction = (ImageView) view.findViewById(R.id.fiction);
        nonFiction = (ImageView) view.findViewById(R.id.nonfictionImage);
        fiction.setOnClickListener(this);
        close = (ImageView) view.findViewById(R.id.close1);
        close.setOnClickListener(this);
        container = (LinearLayout) view.findViewById(R.id.container);
        header = (TextView) view.findViewById(R.id.header);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // A third of the screen height, using integer division: a 1920 px screen gives 640 px.
        params.height = Util.getScreenHeight() / 3;
        container.setLayoutParams(params);
        nonFiction.setOnClickListener(this);
        // Runs last because it animates header, which is only bound a few lines above.
        animateView();
    }

    @Override
    public void onClick(View v) {
        // Each handled choice is stored, sent to clickInterface if one is set, and the sheet is
        // dismissed.
        switch (v.getId()) {
            case R.id.fiction:
                libraryCloudsClick = LibraryCloudsClick.FICTION;
                if (clickInterface != null) clickInterface.onClick(libraryCloudsClick);
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
            // The image bound as close reports ALLFICTIONS to the listener rather than only
            // dismissing.
            case R.id.close1:
                libraryCloudsClick = LibraryCloudsClick.ALLFICTIONS;
                if (clickInterface != null) clickInterface.onClick(libraryCloudsClick);
                dismiss();
                break;
            case R.id.nonfictionImage:
                libraryCloudsClick = LibraryCloudsClick.NONFICTION;
                if (clickInterface != null) clickInterface.onClick(libraryCloudsClick);
                dismiss();
                break;
        }
    }

    /**
     * Receives the choice from a tap on the sheet.
     */
    public interface ClickInterface {
        void onClick(LibraryCloudsClick libraryCloudsClick);
    }
}
