/*
 * Binds the device_bar_2 layout, whose LinearLayout root holds three LinearLayout children: llDel,
 * llMove and llReName. inflate builds the layout and hands its root to bind, which finds the three
 * in that order and builds the binding only when all exist.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class DeviceBar2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final LinearLayout llReName;

  private DeviceBar2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDel,
      @NonNull LinearLayout llMove, @NonNull LinearLayout llReName) {
    this.rootView = rootView;
    this.llDel = llDel;
    this.llMove = llMove;
    this.llReName = llReName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceBar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceBar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; with attachToParent true the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.device_bar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBar2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run llDel, llMove, llReName; the first null ends the block, so when two ids are
    // missing only the earlier one is reported.
    missingId: {
      id = R.id.ll_del;
      LinearLayout llDel = ViewBindings.findChildViewById(rootView, id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.ll_move;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.ll_reName;
      LinearLayout llReName = ViewBindings.findChildViewById(rootView, id);
      if (llReName == null) {
        break missingId;
      }

      // The root view must itself be a LinearLayout; this cast happens only after the three
      // lookups succeed.
      return new DeviceBar2Binding((LinearLayout) rootView, llDel, llMove, llReName);
    }
    // The id is turned into its package-qualified resource name through the root's Resources
    // before it goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
