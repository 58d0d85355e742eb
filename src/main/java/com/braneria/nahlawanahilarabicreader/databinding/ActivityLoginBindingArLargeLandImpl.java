/*
 * Connects a login layout's views to a LoginViewModel and a ViewClickListener through view
 * references gathered by mapBindings in the constructor. Setters and LiveData change callbacks
 * record what changed as bits in mDirtyFlags and request a rebind. executeBindings then reads and
 * zeroes those bits under the lock, and updates only the affected views. View events return
 * through numbered callback objects to the two _internalCallback methods. Those methods hand each
 * event to the current listener or view model, or drop it when that target is null. invalidateAll
 * at the end of the constructor makes the first pass set every listener and value.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.R;

/**
 * Both callback Listener interfaces are implemented so that each callback object can call back
 * here with its source id.
 */
public class ActivityLoginBindingArLargeLandImpl extends ActivityLoginBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Resource ids go to slots 7 to 12 of the bindings array. Slots 0 to 6 are the bound views
        // whose tags the constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 7);
        sViewsWithIds.put(R.id.imageView4, 8);
        sViewsWithIds.put(R.id.imageView3, 9);
        sViewsWithIds.put(R.id.hi_there, 10);
        sViewsWithIds.put(R.id.passwordEditText, 11);
        sViewsWithIds.put(R.id.gess_education, 12);
    }
    /**
     * Source ids do not match the field numbers: mCallback3 is built with 4 and mCallback4 with 3,
     * so follow the constructor's ids, not the names.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag bits: 0x1 isRemmber, 0x2 userNameValue, 0x4 change, 0x8 loginviewmodel, 0x10 invalidate all
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingArLargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 13 gives slots 0 to 12, and 12 is the largest index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingArLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the observed local fields, LiveData slots 0 and 1. The casts must stay in
        // the parent constructor's parameter order, and slot 0 is the root RelativeLayout.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (com.braneria.nahlawanahilarabicreader.classes.MyTextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (com.braneria.nahlawanahilarabicreader.classes.MyButton) bindings[6]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[11]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[1]
            );
        // The tags serve only while mapBindings finds the views, so they are set to null after the
        // views are stored in fields.
        this.forgetPassword.setTag(null);
        this.language.setTag(null);
        this.loginButton.setTag(null);
        this.remmberMe.setTag(null);
        this.signup.setTag(null);
        this.splashView.setTag(null);
        this.userNameEditText.setTag(null);
        // Links this binding to the root view so that it can be retrieved from that view
        // afterwards.
        setRootTag(root);
        // listeners
        mCallback3 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback5 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 1);
        // Placed after all five callbacks exist, so the first binding pass attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 is part of every mask that executeBindings tests
                // (0x1b, 0x19, 0x1a and 0x10), so all branches run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the starting value of -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 8 are the ones each setter passes to notifyPropertyChanged. Other ids return
        // false without storing, and a wrongly typed value for 1 or 8 fails the cast with
        // ClassCastException.
        if (1 == variableId) {
            setChange((com.braneria.nahlawanahilarabicreader.listener.ViewClickListener) variable);
        }
        else if (8 == variableId) {
            setLoginviewmodel((com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChange(@Nullable com.braneria.nahlawanahilarabicreader.listener.ViewClickListener Change) {
        // Bit 0x4 is in none of the masks checked by executeBindings, so a new listener triggers
        // no view update. Clicks read mChange at the moment they happen, so the next click uses
        // it.
        this.mChange = Change;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setLoginviewmodel(@Nullable com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel Loginviewmodel) {
        // Bit 0x8 is in both 0x19 and 0x1a, so the next pass reads both LiveData objects again,
        // moves observation to the new model and refreshes the checkbox and the text.
        this.mLoginviewmodel = Loginviewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used with updateLiveDataRegistration: 0 for isRemmber and 1 for
        // userNameValue. A true result makes the base class rebind, and unknown slots give false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginviewmodelIsRemmber((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoginviewmodelUserNameValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginviewmodelIsRemmber(androidx.lifecycle.LiveData<java.lang.Boolean> LoginviewmodelIsRemmber, int fieldId) {
        // Only fieldId 0 is handled. It sets 0x1, found only in mask 0x19, so only the checkbox
        // updates.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginviewmodelUserNameValue(androidx.lifecycle.MutableLiveData<java.lang.String> LoginviewmodelUserNameValue, int fieldId) {
        // Sets 0x2, found only in mask 0x1a, so only the user-name text updates.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock lets changes that arrive mid-pass set new bits for
        // the next pass rather than vanish.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Loginviewmodel_isRemmberGetValue = false;
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener change = mChange;
        com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel loginviewmodel = mLoginviewmodel;
        java.lang.String loginviewmodelUserNameValueGetValue = null;
        java.lang.Boolean loginviewmodelIsRemmberValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> loginviewmodelIsRemmber = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> loginviewmodelUserNameValue = null;

        // 0x1b combines 0x19 and 0x1a. For flags equal to 0x4, 0x4 & 0x1b = 0, and the view model
        // is not touched.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                // A null view model leaves the LiveData null, which unboxes to false below.
                if (loginviewmodel != null) {
                    // read loginviewmodel.isRemmber()
                    loginviewmodelIsRemmber = loginviewmodel.isRemmber();
                }
                // Registering null as well drops the observer on the old view model's LiveData.
                updateLiveDataRegistration(0, loginviewmodelIsRemmber);

                if (loginviewmodelIsRemmber != null) {
                    // read loginviewmodel.isRemmber().getValue()
                    loginviewmodelIsRemmberValue = loginviewmodelIsRemmber.getValue();
                }
                // safeUnbox maps a null Boolean to false, leaving the box unchecked.
                Loginviewmodel_isRemmberGetValue = androidx.databinding.ViewDataBinding.safeUnbox(loginviewmodelIsRemmberValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (loginviewmodel != null) {
                    // read loginviewmodel.userNameValue
                    loginviewmodelUserNameValue = loginviewmodel.userNameValue;
                }
                // Slot 1 is handled the same way. A missing model or value yields null text.
                updateLiveDataRegistration(1, loginviewmodelUserNameValue);

                if (loginviewmodelUserNameValue != null) {
                    // read loginviewmodel.userNameValue.getValue()
                    loginviewmodelUserNameValueGetValue = loginviewmodelUserNameValue.getValue();
                }
            }
        }
        // Listeners are set only on a full invalidation, because the callback fields are final and
        // never replaced.
        if ((dirtyFlags & 0x10L) != 0) {

            this.forgetPassword.setOnClickListener(mCallback4);
            this.language.setOnClickListener(mCallback3);
            this.loginButton.setOnClickListener(mCallback5);
            // The null InverseBindingListener means only mCallback2 is attached. Checked state
            // flows to the view model through setRemmberMe in the callback, not through two-way
            // binding.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.remmberMe, mCallback2, (androidx.databinding.InverseBindingListener)null);
            this.signup.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // If the box's state changes, its checked-change listener fires and forwards the value
            // to setRemmberMe.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.remmberMe, Loginviewmodel_isRemmberGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // This is a one-way binding: edits in userNameEditText are not copied back into
            // userNameValue here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditText, loginviewmodelUserNameValueGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1, 3 and 4 belong to signup, forgetPassword and language, and each reaches mChange
        // with the clicked view so the listener can distinguish them. Id 5 belongs to loginButton.
        switch(sourceId) {
            // Source id 1 is the signup click.
            case 1: {
                // change
                com.braneria.nahlawanahilarabicreader.listener.ViewClickListener change = mChange;
                // change != null
                boolean changeJavaLangObjectNull = false;



                // The field is read at click time, and a null listener ignores the click.
                changeJavaLangObjectNull = (change) != (null);
                if (changeJavaLangObjectNull) {




                    change.onViewClick(callbackArg_0);
                }
                break;
            }
            // Source id 4 is the language click, delivered by mCallback3.
            case 4: {
                // change
                com.braneria.nahlawanahilarabicreader.listener.ViewClickListener change = mChange;
                // change != null
                boolean changeJavaLangObjectNull = false;



                changeJavaLangObjectNull = (change) != (null);
                if (changeJavaLangObjectNull) {




                    change.onViewClick(callbackArg_0);
                }
                break;
            }
            // Source id 5 is loginButton. The view is not forwarded, and only checkUsernameLength
            // runs.
            case 5: {
                // loginviewmodel
                com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel loginviewmodel = mLoginviewmodel;
                // loginviewmodel != null
                boolean loginviewmodelJavaLangObjectNull = false;



                loginviewmodelJavaLangObjectNull = (loginviewmodel) != (null);
                if (loginviewmodelJavaLangObjectNull) {




                    loginviewmodel.checkUsernameLength();
                }
                break;
            }
            // Source id 3 is the forgetPassword click, delivered by mCallback4.
            case 3: {
                // change
                com.braneria.nahlawanahilarabicreader.listener.ViewClickListener change = mChange;
                // change != null
                boolean changeJavaLangObjectNull = false;



                changeJavaLangObjectNull = (change) != (null);
                if (changeJavaLangObjectNull) {




                    change.onViewClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Only source id 2, from remmberMe, is handled. Other ids do nothing.
        switch(sourceId) {
            case 2: {
                // loginviewmodel
                com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel loginviewmodel = mLoginviewmodel;
                // loginviewmodel != null
                boolean loginviewmodelJavaLangObjectNull = false;

                loginviewmodelJavaLangObjectNull = (loginviewmodel) != (null);
                if (loginviewmodelJavaLangObjectNull) {



                    // Forwards the new checked state, whether the user set it or setChecked did
                    // during a binding pass.
                    loginviewmodel.setRemmberMe(callbackArg_1);
                }
                break;
            }
        }
    }
}
