/*
 * Maps the views of the act_2202_device_detail layout onto typed final fields in the same way.
 * inflate builds the tree from that layout and passes its root to bind. bind resolves each
 * required id under that root, throws NullPointerException naming the first absent one, and
 * otherwise constructs the binding. The root must be a LinearLayout, and the included top bar is
 * wrapped in its own TopBarBinding.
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

/**
 * Immutable once built: all fields are final and assigned only in the private constructor.
 */
public final class Act2202DeviceDetailBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout there and returned by getRoot.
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
   * A Guideline only positions other views, yet it is still required: bind fails if guideline4 is
   * missing.
   */
  @NonNull
  public final Guideline guideline4;

  /**
   * A nested binding over the included top bar rather than a view; reach the bar's root and
   * children through it.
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

  /**
   * Declared as ViewPagerForScrollView, so the view under vp_ctrl must be that class or a
   * subclass, or bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final ViewPagerForScrollView vpCtrl;

  /**
   * Private, so bind is the only way to obtain an instance; the arguments are stored as given.
   */
  private Act2202DeviceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView batteryTxt, @NonNull TextView deviceName, @NonNull TextView deviceVersion,
      @NonNull DslTabLayout dslTabLayout, @NonNull Guideline guideline4,
      @NonNull TopBarBinding include, @NonNull ImageView itemDeviceImg, @NonNull ImageView ivBattery,
      @NonNull ImageView ivManage, @NonNull TextView textView7, @NonNull TextView tvSn,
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
    this.textView7 = textView7;
    this.tvSn = tvSn;
    this.vpCtrl = vpCtrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Act2202DeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static Act2202DeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent, so bind always receives this layout's own
    // root.
    View root = inflater.inflate(R.layout.act_2202_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act2202DeviceDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out with id still set to that id, so the error names the first
    // missing view in check order.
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
      // Only the included root is looked up here; TopBarBinding.bind builds the nested binding
      // from it.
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

      id = R.id.vp_ctrl;
      ViewPagerForScrollView vpCtrl = ViewBindings.findChildViewById(rootView, id);
      if (vpCtrl == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException even when
      // every id is found.
      return new Act2202DeviceDetailBinding((LinearLayout) rootView, batteryTxt, deviceName,
          deviceVersion, dslTabLayout, guideline4, binding_include, itemDeviceImg, ivBattery,
          ivManage, textView7, tvSn, vpCtrl);
    }
    // Reported in full form, for example "com.renvenor.estep:id/battery_txt".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller never receives a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
