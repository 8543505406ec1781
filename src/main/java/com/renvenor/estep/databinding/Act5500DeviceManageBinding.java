/*
 * Wraps the views of the act_5500_device_manage layout in typed, final fields, so callers can
 * reach them without their own findViewById calls. Both inflate overloads lead into bind. bind
 * looks up each required view by id in a fixed order, binds the included top bar through
 * TopBarBinding, and only then calls the private constructor. If a required view is absent, bind
 * stops at the first gap and throws a NullPointerException naming that id, so any binding it
 * returns has every field set.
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

public final class Act5500DeviceManageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed ConstraintLayout because bind casts
   * the root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAlterDevicePwd;

  @NonNull
  public final ConstraintLayout clDeviceUpdate;

  @NonNull
  public final ConstraintLayout clTransportMode;

  /**
   * Holds a nested binding rather than a View. bind builds it from the included layout's root, so
   * the top bar's own views are reached through include2's fields.
   */
  @NonNull
  public final TopBarBinding include2;

  @NonNull
  public final ImageView ivRefreshTimes;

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
  public final SwitchButton sbTransportMode;

  @NonNull
  public final TextView tv2201ShiftTimes;

  @NonNull
  public final TextView tvNew;

  private Act5500DeviceManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlterDevicePwd, @NonNull ConstraintLayout clDeviceUpdate,
      @NonNull ConstraintLayout clTransportMode, @NonNull TopBarBinding include2,
      @NonNull ImageView ivRefreshTimes, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout linearLayout9, @NonNull ImageView menuIcon1,
      @NonNull ImageView menuIcon3, @NonNull ImageView menuIcon4, @NonNull ImageView menuIcon5,
      @NonNull SwitchButton sbTransportMode, @NonNull TextView tv2201ShiftTimes,
      @NonNull TextView tvNew) {
    this.rootView = rootView;
    this.clAlterDevicePwd = clAlterDevicePwd;
    this.clDeviceUpdate = clDeviceUpdate;
    this.clTransportMode = clTransportMode;
    this.include2 = include2;
    this.ivRefreshTimes = ivRefreshTimes;
    this.linearLayout5 = linearLayout5;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.menuIcon1 = menuIcon1;
    this.menuIcon3 = menuIcon3;
    this.menuIcon4 = menuIcon4;
    this.menuIcon5 = menuIcon5;
    this.sbTransportMode = sbTransportMode;
    this.tv2201ShiftTimes = tv2201ShiftTimes;
    this.tvNew = tvNew;
  }

  /**
   * Returns the same root view that bind received, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. The root then gets no layout params from
   * any container.
   */
  @NonNull
  public static Act5500DeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act5500DeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot set to false. LayoutInflater can then build layout
    // params suited to the parent, while the actual add is left to the step below.
    View root = inflater.inflate(R.layout.act_5500_device_manage, parent, false);
    // A caller passing true must also supply a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any add. A missing id therefore throws only after the root may already be a
    // child of parent.
    return bind(root);
  }

  @NonNull
  public static Act5500DeviceManageBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup. When a lookup returns null and breaks out, id still holds
    // that missing view's id, and the lookups after it are skipped.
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

      id = R.id.cl_transport_mode;
      ConstraintLayout clTransportMode = ViewBindings.findChildViewById(rootView, id);
      if (clTransportMode == null) {
        break missingId;
      }

      id = R.id.include2;
      // The include is found as a plain View and then handed to TopBarBinding.bind. Its inner
      // views are therefore checked only after this outer id is found.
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

      id = R.id.sb_transport_mode;
      SwitchButton sbTransportMode = ViewBindings.findChildViewById(rootView, id);
      if (sbTransportMode == null) {
        break missingId;
      }

      id = R.id.tv_2201_shift_times;
      TextView tv2201ShiftTimes = ViewBindings.findChildViewById(rootView, id);
      if (tv2201ShiftTimes == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another class throws
      // ClassCastException even when every child was found.
      return new Act5500DeviceManageBinding((ConstraintLayout) rootView, clAlterDevicePwd,
          clDeviceUpdate, clTransportMode, binding_include2, ivRefreshTimes, linearLayout5,
          linearLayout7, linearLayout8, linearLayout9, menuIcon1, menuIcon3, menuIcon4, menuIcon5,
          sbTransportMode, tv2201ShiftTimes, tvNew);
    }
    // Example: if every view but tv_new is present, id equals R.id.tv_new. getResourceName then
    // yields a name of the form package:id/tv_new, and the message reads "Missing required view
    // with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
