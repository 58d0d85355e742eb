package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.R;

public class ParentInfoScreenBindingArLargeLandImpl extends ParentInfoScreenBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged.Listener, com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry no expressions and are found by id only. Their indices start at 11 so
        // they don't collide with the tagged views 0 to 10 cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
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
    private final android.widget.RelativeLayout rootLayout;

    public ParentInfoScreenBindingArLargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots cover bound views 0 to 10, with 0 being the root, plus the id-only views 11 to
        // 24 listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ParentInfoScreenBindingArLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observed LiveData slots. It must match localFieldId 0 to 6 used in
        // onFieldChange and updateLiveDataRegistration.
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
        // Tags used to locate the bound views are cleared once those views are captured in fields.
        this.agree.setTag(null);
        this.country.setTag(null);
        this.db.setTag(null);
        this.facebook.setTag(null);
        this.google.setTag(null);
        this.instructionName.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.parentEmail.setTag(null);
        this.signup.setTag(null);
        this.switcher.setTag(null);
        this.userNameEditText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 7);
        mCallback20 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 6);
        mCallback16 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 1);
        mCallback23 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener(this, 8);
        mCallback17 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 2);
        mCallback24 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 9);
        mCallback14 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 3);
        mCallback18 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 4);
        mCallback21 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x800, which every mask in executeBindings includes. One full pass
                // therefore reads every value and also attaches all listeners. The all-ones start
                // value of mDirtyFlags is replaced here by the constructor's call.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including a single LiveData change, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 7, 5, 3 and 12 match the notifyPropertyChanged ids in the setters below. An unknown
        // id returns false. A value of the wrong type throws ClassCastException from the cast.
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
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLable(@Nullable com.github.angads25.toggle.widget.LabeledSwitch Lable) {
        // The field is stored before the dirty bit is set, so a rebind triggered by the flag sees
        // the new value.
        this.mLable = Lable;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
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
    public void setSignUpViewModel(@Nullable com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel SignUpViewModel) {
        // Bit 0x400 belongs to every LiveData mask, so swapping the view model re-reads and
        // re-registers all seven LiveData slots.
        this.mSignUpViewModel = SignUpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each slot sets dirty
        // bit 1 << slot. A false return means no rebind is requested.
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
        // Only fieldId 0, the LiveData value itself, marks the binding dirty. Any other id is
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeSignUpViewModelGetName(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeSignUpViewModelIsTeacher(androidx.lifecycle.LiveData<java.lang.Boolean> SignUpViewModelIsTeacher, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeSignUpViewModelGetBirthDate(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetBirthDate, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeSignUpViewModelParentMail(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelParentMail, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeSignUpViewModelInstruction(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelInstruction, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onChangeSignUpViewModelIsAgree(androidx.lifecycle.LiveData<java.lang.Boolean> SignUpViewModelIsAgree, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock before any view is touched. A change that
        // arrives while binding sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        android.content.Context context = mContext;
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        java.lang.String signUpViewModelGetUserNameGetValue = null;
        java.lang.String signUpViewModelParentMailGetValue = null;
        boolean signUpViewModelIsAgreeGetValue = false;
        java.lang.String signUpViewModelInstructionGetValue = null;
        java.lang.String signUpViewModelGetNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetBirthDate = null;
        java.lang.String signUpViewModelGetBirthDateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsTeacher = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsAgree = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetUserName = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelParentMail = null;
        boolean signUpViewModelIsTeacherGetValue = false;
        boolean signUpViewModelIsTeacherGetValueNot = false;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelInstruction = null;

        // 0xc7f is 0x400 | 0x800 | 0x7f: the view model, a full rebind, or any of the seven
        // LiveData bits lets reads happen. Each block below masks 0xc00 plus its own bit. For
        // example, 0xc01 matches when getUserName() fired, the view model changed, or
        // invalidateAll ran.
        if ((dirtyFlags & 0xc7fL) != 0) {


            if ((dirtyFlags & 0xc01L) != 0) {
                    // read SignUpViewModel != null ? SignUpViewModel.getUserName() : null
                    signUpViewModelGetUserName = ((signUpViewModel != null) ? signUpViewModel.getUserName() : null);

                    // Registering with the newly read LiveData drops the observer on the previous
                    // one. When the view model is null this passes null, so nothing stays observed
                    // in slot 0.
                    updateLiveDataRegistration(0, signUpViewModelGetUserName);


                if (signUpViewModelGetUserName != null) {
                    // read SignUpViewModel.getUserName().getValue()
                    signUpViewModelGetUserNameGetValue = signUpViewModelGetUserName.getValue();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    // read SignUpViewModel != null ? SignUpViewModel.getName() : null
                    signUpViewModelGetName = ((signUpViewModel != null) ? signUpViewModel.getName() : null);

                    updateLiveDataRegistration(1, signUpViewModelGetName);


                if (signUpViewModelGetName != null) {
                    // read SignUpViewModel.getName().getValue()
                    signUpViewModelGetNameGetValue = signUpViewModelGetName.getValue();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                    // read SignUpViewModel != null ? SignUpViewModel.isTeacher() : null
                    signUpViewModelIsTeacher = ((signUpViewModel != null) ? signUpViewModel.isTeacher() : null);

                    updateLiveDataRegistration(2, signUpViewModelIsTeacher);


                // safeUnbox turns a null Boolean into false. A missing view model or an unset
                // isTeacher value leaves instructionName enabled and the switcher off.
                if (signUpViewModelIsTeacher != null) {
                    // read safeUnbox(SignUpViewModel.isTeacher().getValue())
                    signUpViewModelIsTeacherGetValue = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsTeacher.getValue());
                }
                if((dirtyFlags & 0xc04L) != 0) {
                    if(signUpViewModelIsTeacherGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read !SignUpViewModel.isTeacher().getValue()
                    signUpViewModelIsTeacherGetValueNot = !signUpViewModelIsTeacherGetValue;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    // read SignUpViewModel != null ? SignUpViewModel.getBirthDate() : null
                    signUpViewModelGetBirthDate = ((signUpViewModel != null) ? signUpViewModel.getBirthDate() : null);

                    updateLiveDataRegistration(3, signUpViewModelGetBirthDate);


                if (signUpViewModelGetBirthDate != null) {
                    // read SignUpViewModel.getBirthDate().getValue()
                    signUpViewModelGetBirthDateGetValue = signUpViewModelGetBirthDate.getValue();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                    // read SignUpViewModel != null ? SignUpViewModel.getParentMail() : null
                    signUpViewModelParentMail = ((signUpViewModel != null) ? signUpViewModel.getParentMail() : null);

                    updateLiveDataRegistration(4, signUpViewModelParentMail);


                if (signUpViewModelParentMail != null) {
                    // read SignUpViewModel.getParentMail().getValue()
                    signUpViewModelParentMailGetValue = signUpViewModelParentMail.getValue();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    // read SignUpViewModel != null ? SignUpViewModel.getInstruction() : null
                    signUpViewModelInstruction = ((signUpViewModel != null) ? signUpViewModel.getInstruction() : null);

                    updateLiveDataRegistration(5, signUpViewModelInstruction);


                if (signUpViewModelInstruction != null) {
                    // read SignUpViewModel.getInstruction().getValue()
                    signUpViewModelInstructionGetValue = signUpViewModelInstruction.getValue();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                    // read SignUpViewModel != null ? SignUpViewModel.isAgree() : null
                    signUpViewModelIsAgree = ((signUpViewModel != null) ? signUpViewModel.isAgree() : null);

                    updateLiveDataRegistration(6, signUpViewModelIsAgree);


                // A null isAgree value unboxes to false, so the checkbox is shown unchecked.
                if (signUpViewModelIsAgree != null) {
                    // read safeUnbox(SignUpViewModel.isAgree().getValue())
                    signUpViewModelIsAgreeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsAgree.getValue());
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc40L) != 0) {

            // The checkbox state is pushed from isAgree. The user's own toggles go back through
            // setAgree via callback 8, and no inverse binding is set.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agree, signUpViewModelIsAgreeGetValue);
        }
        // Listeners are attached only on a full rebind. Setting a variable later does not
        // re-attach them, because the callback objects are final and read the current fields when
        // they fire.
        if ((dirtyFlags & 0x800L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agree, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback23, (androidx.databinding.InverseBindingListener)null);
            this.db.setOnClickListener(mCallback21);
            this.facebook.setOnClickListener(mCallback20);
            this.google.setOnClickListener(mCallback22);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.instructionName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback18, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.parentEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback17, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.signup.setOnClickListener(mCallback24);
            this.switcher.setOnClickListener(mCallback14);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback16, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.country, signUpViewModelGetNameGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.db, signUpViewModelGetBirthDateGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            this.instructionName.setEnabled(signUpViewModelIsTeacherGetValueNot);
            this.switcher.setOn(signUpViewModelIsTeacherGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionName, signUpViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parentEmail, signUpViewModelParentMailGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditText, signUpViewModelGetUserNameGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch (sourceId) {
            case 9: {
                // EventViewListener
                com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
                // SignUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;

                // With no view model attached, a click on signup is dropped. The listener may be
                // null and is passed on as is.
                if (signUpViewModel != null) {
                    signUpViewModel.checkFiled(eventViewListener);
                }
                break;
            }
            case 5: {
                // SignUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
                // context
                android.content.Context context = mContext;

                if (signUpViewModel != null) {
                    // The date picker receives the Context last set through setContext, which may
                    // be null.
                    signUpViewModel.datePickerDialog(context);
                }
                break;
            }
            case 6: {
                // SignUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;

                if (signUpViewModel != null) {
                    // facebook button
                    signUpViewModel.socialMediaClick(1);
                }
                break;
            }
            case 7: {
                // SignUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;

                if (signUpViewModel != null) {
                    // google button
                    signUpViewModel.socialMediaClick(2);
                }
                break;
            }
            case 3: {
                // lable
                com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
                // SignUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;

                if (signUpViewModel != null) {
                    // The switcher's click passes the LabeledSwitch set through setLable, not the
                    // switcher view itself.
                    signUpViewModel.checkInstructionListener(lable);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        switch (sourceId) {
            case 1: {
                // SignUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;

                if (signUpViewModel != null) {
                    // Source 1 is userNameEditText, 2 is parentEmail and 4 is instructionName,
                    // matching the setTextWatcher calls in executeBindings.
                    signUpViewModel.onUserNameTetChange(callbackArg_0);
                }
                break;
            }
            case 2: {
                // SignUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;

                if (signUpViewModel != null) {
                    signUpViewModel.onParentMailChange(callbackArg_0);
                }
                break;
            }
            case 4: {
                // SignUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;

                if (signUpViewModel != null) {
                    signUpViewModel.onInstructionChange(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // SignUpViewModel != null
        boolean signUpViewModelJavaLangObjectNull = false;
        // SignUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;


        // sourceId is not checked here because the agree checkbox, source 8, is the only
        // checked-change source.
        signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
        if (signUpViewModelJavaLangObjectNull) {


            signUpViewModel.setAgree(callbackArg_1);
        }
    }
    // callbacks
    private final com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener mCallback22;
    private final com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener mCallback20;
    private final com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged mCallback16;
    private final com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener mCallback23;
    private final com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged mCallback17;
    private final com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener mCallback24;
    private final com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener mCallback14;
    private final com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener mCallback21;
    private final com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged mCallback18;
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
        flag 11 (0x800L): full rebind (invalidateAll)
        flag 12 (0x1000L): signUpViewModel.isTeacher().getValue() is false
        flag 13 (0x2000L): signUpViewModel.isTeacher().getValue() is true
    flag mapping end*/
}
