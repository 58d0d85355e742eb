/*
 * Declares the view fields and four bindable variables for the parent_info_screen layout, leaving
 * the variable setters abstract for a concrete binding class. The protected constructor stores
 * each view once and passes the observed-field count to ViewDataBinding. The static inflate and
 * bind methods create or attach a binding for R.layout.parent_info_screen and, when no component
 * is given, use DataBindingUtil's default component.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.listener.EventViewListener;
import com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel;
import com.facebook.login.widget.LoginButton;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ParentInfoScreenBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor from the views found in the
   * inflated layout.
   */
  @NonNull
  public final CheckBox agree;

  @NonNull
  public final LinearLayout agreeContainer;

  @NonNull
  public final Button arabic;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout containerSpinner;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView db;

  @NonNull
  public final Button english;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView google;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView img;

  @NonNull
  public final MyEditText instructionName;

  @NonNull
  public final TextInputLayout instructionNameCont;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final LoginButton login;

  @NonNull
  public final TextView or;

  @NonNull
  public final MyEditText parentEmail;

  @NonNull
  public final MyButton signup;

  @NonNull
  public final LinearLayout social;

  @NonNull
  public final LabeledSwitch switcher;

  @NonNull
  public final LinearLayout toggel;

  @NonNull
  public final MyEditText userNameEditText;

  /**
   * Bindable variables; the getters return these fields directly, and only the abstract setters
   * implemented in a subclass change them.
   */
  @Bindable
  protected SignUpViewModel mSignUpViewModel;

  @Bindable
  protected EventViewListener mEventViewListener;

  /**
   * mContext and mLable hold a Context and a LabeledSwitch passed in as variables, distinct from
   * the switcher view field.
   */
  @Bindable
  protected Context mContext;

  @Bindable
  protected LabeledSwitch mLable;

  protected ParentInfoScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agree, LinearLayout agreeContainer, Button arabic, ImageView arrow,
      ImageView background, LinearLayout container, RelativeLayout containerSpinner,
      TextView country, TextView db, Button english, ImageView facebook, ImageView google,
      LinearLayout header, ImageView img, MyEditText instructionName,
      TextInputLayout instructionNameCont, LinearLayout line, LoginButton login, TextView or,
      MyEditText parentEmail, MyButton signup, LinearLayout social, LabeledSwitch switcher,
      LinearLayout toggel, MyEditText userNameEditText) {
    // _localFieldCount tells ViewDataBinding how many observed fields the concrete binding
    // registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.agree = agree;
    this.agreeContainer = agreeContainer;
    this.arabic = arabic;
    this.arrow = arrow;
    this.background = background;
    this.container = container;
    this.containerSpinner = containerSpinner;
    this.country = country;
    this.db = db;
    this.english = english;
    this.facebook = facebook;
    this.google = google;
    this.header = header;
    this.img = img;
    this.instructionName = instructionName;
    this.instructionNameCont = instructionNameCont;
    this.line = line;
    this.login = login;
    this.or = or;
    this.parentEmail = parentEmail;
    this.signup = signup;
    this.social = social;
    this.switcher = switcher;
    this.toggel = toggel;
    this.userNameEditText = userNameEditText;
  }

  public abstract void setSignUpViewModel(@Nullable SignUpViewModel signUpViewModel);

  @Nullable
  public SignUpViewModel getSignUpViewModel() {
    return mSignUpViewModel;
  }

  public abstract void setEventViewListener(@Nullable EventViewListener eventViewListener);

  @Nullable
  public EventViewListener getEventViewListener() {
    return mEventViewListener;
  }

  /**
   * The parameter name globalLanguage does not change what is stored; the getter returns the
   * stored value as mContext.
   */
  public abstract void setContext(@Nullable Context globalLanguage);

  @Nullable
  public Context getContext() {
    return mContext;
  }

  public abstract void setLable(@Nullable LabeledSwitch counterSwitch);

  @Nullable
  public LabeledSwitch getLable() {
    return mLable;
  }

  @NonNull
  public static ParentInfoScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload, which inflates into root and
    // attaches only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParentInfoScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.parent_info_screen and returns the binding created for it,
    // typed to this class.
    return ViewDataBinding.<ParentInfoScreenBinding>inflateInternal(inflater, R.layout.parent_info_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ParentInfoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParentInfoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy.
    return ViewDataBinding.<ParentInfoScreenBinding>inflateInternal(inflater, R.layout.parent_info_screen, null, false, component);
  }

  public static ParentInfoScreenBinding bind(@NonNull View view) {
    // The view must be the root of a parent_info_screen layout, since the binding is looked up by
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ParentInfoScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view against R.layout.parent_info_screen and casts the result to this
    // type.
    return (ParentInfoScreenBinding)bind(component, view, R.layout.parent_info_screen);
  }
}
