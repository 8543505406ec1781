/*
 * Maps the views of the act_2201_device_manage layout onto typed final fields, so callers can
 * reach them without their own findViewById calls. Control runs one way: either inflate overload
 * builds the view tree from that layout and hands its root to bind. bind looks up every required
 * id under that root and passes the found views to the private constructor. If any id is absent,
 * bind throws NullPointerException naming that id. The included top bar is exposed as its own
 * TopBarBinding, and the layout's root must be a ConstraintLayout.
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
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from and never swaps views later.
 */
public final class Act2201DeviceManageBinding implements ViewBinding {
  /**
   * The top-level view that was given to bind, cast to ConstraintLayout there and handed back
   * unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field here is non-null once an instance exists, because bind throws before
   * construction if any of these views is missing.
   */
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
  public final ConstraintLayout clTransportMode;

  @NonNull
  public final ConstraintLayout deviceInstructions;

  @NonNull
  public final ConstraintLayout deviceShiftSpeed;

  /**
   * This is a nested binding over the included top bar, not a view; the included root and its
   * children are reached through TopBarBinding.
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
  public final LinearLayout linearLayout15;

  @NonNull
  public final LinearLayout linearLayout17;

  @NonNull
  public final LinearLayout linearLayout18;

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
  public final ImageView menuIcon11;

  @NonNull
  public final ImageView menuIcon13;

  @NonNull
  public final ImageView menuIcon18;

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
  public final ImageView menuIcon8;

  /**
   * Declared as the third-party SwitchButton, so the view under sb_transport_mode must be that
   * class or a subclass, or bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final SwitchButton sbTransportMode;

  @NonNull
  public final ImageView speedArrow;

  @NonNull
  public final ConstraintLayout triggerShifterSwitch;

  @NonNull
  public final TextView tv2201ShiftTimes;

  @NonNull
  public final TextView tv2201Speed;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvShiftSpeed;

  /**
   * Private, so instances come only from bind; each argument is stored as given into the field of
   * the same name.
   */
  private Act2201DeviceManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlterDevicePwd, @NonNull ConstraintLayout clDeviceUpdate,
      @NonNull ConstraintLayout clReset, @NonNull ConstraintLayout clShifterDeviceUpdate,
      @NonNull ConstraintLayout clSpeed, @NonNull ConstraintLayout clTransportMode,
      @NonNull ConstraintLayout deviceInstructions, @NonNull ConstraintLayout deviceShiftSpeed,
      @NonNull TopBarBinding include2, @NonNull ImageView ivRefreshTimes,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout12,
      @NonNull LinearLayout linearLayout15, @NonNull LinearLayout linearLayout17,
      @NonNull LinearLayout linearLayout18, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout linearLayout8, @NonNull LinearLayout linearLayout9,
      @NonNull ImageView menuIcon1, @NonNull ImageView menuIcon11, @NonNull ImageView menuIcon13,
      @NonNull ImageView menuIcon18, @NonNull ImageView menuIcon2, @NonNull ImageView menuIcon3,
      @NonNull ImageView menuIcon4, @NonNull ImageView menuIcon5, @NonNull ImageView menuIcon6,
      @NonNull ImageView menuIcon8, @NonNull SwitchButton sbTransportMode,
      @NonNull ImageView speedArrow, @NonNull ConstraintLayout triggerShifterSwitch,
      @NonNull TextView tv2201ShiftTimes, @NonNull TextView tv2201Speed, @NonNull TextView tvNew,
      @NonNull TextView tvShiftSpeed) {
    this.rootView = rootView;
    this.clAlterDevicePwd = clAlterDevicePwd;
    this.clDeviceUpdate = clDeviceUpdate;
    this.clReset = clReset;
    this.clShifterDeviceUpdate = clShifterDeviceUpdate;
    this.clSpeed = clSpeed;
    this.clTransportMode = clTransportMode;
    this.deviceInstructions = deviceInstructions;
    this.deviceShiftSpeed = deviceShiftSpeed;
    this.include2 = include2;
    this.ivRefreshTimes = ivRefreshTimes;
    this.linearLayout10 = linearLayout10;
    this.linearLayout12 = linearLayout12;
    this.linearLayout15 = linearLayout15;
    this.linearLayout17 = linearLayout17;
    this.linearLayout18 = linearLayout18;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.menuIcon1 = menuIcon1;
    this.menuIcon11 = menuIcon11;
    this.menuIcon13 = menuIcon13;
    this.menuIcon18 = menuIcon18;
    this.menuIcon2 = menuIcon2;
    this.menuIcon3 = menuIcon3;
    this.menuIcon4 = menuIcon4;
    this.menuIcon5 = menuIcon5;
    this.menuIcon6 = menuIcon6;
    this.menuIcon8 = menuIcon8;
    this.sbTransportMode = sbTransportMode;
    this.speedArrow = speedArrow;
    this.triggerShifterSwitch = triggerShifterSwitch;
    this.tv2201ShiftTimes = tv2201ShiftTimes;
    this.tv2201Speed = tv2201Speed;
    this.tvNew = tvNew;
    this.tvShiftSpeed = tvShiftSpeed;
  }

  /**
   * Returns the layout's top-level ConstraintLayout, which is the view to place in a window or
   * parent; the other fields all sit beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no parent-derived layout params and is attached
   * nowhere.
   */
  @NonNull
  public static Act2201DeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the parent.addView call below
   * would then throw NullPointerException.
   */
  @NonNull
  public static Act2201DeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching. LayoutInflater would
    // otherwise return parent instead of the layout's root, and bind would then receive the wrong
    // view.
    View root = inflater.inflate(R.layout.act_2201_device_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw here if the inflated layout lacks any required id.
    return bind(root);
  }

  /**
   * Accepts a tree that already holds this layout, such as one inflated elsewhere, and resolves
   * each required id under it in a fixed order.
   */
  @NonNull
  public static Act2201DeviceManageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id being looked
    // up, so the error path names the first missing view in check order. On success the method
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.cl_alter_device_pwd;
      // findChildViewById returns null when no view under rootView has this id. Its generic result
      // is cast to the declared type, so a view of another class throws ClassCastException at this
      // assignment instead.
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

      id = R.id.cl_transport_mode;
      ConstraintLayout clTransportMode = ViewBindings.findChildViewById(rootView, id);
      if (clTransportMode == null) {
        break missingId;
      }

      id = R.id.device_instructions;
      ConstraintLayout deviceInstructions = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstructions == null) {
        break missingId;
      }

      id = R.id.device_shift_speed;
      ConstraintLayout deviceShiftSpeed = ViewBindings.findChildViewById(rootView, id);
      if (deviceShiftSpeed == null) {
        break missingId;
      }

      id = R.id.include2;
      // The include is fetched as a plain View because only its root is needed here. It is then
      // passed to TopBarBinding.bind, and the result is what gets stored in include2.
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

      id = R.id.linearLayout15;
      LinearLayout linearLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout15 == null) {
        break missingId;
      }

      id = R.id.linearLayout17;
      LinearLayout linearLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout17 == null) {
        break missingId;
      }

      id = R.id.linearLayout18;
      LinearLayout linearLayout18 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout18 == null) {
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

      id = R.id.menu_icon_11;
      ImageView menuIcon11 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon11 == null) {
        break missingId;
      }

      id = R.id.menu_icon_13;
      ImageView menuIcon13 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon13 == null) {
        break missingId;
      }

      id = R.id.menu_icon_18;
      ImageView menuIcon18 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon18 == null) {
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

      id = R.id.menu_icon_8;
      ImageView menuIcon8 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon8 == null) {
        break missingId;
      }

      id = R.id.sb_transport_mode;
      SwitchButton sbTransportMode = ViewBindings.findChildViewById(rootView, id);
      if (sbTransportMode == null) {
        break missingId;
      }

      id = R.id.speed_arrow;
      ImageView speedArrow = ViewBindings.findChildViewById(rootView, id);
      if (speedArrow == null) {
        break missingId;
      }

      id = R.id.trigger_shifter_switch;
      ConstraintLayout triggerShifterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (triggerShifterSwitch == null) {
        break missingId;
      }

      id = R.id.tv_2201_shift_times;
      TextView tv2201ShiftTimes = ViewBindings.findChildViewById(rootView, id);
      if (tv2201ShiftTimes == null) {
        break missingId;
      }

      id = R.id.tv_2201_speed;
      TextView tv2201Speed = ViewBindings.findChildViewById(rootView, id);
      if (tv2201Speed == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_shift_speed;
      TextView tvShiftSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftSpeed == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast requires the root to be a
      // ConstraintLayout, so a tree with every id present still fails with ClassCastException if
      // its root is some other ViewGroup.
      return new Act2201DeviceManageBinding((ConstraintLayout) rootView, clAlterDevicePwd,
          clDeviceUpdate, clReset, clShifterDeviceUpdate, clSpeed, clTransportMode,
          deviceInstructions, deviceShiftSpeed, binding_include2, ivRefreshTimes, linearLayout10,
          linearLayout12, linearLayout15, linearLayout17, linearLayout18, linearLayout5,
          linearLayout6, linearLayout7, linearLayout8, linearLayout9, menuIcon1, menuIcon11,
          menuIcon13, menuIcon18, menuIcon2, menuIcon3, menuIcon4, menuIcon5, menuIcon6, menuIcon8,
          sbTransportMode, speedArrow, triggerShifterSwitch, tv2201ShiftTimes, tv2201Speed, tvNew,
          tvShiftSpeed);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing cl_reset is
    // reported as "com.renvenor.estep:id/cl_reset".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is fatal: bind never returns a partly filled binding. For example, if
    // cl_reset and cl_speed were both absent, only cl_reset is reported, because it is checked
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
