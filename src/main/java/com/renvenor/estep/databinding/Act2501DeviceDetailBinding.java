/*
 * Gives typed access to the views of the act_2501_device_detail layout, whose root is a
 * LinearLayout. The inflate overloads inflate that layout and pass its root to bind. bind looks up
 * fourteen children in a fixed order and wraps the included top bar in a TopBarBinding. It calls
 * the private constructor only after every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing view.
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

import com.angcyo.tablayout.DslTabLayout;
import com.renvenor.estep.R;
import com.renvenor.estep.view.ViewPagerForScrollView;

public final class Act2501DeviceDetailBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout; the cast in bind requires the layout root to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView batteryTxt;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceVersion;

  @NonNull
  public final DslTabLayout dslTabLayout;

  /**
   * A Guideline only positions other views, yet it is still a required child here, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline4;

  /**
   * Holds a nested binding for the included top bar rather than a view.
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
  public final TextView tabFd;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvShifter;

  @NonNull
  public final TextView tvSn;

  /**
   * Typed as the app's own pager subclass, so the layout must declare that class at vp_ctrl for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final ViewPagerForScrollView vpCtrl;

  private Act2501DeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView batteryTxt,
      @NonNull TextView deviceName, @NonNull TextView deviceVersion,
      @NonNull DslTabLayout dslTabLayout, @NonNull Guideline guideline4,
      @NonNull TopBarBinding include, @NonNull ImageView itemDeviceImg,
      @NonNull ImageView ivBattery, @NonNull ImageView ivManage, @NonNull TextView tabFd,
      @NonNull TextView textView7, @NonNull TextView tvShifter, @NonNull TextView tvSn,
      @NonNull ViewPagerForScrollView vpCtrl) {
    this.rootView = rootView;
    this.batteryTxt = batteryTxt;
    this.deviceName = deviceName;
    this.deviceVersion = deviceVersion;
    this.dslTabLayout = dslTabLayout;
    this.guideline4 = guideline4;
    this.include = include;
    this.itemDeviceImg = itemDeviceImg;
    this.ivBattery = ivBattery;
    this.ivManage = ivManage;
    this.tabFd = tabFd;
    this.textView7 = textView7;
    this.tvShifter = tvShifter;
    this.tvSn = tvSn;
    this.vpCtrl = vpCtrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Act2501DeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act2501DeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root; parent only supplies layout params, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.act_2501_device_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act2501DeviceDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Any failed check breaks out of this block to the throw below, with id left at the failed
    // lookup; views after it are never looked up.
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

      id = R.id.dslTabLayout;
      DslTabLayout dslTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dslTabLayout == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include's root is handed to TopBarBinding.bind, which resolves the top bar's own
      // children.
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

      id = R.id.tab_fd;
      TextView tabFd = ViewBindings.findChildViewById(rootView, id);
      if (tabFd == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tv_shifter;
      TextView tvShifter = ViewBindings.findChildViewById(rootView, id);
      if (tvShifter == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.vp_ctrl;
      ViewPagerForScrollView vpCtrl = ViewBindings.findChildViewById(rootView, id);
      if (vpCtrl == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast needs a LinearLayout root.
      return new Act2501DeviceDetailBinding((LinearLayout) rootView, batteryTxt, deviceName,
          deviceVersion, dslTabLayout, guideline4, binding_include, itemDeviceImg, ivBattery,
          ivManage, tabFd, textView7, tvShifter, tvSn, vpCtrl);
    }
    // Converts the numeric id to its resource name, so a missing tv_sn gives a message ending in
    // id/tv_sn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
