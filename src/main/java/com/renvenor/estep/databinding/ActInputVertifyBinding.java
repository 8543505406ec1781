/*
 * Binds the act_input_vertify layout to a typed holder for its views, including a
 * VerificationCodeInputView from the com.wynsbin.vciv package and an included top bar. The inflate
 * overloads create the tree and hand it to bind. bind resolves six children by id in a fixed order
 * and either builds the holder through the private constructor or throws on the first missing one.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.wynsbin.vciv.VerificationCodeInputView;

public final class ActInputVertifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TopBarBinding include3;

  @NonNull
  public final VerificationCodeInputView mCodeView;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView tvResend;

  private ActInputVertifyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin,
      @NonNull TopBarBinding include3, @NonNull VerificationCodeInputView mCodeView,
      @NonNull TextView textView14, @NonNull TextView textView24, @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.include3 = include3;
    this.mCodeView = mCodeView;
    this.textView14 = textView14;
    this.textView24 = textView24;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, typed as ConstraintLayout rather than the
    // plain View that the interface declares.
    return rootView;
  }

  @NonNull
  public static ActInputVertifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActInputVertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params yet
    // returns the root itself, so bind always receives the layout's own top view.
    View root = inflater.inflate(R.layout.act_input_vertify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActInputVertifyBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Lookups run in field order, and the first null leaves its id in place when the block is
    // left.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.include3;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // The include3 field keeps this nested binding, not the raw included view, so the top bar's
      // children are reached through it.
      TopBarBinding binding_include3 = TopBarBinding.bind(include3);

      id = R.id.mCodeView;
      VerificationCodeInputView mCodeView = ViewBindings.findChildViewById(rootView, id);
      if (mCodeView == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      // rootView is cast here, so binding a view that is not a ConstraintLayout fails with
      // ClassCastException after all lookups pass.
      return new ActInputVertifyBinding((ConstraintLayout) rootView, btnLogin, binding_include3,
          mCodeView, textView14, textView24, tvResend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
