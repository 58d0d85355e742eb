/*
 * Binds a sign-up screen's views to a SignUpViewModel and sends user input back to it. The
 * constructor collects the views into a 25-slot array, then builds nine callback objects whose
 * source ids route clicks, checkbox changes and text edits into the three _internalCallback
 * methods, which call the view model. Seven LiveData values of the view model are observed in
 * slots 0 to 6. A change to one of them, a setter call or invalidateAll sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits under the lock and
 * refreshes only the views whose bits are set; the variables lable, eventViewListener and context
 * feed no view and are read only when a click fires.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.R;

/**
 * Implements the three listener interfaces so that each callback object made in the constructor
 * can hand its event back here with its source id, which the _internalCallback methods switch on
 * to pick the view model call.
 */
public class ParentInfoScreenBindingLargeImpl extends ParentInfoScreenBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged.Listener {

    /**
     * Stays null because this layout has no included layouts, so mapBindings receives null for
     * them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 11 to 24 of the bindings array for views that are located by id;
     * slots 0 to 10 hold the views that receive bindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        // For example R.id.background lands in slot 11, which the constructor casts to ImageView;
        // a slot number here must match the index the constructor reads.
        viewsWithIds.put(R.id.background, 11);
        viewsWithIds.put(R.id.img, 12);
        viewsWithIds.put(R.id.toggel, 13);
        viewsWithIds.put(R.id.english, 14);
        viewsWithIds.put(R.id.arabic, 15);
        viewsWithIds.put(R.id.header, 16);
        viewsWithIds.put(R.id.container_spinner, 17);
        viewsWithIds.put(R.id.arrow, 18);
        viewsWithIds.put(R.id.instructionNameCont, 19);
        viewsWithIds.put(R.id.or, 20);
        viewsWithIds.put(R.id.social, 21);
        viewsWithIds.put(R.id.agreeContainer, 22);
        viewsWithIds.put(R.id.container, 23);
        viewsWithIds.put(R.id.login, 24);
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * The number in a callback field's name differs from the source id it is built with;
     * mCallback2, for one, carries id 3 and serves the switcher, so follow the id passed in the
     * constructor, not the name.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback8;
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback11;
    private final android.view.View.OnClickListener mCallback4;
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback10;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback12;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills an array of 25 entries, slots 0 to 24,
     * which the private constructor then casts into typed fields.
     */
    public ParentInfoScreenBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Runs once per binding; every callback field is final and must be created here before
     * invalidateAll triggers the first executeBindings that attaches them.
     */
    private ParentInfoScreenBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed fields, matching LiveData slots 0 to 6 in onFieldChange.
        // The casts must follow the base class's view-field order; one slot receives null, so that
        // base-class field holds no view in this layout and must not be used unchecked.
        super(bindingComponent, root, 7
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , null
            , (com.facebook.login.widget.LoginButton) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[2]
            , (com.braneria.nahlawanahilarabicreader.classes.MyButton) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (com.github.angads25.toggle.widget.LabeledSwitch) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[1]
            );
        // Clears the tags mapBindings used to find the bound views, so those tags do not stay on
        // the views.
        this.agree.setTag(null);
        this.country.setTag(null);
        this.db.setTag(null);
        this.facebook.setTag(null);
        this.google.setTag(null);
        this.instructionName.setTag(null);
        // Slot 0 is the root RelativeLayout, kept only here because the base class has no field
        // for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.parentEmail.setTag(null);
        this.signup.setTag(null);
        this.switcher.setTag(null);
        this.userNameEditText.setTag(null);
        // Links this binding to the root view so the binding can be looked up from it later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 7);
        // Source ids: 3 switcher click, 5 date view click, 6 and 7 the two social buttons, 9 the
        // sign-up button, 8 the agree checkbox, and 1, 2 and 4 the user name, parent email and
        // instruction text fields, as wired in executeBindings.
        mCallback2 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener(this, 8);
        mCallback11 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 4);
        mCallback4 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 5);
        mCallback10 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 1);
        mCallback9 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 9);
        mCallback5 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 6);
        mCallback12 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 2);
        // Sets the full-bind bit so that the first executeBindings fills every view and attaches
        // every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which LiveData observers, setters and executeBindings all
        // touch.
        synchronized(this) {
                // Assigns instead of ORing because 0x800 is part of every mask tested in
                // executeBindings, so any bits it replaces would cause no extra work.
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row cost
        // one pass.
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including the full-bind bit from the constructor, until
     * executeBindings takes the flags and zeroes them.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for the four variable ids this layout declares; any other id gives false
     * so the caller can tell the variable does not belong here.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An object of the wrong type for the id throws ClassCastException at the cast below.
        if (7 == variableId) {
            setLable((com.github.angads25.toggle.widget.LabeledSwitch) variable);
        }
        else if (5 == variableId) {
            setEventViewListener((com.braneria.nahlawanahilarabicreader.listener.EventViewListener) variable);
        }
        else if (3 == variableId) {
            setContext((android.content.Context) variable);
        }
        else if (12 == variableId) {
            setSignUpViewModel((com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 is not tested in executeBindings, so the rebind changes no view; the stored switch
     * is read when the switcher is clicked.
     */
    public void setLable(@Nullable com.github.angads25.toggle.widget.LabeledSwitch Lable) {
        this.mLable = Lable;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x100 drives no view either; the listener is read only when the sign-up button is
     * clicked.
     */
    public void setEventViewListener(@Nullable com.braneria.nahlawanahilarabicreader.listener.EventViewListener EventViewListener) {
        this.mEventViewListener = EventViewListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x200 drives no view; the context is read only when the date view is clicked.
     */
    public void setContext(@Nullable android.content.Context Context) {
        this.mContext = Context;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x400 appears in every LiveData mask, so a new or null view model makes executeBindings
     * re-read all seven LiveData values and re-register their observers.
     */
    public void setSignUpViewModel(@Nullable com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel SignUpViewModel) {
        this.mSignUpViewModel = SignUpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings, so
     * slot and case numbers here must stay in step.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSignUpViewModelGetUserName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSignUpViewModelGetName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSignUpViewModelIsTeacher((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSignUpViewModelGetBirthDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSignUpViewModelParentMail((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSignUpViewModelInstruction((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeSignUpViewModelIsAgree((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // Any slot outside 0 to 6 returns false, which requests no rebind.
        return false;
    }
    /**
     * Only fieldId 0, the LiveData value as a whole, marks the user name text dirty; other ids
     * return false and cause no rebind.
     */
    private boolean onChangeSignUpViewModelGetUserName(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes the country view from getName().
     */
    private boolean onChangeSignUpViewModelGetName(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes both the switcher state and whether the instruction field is enabled.
     */
    private boolean onChangeSignUpViewModelIsTeacher(androidx.lifecycle.LiveData<java.lang.Boolean> SignUpViewModelIsTeacher, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes the text of the date view.
     */
    private boolean onChangeSignUpViewModelGetBirthDate(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetBirthDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the parent email field.
     */
    private boolean onChangeSignUpViewModelParentMail(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelParentMail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the instruction field's text.
     */
    private boolean onChangeSignUpViewModelInstruction(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelInstruction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the agree checkbox.
     */
    private boolean onChangeSignUpViewModelIsAgree(androidx.lifecycle.LiveData<java.lang.Boolean> SignUpViewModelIsAgree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change arriving mid-pass sets
        // fresh bits and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so one pass works on a single set of values even if a
        // setter runs meanwhile.
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        android.content.Context context = mContext;
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetUserName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsTeacher = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetBirthDate = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsAgree = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetName = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelInstruction = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelParentMail = null;
        java.lang.String signUpViewModelParentMailGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValueNot = false;
        java.lang.String signUpViewModelInstructionGetValue = null;
        java.lang.String signUpViewModelGetBirthDateGetValue = null;
        java.lang.String signUpViewModelGetUserNameGetValue = null;
        java.lang.Boolean signUpViewModelIsTeacherGetValue = null;
        java.lang.String signUpViewModelGetNameGetValue = null;
        java.lang.Boolean signUpViewModelIsAgreeGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsAgreeGetValue = false;

        // 0xc7f is the full-bind bit 0x800, the view-model bit 0x400 and the seven LiveData bits
        // 0x1 to 0x40; with none of them set nothing is read.
        if ((dirtyFlags & 0xc7fL) != 0) {


            // Example: only the user name LiveData changed, so the flags are 0x1; 0x1 AND 0xc01 is
            // nonzero and this block runs, while every other block's mask gives zero and is
            // skipped.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.getUserName()
                        signUpViewModelGetUserName = signUpViewModel.getUserName();
                    }
                    // Re-registers on every pass because the view model may now return another
                    // LiveData or none; with null the slot stops observing anything.
                    updateLiveDataRegistration(0, signUpViewModelGetUserName);


                    // A null view model or an empty LiveData leaves the value null, and the
                    // field's text is then set to null.
                    if (signUpViewModelGetUserName != null) {
                        // read signUpViewModel.getUserName().getValue()
                        signUpViewModelGetUserNameGetValue = signUpViewModelGetUserName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.getName()
                        signUpViewModelGetName = signUpViewModel.getName();
                    }
                    updateLiveDataRegistration(1, signUpViewModelGetName);


                    if (signUpViewModelGetName != null) {
                        // read signUpViewModel.getName().getValue()
                        signUpViewModelGetNameGetValue = signUpViewModelGetName.getValue();
                    }
            }
            // Enters when the isTeacher LiveData, the view model or a full bind is dirty.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.isTeacher()
                        signUpViewModelIsTeacher = signUpViewModel.isTeacher();
                    }
                    updateLiveDataRegistration(2, signUpViewModelIsTeacher);


                    // safeUnbox just below turns a null Boolean into false, so a missing value
                    // reads as not a teacher.
                    if (signUpViewModelIsTeacher != null) {
                        // read signUpViewModel.isTeacher().getValue()
                        signUpViewModelIsTeacherGetValue = signUpViewModelIsTeacher.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel.isTeacher().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsTeacherGetValue);
                if((dirtyFlags & 0xc04L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel.isTeacher().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValueNot = !androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue;
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.getBirthDate()
                        signUpViewModelGetBirthDate = signUpViewModel.getBirthDate();
                    }
                    updateLiveDataRegistration(3, signUpViewModelGetBirthDate);


                    if (signUpViewModelGetBirthDate != null) {
                        // read signUpViewModel.getBirthDate().getValue()
                        signUpViewModelGetBirthDateGetValue = signUpViewModelGetBirthDate.getValue();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.getParentMail()
                        signUpViewModelParentMail = signUpViewModel.getParentMail();
                    }
                    updateLiveDataRegistration(4, signUpViewModelParentMail);


                    if (signUpViewModelParentMail != null) {
                        // read signUpViewModel.getParentMail().getValue()
                        signUpViewModelParentMailGetValue = signUpViewModelParentMail.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.getInstruction()
                        signUpViewModelInstruction = signUpViewModel.getInstruction();
                    }
                    updateLiveDataRegistration(5, signUpViewModelInstruction);


                    if (signUpViewModelInstruction != null) {
                        // read signUpViewModel.getInstruction().getValue()
                        signUpViewModelInstructionGetValue = signUpViewModelInstruction.getValue();
                    }
            }
            // Same pattern for the agree flag; a null value unboxes to false and the checkbox ends
            // up unchecked.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.isAgree()
                        signUpViewModelIsAgree = signUpViewModel.isAgree();
                    }
                    updateLiveDataRegistration(6, signUpViewModelIsAgree);


                    if (signUpViewModelIsAgree != null) {
                        // read signUpViewModel.isAgree().getValue()
                        signUpViewModelIsAgreeGetValue = signUpViewModelIsAgree.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel.isAgree().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsAgreeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsAgreeGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc40L) != 0) {

            // The adapter only changes the checkbox when its state differs, so setting it does not
            // fire the checked listener for an unchanged value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agree, androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsAgreeGetValue);
        }
        // Listeners are attached only on a full bind, which is the constructor's first pass or a
        // later invalidateAll; a new view model does not re-attach them because they read
        // mSignUpViewModel on each event.
        if ((dirtyFlags & 0x800L) != 0) {

            // Passes no inverse listener, so checkbox changes reach the view model only through
            // mCallback8 and its setAgree call.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agree, mCallback8, (androidx.databinding.InverseBindingListener)null);
            this.db.setOnClickListener(mCallback4);
            this.facebook.setOnClickListener(mCallback5);
            this.google.setOnClickListener(mCallback6);
            // Hooks only the on-text-changed step; the before and after steps and two-way updates
            // stay null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.instructionName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback11, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.parentEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback12, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.signup.setOnClickListener(mCallback9);
            this.switcher.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback10, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // Fills the country view from getName(), under the same mask as the name LiveData.
        if ((dirtyFlags & 0xc02L) != 0) {

            // The adapter skips setting text equal to what the view already shows, which stops a
            // loop through the text watcher and back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.country, signUpViewModelGetNameGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.db, signUpViewModelGetBirthDateGetValue);
        }
        // Example: isTeacher is true, so the switcher is set on and the instruction field is
        // disabled; a null or false value does the opposite.
        if ((dirtyFlags & 0xc04L) != 0) {

            this.instructionName.setEnabled(androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValueNot);
            this.switcher.setOn(androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // Shares the instruction field with the enable rule above, each refreshed only under
            // its own mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionName, signUpViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parentEmail, signUpViewModelParentMailGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditText, signUpViewModelGetUserNameGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // lable
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        // eventViewListener
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        // context
        android.content.Context context = mContext;
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;



        // Reads every field into a local first so a setter running meanwhile cannot change a value
        // between its null check and its use.
        switch(sourceId) {
            // Source 7 is the google view; with no view model the click is ignored.
            case 7: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    signUpViewModel.socialMediaClick(2);
                }
                break;
            }
            // Source 3 is the switcher; it passes the stored lable switch, which may be null if
            // setLable was never called.
            case 3: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.checkInstructionListener(lable);
                }
                break;
            }
            // Source 9 is the sign-up button, which passes the stored event listener to the view
            // model's checkFiled.
            case 9: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    signUpViewModel.checkFiled(eventViewListener);
                }
                break;
            }
            // Source 5 is the date view, which passes the stored context to datePickerDialog.
            case 5: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    signUpViewModel.datePickerDialog(context);
                }
                break;
            }
            // Source 6 is the facebook view; it calls the same method as source 7 but with
            // argument 1.
            case 6: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    signUpViewModel.socialMediaClick(1);
                }
                break;
            }
        }
    }
    /**
     * Only the agree checkbox uses this callback, so sourceId is not checked here.
     */
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;

        // signUpViewModel != null
        signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
        if (signUpViewModelJavaLangObjectNull) {




            // Forwards the new checked state; nothing happens if no view model is set.
            signUpViewModel.setAgree(callbackArg_1);
        }
    }
    /**
     * callbackArg_0 is the field's current text; the start, before and count numbers are not used.
     */
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;



        // Source 1 is the user name field, 2 the parent email field and 4 the instruction field;
        // any other id is ignored.
        switch(sourceId) {
            case 1: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    signUpViewModel.onUserNameTetChange(callbackArg_0);
                }
                break;
            }
            case 2: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    signUpViewModel.onParentMailChange(callbackArg_0);
                }
                break;
            }
            case 4: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    signUpViewModel.onInstructionChange(callbackArg_0);
                }
                break;
            }
        }
    }
}
