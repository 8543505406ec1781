/*
 * Gives typed access to the views of the dialog_shifter_update layout: a LinearLayout root and
 * four TextViews held in final fields. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each child by ID, throws on the first one absent, and only then calls the
 * private constructor, so any binding returned holds all four views.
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

public final class DialogShifterUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTip;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView tvUpdateRd;

  @NonNull
  public final TextView tvUpdateShifter;

  private DialogShifterUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTip,
      @NonNull TextView dialogTitle, @NonNull TextView tvUpdateRd,
      @NonNull TextView tvUpdateShifter) {
    this.rootView = rootView;
    this.dialogTip = dialogTip;
    this.dialogTitle = dialogTitle;
    this.tvUpdateRd = tvUpdateRd;
    this.tvUpdateShifter = tvUpdateShifter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShifterUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShifterUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; the flag
    // then decides addView, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_shifter_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShifterUpdateBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    // Views are checked in field order. If dialog_tip is found but dialog_title is not, the block
    // is left with id set to dialog_title, and the later lookups never run.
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

      id = R.id.tv_update_rd;
      TextView tvUpdateRd = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateRd == null) {
        break missingId;
      }

      id = R.id.tv_update_shifter;
      TextView tvUpdateShifter = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateShifter == null) {
        break missingId;
      }

      return new DialogShifterUpdateBinding((LinearLayout) rootView, dialogTip, dialogTitle,
          tvUpdateRd, tvUpdateShifter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
