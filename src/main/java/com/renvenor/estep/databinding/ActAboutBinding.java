/*
 * Gives typed access to the views of the act_about layout. inflate creates the layout and passes
 * its root to bind, which looks up each required child by ID and wraps the include7 view in a
 * TopBarBinding. bind builds the binding only when nothing is missing; otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ActAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TopBarBinding include7;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final TextView tvVersion;

  /**
   * Typed as plain View because the lookup result is assigned to View, so a view of any class with
   * this ID is accepted; in the typed fields, a view of the wrong class would fail at assignment.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private ActAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView6,
      @NonNull TopBarBinding include7, @NonNull LinearLayout llPolicy,
      @NonNull LinearLayout llVersion, @NonNull TextView tvVersion, @NonNull View view,
      @NonNull View view2) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
    this.include7 = include7;
    this.llPolicy = llPolicy;
    this.llVersion = llVersion;
    this.tvVersion = tvVersion;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below because inflating with attachment on returns the
    // parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.act_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before breaking out on null, so after the block id names the
    // view that was missing. Of the seven lookups, a missing ll_version leaves id at
    // R.id.ll_version.
    missingId: {
      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.include7;
      View include7 = ViewBindings.findChildViewById(rootView, id);
      if (include7 == null) {
        break missingId;
      }
      TopBarBinding binding_include7 = TopBarBinding.bind(include7);

      id = R.id.ll_policy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a ConstraintLayout or this line throws
      // ClassCastException.
      return new ActAboutBinding((ConstraintLayout) rootView, imageView6, binding_include7,
          llPolicy, llVersion, tvVersion, view, view2);
    }
    // Reached only through a break; the message carries the full resource name of id rather than
    // its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
