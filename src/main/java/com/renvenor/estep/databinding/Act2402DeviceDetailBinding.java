/*
 * Binds the children of the act_2402_device_detail layout to typed fields, with a LinearLayout
 * root and the included top bar wrapped as a TopBarBinding. Both inflate methods end in bind,
 * which looks up each child by id in field order. bind throws naming the first id not found, so an
 * instance exists only when all eleven fields are set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class Act2402DeviceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView batteryTxt;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceVersion;

  @NonNull
  public final FrameLayout flCtrl;

  /**
   * Even this layout helper is a required lookup, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline4;

  /**
   * Bound through TopBarBinding rather than kept as a view, so the top bar's children are reached
   * through this field.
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
  public final TextView textView7;

  @NonNull
  public final TextView tvSn;

  private Act2402DeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView batteryTxt,
      @NonNull TextView deviceName, @NonNull TextView deviceVersion, @NonNull FrameLayout flCtrl,
      @NonNull Guideline guideline4, @NonNull TopBarBinding include,
      @NonNull ImageView itemDeviceImg, @NonNull ImageView ivBattery, @NonNull ImageView ivManage,
      @NonNull TextView textView7, @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.batteryTxt = batteryTxt;
    this.deviceName = deviceName;
    this.deviceVersion = deviceVersion;
    this.flCtrl = flCtrl;
    this.guideline4 = guideline4;
    this.include = include;
    this.itemDeviceImg = itemDeviceImg;
    this.ivBattery = ivBattery;
    this.ivManage = ivManage;
    this.textView7 = textView7;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Act2402DeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act2402DeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The attach flag stays false here, and addView below does
    // the attaching, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.act_2402_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act2402DeviceDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that after a break it names the view that failed. For
    // example, if tv_sn is absent, the first ten lookups succeed and the message names tv_sn.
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

      id = R.id.fl_ctrl;
      FrameLayout flCtrl = ViewBindings.findChildViewById(rootView, id);
      if (flCtrl == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.include;
      // Found as a plain View. TopBarBinding.bind then runs immediately and may throw for the top
      // bar's own ids before item_device_img is checked.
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

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise a ClassCastException is
      // raised here instead of the missing-view error.
      return new Act2402DeviceDetailBinding((LinearLayout) rootView, batteryTxt, deviceName,
          deviceVersion, flCtrl, guideline4, binding_include, itemDeviceImg, ivBattery, ivManage,
          textView7, tvSn);
    }
    // Converts the failed numeric id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
