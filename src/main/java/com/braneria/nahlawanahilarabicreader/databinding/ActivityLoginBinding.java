/*
 * Abstract binding for the activity_login layout: it keeps a final reference to each of thirteen
 * views plus two bindable variables, a ViewClickListener and a LoginViewModel, whose setters
 * subclasses must implement. The static inflate overloads create the layout and its binding in one
 * step, while bind attaches to a view already inflated from activity_login. Each overload without
 * a component argument delegates to its deprecated twin, passing the default DataBindingUtil
 * component.
 */
package com.braneria.nahlawanahilarabicreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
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
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.listener.ViewClickListener;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final ImageView gessEducation;

  @NonNull
  public final MyTextView hiThere;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageButton language;

  @NonNull
  public final MyButton loginButton;

  @NonNull
  public final MyEditText passwordEditText;

  @NonNull
  public final CheckBox remmberMe;

  @NonNull
  public final LinearLayout scroll;

  @NonNull
  public final TextView signup;

  @NonNull
  public final RelativeLayout splashView;

  @NonNull
  public final MyEditText userNameEditText;

  /**
   * In the implementation shown, clicks on signup, forget password and language are forwarded here
   * when they happen; null turns them into no-ops.
   */
  @Bindable
  protected ViewClickListener mChange;

  /**
   * Supplies the remember-me and user-name values and receives the login-button and checkbox
   * events; may be null, in which case those events are dropped.
   */
  @Bindable
  protected LoginViewModel mLoginviewmodel;

  /**
   * View arguments arrive in field order; _localFieldCount is how many observable fields the
   * subclass watches (two in ArImpl).
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView forgetPassword, ImageView gessEducation, MyTextView hiThere, ImageView imageView3,
      ImageView imageView4, ImageButton language, MyButton loginButton,
      MyEditText passwordEditText, CheckBox remmberMe, LinearLayout scroll, TextView signup,
      RelativeLayout splashView, MyEditText userNameEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgetPassword = forgetPassword;
    this.gessEducation = gessEducation;
    this.hiThere = hiThere;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.language = language;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.remmberMe = remmberMe;
    this.scroll = scroll;
    this.signup = signup;
    this.splashView = splashView;
    this.userNameEditText = userNameEditText;
  }

  /**
   * Abstract so the implementation can record the change in its dirty flags and request a rebind.
   */
  public abstract void setChange(@Nullable ViewClickListener change);

  @Nullable
  public ViewClickListener getChange() {
    return mChange;
  }

  public abstract void setLoginviewmodel(@Nullable LoginViewModel loginviewmodel);

  @Nullable
  public LoginViewModel getLoginviewmodel() {
    return mLoginviewmodel;
  }

  /**
   * With a null root the inflated layout is not attached and gets no parent layout parameters.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root view is not attached anywhere.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_login layout, since the result is cast to
   * this type.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
