/*
 * Gives typed access to the fifteen child views of the frag_2601_rear layout under a
 * ConstraintLayout root; these include GearView, LongClickImageView and DslTabLayout instances.
 * Callers either inflate the layout, which then calls bind, or call bind on a tree they already
 * have. bind looks up every id in the fixed order listed below and constructs the binding only
 * once all fifteen are found. The first absent id aborts with an exception naming it. Fields are
 * public and final, so a binding stays tied to the one view tree it was built from.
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

import com.angcyo.tablayout.DslTabLayout;
import com.renvenor.estep.R;
import com.renvenor.estep.view.GearView;
import com.renvenor.estep.view.LongClickImageView;

public final class Frag2601RearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DslTabLayout dslFineTuning;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView gearDown;

  @NonNull
  public final ImageView gearUp;

  @NonNull
  public final GearView gvBack;

  @NonNull
  public final ImageView imageView12;

  /**
   * The view with id iv_add must be a LongClickImageView or a subclass, because the assignment in
   * bind would otherwise fail with ClassCastException. The same holds for ivReduce.
   */
  @NonNull
  public final LongClickImageView ivAdd;

  @NonNull
  public final ImageView ivCalibration;

  @NonNull
  public final LongClickImageView ivReduce;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final AppCompatSeekBar sbFineTuning;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvBackFineTuningValue;

  @NonNull
  public final TextView tvBackGear;

  @NonNull
  public final TextView tvWireDistance;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * ever null even though nothing is checked here.
   */
  private Frag2601RearBinding(@NonNull ConstraintLayout rootView,
      @NonNull DslTabLayout dslFineTuning, @NonNull FrameLayout frameLayout2,
      @NonNull ImageView gearDown, @NonNull ImageView gearUp, @NonNull GearView gvBack,
      @NonNull ImageView imageView12, @NonNull LongClickImageView ivAdd,
      @NonNull ImageView ivCalibration, @NonNull LongClickImageView ivReduce,
      @NonNull LinearLayout linearLayout3, @NonNull AppCompatSeekBar sbFineTuning,
      @NonNull TextView textView2, @NonNull TextView tvBackFineTuningValue,
      @NonNull TextView tvBackGear, @NonNull TextView tvWireDistance) {
    this.rootView = rootView;
    this.dslFineTuning = dslFineTuning;
    this.frameLayout2 = frameLayout2;
    this.gearDown = gearDown;
    this.gearUp = gearUp;
    this.gvBack = gvBack;
    this.imageView12 = imageView12;
    this.ivAdd = ivAdd;
    this.ivCalibration = ivCalibration;
    this.ivReduce = ivReduce;
    this.linearLayout3 = linearLayout3;
    this.sbFineTuning = sbFineTuning;
    this.textView2 = textView2;
    this.tvBackFineTuningValue = tvBackFineTuningValue;
    this.tvBackGear = tvBackGear;
    this.tvWireDistance = tvWireDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Frag2601RearBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree; the caller must add getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Frag2601RearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the return value is the layout's own root. With attach set, the
    // inflater would return parent instead, and bind would treat parent as the root.
    View root = inflater.inflate(R.layout.frag_2601_rear, parent, false);
    // Attaching afterwards gives the same attached tree while keeping root in hand. parent must
    // not be null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Frag2601RearBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so after a break id is exactly the one that
    // failed. For example, if only sb_fine_tuning is missing, the ten lookups before it succeed
    // and the message names sb_fine_tuning.
    missingId: {
      id = R.id.dsl_fine_tuning;
      DslTabLayout dslFineTuning = ViewBindings.findChildViewById(rootView, id);
      if (dslFineTuning == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.gear_down;
      ImageView gearDown = ViewBindings.findChildViewById(rootView, id);
      if (gearDown == null) {
        break missingId;
      }

      id = R.id.gear_up;
      ImageView gearUp = ViewBindings.findChildViewById(rootView, id);
      if (gearUp == null) {
        break missingId;
      }

      id = R.id.gv_back;
      GearView gvBack = ViewBindings.findChildViewById(rootView, id);
      if (gvBack == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.iv_add;
      LongClickImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_calibration;
      ImageView ivCalibration = ViewBindings.findChildViewById(rootView, id);
      if (ivCalibration == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      LongClickImageView ivReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.sb_fine_tuning;
      AppCompatSeekBar sbFineTuning = ViewBindings.findChildViewById(rootView, id);
      if (sbFineTuning == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_back_fine_tuning_value;
      TextView tvBackFineTuningValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBackFineTuningValue == null) {
        break missingId;
      }

      id = R.id.tv_back_gear;
      TextView tvBackGear = ViewBindings.findChildViewById(rootView, id);
      if (tvBackGear == null) {
        break missingId;
      }

      id = R.id.tv_wire_distance;
      TextView tvWireDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvWireDistance == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. There are four
      // ImageView and four TextView parameters, so swapping two of the same type would still
      // compile but bind the wrong views to the fields.
      return new Frag2601RearBinding((ConstraintLayout) rootView, dslFineTuning, frameLayout2,
          gearDown, gearUp, gvBack, imageView12, ivAdd, ivCalibration, ivReduce, linearLayout3,
          sbFineTuning, textView2, tvBackFineTuningValue, tvBackGear, tvWireDistance);
    }
    // Reached only through a break. getResourceName yields the resource name of the failing id,
    // and a NullPointerException carrying it is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
