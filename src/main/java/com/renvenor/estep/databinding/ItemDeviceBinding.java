/*
 * Binds the item_device layout, a ConstraintLayout root with thirteen required descendants, to
 * typed public fields. The inflate overloads inflate item_device without attaching and pass the
 * root to bind. bind resolves every ID in a fixed order and builds the holder only when all
 * thirteen are found, so each field is non-null once an instance exists. The first failed lookup
 * aborts with a NullPointerException naming that ID. getRoot returns the same root that bind
 * received.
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

public final class ItemDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is typed as ConstraintLayout so callers need
   * no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final FrameLayout frameLayout3;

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
  public final LinearLayout linearLayout15;

  @NonNull
  public final LinearLayout llNew;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvNote;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ItemDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull FrameLayout deleteLayout,
      @NonNull FrameLayout frameLayout3, @NonNull ConstraintLayout itemDevice,
      @NonNull ImageView itemDeviceImg, @NonNull TextView itemDeviceName,
      @NonNull TextView itemDeviceName2, @NonNull TextView itemDeviceSn,
      @NonNull LinearLayout linearLayout15, @NonNull LinearLayout llNew,
      @NonNull LinearLayout llRemark, @NonNull SwipeRevealLayout swipeLayout,
      @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.deleteLayout = deleteLayout;
    this.frameLayout3 = frameLayout3;
    this.itemDevice = itemDevice;
    this.itemDeviceImg = itemDeviceImg;
    this.itemDeviceName = itemDeviceName;
    this.itemDeviceName2 = itemDeviceName2;
    this.itemDeviceSn = itemDeviceSn;
    this.linearLayout15 = linearLayout15;
    this.llNew = llNew;
    this.llRemark = llRemark;
    this.swipeLayout = swipeLayout;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Has no parent and does no attaching, and follows the same path as the three-argument overload
   * called with null and false.
   */
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so the returned view stays the item root instead of
    // becoming the parent, which inflate would return when attaching.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    // A true value requires a non-null parent. The view is added before bind runs, so if bind
    // throws, the view is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups run in field order, and after one returns null the later IDs are never searched.
      // For example, a layout lacking both delete_layout and tv_note reports only delete_layout.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      FrameLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout3;
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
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

      id = R.id.linearLayout15;
      LinearLayout linearLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout15 == null) {
        break missingId;
      }

      id = R.id.ll_new;
      LinearLayout llNew = ViewBindings.findChildViewById(rootView, id);
      if (llNew == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      // The generic lookup takes its type from this declaration. A view with this ID that is not a
      // SwipeRevealLayout fails with ClassCastException here, not with the missing-ID message.
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // The cast assumes item_device's root element is a ConstraintLayout. Any other root type
      // throws ClassCastException here, and only after all thirteen lookups have passed.
      return new ItemDeviceBinding((ConstraintLayout) rootView, constraintLayout2, deleteLayout,
          frameLayout3, itemDevice, itemDeviceImg, itemDeviceName, itemDeviceName2, itemDeviceSn,
          linearLayout15, llNew, llRemark, swipeLayout, tvNote);
    }
    // Each step sets id before searching, so after the break id names the failed lookup, and
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
