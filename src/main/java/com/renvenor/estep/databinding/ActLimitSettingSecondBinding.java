/*
 * Binds the act_limit_setting_second layout to a holder that exposes its thirteen required
 * children, among them two LongClickImageView instances, an AppCompatSeekBar and an included top
 * bar. Both inflate overloads end in bind. bind resolves the children by id one at a time, wraps
 * the include in a TopBarBinding, and passes everything to the private constructor in a fixed
 * order. A missing child stops bind with a NullPointerException naming its id, so no holder is
 * built with a null field.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.renvenor.estep.view.LongClickImageView;

public final class ActLimitSettingSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * frameLayout2 and linearLayout3 are containers, yet both are bound as required children, so
   * removing either from the layout makes bind throw.
   */
  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final TopBarBinding include12;

  /**
   * ivAdd and ivReduce share the LongClickImageView type, so swapping them in a constructor call
   * would compile unnoticed.
   */
  @NonNull
  public final LongClickImageView ivAdd;

  @NonNull
  public final ImageView ivLimitSettingImg;

  @NonNull
  public final LongClickImageView ivReduce;

  @NonNull
  public final ImageView limitLeftArrow;

  @NonNull
  public final ImageView limitRightArrow;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final AppCompatSeekBar sbLimit;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvFrontLimitValue;

  @NonNull
  public final TextView tvLimitSettingTip;

  /**
   * Fields are filled by position. With four ImageView, three TextView and two LongClickImageView
   * parameters, only the argument order in bind keeps each view in its named field.
   */
  private ActLimitSettingSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView12,
      @NonNull TopBarBinding include12, @NonNull LongClickImageView ivAdd,
      @NonNull ImageView ivLimitSettingImg, @NonNull LongClickImageView ivReduce,
      @NonNull ImageView limitLeftArrow, @NonNull ImageView limitRightArrow,
      @NonNull LinearLayout linearLayout3, @NonNull AppCompatSeekBar sbLimit,
      @NonNull TextView tvFinish, @NonNull TextView tvFrontLimitValue,
      @NonNull TextView tvLimitSettingTip) {
    this.rootView = rootView;
    this.frameLayout2 = frameLayout2;
    this.imageView12 = imageView12;
    this.include12 = include12;
    this.ivAdd = ivAdd;
    this.ivLimitSettingImg = ivLimitSettingImg;
    this.ivReduce = ivReduce;
    this.limitLeftArrow = limitLeftArrow;
    this.limitRightArrow = limitRightArrow;
    this.linearLayout3 = linearLayout3;
    this.sbLimit = sbLimit;
    this.tvFinish = tvFinish;
    this.tvFrontLimitValue = tvFrontLimitValue;
    this.tvLimitSettingTip = tvLimitSettingTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLimitSettingSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither attached nor
    // given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLimitSettingSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the returned value is the inflated root that
    // bind expects. The root is attached by hand when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.act_limit_setting_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLimitSettingSecondBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Each id is stored before its lookup, so a break leaves the id of the first missing child in
    // place. On success, the return inside the block skips the throw.
    missingId: {
      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.include12;
      View include12 = ViewBindings.findChildViewById(rootView, id);
      if (include12 == null) {
        break missingId;
      }
      // Built right after include12 is found, before ivAdd and the later children are checked.
      TopBarBinding binding_include12 = TopBarBinding.bind(include12);

      id = R.id.iv_add;
      LongClickImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_limit_setting_img;
      ImageView ivLimitSettingImg = ViewBindings.findChildViewById(rootView, id);
      if (ivLimitSettingImg == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      LongClickImageView ivReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.limit_left_arrow;
      ImageView limitLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (limitLeftArrow == null) {
        break missingId;
      }

      id = R.id.limit_right_arrow;
      ImageView limitRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (limitRightArrow == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.sb_limit;
      // The seek bar is only found and stored; the binding sets no range or listener.
      AppCompatSeekBar sbLimit = ViewBindings.findChildViewById(rootView, id);
      if (sbLimit == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_front_limit_value;
      TextView tvFrontLimitValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontLimitValue == null) {
        break missingId;
      }

      id = R.id.tv_limit_setting_tip;
      TextView tvLimitSettingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitSettingTip == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout, otherwise it throws
      // ClassCastException.
      return new ActLimitSettingSecondBinding((ConstraintLayout) rootView, frameLayout2, imageView12,
          binding_include12, ivAdd, ivLimitSettingImg, ivReduce, limitLeftArrow, limitRightArrow,
          linearLayout3, sbLimit, tvFinish, tvFrontLimitValue, tvLimitSettingTip);
    }
    // Example: if only tv_limit_setting_tip is missing, the twelve earlier lookups succeed, id
    // ends as R.id.tv_limit_setting_tip, and its full resource name closes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
