/*
 * Maps the act_6300_device_detail layout onto typed fields whose root is a LinearLayout. The
 * inflate overloads inflate that layout and pass the root to bind. bind resolves all fourteen
 * child ids in order before constructing the binding. The first id not found ends the search and
 * is reported by resource name in a NullPointerException, so a returned binding has every field
 * filled.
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

public final class Act6300DeviceDetailBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast bind applies to the root. getRoot hands back this exact
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView batteryTxt;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceVersion;

  /**
   * A Guideline is a View, so it must exist in the layout like any other field. If it is missing,
   * bind fails with that id.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView itemDeviceImg;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivManage;

  @NonNull
  public final LinearLayout llGain;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvCalibration;

  @NonNull
  public final TextView tvGain;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvRpm;

  @NonNull
  public final TextView tvSn;

  /**
   * Only bind calls this. By the time it does, every argument has passed a null check, so the
   * fields are never null.
   */
  private Act6300DeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView batteryTxt,
      @NonNull TextView deviceName, @NonNull TextView deviceVersion, @NonNull Guideline guideline4,
      @NonNull ImageView itemDeviceImg, @NonNull ImageView ivBattery, @NonNull ImageView ivManage,
      @NonNull LinearLayout llGain, @NonNull TextView textView7, @NonNull TextView tvCalibration,
      @NonNull TextView tvGain, @NonNull TextView tvPower, @NonNull TextView tvRpm,
      @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.batteryTxt = batteryTxt;
    this.deviceName = deviceName;
    this.deviceVersion = deviceVersion;
    this.guideline4 = guideline4;
    this.itemDeviceImg = itemDeviceImg;
    this.ivBattery = ivBattery;
    this.ivManage = ivManage;
    this.llGain = llGain;
    this.textView7 = textView7;
    this.tvCalibration = tvCalibration;
    this.tvGain = tvGain;
    this.tvPower = tvPower;
    this.tvRpm = tvRpm;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach.
   */
  @NonNull
  public static Act6300DeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act6300DeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only informs the layout params here, because attachToRoot is false.
    // Adding to the parent happens separately below.
    View root = inflater.inflate(R.layout.act_6300_device_detail, parent, false);
    // Setting attachToParent with a null parent throws at addView before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act6300DeviceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // path, with id left at the view that failed.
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

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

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

      // ll_gain is read as a LinearLayout. A view with this id of another class throws
      // ClassCastException at this assignment.
      id = R.id.ll_gain;
      LinearLayout llGain = ViewBindings.findChildViewById(rootView, id);
      if (llGain == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tv_calibration;
      TextView tvCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibration == null) {
        break missingId;
      }

      id = R.id.tv_gain;
      TextView tvGain = ViewBindings.findChildViewById(rootView, id);
      if (tvGain == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_rpm;
      TextView tvRpm = ViewBindings.findChildViewById(rootView, id);
      if (tvRpm == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of another class throws ClassCastException, even when
      // all children are present.
      return new Act6300DeviceDetailBinding((LinearLayout) rootView, batteryTxt, deviceName,
          deviceVersion, guideline4, itemDeviceImg, ivBattery, ivManage, llGain, textView7,
          tvCalibration, tvGain, tvPower, tvRpm, tvSn);
    }
    // Example: if ll_gain is missing, the breaks before it are never taken, id holds R.id.ll_gain,
    // and the message ends in that id's package:id/ll_gain resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
