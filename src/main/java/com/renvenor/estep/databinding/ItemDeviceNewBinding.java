/*
 * Binds item_device_new, whose ConstraintLayout root is itself exposed as itemDevice alongside
 * seven required descendants. The inflate overloads produce the unattached tree and call bind.
 * bind takes the root as itemDevice, resolves the other seven IDs in order, and builds the holder
 * only when all are present. A missing ID ends the search with a NullPointerException that names
 * it.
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

public final class ItemDeviceNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout itemDevice;

  @NonNull
  public final ImageView itemDeviceImg;

  @NonNull
  public final TextView itemDeviceName;

  @NonNull
  public final TextView itemDeviceSn;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final LinearLayout linearLayout15;

  @NonNull
  public final TextView tvVersion;

  private ItemDeviceNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemDevice, @NonNull ImageView itemDeviceImg,
      @NonNull TextView itemDeviceName, @NonNull TextView itemDeviceSn, @NonNull ImageView ivCheck,
      @NonNull ImageView ivNew, @NonNull LinearLayout linearLayout15,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.itemDevice = itemDevice;
    this.itemDeviceImg = itemDeviceImg;
    this.itemDeviceName = itemDeviceName;
    this.itemDeviceSn = itemDeviceSn;
    this.ivCheck = ivCheck;
    this.ivNew = ivNew;
    this.linearLayout15 = linearLayout15;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the returned view is the item root that bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_device_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceNewBinding bind(@NonNull View rootView) {
    // The root view itself is the item_device layout; the other required child views are
    // looked up and the first one missing is reported by its ID.
    ConstraintLayout itemDevice = (ConstraintLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any missing ID can be reported. id lives outside the labeled block
    // so it still holds the failed ID after a break.
    int id;
    missingId: {
      // findChildViewById searches only below the root, which is why item_device comes from
      // casting the root rather than from a lookup.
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

      id = R.id.item_device_sn;
      TextView itemDeviceSn = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceSn == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // If iv_new is missing, linearLayout15 and tv_version are skipped, and iv_new is the ID
      // reported.
      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.linearLayout15;
      LinearLayout linearLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout15 == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // rootView is cast a second time, so the first two constructor arguments are one and the
      // same view.
      return new ItemDeviceNewBinding((ConstraintLayout) rootView, itemDevice, itemDeviceImg,
          itemDeviceName, itemDeviceSn, ivCheck, ivNew, linearLayout15, tvVersion);
    }
    // The message names whichever ID was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
