/*
 * Gives typed access to the act_email_login layout: a ConstraintLayout root with an EditText, an
 * ImageView, several TextViews, a nested ConstraintLayout and two included layouts. inflate builds
 * the tree and sends it through bind, which resolves ten required children one at a time in field
 * order. The two includes are wrapped in their own bindings, TopBarBinding and
 * LoginTermLayoutBinding. The constructor is private, so instances come only from bind.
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

public final class ActEmailLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final TopBarBinding include3;

  @NonNull
  public final ImageView ivCheck;

  /**
   * This field is typed as ConstraintLayout, so the layout element with id linearLayout4 must be
   * of that type, or the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linearLayout4;

  /**
   * Wraps the included term layout. It is built by LoginTermLayoutBinding.bind from the include's
   * root instead of exposing that view directly.
   */
  @NonNull
  public final LoginTermLayoutBinding term;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView tvSkip;

  private ActEmailLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin,
      @NonNull EditText etAccount, @NonNull TopBarBinding include3, @NonNull ImageView ivCheck,
      @NonNull ConstraintLayout linearLayout4, @NonNull LoginTermLayoutBinding term,
      @NonNull TextView textView11, @NonNull TextView textView14, @NonNull TextView textView16,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etAccount = etAccount;
    this.include3 = include3;
    this.ivCheck = ivCheck;
    this.linearLayout4 = linearLayout4;
    this.term = term;
    this.textView11 = textView11;
    this.textView14 = textView14;
    this.textView16 = textView16;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params,
    // and the call returns that root rather than the parent. Attaching is then done by addView
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.act_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActEmailLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Lookups run in field order, so when several views are absent the message names the first of
    // them. For example, btn_login is checked before et_account.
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

      id = R.id.include3;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, before the lookups that follow. If a
      // later view is missing, this nested binding is simply dropped.
      TopBarBinding binding_include3 = TopBarBinding.bind(include3);

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      ConstraintLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.term;
      View term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }
      LoginTermLayoutBinding binding_term = LoginTermLayoutBinding.bind(term);

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new ActEmailLoginBinding((ConstraintLayout) rootView, btnLogin, etAccount,
          binding_include3, ivCheck, linearLayout4, binding_term, textView11, textView14,
          textView16, tvSkip);
    }
    // The message is built from the full resource name of the last id assigned, and the absence is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
