/*
 * Binds the Arabic parent-info sign-up layout to a SignUpViewModel. It finds the layout's views,
 * copies seven LiveData values from the view model into those views, and sends clicks, text edits
 * and the checkbox toggle back to the view model. A long of dirty bits, guarded by synchronizing
 * on this object, records what changed. Setters and LiveData change notices set bits and request a
 * rebind; executeBindings snapshots and clears the bits, then refreshes only the views whose bits
 * are set. Each listener object carries a numeric source id, and the three _internalCallback
 * methods switch on that id to pick the view-model call.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener;
import com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener;
import com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged;
import com.braneria.nahlawanahilarabicreader.listener.EventViewListener;
import com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel;
import com.facebook.login.widget.LoginButton;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The unchecked casts this silences are the LiveData casts in onFieldChange.
 */
@SuppressWarnings("unchecked")
public class ParentInfoScreenBindingArImpl extends ParentInfoScreenBinding implements OnClickListener.Listener, OnTextChanged.Listener, OnCheckedChangeListener.Listener {

    /**
     * Null because this layout has no included layouts whose bindings would be built here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to slots 11 to 24 of the bindings array. Slots 0 to 10 hold the root and
     * the views that carry binding expressions, which are found by their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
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
    private final RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener googleClickListener;
    /**
     * Each listener is built once in the constructor and attached only on a full-invalidate pass.
     * The source id it was built with, not the field, decides which branch of the callback methods
     * handles it.
     */
    private final View.OnClickListener facebookClickListener;
    private final TextViewBindingAdapter.OnTextChanged parentMailTextListener;
    private final CompoundButton.OnCheckedChangeListener agreeCheckedListener;
    private final View.OnClickListener switcherClickListener;
    private final View.OnClickListener signupClickListener;
    private final TextViewBindingAdapter.OnTextChanged instructionTextListener;
    private final View.OnClickListener dbClickListener;
    private final TextViewBindingAdapter.OnTextChanged userNameTextListener;

    /**
     * mapBindings walks the view tree under root and fills a 25-slot array, indices 0 to 24, which
     * the private constructor then unpacks.
     */
    public ParentInfoScreenBindingArImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ParentInfoScreenBindingArImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed LiveData slots, matching onFieldChange cases 0 to 6 and
        // the ids passed to updateLiveDataRegistration. The casts must follow the superclass
        // constructor's parameter order; one parameter gets null, so that superclass field stays
        // null here.
        super(bindingComponent, root, 7
            , (CheckBox) bindings[9]
            , (LinearLayout) bindings[22]
            , (Button) bindings[15]
            , (ImageView) bindings[18]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[23]
            , (RelativeLayout) bindings[17]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (Button) bindings[14]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[12]
            , (MyEditText) bindings[5]
            , (TextInputLayout) bindings[19]
            , null
            , (LoginButton) bindings[24]
            , (TextView) bindings[20]
            , (MyEditText) bindings[2]
            , (MyButton) bindings[10]
            , (LinearLayout) bindings[21]
            , (LabeledSwitch) bindings[4]
            , (LinearLayout) bindings[13]
            , (MyEditText) bindings[1]
            );
        // Tags on bound views were only markers for mapBindings, so they are cleared once the
        // views are captured.
        this.agree.setTag(null);
        this.country.setTag(null);
        this.db.setTag(null);
        this.facebook.setTag(null);
        this.google.setTag(null);
        this.instructionName.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.parentEmail.setTag(null);
        this.signup.setTag(null);
        this.switcher.setTag(null);
        this.userNameEditText.setTag(null);
        // Tags the root so the binding can later be looked up from the root view.
        setRootTag(root);
        // listeners
        googleClickListener = new OnClickListener(this, 7);
        // Source ids: 1 user name text, 2 parent mail text, 3 switcher, 4 instruction text, 5 db,
        // 6 facebook, 7 google, 8 agree checkbox, 9 signup. They must match the case labels in the
        // callback methods.
        facebookClickListener = new OnClickListener(this, 6);
        parentMailTextListener = new OnTextChanged(this, 2);
        agreeCheckedListener = new OnCheckedChangeListener(this, 8);
        switcherClickListener = new OnClickListener(this, 3);
        signupClickListener = new OnClickListener(this, 9);
        instructionTextListener = new OnTextChanged(this, 4);
        dbClickListener = new OnClickListener(this, 5);
        userNameTextListener = new OnTextChanged(this, 1);
        // Runs last so the first binding pass both attaches every listener and reads every
        // LiveData. It also replaces the all-ones starting value of mDirtyFlags with 0x800.
        invalidateAll();
    }

    /**
     * Assigning 0x800 rather than OR-ing is enough, because every update mask in executeBindings
     * contains 0x800 (0xc00 = 0x800 | 0x400). One bit therefore triggers every section.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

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
     * Ids 7, 5, 3 and 12 select lable, eventViewListener, context and the view model, the same ids
     * each setter passes to notifyPropertyChanged. An unknown id returns false without touching
     * state. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setLable((LabeledSwitch) variable);
        }
        else if (5 == variableId) {
            setEventViewListener((EventViewListener) variable);
        }
        else if (3 == variableId) {
            setContext((Context) variable);
        }
        else if (12 == variableId) {
            setSignUpViewModel((SignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its bit under the lock, notify,
     * then request a rebind. The bits are 0x80 lable, 0x100 eventViewListener, 0x200 context and
     * 0x400 view model. No update mask includes 0x80, 0x100 or 0x200, so those three variables
     * change no view and are only read when a click arrives.
     */
    @Override
    public void setLable(@Nullable LabeledSwitch Lable) {
        this.mLable = Lable;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setEventViewListener(@Nullable EventViewListener EventViewListener) {
        this.mEventViewListener = EventViewListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setContext(@Nullable Context Context) {
        this.mContext = Context;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Setting 0x400 makes every LiveData block in executeBindings run. The new view model's
     * LiveData objects are then read and observed in place of the old ones.
     */
    @Override
    public void setSignUpViewModel(@Nullable SignUpViewModel SignUpViewModel) {
        this.mSignUpViewModel = SignUpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, and each handler sets bit 1 <<
     * slot. For example, a parentMail change arrives as slot 4 and sets 0x10. A true result tells
     * the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSignUpViewModelGetUserName((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSignUpViewModelGetName((LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSignUpViewModelIsTeacher((LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSignUpViewModelGetBirthDate((LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSignUpViewModelParentMail((LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSignUpViewModelInstruction((LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeSignUpViewModelIsAgree((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the value dirty and returns true; any other fieldId is ignored and
     * returns false. The six handlers below follow the same rule.
     */
    private boolean onChangeSignUpViewModelGetUserName(LiveData<java.lang.String> SignUpViewModelGetUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUpViewModelGetName(LiveData<java.lang.String> SignUpViewModelGetName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUpViewModelIsTeacher(LiveData<java.lang.Boolean> SignUpViewModelIsTeacher, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUpViewModelGetBirthDate(LiveData<java.lang.String> SignUpViewModelGetBirthDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUpViewModelParentMail(LiveData<java.lang.String> SignUpViewModelParentMail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUpViewModelInstruction(LiveData<java.lang.String> SignUpViewModelInstruction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 later drives only the agree checkbox update.
     */
    private boolean onChangeSignUpViewModelIsAgree(LiveData<java.lang.Boolean> SignUpViewModelIsAgree, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String signUpViewModelGetUserNameGetValue = null;
        java.lang.String signUpViewModelGetNameGetValue = null;
        boolean signUpViewModelIsTeacherGetValue = false;
        java.lang.String signUpViewModelGetBirthDateGetValue = null;
        java.lang.String signUpViewModelParentMailGetValue = null;
        // The fields are copied into locals so that a setter running at the same time cannot
        // change a value halfway through this pass.
        LabeledSwitch lable = mLable;
        boolean notSignUpViewModelIsTeacher = false;
        EventViewListener eventViewListener = mEventViewListener;
        java.lang.String signUpViewModelInstructionGetValue = null;
        Context context = mContext;
        boolean signUpViewModelIsAgreeGetValue = false;
        SignUpViewModel signUpViewModel = mSignUpViewModel;

        // 0xc7f is 0x800 | 0x400 | 0x7f, so values are read only on a full pass, a view-model swap
        // or a LiveData change. Example: if only isAgree fires, the flags are 0x40; 0x40 & 0xc7f
        // is non-zero, and of the blocks below only 0xc40 matches.
        if ((dirtyFlags & 0xc7fL) != 0) {



                // With a null view model the LiveData stays null, so slot 0 is unregistered and
                // the user name text is set to null.
                if ((dirtyFlags & 0xc01L) != 0) {
                        LiveData<java.lang.String> signUpViewModelGetUserName = null;
                        if (signUpViewModel != null) {
                            // read viewModel.userName
                            signUpViewModelGetUserName = signUpViewModel.getUserName();
                        }
                        // Re-registering on each pass of this block keeps the observer attached to
                        // whichever LiveData instance the current view model returns.
                        updateLiveDataRegistration(0, signUpViewModelGetUserName);
                        if (signUpViewModelGetUserName != null) {
                            signUpViewModelGetUserNameGetValue = signUpViewModelGetUserName.getValue();
                        }
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                        LiveData<java.lang.String> signUpViewModelGetName = null;
                        if (signUpViewModel != null) {
                            // read viewModel.name
                            signUpViewModelGetName = signUpViewModel.getName();
                        }
                        updateLiveDataRegistration(1, signUpViewModelGetName);
                        if (signUpViewModelGetName != null) {
                            signUpViewModelGetNameGetValue = signUpViewModelGetName.getValue();
                        }
                }
                if ((dirtyFlags & 0xc04L) != 0) {
                        LiveData<java.lang.Boolean> signUpViewModelIsTeacher = null;
                        if (signUpViewModel != null) {
                            // read viewModel.isTeacher
                            signUpViewModelIsTeacher = signUpViewModel.isTeacher();
                        }
                        updateLiveDataRegistration(2, signUpViewModelIsTeacher);
                        // safeUnbox maps a null LiveData or a null value to false, leaving the
                        // switch off and the instruction field enabled.
                        signUpViewModelIsTeacherGetValue = ViewDataBinding.safeUnbox(signUpViewModelIsTeacher != null ? signUpViewModelIsTeacher.getValue() : null);
                    if((dirtyFlags & 0xc04L) != 0) {
                        if(signUpViewModelIsTeacherGetValue) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read !viewModel.isTeacher
                        notSignUpViewModelIsTeacher = !signUpViewModelIsTeacherGetValue;
                }
                if ((dirtyFlags & 0xc08L) != 0) {
                        LiveData<java.lang.String> signUpViewModelGetBirthDate = null;
                        if (signUpViewModel != null) {
                            // read viewModel.birthDate
                            signUpViewModelGetBirthDate = signUpViewModel.getBirthDate();
                        }
                        updateLiveDataRegistration(3, signUpViewModelGetBirthDate);
                        if (signUpViewModelGetBirthDate != null) {
                            signUpViewModelGetBirthDateGetValue = signUpViewModelGetBirthDate.getValue();
                        }
                }
                if ((dirtyFlags & 0xc10L) != 0) {
                        LiveData<java.lang.String> signUpViewModelParentMail = null;
                        if (signUpViewModel != null) {
                            // read viewModel.parentMail
                            signUpViewModelParentMail = signUpViewModel.getParentMail();
                        }
                        updateLiveDataRegistration(4, signUpViewModelParentMail);
                        if (signUpViewModelParentMail != null) {
                            signUpViewModelParentMailGetValue = signUpViewModelParentMail.getValue();
                        }
                }
                if ((dirtyFlags & 0xc20L) != 0) {
                        LiveData<java.lang.String> signUpViewModelInstruction = null;
                        if (signUpViewModel != null) {
                            // read viewModel.instruction
                            signUpViewModelInstruction = signUpViewModel.getInstruction();
                        }
                        updateLiveDataRegistration(5, signUpViewModelInstruction);
                        if (signUpViewModelInstruction != null) {
                            signUpViewModelInstructionGetValue = signUpViewModelInstruction.getValue();
                        }
                }
                if ((dirtyFlags & 0xc40L) != 0) {
                        LiveData<java.lang.Boolean> signUpViewModelIsAgree = null;
                        if (signUpViewModel != null) {
                            // read viewModel.isAgree
                            signUpViewModelIsAgree = signUpViewModel.isAgree();
                        }
                        updateLiveDataRegistration(6, signUpViewModelIsAgree);
                        // As with isTeacher, a missing value becomes false, so the checkbox is
                        // unchecked.
                        signUpViewModelIsAgreeGetValue = ViewDataBinding.safeUnbox(signUpViewModelIsAgree != null ? signUpViewModelIsAgree.getValue() : null);
                }
        }
        // Each write below uses the same mask as the block that computed its value. A view is
        // therefore never overwritten with a local's null or false default when its value was not
        // read on this pass.
        if ((dirtyFlags & 0xc40L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.agree, signUpViewModelIsAgreeGetValue);
        }
        // Only a full-invalidate pass attaches listeners. Because the listener objects are final,
        // attaching them once is enough.
        if ((dirtyFlags & 0x800L) != 0) {

            // The null inverse listener makes this one-way. A user toggle reaches the view model
            // only through agreeCheckedListener, which calls setAgree.
            CompoundButtonBindingAdapter.setListeners(this.agree, agreeCheckedListener, (InverseBindingListener)null);
            this.db.setOnClickListener(dbClickListener);
            this.facebook.setOnClickListener(facebookClickListener);
            this.google.setOnClickListener(googleClickListener);
            // Only the on-text-changed slot is filled, so each edit is forwarded while before and
            // after hooks stay unset.
            TextViewBindingAdapter.setTextWatcher(this.instructionName, (TextViewBindingAdapter.BeforeTextChanged)null, instructionTextListener, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener)null);
            TextViewBindingAdapter.setTextWatcher(this.parentEmail, (TextViewBindingAdapter.BeforeTextChanged)null, parentMailTextListener, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener)null);
            this.signup.setOnClickListener(signupClickListener);
            this.switcher.setOnClickListener(switcherClickListener);
            TextViewBindingAdapter.setTextWatcher(this.userNameEditText, (TextViewBindingAdapter.BeforeTextChanged)null, userNameTextListener, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // The country view shows the view model's name value, and the db view below shows the
            // birth date.
            TextViewBindingAdapter.setText(this.country, signUpViewModelGetNameGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            TextViewBindingAdapter.setText(this.db, signUpViewModelGetBirthDateGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // Both views derive from one isTeacher value: when it is true the instruction field is
            // disabled and the switcher shows on.
            this.instructionName.setEnabled(notSignUpViewModelIsTeacher);
            this.switcher.setOn(signUpViewModelIsTeacherGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            TextViewBindingAdapter.setText(this.instructionName, signUpViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.parentEmail, signUpViewModelParentMailGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            TextViewBindingAdapter.setText(this.userNameEditText, signUpViewModelGetUserNameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Click routing by source id: 3 switcher, 9 signup, 5 db, 6 facebook, 7 google. Any other
        // id does nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // lable
                LabeledSwitch lable = mLable;
                // viewModel
                SignUpViewModel viewModel = mSignUpViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Every branch drops the click when no view model is bound.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // lable is passed as-is and is null if setLable was never called.
                    viewModel.checkInstructionListener(lable);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // eventViewListener
                EventViewListener eventViewListener = mEventViewListener;
                // viewModel
                SignUpViewModel viewModel = mSignUpViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Passes the listener from setEventViewListener, which may be null.
                    viewModel.checkFiled(eventViewListener);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SignUpViewModel viewModel = mSignUpViewModel;
                // context
                Context context = mContext;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // context comes from setContext and is null if that was never called.
                    viewModel.datePickerDialog(context);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                SignUpViewModel viewModel = mSignUpViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The facebook view sends 1 and the google view below sends 2, so the integer
                    // alone tells the view model which button was pressed.
                    viewModel.socialMediaClick(1);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                SignUpViewModel viewModel = mSignUpViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.socialMediaClick(2);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // callbackArg_0 is the field's current text. The start, before and count arguments are not
        // used. Ids 1, 2 and 4 come from the user name, parent mail and instruction fields.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                SignUpViewModel viewModel = mSignUpViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onUserNameTetChange(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                SignUpViewModel viewModel = mSignUpViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onParentMailChange(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                SignUpViewModel viewModel = mSignUpViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onInstructionChange(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Only the agree checkbox (source 8) uses this callback, so sourceId is not checked.
     * callbackArg_1 is the new checked state.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SignUpViewModel viewModel = mSignUpViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // The state goes to the view model, which in turn may update isAgree and trigger a
            // rebind through slot 6.
            viewModel.setAgree(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
