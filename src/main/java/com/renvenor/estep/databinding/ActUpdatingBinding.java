/*
 * Holds typed references to the views of the act_updating layout, so callers reach them without
 * repeated id lookups. An instance comes either from inflate, which builds the layout and hands
 * its root to bind, or from passing an existing root straight to bind. bind looks up eighteen
 * children by id in a fixed order and wraps the included top bar in its own TopBarBinding. It
 * constructs the object only once every lookup has succeeded, and the first missing view ends the
 * search with an exception. The fields are final, so a binding always reflects the view tree it
 * was built from.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ActUpdatingBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the view it receives to ConstraintLayout, so a root of
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline7;

  /**
   * Stores the included top bar's binding rather than the View itself, so its children are reached
   * through this object.
   */
  @NonNull
  public final TopBarBinding include5;

  @NonNull
  public final ImageView ivDfuArrow;

  @NonNull
  public final ImageView ivDfuBanner1;

  @NonNull
  public final ImageView ivDfuBanner2;

  @NonNull
  public final ImageView ivDfuBanner3;

  @NonNull
  public final ImageView ivUpdating1;

  @NonNull
  public final ImageView ivUpdating2;

  @NonNull
  public final ImageView ivUpdating3;

  @NonNull
  public final LinearLayout llUpdateBanner;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvUpdating1;

  @NonNull
  public final TextView tvUpdating2;

  @NonNull
  public final TextView tvUpdating3;

  @NonNull
  public final TextView tvUpdatingContent;

  /**
   * Private so instances come only from bind, after every argument has been found.
   */
  private ActUpdatingBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline10,
      @NonNull Guideline guideline12, @NonNull Guideline guideline13, @NonNull Guideline guideline7,
      @NonNull TopBarBinding include5, @NonNull ImageView ivDfuArrow,
      @NonNull ImageView ivDfuBanner1, @NonNull ImageView ivDfuBanner2,
      @NonNull ImageView ivDfuBanner3, @NonNull ImageView ivUpdating1,
      @NonNull ImageView ivUpdating2, @NonNull ImageView ivUpdating3,
      @NonNull LinearLayout llUpdateBanner, @NonNull TextView tvFinish,
      @NonNull TextView tvUpdating1, @NonNull TextView tvUpdating2, @NonNull TextView tvUpdating3,
      @NonNull TextView tvUpdatingContent) {
    this.rootView = rootView;
    this.guideline10 = guideline10;
    this.guideline12 = guideline12;
    this.guideline13 = guideline13;
    this.guideline7 = guideline7;
    this.include5 = include5;
    this.ivDfuArrow = ivDfuArrow;
    this.ivDfuBanner1 = ivDfuBanner1;
    this.ivDfuBanner2 = ivDfuBanner2;
    this.ivDfuBanner3 = ivDfuBanner3;
    this.ivUpdating1 = ivUpdating1;
    this.ivUpdating2 = ivUpdating2;
    this.ivUpdating3 = ivUpdating3;
    this.llUpdateBanner = llUpdateBanner;
    this.tvFinish = tvFinish;
    this.tvUpdating1 = tvUpdating1;
    this.tvUpdating2 = tvUpdating2;
    this.tvUpdating3 = tvUpdating3;
    this.tvUpdatingContent = tvUpdatingContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActUpdatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is neither attached nor given layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActUpdatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so that inflate returns the
    // layout's own root and not the parent; a given parent still supplies layout parameters for
    // that root.
    View root = inflater.inflate(R.layout.act_updating, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActUpdatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the code after this block, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.guideline10;
      // findChildViewById returns null instead of throwing when no child carries the id, which is
      // what the check below relies on.
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.include5;
      View include5 = ViewBindings.findChildViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      // The include is found as a plain View and handed to TopBarBinding.bind; only that result is
      // kept, and it is built before the remaining lookups run.
      TopBarBinding binding_include5 = TopBarBinding.bind(include5);

      id = R.id.iv_dfu_arrow;
      ImageView ivDfuArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDfuArrow == null) {
        break missingId;
      }

      id = R.id.iv_dfu_banner_1;
      ImageView ivDfuBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDfuBanner1 == null) {
        break missingId;
      }

      id = R.id.iv_dfu_banner_2;
      ImageView ivDfuBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDfuBanner2 == null) {
        break missingId;
      }

      id = R.id.iv_dfu_banner_3;
      ImageView ivDfuBanner3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDfuBanner3 == null) {
        break missingId;
      }

      id = R.id.iv_updating_1;
      ImageView ivUpdating1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdating1 == null) {
        break missingId;
      }

      id = R.id.iv_updating_2;
      ImageView ivUpdating2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdating2 == null) {
        break missingId;
      }

      id = R.id.iv_updating_3;
      ImageView ivUpdating3 = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdating3 == null) {
        break missingId;
      }

      id = R.id.ll_update_banner;
      LinearLayout llUpdateBanner = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateBanner == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_updating_1;
      TextView tvUpdating1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdating1 == null) {
        break missingId;
      }

      id = R.id.tv_updating_2;
      TextView tvUpdating2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdating2 == null) {
        break missingId;
      }

      id = R.id.tv_updating_3;
      TextView tvUpdating3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdating3 == null) {
        break missingId;
      }

      id = R.id.tv_updating_content;
      TextView tvUpdatingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatingContent == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the root is cast only here.
      return new ActUpdatingBinding((ConstraintLayout) rootView, guideline10, guideline12,
          guideline13, guideline7, binding_include5, ivDfuArrow, ivDfuBanner1, ivDfuBanner2,
          ivDfuBanner3, ivUpdating1, ivUpdating2, ivUpdating3, llUpdateBanner, tvFinish,
          tvUpdating1, tvUpdating2, tvUpdating3, tvUpdatingContent);
    }
    // Example: if the layout lacks tv_finish, the thirteen lookups before it succeed, the break
    // leaves id equal to R.id.tv_finish, and getResourceName turns it into the package-qualified
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore fails at bind time, so every field of a returned binding is
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
