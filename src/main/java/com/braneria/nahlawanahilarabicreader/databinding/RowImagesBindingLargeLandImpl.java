/*
 * Binds a row layout whose root is a RelativeLayout, plus two child views, and forwards taps on
 * selectedImage to the ViewClickListener stored in mClick. The constructor maps the views, makes
 * one click callback with id 1 and calls invalidateAll, so the first executeBindings installs that
 * callback on selectedImage. mDirtyFlags is guarded by synchronized(this): bit 0x1 flags a new
 * click variable and bit 0x2 a full rebind.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.R;

public class RowImagesBindingLargeLandImpl extends RowImagesBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 2 of the bindings array is reserved for R.id.image, which mapBindings finds by id
     * rather than by a binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 2);
    }
    /**
     * All bits start set, so hasPendingBindings is already true before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback126;

    public RowImagesBindingLargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root, 1 a view found by its binding tag, 2 the view from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RowImagesBindingLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectedImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback126 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags instead of ORing them, so only bit 0x2 is left, and that
                // bit makes executeBindings set the click callback again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2, click, is a known variable; other ids are refused with false and nothing
        // changes.
        if (2 == variableId) {
            setClick((com.braneria.nahlawanahilarabicreader.listener.ViewClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.braneria.nahlawanahilarabicreader.listener.ViewClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 by itself is ignored by executeBindings, since the callback fetches mClick
            // at tap time and the new listener applies without re-attaching.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes are always ignored.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking the flags and zeroing them in one locked step means bits set by a concurrent
            // setClick carry over to the next pass.
            mDirtyFlags = 0;
        }
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener click = mClick;
        if ((dirtyFlags & 0x2L) != 0) {

            this.selectedImage.setOnClickListener(mCallback126);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // click != null
        clickJavaLangObjectNull = (click) != (null);
        // mClick is read only once, so a listener cleared by another thread between the check and
        // the call cannot cause a null call; with no listener set, taps are ignored.
        if (clickJavaLangObjectNull) {


            click.onViewClick(callbackArg_0);
        }
    }
}
