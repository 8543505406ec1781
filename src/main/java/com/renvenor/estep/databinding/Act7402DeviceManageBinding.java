/*
 * Wraps the views of the act_7402_device_manage layout in typed fields so callers can reach them
 * without doing their own lookups. Callers start at either inflate overload, which inflates the
 * layout and hands the root to bind, or they call bind directly on a root inflated elsewhere. bind
 * looks up each required child by ID and turns the included view into a nested TopBarBinding. It
 * calls the private constructor only if every lookup succeeds, so a returned binding never holds a
 * null field. A missing child stops binding with a NullPointerException that names the absent ID.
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
 * Instances exist only through bind, because the constructor is private and the class is final;
 * each field is assigned once there and never changes.
 */
public final class Act7402DeviceManageBinding implements ViewBinding {
  /**
   * The inflated layout's own root, kept private and exposed through getRoot; bind gets it by
   * casting the passed view, not by an ID lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAlterDevicePwd;

  @NonNull
  public final ConstraintLayout clDeviceUpdate;

  @NonNull
  public final ConstraintLayout clReset;

  @NonNull
  public final ConstraintLayout clShifterDeviceUpdate;

  @NonNull
  public final ConstraintLayout clSpeed;

  @NonNull
  public final ConstraintLayout deviceInstructions;

  /**
   * Holds the TopBarBinding built from the view with ID include2, not that view itself.
   */
  @NonNull
  public final TopBarBinding include2;

  @NonNull
  public final ImageView ivRefreshTimes;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ImageView menuIcon1;

  @NonNull
  public final ImageView menuIcon12;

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
  public final TextView tv7402ShiftTimes;

  @NonNull
  public final TextView tv7402Speed;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvNew2;

  private Act7402DeviceManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlterDevicePwd, @NonNull ConstraintLayout clDeviceUpdate,
      @NonNull ConstraintLayout clReset, @NonNull ConstraintLayout clShifterDeviceUpdate,
      @NonNull ConstraintLayout clSpeed, @NonNull ConstraintLayout deviceInstructions,
      @NonNull TopBarBinding include2, @NonNull ImageView ivRefreshTimes,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout12,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout linearLayout9, @NonNull ImageView menuIcon1,
      @NonNull ImageView menuIcon12, @NonNull ImageView menuIcon2, @NonNull ImageView menuIcon3,
      @NonNull ImageView menuIcon4, @NonNull ImageView menuIcon5, @NonNull ImageView menuIcon6,
      @NonNull TextView tv7402ShiftTimes, @NonNull TextView tv7402Speed, @NonNull TextView tvNew,
      @NonNull TextView tvNew2) {
    this.rootView = rootView;
    this.clAlterDevicePwd = clAlterDevicePwd;
    this.clDeviceUpdate = clDeviceUpdate;
    this.clReset = clReset;
    this.clShifterDeviceUpdate = clShifterDeviceUpdate;
    this.clSpeed = clSpeed;
    this.deviceInstructions = deviceInstructions;
    this.include2 = include2;
    this.ivRefreshTimes = ivRefreshTimes;
    this.linearLayout10 = linearLayout10;
    this.linearLayout12 = linearLayout12;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.menuIcon1 = menuIcon1;
    this.menuIcon12 = menuIcon12;
    this.menuIcon2 = menuIcon2;
    this.menuIcon3 = menuIcon3;
    this.menuIcon4 = menuIcon4;
    this.menuIcon5 = menuIcon5;
    this.menuIcon6 = menuIcon6;
    this.tv7402ShiftTimes = tv7402ShiftTimes;
    this.tv7402Speed = tv7402Speed;
    this.tvNew = tvNew;
    this.tvNew2 = tvNew2;
  }

  /**
   * Returns the stored root typed as ConstraintLayout, narrower than View, so callers can use
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static Act7402DeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act7402DeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but attachment
    // stays false here. Inflating with attachment true would return the parent rather than the
    // layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.act_7402_device_manage, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly;
    // the view is added before bind, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act7402DeviceManageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the code after the block turns into the error message.
    int id;
    // The labeled block serves as an early exit: each step stores its ID in id, looks the view up,
    // and breaks out on null. Lookups run in field order, so the first absent view is the one
    // reported. Example: if cl_alter_device_pwd and cl_device_update are found but cl_reset is
    // not, id ends as R.id.cl_reset and no later lookup runs.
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

      id = R.id.cl_reset;
      ConstraintLayout clReset = ViewBindings.findChildViewById(rootView, id);
      if (clReset == null) {
        break missingId;
      }

      id = R.id.cl_shifter_device_update;
      ConstraintLayout clShifterDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clShifterDeviceUpdate == null) {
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

      // The include is first found as a plain View; TopBarBinding.bind then builds the nested
      // binding from it, and that nested binding is what gets stored.
      id = R.id.include2;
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

      id = R.id.linearLayout12;
      LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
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

      id = R.id.menu_icon_1;
      ImageView menuIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon1 == null) {
        break missingId;
      }

      id = R.id.menu_icon_12;
      ImageView menuIcon12 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon12 == null) {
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

      id = R.id.tv_7402_shift_times;
      TextView tv7402ShiftTimes = ViewBindings.findChildViewById(rootView, id);
      if (tv7402ShiftTimes == null) {
        break missingId;
      }

      id = R.id.tv_7402_speed;
      TextView tv7402Speed = ViewBindings.findChildViewById(rootView, id);
      if (tv7402Speed == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_new2;
      TextView tvNew2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNew2 == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null. The root is cast to ConstraintLayout,
      // so a root of another class throws ClassCastException here instead of taking the missing-ID
      // path.
      return new Act7402DeviceManageBinding((ConstraintLayout) rootView, clAlterDevicePwd,
          clDeviceUpdate, clReset, clShifterDeviceUpdate, clSpeed, deviceInstructions,
          binding_include2, ivRefreshTimes, linearLayout10, linearLayout12, linearLayout5,
          linearLayout6, linearLayout7, linearLayout8, linearLayout9, menuIcon1, menuIcon12,
          menuIcon2, menuIcon3, menuIcon4, menuIcon5, menuIcon6, tv7402ShiftTimes, tv7402Speed,
          tvNew, tvNew2);
    }
    // Runs only after a break. The String local reuses the label's name, which Java allows because
    // labels and variables live in separate namespaces; getResourceName turns the numeric ID into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
