/*
 * Drives a message dialog layout whose slots hold a title text, a close image, a message text and
 * an OK button, fed by a MsgViewModel and a MsgListener. Setting a variable or a change in one of
 * the three LiveData strings ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * swaps out those bits, and for each text whose mask matches it re-fetches the LiveData,
 * re-registers the observer in its slot and sets the view text. Click wrappers on the image and
 * the button route by source id to the listener that is current at click time.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener;

/**
 * Acts as the Listener for both click wrappers, which forward a source id into
 * _internalCallbackOnClick.
 */
public class MsgDialogBindingImpl extends MsgDialogBinding implements OnClickListener.Listener {

    /**
     * Null, so no included layouts and no id-only views take part in mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1 of the bindings array; receives the title string.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Slot 2; its clicks are source id 1, forwarded to onCloseClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    /**
     * mCallback115 carries source id 2 for the button; mCallback114 carries source id 1 for the
     * image.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback115;
    @Nullable
    private final android.view.View.OnClickListener mCallback114;

    /**
     * One bit per entry in the flag mapping below; the constructor's invalidateAll overwrites this
     * -1 with 0x20.
     */
    private long mDirtyFlags = -1L;
    public MsgDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots come back in tag order 0 to 4, which is the order the private constructor
        // casts them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MsgDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull java.lang.Object[] bindings) {
        // Reserves three observer slots, one per LiveData string, matching cases 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        // Associates the root with this binding for later bind calls on it.
        setRootTag(root);
        // listeners
        mCallback115 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 2);
        mCallback114 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 1);
        // Must follow the creation of the click wrappers, since the pass it requests attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x20, which every mask in executeBindings contains,
                // so the next pass refreshes all three texts and re-attaches clicks.
                mDirtyFlags = 0x20L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only ids 9 and 10, the same ids the setters notify with; other ids return false.
        if (9 == variableId) {
            setMsgListener((com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener) variable);
        }
        else if (10 == variableId) {
            setMsgViewModel((com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMsgListener(@Nullable com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener MsgListener) {
        mMsgListener = MsgListener;
        synchronized(this) {
            // The listener bit triggers no view update; clicks look up mMsgListener on each click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setMsgViewModel(@Nullable com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgViewModel MsgViewModel) {
        mMsgViewModel = MsgViewModel;
        synchronized(this) {
            // Because 0x10 is in the title, message and button text masks, swapping the view model
            // refreshes all three and rebinds their observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps an observer slot back to its handler; a true result makes the binding request a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMsgViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMsgViewModelMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeMsgViewModelButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMsgViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> MsgViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMsgViewModelMessage(androidx.lifecycle.LiveData<java.lang.String> MsgViewModelMessage, int fieldId) {
        // Only fieldId 0 marks the message dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMsgViewModelButtonText(androidx.lifecycle.LiveData<java.lang.String> MsgViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // The flags are read and zeroed together under the lock so concurrent changes land in
            // the next pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> MsgViewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> MsgViewModelMessage = null;
        java.lang.String msgViewModelTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> MsgViewModelButtonText = null;
        java.lang.String msgViewModelButtonTextGetValue = null;
        java.lang.String msgViewModelMessageGetValue = null;
        com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener msgListener = mMsgListener;
        com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgViewModel msgViewModel = mMsgViewModel;

        // Runs for 0x1, 0x10 or 0x20. A message change alone is 0x2, which fails 0x31 and passes
        // only 0x32.
        if ((dirtyFlags & 0x31L) != 0) {



                if (msgViewModel != null) {
                    // read MsgViewModel.title
                    MsgViewModelTitle = msgViewModel.getTitle();
                }
                // Called with null too, which unregisters the previous title LiveData from slot 0.
                updateLiveDataRegistration(0, MsgViewModelTitle);


                if (MsgViewModelTitle != null) {
                    // read MsgViewModel.title.getValue()
                    msgViewModelTitleGetValue = MsgViewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (msgViewModel != null) {
                    // read MsgViewModel.message
                    MsgViewModelMessage = msgViewModel.getMessage();
                }
                updateLiveDataRegistration(1, MsgViewModelMessage);


                if (MsgViewModelMessage != null) {
                    // read MsgViewModel.message.getValue()
                    msgViewModelMessageGetValue = MsgViewModelMessage.getValue();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {



                if (msgViewModel != null) {
                    // read MsgViewModel.buttonText
                    MsgViewModelButtonText = msgViewModel.getButtonText();
                }
                updateLiveDataRegistration(2, MsgViewModelButtonText);


                if (MsgViewModelButtonText != null) {
                    // read MsgViewModel.buttonText.getValue()
                    msgViewModelButtonTextGetValue = MsgViewModelButtonText.getValue();
                }
        }
        // A null title value, from a missing view model or an unset LiveData, is written as null.
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, msgViewModelTitleGetValue);
        }
        // Reached only after invalidateAll, the one place that sets 0x20.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            this.mboundView2.setOnClickListener(mCallback114);
            this.mboundView4.setOnClickListener(mCallback115);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, msgViewModelMessageGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, msgViewModelButtonTextGetValue);
        }
    }
    // sourceId 1: close icon, sourceId 2: ok button
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // msgListener != null
                boolean msgListenerJavaLangObjectNull = false;
                com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener msgListener = mMsgListener;

                // Clicks before a listener is set do nothing.
                msgListenerJavaLangObjectNull = (msgListener) != (null);
                if (msgListenerJavaLangObjectNull) {

                    msgListener.onCloseClick();
                }
                break;
            }
            case 2: {
                // msgListener != null
                boolean msgListenerJavaLangObjectNull = false;
                com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener msgListener = mMsgListener;

                msgListenerJavaLangObjectNull = (msgListener) != (null);
                if (msgListenerJavaLangObjectNull) {

                    msgListener.onOkClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): msgViewModel.title
        flag 1 (0x2L): msgViewModel.message
        flag 2 (0x4L): msgViewModel.buttonText
        flag 3 (0x8L): msgListener
        flag 4 (0x10L): msgViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
