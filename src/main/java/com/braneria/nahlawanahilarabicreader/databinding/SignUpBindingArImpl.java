/*
 * Connects a sign-up form's views to a SignUpViewModel. Seven of the model's LiveData values are
 * observed and copied into the form's text fields, checkbox and switch, while clicks, text edits
 * and checkbox changes are passed back to view-model methods. Setters and LiveData changes record
 * what changed as bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the lock and refreshes only the views whose bits are set. Listener objects are
 * built once in the constructor, each with a numeric source id, and that id picks the view-model
 * call in the matching _internalCallback method.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.R;

/**
 * One object serves as the target of all three listener kinds, so a single instance handles click,
 * text-change and checked-change events for the whole form and dispatches on the source id each
 * listener was created with.
 */
public class SignUpBindingArImpl extends SignUpBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Stays null because the layout includes no other binding layouts; it is passed to mapBindings
     * unchanged.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills, so views found by id
     * land at fixed indices 11 to 19.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 11 to 19 are the views reached by id here; slots 0 to 10 are filled from the
        // layout's own tags, which is why the constructor clears tags only on those views.
        sViewsWithIds = new android.util.SparseIntArray();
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

    /**
     * Starts with all bits set, so the object reports pending bindings even before invalidateAll
     * runs; bit meanings are given in the closing table, and the lock on this guards each read and
     * write.
     */
    private long mDirtyFlags = -1L;

    /**
     * The root scroll view, taken from slot 0 of the bindings array.
     */
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * Each mCallback field is created once in the constructor and attached in executeBindings only
     * when bit 0x1000 is set, so the same listener instances are reused on every rebind.
     */
    private final android.view.View.OnClickListener mCallback10;

    /**
     * Wired to the agree checkbox; its events reach _internalCallbackOnCheckedChanged.
     */
    private final CompoundButton.OnCheckedChangeListener mCallback14;

    /**
     * Wired to userNameEditText through a TextWatcher; its source id 1 selects
     * onUserNameTetChange.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback9;

    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback11;

    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback12;

    /**
     * Wired to switcher; its source id 3 selects checkInstructionListener in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback13;

    private final android.view.View.OnClickListener mCallback15;

    private final android.view.View.OnClickListener mCallback16;

    private final View.OnClickListener mCallback17;

    /**
     * Public entry point: mapBindings walks the root view and fills a 20-slot array, with slot 0
     * holding the root, slots 1 to 10 the tagged views and slots 11 to 19 the views listed in
     * sViewsWithIds.
     */
    public SignUpBindingArImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    /**
     * The casts below depend on each slot holding the view type the superclass expects; a layout
     * change that moves a view to another slot would fail here with a ClassCastException.
     */
    private SignUpBindingArImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 reserves one observer slot for each LiveData that onFieldChange and
        // updateLiveDataRegistration handle under ids 0 to 6.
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
        // Clears the tags that mapBindings used to find these views, so they no longer carry
        // lookup markers once bound.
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
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback13 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 3);
        // The second argument is the source id; it must match a case in the _internalCallback
        // method of the same listener kind, or the event is silently dropped.
        mCallback16 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 6);
        mCallback11 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 4);
        mCallback14 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener(this, 8);
        mCallback17 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 7);
        mCallback9 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 1);
        mCallback15 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 9);
        mCallback10 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 5);
        mCallback12 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 2);
        // Marks a full rebind, which attaches the listeners above and fills every view on the
        // first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced, not combined, with 0x1000; since every block mask in
        // executeBindings includes 0x1000, this one bit is enough to refresh every view and
        // reattach all listeners.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 7 lable, 5 eventViewListener, 3 context, 4 country, 12 signUpViewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller can tell that the
        // variable was not taken; for example id 12 stores the view model, while an id such as 6
        // leaves everything unchanged.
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
            // Unknown id: nothing is stored and no rebind is requested.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * lable is read from mLable only when the switcher is clicked, so setting it marks bit 0x80
     * but changes no view during executeBindings.
     */
    @Override
    public void setLable(@Nullable com.github.angads25.toggle.widget.LabeledSwitch Lable) {
        this.mLable = Lable;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of property 7 before scheduling the rebind, so listeners see the new
        // value even if the rebind runs later.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setEventViewListener(@Nullable com.braneria.nahlawanahilarabicreader.listener.EventViewListener EventViewListener) {
        this.mEventViewListener = EventViewListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setContext(@Nullable android.content.Context Context) {
        this.mContext = Context;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setCountry(@Nullable com.braneria.nahlawanahilarabicreader.ui.dialog.countries.CountriesViewModel Country) {
        this.mCountry = Country;
    }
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
     * Called when an observed LiveData emits; localFieldId is the slot given to
     * updateLiveDataRegistration, so slot 4 for example leads to the parentMail handler and bit
     * 0x10. Returning true asks for a rebind, while false ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast relies on slot 0 only ever being registered with the
                // user-name LiveData in executeBindings.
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
     * Each handler below sets one dirty bit, from 0x1 for slot 0 up to 0x40 for slot 6, so only
     * the views bound to that LiveData are refreshed on the next pass.
     */
    private boolean onChangeSignUpViewModelGetUserName(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetUserName, int fieldId) {
        // Field id 0 is the whole-object change that LiveData reports; any other id is ignored and
        // returns false.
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
     * Runs the pending work: for each dirty group it re-reads the view model's LiveData, moves the
     * observer for that slot and pulls the current value, then pushes values into the views whose
     * masks match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together means a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // lable, eventViewListener and context are copied to locals here but only used by the
        // callback methods, which read the fields again when an event fires.
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        java.lang.String signUpViewModelGetNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetUserName = null;
        boolean safeUnboxSignUpViewModelIsTeacherGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelInstruction = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsAgree = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetBirthDate = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelParentMail = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsTeacher = null;
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        android.content.Context context = mContext;
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        java.lang.String signUpViewModelGetUserNameGetValue = null;
        java.lang.String signUpViewModelParentMailGetValue = null;
        java.lang.String signUpViewModelGetBirthDateGetValue = null;
        java.lang.String signUpViewModelInstructionGetValue = null;
        java.lang.Boolean signUpViewModelIsAgreeGetValue = null;
        boolean safeUnboxSignUpViewModelIsAgreeGetValue = false;
        boolean safeUnboxSignUpViewModelIsTeacherGetValueNot = false;
        java.lang.Boolean signUpViewModelIsTeacherGetValue = null;

        // 0x187f combines bits 0x1 to 0x40 for the seven LiveData sources, 0x800 for a new view
        // model and 0x1000 for a full rebind; if only lable, eventViewListener or context changed,
        // no LiveData is read.
        if ((dirtyFlags & 0x187fL) != 0) {



                // Example: the user-name LiveData emits, onFieldChange sets 0x1, and 0x1 & 0x1801
                // is non-zero, so only this block and the user-name setText below run.
                if ((dirtyFlags & 0x1801L) != 0) {
                        // With no view model the LiveData local stays null, which unregisters slot
                        // 0 below and leaves the text value null.
                        if (signUpViewModel != null) {
                            // read signUpViewModel.getUserName()
                            signUpViewModelGetUserName = signUpViewModel.getUserName();
                        }
                        // Moves slot 0's observer to the current LiveData, dropping the old one
                        // when the view model has changed.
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
                // A null view model, a null LiveData or a null value all unbox to false through
                // safeUnbox, so the switcher shows off and instructionName is enabled.
                if ((dirtyFlags & 0x1804L) != 0) {
                        if (signUpViewModel != null) {
                            // read signUpViewModel.isTeacher()
                            signUpViewModelIsTeacher = signUpViewModel.isTeacher();
                        }
                        updateLiveDataRegistration(2, signUpViewModelIsTeacher);


                        if (signUpViewModelIsTeacher != null) {
                            // read signUpViewModel.isTeacher().getValue()
                            signUpViewModelIsTeacherGetValue = signUpViewModelIsTeacher.getValue();
                        }


                        // read safeUnbox(signUpViewModel.isTeacher().getValue())
                        safeUnboxSignUpViewModelIsTeacherGetValue = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsTeacherGetValue);
                      // Records which branch the teacher value took as bit 0x4000 for true or
                      // 0x2000 for false in the local copy only; those bits are not stored back in
                      // mDirtyFlags.
                      if ((dirtyFlags & 0x1804L) != 0) { dirtyFlags |= safeUnboxSignUpViewModelIsTeacherGetValue ? 0x4000L : 0x2000L; }

                        // read !safeUnbox(signUpViewModel.isTeacher().getValue())
                        safeUnboxSignUpViewModelIsTeacherGetValueNot = !safeUnboxSignUpViewModelIsTeacherGetValue;
                }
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
                // The agree value is unboxed the same way, so a missing value leaves the checkbox
                // unchecked.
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


                        // read safeUnbox(signUpViewModel.isAgree().getValue())
                        safeUnboxSignUpViewModelIsAgreeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsAgreeGetValue);
                }
        }
        // Writing the checkbox can fire its change listener when the state differs, which calls
        // setAgree on the view model with the same value.
        if ((dirtyFlags & 0x1840L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agree, safeUnboxSignUpViewModelIsAgreeGetValue);
        }
        // Only on a full rebind: attaches each listener and TextWatcher, so this block runs after
        // construction and after any later invalidateAll.
        if ((dirtyFlags & 0x1000L) != 0) {

            // Passing null as the inverse listener means the checkbox only reports changes through
            // mCallback14 and does not write back into a bound value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agree, mCallback14, (androidx.databinding.InverseBindingListener)null);
            this.db.setOnClickListener(mCallback10);
            this.facebook.setOnClickListener(mCallback16);
            this.google.setOnClickListener(mCallback17);
            // Only the on-text-changed hook is supplied; the before and after hooks stay null, so
            // each keystroke reaches onInstructionChange with the new text.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.instructionName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback11, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.parentEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback12, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.signup.setOnClickListener(mCallback15);
            this.switcher.setOnClickListener(mCallback13);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback9, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // The country text view shows the view model's name value, not a country object.
        if ((dirtyFlags & 0x1802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.country, signUpViewModelGetNameGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.db, signUpViewModelGetBirthDateGetValue);
        }
        // Example: isTeacher emits true, so instructionName is disabled and the switcher is turned
        // on; false reverses both.
        if ((dirtyFlags & 0x1804L) != 0) {

            this.instructionName.setEnabled(safeUnboxSignUpViewModelIsTeacherGetValueNot);
            this.switcher.setOn(safeUnboxSignUpViewModelIsTeacherGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionName, signUpViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parentEmail, signUpViewModelParentMailGetValue);
        }
        // Last update, driven by bit 0x1 or a new view model or a full rebind.
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditText, signUpViewModelGetUserNameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // lable
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        // eventViewListener
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;
        // context
        android.content.Context context = mContext;



        // The source id comes from the OnClickListener created in the constructor: 3 is switcher,
        // 5 is db, 6 is facebook, 7 is google and 9 is signup. An unknown id falls through and
        // does nothing.
        switch(sourceId) {
            // Reads lable from the field at click time, so the value last passed to setLable is
            // used.
            case 3: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {

                    // Each case checks for a view model first, so a click before
                    // setSignUpViewModel is ignored.
                    signUpViewModel.checkInstructionListener(lable);
                }
                break;
            }
            // The google view passes 2 to socialMediaClick; the facebook view in case 6 passes 1.
            case 7: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    signUpViewModel.socialMediaClick(2);
                }
                break;
            }
            case 5: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    // The context may be null if setContext was never called; it is passed on as
                    // it is.
                    signUpViewModel.datePickerDialog(context);
                }
                break;
            }
            case 6: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    signUpViewModel.socialMediaClick(1);
                }
                break;
            }
            case 9: {
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    // The listener last given to setEventViewListener is handed over when signup
                    // is clicked, and it may be null.
                    signUpViewModel.checkFiled(eventViewListener);
                }
                break;
            }
        }
    }
    /**
     * Only the sequence argument is passed on; start, before and count are dropped. The source id
     * maps 1 to userNameEditText, 2 to parentEmail and 4 to instructionName.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;



        switch(sourceId) {
            // Runs on each text change in userNameEditText while a view model is set.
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
    /**
     * Only the agree checkbox uses this listener kind, so the source id is not checked.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;

        // signUpViewModel != null
        signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
        // Forwards the new checked state; with no view model the change is dropped and the
        // checkbox keeps whatever the user chose.
        if (signUpViewModelJavaLangObjectNull) {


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
        flag 11 (0x800L): signUpViewModel
        flag 12 (0x1000L): null
        flag 13 (0x2000L): safeUnbox(signUpViewModel.isTeacher().getValue()) is false
        flag 14 (0x4000L): safeUnbox(signUpViewModel.isTeacher().getValue()) is true
    flag mapping end*/
}
