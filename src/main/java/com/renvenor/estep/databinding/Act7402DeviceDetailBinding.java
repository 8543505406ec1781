/*
 * Maps the act_7402_device_detail layout, a LinearLayout root, onto seventeen typed child fields.
 * One of those fields is a nested TopBarBinding for an included layout. The inflate overloads
 * inflate the layout and pass the root to bind. bind resolves each id in a fixed order and
 * constructs the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing id, so callers never receive a partly filled binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.renvenor.estep.view.GearView;

public final class Act7402DeviceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView batteryTxt;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceVersion;

  @NonNull
  public final ImageView gearDown;

  @NonNull
  public final ImageView gearUp;

  @NonNull
  public final Guideline guideline4;

  /**
   * Declared as GearView, so the view with this id must be that class. Otherwise bind throws
   * ClassCastException at the lookup.
   */
  @NonNull
  public final GearView gvBack;

  /**
   * Nested binding for the included layout. It is named include to match its layout id, and bind
   * fills it by passing the found view to TopBarBinding.bind.
   */
  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final ImageView itemDeviceImg;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivManage;

  @NonNull
  public final ImageView ivRevoke;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvBackGear;

  @NonNull
  public final TextView tvSn;

  /**
   * Only bind invokes this, after checking each argument for null, so every field is set exactly
   * once and is never null.
   */
  private Act7402DeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView batteryTxt,
      @NonNull TextView deviceName, @NonNull TextView deviceVersion, @NonNull ImageView gearDown,
      @NonNull ImageView gearUp, @NonNull Guideline guideline4, @NonNull GearView gvBack,
      @NonNull TopBarBinding include, @NonNull ImageView itemDeviceImg, @NonNull ImageView ivBattery,
      @NonNull ImageView ivManage, @NonNull ImageView ivRevoke, @NonNull TextView textView28,
      @NonNull TextView textView29, @NonNull TextView textView7, @NonNull TextView tvBackGear,
      @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.batteryTxt = batteryTxt;
    this.deviceName = deviceName;
    this.deviceVersion = deviceVersion;
    this.gearDown = gearDown;
    this.gearUp = gearUp;
    this.guideline4 = guideline4;
    this.gvBack = gvBack;
    this.include = include;
    this.itemDeviceImg = itemDeviceImg;
    this.ivBattery = ivBattery;
    this.ivManage = ivManage;
    this.ivRevoke = ivRevoke;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView7 = textView7;
    this.tvBackGear = tvBackGear;
    this.tvSn = tvSn;
  }

  /**
   * Gives back the root that bind cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and attachToParent false.
   */
  @NonNull
  public static Act7402DeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act7402DeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to LayoutInflater with attachToRoot false, so it affects only the layout
    // params. The add happens below when asked for.
    View root = inflater.inflate(R.layout.act_7402_device_detail, parent, false);
    // Passing true with a null parent throws at addView before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act7402DeviceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup. A break therefore leaves id naming the view that
    // was not found, and the remaining lookups do not run.
    missingId: {
      id = R.id.battery_txt;
      TextView batteryTxt = ViewBindings.findChildViewById(rootView, id);
      if (batteryTxt == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_version;
      TextView deviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceVersion == null) {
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

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.gv_back;
      GearView gvBack = ViewBindings.findChildViewById(rootView, id);
      if (gvBack == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is located as a plain View and null-checked before TopBarBinding.bind is
      // applied to it. Its inner views are validated only after this point.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      TopBarBinding binding_include = TopBarBinding.bind(include);

      id = R.id.item_device_img;
      ImageView itemDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceImg == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_manage;
      ImageView ivManage = ViewBindings.findChildViewById(rootView, id);
      if (ivManage == null) {
        break missingId;
      }

      id = R.id.iv_revoke;
      ImageView ivRevoke = ViewBindings.findChildViewById(rootView, id);
      if (ivRevoke == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tv_back_gear;
      TextView tvBackGear = ViewBindings.findChildViewById(rootView, id);
      if (tvBackGear == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, even when all
      // children were found.
      return new Act7402DeviceDetailBinding((LinearLayout) rootView, batteryTxt, deviceName,
          deviceVersion, gearDown, gearUp, guideline4, gvBack, binding_include, itemDeviceImg,
          ivBattery, ivManage, ivRevoke, textView28, textView29, textView7, tvBackGear, tvSn);
    }
    // Example: with gv_back missing, id equals R.id.gv_back. getResourceName then returns its
    // package:id/gv_back form, which is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
