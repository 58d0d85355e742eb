/*
 * Declares the shared shape of the row_images binding: the image and selectedImage views, a
 * bindable click listener, and static inflate and bind helpers that resolve to a concrete binding
 * for R.layout.row_images.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ViewClickListener;

public abstract class RowImagesBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final ConstraintLayout selectedImage;
    /**
     * Stored by setClick in subclasses and read back through getClick.
     */
    @Bindable
    protected ViewClickListener mClick;

    /**
     * Views arrive already found by the subclass; _localFieldCount is how many observables the
     * subclass tracks.
     */
    protected RowImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView image, ConstraintLayout selectedImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.selectedImage = selectedImage;
    }

    public abstract void setClick(@Nullable ViewClickListener click);

    @Nullable
    public ViewClickListener getClick() {
        return mClick;
    }

    @NonNull
    public static RowImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and forwards to the overload that takes one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.row_images into root when attachToRoot is true and
        // returns the binding for it.
        return ViewDataBinding.<RowImagesBinding>inflateInternal(inflater, R.layout.row_images, root, attachToRoot, component);
    }
    @NonNull
    public static RowImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<RowImagesBinding>inflateInternal(inflater, R.layout.row_images, null, false, component);
    }
    public static RowImagesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowImagesBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast, so the view must be the root of a row_images layout.
        return (RowImagesBinding)bind(component, view, R.layout.row_images);
    }
}
