/*
 * Connects a sign-up form layout to a SignUpViewModel in both directions: LiveData values from the
 * view model are pushed into text fields, a switch and a checkbox, and clicks, text edits and
 * checkbox changes are sent back to view-model methods. The constructor looks up the views once,
 * hands them to the base class and creates numbered listener objects whose events come back
 * through the three _internalCallback methods. Setters and LiveData change notices set bits in the
 * shared mDirtyFlags mask and request a rebind. executeBindings later takes and clears that mask
 * under the instance lock and updates only the views whose bits are set. Listeners are attached
 * only on a full-invalidation pass (bit 0x800).
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.generated.callback.OnCheckedChangeListener;
import com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener;
import com.braneria.nahlawanahilarabicreader.generated.callback.OnTextChanged;

/**
 * Implements the three listener interfaces so that every callback object made with this and a
 * source id can call back into this binding; the source id then selects the view-model method to
 * run.
 */
public class ParentInfoScreenBindingImpl extends ParentInfoScreenBinding implements OnClickListener.Listener, OnTextChanged.Listener, OnCheckedChangeListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-only view to its slot in the bindings array; slots 11 to 24 are views that are
     * only looked up, while slots 0 to 10 hold views with bindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root RelativeLayout from slot 0; it is kept here because it has a binding tag that must be
     * cleared.
     */
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each callback field holds a listener with a fixed source id, and the number in the field
     * name differs from that id (mCallback55 carries id 6). Click ids are 3, 5, 6, 7 and 9, text
     * ids are 1, 2 and 4, and the checkbox id is 8.
     */
    private final android.view.View.OnClickListener mCallback55;
    private final TextViewBindingAdapter.OnTextChanged mCallback50;
    private final android.view.View.OnClickListener mCallback56;
    private final TextViewBindingAdapter.OnTextChanged mCallback51;
    private final CompoundButton.OnCheckedChangeListener mCallback57;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback54;
    private final TextViewBindingAdapter.OnTextChanged mCallback53;
    /**
     * Bits 0x1 to 0x40 are the seven observed LiveData slots 0 to 6. 0x80, 0x100, 0x200 and 0x400
     * are Lable, EventViewListener, Context and the view model. 0x800 means a full rebind. The
     * start value -1 marks everything dirty until the constructor's invalidateAll narrows it to
     * 0x800.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Filled once per class load and shared by every instance, because the id-to-slot layout
        // is fixed.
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

    /**
     * mapBindings walks the inflated root once and fills a 25-entry array, one entry for each slot
     * from 0 to 24. The private constructor then reads the views from that array by index.
     */
    public ParentInfoScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    /**
     * The 7 passed to the base class is the number of observable slots, which matches
     * onFieldChange cases 0 to 6. The view arguments follow the base class's field order, so the
     * bindings indices are not sequential, and one argument is null.
     */
    private ParentInfoScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7,
                (android.widget.CheckBox) bindings[9], (android.widget.LinearLayout) bindings[22]
                , (android.widget.Button) bindings[15], (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[11], (android.widget.LinearLayout) bindings[23]
                , (android.widget.RelativeLayout) bindings[17], (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6], (android.widget.Button) bindings[14]
                , (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[16], (android.widget.ImageView) bindings[12]
                , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[19], null
                , (com.facebook.login.widget.LoginButton) bindings[24], (android.widget.TextView) bindings[20]
                , (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[2]
                , (com.braneria.nahlawanahilarabicreader.classes.MyButton) bindings[10]
                , (android.widget.LinearLayout) bindings[21], (com.github.angads25.toggle.widget.LabeledSwitch) bindings[4]
                , (android.widget.LinearLayout) bindings[13], (com.braneria.nahlawanahilarabicreader.classes.MyEditText) bindings[1]
        );
        // Clears the binding tag on each view that this class writes to or listens on, so the tag
        // no longer holds layout lookup data after binding.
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
        // Records this binding on the root view so that a later lookup from the root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 6);
        // Source id 1 marks the user-name text watcher in _internalCallbackOnTextChanged. Ids 2
        // and 4 below are the parent-email and instruction fields.
        mCallback50 = new OnTextChanged(this, 1);
        mCallback56 = new OnClickListener(this, 7);
        mCallback51 = new OnTextChanged(this, 2);
        mCallback57 = new OnCheckedChangeListener(this, 8);
        mCallback52 = new OnClickListener(this, 3);
        mCallback58 = new OnClickListener(this, 9);
        mCallback54 = new OnClickListener(this, 5);
        mCallback53 = new OnTextChanged(this, 4);
        // Runs last so that the first executeBindings pass sees 0x800 after every listener field
        // is set, and can then attach them.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x800 instead of OR-ing it in. That is enough for a full refresh
     * because every value mask in executeBindings contains 0x800: 0x800 & 0xc01 is nonzero, so the
     * user name is read again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * The mask is read under the same lock the writers use. A pending Lable or Context change
     * alone still counts as pending here even though it updates no view.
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
     * Returns false for any id other than 7, 5, 3 or 12, so the caller learns that the variable
     * does not belong to this layout. A non-null value of the wrong type fails the cast with
     * ClassCastException; null is accepted.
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
        } else if (12 == variableId) {
            setSignUpViewModel((com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x80 is outside every mask tested in executeBindings, so a new Lable changes no view. It
     * is read only when switcher is clicked (source id 3).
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

    /**
     * As with Lable, bit 0x100 updates no view; the listener is read from the field when signup is
     * clicked.
     */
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
     * Context feeds only the date picker call on a click of db; bit 0x200 updates no view.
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
     * Bit 0x400 is in every per-field mask (0xc01 to 0xc40). A new view model therefore makes all
     * seven LiveData getters run again and moves every observer registration onto the new objects.
     */
    @Override
    public void setSignUpViewModel(@Nullable com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel SignUpViewModel) {
        this.mSignUpViewModel = SignUpViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings, 0 to
     * 6. A true result tells the base class that a bit was set and a rebind is needed; unknown
     * slots return false.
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
     * Only fieldId 0 counts as a value change; any other id is ignored. Each handler sets bit 1 <<
     * slot, so this one sets 0x1 for slot 0, and the birth-date handler for slot 3 sets 0x8.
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

    /**
     * Bit 0x4 drives two views at once, the enabled state of instructionName and the on state of
     * switcher.
     */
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

    /**
     * Bit 0x40 controls only the agree checkbox's checked state.
     */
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
     * The mask is copied and zeroed inside one lock. A change that arrives during this pass sets a
     * fresh bit and causes another rebind instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null or false, so a missing view model or LiveData leads to null text
        // and false states rather than stale values.
        java.lang.Boolean SignUpViewModelIsTeacherGetValue = null;
        com.github.angads25.toggle.widget.LabeledSwitch Lable = mLable;
        androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetBirthDate = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> SignUpViewModelIsTeacher = null;
        java.lang.String SignUpViewModelGetBirthDateGetValue = null;
        android.content.Context context = mContext;
        androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetName = null;
        androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelGetUserName = null;
        java.lang.String SignUpViewModelGetUserNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelInstruction = null;
        boolean boolean2 = false;
        java.lang.String SignUpViewModelInstructionGetValue = null;
        java.lang.String SignUpViewModelParentMailGetValue = null;
        java.lang.Boolean SignUpViewModelIsAgreeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> SignUpViewModelParentMail = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> SignUpViewModelIsAgree = null;
        java.lang.String SignUpViewModelGetNameGetValue = null;
        boolean boolean5 = false;
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener eventViewListener = mEventViewListener;
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel signUpViewModel = mSignUpViewModel;
        boolean boolean4 = false;

        // 0xc7f is the seven LiveData bits plus 0x400 and 0x800. If only Lable, listener or
        // Context bits are set, nothing is read.
        if ((dirtyFlags & 0xc7fL) != 0) {


            // Reads slot 0 only when the user name, the view model or everything changed. If only
            // 0x2 is dirty, 0x2 & 0xc01 is 0 and this block is skipped.
            if ((dirtyFlags & 0xc01L) != 0) {

                if (signUpViewModel != null) {
                    // read SignUpViewModel.getUserName()
                    SignUpViewModelGetUserName = signUpViewModel.getUserName();
                }
                // Moves slot 0's observer to the LiveData just read and drops the old one. With
                // null, the slot stops observing.
                updateLiveDataRegistration(0, SignUpViewModelGetUserName);


                // A LiveData with no value yet gives null, and that null is passed to setText
                // below.
                if (SignUpViewModelGetUserName != null) {
                    // read SignUpViewModel.getUserName().getValue()
                    SignUpViewModelGetUserNameGetValue = SignUpViewModelGetUserName.getValue();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                if (signUpViewModel != null) {
                    // read SignUpViewModel.getName()
                    SignUpViewModelGetName = signUpViewModel.getName();
                }
                updateLiveDataRegistration(1, SignUpViewModelGetName);


                if (SignUpViewModelGetName != null) {
                    // read SignUpViewModel.getName().getValue()
                    SignUpViewModelGetNameGetValue = SignUpViewModelGetName.getValue();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                if (signUpViewModel != null) {
                    // read SignUpViewModel.isTeacher()
                    SignUpViewModelIsTeacher = signUpViewModel.isTeacher();
                }
                updateLiveDataRegistration(2, SignUpViewModelIsTeacher);


                if (SignUpViewModelIsTeacher != null) {
                    // read SignUpViewModel.isTeacher().getValue()
                    SignUpViewModelIsTeacherGetValue = SignUpViewModelIsTeacher.getValue();
                }

                // safeUnbox turns a null Boolean into false, so "no value" is treated as not a
                // teacher.
                boolean5 = ViewDataBinding.safeUnbox(SignUpViewModelIsTeacherGetValue);
                if ((dirtyFlags & 0xc04L) != 0) {
                    if (boolean5) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }


                // read !SignUpViewModel.isTeacher().getValue()
                boolean4 = !boolean5;
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                if (signUpViewModel != null) {
                    // read SignUpViewModel.getBirthDate()
                    SignUpViewModelGetBirthDate = signUpViewModel.getBirthDate();
                }
                updateLiveDataRegistration(3, SignUpViewModelGetBirthDate);


                if (SignUpViewModelGetBirthDate != null) {
                    // read SignUpViewModel.getBirthDate().getValue()
                    SignUpViewModelGetBirthDateGetValue = SignUpViewModelGetBirthDate.getValue();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                if (signUpViewModel != null) {
                    // read SignUpViewModel.getParentMail()
                    SignUpViewModelParentMail = signUpViewModel.getParentMail();
                }
                updateLiveDataRegistration(4, SignUpViewModelParentMail);


                if (SignUpViewModelParentMail != null) {
                    // read SignUpViewModel.getParentMail().getValue()
                    SignUpViewModelParentMailGetValue = SignUpViewModelParentMail.getValue();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                if (signUpViewModel != null) {
                    // read SignUpViewModel.getInstruction()
                    SignUpViewModelInstruction = signUpViewModel.getInstruction();
                }
                updateLiveDataRegistration(5, SignUpViewModelInstruction);


                if (SignUpViewModelInstruction != null) {
                    // read SignUpViewModel.getInstruction().getValue()
                    SignUpViewModelInstructionGetValue = SignUpViewModelInstruction.getValue();
                }
            }
            // Unlike the other slots, the null check here is written inline; the result is the
            // same, a null LiveData leaves the value null.
            if ((dirtyFlags & 0xc40L) != 0) {

                if (signUpViewModel != null) {
                    // read SignUpViewModel.isAgree()
                    SignUpViewModelIsAgree = signUpViewModel.isAgree();
                }
                updateLiveDataRegistration(6, SignUpViewModelIsAgree);

                // read SignUpViewModel.isAgree().getValue()
                SignUpViewModelIsAgreeGetValue = SignUpViewModelIsAgree != null ? SignUpViewModelIsAgree.getValue() : null;

                // A null isAgree value unboxes to false, which leaves the checkbox unchecked.
                boolean2 = ViewDataBinding.safeUnbox(SignUpViewModelIsAgreeGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc40L) != 0) {

            // This runs before the listener is attached on the first pass, so setting the initial
            // checked state does not call setAgree through mCallback57.
            CompoundButtonBindingAdapter.setChecked(this.agree, boolean2);
        }
        // Runs only on a full invalidation, so listeners are attached once and are not attached
        // again on value updates.
        if ((dirtyFlags & 0x800L) != 0) {

            // The InverseBindingListener is null, so no two-way binding is set up; a checkbox
            // change reaches the view model only through callback id 8.
            CompoundButtonBindingAdapter.setListeners(this.agree, mCallback57, (androidx.databinding.InverseBindingListener) null);
            this.db.setOnClickListener(mCallback54);
            this.facebook.setOnClickListener(mCallback55);
            this.google.setOnClickListener(mCallback56);
            // Only the on-text-changed hook is set; the before and after hooks are null, so
            // watchers report the new text only.
            TextViewBindingAdapter.setTextWatcher(this.instructionName, (TextViewBindingAdapter.BeforeTextChanged) null, mCallback53, (TextViewBindingAdapter.AfterTextChanged) null, (androidx.databinding.InverseBindingListener) null);
            TextViewBindingAdapter.setTextWatcher(this.parentEmail, (TextViewBindingAdapter.BeforeTextChanged) null, mCallback51, (TextViewBindingAdapter.AfterTextChanged) null, (androidx.databinding.InverseBindingListener) null);
            this.signup.setOnClickListener(mCallback58);
            this.switcher.setOnClickListener(mCallback52);
            TextViewBindingAdapter.setTextWatcher(this.userNameEditText, (TextViewBindingAdapter.BeforeTextChanged) null, mCallback50, (TextViewBindingAdapter.AfterTextChanged) null, (androidx.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // The country view shows the value of getName(), slot 1.
            TextViewBindingAdapter.setText(this.country, SignUpViewModelGetNameGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // db both shows the birth-date text and opens the date picker on click (callback id
            // 5).
            TextViewBindingAdapter.setText(this.db, SignUpViewModelGetBirthDateGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // Worked example: isTeacher true gives boolean5 true and boolean4 false, so
            // instructionName is disabled and switcher is on. A false or missing value enables the
            // field and turns the switch off.
            this.instructionName.setEnabled(boolean4);
            this.switcher.setOn(boolean5);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // The instruction text is set after the enabled state above, but both come from the
            // same pass.
            TextViewBindingAdapter.setText(this.instructionName, SignUpViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // The parent-email field shows slot 4's value. The view model also gets edits to it
            // through source id 2.
            TextViewBindingAdapter.setText(this.parentEmail, SignUpViewModelParentMailGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // Sets the user-name text from slot 0. The same field's edits go back through
            // onUserNameTetChange.
            TextViewBindingAdapter.setText(this.userNameEditText, SignUpViewModelGetUserNameGetValue);
        }
    }

    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables
        // context
        android.content.Context mContext = this.mContext;
        // eventViewListener
        com.braneria.nahlawanahilarabicreader.listener.EventViewListener mEventViewListener = this.mEventViewListener;
        // SignUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel mSignUpViewModel = this.mSignUpViewModel;
        // lable
        com.github.angads25.toggle.widget.LabeledSwitch mLable = this.mLable;
        // SignUpViewModel != null
        boolean SignUpViewModelNotNull = false;
        // SignUpViewModel != null
        boolean SignUpViewModelNotNull1 = false;
        // SignUpViewModel != null
        boolean SignUpViewModelNotNull2 = false;
        // SignUpViewModel != null
        boolean SignUpViewModelNotNull3 = false;
        // SignUpViewModel != null
        boolean SignUpViewModelNotNull4 = false;


        // Fields are read at click time, so the latest values set are used. Id 3 is switcher, 5 is
        // db, 6 is facebook, 7 is google and 9 is signup. Every case does nothing when no view
        // model is set.
        switch (sourceId) {
            case 5: {
                // SignUpViewModel != null
                SignUpViewModelNotNull = (mSignUpViewModel) != (null);


                // Passes the bound Context, which is null if setContext was never called.
                if (SignUpViewModelNotNull) {
                    // SignUpViewModel.datePickerDialog(context)
                    mSignUpViewModel.datePickerDialog(mContext);
                }
                break;
            }
            case 6: {
                // SignUpViewModel != null
                SignUpViewModelNotNull3 = (mSignUpViewModel) != (null);


                // facebook sends 1 and google below sends 2; this argument is the only difference
                // between the two actions.
                if (SignUpViewModelNotNull3) {
                    // SignUpViewModel.socialMediaClick(1)
                    mSignUpViewModel.socialMediaClick(1);
                }
                break;
            }
            case 7: {
                // SignUpViewModel != null
                SignUpViewModelNotNull2 = (mSignUpViewModel) != (null);


                if (SignUpViewModelNotNull2) {
                    // SignUpViewModel.socialMediaClick(2)
                    mSignUpViewModel.socialMediaClick(2);
                }
                break;
            }
            case 9: {
                // SignUpViewModel != null
                SignUpViewModelNotNull4 = (mSignUpViewModel) != (null);


                // checkFiled receives the current EventViewListener, which is null if it was never
                // set.
                if (SignUpViewModelNotNull4) {
                    // SignUpViewModel.checkFiled(eventViewListener)
                    mSignUpViewModel.checkFiled(mEventViewListener);
                }
                break;
            }
            case 3: {
                // SignUpViewModel != null
                SignUpViewModelNotNull1 = (mSignUpViewModel) != (null);


                // Passes the bound Lable variable, not the clicked switcher view.
                if (SignUpViewModelNotNull1) {
                    // SignUpViewModel.checkInstructionListener(lable)
                    mSignUpViewModel.checkInstructionListener(mLable);
                }
                break;
            }
        }
    }

    /**
     * Only the new text is forwarded; the start, before and count arguments are dropped. Id 1 is
     * userNameEditText, 2 is parentEmail and 4 is instructionName.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables
        // SignUpViewModel != null
        boolean SignUpViewModelNotNull = false;
        // SignUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel mSignUpViewModel = this.mSignUpViewModel;
        // SignUpViewModel != null
        boolean SignUpViewModelNotNull1 = false;
        // SignUpViewModel != null
        boolean SignUpViewModelNotNull2 = false;



        // Any other source id does nothing, because only the three text watchers use this path.
        switch (sourceId) {
            case 1: {
                // SignUpViewModel != null
                SignUpViewModelNotNull2 = (mSignUpViewModel) != (null);


                if (SignUpViewModelNotNull2) {
                    // SignUpViewModel.onUserNameTetChange(callbackArg_0)
                    mSignUpViewModel.onUserNameTetChange(((java.lang.CharSequence) callbackArg_0));
                }
                break;
            }
            case 2: {
                // SignUpViewModel != null
                SignUpViewModelNotNull1 = (mSignUpViewModel) != (null);


                if (SignUpViewModelNotNull1) {
                    // SignUpViewModel.onParentMailChange(callbackArg_0)
                    mSignUpViewModel.onParentMailChange(((java.lang.CharSequence) callbackArg_0));
                }
                break;
            }
            case 4: {
                // SignUpViewModel != null
                SignUpViewModelNotNull = (mSignUpViewModel) != (null);


                if (SignUpViewModelNotNull) {
                    // SignUpViewModel.onInstructionChange(callbackArg_0)
                    mSignUpViewModel.onInstructionChange(((java.lang.CharSequence) callbackArg_0));
                }
                break;
            }
        }
    }

    /**
     * Only one checked-change listener exists (id 8 on agree), so sourceId is not checked, and the
     * new checked state goes straight to setAgree.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables
        // SignUpViewModel != null
        boolean SignUpViewModelNotNull = false;
        // SignUpViewModel
        com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel mSignUpViewModel = this.mSignUpViewModel;



        // SignUpViewModel != null
        SignUpViewModelNotNull = (mSignUpViewModel) != (null);
        // If no view model is set, the check change is dropped and the checkbox keeps its new
        // state unsaved.
        if (SignUpViewModelNotNull) {


            mSignUpViewModel.setAgree(callbackArg_1);
        }
    }

}
