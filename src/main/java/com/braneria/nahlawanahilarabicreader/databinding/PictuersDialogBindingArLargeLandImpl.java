/*
 * Binds one layout variant of a dialog to a view model held in mImg and a click listener held in
 * mClick, driving a close button, a message text and a sign-in button. Setters store a variable,
 * set its bit in mDirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits, reads the view model's four LiveData values for the bits that are set, registers observers
 * on them and writes the values into the views. When an observed LiveData changes, onFieldChange
 * sets that field's bit so the next pass updates only the affected view. Both buttons share one
 * click path that forwards to mClick if it is set.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.View;

import com.braneria.nahlawanahilarabicreader.BR;
import com.braneria.nahlawanahilarabicreader.R;

/**
 * Implements the callback Listener so the two click objects created in the constructor can call
 * back into _internalCallbackOnClick with their source ids.
 */
public class PictuersDialogBindingArLargeLandImpl extends PictuersDialogBinding implements com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener.Listener {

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
    private final View.OnClickListener mCallback108;
    /**
     * mCallback107 is attached to close with source id 1 and mCallback108 to signIn with source id
     * 2; both are built once here and reused on every rebind.
     */
    private final View.OnClickListener mCallback107;

    public PictuersDialogBindingArLargeLandImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the view tree into an array of 9 slots: 0 to 3 for the root and the
        // three views with binding expressions, 4 to 8 for the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PictuersDialogBindingArLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observable local fields, matching LiveData slots 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange; each cast must match the view type found
        // in that slot or construction fails with ClassCastException.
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
        // Clears the tags that mapBindings used to locate the bound views; setRootTag then records
        // this binding on the root view.
        this.close.setTag(null);
        this.loginContainer.setTag(null);
        this.message.setTag(null);
        this.signIn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback108 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 2);
        mCallback107 = new com.braneria.nahlawanahilarabicreader.generated.callback.OnClickListener(this, 1);
        // Replaces the field's initial -1 with only the 0x80 bit, which every mask in
        // executeBindings contains, so the first pass binds every view and attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough: 0x80 alone satisfies every check, for
                // example 0x80 & 0x91 is nonzero.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is left, including bits set by setters or LiveData changes that
            // executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6, 8 and 2 are the BR ids for img, loginviewmodel and click; any other id returns
        // false, telling the caller the variable is not part of this layout, and a wrong type for
        // a known id throws ClassCastException.
        if (6 == variableId) {
            setImg((com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel) variable);
        }
        else if (8 == variableId) {
            setLoginviewmodel((com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel) variable);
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
     * In this variant img is bit 0x10, which all four LiveData masks (0x91, 0x92, 0x94, 0x98)
     * include, so a new view model rereads alpha, sign-in text, enabled state and message.
     */
    @Override
    public void setImg(@androidx.annotation.Nullable com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel Img) {
        this.mImg = Img;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit is set, no rebind is requested and executeBindings does
     * not read it.
     */
    @Override
    public void setLoginviewmodel(@androidx.annotation.Nullable com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel Loginviewmodel) {
        this.mLoginviewmodel = Loginviewmodel;
    }
    /**
     * Bit 0x40 marks click; executeBindings writes no view from it, since the click callbacks read
     * mClick at click time.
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
     * localFieldId is the slot passed to updateLiveDataRegistration; returning true means a dirty
     * bit was set, so a rebind follows.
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
     * LiveData changes report fieldId BR._all; any other id is ignored and returns false. Bit 0x1
     * reruns only the alpha read and write.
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
     * Bit 0x2 reruns only the sign-in text read and write.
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
     * Bit 0x4 reruns only the enabled-state read and write.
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
     * Bit 0x8 reruns only the message read and write.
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
        // Snapshot and reset under the lock, so a change arriving during this pass sets a fresh
        // bit and leads to another pass instead of being lost.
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

        // 0x9f is the union of the four LiveData masks; when none of those bits is set, no view
        // model values are read.
        if ((dirtyFlags & 0x9fL) != 0) {


            // Example: after only img.alpha changes, dirtyFlags is 0x1 and 0x1 & 0x91 is nonzero,
            // so this block and the later alpha write run while the other three are skipped.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (img != null) {
                        // read img.alpha
                        imgAlpha = img.getAlpha();
                    }
                    // Moves the slot 0 observer to the current LiveData; when img is null this
                    // passes null and drops any earlier observer.
                    updateLiveDataRegistration(0, imgAlpha);


                    if (imgAlpha != null) {
                        // read img.alpha.getValue()
                        imgAlphaGetValueJavaLangObject = imgAlpha.getValue();
                    }


                    // read safeUnbox(img.alpha.getValue())
                    imgAlphaGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(imgAlphaGetValueJavaLangObject);
            }
            if ((dirtyFlags & 0x92L) != 0) {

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
            if ((dirtyFlags & 0x94L) != 0) {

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
            if ((dirtyFlags & 0x98L) != 0) {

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
        // Listeners are attached only on a full pass, since nothing but invalidateAll sets 0x80.
        if ((dirtyFlags & 0x80L) != 0) {

            this.close.setOnClickListener(mCallback107);
            this.signIn.setOnClickListener(mCallback108);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            // A null message, from a null img or an unset LiveData, is passed straight to the
            // adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, imgMessageGetValue);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // View.setAlpha exists only from API level 11.
            if (getBuildSdkInt() >= 11) {
                this.signIn.setAlpha(imgAlphaGetValueJavaLangObjectNull);
            }
        }
        if ((dirtyFlags & 0x94L) != 0) {

            this.signIn.setEnabled(imgEnabledGetValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signIn, imgSignInTextGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean loginDialogClickJavaLangObjectNull = false;
        // Reads mClick once so the null check and the call below use the same listener even if
        // setClick runs meanwhile.
        com.braneria.nahlawanahilarabicreader.listener.ViewClickListener clickViewLoginDialog = mClick;



        // Source id 1 is close and 2 is signIn; both forward the clicked view, and with no
        // listener set the click is dropped.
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
        flag 4 (0x10L): img
        flag 5 (0x20L): loginviewmodel
        flag 6 (0x40L): click
        flag 7 (0x80L): null
    flag mapping end*/
}
