/*
 * Gives typed access to the item_bicycle_device layout: a ConstraintLayout root with eight named
 * descendants, among them a FrameLayout, a nested ConstraintLayout, two ImageViews, three
 * TextViews and a SwipeRevealLayout. The inflate overloads build the tree and pass its root to
 * bind. bind looks up the eight ids in a fixed order, stops at the first one it cannot find and
 * throws, so a returned binding has every field set.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.renvenor.estep.view.SwipeRevealLayout;

public final class ItemBicycleDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final ConstraintLayout itemDevice;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemTip;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private; bind is the only caller, so all eight arguments are non-null when it runs.
   */
  private ItemBicycleDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout deleteLayout, @NonNull ConstraintLayout itemDevice,
      @NonNull ImageView itemImg, @NonNull TextView itemName, @NonNull TextView itemTip,
      @NonNull ImageView ivNew, @NonNull SwipeRevealLayout swipeLayout,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.itemDevice = itemDevice;
    this.itemImg = itemImg;
    this.itemName = itemName;
    this.itemTip = itemTip;
    this.ivNew = ivNew;
    this.swipeLayout = swipeLayout;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBicycleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach; the root's own layout_ attributes
    // are then not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBicycleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attachToRoot is false; when attachToParent is
    // true the root is added to parent below, which must then be non-null.
    View root = inflater.inflate(R.layout.item_bicycle_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBicycleDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches the whole subtree under rootView, so nested descendants are found as
    // well as direct children.
    missingId: {
      id = R.id.delete_layout;
      FrameLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.item_device;
      ConstraintLayout itemDevice = ViewBindings.findChildViewById(rootView, id);
      if (itemDevice == null) {
        break missingId;
      }

      id = R.id.item_img;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_tip;
      TextView itemTip = ViewBindings.findChildViewById(rootView, id);
      if (itemTip == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      // SwipeRevealLayout is looked up like any other view; a view with this id but of another
      // class throws ClassCastException on assignment.
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; if tv_version alone is missing, id holds
      // tv_version and control skips to the throw instead.
      return new ItemBicycleDeviceBinding((ConstraintLayout) rootView, deleteLayout, itemDevice,
          itemImg, itemName, itemTip, ivNew, swipeLayout, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
