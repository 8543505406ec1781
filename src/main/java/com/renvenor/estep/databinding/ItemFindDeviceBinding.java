/*
 * Binds the item_find_device layout to typed fields: its ConstraintLayout root, which also fills
 * itemDevice, and nine required descendants. Either inflate overload creates the unattached tree
 * and passes it to bind. bind looks up constraintLayout2 and frameLayout, takes the root as
 * itemDevice, then resolves the remaining seven IDs in order. The holder is built only when every
 * lookup succeeds; otherwise a NullPointerException names the first absent ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ItemFindDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The same view as rootView, not a descendant found by lookup.
   */
  @NonNull
  public final ConstraintLayout itemDevice;

  @NonNull
  public final ImageView itemDeviceImg;

  @NonNull
  public final TextView itemDeviceName;

  @NonNull
  public final TextView itemDeviceName2;

  @NonNull
  public final TextView itemDeviceSn;

  @NonNull
  public final ImageView ivIsBind;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final TextView tvNote;

  /**
   * Private, so every instance comes from bind with all ten views already checked non-null.
   */
  private ItemFindDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout itemDevice, @NonNull ImageView itemDeviceImg,
      @NonNull TextView itemDeviceName, @NonNull TextView itemDeviceName2,
      @NonNull TextView itemDeviceSn, @NonNull ImageView ivIsBind, @NonNull LinearLayout llRemark,
      @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.frameLayout = frameLayout;
    this.itemDevice = itemDevice;
    this.itemDeviceImg = itemDeviceImg;
    this.itemDeviceName = itemDeviceName;
    this.itemDeviceName2 = itemDeviceName2;
    this.itemDeviceSn = itemDeviceSn;
    this.ivIsBind = ivIsBind;
    this.llRemark = llRemark;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_find_device, parent, false);
    // A true value requires a non-null parent. The view is attached before bind, so a bind failure
    // leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    // The root view itself serves as item_device.
    int id;
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // This cast comes after two lookups. A root of the wrong type surfaces as ClassCastException
      // only when constraintLayout2 and frameLayout both exist; if either is missing, the
      // missing-ID message comes first.
      ConstraintLayout itemDevice = (ConstraintLayout) rootView;

      id = R.id.item_device_img;
      ImageView itemDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceImg == null) {
        break missingId;
      }

      id = R.id.item_device_name;
      TextView itemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName == null) {
        break missingId;
      }

      id = R.id.item_device_name2;
      TextView itemDeviceName2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName2 == null) {
        break missingId;
      }

      id = R.id.item_device_sn;
      TextView itemDeviceSn = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceSn == null) {
        break missingId;
      }

      // If iv_isBind is absent, ll_remark and tv_note are skipped, and iv_isBind is the ID
      // reported.
      id = R.id.iv_isBind;
      ImageView ivIsBind = ViewBindings.findChildViewById(rootView, id);
      if (ivIsBind == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // rootView is cast again and is the same object as itemDevice, so the constructor receives
      // one view twice.
      return new ItemFindDeviceBinding((ConstraintLayout) rootView, constraintLayout2, frameLayout,
          itemDevice, itemDeviceImg, itemDeviceName, itemDeviceName2, itemDeviceSn, ivIsBind,
          llRemark, tvNote);
    }
    // id still holds the ID of the lookup that returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
