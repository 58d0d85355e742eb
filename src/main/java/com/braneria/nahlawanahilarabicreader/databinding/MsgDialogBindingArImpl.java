/*
 * Connects a message dialog layout (a root LinearLayout with an image, a title text, a message
 * text and a button) to a MsgViewModel and a MsgListener. Setters and LiveData change callbacks
 * set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under
 * the lock, re-reads only the LiveData whose masks match, re-registers their observers, and writes
 * the strings into the views. Clicks on the image and the button pass through two OnClickListener
 * wrappers into _internalCallbackOnClick, which calls onCloseClick or onOkClick on whatever
 * listener is current at click time.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the two click wrappers built in the constructor can
 * call back into _internalCallbackOnClick with their source id.
 */
public class MsgDialogBindingArImpl extends MsgDialogBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings collects only the tagged views and no included layouts or
     * id-only views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1 of the bindings array; its clicks go to source id 1 (onCloseClick).
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Slot 3; shows the view model's message string.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Slot 4; gets both the button text and the source id 2 click (onOkClick).
     */
    @NonNull
    private final android.widget.Button mboundView4;
    /**
     * mCallback104 wraps source id 2 and goes on the button; mCallback103 wraps source id 1 and
     * goes on the image.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback104;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;

    /**
     * Bits follow the flag mapping at the end of the class; the starting -1 is replaced with 0x20
     * by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public MsgDialogBindingArImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 5-slot array indexed by tag number, and the private constructor
        // casts slots 0 to 4 in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MsgDialogBindingArImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull java.lang.Object[] bindings) {
        // 3 is the number of observed local fields: slots 0, 1 and 2 hold the title, message and
        // button text LiveData.
        super(bindingComponent, root, 3
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        // Links the root view to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback104 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 2);
        mCallback103 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 1);
        // Called last, after both click wrappers exist, because the first binding pass is the one
        // that attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; 0x20 alone falls inside every mask in executeBindings,
                // so the next pass redoes every read and attaches the click listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x8, which no binding step tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 9 and 10 match the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false and changes nothing, and a value of the wrong type fails at the cast.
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
            // No step in executeBindings tests 0x8; the click handler reads mMsgListener when
            // clicked, so a new listener takes effect on the next click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setMsgViewModel(@Nullable com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgViewModel MsgViewModel) {
        mMsgViewModel = MsgViewModel;
        synchronized(this) {
            // 0x10 is in all three text masks, so a new view model re-reads title, message and
            // button text and moves their observers to the new LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; returning true marks the
        // binding dirty and schedules a rebind, while an unknown slot returns false.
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
        // Only fieldId 0 sets the title bit; any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMsgViewModelMessage(androidx.lifecycle.LiveData<java.lang.String> MsgViewModelMessage, int fieldId) {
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
            // Snapshot and clear under the lock, so a change that arrives during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> MsgViewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> MsgViewModelMessage = null;
        java.lang.String msgViewModelTitleGetValue = null;
        java.lang.String msgViewModelButtonTextGetValue = null;
        java.lang.String msgViewModelMessageGetValue = null;
        com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener msgListener = mMsgListener;
        com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgViewModel msgViewModel = mMsgViewModel;
        androidx.lifecycle.LiveData<java.lang.String> MsgViewModelButtonText = null;

        // 0x31 is the title bit 0x1, the view model bit 0x10 and the full-refresh bit 0x20. For
        // example, a title change alone gives 0x1, so only this block and the title setText run.
        if ((dirtyFlags & 0x31L) != 0) {



                if (msgViewModel != null) {
                    // read MsgViewModel.title
                    MsgViewModelTitle = msgViewModel.getTitle();
                }
                // Runs even when the LiveData is null, so slot 0 drops its observer on a previous
                // view model's title.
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
        // 0x20 is set only by invalidateAll, so the click listeners are attached only on passes
        // that follow it.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback103);
            this.mboundView4.setOnClickListener(mCallback104);
        }
        // A null view model or an unset LiveData leaves the value null, and that null is written
        // to the title view.
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, msgViewModelTitleGetValue);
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
        // Source ids match the wrappers from the constructor: 1 for the image, 2 for the button.
        switch(sourceId) {
            case 1: {
                // msgListener != null
                boolean msgListenerJavaLangObjectNull = false;
                com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener msgListener = mMsgListener;

                // With no listener set, the click is ignored.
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
