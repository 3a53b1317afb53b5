/*
 * Binds the login layout, whose root view is itself a LoginView with no required children. So bind
 * only checks for null and casts.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlerix.ixlerix.R;
import com.ixlerix.ixlerix.ui.views.LoginView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LoginView rootView;

  @NonNull
  public final LoginView loginView;

  private ActivityLoginBinding(@NonNull LoginView rootView, @NonNull LoginView loginView) {
    this.rootView = rootView;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public LoginView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards only on request. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing later that would catch a null root, so it is rejected
    // here with an exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The loginView field and the root are the same object. A root that is not a LoginView fails
    // with ClassCastException.
    LoginView loginView = (LoginView) rootView;

    return new ActivityLoginBinding((LoginView) rootView, loginView);
  }
}
