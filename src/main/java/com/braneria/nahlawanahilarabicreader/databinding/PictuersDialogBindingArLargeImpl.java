/*
 * Connects a dialog layout's views to a PassImgViewModel and a ViewClickListener, recording
 * pending work as bits in a single long. Setters and LiveData change callbacks set bits in
 * mDirtyFlags and ask for a rebind. executeBindings snapshots and clears those bits under the
 * object lock, reloads only the LiveData whose own bit, the img bit or the invalidate-all bit is
 * set, observes them again, and writes text, enabled state and alpha into the message and signIn
 * views. Taps on close and signIn enter _internalCallbackOnClick with source ids 1 and 2, and are
 * passed to the click listener held at that moment.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.R;

/**
 * Acts as the click callback target, so the two listener objects created in the constructor can
 * call back into _internalCallbackOnClick.
 */
public class PictuersDialogBindingArLargeImpl extends PictuersDialogBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts, so mapBindings gets null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by id fill slots 4 to 8 of the bindings array; slots 0 to 3 are
        // loginContainer, close, message and signIn, as the casts in the constructor show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titl_layout, 4);
        sViewsWithIds.put(R.id.close_container, 5);
        sViewsWithIds.put(R.id.recycler_layout, 6);
        sViewsWithIds.put(R.id.images, 7);
        sViewsWithIds.put(R.id.desaible_dialog, 8);
    }
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback92;
    /**
     * Click handler for close, built with source id 1; the field above handles signIn with source
     * id 2.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback91;

    public PictuersDialogBindingArLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 9-entry array, one entry for each slot 0 to 8, which the private
        // constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PictuersDialogBindingArLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 sets how many observer slots the base class keeps; slots 0 to 3 are the alpha,
        // signInText, enabled and message LiveData handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the tags mapBindings used to find these four views.
        this.close.setTag(null);
        this.loginContainer.setTag(null);
        this.message.setTag(null);
        this.signIn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback92 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 2);
        // _internalCallbackOnClick switches on source ids 1 and 2; executeBindings attaches this
        // handler to close and mCallback92 to signIn.
        mCallback91 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 1);
        // Overwrites the all-ones initial flag word with only the invalidate-all bit and schedules
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x80, so this bit alone runs every block,
                // including listener attachment, which nothing else triggers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending, including one left by a LiveData change that has not been
            // bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 6, 8 and 2 choose the setter; any other id changes nothing and returns
        // false.
        if (6 == variableId) {
            setImg((com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel) variable);
        }
        else if (8 == variableId) {
            setLoginviewmodel((com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel) variable);
        }
        else if (2 == variableId) {
            setClick((com.braneria.nahlawanahilarabicreader.listener.ViewClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImg(@Nullable com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel Img) {
        this.mImg = Img;
        synchronized(this) {
            // 0x10 belongs to the 0x91, 0x92, 0x94 and 0x98 masks, so swapping img makes
            // executeBindings reload and re-observe all four of its LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setLoginviewmodel(@Nullable com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel loginviewmodel) {
        // Only keeps the reference; executeBindings reads nothing from it, so no bit is set and no
        // rebind is asked for.
        this.mLoginviewmodel = loginviewmodel;
    }
    @Override
    public void setClick(@Nullable com.braneria.nahlawanahilarabicreader.listener.ViewClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // No mask in executeBindings checks 0x40; the click handlers fetch mClick when tapped,
            // so the stored field is what takes effect.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot given to updateLiveDataRegistration, and each slot
        // maps to one dirty bit, for example slot 1 (signInText) to 0x2. A true result makes the
        // base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeImgAlpha((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeImgSignInText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeImgEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeImgMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImgAlpha(androidx.lifecycle.LiveData<java.lang.Float> ImgAlpha, int fieldId) {
        // LiveData reports changes with fieldId 0; other ids are ignored and return false, so no
        // rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImgSignInText(androidx.lifecycle.LiveData<java.lang.String> ImgSignInText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImgEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ImgEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImgMessage(androidx.lifecycle.LiveData<java.lang.String> ImgMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock, so a bit set by a change during this pass is
        // kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Float> imgAlpha = null;
        com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel img = mImg;
        androidx.lifecycle.LiveData<java.lang.String> imgSignInText = null;
        androidx.lifecycle.LiveData<java.lang.String> imgMessage = null;
        java.lang.String imgSignInTextSignIn = null;
        java.lang.String imgMessageMessage = null;
        float androidxDatabindingViewDataBindingSafeUnboxImgAlpha = 0f;
        androidx.lifecycle.LiveData<java.lang.Boolean> imgEnabled = null;
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener click = mClick;
        boolean androidxDatabindingViewDataBindingSafeUnboxImgEnabled = false;

        // 0x9f is the union of the four LiveData masks below; if only 0x40 or 0x20 is set, all
        // reads are skipped.
        if ((dirtyFlags & 0x9fL) != 0) {


            // 0x91 is invalidate-all 0x80 plus img 0x10 plus alpha 0x1. Example: a new signInText
            // value sets only 0x2; 0x2 & 0x91 is zero, so this block is skipped while the 0x92
            // block runs.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (img != null) {
                        // read img.alpha
                        imgAlpha = img.getAlpha();
                    }
                    // Points observer slot 0 at the current alpha LiveData and detaches it from
                    // any earlier one; a null img passes null and leaves the slot unobserved.
                    updateLiveDataRegistration(0, imgAlpha);


                    // safeUnbox yields 0f for a null value, which makes signIn fully transparent.
                    if (imgAlpha != null) {
                        // read img.alpha.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxImgAlpha = androidx.databinding.ViewDataBinding.safeUnbox(imgAlpha.getValue());
                    }
            }
            if ((dirtyFlags & 0x92L) != 0) {

                    if (img != null) {
                        // read img.signInText
                        imgSignInText = img.getSignInText();
                    }
                    updateLiveDataRegistration(1, imgSignInText);


                    // A null LiveData or a null value leaves the button text null.
                    if (imgSignInText != null) {
                        // read img.signInText.getValue()
                        imgSignInTextSignIn = imgSignInText.getValue();
                    }
            }
            if ((dirtyFlags & 0x94L) != 0) {

                    if (img != null) {
                        // read img.enabled
                        imgEnabled = img.getEnabled();
                    }
                    updateLiveDataRegistration(2, imgEnabled);


                    // safeUnbox turns a null Boolean into false, which disables signIn.
                    if (imgEnabled != null) {
                        // read img.enabled.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxImgEnabled = androidx.databinding.ViewDataBinding.safeUnbox(imgEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x98L) != 0) {

                    if (img != null) {
                        // read img.message
                        imgMessage = img.getMessage();
                    }
                    updateLiveDataRegistration(3, imgMessage);


                    if (imgMessage != null) {
                        // read img.message.getValue()
                        imgMessageMessage = imgMessage.getValue();
                    }
            }
        }
        // 0x80 is set only by invalidateAll, so the final listener objects are attached once per
        // full invalidation rather than on each data change.
        if ((dirtyFlags & 0x80L) != 0) {

            this.close.setOnClickListener(mCallback91);
            this.signIn.setOnClickListener(mCallback92);
        }
        // Each view write reuses the mask of the block that produced its value, so a view changes
        // only when its source was reloaded in this pass.
        if ((dirtyFlags & 0x98L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, imgMessageMessage);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signIn, imgSignInTextSignIn);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            this.signIn.setEnabled(androidxDatabindingViewDataBindingSafeUnboxImgEnabled);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // View.setAlpha is available only from API level 11, so older builds skip the alpha
            // write.
            if(getBuildSdkInt() >= 11) { this.signIn.setAlpha(androidxDatabindingViewDataBindingSafeUnboxImgAlpha); }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is close and 2 is signIn; both pass the tapped view to the same listener.
        switch(sourceId) {
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.braneria.nahlawanahilarabicreader.listener.ViewClickListener click = mClick;



                // mClick is fetched at tap time, so a later setClick applies without a rebind;
                // when no listener is set, the tap does nothing.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onViewClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.braneria.nahlawanahilarabicreader.listener.ViewClickListener click = mClick;


                // The listener gets the signIn view itself as its argument.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onViewClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): img.alpha
        flag 1 (0x2L): img.signInText
        flag 2 (0x4L): img.enabled
        flag 3 (0x8L): img.message
        flag 4 (0x10L): img
        flag 5 (0x20L): loginviewmodel
        flag 6 (0x40L): click
        flag 7 (0x80L): null
    flag mapping end*/
}
