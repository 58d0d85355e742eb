/*
 * Holds the views of the sign_up layout and five bindable variables, and gives the static entry
 * points that build a concrete binding for that layout. The inflate and bind overloads without a
 * component pass DataBindingUtil's default component, and each ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.sign_up, which returns the subclass for the current
 * configuration. A subclass constructor hands the views found in the layout to the protected
 * constructor, which stores them once. Each variable has an abstract setter that a subclass
 * implements and a getter here that reads the protected field, so a getter returns null until its
 * setter has run.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.braneria.nahlawanahilarabicreader.ui.dialog.countries.CountriesViewModel;
import com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpViewModel;
import com.facebook.login.widget.LoginButton;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract base for the sign_up layout. A subclass supplies the five setters and the binding
 * logic. Each public view field is final and set once in the constructor; line is null in the
 * layout folders that have no such view.
 */
public abstract class SignUpBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agree;

  @NonNull
  public final LinearLayout agreeContainer;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout containerSpinner;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView db;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView google;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final MyEditText instructionName;

  @NonNull
  public final TextInputLayout instructionNameCont;

  /**
   * Unlike the other view fields, line is marked nullable, so code that uses it must check for
   * null first.
   */
  @Nullable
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
  public final MyEditText userNameEditText;

  @Bindable
  protected SignUpViewModel mSignUpViewModel;

  @Bindable
  protected EventViewListener mEventViewListener;

  @Bindable
  protected Context mContext;

  /**
   * mLable holds a LabeledSwitch passed in as a variable, apart from the switcher view taken from
   * the layout.
   */
  @Bindable
  protected LabeledSwitch mLable;

  @Bindable
  protected CountriesViewModel mCountry;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass
   * watches. The view arguments must arrive in this order.
   */
  protected SignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agree, LinearLayout agreeContainer, ImageView arrow, LinearLayout container,
      RelativeLayout containerSpinner, TextView country, TextView db, ImageView facebook,
      ImageView google, LinearLayout header, MyEditText instructionName,
      TextInputLayout instructionNameCont, LinearLayout line, LoginButton login, TextView or,
      MyEditText parentEmail, MyButton signup, LinearLayout social, LabeledSwitch switcher,
      MyEditText userNameEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agree = agree;
    this.agreeContainer = agreeContainer;
    this.arrow = arrow;
    this.container = container;
    this.containerSpinner = containerSpinner;
    this.country = country;
    this.db = db;
    this.facebook = facebook;
    this.google = google;
    this.header = header;
    this.instructionName = instructionName;
    this.instructionNameCont = instructionNameCont;
    this.line = line;
    this.login = login;
    this.or = or;
    this.parentEmail = parentEmail;
    this.signup = signup;
    this.social = social;
    this.switcher = switcher;
    this.userNameEditText = userNameEditText;
  }

  /**
   * Abstract, so the binding class for each layout configuration decides how the model is stored
   * and applied to the views.
   */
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

  public abstract void setContext(@Nullable Context context);

  @Nullable
  public Context getContext() {
    return mContext;
  }

  public abstract void setLable(@Nullable LabeledSwitch lable);

  @Nullable
  public LabeledSwitch getLable() {
    return mLable;
  }

  public abstract void setCountry(@Nullable CountriesViewModel country);

  @Nullable
  public CountriesViewModel getCountry() {
    return mCountry;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the four-argument overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.sign_up, adding it to root only when attachToRoot is true,
    // and returns the binding of the inflated view as a SignUpBinding.
    return ViewDataBinding.<SignUpBinding>inflateInternal(inflater, R.layout.sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the view is inflated detached, and the root element's
    // layout params are not built from a parent.
    return ViewDataBinding.<SignUpBinding>inflateInternal(inflater, R.layout.sign_up, null, false, component);
  }

  public static SignUpBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component; the overload below names the
    // layout it expects.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a sign_up layout.
    return (SignUpBinding)bind(component, view, R.layout.sign_up);
  }
}
