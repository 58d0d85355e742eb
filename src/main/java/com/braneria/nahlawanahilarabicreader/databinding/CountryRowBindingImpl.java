/*
 * Keeps a row's TextView showing the name of the bound CountryList, using a two-bit dirty mask to
 * decide when to redraw. setCountry and invalidateAll set bits and call requestRebind.
 * executeBindings later takes and clears the mask under the object lock, then reads getCountryName
 * and writes it to the TextView. No observable fields are watched, so only these calls cause
 * updates.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CountryRowBindingImpl extends CountryRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public CountryRowBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the array that mapBindings fills: index 0 is the LinearLayout root and
        // index 1 is the TextView, both found by binding tags because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CountryRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, now that the reference is
        // stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starting with the full-rebind bit means the first pass fills the text even if setCountry
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 already makes executeBindings redo
                // everything, so any pending 0x1 is not needed.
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
        // 4: id of the "country" variable
        if (4 == variableId) {
            // A value that is not a CountryList throws ClassCastException. Any other id returns
            // false, which tells the caller this layout has no such variable.
            setCountry((com.braneria.nahlawanahilarabicreader.model.CountryList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCountry(@Nullable com.braneria.nahlawanahilarabicreader.model.CountryList Country) {

        this.mCountry = Country;
        synchronized(this) {
            // OR keeps a pending 0x2 bit. The lock is the same one executeBindings holds while it
            // takes the mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // There are no cases because no observable fields are registered, so a field change never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing in one locked step means a setCountry that arrives during the
            // view update sets a fresh bit and schedules another pass.
            mDirtyFlags = 0;
        }
        com.braneria.nahlawanahilarabicreader.model.CountryList country = mCountry;
        java.lang.String countryCountryName = null;

        // Example: after setCountry the mask is 0x1, and 0x1 & 0x3 is nonzero, so the name is
        // read. A null country leaves the name null, and null is passed to setText.
        if ((dirtyFlags & 0x3L) != 0) {



                if (country != null) {
                    // read country.countryName
                    countryCountryName = country.getCountryName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, countryCountryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Country
        flag 1 (0x2L): null
    flag mapping end*/
}
