/*
 * Inflates act_2901_device_detail and returns its views as typed fields on one object whose root
 * is a LinearLayout. inflate delegates to bind, which checks each required child id, converts the
 * view under R.id.include into a nested TopBarBinding, and hands the results to the private
 * constructor. A missing view makes bind throw a NullPointerException naming that id rather than
 * return a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class Act2901DeviceDetailBinding implements ViewBinding {
  /**
   * Root typed as LinearLayout, matching the cast in bind; reached through getRoot.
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
  public final Guideline guideline4;

  /**
   * Holds the TopBarBinding made from the view under R.id.include, not that view.
   */
  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final ImageView itemDeviceImg;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivDeviceImg;

  @NonNull
  public final RecyclerView rvFun;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvSn;

  /**
   * Private; bind is the shown caller and passes only lookups that were non-null.
   */
  private Act2901DeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView batteryTxt,
      @NonNull TextView deviceName, @NonNull TextView deviceVersion, @NonNull Guideline guideline4,
      @NonNull TopBarBinding include, @NonNull ImageView itemDeviceImg,
      @NonNull ImageView ivBattery, @NonNull ImageView ivDeviceImg, @NonNull RecyclerView rvFun,
      @NonNull TextView textView7, @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.batteryTxt = batteryTxt;
    this.deviceName = deviceName;
    this.deviceVersion = deviceVersion;
    this.guideline4 = guideline4;
    this.include = include;
    this.itemDeviceImg = itemDeviceImg;
    this.ivBattery = ivBattery;
    this.ivDeviceImg = ivDeviceImg;
    this.rvFun = rvFun;
    this.textView7 = textView7;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Act2901DeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root comes back detached and without
    // parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act2901DeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root, not parent, for bind to
    // use. Attaching is done afterward and needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.act_2901_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act2901DeviceDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported in the exception below.
    int id;
    // Lookups run in the order written and stop at the first miss. For instance, if both rv_fun
    // and tv_sn are absent, id still holds rv_fun when the break happens, and only that name is
    // reported.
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

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view passes the null check, before the
      // remaining lookups. An exception from TopBarBinding.bind would leave this method before the
      // later ids are checked.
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

      id = R.id.iv_device_img;
      ImageView ivDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImg == null) {
        break missingId;
      }

      id = R.id.rv_fun;
      RecyclerView rvFun = ViewBindings.findChildViewById(rootView, id);
      if (rvFun == null) {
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

      // A rootView that is not a LinearLayout fails this cast with a ClassCastException even when
      // every child was found.
      return new Act2901DeviceDetailBinding((LinearLayout) rootView, batteryTxt, deviceName,
          deviceVersion, guideline4, binding_include, itemDeviceImg, ivBattery, ivDeviceImg, rvFun,
          textView7, tvSn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
