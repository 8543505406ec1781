/*
 * Gives typed access to the twenty child views of the act_shifter_dfu_updating layout, including
 * four guidelines and an included top bar. inflate builds the tree and hands it to bind. bind
 * looks up each view by id in a fixed order, wraps the include in a TopBarBinding, and passes
 * everything to the private constructor. Every field is final, set once and non-null, because bind
 * throws on the first absent id instead of returning a partial binding.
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

public final class ActShifterDfuUpdatingBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as the ConstraintLayout that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are looked up like any other view, so deleting one from the layout makes bind throw
   * just as it would for a visible view.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline7;

  /**
   * A binding for the included top bar, built from the view found under R.id.include5.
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

  /**
   * Numbered fields come from ids with matching numeric suffixes, such as iv_updating_1 and
   * tv_updating_1. bind looks up and stores each one independently.
   */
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
  public final TextView tvUpdateOther;

  @NonNull
  public final TextView tvUpdateRd;

  @NonNull
  public final TextView tvUpdating1;

  @NonNull
  public final TextView tvUpdating2;

  @NonNull
  public final TextView tvUpdating3;

  @NonNull
  public final TextView tvUpdatingContent;

  /**
   * Private, with arguments in the same order as the lookups in bind. Only bind calls it, after
   * checking each argument for null.
   */
  private ActShifterDfuUpdatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline10, @NonNull Guideline guideline12,
      @NonNull Guideline guideline13, @NonNull Guideline guideline7,
      @NonNull TopBarBinding include5, @NonNull ImageView ivDfuArrow,
      @NonNull ImageView ivDfuBanner1, @NonNull ImageView ivDfuBanner2,
      @NonNull ImageView ivDfuBanner3, @NonNull ImageView ivUpdating1,
      @NonNull ImageView ivUpdating2, @NonNull ImageView ivUpdating3,
      @NonNull LinearLayout llUpdateBanner, @NonNull TextView tvFinish,
      @NonNull TextView tvUpdateOther, @NonNull TextView tvUpdateRd,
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
    this.tvUpdateOther = tvUpdateOther;
    this.tvUpdateRd = tvUpdateRd;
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
  public static ActShifterDfuUpdatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActShifterDfuUpdatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent. addView then
    // attaches it, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_shifter_dfu_updating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflating means a layout missing any of the twenty ids fails at creation
    // rather than on the first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActShifterDfuUpdatingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id on the first absent view in
    // this order, and later views are not searched. Example: with the guidelines, include5,
    // iv_dfu_arrow and iv_dfu_banner_1 found but iv_dfu_banner_2 absent, the break fires at the
    // eighth lookup with id equal to R.id.iv_dfu_banner_2, and the message names that id.
    missingId: {
      id = R.id.guideline10;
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
      // Built only after the null check, so TopBarBinding.bind always receives a real view.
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

      id = R.id.tv_update_other;
      TextView tvUpdateOther = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateOther == null) {
        break missingId;
      }

      id = R.id.tv_update_rd;
      TextView tvUpdateRd = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateRd == null) {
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

      // The ConstraintLayout cast runs only once all twenty lookups succeed, so a root of another
      // type fails here with ClassCastException rather than with the missing-view message.
      return new ActShifterDfuUpdatingBinding((ConstraintLayout) rootView, guideline10, guideline12,
          guideline13, guideline7, binding_include5, ivDfuArrow, ivDfuBanner1, ivDfuBanner2,
          ivDfuBanner3, ivUpdating1, ivUpdating2, ivUpdating3, llUpdateBanner, tvFinish,
          tvUpdateOther, tvUpdateRd, tvUpdating1, tvUpdating2, tvUpdating3, tvUpdatingContent);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
