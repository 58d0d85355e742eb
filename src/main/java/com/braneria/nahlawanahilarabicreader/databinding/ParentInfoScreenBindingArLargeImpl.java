/*
 * Binds a sign-up form layout to a SignUpViewModel: seven LiveData values flow out into text
 * fields, a checkbox and a labeled switch, and user edits, checks and clicks flow back as
 * view-model calls. State is shared through one long bit mask, mDirtyFlags, where setters and
 * LiveData change notifications set bits and executeBindings snapshots and clears them to decide
 * which views to refresh. Constructor order matters: views are captured from the bindings array,
 * tags cleared, callback objects created, and only then invalidateAll schedules the first pass
 * that installs listeners and pushes initial values. Every event handler checks the view model for
 * null and does nothing without it.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.R;

/**
 * Implements the three callback listener interfaces so each callback object built in the
 * constructor routes back to one of the _internalCallback methods, tagged with a small integer
 * source id that picks the action.
 */
public class ParentInfoScreenBindingArLargeImpl extends ParentInfoScreenBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts exist here, so mapBindings receives null for this table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 11 to 24 of the bindings array; slots 0 to 10 hold the views
     * that carry binding tags and get their tags cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put pairs a view id with its fixed slot, so the casts in the private constructor
        // depend on these slot numbers matching exactly.
        sViewsWithIds.put(R.id.background, 11);
        sViewsWithIds.put(R.id.img, 12);
        sViewsWithIds.put(R.id.toggel, 13);
        sViewsWithIds.put(R.id.english, 14);
        sViewsWithIds.put(R.id.arabic, 15);
        sViewsWithIds.put(R.id.header, 16);
        sViewsWithIds.put(R.id.container_spinner, 17);
        sViewsWithIds.put(R.id.arrow, 18);
        sViewsWithIds.put(R.id.instructionNameCont, 19);
        sViewsWithIds.put(R.id.or, 20);
        sViewsWithIds.put(R.id.social, 21);
        sViewsWithIds.put(R.id.agreeContainer, 22);
        sViewsWithIds.put(R.id.container, 23);
        sViewsWithIds.put(R.id.login, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback23;
    /**
     * Each callback field keeps its source id for life; ids 1, 2 and 4 are text changes, 8 is the
     * checkbox, and 3, 5, 6, 7 and 9 are clicks.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback19;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    
    /**
     * Public entry point; mapBindings walks the root view into a 25-slot array, large enough for
     * the highest index 24 in sViewsWithIds.
     */
    public ParentInfoScreenBindingArLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array and hands the typed views to the superclass in its
     * expected parameter order.
     */
    private ParentInfoScreenBindingArLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 tells the superclass how many LiveData observer slots to reserve, matching
        // localFieldId values 0 to 6 in onFieldChange; one view parameter is passed null.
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
        // Clearing the tags removes the binding markers left in the layout so those views look
        // ordinary to other code that reads tags.
        this.agree.setTag(null);
        this.country.setTag(null);
        this.db.setTag(null);
        this.facebook.setTag(null);
        this.google.setTag(null);
        this.instructionName.setTag(null);
        // The root layout has no field in the superclass, so it is kept here as slot 0.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.parentEmail.setTag(null);
        this.signup.setTag(null);
        this.switcher.setTag(null);
        this.userNameEditText.setTag(null);
        // Marks the root so later binding lookups on this view tree can find this instance.
        setRootTag(root);
        // listeners
        mCallback23 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener(this, 8);
        // Callbacks are built before invalidateAll because the first executeBindings pass attaches
        // them to views; if they were created afterward the listeners would be null.
        mCallback19 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 4);
        mCallback16 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 1);
        mCallback24 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 9);
        mCallback17 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 2);
        mCallback21 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 6);
        mCallback20 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 5);
        mCallback22 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 7);
        mCallback18 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 3);
        // Schedules the first binding pass so listeners get attached and initial view-model values
        // are pushed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 11 (0x800), which replaces the all-ones initial value; every
                // section mask in executeBindings includes 0x800, so for example 0x800 & 0xc01 =
                // 0x800 is nonzero and every view still refreshes.
                mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, including the ones for lable,
     * eventViewListener and context.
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
     * Dispatches a variable id to its setter; ids 7, 5, 3 and 12 are accepted, and any other id
     * returns false so the caller knows the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            // The cast fails with ClassCastException if the caller passes an object of another
            // type for this id.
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
            // Unknown ids are ignored without side effects.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same steps: store the field, set its dirty bit under the lock,
     * notify observers of that property id, then ask for a rebind.
     */
    public void setLable(@Nullable com.github.angads25.toggle.widget.LabeledSwitch Lable) {
        this.mLable = Lable;
        synchronized(this) {
            // Bit 7 (0x80) appears in no section mask in executeBindings, so a new switch only
            // changes what later switcher clicks pass along.
            mDirtyFlags |= 0x80L;
        }
        // Uses the same id that setVariable checks, 7, so both paths refer to the same property.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setEventViewListener(@Nullable com.braneria.nahlawanahilarabicreader.listener.EventViewListener EventViewListener) {
        this.mEventViewListener = EventViewListener;
        synchronized(this) {
            // Bit 8 is not read by executeBindings either; the listener is fetched from the field
            // at signup click time.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setContext(@Nullable android.content.Context Context) {
        this.mContext = Context;
        synchronized(this) {
            // Bit 9 also affects no view directly; context is read when the date view is clicked.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setSignUpViewModel(@Nullable com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel SignUpViewModel) {
        this.mSignUpViewModel = SignUpViewModel;
        synchronized(this) {
            // Bit 10 (0x400) is part of every view-model section mask, so swapping the view model
            // re-reads all seven LiveData values and re-registers their observers.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes; localFieldId is the slot passed to
     * updateLiveDataRegistration, so slot 0 is the user name up to slot 6 for agreement.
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
        // An unknown slot reports no change, so no rebind follows.
        return false;
    }
    /**
     * Each handler sets the single bit for its slot, e.g. slot 3 sets 0x8, and returns true so the
     * superclass schedules a rebind.
     */
    private boolean onChangeSignUpViewModelGetUserName(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetUserName, int fieldId) {
        // Only a field id of 0 marks the flag; any other id returns false and leaves the flags
        // unchanged.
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
    /**
     * Setting 0x4 later refreshes both the switch state and the enabled state of the instruction
     * field, since both come from this one value.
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
     * Runs on the binding pass; reads only the view-model values whose bits are dirty,
     * re-registers their observers, then pushes values to the views whose masks match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a change that arrives while
            // views are being updated sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start at false or null, so a section that is skipped leaves its value unused
        // because the matching view update uses the same mask.
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValueNot = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsAgreeGetValue = false;
        // Fields are copied into locals once so the whole pass sees one consistent set of
        // variables.
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        java.lang.String signUpViewModelGetNameGetValue = null;
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetUserName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsTeacher = null;
        java.lang.String signUpViewModelGetBirthDateGetValue = null;
        java.lang.String signUpViewModelParentMailGetValue = null;
        android.content.Context context = mContext;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelInstruction = null;
        java.lang.String signUpViewModelGetUserNameGetValue = null;
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetName = null;
        java.lang.Boolean signUpViewModelIsTeacherGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelParentMail = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsAgree = null;
        java.lang.Boolean signUpViewModelIsAgreeGetValue = null;
        java.lang.String signUpViewModelInstructionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetBirthDate = null;

        // 0xc7f is the union of bits 0 to 6, 10 and 11; when none of them is set, no LiveData is
        // read at all.
        if ((dirtyFlags & 0xc7fL) != 0) {


            // Each mask pairs one LiveData bit with 0xc00 (view model replaced or full
            // invalidation); for example 0xc01 fires on a user name change, a new view model or
            // invalidateAll.
            if ((dirtyFlags & 0xc01L) != 0) {

                    // A null view model leaves the LiveData local null, which later sets the text
                    // to null.
                    if (signUpViewModel != null) {
                        // read signUpViewModel.getUserName()
                        signUpViewModelGetUserName = signUpViewModel.getUserName();
                    }
                    // Registering in slot 0 replaces any observer from a previous view model;
                    // passing null drops the old observer so a discarded view model no longer
                    // triggers rebinds.
                    updateLiveDataRegistration(0, signUpViewModelGetUserName);


                    // A LiveData that has never been given a value returns null here, which the
                    // text view shows as empty.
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
            // Teacher mode drives two views at once, the switch position and whether the
            // instruction field is editable.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (signUpViewModel != null) {
                        // read signUpViewModel.isTeacher()
                        signUpViewModelIsTeacher = signUpViewModel.isTeacher();
                    }
                    updateLiveDataRegistration(2, signUpViewModelIsTeacher);


                    if (signUpViewModelIsTeacher != null) {
                        // read signUpViewModel.isTeacher().getValue()
                        signUpViewModelIsTeacherGetValue = signUpViewModelIsTeacher.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModel.isTeacher().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsTeacherGetValue);
                // Records into the local copy which branch the teacher value took, 0x2000 for true
                // and 0x1000 for false; these bits never reach mDirtyFlags.
                if((dirtyFlags & 0xc04L) != 0) {
                    // safeUnbox turns a null Boolean into false, so with no view model or no value
                    // yet the switch is off and the instruction field is enabled.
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
            // Birth date text goes to the same view that opens the date picker on click.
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
            // As with teacher mode, a null agreement value unboxes to false, leaving the checkbox
            // unchecked.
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
        // CompoundButtonBindingAdapter.setChecked only calls setChecked when the state differs, so
        // pushing setAgree's result back here does not start an endless check loop.
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agree, androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsAgreeGetValue);
        }
        // Only bit 11 reaches this block, and only invalidateAll sets it, so listeners are
        // attached once on the first pass and are not reattached when the view model changes.
        if ((dirtyFlags & 0x800L) != 0) {

            // Installs the checked-change callback with no inverse listener, so checkbox changes
            // reach the view model only through _internalCallbackOnCheckedChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agree, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback23, (androidx.databinding.InverseBindingListener)null);
            this.db.setOnClickListener(mCallback20);
            this.facebook.setOnClickListener(mCallback21);
            this.google.setOnClickListener(mCallback22);
            // Only the on-text-changed hook is supplied; before and after hooks stay null, so each
            // keystroke sends the current text to the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.instructionName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback19, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.parentEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback17, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.signup.setOnClickListener(mCallback24);
            // The switch reports taps as clicks, routed to source id 3, while its displayed state
            // is set separately from isTeacher.
            this.switcher.setOnClickListener(mCallback18);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback16, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // Name text is shown in the country view, matching the view model's getName LiveData to
        // that field.
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.country, signUpViewModelGetNameGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.db, signUpViewModelGetBirthDateGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // The instruction field is editable only when teacher mode is off; e.g. isTeacher true
            // gives a Not value of false and disables it.
            this.instructionName.setEnabled(androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValueNot);
            this.switcher.setOn(androidxDatabindingViewDataBindingSafeUnboxSignUpViewModelIsTeacherGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // TextViewBindingAdapter.setText skips equal text, so echoing a typed value back does
            // not reset the cursor or re-fire the watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionName, signUpViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parentEmail, signUpViewModelParentMailGetValue);
        }
        // User name is refreshed last; section order here does not matter since each view is
        // written by exactly one mask.
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditText, signUpViewModelGetUserNameGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;



        // The source id is not checked because the checkbox is the only checked-change source, id
        // 8.
        signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
        if (signUpViewModelJavaLangObjectNull) {


            // Forwards the new checked state so the view model's agreement value follows the
            // checkbox.
            signUpViewModel.setAgree(callbackArg_1);
        }
    }
    /**
     * Routes text edits by source id: 1 is the user name field, 2 the parent e-mail field and 4
     * the instruction field; other ids fall through and do nothing.
     */
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence s, int start, int before, int count) {
        switch(sourceId) {
            // The view model is read into a local before the null check so a concurrent setter
            // cannot make it null between the check and the call.
            case 1: {
                // localize variables for thread safety
                // signUpViewModel != null
                boolean signUpViewModelJavaLangObjectNull = false;
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;



                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    // Passes the live CharSequence from the watcher, whose content can change
                    // after this call returns.
                    signUpViewModel.onUserNameTetChange(s);
                }
                break;
            }
            // Parent e-mail edits go to onParentMailChange.
            case 2: {
                // localize variables for thread safety
                // signUpViewModel != null
                boolean signUpViewModelJavaLangObjectNull = false;
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;



                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.onParentMailChange(s);
                }
                break;
            }
            // Instruction edits go to onInstructionChange; this field is disabled in teacher mode,
            // which stops typing into it.
            case 4: {
                // localize variables for thread safety
                // signUpViewModel != null
                boolean signUpViewModelJavaLangObjectNull = false;
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;



                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.onInstructionChange(s);
                }
                break;
            }
        }
    }
    /**
     * Routes clicks by source id: 9 signup, 3 switcher, 5 date view, 6 and 7 the two social
     * buttons; any other id is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // The signup button passes the current event listener, which may be null if
            // setEventViewListener was never called.
            case 9: {
                // localize variables for thread safety
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
                // eventViewListener
                com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
                // signUpViewModel != null
                boolean signUpViewModelJavaLangObjectNull = false;



                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    // Validation and its result reporting happen inside checkFiled, using the
                    // listener handed in here.
                    signUpViewModel.checkFiled(eventViewListener);
                }
                break;
            }
            // The switcher click passes the switch object set through setLable, not the clicked
            // view, so a null lable reaches the view model if it was never set.
            case 3: {
                // localize variables for thread safety
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
                // lable
                com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
                // signUpViewModel != null
                boolean signUpViewModelJavaLangObjectNull = false;



                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.checkInstructionListener(lable);
                }
                break;
            }
            // The date view click hands over the stored context, which may be null if setContext
            // was never called.
            case 5: {
                // localize variables for thread safety
                // context
                android.content.Context context = mContext;
                // signUpViewModel != null
                boolean signUpViewModelJavaLangObjectNull = false;
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;



                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.datePickerDialog(context);
                }
                break;
            }
            // The two social buttons share socialMediaClick and differ only by the integer:
            // facebook sends 1.
            case 6: {
                // localize variables for thread safety
                // signUpViewModel != null
                boolean signUpViewModelJavaLangObjectNull = false;
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;



                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.socialMediaClick(1);
                }
                break;
            }
            // The google button sends 2 to the same handler.
            case 7: {
                // localize variables for thread safety
                // signUpViewModel != null
                boolean signUpViewModelJavaLangObjectNull = false;
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;



                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.socialMediaClick(2);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): signUpViewModel.userName
        flag 1 (0x2L): signUpViewModel.name
        flag 2 (0x4L): signUpViewModel.isTeacher
        flag 3 (0x8L): signUpViewModel.birthDate
        flag 4 (0x10L): signUpViewModel.parentMail
        flag 5 (0x20L): signUpViewModel.instruction
        flag 6 (0x40L): signUpViewModel.isAgree
        flag 7 (0x80L): lable
        flag 8 (0x100L): eventViewListener
        flag 9 (0x200L): context
        flag 10 (0x400L): signUpViewModel
        flag 11 (0x800L): listeners (set by invalidateAll)
        flag 12 (0x1000L): signUpViewModel.isTeacher value is false
        flag 13 (0x2000L): signUpViewModel.isTeacher value is true
    flag mapping end*/
}
