/*
 * Holds typed references to the views of the item_my_device layout, whose root is a LinearLayout.
 * Both inflate overloads end in bind, which looks up each required child by id in a fixed order.
 * bind either builds the binding with all eight views or throws, naming the first id it could not
 * find. Callers read the public final fields after inflate or bind, and getRoot returns the view
 * that was passed to bind.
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
import com.renvenor.estep.view.SwipeRevealLayout;

public final class ItemMyDeviceBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; getRoot hands it back for use as an item view or
   * content view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final ConstraintLayout itemDevice;

  @NonNull
  public final ImageView itemDeviceImg;

  @NonNull
  public final TextView itemDeviceName2;

  @NonNull
  public final TextView itemDevicePwd;

  @NonNull
  public final TextView itemDeviceSn;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ItemMyDeviceBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout deleteLayout,
      @NonNull ConstraintLayout itemDevice, @NonNull ImageView itemDeviceImg,
      @NonNull TextView itemDeviceName2, @NonNull TextView itemDevicePwd,
      @NonNull TextView itemDeviceSn, @NonNull ImageView ivEdit,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.itemDevice = itemDevice;
    this.itemDeviceImg = itemDeviceImg;
    this.itemDeviceName2 = itemDeviceName2;
    this.itemDevicePwd = itemDevicePwd;
    this.itemDeviceSn = itemDeviceSn;
    this.ivEdit = ivEdit;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root, while a
    // non-null parent still supplies layout params. When attachToParent is true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_my_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before checking it, so a break leaves id holding the missing view's id.
    // For example, if delete_layout and item_device are found but item_device_img is not, the
    // exception names item_device_img and the later ids are not searched.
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

      id = R.id.item_device_img;
      ImageView itemDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceImg == null) {
        break missingId;
      }

      id = R.id.item_device_name2;
      TextView itemDeviceName2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName2 == null) {
        break missingId;
      }

      id = R.id.item_device_pwd;
      TextView itemDevicePwd = ViewBindings.findChildViewById(rootView, id);
      if (itemDevicePwd == null) {
        break missingId;
      }

      id = R.id.item_device_sn;
      TextView itemDeviceSn = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceSn == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the view passed in has a different
      // type.
      return new ItemMyDeviceBinding((LinearLayout) rootView, deleteLayout, itemDevice,
          itemDeviceImg, itemDeviceName2, itemDevicePwd, itemDeviceSn, ivEdit, swipeLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
