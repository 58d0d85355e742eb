/*
 * Binds the default layout variant of the same dialog: a close button, a message text and a
 * sign-in button driven by a view model in mImg, with clicks sent to mClick. Setting img or click
 * marks a bit in mDirtyFlags and requests a rebind. executeBindings swaps the bits out, reads only
 * the LiveData values their masks select, observes those LiveData objects and updates the views.
 * Later LiveData changes come back through onFieldChange, which marks just the changed field. Both
 * buttons route through one callback method that calls mClick when present.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import com.braneria.nahlawanahilarabicreader.BR;
import com.braneria.nahlawanahilarabicreader.R;

/**
 * Serves as the callback Listener, so clicks on the two bound buttons come back into
 * _internalCallbackOnClick tagged with a source id.
 */
public class PictuersDialogBindingImpl extends PictuersDialogBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titl_layout, 4);
        sViewsWithIds.put(R.id.close_container, 5);
        sViewsWithIds.put(R.id.recycler_layout, 6);
        sViewsWithIds.put(R.id.images, 7);
        sViewsWithIds.put(R.id.desaible_dialog, 8);
    }
    // listeners
    private final View.OnClickListener mCallback45;
    /**
     * mCallback44 goes on close as source id 1 and mCallback45 on signIn as source id 2; both are
     * made once and reattached only on full passes.
     */
    private final View.OnClickListener mCallback44;

    public PictuersDialogBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Collects the view tree into 9 slots: the root and three bound views fill 0 to 3, the ids
        // above fill 4 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PictuersDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class how many observable local fields to track, matching LiveData
        // slots 0 to 3; each cast must fit the view in that slot or construction throws
        // ClassCastException.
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
        // Removes the lookup tags placed for mapBindings; setRootTag links this binding to the
        // root view.
        this.close.setTag(null);
        this.loginContainer.setTag(null);
        this.message.setTag(null);
        this.signIn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 2);
        mCallback44 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 1);
        // Overwrites the initial -1 with 0x80 and requests the first bind, which then covers every
        // view because each mask includes 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x80 suffices: for example 0x80 & 0xa1 is nonzero, so every block
                // runs.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any bit, from a setter or a LiveData change, is still
            // unapplied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 8, 6 and 2 are the BR ids for loginviewmodel, img and click; unknown ids return false,
        // and a value of the wrong type for a known id throws ClassCastException.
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

    /**
     * Stores the value only, with no dirty bit, no rebind request, and no read of it in
     * executeBindings.
     */
    @Override
    public void setLoginviewmodel(@androidx.annotation.Nullable com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel Loginviewmodel) {
        this.mLoginviewmodel = Loginviewmodel;
    }
    /**
     * Here img is bit 0x20 rather than 0x10, so every LiveData mask is 0xa plus the field bit:
     * 0xa1, 0xa2, 0xa4, 0xa8.
     */
    @Override
    public void setImg(@androidx.annotation.Nullable com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel Img) {
        this.mImg = Img;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Marks bit 0x40, which no view write depends on, because mClick is read only when a click
     * arrives.
     */
    @Override
    public void setClick(@androidx.annotation.Nullable com.braneria.nahlawanahilarabicreader.listener.ViewClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Dispatches by the slot number given at registration; true means a bit was set and a rebind
     * is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * Acts only on BR._all, the id LiveData changes arrive with; bit 0x1 limits the next pass to
     * alpha.
     */
    private boolean onChangeImgAlpha(androidx.lifecycle.LiveData<java.lang.Float> ImgAlpha, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 limits the next pass to the sign-in text.
     */
    private boolean onChangeImgSignInText(androidx.lifecycle.LiveData<java.lang.String> ImgSignInText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 limits the next pass to the enabled state.
     */
    private boolean onChangeImgEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ImgEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 limits the next pass to the message.
     */
    private boolean onChangeImgMessage(androidx.lifecycle.LiveData<java.lang.String> ImgMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the bits under the lock lets changes made during this pass set new
        // bits instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imgSignInTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Float> imgAlpha = null;
        androidx.lifecycle.LiveData<java.lang.String> imgSignInText = null;
        float imgAlphaGetValueJavaLangObjectNull = 0f;
        com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel img = mImg;
        java.lang.Boolean imgEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> imgMessage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> imgEnabled = null;
        java.lang.String imgMessageGetValue = null;
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener click = mClick;
        java.lang.Float imgAlphaGetValueJavaLangObject = null;
        boolean imgEnabledGetValueJavaLangObjectNull = false;

        // 0xaf combines the four LiveData masks, so the reads are skipped entirely when only click
        // changed (0x40).
        if ((dirtyFlags & 0xafL) != 0) {


            // Example: setImg yields 0x20, and 0x20 & 0xa1 is nonzero, so alpha is reread along
            // with the other three fields.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (img != null) {
                        // read img.alpha
                        imgAlpha = img.getAlpha();
                    }
                    // Points observer slot 0 at the current LiveData, or releases it when img is
                    // null.
                    updateLiveDataRegistration(0, imgAlpha);


                    if (imgAlpha != null) {
                        // read img.alpha.getValue()
                        imgAlphaGetValueJavaLangObject = imgAlpha.getValue();
                    }


                    // read safeUnbox(img.alpha.getValue())
                    imgAlphaGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(imgAlphaGetValueJavaLangObject);
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (img != null) {
                        // read img.signInText
                        imgSignInText = img.getSignInText();
                    }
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
                    updateLiveDataRegistration(2, imgEnabled);


                    if (imgEnabled != null) {
                        // read img.enabled.getValue()
                        imgEnabledGetValue = imgEnabled.getValue();
                    }


                    // read safeUnbox(img.enabled.getValue())
                    imgEnabledGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(imgEnabledGetValue);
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
        // Only the full pass from invalidateAll carries 0x80, so listeners are set once per
        // invalidation.
        if ((dirtyFlags & 0x80L) != 0) {

            this.close.setOnClickListener(mCallback44);
            this.signIn.setOnClickListener(mCallback45);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            // Passes null through when img or its message value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, imgMessageGetValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signIn, imgSignInTextGetValue);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            this.signIn.setEnabled(imgEnabledGetValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // View.setAlpha is only available from API level 11.
            if (getBuildSdkInt() >= 11) {
                this.signIn.setAlpha(imgAlphaGetValueJavaLangObjectNull);
            }
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean loginDialogClickJavaLangObjectNull = false;
        // A single read of mClick keeps the null check and the call consistent if setClick runs
        // concurrently.
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener clickViewLoginDialog = mClick;



        // Source id 1 is close and 2 is signIn; each forwards the clicked view, and nothing
        // happens when no listener is set.
        switch(sourceId) {
            case 2: {
                // click != null
                loginDialogClickJavaLangObjectNull = (clickViewLoginDialog) != (null);
                if (loginDialogClickJavaLangObjectNull) {




                    clickViewLoginDialog.onViewClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // click != null
                loginDialogClickJavaLangObjectNull = (clickViewLoginDialog) != (null);
                if (loginDialogClickJavaLangObjectNull) {




                    clickViewLoginDialog.onViewClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): img.alpha
        flag 1 (0x2L): img.signInText
        flag 2 (0x4L): img.enabled
        flag 3 (0x8L): img.message
        flag 4 (0x10L): loginviewmodel
        flag 5 (0x20L): img
        flag 6 (0x40L): click
        flag 7 (0x80L): null
    flag mapping end*/
}
