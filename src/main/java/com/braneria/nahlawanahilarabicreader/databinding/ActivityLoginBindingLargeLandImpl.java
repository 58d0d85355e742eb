/*
 * Binds the large-land login layout to a LoginViewModel and a ViewClickListener. The constructor
 * finds the layout's 13 views, stores them in the base class fields and creates five callbacks,
 * each carrying the id that the click and check switches go by. Setters and LiveData changes set
 * bits in mDirtyFlags and ask for a rebind; executeBindings later takes and clears those bits
 * under the lock and updates only the views they touch. The remember-me checkbox and the user name
 * field follow the view model's LiveData, while clicks and checks are passed on to whatever
 * listener and view model are set at that moment.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ViewClickListener;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel;

public class ActivityLoginBindingLargeLandImpl extends ActivityLoginBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, each with its slot in the bindings
        // array (7 to 12); slots 0 to 6 hold the root and the views that have expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 7);
        sViewsWithIds.put(R.id.imageView4, 8);
        sViewsWithIds.put(R.id.imageView3, 9);
        sViewsWithIds.put(R.id.hi_there, 10);
        sViewsWithIds.put(R.id.passwordEditText, 11);
        sViewsWithIds.put(R.id.gess_education, 12);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback111;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback109;
    @Nullable
    private final android.view.View.OnClickListener mCallback113;
    @Nullable
    private final android.view.View.OnClickListener mCallback110;
    @Nullable
    private final android.view.View.OnClickListener mCallback112;

    public ActivityLoginBindingLargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 13 slots, one per view of interest, and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching local field ids 0 and 1 in
        // onFieldChange; the order of the casts must follow the parameters of the base class
        // constructor.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (com.braneria.nahlawanahilarabicreader.classes.MyTextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (com.braneria.nahlawanahilarabicreader.classes.MyButton) bindings[6]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[11]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[1]
            );
        // The tags the layout gave these views for mapBindings are cleared, and setRootTag ties
        // this binding to the root view.
        this.forgetPassword.setTag(null);
        this.language.setTag(null);
        this.loginButton.setTag(null);
        this.remmberMe.setTag(null);
        this.signup.setTag(null);
        this.splashView.setTag(null);
        this.userNameEditText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback111 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 3);
        mCallback109 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback113 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 5);
        mCallback110 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 2);
        // Here mCallback110 carries id 2 (signup) and mCallback112 carries id 4 (language); the
        // switch in _internalCallbackOnClick goes by id, not by field name.
        mCallback112 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 4);
        // Sets only flag 0x10, so the first executeBindings attaches the listeners and, because
        // 0x10 is also part of the 0x19 and 0x1a masks, reads both LiveData values as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag is still waiting for executeBindings.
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
        // The ids are the generated ids for change (1) and loginviewmodel (8); any other id
        // returns false, telling the caller this layout has no such variable.
        if (1 == variableId) {
            setChange((ViewClickListener) variable);
        }
        else if (8 == variableId) {
            setLoginviewmodel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only flag 0x4 is set, and no block of executeBindings tests it (0x4 & 0x1b and 0x4 & 0x10
     * are both 0), so no view is rebound; the click switch reads mChange when a click happens.
     */
    public void setChange(@Nullable ViewClickListener Change) {
        this.mChange = Change;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Flag 0x8 falls inside both 0x19 and 0x1a, so the next executeBindings rereads isRemmber and
     * userNameValue from the new model and moves the LiveData registrations to them.
     */
    public void setLoginviewmodel(@Nullable LoginViewModel Loginviewmodel) {
        this.mLoginviewmodel = Loginviewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids are the ones given to updateLiveDataRegistration: 0 for isRemmber, 1
        // for userNameValue.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginviewmodelIsRemmber((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeLoginviewmodelUserNameValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginviewmodelIsRemmber(androidx.lifecycle.LiveData<Boolean> LoginviewmodelIsRemmber, int fieldId) {
        // Only field id 0, a change of the value as a whole, marks the binding dirty; any other id
        // returns false and asks for no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeLoginviewmodelUserNameValue(androidx.lifecycle.MutableLiveData<java.lang.String> LoginviewmodelUserNameValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginviewmodelUserNameValueGetValue = null;
        androidx.lifecycle.LiveData<Boolean> loginviewmodelIsRemmber = null;
        boolean loginviewmodelIsRemmberGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> loginviewmodelUserNameValue = null;
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener change = mChange;
        com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel loginviewmodel = mLoginviewmodel;

        // 0x1b is the union of the two inner masks: flags 0, 1, 3 and 4.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Mask 0x19 covers isRemmber (0x1), loginviewmodel (0x8) and the full bind (0x10).
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (loginviewmodel != null) {
                        // read loginviewmodel.isRemmber
                        loginviewmodelIsRemmber = loginviewmodel.isRemmber();
                    }
                    // Registering under id 0 is what routes later changes of this LiveData to
                    // onFieldChange case 0; the call runs even when the model is null.
                    updateLiveDataRegistration(0, loginviewmodelIsRemmber);


                    if (loginviewmodelIsRemmber != null) {
                        // read loginviewmodel.isRemmber.getValue()
                        loginviewmodelIsRemmberGetValue = ViewDataBinding.safeUnbox(loginviewmodelIsRemmber.getValue());
                    }
            }
            // Mask 0x1a covers userNameValue (0x2), loginviewmodel (0x8) and the full bind (0x10).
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
        // The callbacks are final and never change, so they are attached only on the full bind
        // that invalidateAll requests.
        if ((dirtyFlags & 0x10L) != 0) {

            this.forgetPassword.setOnClickListener(mCallback111);
            this.language.setOnClickListener(mCallback112);
            this.loginButton.setOnClickListener(mCallback113);
            // The null InverseBindingListener means no two-way write-back is set up here; a
            // checked change reaches the view model through mCallback109 instead.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.remmberMe, mCallback109, (androidx.databinding.InverseBindingListener)null);
            this.signup.setOnClickListener(mCallback110);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.remmberMe, loginviewmodelIsRemmberGetValue);
        }
        // For example, after setLoginviewmodel alone the flags are 0x8, so this block and the one
        // above run but the listener block (0x10) does not.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditText, loginviewmodelUserNameValueGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // loginviewmodel != null
        boolean loginviewmodelJavaLangObjectNull = false;
        // loginviewmodel
        com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel loginviewmodel = mLoginviewmodel;
        // change != null
        boolean changeJavaLangObjectNull = false;
        // change
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener change = mChange;



        // Ids 2, 3 and 4 all hand the clicked view to change, so the listener tells signup,
        // forgetPassword and language apart by the view; id 5 asks the view model to check the
        // user name length. With a null listener or model the click does nothing.
        switch(sourceId) {
            case 3: {
                // change != null
                changeJavaLangObjectNull = (change) != (null);
                if (changeJavaLangObjectNull) {


                    change.onViewClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // change != null
                changeJavaLangObjectNull = (change) != (null);
                if (changeJavaLangObjectNull) {


                    change.onViewClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // loginviewmodel != null
                loginviewmodelJavaLangObjectNull = (loginviewmodel) != (null);
                if (loginviewmodelJavaLangObjectNull) {


                    loginviewmodel.checkUsernameLength();
                }
                break;
            }
            case 4: {
                // change != null
                changeJavaLangObjectNull = (change) != (null);
                if (changeJavaLangObjectNull) {


                    change.onViewClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Only one checked-change callback exists (id 1), so sourceId is not tested; the new checked
     * state goes straight to the view model's setRemmberMe.
     */
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // loginviewmodel != null
        boolean loginviewmodelJavaLangObjectNull = false;
        // loginviewmodel
        com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel loginviewmodel = mLoginviewmodel;



        // loginviewmodel != null
        loginviewmodelJavaLangObjectNull = (loginviewmodel) != (null);
        if (loginviewmodelJavaLangObjectNull) {



            loginviewmodel.setRemmberMe(callbackArg_1);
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
