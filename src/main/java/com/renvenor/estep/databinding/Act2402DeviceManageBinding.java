/*
 * Wraps the views of the act_2402_device_manage layout in one object, so callers get typed,
 * non-null references instead of looking each view up. Callers either inflate the layout through
 * one of the inflate overloads, which always end in bind, or pass an already inflated root
 * straight to bind. bind resolves twenty-two child ids in a fixed order and builds a nested
 * TopBarBinding for the included top bar. Only after all of that does it call the private
 * constructor, so an instance exists only when every view was found. A missing view ends the
 * lookup with a NullPointerException naming that view's resource.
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

import com.kyleduo.switchbutton.SwitchButton;
import com.renvenor.estep.R;

/**
 * Every field is final and set once by the constructor, so a binding holds only the views that
 * bind found and no other state.
 */
public final class Act2402DeviceManageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAlterDevicePwd;

  @NonNull
  public final ConstraintLayout clDeviceUpdate;

  @NonNull
  public final ConstraintLayout clOneTouch;

  @NonNull
  public final ConstraintLayout clReset;

  @NonNull
  public final ConstraintLayout deviceInstructions;

  /**
   * Holds a binding for the included top bar, not a view; bind builds it from the include's root
   * view.
   */
  @NonNull
  public final TopBarBinding include2;

  @NonNull
  public final ImageView ivRefreshTimes;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ImageView menuIcon1;

  @NonNull
  public final ImageView menuIcon3;

  @NonNull
  public final ImageView menuIcon4;

  @NonNull
  public final ImageView menuIcon5;

  @NonNull
  public final ImageView menuIcon6;

  @NonNull
  public final ImageView menuIcon7;

  /**
   * Typed as the third-party SwitchButton, so the layout must declare that class at sb_one_touch,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SwitchButton sbOneTouch;

  @NonNull
  public final TextView tv2501ShiftTimes;

  @NonNull
  public final TextView tvNew;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already been
   * null-checked there.
   */
  private Act2402DeviceManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlterDevicePwd, @NonNull ConstraintLayout clDeviceUpdate,
      @NonNull ConstraintLayout clOneTouch, @NonNull ConstraintLayout clReset,
      @NonNull ConstraintLayout deviceInstructions, @NonNull TopBarBinding include2,
      @NonNull ImageView ivRefreshTimes, @NonNull LinearLayout linearLayout10,
      @NonNull LinearLayout linearLayout11, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout linearLayout9, @NonNull ImageView menuIcon1,
      @NonNull ImageView menuIcon3, @NonNull ImageView menuIcon4, @NonNull ImageView menuIcon5,
      @NonNull ImageView menuIcon6, @NonNull ImageView menuIcon7, @NonNull SwitchButton sbOneTouch,
      @NonNull TextView tv2501ShiftTimes, @NonNull TextView tvNew) {
    this.rootView = rootView;
    this.clAlterDevicePwd = clAlterDevicePwd;
    this.clDeviceUpdate = clDeviceUpdate;
    this.clOneTouch = clOneTouch;
    this.clReset = clReset;
    this.deviceInstructions = deviceInstructions;
    this.include2 = include2;
    this.ivRefreshTimes = ivRefreshTimes;
    this.linearLayout10 = linearLayout10;
    this.linearLayout11 = linearLayout11;
    this.linearLayout5 = linearLayout5;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.menuIcon1 = menuIcon1;
    this.menuIcon3 = menuIcon3;
    this.menuIcon4 = menuIcon4;
    this.menuIcon5 = menuIcon5;
    this.menuIcon6 = menuIcon6;
    this.menuIcon7 = menuIcon7;
    this.sbOneTouch = sbOneTouch;
    this.tv2501ShiftTimes = tv2501ShiftTimes;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static Act2402DeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act2402DeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent, while
    // a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.act_2402_device_manage, parent, false);
    // When attachToParent is true, parent must be non-null; the single-argument overload never
    // takes this branch.
    if (attachToParent) {
      // The root is added before bind runs, so if a required view is missing, the exception is
      // thrown after the root is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if every required id is found under rootView; rootView itself must be a
   * ConstraintLayout.
   */
  @NonNull
  public static Act2402DeviceManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A break from any check skips the return and lands on the error lines below, with id still
    // holding the failed id; for example, a missing cl_reset means no view after it is looked up.
    missingId: {
      id = R.id.cl_alter_device_pwd;
      ConstraintLayout clAlterDevicePwd = ViewBindings.findChildViewById(rootView, id);
      if (clAlterDevicePwd == null) {
        break missingId;
      }

      id = R.id.cl_device_update;
      ConstraintLayout clDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceUpdate == null) {
        break missingId;
      }

      id = R.id.cl_one_touch;
      ConstraintLayout clOneTouch = ViewBindings.findChildViewById(rootView, id);
      if (clOneTouch == null) {
        break missingId;
      }

      id = R.id.cl_reset;
      ConstraintLayout clReset = ViewBindings.findChildViewById(rootView, id);
      if (clReset == null) {
        break missingId;
      }

      id = R.id.device_instructions;
      ConstraintLayout deviceInstructions = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstructions == null) {
        break missingId;
      }

      id = R.id.include2;
      // Looked up as a plain View because its children are resolved separately by
      // TopBarBinding.bind on the next line.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      TopBarBinding binding_include2 = TopBarBinding.bind(include2);

      id = R.id.iv_refresh_times;
      ImageView ivRefreshTimes = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshTimes == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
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

      id = R.id.menu_icon_1;
      ImageView menuIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon1 == null) {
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

      id = R.id.menu_icon_7;
      ImageView menuIcon7 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon7 == null) {
        break missingId;
      }

      id = R.id.sb_one_touch;
      SwitchButton sbOneTouch = ViewBindings.findChildViewById(rootView, id);
      if (sbOneTouch == null) {
        break missingId;
      }

      id = R.id.tv_2501_shift_times;
      TextView tv2501ShiftTimes = ViewBindings.findChildViewById(rootView, id);
      if (tv2501ShiftTimes == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new Act2402DeviceManageBinding((ConstraintLayout) rootView, clAlterDevicePwd,
          clDeviceUpdate, clOneTouch, clReset, deviceInstructions, binding_include2, ivRefreshTimes,
          linearLayout10, linearLayout11, linearLayout5, linearLayout7, linearLayout8, linearLayout9,
          menuIcon1, menuIcon3, menuIcon4, menuIcon5, menuIcon6, menuIcon7, sbOneTouch,
          tv2501ShiftTimes, tvNew);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing tv_new
    // gives a message ending in id/tv_new.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
