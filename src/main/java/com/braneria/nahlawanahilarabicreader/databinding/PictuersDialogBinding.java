/*
 * Declares the typed binding for the pictuers_dialog layout: final references to nine of its
 * views, plus three @Bindable variables with getters. Concrete subclasses implement the variable
 * setters. Static inflate and bind factories create or attach a binding by passing the layout id
 * to ViewDataBinding.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ViewClickListener;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel;
import com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel;

/**
 * Abstract so that a concrete subclass can supply the setters and the binding logic.
 */
public abstract class PictuersDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final LinearLayout closeContainer;

  @NonNull
  public final FrameLayout desaibleDialog;

  @NonNull
  public final RecyclerView images;

  @NonNull
  public final ConstraintLayout loginContainer;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout recyclerLayout;

  @NonNull
  public final Button signIn;

  @NonNull
  public final LinearLayout titlLayout;

  @Bindable
  protected LoginViewModel mLoginviewmodel;

  @Bindable
  protected ViewClickListener mClick;

  @Bindable
  protected PassImgViewModel mImg;

  /**
   * _localFieldCount is passed through to ViewDataBinding, which uses it to size its observable
   * slots. The view parameters are stored in the fields in the same order.
   */
  protected PictuersDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton close, LinearLayout closeContainer, FrameLayout desaibleDialog,
      RecyclerView images, ConstraintLayout loginContainer, TextView message,
      ConstraintLayout recyclerLayout, Button signIn, LinearLayout titlLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.closeContainer = closeContainer;
    this.desaibleDialog = desaibleDialog;
    this.images = images;
    this.loginContainer = loginContainer;
    this.message = message;
    this.recyclerLayout = recyclerLayout;
    this.signIn = signIn;
    this.titlLayout = titlLayout;
  }

  @Nullable
  public LoginViewModel getLoginviewmodel() {
    return mLoginviewmodel;
  }

  /**
   * Implementations are expected to store the value and schedule a rebind.
   */
  public abstract void setLoginviewmodel(@Nullable LoginViewModel loginviewmodel);

  @Nullable
  public ViewClickListener getClick() {
    return mClick;
  }

  public abstract void setClick(@Nullable ViewClickListener click);

  @Nullable
  public PassImgViewModel getImg() {
    return mImg;
  }

  public abstract void setImg(@Nullable PassImgViewModel img);

  @NonNull
  public static PictuersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component set through DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PictuersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PictuersDialogBinding>inflateInternal(inflater, R.layout.pictuers_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static PictuersDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PictuersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<PictuersDialogBinding>inflateInternal(inflater, R.layout.pictuers_dialog, null, false, component);
  }

  public static PictuersDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PictuersDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Checks that the view was inflated from pictuers_dialog and casts the resulting binding to
    // this type.
    return (PictuersDialogBinding)bind(component, view, R.layout.pictuers_dialog);
  }
}
