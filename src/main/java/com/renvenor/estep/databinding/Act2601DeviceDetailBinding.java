/*
 * Wraps the device detail layout, whose root is a LinearLayout, and exposes its text labels,
 * battery and manage images, tab bar, pager and nested top bar as typed final fields. Callers
 * either inflate the layout through one of the two inflate overloads, which both end in bind, or
 * pass an already inflated view straight to bind. bind resolves every field before the constructor
 * runs, so a constructed instance never holds a null view. A layout that lacks any required id
 * fails with an exception naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.renvenor.estep.R;
import com.renvenor.estep.view.ViewPagerForScrollView;

public final class Act2601DeviceDetailBinding implements ViewBinding {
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
   * Holds the nested binding for the included top bar, not a raw View, so the top bar's own
   * children are reached through this object.
   */
  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivManage;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final ViewPagerForScrollView vpCtrl;

  private Act2601DeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView batteryTxt,
      @NonNull TextView deviceName, @NonNull TextView deviceVersion,
      @NonNull DslTabLayout dslTabLayout, @NonNull TopBarBinding include,
      @NonNull ImageView ivBattery, @NonNull ImageView ivManage, @NonNull TextView tvSn,
      @NonNull ViewPagerForScrollView vpCtrl) {
    this.rootView = rootView;
    this.batteryTxt = batteryTxt;
    this.deviceName = deviceName;
    this.deviceVersion = deviceVersion;
    this.dslTabLayout = dslTabLayout;
    this.include = include;
    this.ivBattery = ivBattery;
    this.ivManage = ivManage;
    this.tvSn = tvSn;
    this.vpCtrl = vpCtrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Act2601DeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot forced false, so the parent only supplies layout
   * params; attaching is done afterwards by addView. Passing true with a null parent fails at
   * parent.addView.
   */
  @NonNull
  public static Act2601DeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_2601_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act2601DeviceDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id in id before searching. When a lookup returns null, the break leaves
    // id naming that first missing view, and later lookups are skipped.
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

      id = R.id.include;
      // Found as a plain View because the include's root is handed to TopBarBinding.bind, which
      // resolves the top bar's own children and can throw for them too.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      TopBarBinding binding_include = TopBarBinding.bind(include);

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

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.vp_ctrl;
      // Assigning to ViewPagerForScrollView casts the found view, so a view of another class under
      // vp_ctrl throws ClassCastException here instead of being reported as missing.
      ViewPagerForScrollView vpCtrl = ViewBindings.findChildViewById(rootView, id);
      if (vpCtrl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new Act2601DeviceDetailBinding((LinearLayout) rootView, batteryTxt, deviceName,
          deviceVersion, dslTabLayout, binding_include, ivBattery, ivManage, tvSn, vpCtrl);
    }
    // Reached only through a break. The numeric id is turned into its resource name in
    // package:type/entry form, for example ending in id/device_name, so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
