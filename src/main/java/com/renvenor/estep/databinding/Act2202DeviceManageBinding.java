/*
 * Binds the views of the act_2202_device_manage layout to typed final fields, so callers reach
 * them without looking them up themselves. Both inflate methods turn the layout into views and
 * then call bind. bind looks up each required child by id in a fixed order, wraps the included top
 * bar in a TopBarBinding, and passes every result to the private constructor. If any lookup
 * returns null, bind stops at that view and throws, so an instance exists only when every field
 * was found.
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

public final class Act2202DeviceManageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. bind casts the passed
   * view to ConstraintLayout, so a root of another type fails at that cast.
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

  @NonNull
  public final ConstraintLayout deviceShiftSpeed;

  /**
   * This is not a raw view: the included top bar is bound through TopBarBinding, so its inner
   * views are reached as fields of include2.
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
  public final LinearLayout linearLayout17;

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
  public final ImageView menuIcon13;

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

  @NonNull
  public final ImageView speedArrow;

  @NonNull
  public final TextView tv2202ShiftTimes;

  @NonNull
  public final TextView tv2202Speed;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvShiftSpeed;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view. It stores
   * each argument in the field of the same name, in the argument order that bind uses.
   */
  private Act2202DeviceManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlterDevicePwd, @NonNull ConstraintLayout clDeviceUpdate,
      @NonNull ConstraintLayout clReset, @NonNull ConstraintLayout clShifterDeviceUpdate,
      @NonNull ConstraintLayout clSpeed, @NonNull ConstraintLayout deviceInstructions,
      @NonNull ConstraintLayout deviceShiftSpeed, @NonNull TopBarBinding include2,
      @NonNull ImageView ivRefreshTimes, @NonNull LinearLayout linearLayout10,
      @NonNull LinearLayout linearLayout12, @NonNull LinearLayout linearLayout17,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout linearLayout9, @NonNull ImageView menuIcon1,
      @NonNull ImageView menuIcon13, @NonNull ImageView menuIcon2, @NonNull ImageView menuIcon3,
      @NonNull ImageView menuIcon4, @NonNull ImageView menuIcon5, @NonNull ImageView menuIcon6,
      @NonNull ImageView menuIcon8, @NonNull ImageView speedArrow,
      @NonNull TextView tv2202ShiftTimes, @NonNull TextView tv2202Speed, @NonNull TextView tvNew,
      @NonNull TextView tvShiftSpeed) {
    this.rootView = rootView;
    this.clAlterDevicePwd = clAlterDevicePwd;
    this.clDeviceUpdate = clDeviceUpdate;
    this.clReset = clReset;
    this.clShifterDeviceUpdate = clShifterDeviceUpdate;
    this.clSpeed = clSpeed;
    this.deviceInstructions = deviceInstructions;
    this.deviceShiftSpeed = deviceShiftSpeed;
    this.include2 = include2;
    this.ivRefreshTimes = ivRefreshTimes;
    this.linearLayout10 = linearLayout10;
    this.linearLayout12 = linearLayout12;
    this.linearLayout17 = linearLayout17;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.menuIcon1 = menuIcon1;
    this.menuIcon13 = menuIcon13;
    this.menuIcon2 = menuIcon2;
    this.menuIcon3 = menuIcon3;
    this.menuIcon4 = menuIcon4;
    this.menuIcon5 = menuIcon5;
    this.menuIcon6 = menuIcon6;
    this.menuIcon8 = menuIcon8;
    this.speedArrow = speedArrow;
    this.tv2202ShiftTimes = tv2202ShiftTimes;
    this.tv2202Speed = tv2202Speed;
    this.tvNew = tvNew;
    this.tvShiftSpeed = tvShiftSpeed;
  }

  /**
   * Returns the same root object that was passed to bind; an activity or fragment hands it to
   * setContentView or returns it as its view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Use this form when the root is not being placed in a parent yet. With no parent, the inflated
   * root gets no layout params from one, and nothing is attached.
   */
  @NonNull
  public static Act2202DeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater.inflate only so the root's layout params are made for that
   * parent. Attaching is always false in that call and is done here with addView instead, so bind
   * runs on the inflated root in both cases.
   */
  @NonNull
  public static Act2202DeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_2202_device_manage, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be a real ViewGroup, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Public entry for a root that was inflated elsewhere. It checks that every required child
   * exists and builds the binding, or throws NullPointerException naming the first child that is
   * absent.
   */
  @NonNull
  public static Act2202DeviceManageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each step stores its id in id before the lookup, and a null result breaks out
    // of the block. The code after the block therefore knows which id failed, and no later lookup
    // runs. For example, if cl_speed is absent, the four lookups before it succeed, id holds
    // R.id.cl_speed, and the message names that resource.
    missingId: {
      id = R.id.cl_alter_device_pwd;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches. A null result is the only failure checked here.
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

      id = R.id.device_shift_speed;
      ConstraintLayout deviceShiftSpeed = ViewBindings.findChildViewById(rootView, id);
      if (deviceShiftSpeed == null) {
        break missingId;
      }

      id = R.id.include2;
      // Looked up as a plain View because the included layout is typed by TopBarBinding. Once the
      // view is found, that nested bind runs at once and can throw for its own missing ids before
      // the lookups below run.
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

      id = R.id.linearLayout17;
      LinearLayout linearLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout17 == null) {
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

      // Lookups follow the order of the fields, which puts menu_icon_13 before menu_icon_2. This
      // order only decides which view is reported when several are absent.
      id = R.id.menu_icon_1;
      ImageView menuIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon1 == null) {
        break missingId;
      }

      id = R.id.menu_icon_13;
      ImageView menuIcon13 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon13 == null) {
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

      id = R.id.speed_arrow;
      ImageView speedArrow = ViewBindings.findChildViewById(rootView, id);
      if (speedArrow == null) {
        break missingId;
      }

      id = R.id.tv_2202_shift_times;
      TextView tv2202ShiftTimes = ViewBindings.findChildViewById(rootView, id);
      if (tv2202ShiftTimes == null) {
        break missingId;
      }

      id = R.id.tv_2202_speed;
      TextView tv2202Speed = ViewBindings.findChildViewById(rootView, id);
      if (tv2202Speed == null) {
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

      // Reached only when all lookups succeeded. The cast assumes the root of this layout is a
      // ConstraintLayout; otherwise a ClassCastException is raised here instead of the
      // missing-view error.
      return new Act2202DeviceManageBinding((ConstraintLayout) rootView, clAlterDevicePwd,
          clDeviceUpdate, clReset, clShifterDeviceUpdate, clSpeed, deviceInstructions,
          deviceShiftSpeed, binding_include2, ivRefreshTimes, linearLayout10, linearLayout12,
          linearLayout17, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout9,
          menuIcon1, menuIcon13, menuIcon2, menuIcon3, menuIcon4, menuIcon5, menuIcon6, menuIcon8,
          speedArrow, tv2202ShiftTimes, tv2202Speed, tvNew, tvShiftSpeed);
    }
    // getResourceName turns the failing numeric id into its full resource name so the exception
    // text is readable. id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
