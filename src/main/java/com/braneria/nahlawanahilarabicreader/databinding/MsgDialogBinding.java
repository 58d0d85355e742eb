/*
 * Typed binding for the msg_dialog layout that holds two bindable values, a MsgViewModel and a
 * MsgListener. Each has a getter here and an abstract setter that a subclass implements. Static
 * inflate and bind overloads without a component pass DataBindingUtil's default component on to
 * the overloads that call ViewDataBinding.inflateInternal or bind with the msg_dialog id. The two
 * values are independent, and either stays null until its own setter runs.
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
import com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener;
import com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgViewModel;

@SuppressWarnings("unchecked")
public abstract class MsgDialogBinding extends ViewDataBinding {
  @Bindable
  protected MsgViewModel mMsgViewModel;

  @Bindable
  protected MsgListener mMsgListener;

  protected MsgDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMsgViewModel(@Nullable MsgViewModel msgViewModel);

  @Nullable
  public MsgViewModel getMsgViewModel() {
    return mMsgViewModel;
  }

  public abstract void setMsgListener(@Nullable MsgListener msgListener);

  @Nullable
  public MsgListener getMsgListener() {
    return mMsgListener;
  }

  @Nullable
  public static MsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static MsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the dialog content takes root's layout parameters but is not added
    // to root.
    return ViewDataBinding.<MsgDialogBinding>inflateInternal(inflater, R.layout.msg_dialog, root, attachToRoot, component);
  }

  @Nullable
  public static MsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static MsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root that the caller must place itself.
    return ViewDataBinding.<MsgDialogBinding>inflateInternal(inflater, R.layout.msg_dialog, null, false, component);
  }

  public static MsgDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a hierarchy already inflated from msg_dialog instead of inflating a new one.
    return (MsgDialogBinding)bind(component, view, R.layout.msg_dialog);
  }
}
