/*
 * Typed binding for the footer_row layout. It exposes the ImageView and the ConstraintLayout found
 * in that layout as public final fields and holds one bindable ViewClickListener. The static
 * inflate and bind overloads without a component pass DataBindingUtil's default component on to
 * ViewDataBinding.inflateInternal or bind with the footer_row id. Subclasses implement setClick,
 * hold their own root view and attach the click handling.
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

@SuppressWarnings("unchecked")
public abstract class FooterRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout selectedImage;

  @Bindable
  protected ViewClickListener mClick;

  protected FooterRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  @Nullable
  public static FooterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static FooterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the footer is inflated with root's layout parameters but is not
    // added to it.
    return ViewDataBinding.<FooterRowBinding>inflateInternal(inflater, R.layout.footer_row, root, attachToRoot, component);
  }

  @Nullable
  public static FooterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static FooterRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FooterRowBinding>inflateInternal(inflater, R.layout.footer_row, null, false, component);
  }

  public static FooterRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FooterRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a hierarchy already inflated from footer_row instead of inflating again.
    return (FooterRowBinding)bind(component, view, R.layout.footer_row);
  }
}
