/*
 * Gives typed access to the item_add_device layout: a LinearLayout root holding a
 * ConstraintLayout, an ImageView and a TextView. The inflate overloads build the tree and hand the
 * root to bind. bind resolves the three ids in turn and either returns a fully populated binding
 * or throws, naming the first absent view.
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

public final class ItemAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout addDevice;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView17;

  /**
   * Only bind calls this, after all three views have been found.
   */
  private ItemAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout addDevice, @NonNull ImageView imageView7,
      @NonNull TextView textView17) {
    this.rootView = rootView;
    this.addDevice = addDevice;
    this.imageView7 = imageView7;
    this.textView17 = textView17;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take layout params from parent, yet keeps
    // the returned view as the root that bind needs.
    View root = inflater.inflate(R.layout.item_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_device;
      // If two descendants share this id, the first one found in child order is returned.
      ConstraintLayout addDevice = ViewBindings.findChildViewById(rootView, id);
      if (addDevice == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here, after all lookups have
      // passed.
      return new ItemAddDeviceBinding((LinearLayout) rootView, addDevice, imageView7, textView17);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
