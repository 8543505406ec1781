/*
 * Gives typed access to the views of the act_resetpassword layout. Either inflate overload builds
 * the view tree and passes it to bind. bind finds each required view by id, wraps the included top
 * bar in a TopBarBinding, and only then calls the private constructor. All fields are final and
 * set once, and bind throws rather than return an instance with any required view absent.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.renvenor.estep.R;
import com.wynsbin.vciv.VerificationCodeInputView;

public final class ActResetpasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnSendCode;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  /**
   * A binding, not a view: bind passes the view found under R.id.include3 to TopBarBinding.bind.
   */
  @NonNull
  public final TopBarBinding include3;

  @NonNull
  public final VerificationCodeInputView mCodeView;

  private ActResetpasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
      @NonNull TextView btnSendCode, @NonNull CountryCodePicker countryPicker,
      @NonNull EditText etAccount, @NonNull EditText etCode, @NonNull EditText etPassword,
      @NonNull TopBarBinding include3, @NonNull VerificationCodeInputView mCodeView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnSendCode = btnSendCode;
    this.countryPicker = countryPicker;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.include3 = include3;
    this.mCodeView = mCodeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActResetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, so the caller must attach getRoot() itself, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActResetpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than parent. Attaching
    // is left to addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_resetpassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActResetpasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the view that was absent. Checks run
    // in the listed order and only the first gap is reported. Example: with btn_confirm found and
    // btn_send_code absent, the break at the second check leaves id equal to R.id.btn_send_code.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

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

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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
      TopBarBinding binding_include3 = TopBarBinding.bind(include3);

      id = R.id.mCodeView;
      VerificationCodeInputView mCodeView = ViewBindings.findChildViewById(rootView, id);
      if (mCodeView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup succeeds, so a root of another type
      // fails here with ClassCastException instead of the missing-view exception.
      return new ActResetpasswordBinding((LinearLayout) rootView, btnConfirm, btnSendCode,
          countryPicker, etAccount, etCode, etPassword, binding_include3, mCodeView);
    }
    // Reached only through a break. getResourceName gives the full form, for example
    // "com.renvenor.estep:id/et_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
