/*
 * Binds the dialog_all_fine_tuning_tip layout and exposes its three text views: dialogTitle,
 * textView9 and tvOk. inflate builds the layout and passes the root to bind, which finds the three
 * in that order and builds the binding only when all are present.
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

public final class DialogAllFineTuningTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvOk;

  private DialogAllFineTuningTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTitle, @NonNull TextView textView9, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.textView9 = textView9;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogAllFineTuningTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllFineTuningTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root; a true attachToParent with a null parent
    // fails at addView below.
    View root = inflater.inflate(R.layout.dialog_all_fine_tuning_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllFineTuningTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Order matters for reporting: if both textView9 and tv_ok are missing, the exception names
    // textView9 because its lookup breaks first.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after all three lookups.
      return new DialogAllFineTuningTipBinding((LinearLayout) rootView, dialogTitle, textView9,
          tvOk);
    }
    // The message joins the fixed prefix with the resource name of the id left by the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
