/*
 * Binds the sixteen required views of the frag_2501_rear layout, including the app's GearView and
 * LongClickImageView types, an AppCompatSeekBar and the imported DslTabLayout. inflate builds the
 * view tree from the layout and passes its root to bind. bind resolves each child by id in field
 * order and constructs the binding only when every one is found. After construction the fields
 * never change, and getRoot returns the root that bind was given.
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

public final class Frag2501RearBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept as the view bind received after casting it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIndicatorArrow;

  /**
   * A DslTabLayout; bind requires the view under dsl_fine_tuning to be that class or a subclass.
   */
  @NonNull
  public final DslTabLayout dslFineTuning;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView gearDown;

  @NonNull
  public final ImageView gearUp;

  /**
   * Typed as the app's GearView, just as ivAdd and ivReduce are typed as LongClickImageView; a
   * view of another class under these ids makes bind throw ClassCastException.
   */
  @NonNull
  public final GearView gvBack;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final LongClickImageView ivAdd;

  @NonNull
  public final ImageView ivCalibration;

  @NonNull
  public final LongClickImageView ivReduce;

  @NonNull
  public final ImageView ivRevoke;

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

  private Frag2501RearBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIndicatorArrow, @NonNull DslTabLayout dslFineTuning,
      @NonNull FrameLayout frameLayout2, @NonNull ImageView gearDown, @NonNull ImageView gearUp,
      @NonNull GearView gvBack, @NonNull ImageView imageView12, @NonNull LongClickImageView ivAdd,
      @NonNull ImageView ivCalibration, @NonNull LongClickImageView ivReduce,
      @NonNull ImageView ivRevoke, @NonNull LinearLayout linearLayout3,
      @NonNull AppCompatSeekBar sbFineTuning, @NonNull TextView textView2,
      @NonNull TextView tvBackFineTuningValue, @NonNull TextView tvBackGear) {
    this.rootView = rootView;
    this.backIndicatorArrow = backIndicatorArrow;
    this.dslFineTuning = dslFineTuning;
    this.frameLayout2 = frameLayout2;
    this.gearDown = gearDown;
    this.gearUp = gearUp;
    this.gvBack = gvBack;
    this.imageView12 = imageView12;
    this.ivAdd = ivAdd;
    this.ivCalibration = ivCalibration;
    this.ivReduce = ivReduce;
    this.ivRevoke = ivRevoke;
    this.linearLayout3 = linearLayout3;
    this.sbFineTuning = sbFineTuning;
    this.textView2 = textView2;
    this.tvBackFineTuningValue = tvBackFineTuningValue;
    this.tvBackGear = tvBackGear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Frag2501RearBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and LayoutInflater drops the layout_
    // attributes of the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Frag2501RearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // the view bind expects. addView then attaches it, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.frag_2501_rear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Frag2501RearBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A null result breaks out of this block and skips the return, leaving id at the failed
    // lookup. Since lookups run in field order, missing back_indicator_arrow and tv_back_gear
    // together report only back_indicator_arrow.
    missingId: {
      id = R.id.back_indicator_arrow;
      ImageView backIndicatorArrow = ViewBindings.findChildViewById(rootView, id);
      if (backIndicatorArrow == null) {
        break missingId;
      }

      id = R.id.dsl_fine_tuning;
      // ViewBindings.findChildViewById is generic and casts unchecked, so the type check for
      // DslTabLayout takes place at this assignment.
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

      id = R.id.iv_revoke;
      ImageView ivRevoke = ViewBindings.findChildViewById(rootView, id);
      if (ivRevoke == null) {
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

      // Runs only after all sixteen lookups returned non-null; the ConstraintLayout cast still
      // throws if the root is of another type.
      return new Frag2501RearBinding((ConstraintLayout) rootView, backIndicatorArrow,
          dslFineTuning, frameLayout2, gearDown, gearUp, gvBack, imageView12, ivAdd, ivCalibration,
          ivReduce, ivRevoke, linearLayout3, sbFineTuning, textView2, tvBackFineTuningValue,
          tvBackGear);
    }
    // The failing id is turned into its resource name, package:id/entry, so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
