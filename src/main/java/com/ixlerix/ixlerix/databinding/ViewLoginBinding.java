/*
 * Gives typed access to the login layout's views. The inflate methods build the layout and then
 * call bind, or an already inflated root can be passed to bind directly. bind looks up the
 * thirteen child views by resource ID in a fixed order and hands them to the private constructor.
 * The first view it cannot find stops the lookups and raises an exception naming that ID. getRoot
 * returns the ConstraintLayout that every other field was found under.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerix.ixlerix.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewLoginBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and each public field below was found beneath this view rather
   * than being this view itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button about;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView collectiveIdea;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView dmsLoginLogo;

  /**
   * This is the text entry widget, and entered text is read from it; the TextInputLayout with the
   * same prefix is a separate view held in emailInputField.
   */
  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputField;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final LinearLayout formView;

  /**
   * As with the email pair, passwordInput is the entry widget and passwordInputField is the
   * TextInputLayout, and the two are looked up by different IDs.
   */
  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordInputField;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final Button signInButton;

  /**
   * Private so every instance comes from bind, which has already checked each of these views for
   * null.
   */
  private ViewLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button about,
      @NonNull Barrier bottomBarrier, @NonNull TextView collectiveIdea, @NonNull View divider,
      @NonNull ImageView dmsLoginLogo, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailInputField, @NonNull Button forgotPassword,
      @NonNull LinearLayout formView, @NonNull TextInputEditText passwordInput,
      @NonNull TextInputLayout passwordInputField, @NonNull ProgressBar progressView,
      @NonNull Button signInButton) {
    this.rootView = rootView;
    this.about = about;
    this.bottomBarrier = bottomBarrier;
    this.collectiveIdea = collectiveIdea;
    this.divider = divider;
    this.dmsLoginLogo = dmsLoginLogo;
    this.emailInput = emailInput;
    this.emailInputField = emailInputField;
    this.forgotPassword = forgotPassword;
    this.formView = formView;
    this.passwordInput = passwordInput;
    this.passwordInputField = passwordInputField;
    this.progressView = progressView;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout params from, so the root's layout
   * attributes are not applied and nothing is attached.
   */
  @NonNull
  public static ViewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the new root instead of the parent; the parent
    // is used only to build the root's layout params, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.view_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // A null from any lookup breaks out of this labeled block and skips the return; only when all
    // thirteen are found does the code reach the constructor.
    missingId: {
      id = R.id.about;
      // The search covers views under rootView, not rootView itself, and the result is cast by
      // assignment, so a view with this ID but of another class throws ClassCastException.
      Button about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.collective_idea;
      TextView collectiveIdea = ViewBindings.findChildViewById(rootView, id);
      if (collectiveIdea == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dmsLoginLogo;
      ImageView dmsLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (dmsLoginLogo == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailInputField;
      TextInputLayout emailInputField = ViewBindings.findChildViewById(rootView, id);
      if (emailInputField == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      Button forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.formView;
      LinearLayout formView = ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordInputField;
      TextInputLayout passwordInputField = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputField == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child ID was found under it.
      return new ViewLoginBinding((ConstraintLayout) rootView, about, bottomBarrier, collectiveIdea,
          divider, dmsLoginLogo, emailInput, emailInputField, forgotPassword, formView,
          passwordInput, passwordInputField, progressView, signInButton);
    }
    // This is reached only through a break. The numeric ID becomes its resource name, such as
    // "com.ixlerix.ixlerix:id/about", so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only formView is missing, the eight lookups before it succeed and the
    // message names formView's ID. The later lookups never run, so several missing views are
    // reported one per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
