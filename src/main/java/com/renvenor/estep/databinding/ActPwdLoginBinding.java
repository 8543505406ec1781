/*
 * Binds the password login layout, whose root is a ConstraintLayout, to typed fields for the login
 * label, account and password fields, a check image, a skip label and two included layouts. The
 * includes are exposed as TopBarBinding and LoginTermLayoutBinding, each built from its include
 * root by that class's own bind. All seven lookups must succeed before the constructor runs. The
 * first absent id ends bind with a NullPointerException naming it, and both inflate overloads end
 * in bind.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ActPwdLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  /**
   * Nested binding for the include with id include3; the top bar's children are reached through
   * it.
   */
  @NonNull
  public final TopBarBinding include3;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Nested binding for the term include; its inner views are checked when bind builds it.
   */
  @NonNull
  public final LoginTermLayoutBinding term;

  @NonNull
  public final TextView tvSkip;

  private ActPwdLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin,
      @NonNull EditText etAccount, @NonNull EditText etPassword, @NonNull TopBarBinding include3,
      @NonNull ImageView ivCheck, @NonNull LoginTermLayoutBinding term, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.include3 = include3;
    this.ivCheck = ivCheck;
    this.term = term;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPwdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only sets layout params, then attaches with addView
   * when asked. attachToParent true with a null parent fails there.
   */
  @NonNull
  public static ActPwdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_pwd_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPwdLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view and
    // skips the rest. For example, a missing iv_check stops the search before term and tv_skip are
    // looked up.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.include3;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // Built at once from the include root, so a failure inside the top bar throws before later
      // views such as iv_check are searched.
      TopBarBinding binding_include3 = TopBarBinding.bind(include3);

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.term;
      View term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }
      LoginTermLayoutBinding binding_term = LoginTermLayoutBinding.bind(term);

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise it throws ClassCastException.
      return new ActPwdLoginBinding((ConstraintLayout) rootView, btnLogin, etAccount, etPassword,
          binding_include3, ivCheck, binding_term, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
