/*
 * Binds the login_term_layout view tree, a LinearLayout with two TextViews found under the ids
 * tv_term_1 and tv_term_2. Both inflate overloads inflate unattached and finish in bind, so every
 * binding instance holds both text views or construction fails.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class LoginTermLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTerm1;

  @NonNull
  public final TextView tvTerm2;

  private LoginTermLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTerm1,
      @NonNull TextView tvTerm2) {
    this.rootView = rootView;
    this.tvTerm1 = tvTerm1;
    this.tvTerm2 = tvTerm2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginTermLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginTermLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root its layout params. attachToParent true requires a non-null
    // parent, since the root is added to it here.
    View root = inflater.inflate(R.layout.login_term_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginTermLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a missing view the block is left with id still set to that view's id, which becomes its
    // resource name in the NullPointerException message. tv_term_1 is looked up before tv_term_2.
    missingId: {
      id = R.id.tv_term_1;
      TextView tvTerm1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm1 == null) {
        break missingId;
      }

      id = R.id.tv_term_2;
      TextView tvTerm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm2 == null) {
        break missingId;
      }

      return new LoginTermLayoutBinding((LinearLayout) rootView, tvTerm1, tvTerm2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
