/*
 * Concrete binding for activity_login that pushes LoginViewModel state into the views and routes
 * view events back out. Changes are tracked in mDirtyFlags: setters and LiveData observers set
 * bits under the object lock and request a rebind, and executeBindings takes and clears the bits,
 * then re-reads only the values whose bits were set. Five callback objects, each tagged with a
 * source id, funnel into the two _internalCallback methods, which look up mChange or
 * mLoginviewmodel when the event fires. The constructor calls invalidateAll last so the first pass
 * wires every listener and value.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braneria.nahlawanahilarabicreader.R;

public class ActivityLoginBindingArImpl extends ActivityLoginBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found only by id go to slots 7 to 12 of the bindings array; slots 0 to 6 hold the
        // tagged views the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 7);
        sViewsWithIds.put(R.id.imageView4, 8);
        sViewsWithIds.put(R.id.imageView3, 9);
        sViewsWithIds.put(R.id.hi_there, 10);
        sViewsWithIds.put(R.id.passwordEditText, 11);
        sViewsWithIds.put(R.id.gess_education, 12);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback134;
    /**
     * Callback ids: 2 is the checked-change callback, while 1, 3, 4 and 5 are click callbacks; all
     * are built once and read the variables only when fired.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback132;
    @Nullable
    private final android.view.View.OnClickListener mCallback135;
    @Nullable
    private final android.view.View.OnClickListener mCallback133;
    @Nullable
    private final android.view.View.OnClickListener mCallback131;

    /**
     * mapBindings walks the root view into 13 slots, which the private constructor then casts to
     * the field types.
     */
    public ActivityLoginBindingArImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingArImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields: slot 0 for isRemmber and slot 1 for userNameValue, matching
        // onFieldChange.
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
        // These seven tags were only needed to locate the views during mapBindings, so they are
        // cleared after use.
        this.forgetPassword.setTag(null);
        this.language.setTag(null);
        this.loginButton.setTag(null);
        this.remmberMe.setTag(null);
        this.signup.setTag(null);
        this.splashView.setTag(null);
        this.userNameEditText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback134 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 4);
        // Ids map to views in executeBindings: 1 signup, 2 remember-me box, 3 forget password, 4
        // language, 5 login button.
        mCallback132 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback135 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 5);
        mCallback133 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 3);
        mCallback131 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 1);
        // Runs after the callbacks exist, so the first full pass installs non-null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 lies in every mask in executeBindings (0x1b, 0x19,
                // 0x1a), so it alone forces a full rebind and replaces the all-ones starting
                // value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits, even a lone 0x4 from setChange, which updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 8 match those passed to notifyPropertyChanged below; any other id leaves state
        // untouched and returns false.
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

    /**
     * Sets 0x4, which no mask in executeBindings includes: callbacks read mChange at click time,
     * so a new listener works from the next click. Example: flags 0 become 0x4, and the next pass
     * clears them without touching a view.
     */
    public void setChange(@Nullable com.braneria.nahlawanahilarabicreader.listener.ViewClickListener Change) {
        this.mChange = Change;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets 0x8, which lies in masks 0x19 and 0x1a, so the next pass re-reads isRemmber() and
     * userNameValue from the new model and moves the observers onto them.
     */
    public void setLoginviewmodel(@Nullable com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel Loginviewmodel) {
        this.mLoginviewmodel = Loginviewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; any slot other than 0 or 1
        // is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginviewmodelIsRemmber((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoginviewmodelUserNameValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginviewmodelIsRemmber(androidx.lifecycle.LiveData<java.lang.Boolean> LoginviewmodelIsRemmber, int fieldId) {
        // fieldId 0 is a whole-value change; bit 0x1 lies only in masks 0x1b and 0x19, so just the
        // checkbox is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginviewmodelUserNameValue(androidx.lifecycle.MutableLiveData<java.lang.String> LoginviewmodelUserNameValue, int fieldId) {
        // Bit 0x2 lies only in masks 0x1b and 0x1a, so just the user-name text is redone.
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
        // Taking and zeroing the flags under the lock means a setter or observer firing during
        // this pass marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model or a LiveData is null: an unchecked box and null
        // text.
        java.lang.Boolean loginviewmodelGetIsRemmberGetValue = false;
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener change = mChange;
        com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel loginviewmodel = mLoginviewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.String> loginviewmodelUserNameValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> loginviewmodelIsRemmber = null;
        java.lang.String loginviewmodelUserNameValueGetValue = null;

        // 0x1b is the union of the two value masks below, so a pass carrying only 0x4 skips every
        // read.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 is isRemmber (0x1), model (0x8) and full (0x10). Example: after
            // setLoginviewmodel the flags are 0x8, and 0x8 & 0x19 = 0x8, which is non-zero, so
            // this branch runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (loginviewmodel != null) {
                        // read loginviewmodel.isRemmber
                        loginviewmodelIsRemmber = loginviewmodel.isRemmber();
                    }
                    // Called even with null so observation moves off an old model's LiveData; slot
                    // 0 matches onFieldChange case 0.
                    updateLiveDataRegistration(0, loginviewmodelIsRemmber);


                    if (loginviewmodelIsRemmber != null) {
                        // read loginviewmodel.isRemmber.getValue()
                        loginviewmodelGetIsRemmberGetValue = loginviewmodelIsRemmber.getValue();
                    }
            }
            // 0x1a is userNameValue (0x2), model (0x8) and full (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (loginviewmodel != null) {
                        // read loginviewmodel.userNameValue
                        loginviewmodelUserNameValue = loginviewmodel.userNameValue;
                    }
                    updateLiveDataRegistration(1, loginviewmodelUserNameValue);


                    if (loginviewmodelUserNameValue != null) {
                        // read loginviewmodel.userNameValue.getValue()
                        loginviewmodelUserNameValueGetValue = loginviewmodelUserNameValue.getValue();
                    }
            }
        }
        // The callbacks are final, so they are installed only on a full pass.
        if ((dirtyFlags & 0x10L) != 0) {

            this.forgetPassword.setOnClickListener(mCallback133);
            this.language.setOnClickListener(mCallback134);
            this.loginButton.setOnClickListener(mCallback135);
            // The null inverse listener keeps the box one-way from the model; user toggles reach
            // it only through mCallback132 and setRemmberMe.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.remmberMe, mCallback132, (androidx.databinding.InverseBindingListener)null);
            this.signup.setOnClickListener(mCallback131);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // safeUnbox turns a null value into false.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.remmberMe, ViewDataBinding.safeUnbox(loginviewmodelGetIsRemmberGetValue));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // One-way: typing in the field is not written back to userNameValue by this binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditText, loginviewmodelUserNameValueGetValue);
        }
    }
    /**
     * Ids 1, 3 and 4 forward the clicked view to mChange, and id 5 calls checkUsernameLength on
     * the model. Any other id does nothing, and a null target makes the click a no-op. Copying the
     * fields to locals keeps the null check and the call on the same object.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // change != null
        boolean changeJavaLangObjectNull = false;
        // change
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener change = mChange;
        // loginviewmodel != null
        boolean loginviewmodelJavaLangObjectNull = false;
        // loginviewmodel
        com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel loginviewmodel = mLoginviewmodel;



        switch(sourceId) {
            case 4: {
                // change != null
                changeJavaLangObjectNull = (change) != (null);
                // change != null
                if (changeJavaLangObjectNull) {




                    change.onViewClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // change != null
                changeJavaLangObjectNull = (change) != (null);
                // change != null
                if (changeJavaLangObjectNull) {




                    change.onViewClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // change != null
                changeJavaLangObjectNull = (change) != (null);
                // change != null
                if (changeJavaLangObjectNull) {




                    change.onViewClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // loginviewmodel != null
                loginviewmodelJavaLangObjectNull = (loginviewmodel) != (null);
                // loginviewmodel != null
                if (loginviewmodelJavaLangObjectNull) {




                    loginviewmodel.checkUsernameLength();
                }
                break;
            }
        }
    }
    /**
     * Only id 2, the remember-me box, arrives here; the new checked state goes to setRemmberMe,
     * and a null model drops it.
     */
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // loginviewmodel != null
        boolean loginviewmodelJavaLangObjectNull = false;
        // loginviewmodel
        com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel loginviewmodel = mLoginviewmodel;



        switch(sourceId) {
            case 2: {
                // loginviewmodel != null
                loginviewmodelJavaLangObjectNull = (loginviewmodel) != (null);
                // loginviewmodel != null
                if (loginviewmodelJavaLangObjectNull) {




                    loginviewmodel.setRemmberMe(callbackArg_1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginviewmodel.isRemmber
        flag 1 (0x2L): loginviewmodel.userNameValue
        flag 2 (0x4L): change
        flag 3 (0x8L): loginviewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
