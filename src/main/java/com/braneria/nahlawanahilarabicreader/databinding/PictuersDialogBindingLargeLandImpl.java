/*
 * Connects the pictures dialog views to a PassImgViewModel whose four LiveData fields drive the
 * message text and the sign-in button's label, enabled flag and alpha. mDirtyFlags is shared
 * state: setters and observed changes OR bits into it and request a rebind, and executeBindings
 * swaps it to zero and updates only the views those bits cover. The close and sign-in buttons
 * carry fixed listeners that route into _internalCallbackOnClick, where the current mClick
 * receives the tap.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braneria.nahlawanahilarabicreader.R;

public class PictuersDialogBindingLargeLandImpl extends PictuersDialogBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 8 come from view ids; the root, close, message and signIn fill slots 0 to 3
     * through their binding tags.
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
     * Bit meanings: 0x1, 0x2, 0x4 and 0x8 follow alpha, signInText, enabled and message; 0x20 is
     * img, 0x40 is click, 0x80 forces everything. -1 keeps every bit set until the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallbackClose;
    /**
     * Source ids 1 and 2 let the shared click handler know which of close and signIn fired.
     */
    private final android.view.View.OnClickListener mCallbackSignIn;

    public PictuersDialogBindingLargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root and eight descendants, filled before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PictuersDialogBindingLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, one per LiveData read in executeBindings.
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
        // Drops the lookup tags now that the views are held in fields; the root is then tagged
        // with this binding.
        this.close.setTag(null);
        this.loginContainer.setTag(null);
        this.message.setTag(null);
        this.signIn.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackClose = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 1);
        mCallbackSignIn = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 2);
        // Requests the first pass with only 0x80 set, which still satisfies every mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough since 0x80 covers every update executeBindings can
                // make.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set, including 0x40, which executeBindings
            // never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts variable ids 8, 6 and 2 and returns false for any other, so the caller can tell
        // whether the value was taken.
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
        // No bit and no rebind: the stored model is not read by any binding here.
        this.mLoginviewmodel = Loginviewmodel;
    }
    @Override
    public void setImg(@Nullable com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel Img) {
        // Setting 0x20 forces all four LiveData blocks, so observation moves from the old model's
        // LiveData to the new one's.
        this.mImg = Img;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.braneria.nahlawanahilarabicreader.listener.ViewClickListener Click) {
        // Only records the listener; its bit matches no mask, and the listener is read fresh on
        // each tap.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 alpha, 1 signInText, 2
        // enabled, 3 message.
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
            // A value change (fieldId 0) marks 0x1 and returns true; any other fieldId is ignored.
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
        // Taking the flags and zeroing them in one locked step keeps bits set by other threads
        // during this pass for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel img = mImg;
        float imgAlphaGetValue = 0.0f;
        java.lang.String imgMessageGetValue = null;
        java.lang.String imgSignInTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Float> imgAlpha = null;
        androidx.lifecycle.LiveData<java.lang.String> imgMessage = null;
        boolean imgEnabledGetValue = false;
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener click = mClick;
        androidx.lifecycle.LiveData<java.lang.String> imgSignInText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> imgEnabled = null;

        // Skips all LiveData reads unless a field bit, img or a full refresh is pending. Example:
        // img set gives 0x20, so every block below runs.
        if ((dirtyFlags & 0xafL) != 0) {


            if ((dirtyFlags & 0xa1L) != 0) {

                    if (img != null) {
                        // read img.alpha
                        imgAlpha = img.getAlpha();
                    }
                    // Replaces what slot 0 observes; with a null img it stops observing, and
                    // safeUnbox turns a null value into 0f.
                    updateLiveDataRegistration(0, imgAlpha);


                    // read img.alpha.getValue()
                    imgAlphaGetValue = ViewDataBinding.safeUnbox(imgAlpha != null ? imgAlpha.getValue() : null);
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (img != null) {
                        // read img.message
                        imgMessage = img.getMessage();
                    }
                    // The message text stays null when the model or its value is missing.
                    updateLiveDataRegistration(3, imgMessage);


                    if (imgMessage != null) {
                        // read img.message.getValue()
                        imgMessageGetValue = imgMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (img != null) {
                        // read img.signInText
                        imgSignInText = img.getSignInText();
                    }
                    // Re-registers slot 1, so a later change to this LiveData calls onFieldChange
                    // with id 1.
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
                    // A null model or value yields false, leaving the button disabled.
                    updateLiveDataRegistration(2, imgEnabled);


                    // read img.enabled.getValue()
                    imgEnabledGetValue = ViewDataBinding.safeUnbox(imgEnabled != null ? imgEnabled.getValue() : null);
            }
        }
        // Both listeners are fixed objects, so they only need attaching on a full refresh.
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
        // Alpha is applied only when the build SDK is 11 or higher; below that it stays unchanged.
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



        // Both buttons hand the tapped view to one onViewClick, so the listener must use the view
        // to tell close from signIn; a null mClick ignores the tap.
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
