/*
 * Binds a sign-up form's views to a SignUpViewModel and sends the user's input back into that view
 * model. Setters and LiveData change notifications set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots those bits, re-reads only the affected LiveData, re-registers
 * their observers and pushes the values into the views. Nine listener objects, each tagged with a
 * source id, route checkbox, click and text-change events into the three _internalCallback
 * methods, which dispatch by id to view model methods. mDirtyFlags is the shared state and is only
 * touched under synchronized(this); the variable fields are read again each time an event fires.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener;
import com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener;
import com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged;

/**
 * Implements the three listener interfaces so that one object can receive every UI event through
 * an integer source id, instead of holding a separate anonymous class per view.
 */
public class SignUpBindingLargeLandImpl extends SignUpBinding implements OnCheckedChangeListener.Listener, OnClickListener.Listener, OnTextChanged.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expressions to slots 11 to 20 of the 21-slot bindings
     * array, so mapBindings can place them alongside the tagged, bound views in slots 0 to 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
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
    /**
     * Each callback field wraps this binding with a fixed source id: 8 for the agree checkbox; 3,
     * 5, 6, 7 and 9 for clicks; and 1, 2 and 4 for text changes. The id is the only thing that
     * tells the shared handlers which view fired.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback79;
    @Nullable
    private final android.view.View.OnClickListener mCallback74;
    @Nullable
    private final android.view.View.OnClickListener mCallback76;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mCallback75;
    @Nullable
    private final android.view.View.OnClickListener mCallback77;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mCallback72;
    @Nullable
    private final android.view.View.OnClickListener mCallback80;
    @Nullable
    private final android.view.View.OnClickListener mCallback78;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mCallback73;
    /**
     * Bit set of pending work. 0x1 to 0x40 are the seven LiveData fields in observer-slot order,
     * 0x80 is lable, 0x100 is eventViewListener, 0x200 is context, 0x800 is the view model and
     * 0x1000 means rebind everything. It starts at -1 so that every bit reads as dirty until
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point. mapBindings walks the inflated hierarchy and fills a 21-element array
     * that the private constructor then casts, slot by slot, into the typed view fields.
     */
    public SignUpBindingLargeLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 7 to the superclass as the number of observer slots, matching the local field ids 0
     * to 6 used by onFieldChange and updateLiveDataRegistration.
     */
    private SignUpBindingLargeLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array index chosen for each view must match the slot that mapBindings assigned it.
        // Bound views use 0 to 10 from their layout tags, and the rest use the sViewsWithIds
        // table.
        super(bindingComponent, root, 7
                , (android.widget.CheckBox) bindings[9], (android.widget.LinearLayout) bindings[18], (android.widget.ImageView) bindings[13], (android.widget.LinearLayout) bindings[19], (android.widget.RelativeLayout) bindings[12], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.LinearLayout) bindings[11], (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[5], (com.google.android.material.textfield.TextInputLayout) bindings[14], (android.widget.LinearLayout) bindings[15], (com.facebook.login.widget.LoginButton) bindings[20], (android.widget.TextView) bindings[16], (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[2], (com.braneria.nahlawanahilarabicreader.classes.MyButton) bindings[10], (android.widget.LinearLayout) bindings[17], (com.github.angads25.toggle.widget.LabeledSwitch) bindings[4], (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[1]
                );
        // Tags on the bound views served only to locate them during mapBindings, so they are
        // cleared here to leave the view tags free for other use.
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
        // Marks the root so that this binding object can be found again from its root view.
        setRootTag(root);
        // listeners
        mCallback79 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener(this, 8);
        // These listener objects must exist before invalidateAll, because the first
        // executeBindings pass (flag 0x1000) attaches them to the views.
        mCallback74 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 3);
        mCallback76 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 5);
        mCallback75 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 4);
        mCallback77 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 6);
        mCallback72 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 1);
        mCallback80 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 9);
        mCallback78 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 7);
        mCallback73 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged(this, 2);
        // Schedules the first full bind so that the views show the view model state and get their
        // listeners.
        invalidateAll();
    }

    /**
     * Sets only bit 0x1000, but every mask in executeBindings includes it, so every LiveData block
     * re-runs and all listeners are attached again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including bits such as 0x80 that executeBindings never
     * tests, until the next executeBindings clears the whole word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a binding variable id to its typed setter. Ids 3, 4, 5, 7 and 12 are known here.
     * Any other id returns false so the caller can tell that this layout has no such variable. A
     * value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setLable((com.github.angads25.toggle.widget.LabeledSwitch) variable);
        } else if (5 == variableId) {
            setEventViewListener((com.braneria.nahlawanahilarabicreader.listener.EventViewListener) variable);
        } else if (3 == variableId) {
            setContext((android.content.Context) variable);
        } else if (4 == variableId) {
            setCountry((com.braneria.nahlawanahilarabicreader.ui.dialog.countries.CountriesViewModel) variable);
        } else if (12 == variableId) {
            setSignUpViewModel((com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the switch used by the click with source id 3. Bit 0x80 is not part of any mask in
     * executeBindings, so the rebind it requests updates no view. The new value takes effect when
     * the next click reads mLable.
     */
    @Override
    public void setLable(@Nullable com.github.angads25.toggle.widget.LabeledSwitch Lable) {
        this.mLable = Lable;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setEventViewListener(@Nullable com.braneria.nahlawanahilarabicreader.listener.EventViewListener EventViewListener) {
        this.mEventViewListener = EventViewListener;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * As with lable, context is only read when the date field is clicked (source id 5), so bit
     * 0x200 changes no view during a rebind.
     */
    @Override
    public void setContext(@Nullable android.content.Context Context) {
        this.mContext = Context;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Only stores the value. It sets no dirty bit, sends no notification and requests no rebind,
     * and no binding expression here reads mCountry.
     */
    @Override
    public void setCountry(@Nullable com.braneria.nahlawanahilarabicreader.ui.dialog.countries.CountriesViewModel Country) {
        this.mCountry = Country;
    }

    /**
     * Bit 0x800 is in every LiveData mask, so swapping the view model re-reads all seven LiveData
     * objects and moves each observer slot to the new model's instances.
     */
    @Override
    public void setSignUpViewModel(@Nullable com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel SignUpViewModel) {
        this.mSignUpViewModel = SignUpViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot given to
     * updateLiveDataRegistration (0 userName, 1 name, 2 isTeacher, 3 birthDate, 4 parentMail, 5
     * instruction, 6 isAgree). Returning true asks for a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSignUpViewModelGetUserName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeSignUpViewModelGetName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeSignUpViewModelIsTeacher((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeSignUpViewModelGetBirthDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeSignUpViewModelParentMail((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5:
                return onChangeSignUpViewModelInstruction((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6:
                return onChangeSignUpViewModelIsAgree((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Each of these handlers marks bit 1 << slot only when fieldId is 0, which is how a
     * whole-value LiveData change is reported. For example, slot 4 (parentMail) sets 0x10. Any
     * other fieldId is ignored and returns false.
     */
    private boolean onChangeSignUpViewModelGetUserName(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignUpViewModelGetName(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignUpViewModelIsTeacher(androidx.lifecycle.LiveData<java.lang.Boolean> SignUpViewModelIsTeacher, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignUpViewModelGetBirthDate(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetBirthDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignUpViewModelParentMail(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelParentMail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignUpViewModelInstruction(androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelInstruction, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignUpViewModelIsAgree(androidx.lifecycle.LiveData<java.lang.Boolean> SignUpViewModelIsAgree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. For example, if only userName changed, dirtyFlags is
     * 0x1: 0x1 & 0x187f passes the outer test and 0x1 & 0x1801 passes the userName block, while
     * every other mask yields 0. Only userNameEditText gets new text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. A change that arrives while the views
        // are being updated sets a fresh bit and so triggers another pass, rather than being wiped
        // out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        android.content.Context context = mContext;
        // Each LiveData holder and its value default to null so that a missing view model or
        // missing LiveData ends up as null text or as false after safeUnbox, instead of throwing.
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelGetBirthDate = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsTeacher = null;
        boolean safeUnboxSignUpViewModelIsAgree = false;
        java.lang.String signUpViewModelParentMailGetValue = null;
        java.lang.String signUpViewModelNameGetValue = null;
        java.lang.Boolean signUpViewModelIsTeacherGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelName = null;
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        java.lang.String signUpViewModelInstructionGetValue = null;
        java.lang.String signUpViewModelBirthDateGetValue = null;
        java.lang.String signUpViewModelUserNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> signUpViewModelIsAgree = null;
        java.lang.Boolean signUpViewModelIsAgreeGetValue = null;
        boolean viewModelIsTeacherBoolean = false;
        boolean notSignUpViewModelIsTeacher = false;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelParentMail1 = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelUserName = null;
        androidx.lifecycle.LiveData<java.lang.String> signUpViewModelInstruction1 = null;

        // 0x187f covers the seven LiveData bits, the view model bit and the rebind-all bit.
        // Changes to only lable, eventViewListener or context skip all view model reads.
        if ((dirtyFlags & 0x187fL) != 0) {


            // Every block's mask is its own LiveData bit plus 0x800 (new view model) plus 0x1000
            // (everything). Any of these forces a re-read of that one property.
            if ((dirtyFlags & 0x1801L) != 0) {
                if (signUpViewModel != null) {
                    // read signUpViewModel.userName
                    signUpViewModelUserName = signUpViewModel.getUserName();
                }
                // Runs even when the LiveData is null, so the slot-0 observer always follows
                // whatever the current view model returns.
                updateLiveDataRegistration(0, signUpViewModelUserName);


                if (signUpViewModelUserName != null) {
                    // read signUpViewModel.userName.getValue()
                    signUpViewModelUserNameGetValue = signUpViewModelUserName.getValue();
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                if (signUpViewModel != null) {
                    // read signUpViewModel.name
                    signUpViewModelName = signUpViewModel.getName();
                }
                updateLiveDataRegistration(1, signUpViewModelName);


                if (signUpViewModelName != null) {
                    // read signUpViewModel.name.getValue()
                    signUpViewModelNameGetValue = signUpViewModelName.getValue();
                }
            }
            // isTeacher drives two views: the switch shows the raw value, and the instruction
            // field gets the negation. A null LiveData or null value unboxes to false, which turns
            // the switch off and enables the field.
            if ((dirtyFlags & 0x1804L) != 0) {
                if (signUpViewModel != null) {
                    // read signUpViewModel.isTeacher
                    signUpViewModelIsTeacher = signUpViewModel.isTeacher();
                }
                updateLiveDataRegistration(2, signUpViewModelIsTeacher);


                if (signUpViewModelIsTeacher != null) {
                    // read signUpViewModel.isTeacher.getValue()
                    signUpViewModelIsTeacherGetValue = signUpViewModelIsTeacher.getValue();
                }


                // read safeUnbox(signUpViewModel.isTeacher.getValue())
                viewModelIsTeacherBoolean = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsTeacherGetValue);
                if ((dirtyFlags & 0x1804L) != 0) {
                    if (viewModelIsTeacherBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read !safeUnbox(signUpViewModel.isTeacher.getValue())
                notSignUpViewModelIsTeacher = !(viewModelIsTeacherBoolean);
            }
            // The property read here is getBirthDate, and its text goes to the db view in the
            // block below.
            if ((dirtyFlags & 0x1808L) != 0) {
                if (signUpViewModel != null) {
                    // read signUpViewModel.getBirthDate
                    signUpViewModelGetBirthDate = signUpViewModel.getBirthDate();
                }
                updateLiveDataRegistration(3, signUpViewModelGetBirthDate);


                if (signUpViewModelGetBirthDate != null) {
                    // read signUpViewModel.getBirthDate.getValue()
                    signUpViewModelBirthDateGetValue = signUpViewModelGetBirthDate.getValue();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                if (signUpViewModel != null) {
                    // read signUpViewModel.parentMail
                    signUpViewModelParentMail1 = signUpViewModel.getParentMail();
                }
                updateLiveDataRegistration(4, signUpViewModelParentMail1);


                if (signUpViewModelParentMail1 != null) {
                    // read signUpViewModel.parentMail.getValue()
                    signUpViewModelParentMailGetValue = signUpViewModelParentMail1.getValue();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                if (signUpViewModel != null) {
                    // read signUpViewModel.instruction
                    signUpViewModelInstruction1 = signUpViewModel.getInstruction();
                }
                updateLiveDataRegistration(5, signUpViewModelInstruction1);


                if (signUpViewModelInstruction1 != null) {
                    // read signUpViewModel.instruction.getValue()
                    signUpViewModelInstructionGetValue = signUpViewModelInstruction1.getValue();
                }
            }
            // safeUnbox turns a null isAgree value into false, so the checkbox shows unchecked
            // until the view model provides a value.
            if ((dirtyFlags & 0x1840L) != 0) {
                if (signUpViewModel != null) {
                    // read signUpViewModel.isAgree
                    signUpViewModelIsAgree = signUpViewModel.isAgree();
                }
                updateLiveDataRegistration(6, signUpViewModelIsAgree);


                if (signUpViewModelIsAgree != null) {
                    // read signUpViewModel.isAgree.getValue()
                    signUpViewModelIsAgreeGetValue = signUpViewModelIsAgree.getValue();
                }


                // read safeUnbox(signUpViewModel.isAgree.getValue())
                safeUnboxSignUpViewModelIsAgree = androidx.databinding.ViewDataBinding.safeUnbox(signUpViewModelIsAgreeGetValue);
            }
        }
        // On the first pass this runs before the listener block below, so the initial checked
        // state is applied while mCallback79 is not yet attached.
        if ((dirtyFlags & 0x1840L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agree, safeUnboxSignUpViewModelIsAgree);
        }
        // Only a full invalidation sets 0x1000, so listeners and text watchers are attached once
        // per invalidateAll rather than on every property change.
        if ((dirtyFlags & 0x1000L) != 0) {

            // The checked-change listener is attached with a null inverse listener, so checkbox
            // changes reach the view model only through _internalCallbackOnCheckedChanged
            // (setAgree).
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agree, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback79, (androidx.databinding.InverseBindingListener)null);
            this.db.setOnClickListener(mCallback76);
            this.facebook.setOnClickListener(mCallback77);
            this.google.setOnClickListener(mCallback78);
            // Only the onTextChanged hook is supplied. Before and after hooks and the inverse
            // listener are null, so typed text reaches the view model only through
            // _internalCallbackOnTextChanged with source ids 4, 2 and 1.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.instructionName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback75, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.parentEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback73, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.signup.setOnClickListener(mCallback80);
            this.switcher.setOnClickListener(mCallback74);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback72, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // The country view displays the view model's name LiveData.
        if ((dirtyFlags & 0x1802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.country, signUpViewModelNameGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.db, signUpViewModelBirthDateGetValue);
        }
        // Enabling instructionName when the user is not a teacher and setting the switch to the
        // teacher flag happen together, so the two views always agree with each other.
        if ((dirtyFlags & 0x1804L) != 0) {

            this.instructionName.setEnabled(notSignUpViewModelIsTeacher);
            this.switcher.setOn(viewModelIsTeacherBoolean);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionName, signUpViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parentEmail, signUpViewModelParentMailGetValue);
        }
        // userNameEditText is fed from userName while also reporting edits through mCallback72, so
        // each setText from here can trigger onUserNameTetChange with the same text.
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditText, signUpViewModelUserNameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // signUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        // signUpViewModel.setAgree()
        boolean signUpViewModelJavaLangObjectNull = false;



        // Only one checkbox listener exists (id 8), so sourceId is not checked. The new checked
        // state is forwarded, and a null view model drops the event.
        signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
        if (signUpViewModelJavaLangObjectNull) {




            signUpViewModel.setAgree(callbackArg_1);
        }
    }
    /**
     * Each case copies the fields it needs into locals, then calls the view model only if it is
     * non-null. With no view model set, clicks are silently ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 3 is the switcher's click. The current mLable value, which may be null, is passed
            // along.
            case 3: {
                // localize variables for thread safety
                // lable
                com.github.angads25.toggle.widget.LabeledSwitch lable = mLable;
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
                // signUpViewModel.checkInstructionListener()
                boolean signUpViewModelJavaLangObjectNull = false;



                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.checkInstructionListener(lable);
                }
                break;
            }
            // Id 5 is the db (date) view. The context passed is whatever setContext last stored,
            // which may be null.
            case 5: {
                // localize variables for thread safety
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
                // context
                android.content.Context context = mContext;
                // signUpViewModel.datePickerDialog()
                boolean signUpViewModelJavaLangObjectNull = false;



                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.datePickerDialog(context);
                }
                break;
            }
            // Ids 6 and 7 call the same method and differ only in the argument: 1 for the facebook
            // view and 2 for the google view.
            case 6: {
                // localize variables for thread safety
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
                // signUpViewModel.socialMediaClick(1)
                boolean signUpViewModelJavaLangObjectNull = false;
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    int socialMediaClick = 0;
                    // signUpViewModel.socialMediaClick(1)
                    socialMediaClick = 1;

                    signUpViewModel.socialMediaClick(socialMediaClick);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
                // signUpViewModel.socialMediaClick(2)
                boolean signUpViewModelJavaLangObjectNull = false;
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {


                    int socialMediaClick = 0;
                    // signUpViewModel.socialMediaClick(2)
                    socialMediaClick = 2;

                    signUpViewModel.socialMediaClick(socialMediaClick);
                }
                break;
            }
            // Id 9 is the signup button. The eventViewListener from setEventViewListener is passed
            // through unchanged and may be null.
            case 9: {
                // localize variables for thread safety
                // eventViewListener
                com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
                // signUpViewModel.checkFiled(eventViewListener)
                boolean signUpViewModelJavaLangObjectNull = false;



                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.checkFiled(eventViewListener);
                }
                break;
            }
        }
    }
    /**
     * Only the new text (callbackArg_0) is forwarded. The start, before and count arguments of the
     * text-change event are ignored.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        switch(sourceId) {
            // Id 1 comes from userNameEditText's watcher.
            case 1: {
                // localize variables for thread safety
                // signUpViewModel != null
                boolean signUpViewModelJavaLangObjectNull = false;
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
                // signUpViewModel.onUserNameTetChange(callbackArg_0)
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.onUserNameTetChange(callbackArg_0);
                }
                break;
            }
            // Id 2 comes from parentEmail's watcher.
            case 2: {
                // localize variables for thread safety
                // signUpViewModel.onParentMailChange(callbackArg_0)
                boolean signUpViewModelJavaLangObjectNull = false;
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
                // signUpViewModel != null
                signUpViewModelJavaLangObjectNull = (signUpViewModel) != (null);
                if (signUpViewModelJavaLangObjectNull) {




                    signUpViewModel.onParentMailChange(callbackArg_0);
                }
                break;
            }
            // Id 4 comes from instructionName's watcher. It still fires when the field is
            // programmatically set while disabled for teachers.
            case 4: {
                // localize variables for thread safety
                // signUpViewModel
                com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
                // signUpViewModel.onInstructionChange(callbackArg_0)
                boolean signUpViewModelJavaLangObjectNull = false;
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
