/*
 * Binds the pictures dialog layout to a PassImgViewModel and a ViewClickListener. It looks up the
 * layout's views once and observes four LiveData values of the model, copying them into the
 * message text and the sign-in button's text, enabled state and alpha. Setters and LiveData
 * changes only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits in one locked step and refreshes only the views whose bits are set. Taps on
 * the close and sign-in buttons reach _internalCallbackOnClick, which reads mClick at tap time.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braneria.nahlawanahilarabicreader.R;

public class PictuersDialogBindingLargeImpl extends PictuersDialogBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts view ids into slots 4 to 8 of the bindings array; slots 0 to 3 (root, close, message,
     * signIn) are found by mapBindings through their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titl_layout, 4);
        sViewsWithIds.put(R.id.close_container, 5);
        sViewsWithIds.put(R.id.recycler_layout, 6);
        sViewsWithIds.put(R.id.images, 7);
        sViewsWithIds.put(R.id.desaible_dialog, 8);
    }
    /**
     * Pending work as bits: 0x1 alpha, 0x2 signInText, 0x4 enabled, 0x8 message (each a LiveData
     * change), 0x20 img, 0x40 click, 0x80 full refresh. Starting at -1 marks everything dirty
     * until the constructor's invalidateAll sets it to 0x80.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallbackClose;
    /**
     * Each listener calls back into this object with a source id, 1 for close and 2 for signIn;
     * they are built once and attached on a full refresh.
     */
    private final android.view.View.OnClickListener mCallbackSignIn;

    public PictuersDialogBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PictuersDialogBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields, matching LiveData registration ids 0 to 3
        // in executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the binding tags that mapBindings used to find these views; setRootTag then tags
        // the root with this binding.
        this.close.setTag(null);
        this.loginContainer.setTag(null);
        this.message.setTag(null);
        this.signIn.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackClose = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 1);
        mCallbackSignIn = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 2);
        // A full refresh makes the first executeBindings read every model value and attach both
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops other pending bits, which loses nothing
                // because 0x80 is in every mask tested by executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x40 from setClick, which no view update consumes,
            // until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8, 6 and 2 select loginviewmodel, img and click; any other id returns false to tell
        // the caller it was not taken.
        if (8 == variableId) {
            setLoginviewmodel((com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel) variable);
        }
        else if (6 == variableId) {
            setImg((com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel) variable);
        }
        else if (2 == variableId) {
            setClick((com.braneria.nahlawanahilarabicreader.listener.ViewClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginviewmodel(@Nullable com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel Loginviewmodel) {
        // Only stores the model: no dirty bit is set and executeBindings reads nothing from it.
        this.mLoginviewmodel = Loginviewmodel;
    }
    @Override
    public void setImg(@Nullable com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel Img) {
        // 0x20 is in all four field masks, so a new model makes every LiveData be fetched again
        // from it and re-registered.
        this.mImg = Img;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.braneria.nahlawanahilarabicreader.listener.ViewClickListener Click) {
        // 0x40 is in no mask in executeBindings, so this causes no view work; the listener is read
        // when a tap arrives.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the registration id given to updateLiveDataRegistration; ids outside 0 to
        // 3 are ignored and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeImgAlpha((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeImgSignInText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeImgEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeImgMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImgAlpha(androidx.lifecycle.LiveData<java.lang.Float> ImgAlpha, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the LiveData value changed; setting 0x1 and returning true makes
            // only the alpha block run on the next pass.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeImgSignInText(androidx.lifecycle.LiveData<java.lang.String> ImgSignInText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeImgEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ImgEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeImgMessage(androidx.lifecycle.LiveData<java.lang.String> ImgMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel img = mImg;
        java.lang.String imgMessageGetValue = null;
        float imgAlphaGetValue = 0.0f;
        androidx.lifecycle.LiveData<java.lang.Float> imgAlpha = null;
        java.lang.String imgSignInTextGetValue = null;
        boolean imgEnabledGetValue = false;
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener click = mClick;
        androidx.lifecycle.LiveData<java.lang.String> imgMessage = null;
        androidx.lifecycle.LiveData<java.lang.String> imgSignInText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> imgEnabled = null;

        // 0xaf is 0x80, 0x20 and the four LiveData bits. Example: a new message value sets 0x8;
        // dirty 0x8 passes here and the 0xa8 test, so only the message is read again and its
        // TextView updated, while alpha, text and enabled are left alone.
        if ((dirtyFlags & 0xafL) != 0) {


            if ((dirtyFlags & 0xa1L) != 0) {

                    if (img != null) {
                        // read img.alpha
                        imgAlpha = img.getAlpha();
                    }
                    // Points observation slot 0 at the current alpha LiveData; with no img it
                    // passes null, which stops observing, and the value unboxes to 0f.
                    updateLiveDataRegistration(0, imgAlpha);


                    // read img.alpha.getValue()
                    imgAlphaGetValue = ViewDataBinding.safeUnbox(imgAlpha != null ? imgAlpha.getValue() : null);
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (img != null) {
                        // read img.signInText
                        imgSignInText = img.getSignInText();
                    }
                    // With no model or no value the text stays null, and setText receives null.
                    updateLiveDataRegistration(1, imgSignInText);


                    if (imgSignInText != null) {
                        // read img.signInText.getValue()
                        imgSignInTextGetValue = imgSignInText.getValue();
                    }
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (img != null) {
                        // read img.enabled
                        imgEnabled = img.getEnabled();
                    }
                    // A missing model or value unboxes to false, which disables signIn.
                    updateLiveDataRegistration(2, imgEnabled);


                    // read img.enabled.getValue()
                    imgEnabledGetValue = ViewDataBinding.safeUnbox(imgEnabled != null ? imgEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (img != null) {
                        // read img.message
                        imgMessage = img.getMessage();
                    }
                    updateLiveDataRegistration(3, imgMessage);


                    if (imgMessage != null) {
                        // read img.message.getValue()
                        imgMessageGetValue = imgMessage.getValue();
                    }
            }
        }
        // Listeners are attached only on a full refresh because the listener objects never change;
        // taps read mClick later.
        if ((dirtyFlags & 0x80L) != 0) {

            this.close.setOnClickListener(mCallbackClose);
            this.signIn.setOnClickListener(mCallbackSignIn);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, imgMessageGetValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signIn, imgSignInTextGetValue);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            this.signIn.setEnabled(imgEnabledGetValue);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {

                this.signIn.setAlpha(imgAlphaGetValue);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // Close (1) and signIn (2) both pass the tapped view to the same onViewClick, so the
        // listener tells them apart by the view; with no listener set, taps do nothing.
        switch(sourceId) {
            case 1: {
                // click
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onViewClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // click
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onViewClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
