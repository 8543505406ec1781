/*
 * Inflates the act_2601_device_manage layout and returns one object holding typed references to
 * its views. Both inflate overloads lead into bind. bind looks up each required child by id, wraps
 * the view found under include2 in a TopBarBinding, and passes everything to the private
 * constructor. All fields are final and set once there, so a binding reflects the tree it was
 * built from. If any expected view is absent, bind throws rather than returning a partly filled
 * object.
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

/**
 * Holds the views of one inflated tree; each public field points at a descendant of the view
 * returned by getRoot.
 */
public final class Act2601DeviceManageBinding implements ViewBinding {
  /**
   * Root of the tree, typed as ConstraintLayout because bind casts the view it is given to that
   * type. It is exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clReset;

  @NonNull
  public final ConstraintLayout clSpeed;

  @NonNull
  public final ConstraintLayout deviceInstructions;

  @NonNull
  public final ConstraintLayout deviceUpdate;

  /**
   * Holds the result of TopBarBinding.bind applied to the view found under R.id.include2, not that
   * view itself.
   */
  @NonNull
  public final TopBarBinding include2;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ImageView menuIcon2;

  @NonNull
  public final ImageView menuIcon3;

  @NonNull
  public final ImageView menuIcon4;

  @NonNull
  public final ImageView menuIcon5;

  @NonNull
  public final ImageView menuIcon6;

  @NonNull
  public final ImageView refreshShiftTimes;

  @NonNull
  public final ImageView speedArrow;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvShiftTimes;

  @NonNull
  public final TextView tvSpeed;

  private Act2601DeviceManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReset, @NonNull ConstraintLayout clSpeed,
      @NonNull ConstraintLayout deviceInstructions, @NonNull ConstraintLayout deviceUpdate,
      @NonNull TopBarBinding include2, @NonNull LinearLayout linearLayout10,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout linearLayout8, @NonNull LinearLayout linearLayout9,
      @NonNull ImageView menuIcon2, @NonNull ImageView menuIcon3, @NonNull ImageView menuIcon4,
      @NonNull ImageView menuIcon5, @NonNull ImageView menuIcon6,
      @NonNull ImageView refreshShiftTimes, @NonNull ImageView speedArrow, @NonNull TextView tvNew,
      @NonNull TextView tvShiftTimes, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.clReset = clReset;
    this.clSpeed = clSpeed;
    this.deviceInstructions = deviceInstructions;
    this.deviceUpdate = deviceUpdate;
    this.include2 = include2;
    this.linearLayout10 = linearLayout10;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.menuIcon2 = menuIcon2;
    this.menuIcon3 = menuIcon3;
    this.menuIcon4 = menuIcon4;
    this.menuIcon5 = menuIcon5;
    this.menuIcon6 = menuIcon6;
    this.refreshShiftTimes = refreshShiftTimes;
    this.speedArrow = speedArrow;
    this.tvNew = tvNew;
    this.tvShiftTimes = tvShiftTimes;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment. The root is inflated without a parent to
   * supply its layout parameters and stays detached until the caller places it.
   */
  @NonNull
  public static Act2601DeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act2601DeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, which bind needs. parent still supplies layout parameters, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.act_2601_device_manage, parent, false);
    // When attachToParent is true, parent must be non-null, or addView here throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act2601DeviceManageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported in the exception below.
    int id;
    // The id variable holds the id checked last, so after a break it names the missing view. For
    // example, if cl_speed and tv_speed are both absent, the search stops at cl_speed and the
    // exception names only that one.
    missingId: {
      id = R.id.cl_reset;
      ConstraintLayout clReset = ViewBindings.findChildViewById(rootView, id);
      if (clReset == null) {
        break missingId;
      }

      id = R.id.cl_speed;
      ConstraintLayout clSpeed = ViewBindings.findChildViewById(rootView, id);
      if (clSpeed == null) {
        break missingId;
      }

      id = R.id.device_instructions;
      ConstraintLayout deviceInstructions = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstructions == null) {
        break missingId;
      }

      id = R.id.device_update;
      ConstraintLayout deviceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (deviceUpdate == null) {
        break missingId;
      }

      id = R.id.include2;
      // Looked up as a plain View because it is handed to TopBarBinding.bind below, which receives
      // it only once the null check has passed.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      TopBarBinding binding_include2 = TopBarBinding.bind(include2);

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.menu_icon_2;
      ImageView menuIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon2 == null) {
        break missingId;
      }

      id = R.id.menu_icon_3;
      ImageView menuIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon3 == null) {
        break missingId;
      }

      id = R.id.menu_icon_4;
      ImageView menuIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon4 == null) {
        break missingId;
      }

      id = R.id.menu_icon_5;
      ImageView menuIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon5 == null) {
        break missingId;
      }

      id = R.id.menu_icon_6;
      ImageView menuIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon6 == null) {
        break missingId;
      }

      id = R.id.refresh_shift_times;
      ImageView refreshShiftTimes = ViewBindings.findChildViewById(rootView, id);
      if (refreshShiftTimes == null) {
        break missingId;
      }

      id = R.id.speed_arrow;
      ImageView speedArrow = ViewBindings.findChildViewById(rootView, id);
      if (speedArrow == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_shift_times;
      TextView tvShiftTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftTimes == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other type fails this cast with a
      // ClassCastException after all child lookups have succeeded.
      return new Act2601DeviceManageBinding((ConstraintLayout) rootView, clReset, clSpeed,
          deviceInstructions, deviceUpdate, binding_include2, linearLayout10, linearLayout6,
          linearLayout7, linearLayout8, linearLayout9, menuIcon2, menuIcon3, menuIcon4, menuIcon5,
          menuIcon6, refreshShiftTimes, speedArrow, tvNew, tvShiftTimes, tvSpeed);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
