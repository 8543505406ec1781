/*
 * Binds the dialog_tip_2 layout to a LinearLayout root and three TextViews: dialogTip, dialogTitle
 * and tvOk. The inflate overloads produce the view tree, and bind checks each child by ID before
 * building the instance, so no field of a returned binding is null.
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

public final class DialogTip2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTip;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView tvOk;

  private DialogTip2Binding(@NonNull LinearLayout rootView, @NonNull TextView dialogTip,
      @NonNull TextView dialogTitle, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.dialogTip = dialogTip;
    this.dialogTitle = dialogTitle;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTip2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the inflated root is standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The attach flag is honored by addView below and needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.dialog_tip_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTip2Binding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    // If dialog_tip is absent, the block is left at once with id equal to R.id.dialog_tip, and
    // neither dialog_title nor tv_ok is looked up.
    missingId: {
      id = R.id.dialog_tip;
      TextView dialogTip = ViewBindings.findChildViewById(rootView, id);
      if (dialogTip == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new DialogTip2Binding((LinearLayout) rootView, dialogTip, dialogTitle, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
