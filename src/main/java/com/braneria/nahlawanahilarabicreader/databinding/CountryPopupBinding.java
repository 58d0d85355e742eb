/*
 * Declares the binding type for the country_popup layout and its factory methods. The inflate and
 * bind overloads without a component fill in DataBindingUtil's default component and call the
 * deprecated overloads. Those inflate R.layout.country_popup through
 * ViewDataBinding.inflateInternal, or bind an inflated view, and return the binding. The two view
 * fields are set once in the constructor and never change.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;

/**
 * Base binding for the country_popup layout, exposing the close button and the country list. The
 * layout has no variables, so subclasses only find the views.
 */
public abstract class CountryPopupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView rv;

  protected CountryPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.rv = rv;
  }

  @NonNull
  public static CountryPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root as its child; when false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CountryPopupBinding>inflateInternal(inflater, R.layout.country_popup, root, attachToRoot, component);
  }

  @NonNull
  public static CountryPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view stays detached, and the caller
    // must add it to a container, such as a popup window.
    return ViewDataBinding.<CountryPopupBinding>inflateInternal(inflater, R.layout.country_popup, null, false, component);
  }

  public static CountryPopupBinding bind(@NonNull View view) {
    // Uses the default component, like the one-argument inflate overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountryPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a country_popup layout.
    return (CountryPopupBinding)bind(component, view, R.layout.country_popup);
  }
}
