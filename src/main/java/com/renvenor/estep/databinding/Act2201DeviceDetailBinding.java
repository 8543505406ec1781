/*
 * Typed view binding for the act_2201_device_detail layout, whose root is a LinearLayout. inflate
 * turns the layout into views and hands the root to bind. bind looks up each required child by
 * resource id, wraps the included top bar in its own TopBarBinding, and passes every found view to
 * the private constructor. If any lookup fails, bind stops at that id and throws a
 * NullPointerException naming the missing resource, so a returned instance has every field set.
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

public final class Act2201DeviceDetailBinding implements ViewBinding {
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

  @NonNull
  public final Guideline guideline4;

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
  public final TextView tvShifter;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final ViewPagerForScrollView vpCtrl;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private Act2201DeviceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView batteryTxt, @NonNull TextView deviceName, @NonNull TextView deviceVersion,
      @NonNull DslTabLayout dslTabLayout, @NonNull Guideline guideline4,
      @NonNull TopBarBinding include, @NonNull ImageView itemDeviceImg, @NonNull ImageView ivBattery,
      @NonNull ImageView ivManage, @NonNull TextView textView7, @NonNull TextView tvShifter,
      @NonNull TextView tvSn, @NonNull ViewPagerForScrollView vpCtrl) {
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
    this.textView7 = textView7;
    this.tvShifter = tvShifter;
    this.tvSn = tvSn;
    this.vpCtrl = vpCtrl;
  }

  /**
   * Returns the root LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Act2201DeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act2201DeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so bind sees the root itself.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.act_2201_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act2201DeviceDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup so the error below can name whichever view was
    // missing.
    int id;
    // Labeled block: any break skips the return and falls through to the throw after the block.
    // Lookups run in a fixed order, so only the first missing id is reported.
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
      // The included layout is found as a plain View and then handed to TopBarBinding.bind to get
      // its typed binding.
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

      // The cast requires the layout root to be a LinearLayout, and any other root type fails here
      // with a ClassCastException.
      return new Act2201DeviceDetailBinding((LinearLayout) rootView, batteryTxt, deviceName,
          deviceVersion, dslTabLayout, guideline4, binding_include, itemDeviceImg, ivBattery,
          ivManage, textView7, tvShifter, tvSn, vpCtrl);
    }
    // getResourceName gives the full package:type/name form, so a missing tv_sn would be reported
    // as com.renvenor.estep:id/tv_sn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
