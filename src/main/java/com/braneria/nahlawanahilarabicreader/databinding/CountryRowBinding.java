/*
 * Typed binding for the country_row layout. It holds one bindable CountryList and offers static
 * entry points that either inflate that layout or wrap a view already inflated from it. Each
 * overload without a component passes DataBindingUtil's default component on to the overload that
 * calls ViewDataBinding.inflateInternal or bind with the country_row id. A subclass implements
 * setCountry and the view updates.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.CountryList;

@SuppressWarnings("unchecked")
public abstract class CountryRowBinding extends ViewDataBinding {
  @Bindable
  protected CountryList mCountry;

  protected CountryRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCountry(@Nullable CountryList country);

  @Nullable
  public CountryList getCountry() {
    return mCountry;
  }

  @NonNull
  public static CountryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the new root is not added to root, and root only supplies layout
    // parameters.
    return ViewDataBinding.<CountryRowBinding>inflateInternal(inflater, R.layout.country_row, root, attachToRoot, component);
  }

  @NonNull
  public static CountryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent inflates a detached row, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<CountryRowBinding>inflateInternal(inflater, R.layout.country_row, null, false, component);
  }

  public static CountryRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountryRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing country_row hierarchy instead of inflating a new one.
    return (CountryRowBinding)bind(component, view, R.layout.country_row);
  }
}
