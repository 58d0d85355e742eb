/*
 * Binds a sign-up form to a SignUpViewModel. A 64-bit dirty mask gets a bit set whenever a setter
 * runs or one of seven observed LiveData values changes. On the next pass, executeBindings reads
 * the mask once and refreshes only the views whose bits are set. User input flows back through
 * small callback objects, each carrying a source id that routes clicks, text edits and the
 * checkbox change into three dispatch methods, which forward them to the view model. The
 * constructor must end with invalidateAll, because only a pass with bit 0x1000 set attaches the
 * listeners and fills every view for the first time.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.R;

/**
 * Implements all three callback listener interfaces so one instance receives every wrapped event;
 * each wrapper calls back with its own source id, and the switch statements further down choose
 * the action by that id.
 */
public class SignUpBindingImpl extends SignUpBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Stays null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to binding-array slots 11 to 19, so mapBindings can find views that have
     * no binding expression and so carry no binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indexes the private constructor reads, for example the
        // header lands in bindings[11] and the login button in bindings[19].
        sViewsWithIds.put(R.id.header, 11);
        sViewsWithIds.put(R.id.container_spinner, 12);
        sViewsWithIds.put(R.id.arrow, 13);
        sViewsWithIds.put(R.id.instructionNameCont, 14);
        sViewsWithIds.put(R.id.or, 15);
        sViewsWithIds.put(R.id.social, 16);
        sViewsWithIds.put(R.id.agreeContainer, 17);
        sViewsWithIds.put(R.id.container, 18);
        sViewsWithIds.put(R.id.login, 19);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback67;
    /**
     * Each callback field is created once in the constructor and attached once in executeBindings;
     * the ids are 1 user name text, 2 parent e-mail text, 3 switcher click, 4 instruction text, 5
     * date click, 6 facebook click, 7 google click, 8 agree check and 9 sign-up click.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback62;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback68;
    private final android.view.View.OnClickListener mCallback63;
    private final android.view.View.OnClickListener mCallback69;
    private final android.view.View.OnClickListener mCallback65;
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback64;
    private final android.view.View.OnClickListener mCallback66;
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback61;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and fills an array of 20 slots: slot 0 is the root
     * scroll view, slots 1 to 10 are the bound views, and slots 11 to 19 come from sViewsWithIds;
     * the private constructor then casts them.
     */
    public SignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private SignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of observable slots, matching local field ids 0 to 6 used by
        // updateLiveDataRegistration and onFieldChange; the casts fix which array slot feeds each
        // view field, so a slot pointing at a view of another type fails here with a
        // ClassCastException.
        super(bindingComponent, root, 7
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , null
            , (com.facebook.login.widget.LoginButton) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[2]
            , (com.braneria.nahlawanahilarabicreader.classes.MyButton) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (com.github.angads25.toggle.widget.LabeledSwitch) bindings[4]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[1]
            );
        // Clearing the tags removes the binding markers mapBindings used to find these views, now
        // that each view is held in a field.
        this.agree.setTag(null);
        this.country.setTag(null);
        this.db.setTag(null);
        this.facebook.setTag(null);
        this.google.setTag(null);
        this.instructionName.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.parentEmail.setTag(null);
        this.signup.setTag(null);
        this.switcher.setTag(null);
        this.userNameEditText.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback67 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 7);
        // The wrapper keeps this binding and a source id; the id is what the matching
        // _internalCallback switch tests, so changing a number here without changing the case
        // there misroutes the event.
        mCallback62 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 2);
        mCallback68 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener(this, 8);
        mCallback63 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 3);
        mCallback69 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 9);
        mCallback65 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 5);
        mCallback64 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 4);
        mCallback66 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 6);
        mCallback61 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 1);
        // Must come after the callbacks are built, since the 0x1000 pass it schedules is the only
        // one that attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the field's all-ones start value with the
                // single invalidate bit; every mask tested in executeBindings includes 0x1000, for
                // example 0x1801 and 0x187f, so this one bit makes the next pass refresh every
                // view and attach every listener.
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings instead of running it now, so several changes made before the
        // pass runs share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is left from a setter, a LiveData change or invalidateAll;
            // executeBindings resets the field to zero at the start of each pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id selects one setter; an unknown id returns false so the caller can tell the
        // variable does not belong to this layout, while an object of the wrong type for a known
        // id fails the cast with ClassCastException.
        if (7 == variableId) {
            setLable((com.github.angads25.toggle.widget.LabeledSwitch) variable);
        }
        else if (5 == variableId) {
            setEventViewListener((com.braneria.nahlawanahilarabicreader.listener.EventViewListener) variable);
        }
        else if (3 == variableId) {
            setContext((android.content.Context) variable);
        }
        else if (4 == variableId) {
            setCountry((com.braneria.nahlawanahilarabicreader.ui.dialog.countries.CountriesViewModel) variable);
        }
        else if (12 == variableId) {
            setSignUpViewModel((com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLable(@Nullable com.github.angads25.toggle.widget.LabeledSwitch Lable) {
        // The stored switch is read only when the switcher is clicked, where it goes to
        // checkInstructionListener; no view refresh in executeBindings tests bit 0x80, so the
        // rebind requested here changes nothing visible.
        this.mLable = Lable;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that variable 7 changed, then the rebind request lets a
        // pending pass pick up the new bit.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setEventViewListener(@Nullable com.braneria.nahlawanahilarabicreader.listener.EventViewListener EventViewListener) {
        // Read only when the sign-up button is clicked and handed to checkFiled; bit 0x100 is not
        // part of any view refresh mask.
        this.mEventViewListener = EventViewListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setContext(@Nullable android.content.Context Context) {
        // Read only when the date field is clicked and handed to datePickerDialog; bit 0x200
        // drives no view refresh.
        this.mContext = Context;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setCountry(@Nullable com.braneria.nahlawanahilarabicreader.ui.dialog.countries.CountriesViewModel Country) {
        // Unlike the other setters this only stores the value: no dirty bit, no change notice and
        // no rebind request follow.
        this.mCountry = Country;
    }
    public void setSignUpViewModel(@Nullable com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel SignUpViewModel) {
        // Bit 0x800 is in every LiveData mask in executeBindings, so a new view model makes the
        // next pass fetch all seven LiveData objects again, move the observers onto them and
        // refresh every bound view.
        this.mSignUpViewModel = SignUpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration, from slot 0 for
        // the user name to slot 6 for the agree flag; returning true makes the library request a
        // rebind, while an unknown slot returns false and leaves the views alone.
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
        return false;
    }
    private boolean onChangeSignUpViewModelGetUserName(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetUserName, int fieldId) {
        // LiveData changes arrive with field id 0, meaning the whole value changed; only then is
        // bit 0x1 set and true returned, so the user name field is refreshed on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUpViewModelGetName(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUpViewModelIsTeacher(androidx.lifecycle.LiveData<java.lang.Boolean> SignUpViewModelIsTeacher, int fieldId) {
        // Bit 0x4 feeds two views at once: the switcher's on state and whether the instruction
        // field is enabled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUpViewModelGetBirthDate(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetBirthDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUpViewModelParentMail(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelParentMail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUpViewModelInstruction(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelInstruction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUpViewModelIsAgree(androidx.lifecycle.LiveData<java.lang.Boolean> SignUpViewModelIsAgree, int fieldId) {
        // Bit 0x40 refreshes only the agree checkbox; user changes to that box go back through the
        // checked callback and setAgree instead.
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
        // Copies and clears the mask under the lock, so a change arriving during this pass sets a
        // fresh bit and gets its own later pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass uses one consistent set of values
        // even if a setter runs meanwhile.
        androidx.lifecycle.LiveData<java.lang.String> mSignUpViewModelGetName = null;
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        androidx.lifecycle.LiveData<java.lang.String> mSignUpViewModelGetUserName = null;
        java.lang.String signUpViewModelParentMailGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> mSignUpViewModelIsTeacher = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> mSignUpViewModelIsAgree = null;
        boolean signUpViewModelIsTeacherGetValue = false;
        java.lang.String signUpViewModelGetBirthDateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> mSignUpViewModelGetBirthDate = null;
        android.content.Context com_braneria_nahlawanahilarabicreader_databinding_SignUpBindingcontext = mContext;
        boolean androidxDatabindingViewDataBindingSafeUnboxMSignUpViewModelIsAgreeGetValue = false;
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        androidx.lifecycle.LiveData<java.lang.String> mSignUpViewModelInstruction = null;
        androidx.lifecycle.LiveData<java.lang.String> mSignUpViewModelParentMail = null;
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        java.lang.String signUpViewModelInstructionGetValue = null;
        java.lang.String signUpViewModelGetNameGetValue = null;
        java.lang.String signUpViewModelGetUserNameGetValue = null;
        boolean notSignUpViewModelIsTeacherGetValue = false;

        // 0x187f joins bits 0 to 6 with the view model bit 0x800 and the invalidate bit 0x1000;
        // only these need fresh reads from the view model, so a pass caused by 0x80, 0x100 or
        // 0x200 alone skips this block.
        if ((dirtyFlags & 0x187fL) != 0) {


            // Worked mask: 0x1801 is 0x1000 | 0x800 | 0x1, so the user name is read again after
            // invalidateAll, after a new view model, or after the user name LiveData itself
            // changes; each block below uses the same scheme with its own low bit.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.getUserName()
                        mSignUpViewModelGetUserName = signUpViewModel.getUserName();
                    }
                    // Moves observer slot 0 to the current LiveData and drops the observer on any
                    // earlier one; with no view model the null passed here just removes it, and
                    // the value read below stays null.
                    updateLiveDataRegistration(0, mSignUpViewModelGetUserName);


                    if (mSignUpViewModelGetUserName != null) {
                        // read signUpViewModel.getUserName().getValue()
                        signUpViewModelGetUserNameGetValue = mSignUpViewModelGetUserName.getValue();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.getName()
                        mSignUpViewModelGetName = signUpViewModel.getName();
                    }
                    updateLiveDataRegistration(1, mSignUpViewModelGetName);


                    if (mSignUpViewModelGetName != null) {
                        // read signUpViewModel.getName().getValue()
                        signUpViewModelGetNameGetValue = mSignUpViewModelGetName.getValue();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.isTeacher()
                        mSignUpViewModelIsTeacher = signUpViewModel.isTeacher();
                    }
                    updateLiveDataRegistration(2, mSignUpViewModelIsTeacher);


                    if (mSignUpViewModelIsTeacher != null) {
                        // read signUpViewModel.isTeacher().getValue()
                        signUpViewModelIsTeacherGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mSignUpViewModelIsTeacher.getValue());
                    }

                if((dirtyFlags & 0x1804L) != 0) {
                    if(signUpViewModelIsTeacherGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read !signUpViewModel.isTeacher().getValue()
                    notSignUpViewModelIsTeacherGetValue = !signUpViewModelIsTeacherGetValue;
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.getBirthDate()
                        mSignUpViewModelGetBirthDate = signUpViewModel.getBirthDate();
                    }
                    updateLiveDataRegistration(3, mSignUpViewModelGetBirthDate);


                    if (mSignUpViewModelGetBirthDate != null) {
                        // read signUpViewModel.getBirthDate().getValue()
                        signUpViewModelGetBirthDateGetValue = mSignUpViewModelGetBirthDate.getValue();
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.getParentMail()
                        mSignUpViewModelParentMail = signUpViewModel.getParentMail();
                    }
                    updateLiveDataRegistration(4, mSignUpViewModelParentMail);


                    if (mSignUpViewModelParentMail != null) {
                        // read signUpViewModel.getParentMail().getValue()
                        signUpViewModelParentMailGetValue = mSignUpViewModelParentMail.getValue();
                    }
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.getInstruction()
                        mSignUpViewModelInstruction = signUpViewModel.getInstruction();
                    }
                    updateLiveDataRegistration(5, mSignUpViewModelInstruction);


                    if (mSignUpViewModelInstruction != null) {
                        // read signUpViewModel.getInstruction().getValue()
                        signUpViewModelInstructionGetValue = mSignUpViewModelInstruction.getValue();
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.isAgree()
                        mSignUpViewModelIsAgree = signUpViewModel.isAgree();
                    }
                    updateLiveDataRegistration(6, mSignUpViewModelIsAgree);


                    if (mSignUpViewModelIsAgree != null) {
                        // read signUpViewModel.isAgree().getValue()
                        androidxDatabindingViewDataBindingSafeUnboxMSignUpViewModelIsAgreeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mSignUpViewModelIsAgree.getValue());
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1840L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agree, androidxDatabindingViewDataBindingSafeUnboxMSignUpViewModelIsAgreeGetValue);
        }
        // Runs only when the invalidate bit is set, so listeners are attached once; the text
        // watchers get only an on-change callback and no inverse listener, so typed text reaches
        // the view model through onUserNameTetChange, onParentMailChange and onInstructionChange
        // rather than two-way binding.
        if ((dirtyFlags & 0x1000L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agree, mCallback68, (androidx.databinding.InverseBindingListener)null);
            // Each click target gets its own wrapper so the shared click method can tell them
            // apart: db 5, facebook 6, google 7, signup 9 and switcher 3.
            this.db.setOnClickListener(mCallback65);
            this.facebook.setOnClickListener(mCallback66);
            this.google.setOnClickListener(mCallback67);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.instructionName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback64, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.parentEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback62, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.signup.setOnClickListener(mCallback69);
            this.switcher.setOnClickListener(mCallback63);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback61, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.country, signUpViewModelGetNameGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.db, signUpViewModelGetBirthDateGetValue);
        }
        // One bit drives both views: a teacher turns the switcher on and disables the instruction
        // field, while a non-teacher turns it off and enables the field.
        if ((dirtyFlags & 0x1804L) != 0) {
            // api target 1

            this.instructionName.setEnabled(notSignUpViewModelIsTeacherGetValue);
            this.switcher.setOn(signUpViewModelIsTeacherGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionName, signUpViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parentEmail, signUpViewModelParentMailGetValue);
        }
        // TextViewBindingAdapter.setText leaves the view unchanged when the text is already equal,
        // so echoing a typed value back from the LiveData keeps the cursor in place and does not
        // retrigger the watcher with the same text.
        if ((dirtyFlags & 0x1801L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditText, signUpViewModelGetUserNameGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // lable
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        // signUpViewModel != null
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull = false;
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        // eventViewListener
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        // context
        android.content.Context context = mContext;
        // signUpViewModel != null
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull1 = false;
        // signUpViewModel != null
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull2 = false;




        // Ids 7 and 6 pass 2 and 1 to socialMediaClick, 3 passes the lable variable to
        // checkInstructionListener, 5 passes the context to datePickerDialog, and 9 passes the
        // event listener to checkFiled; the clicked view is not used, and any other id does
        // nothing.
        switch(sourceId) {
            case 7: {
                // signUpViewModel.socialMediaClick(2)
                androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull2 = (signUpViewModel) != (null);
                // Every case checks the view model first, so with none set a click is dropped
                // without error; the values used were read into locals at the top so one call sees
                // a single consistent state.
                if (androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull2) {


                    signUpViewModel.socialMediaClick(2);
                }
                break;
            }
            case 3: {
                // signUpViewModel.checkInstructionListener(lable)
                androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull) {

                    signUpViewModel.checkInstructionListener(lable);
                }
                break;
            }
            case 9: {
                // signUpViewModel.checkFiled(eventViewListener)
                androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull) {


                    signUpViewModel.checkFiled(eventViewListener);
                }
                break;
            }
            case 5: {
                // signUpViewModel.datePickerDialog(context)
                androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull1 = (signUpViewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull1) {


                    signUpViewModel.datePickerDialog(context);
                }
                break;
            }
            case 6: {
                // signUpViewModel.socialMediaClick(1)
                androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull) {


                    signUpViewModel.socialMediaClick(1);
                }
                break;
            }
        }
    }
    /**
     * Receives each text change from the three watchers attached in executeBindings; only the new
     * text, callbackArg_0, is forwarded, while the start, before and count arguments are dropped.
     */
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // signUpViewModel != null
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull = false;
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;




        // Id 1 is the user name field, 2 the parent e-mail field and 4 the instruction field; a
        // missing view model or any other id means the change is ignored.
        switch(sourceId) {
            case 2: {
                // androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel != null) ? signUpViewModel.onParentMailChange(callbackArg_0) : null
                androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel != null);

                if (androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull) {

                    signUpViewModel.onParentMailChange(callbackArg_0);
                }
                break;
            }
            case 4: {
                // androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel != null) ? signUpViewModel.onInstructionChange(callbackArg_0) : null
                androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel != null);

                if (androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull) {

                    signUpViewModel.onInstructionChange(callbackArg_0);
                }
                break;
            }
            case 1: {
                // androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel != null) ? signUpViewModel.onUserNameTetChange(callbackArg_0) : null
                androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel != null);

                if (androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull) {

                    signUpViewModel.onUserNameTetChange(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Only the agree checkbox uses this listener, so sourceId is not tested; callbackArg_1 is the
     * new checked state, and CompoundButtonBindingAdapter.setChecked skips a box already in the
     * requested state, so a later refresh under mask 0x1840 with the same value does not fire this
     * listener again.
     */
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // signUpViewModel != null
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull = false;
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;



        // signUpViewModel != null
        androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel != null);
        // With no view model set, the check change is not passed on and the box simply keeps the
        // state the user gave it.
        if (androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelJavaLangObjectNull) {

            signUpViewModel.setAgree(callbackArg_1);
        }
    }
    /* flag mapping
        flag 0 (0x1L): signUpViewModel.getUserName()
        flag 1 (0x2L): signUpViewModel.getName()
        flag 2 (0x4L): signUpViewModel.isTeacher()
        flag 3 (0x8L): signUpViewModel.getBirthDate()
        flag 4 (0x10L): signUpViewModel.getParentMail()
        flag 5 (0x20L): signUpViewModel.getInstruction()
        flag 6 (0x40L): signUpViewModel.isAgree()
        flag 7 (0x80L): lable
        flag 8 (0x100L): eventViewListener
        flag 9 (0x200L): context
        flag 10 (0x400L): country
        flag 11 (0x800L): signUpViewModel
        flag 12 (0x1000L): invalidateAll
        flag 13 (0x2000L): signUpViewModel.isTeacher().getValue() is false
        flag 14 (0x4000L): signUpViewModel.isTeacher().getValue() is true
    flag mapping end*/
}
