/*
 * Holds typed references to the views of the act_2501_device_manage layout so callers can reach
 * them without their own ID lookups. The two inflate overloads build the view tree from that
 * layout and pass its root to bind; bind can also be called on a tree that already exists. bind
 * looks up every required child by ID in a fixed order and stops at the first one that is absent,
 * reporting that ID's resource name. Only when all lookups succeed does it call the private
 * constructor, which stores each view once in a final field. The included top-bar section is kept
 * as its own TopBarBinding, not as a plain view.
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
 * Instances come only from bind, directly or through inflate, so every public field points at a
 * view that existed in the tree when bind ran. A view added to or removed from the tree afterwards
 * is not reflected here.
 */
public final class Act2501DeviceManageBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to ConstraintLayout; getRoot returns it, and it is the
   * view a screen would set as its content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields from here on are public and final and are filled from matching constructor
   * parameters. Each one is the first descendant of the root found with its ID, so if the layout
   * reuses an ID, the later views with that ID are not reachable through these fields.
   */
  @NonNull
  public final ConstraintLayout clAlterDevicePwd;

  @NonNull
  public final ConstraintLayout clDeviceFrontUpdate;

  @NonNull
  public final ConstraintLayout clDeviceUpdate;

  @NonNull
  public final ConstraintLayout clGearProtect;

  @NonNull
  public final ConstraintLayout clOneTouch;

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

  @NonNull
  public final ConstraintLayout fdMechanicalHighPositionReset;

  @NonNull
  public final ImageView imageview16;

  /**
   * Unlike its neighbours this field is a nested binding, not a View; it wraps the subtree found
   * under the include2 ID, and that subtree's own children are reached through it.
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
  public final LinearLayout linearLayout12;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final LinearLayout linearLayout14;

  @NonNull
  public final LinearLayout linearLayout15;

  @NonNull
  public final LinearLayout linearLayout16;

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
  public final ImageView menuIcon10;

  @NonNull
  public final ImageView menuIcon11;

  @NonNull
  public final ImageView menuIcon12;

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
  public final ImageView menuIcon7;

  @NonNull
  public final ImageView menuIcon8;

  @NonNull
  public final ImageView menuIcon9;

  /**
   * SwitchButton comes from the com.kyleduo.switchbutton library. This field and the other two
   * SwitchButton fields are the layout's toggle views, so code that reads or sets their checked
   * state works through these references.
   */
  @NonNull
  public final SwitchButton sbOneTouch;

  @NonNull
  public final SwitchButton sbTransportMode;

  @NonNull
  public final ImageView speedArrow;

  @NonNull
  public final SwitchButton swGearProtect;

  @NonNull
  public final ConstraintLayout toolBox;

  @NonNull
  public final ConstraintLayout triggerShifterSwitch;

  @NonNull
  public final TextView tv2501ShiftTimes;

  @NonNull
  public final TextView tv2501Speed;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvShiftSpeed;

  /**
   * Private so that the only way in is bind, which has already checked every argument against
   * null. Parameter order must match the argument list at the end of bind exactly; the many
   * same-typed parameters mean a swap would still compile and silently bind the wrong views.
   */
  private Act2501DeviceManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlterDevicePwd, @NonNull ConstraintLayout clDeviceFrontUpdate,
      @NonNull ConstraintLayout clDeviceUpdate, @NonNull ConstraintLayout clGearProtect,
      @NonNull ConstraintLayout clOneTouch, @NonNull ConstraintLayout clReset,
      @NonNull ConstraintLayout clShifterDeviceUpdate, @NonNull ConstraintLayout clSpeed,
      @NonNull ConstraintLayout clTransportMode, @NonNull ConstraintLayout deviceInstructions,
      @NonNull ConstraintLayout deviceShiftSpeed,
      @NonNull ConstraintLayout fdMechanicalHighPositionReset, @NonNull ImageView imageview16,
      @NonNull TopBarBinding include2, @NonNull ImageView ivRefreshTimes,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout11,
      @NonNull LinearLayout linearLayout12, @NonNull LinearLayout linearLayout13,
      @NonNull LinearLayout linearLayout14, @NonNull LinearLayout linearLayout15,
      @NonNull LinearLayout linearLayout16, @NonNull LinearLayout linearLayout17,
      @NonNull LinearLayout linearLayout18, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout linearLayout8, @NonNull LinearLayout linearLayout9,
      @NonNull ImageView menuIcon1, @NonNull ImageView menuIcon10, @NonNull ImageView menuIcon11,
      @NonNull ImageView menuIcon12, @NonNull ImageView menuIcon13, @NonNull ImageView menuIcon18,
      @NonNull ImageView menuIcon2, @NonNull ImageView menuIcon3, @NonNull ImageView menuIcon4,
      @NonNull ImageView menuIcon5, @NonNull ImageView menuIcon6, @NonNull ImageView menuIcon7,
      @NonNull ImageView menuIcon8, @NonNull ImageView menuIcon9, @NonNull SwitchButton sbOneTouch,
      @NonNull SwitchButton sbTransportMode, @NonNull ImageView speedArrow,
      @NonNull SwitchButton swGearProtect, @NonNull ConstraintLayout toolBox,
      @NonNull ConstraintLayout triggerShifterSwitch, @NonNull TextView tv2501ShiftTimes,
      @NonNull TextView tv2501Speed, @NonNull TextView tvNew, @NonNull TextView tvShiftSpeed) {
    // The body stores each argument without checks, relying on bind having rejected any missing
    // view before this point.
    this.rootView = rootView;
    this.clAlterDevicePwd = clAlterDevicePwd;
    this.clDeviceFrontUpdate = clDeviceFrontUpdate;
    this.clDeviceUpdate = clDeviceUpdate;
    this.clGearProtect = clGearProtect;
    this.clOneTouch = clOneTouch;
    this.clReset = clReset;
    this.clShifterDeviceUpdate = clShifterDeviceUpdate;
    this.clSpeed = clSpeed;
    this.clTransportMode = clTransportMode;
    this.deviceInstructions = deviceInstructions;
    this.deviceShiftSpeed = deviceShiftSpeed;
    this.fdMechanicalHighPositionReset = fdMechanicalHighPositionReset;
    this.imageview16 = imageview16;
    // Stores the nested binding that bind built from the included view, not the included view
    // itself.
    this.include2 = include2;
    this.ivRefreshTimes = ivRefreshTimes;
    this.linearLayout10 = linearLayout10;
    this.linearLayout11 = linearLayout11;
    this.linearLayout12 = linearLayout12;
    this.linearLayout13 = linearLayout13;
    this.linearLayout14 = linearLayout14;
    this.linearLayout15 = linearLayout15;
    this.linearLayout16 = linearLayout16;
    this.linearLayout17 = linearLayout17;
    this.linearLayout18 = linearLayout18;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.menuIcon1 = menuIcon1;
    this.menuIcon10 = menuIcon10;
    this.menuIcon11 = menuIcon11;
    this.menuIcon12 = menuIcon12;
    this.menuIcon13 = menuIcon13;
    this.menuIcon18 = menuIcon18;
    this.menuIcon2 = menuIcon2;
    this.menuIcon3 = menuIcon3;
    this.menuIcon4 = menuIcon4;
    this.menuIcon5 = menuIcon5;
    this.menuIcon6 = menuIcon6;
    this.menuIcon7 = menuIcon7;
    this.menuIcon8 = menuIcon8;
    this.menuIcon9 = menuIcon9;
    this.sbOneTouch = sbOneTouch;
    this.sbTransportMode = sbTransportMode;
    this.speedArrow = speedArrow;
    this.swGearProtect = swGearProtect;
    this.toolBox = toolBox;
    this.triggerShifterSwitch = triggerShifterSwitch;
    this.tv2501ShiftTimes = tv2501ShiftTimes;
    this.tv2501Speed = tv2501Speed;
    this.tvNew = tvNew;
    this.tvShiftSpeed = tvShiftSpeed;
  }

  /**
   * Part of the ViewBinding contract; the return type is narrowed to ConstraintLayout, the type
   * bind cast the root to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for callers with no parent, such as an activity that sets the returned
   * root as its content. With a null parent, layout parameters declared on the layout's root
   * element are not resolved against any parent when inflating.
   */
  @NonNull
  public static Act2501DeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false is required here, since the three-argument form would call addView on the null
    // parent if asked to attach.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView on
   * it. With attachToParent false, parent is used only to generate layout parameters for the root
   * during inflation.
   */
  @NonNull
  public static Act2501DeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent instead of the layout's own root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.act_2501_device_manage, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout's own top view while
    // still honouring the caller's request to attach it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view makes bind throw, so the caller gets either a fully populated
    // binding or an exception, never a partial one.
    return bind(root);
  }

  /**
   * Works on any existing view whose descendants carry all the required IDs, such as a tree
   * inflated elsewhere. The view passed in must be a ConstraintLayout, because it is cast to one
   * only after every lookup has succeeded. If it is some other type, a ClassCastException follows
   * even though every child was found.
   */
  @NonNull
  public static Act2501DeviceManageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed.
    int id;
    // A labeled block stands in for a chain of nested ifs: any failed lookup breaks out to the
    // error path below, and reaching the return inside the block means every view was found.
    missingId: {
      // Each lookup assigns id first, then searches; this ordering is what lets the error path
      // name the exact view that was absent. For example, if cl_reset is missing, the five earlier
      // lookups succeed, id is set to R.id.cl_reset, the lookup returns null, and the exception
      // names that ID.
      id = R.id.cl_alter_device_pwd;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants for
      // the ID and returns null when none match. The result is typed by the variable it is
      // assigned to, so a view of the wrong class under this ID would fail with a
      // ClassCastException rather than the missing-view error.
      ConstraintLayout clAlterDevicePwd = ViewBindings.findChildViewById(rootView, id);
      if (clAlterDevicePwd == null) {
        break missingId;
      }

      id = R.id.cl_device_front_update;
      ConstraintLayout clDeviceFrontUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceFrontUpdate == null) {
        break missingId;
      }

      id = R.id.cl_device_update;
      ConstraintLayout clDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceUpdate == null) {
        break missingId;
      }

      id = R.id.cl_gear_protect;
      ConstraintLayout clGearProtect = ViewBindings.findChildViewById(rootView, id);
      if (clGearProtect == null) {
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

      id = R.id.fd_mechanical_high_position_reset;
      ConstraintLayout fdMechanicalHighPositionReset = ViewBindings.findChildViewById(rootView, id);
      if (fdMechanicalHighPositionReset == null) {
        break missingId;
      }

      id = R.id.imageview16;
      ImageView imageview16 = ViewBindings.findChildViewById(rootView, id);
      if (imageview16 == null) {
        break missingId;
      }

      // The include is checked like any other child, so a layout without it fails with the same
      // missing-view error before any nested binding is built.
      id = R.id.include2;
      // Held as a plain View, because its concrete type is the included layout's root and is
      // handled by the nested binding's own bind.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so any exception it throws aborts this
      // binding too, before the remaining lookups are made.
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

      id = R.id.linearLayout12;
      LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.linearLayout14;
      LinearLayout linearLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout14 == null) {
        break missingId;
      }

      id = R.id.linearLayout15;
      LinearLayout linearLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout15 == null) {
        break missingId;
      }

      id = R.id.linearLayout16;
      LinearLayout linearLayout16 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout16 == null) {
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

      id = R.id.menu_icon_10;
      ImageView menuIcon10 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon10 == null) {
        break missingId;
      }

      id = R.id.menu_icon_11;
      ImageView menuIcon11 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon11 == null) {
        break missingId;
      }

      id = R.id.menu_icon_12;
      ImageView menuIcon12 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon12 == null) {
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

      id = R.id.menu_icon_7;
      ImageView menuIcon7 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon7 == null) {
        break missingId;
      }

      id = R.id.menu_icon_8;
      ImageView menuIcon8 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon8 == null) {
        break missingId;
      }

      id = R.id.menu_icon_9;
      ImageView menuIcon9 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon9 == null) {
        break missingId;
      }

      // The three SwitchButton lookups follow the same pattern; a plain platform Switch under one
      // of these IDs would not satisfy the SwitchButton type.
      id = R.id.sb_one_touch;
      SwitchButton sbOneTouch = ViewBindings.findChildViewById(rootView, id);
      if (sbOneTouch == null) {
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

      id = R.id.sw_gear_protect;
      SwitchButton swGearProtect = ViewBindings.findChildViewById(rootView, id);
      if (swGearProtect == null) {
        break missingId;
      }

      id = R.id.tool_box;
      ConstraintLayout toolBox = ViewBindings.findChildViewById(rootView, id);
      if (toolBox == null) {
        break missingId;
      }

      id = R.id.trigger_shifter_switch;
      ConstraintLayout triggerShifterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (triggerShifterSwitch == null) {
        break missingId;
      }

      id = R.id.tv_2501_shift_times;
      TextView tv2501ShiftTimes = ViewBindings.findChildViewById(rootView, id);
      if (tv2501ShiftTimes == null) {
        break missingId;
      }

      id = R.id.tv_2501_speed;
      TextView tv2501Speed = ViewBindings.findChildViewById(rootView, id);
      if (tv2501Speed == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      // Last of the lookups; once it passes, every local used by the constructor call below is
      // known to be non-null.
      id = R.id.tv_shift_speed;
      TextView tvShiftSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftSpeed == null) {
        break missingId;
      }

      // Argument order must line up one-for-one with the constructor's parameters, which mix
      // ConstraintLayout, ImageView, LinearLayout, SwitchButton and TextView; among views of the
      // same type, only the order decides which field gets which view. The root cast is done here,
      // after all lookups, so a wrong root type surfaces only once every child has been found.
      return new Act2501DeviceManageBinding((ConstraintLayout) rootView, clAlterDevicePwd,
          clDeviceFrontUpdate, clDeviceUpdate, clGearProtect, clOneTouch, clReset,
          clShifterDeviceUpdate, clSpeed, clTransportMode, deviceInstructions, deviceShiftSpeed,
          fdMechanicalHighPositionReset, imageview16, binding_include2, ivRefreshTimes,
          linearLayout10, linearLayout11, linearLayout12, linearLayout13, linearLayout14,
          linearLayout15, linearLayout16, linearLayout17, linearLayout18, linearLayout5,
          linearLayout6, linearLayout7, linearLayout8, linearLayout9, menuIcon1, menuIcon10,
          menuIcon11, menuIcon12, menuIcon13, menuIcon18, menuIcon2, menuIcon3, menuIcon4,
          menuIcon5, menuIcon6, menuIcon7, menuIcon8, menuIcon9, sbOneTouch, sbTransportMode,
          speedArrow, swGearProtect, toolBox, triggerShifterSwitch, tv2501ShiftTimes, tv2501Speed,
          tvNew, tvShiftSpeed);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into the package:type/entry form, so the message reads like "Missing required view with ID:
    // <package>:id/cl_reset".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the failure here, so callers that catch a narrower type such
    // as IllegalStateException will not see it. Nothing is returned on this path, so callers never
    // get a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
