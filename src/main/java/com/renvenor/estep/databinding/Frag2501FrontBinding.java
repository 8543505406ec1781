/*
 * Holds typed references to the nineteen views that the frag_2501_front layout must contain, among
 * them the app's GearView, two LongClickImageViews, an AppCompatSeekBar, and several TextViews and
 * LinearLayouts. inflate creates the tree from the layout and hands its root to bind. bind fetches
 * each child by id in field order and builds the binding through the private constructor only if
 * all of them are present. The fields are final, so the object never changes after bind returns,
 * and getRoot gives back the root it was built from.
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
import com.renvenor.estep.view.GearView;
import com.renvenor.estep.view.LongClickImageView;

public final class Frag2501FrontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView frontIndicatorArrow;

  @NonNull
  public final ImageView gearDown;

  @NonNull
  public final ImageView gearUp;

  /**
   * Of the app's GearView type. A view of another class under gv_front fails with
   * ClassCastException inside bind rather than later, when the field is used.
   */
  @NonNull
  public final GearView gvFront;

  @NonNull
  public final ImageView imageView12;

  /**
   * ivAdd and ivReduce are the app's LongClickImageView, so the layout must declare that class (or
   * a subclass) for iv_add and iv_reduce, or bind throws ClassCastException.
   */
  @NonNull
  public final LongClickImageView ivAdd;

  @NonNull
  public final ImageView ivCalibration;

  @NonNull
  public final LongClickImageView ivReduce;

  @NonNull
  public final ImageView ivRevoke;

  @NonNull
  public final TextView limitSetting;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout ll2501Front;

  @NonNull
  public final LinearLayout llFdFineTuning;

  /**
   * An AppCompatSeekBar; a plain SeekBar under sb_fine_tuning would not pass the typed assignment
   * in bind.
   */
  @NonNull
  public final AppCompatSeekBar sbFineTuning;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvFrontFineTuningValue;

  @NonNull
  public final TextView tvFrontGear;

  @NonNull
  public final TextView tvLianxianzhi;

  /**
   * Private: callers get instances from bind, which only calls this after all nineteen lookups
   * succeeded, so every field is non-null.
   */
  private Frag2501FrontBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout2, @NonNull ImageView frontIndicatorArrow,
      @NonNull ImageView gearDown, @NonNull ImageView gearUp, @NonNull GearView gvFront,
      @NonNull ImageView imageView12, @NonNull LongClickImageView ivAdd,
      @NonNull ImageView ivCalibration, @NonNull LongClickImageView ivReduce,
      @NonNull ImageView ivRevoke, @NonNull TextView limitSetting,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout ll2501Front,
      @NonNull LinearLayout llFdFineTuning, @NonNull AppCompatSeekBar sbFineTuning,
      @NonNull TextView textView2, @NonNull TextView tvFrontFineTuningValue,
      @NonNull TextView tvFrontGear, @NonNull TextView tvLianxianzhi) {
    this.rootView = rootView;
    this.frameLayout2 = frameLayout2;
    this.frontIndicatorArrow = frontIndicatorArrow;
    this.gearDown = gearDown;
    this.gearUp = gearUp;
    this.gvFront = gvFront;
    this.imageView12 = imageView12;
    this.ivAdd = ivAdd;
    this.ivCalibration = ivCalibration;
    this.ivReduce = ivReduce;
    this.ivRevoke = ivRevoke;
    this.limitSetting = limitSetting;
    this.linearLayout3 = linearLayout3;
    this.ll2501Front = ll2501Front;
    this.llFdFineTuning = llFdFineTuning;
    this.sbFineTuning = sbFineTuning;
    this.textView2 = textView2;
    this.tvFrontFineTuningValue = tvFrontFineTuningValue;
    this.tvFrontGear = tvFrontGear;
    this.tvLianxianzhi = tvLianxianzhi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Frag2501FrontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not applied and
    // the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Frag2501FrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root, not parent,
    // and bind runs on that root. When attachToParent is true the root is added by addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.frag_2501_front, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Frag2501FrontBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in the order the fields are declared and stop at the first null by breaking out
    // of this block. If both iv_add and tv_front_gear are missing, id is left at iv_add and only
    // that view is named.
    missingId: {
      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.front_indicator_arrow;
      ImageView frontIndicatorArrow = ViewBindings.findChildViewById(rootView, id);
      if (frontIndicatorArrow == null) {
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

      id = R.id.gv_front;
      // The generic lookup casts unchecked, so the check against GearView happens at this
      // assignment.
      GearView gvFront = ViewBindings.findChildViewById(rootView, id);
      if (gvFront == null) {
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

      id = R.id.limit_setting;
      TextView limitSetting = ViewBindings.findChildViewById(rootView, id);
      if (limitSetting == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_2501_front;
      LinearLayout ll2501Front = ViewBindings.findChildViewById(rootView, id);
      if (ll2501Front == null) {
        break missingId;
      }

      id = R.id.ll_fd_fineTuning;
      LinearLayout llFdFineTuning = ViewBindings.findChildViewById(rootView, id);
      if (llFdFineTuning == null) {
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

      id = R.id.tv_front_fine_tuning_value;
      TextView tvFrontFineTuningValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontFineTuningValue == null) {
        break missingId;
      }

      id = R.id.tv_front_gear;
      TextView tvFrontGear = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontGear == null) {
        break missingId;
      }

      id = R.id.tv_lianxianzhi;
      TextView tvLianxianzhi = ViewBindings.findChildViewById(rootView, id);
      if (tvLianxianzhi == null) {
        break missingId;
      }

      // Reached only when none of the nineteen lookups broke out; the cast to ConstraintLayout
      // throws ClassCastException if the root is another kind of view.
      return new Frag2501FrontBinding((ConstraintLayout) rootView, frameLayout2, frontIndicatorArrow,
          gearDown, gearUp, gvFront, imageView12, ivAdd, ivCalibration, ivReduce, ivRevoke,
          limitSetting, linearLayout3, ll2501Front, llFdFineTuning, sbFineTuning, textView2,
          tvFrontFineTuningValue, tvFrontGear, tvLianxianzhi);
    }
    // id is the one whose lookup failed; getResourceName converts it to the form package:id/entry
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
