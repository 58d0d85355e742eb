/*
 * Binds a sign-up layout to a SignUpViewModel and to a few extra variables: a LabeledSwitch, an
 * EventViewListener, a Context and a CountriesViewModel. The constructor places 21 views from the
 * root into the SignUpBinding fields, builds one callback object per event source and marks
 * everything dirty. Setters and LiveData change handlers OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, re-reads only the
 * affected LiveData values and pushes them into the views. User events flow the other way: clicks,
 * text edits and the checkbox toggle arrive through the three _internalCallback methods, which
 * route them by source id to view-model methods.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braneria.nahlawanahilarabicreader.R;

/**
 * Implements all three callback Listener interfaces so every callback object built in the
 * constructor reports back to this one instance, which then dispatches on the integer source id
 * each object was created with.
 */
public class SignUpBindingArLargeLandImpl extends SignUpBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * No included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 11 to 20 of the bindings array; slots 0 to 10 are not listed here,
     * and the constructor casts every slot to the type SignUpBinding expects.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // None of the views listed here is touched by executeBindings; they are only handed to the
        // superclass constructor as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 11);
        sViewsWithIds.put(R.id.container_spinner, 12);
        sViewsWithIds.put(R.id.arrow, 13);
        sViewsWithIds.put(R.id.instructionNameCont, 14);
        sViewsWithIds.put(R.id.line, 15);
        sViewsWithIds.put(R.id.or, 16);
        sViewsWithIds.put(R.id.social, 17);
        sViewsWithIds.put(R.id.agreeContainer, 18);
        sViewsWithIds.put(R.id.container, 19);
        sViewsWithIds.put(R.id.login, 20);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback2;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback9;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback3;

    /**
     * mapBindings walks root and fills a 21-slot array, indices 0 to 20, which the private
     * constructor then unpacks.
     */
    public SignUpBindingArLargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private SignUpBindingArLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed to the superclass matches the seven LiveData slots, 0 to 6, used by
        // updateLiveDataRegistration and onFieldChange; the remaining arguments are bindings slots
        // cast in the order the SignUpBinding constructor declares its view fields.
        super(bindingComponent, root, 7
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (com.facebook.login.widget.LoginButton) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[2]
            , (com.braneria.nahlawanahilarabicreader.classes.MyButton) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (com.github.angads25.toggle.widget.LabeledSwitch) bindings[4]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[1]
            );
        // Clears the tag on each bound view once it has been placed in the bindings array.
        this.agree.setTag(null);
        this.country.setTag(null);
        this.db.setTag(null);
        this.facebook.setTag(null);
        this.google.setTag(null);
        this.instructionName.setTag(null);
        // Slot 0 holds the root NestedScrollView.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.parentEmail.setTag(null);
        this.signup.setTag(null);
        this.switcher.setTag(null);
        this.userNameEditText.setTag(null);
        // Records this binding on the root view so the binding can be found from the root later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 5);
        // Source ids tie each callback to a case in the _internalCallback methods: click ids 3, 5,
        // 6, 7 and 9, text-change ids 1, 2 and 4, and checked-change id 8; the view each one is
        // attached to is chosen in executeBindings.
        mCallback2 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 1);
        mCallback9 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener(this, 8);
        mCallback5 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 4);
        mCallback8 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 7);
        mCallback4 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 9);
        mCallback7 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 2);
        // Runs last so the first rebind sees every field and callback already assigned.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags with bit 0x1000 alone; every mask tested in
     * executeBindings includes 0x1000, so this one bit refreshes all bound views and attaches the
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Pending work exists whenever any dirty bit is still set, that is, between a setter or
     * LiveData change and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable id to its typed setter and returns false for any id not handled here,
     * leaving nothing stored; a value of the wrong type fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    /**
     * Each of these setters stores the value, sets its own dirty bit, notifies under the same id
     * setVariable dispatches on, and requests a rebind. Bit 0x80 is outside every mask in
     * executeBindings, so the stored switch is read only when the switcher click callback fires.
     */
    @Override
    public void setLable(@Nullable com.github.angads25.toggle.widget.LabeledSwitch Lable) {
        this.mLable = Lable;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is likewise tested by no block in executeBindings; the listener is read at click
     * time by the signup callback.
     */
    @Override
    public void setEventViewListener(@Nullable com.braneria.nahlawanahilarabicreader.listener.EventViewListener EventViewListener) {
        this.mEventViewListener = EventViewListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x200 starts a rebind pass that updates no view; the context is only read when the db
     * view is clicked and it is handed to datePickerDialog.
     */
    @Override
    public void setContext(@Nullable android.content.Context Context) {
        this.mContext = Context;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Only stores the view model: no dirty bit, notification or rebind request follows, and
     * nothing shown here reads mCountry.
     */
    @Override
    public void setCountry(@Nullable com.braneria.nahlawanahilarabicreader.ui.dialog.countries.CountriesViewModel Country) {
        this.mCountry = Country;
    }
    /**
     * Bit 0x800 is in every LiveData block's mask, so replacing the view model re-reads all seven
     * LiveData getters and moves each observer registration to the new instances; a null view
     * model leaves every value null, which sends null texts and false booleans to the views.
     */
    @Override
    public void setSignUpViewModel(@Nullable com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel SignUpViewModel) {
        this.mSignUpViewModel = SignUpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Receives the slot a changed LiveData was registered under; slots 0 to 6 match the
     * updateLiveDataRegistration calls in executeBindings. Returning true reports that a rebind is
     * needed; any other slot returns false.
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
        return false;
    }
    /**
     * Each handler below sets the bit of its slot, 1 << n (slot 4 gives 0x10), only when fieldId
     * is 0, and returns false for any other field id.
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
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock, then works only from the local copy, so a
     * change arriving mid-pass sets a fresh bit and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String signUpViewModelGetUserNameGetValue = null;
        // Each variable field is read once into a local so the whole pass sees one consistent set
        // of values.
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        java.lang.String signUpViewModelInstructionGetValue = null;
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        java.lang.String signUpViewModelGetNameGetValue = null;
        java.lang.String signUpViewModelGetBirthDateGetValue = null;
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue = false;
        java.lang.String signUpViewModelParentMailGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetUserName = null;
        android.content.Context context = mContext;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsTeacher = null;
        java.lang.Boolean signUpViewModelIsAgreeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetBirthDate = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelParentMail = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelInstruction = null;
        java.lang.Boolean signUpViewModelIsTeacherGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsAgree = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsAgreeGetValue = false;
        boolean notSignUpViewModelIsTeacherGetValue = false;

        // 0x187f covers the seven LiveData bits 0x1 to 0x40, the view-model bit 0x800 and the
        // full-rebind bit 0x1000; any of them means at least one value must be re-read.
        if ((dirtyFlags & 0x187fL) != 0) {


            // Each block's mask is its own LiveData bit plus 0x800 and 0x1000; here 0x1801
            // re-reads the user name when that LiveData changes, when the view model is replaced,
            // or when everything is invalidated.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.getUserName()
                        signUpViewModelGetUserName = signUpViewModel.getUserName();
                    }
                    // Moves the slot-0 observer to whichever LiveData is current, so its later
                    // value changes reach onFieldChange as slot 0.
                    updateLiveDataRegistration(0, signUpViewModelGetUserName);


                    if (signUpViewModelGetUserName != null) {
                        // read signUpViewModel.getUserName().getValue()
                        signUpViewModelGetUserNameGetValue = signUpViewModelGetUserName.getValue();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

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
            // The teacher block also derives the negated flag that decides whether the instruction
            // field is enabled.
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.isTeacher()
                        signUpViewModelIsTeacher = signUpViewModel.isTeacher();
                    }
                    updateLiveDataRegistration(2, signUpViewModelIsTeacher);


                    // safeUnbox below turns a null Boolean into false, so a missing view model, a
                    // null LiveData or an unset value all read as not a teacher.
                    if (signUpViewModelIsTeacher != null) {
                        // read signUpViewModel.isTeacher().getValue()
                        signUpViewModelIsTeacherGetValue = signUpViewModelIsTeacher.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel.isTeacher().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsTeacherGetValue);
                if((dirtyFlags & 0x1804L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel.isTeacher().getValue())
                    notSignUpViewModelIsTeacherGetValue = !androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue;
            }
            // Birth date, parent mail and instruction follow the same pattern with their own bits
            // 0x8, 0x10 and 0x20 and slots 3, 4 and 5.
            if ((dirtyFlags & 0x1808L) != 0) {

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
            if ((dirtyFlags & 0x1810L) != 0) {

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
            if ((dirtyFlags & 0x1820L) != 0) {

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
            // As with isTeacher, a null isAgree value unboxes to false, so the checkbox is
            // unchecked until a value is set.
            if ((dirtyFlags & 0x1840L) != 0) {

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
        if ((dirtyFlags & 0x1840L) != 0) {

            // Pushes the view-model value into the checkbox; the checkbox's own toggles go back
            // through mCallback9 to setAgree.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agree, androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsAgreeGetValue);
        }
        // Only a full invalidation sets 0x1000, so listeners and text watchers are attached once;
        // the callback objects never change after the constructor, so variable changes need no
        // reattachment.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.db.setOnClickListener(this.mCallback6);
            this.facebook.setOnClickListener(this.mCallback7);
            this.google.setOnClickListener(this.mCallback8);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agree, this.mCallback9, (androidx.databinding.InverseBindingListener) null);
            // Only the on-change hook is supplied; the before, after and inverse-binding slots are
            // null, so typed text reaches the view model solely through mCallback5, mCallback3 and
            // mCallback2.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.instructionName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, this.mCallback5, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, (androidx.databinding.InverseBindingListener) null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.parentEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, this.mCallback3, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, (androidx.databinding.InverseBindingListener) null);
            this.signup.setOnClickListener(this.mCallback10);
            this.switcher.setOnClickListener(this.mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, this.mCallback2, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, (androidx.databinding.InverseBindingListener) null);
        }
        // The country view is filled from getName().
        if ((dirtyFlags & 0x1802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.country, signUpViewModelGetNameGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            // The birth-date string is shown on db, the same view whose click opens the date
            // picker through source id 5.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.db, signUpViewModelGetBirthDateGetValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // The instruction field is editable only when isTeacher is false; a null isTeacher
            // unboxes to false, giving an enabled field and a switch set off.
            this.instructionName.setEnabled(notSignUpViewModelIsTeacherGetValue);
            this.switcher.setOn(androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            // The watcher was attached earlier in the same pass, so a changed value written here
            // reaches onInstructionChange like typed text; TextViewBindingAdapter.setText skips
            // the write when the text already matches, which keeps an edit from echoing back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionName, signUpViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parentEmail, signUpViewModelParentMailGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditText, signUpViewModelGetUserNameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        // eventViewListener
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;
        // context
        android.content.Context context = mContext;
        // lable
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;



        // Routes a click by the source id fixed in the constructor: 3 switcher, 9 signup, 5 db, 6
        // facebook, 7 google. Every case does nothing while no view model is set, and the extra
        // argument is whatever the matching field holds at click time, null included.
        switch(sourceId) {
            // Passes the stored LabeledSwitch from setLable, not the clicked view; callbackArg_0
            // is not used by any case.
            case 3: {
                // signUpViewModel.checkInstructionListener(LabeledSwitch)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {



                    signUpViewModel.checkInstructionListener(lable);
                }
                break;
            }
            // checkFiled receives the listener from setEventViewListener, or null if it was never
            // set.
            case 9: {
                // signUpViewModel.checkFiled(EventViewListener)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {



                    signUpViewModel.checkFiled(eventViewListener);
                }
                break;
            }
            // datePickerDialog receives the Context given to setContext, not the clicked view's
            // own context.
            case 5: {
                // signUpViewModel.datePickerDialog(Context)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {



                    signUpViewModel.datePickerDialog(context);
                }
                break;
            }
            // facebook sends 1 here and google, in case 7, sends 2 to the same socialMediaClick
            // method.
            case 6: {
                // signUpViewModel.socialMediaClick(1)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {



                    signUpViewModel.socialMediaClick(1);
                }
                break;
            }
            case 7: {
                // signUpViewModel.socialMediaClick(2)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {



                    signUpViewModel.socialMediaClick(2);
                }
                break;
            }
        }
    }
    /**
     * Routes text changes by source id: 2 parentEmail, 4 instructionName, 1 userNameEditText. Only
     * the new text is forwarded; the three int arguments are dropped, and the event is ignored
     * while no view model is set.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // signUpViewModel.onParentMailChange(callbackArg_0)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.onParentMailChange(callbackArg_0);
                }
                break;
            }
            case 4: {
                // signUpViewModel.onInstructionChange(callbackArg_0)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.onInstructionChange(callbackArg_0);
                }
                break;
            }
            case 1: {
                // signUpViewModel.onUserNameTetChange(callbackArg_0)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.onUserNameTetChange(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Only the agree checkbox is given an OnCheckedChangeListener (source id 8), so sourceId is
     * not checked; the new checked state goes straight to setAgree when a view model is present.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;



        signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
        if (signUpViewModelJavaLangObjectNull) {



            signUpViewModel.setAgree(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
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
        flag 12 (0x1000L): null
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel.isTeacher().getValue()) == false
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel.isTeacher().getValue()) == true
    flag mapping end*/
}
