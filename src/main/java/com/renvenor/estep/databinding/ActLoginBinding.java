/*
 * Binds the views of the act_login layout to typed fields, so callers hold direct references
 * instead of repeating lookups. A caller either calls inflate, which inflates R.layout.act_login
 * and passes the root to bind, or calls bind on a view that already holds that layout. bind looks
 * up each required child in a fixed order. For the two included layouts, it hands the found
 * subtree to TopBarBinding and LoginTermLayoutBinding. If any lookup returns null, bind throws
 * instead of returning a partly filled object, so every public field of a returned binding is set.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.renvenor.estep.R;

public final class ActLoginBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSendCode;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ImageView imageView13;

  /**
   * A nested binding rather than a view: it is built from the include's root, and callers reach
   * the top bar's own views through it.
   */
  @NonNull
  public final TopBarBinding include3;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout linearLayout4;

  @NonNull
  public final LinearLayout llEmailLogin;

  @NonNull
  public final LinearLayout llOtherLogin;

  @NonNull
  public final LinearLayout llOtherLoginFun;

  @NonNull
  public final LinearLayout llPwdLogin;

  /**
   * Also a nested binding, built from the root of the included term layout.
   */
  @NonNull
  public final LoginTermLayoutBinding term;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final TextView tvSkip;

  private ActLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSendCode,
      @NonNull CountryCodePicker countryPicker, @NonNull EditText etAccount,
      @NonNull ImageView imageView13, @NonNull TopBarBinding include3, @NonNull ImageView ivCheck,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout linearLayout4,
      @NonNull LinearLayout llEmailLogin, @NonNull LinearLayout llOtherLogin,
      @NonNull LinearLayout llOtherLoginFun, @NonNull LinearLayout llPwdLogin,
      @NonNull LoginTermLayoutBinding term, @NonNull TextView textView11,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView16,
      @NonNull TextView tvOtherLogin, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.countryPicker = countryPicker;
    this.etAccount = etAccount;
    this.imageView13 = imageView13;
    this.include3 = include3;
    this.ivCheck = ivCheck;
    this.linearLayout = linearLayout;
    this.linearLayout4 = linearLayout4;
    this.llEmailLogin = llEmailLogin;
    this.llOtherLogin = llOtherLogin;
    this.llOtherLoginFun = llOtherLoginFun;
    this.llPwdLogin = llPwdLogin;
    this.term = term;
    this.textView11 = textView11;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.tvOtherLogin = tvOtherLogin;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, so a given parent only supplies layout params and
    // the returned root is the layout's own root, not the parent. Attaching happens separately
    // below, and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup breaks out of the labeled block, id
    // still holds the ID that was not found.
    int id;
    // Lookups stop at the first miss. For example, if btn_send_code and country_picker are present
    // but et_account is not, the break leaves id equal to R.id.et_account and no later view is
    // searched.
    missingId: {
      id = R.id.btn_send_code;
      TextView btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.country_picker;
      CountryCodePicker countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.include3;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // Only the include's root is found here; the views inside it are resolved by
      // TopBarBinding.bind, not by this method.
      TopBarBinding binding_include3 = TopBarBinding.bind(include3);

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      ConstraintLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.ll_email_login;
      LinearLayout llEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (llEmailLogin == null) {
        break missingId;
      }

      id = R.id.ll_other_login;
      LinearLayout llOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLogin == null) {
        break missingId;
      }

      id = R.id.ll_other_login_fun;
      LinearLayout llOtherLoginFun = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLoginFun == null) {
        break missingId;
      }

      id = R.id.ll_pwd_login;
      LinearLayout llPwdLogin = ViewBindings.findChildViewById(rootView, id);
      if (llPwdLogin == null) {
        break missingId;
      }

      id = R.id.term;
      View term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }
      // Same pattern as the top bar: the term include's root is found here, and
      // LoginTermLayoutBinding binds its contents.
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

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // ConstraintLayout; any other root type throws ClassCastException here, after all lookups
      // have run.
      return new ActLoginBinding((ConstraintLayout) rootView, btnSendCode, countryPicker, etAccount,
          imageView13, binding_include3, ivCheck, linearLayout, linearLayout4, llEmailLogin,
          llOtherLogin, llOtherLoginFun, llPwdLogin, binding_term, textView11, textView14,
          textView15, textView16, tvOtherLogin, tvSkip);
    }
    // Turns the numeric ID into its resource name, in the form package:id/entry, so the exception
    // message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
