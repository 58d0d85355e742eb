/*
 * Forwards taps on the selectedImage container to the currently bound ViewClickListener, with a
 * RelativeLayout as the root view. The constructor maps three views, keeps the ImageView and
 * container in the base fields, and creates one callback with source id 1 that leads to
 * _internalCallbackOnClick. invalidateAll sets bit 0x2, so the first executeBindings attaches that
 * callback. setClick then only stores the listener and sets bit 0x1, because the callback looks up
 * mClick on each tap.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braneria.nahlawanahilarabicreader.R;

public class FooterRowBindingLargeImpl extends FooterRowBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ImageView has no binding expression, so it is located by its resource id and placed
        // at index 2.
        sViewsWithIds.put(R.id.image, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;

    public FooterRowBindingLargeImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 holds the RelativeLayout root, slot 1 the tagged selectedImage and slot 2 the
        // ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FooterRowBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mDirtyFlags = -1;
        // The root here is a RelativeLayout, so this cast fails if the inflated footer_row has a
        // different root type.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectedImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback48 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the mask with 0x2 forces the callback to be attached on the next pass.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2: id of the "click" variable
        if (2 == variableId) {
            // Any other value type throws ClassCastException, and any id other than 2 returns
            // false.
            setClick((com.braneria.nahlawanahilarabicreader.listener.ViewClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.braneria.nahlawanahilarabicreader.listener.ViewClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Setting only 0x1 schedules a pass that touches no view, since only 0x2 is tested in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking the mask and zeroing it under one lock keeps a concurrent setClick from
            // losing its bit.
            mDirtyFlags = 0;
        }
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener click = mClick;
        // Example: mask 0x2 after construction attaches the callback. A mask of 0x1 from setClick
        // gives 0x1 & 0x2 = 0, so the listener is left as it is.
        if ((dirtyFlags & 0x2L) != 0) {

            this.selectedImage.setOnClickListener(mCallback48);
        }
    }
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;



        ClickJavaLangObjectNull = (Click) != (null);
        // With no listener bound, the click does nothing.
        if (ClickJavaLangObjectNull) {














            Click.onViewClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Click
        flag 1 (0x2L): null
    flag mapping end*/
}
