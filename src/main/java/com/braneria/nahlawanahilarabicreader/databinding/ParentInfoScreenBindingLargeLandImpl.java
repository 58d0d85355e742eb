/*
 * Connects a sign-up form, in its large-landscape layout, to a SignUpViewModel, an
 * EventViewListener, a Context and a LabeledSwitch through Android data binding. The constructor
 * collects the inflated views into an indexed array and passes them to the parent class. It then
 * creates callback objects, each tagged with a source id, and marks everything dirty. Setters and
 * LiveData notifications set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock, re-reads only the affected LiveData values and pushes them
 * into the views. User input comes back through the three _internalCallback methods, which pick a
 * view-model method by source id.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.R;

/**
 * Implements the three callback listener interfaces so that each callback object built with `this`
 * forwards its event here, together with the integer source id it was created with.
 */
public class ParentInfoScreenBindingLargeLandImpl extends ParentInfoScreenBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Stays null because this layout includes no other bound layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Uses slots 11 to 24. Slots 0 to 10 hold the root and the views with expressions, whose
        // tags the constructor clears.
        sViewsWithIds.put(R.id.background, 11);
        sViewsWithIds.put(R.id.img, 12);
        sViewsWithIds.put(R.id.english, 13);
        sViewsWithIds.put(R.id.arabic, 14);
        sViewsWithIds.put(R.id.header, 15);
        sViewsWithIds.put(R.id.container_spinner, 16);
        sViewsWithIds.put(R.id.arrow, 17);
        sViewsWithIds.put(R.id.instructionNameCont, 18);
        sViewsWithIds.put(R.id.line, 19);
        sViewsWithIds.put(R.id.or, 20);
        sViewsWithIds.put(R.id.social, 21);
        sViewsWithIds.put(R.id.agreeContainer, 22);
        sViewsWithIds.put(R.id.container, 23);
        sViewsWithIds.put(R.id.login, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each callback field wraps this binding with a fixed source id. The number in the field name
     * is not that id: mCallback39 carries id 6 and mCallback34 carries id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback34;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback41;

    public ParentInfoScreenBindingLargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 25 slots. The count
        // must exceed the highest index used, which is 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ParentInfoScreenBindingLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local fields, ids 0 to 6, that executeBindings
        // registers with updateLiveDataRegistration. The views follow the parent constructor's
        // parameter order, and one parameter receives null.
        super(bindingComponent, root, 7
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (com.facebook.login.widget.LoginButton) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[2]
            , (com.braneria.nahlawanahilarabicreader.classes.MyButton) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (com.github.angads25.toggle.widget.LabeledSwitch) bindings[4]
            , null
            , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, so the views do not keep
        // those marker strings.
        this.agree.setTag(null);
        this.country.setTag(null);
        this.db.setTag(null);
        this.facebook.setTag(null);
        this.google.setTag(null);
        this.instructionName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.parentEmail.setTag(null);
        this.signup.setTag(null);
        this.switcher.setTag(null);
        this.userNameEditText.setTag(null);
        // Stores this binding on the root view so that it can be looked up later from the view.
        setRootTag(root);
        // listeners
        mCallback39 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 6);
        // Source ids 1, 2 and 4 are text watchers, ids 3, 5, 6, 7 and 9 are clicks, and id 8 is
        // the agree checkbox. Each id selects one case in the matching _internalCallback method.
        mCallback35 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 2);
        mCallback42 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 9);
        mCallback36 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 3);
        mCallback37 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 4);
        mCallback40 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 7);
        mCallback38 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 5);
        mCallback34 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 1);
        mCallback41 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener(this, 8);
        // Sets flag 0x800 so that the first executeBindings pass attaches every listener and reads
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. 0x800 alone is enough because every mask tested in
                // executeBindings includes it: for example, 0xc01 & 0x800 is nonzero.
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings rather than running it now, so several setter calls made in a
        // row share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits such as 0x80 that change no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        else if (12 == variableId) {
            setSignUpViewModel((com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel) variable);
        }
        else {
            // A false result tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No view reads this value, and no mask in executeBindings contains 0x80. The click callback
     * reads mLable at the moment a click arrives.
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
     * Like the label, this value is read only at click time, by the signup case.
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
     * The context is read only when db is clicked, by the date-picker case.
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
     * 0x400 is part of every LiveData mask, so replacing the model re-reads all seven LiveData
     * values. It also re-registers the observers, dropping those on the old model.
     */
    @Override
    public void setSignUpViewModel(@Nullable com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel SignUpViewModel) {
        this.mSignUpViewModel = SignUpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Called when a LiveData registered under localFieldId 0 to 6 changes. The ids match the
     * updateLiveDataRegistration calls in executeBindings. Returning true makes the base class
     * request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // This cast is unchecked, so it relies on id 0 always being registered with a
                // LiveData of String.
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
     * Each handler sets bit 1 << localFieldId (0x1 to 0x40) when the whole value changed, which
     * LiveData reports as fieldId 0. For other field ids it returns false so that no rebind is
     * requested.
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

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetUserName = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetName = null;
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        java.lang.String signUpViewModelGetNameGetValue = null;
        java.lang.String signUpViewModelGetUserNameGetValue = null;
        android.content.Context context = mContext;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelInstruction = null;
        boolean signUpViewModelIsTeacherGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetBirthDate = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsTeacher = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsAgree = null;
        java.lang.Boolean signUpViewModelIsAgreeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelParentMail = null;
        java.lang.String signUpViewModelGetBirthDateGetValue = null;
        java.lang.String signUpViewModelParentMailGetValue = null;
        java.lang.String signUpViewModelInstructionGetValue = null;
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        boolean signUpViewModelIsTeacherGetValueParentInstructionEnabled = false;
        boolean signUpViewModelIsAgreeGetValueParentAgreeBoolean = false;

        // 0xc7f covers the seven LiveData bits plus the model bit (0x400) and invalidate-all
        // (0x800). When only the label, listener or context bit is set, nothing is read and no
        // view changes.
        if ((dirtyFlags & 0xc7fL) != 0) {


                // 0xc01 is the userName bit, the model bit and invalidate-all. For example, after
                // setSignUpViewModel the flags are 0x400, so this block and every block below it
                // run.
                if ((dirtyFlags & 0xc01L) != 0) {

                        if (signUpViewModel != null) {
                            // read signUpViewModel.getUserName()
                            signUpViewModelGetUserName = signUpViewModel.getUserName();
                        }
                        // Points observer slot 0 at the current LiveData. Passing null removes the
                        // previous observer, so a null model stops updates from the old one.
                        updateLiveDataRegistration(0, signUpViewModelGetUserName);


                        // When the model or the LiveData is null, the value stays null and the
                        // text view is set from null.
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
                if ((dirtyFlags & 0xc04L) != 0) {

                        if (signUpViewModel != null) {
                            // read signUpViewModel.isTeacher()
                            signUpViewModelIsTeacher = signUpViewModel.isTeacher();
                        }
                        updateLiveDataRegistration(2, signUpViewModelIsTeacher);


                        if (signUpViewModelIsTeacher != null) {
                            // read signUpViewModel.isTeacher().getValue()
                            signUpViewModelIsTeacherGetValue = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsTeacher.getValue());
                        }

                        // Records which branch the isTeacher value took, using bits 0x1000 and
                        // 0x2000. These bits go into the local copy only, never into mDirtyFlags.
                        if((dirtyFlags & 0xc04L) != 0) {
                            if(signUpViewModelIsTeacherGetValue) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                        }


                        // read !signUpViewModel.isTeacher().getValue()
                        signUpViewModelIsTeacherGetValueParentInstructionEnabled = !signUpViewModelIsTeacherGetValue;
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
                        signUpViewModelIsAgreeGetValueParentAgreeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsAgreeGetValue);
                }
        }
        // CompoundButtonBindingAdapter.setChecked only changes the view when its state differs.
        // This keeps setAgree, then isAgree, then this line from echoing back into the check
        // listener.
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agree, signUpViewModelIsAgreeGetValueParentAgreeBoolean);
        }
        // Listeners are attached only when invalidate-all is set. The callbacks read the fields at
        // event time, so a new model needs no rebinding of listeners.
        if ((dirtyFlags & 0x800L) != 0) {

            // A null inverse listener means that check changes reach only mCallback41, source id
            // 8.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agree, mCallback41, (androidx.databinding.InverseBindingListener)null);
            this.db.setOnClickListener(mCallback38);
            this.facebook.setOnClickListener(mCallback39);
            this.google.setOnClickListener(mCallback40);
            // Only the onTextChanged slot is filled. setTextWatcher replaces any watcher it
            // attached earlier, so repeated invalidateAll calls do not stack watchers.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.instructionName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback37, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.parentEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback35, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.signup.setOnClickListener(mCallback42);
            this.switcher.setOnClickListener(mCallback36);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback34, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // The country view shows the value of getName().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.country, signUpViewModelGetNameGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // db both shows the birth date and opens the date picker when clicked (source id 5).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.db, signUpViewModelGetBirthDateGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // The instruction field is enabled exactly when the switch is off. For example,
            // isTeacher true gives a disabled field and the switch on.
            this.instructionName.setEnabled(signUpViewModelIsTeacherGetValueParentInstructionEnabled);
            // read signUpViewModel.isTeacher().getValue()
            this.switcher.setOn(signUpViewModelIsTeacherGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionName, signUpViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parentEmail, signUpViewModelParentMailGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // TextViewBindingAdapter.setText skips text that is equal to what is shown. This
            // avoids moving the cursor and avoids a loop through onTextChanged into
            // onUserNameTetChange.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditText, signUpViewModelGetUserNameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // lable
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        // eventViewListener
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;
        // context
        android.content.Context context = mContext;
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;



        // Every case checks that the model is not null and otherwise ignores the click. Unknown
        // source ids fall through with no action. The label, listener and context are passed as
        // they are at click time and may be null.
        switch(sourceId) {
            // Source id 3 is the switcher click.
            case 3: {
                // signUpViewModel.checkInstructionListener(lable)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {



                    (signUpViewModel).checkInstructionListener(lable);
                }
                break;
            }
            // Source id 9 is the signup button.
            case 9: {
                // signUpViewModel.checkFiled(eventViewListener)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    (signUpViewModel).checkFiled(eventViewListener);
                }
                break;
            }
            // Source id 5 is the db click.
            case 5: {
                // signUpViewModel.datePickerDialog(context)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {



                    (signUpViewModel).datePickerDialog(context);
                }
                break;
            }
            // The facebook view (id 6) passes 1, and the google view (id 7) below passes 2.
            case 6: {
                // signUpViewModel.socialMediaClick(1)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    (signUpViewModel).socialMediaClick(1);
                }
                break;
            }
            case 7: {
                // signUpViewModel.socialMediaClick(2)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    (signUpViewModel).socialMediaClick(2);
                }
                break;
            }
        }
    }
    /**
     * callbackArg_0 is the new text. The start, before and count arguments are ignored. Id 2 is
     * parentEmail, id 1 is userNameEditText and id 4 is instructionName.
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



                    (signUpViewModel).onParentMailChange(callbackArg_0);
                }
                break;
            }
            case 1: {
                // signUpViewModel.onUserNameTetChange(callbackArg_0)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {



                    (signUpViewModel).onUserNameTetChange(callbackArg_0);
                }
                break;
            }
            case 4: {
                // signUpViewModel.onInstructionChange(callbackArg_0)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {



                    (signUpViewModel).onInstructionChange(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Only source id 8, the agree checkbox, uses this path, so sourceId is not examined. The new
     * checked state goes to setAgree when a model is set.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // signUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;



        // signUpViewModel != null
        signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
        if (signUpViewModelJavaLangObjectNull) {


            (signUpViewModel).setAgree(callbackArg_1);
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
        flag 10 (0x400L): signUpViewModel
        flag 11 (0x800L): invalidate all
        flag 12 (0x1000L): signUpViewModel.isTeacher().getValue() is false
        flag 13 (0x2000L): signUpViewModel.isTeacher().getValue() is true
    flag mapping end*/
}
