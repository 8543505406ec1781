/*
 * Binds the act_find_device layout: a LinearLayout root with an included top bar, a RecyclerView
 * and a SmartRefreshLayout. inflate builds the views and hands the root to bind. bind resolves the
 * three children in field order and wraps the include in a TopBarBinding. If a child is missing,
 * it throws with that id's resource name instead of returning a partial binding.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActFindDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  private ActFindDeviceBinding(@NonNull LinearLayout rootView, @NonNull TopBarBinding include,
      @NonNull RecyclerView rvDevice, @NonNull SmartRefreshLayout smartLayout) {
    this.rootView = rootView;
    this.include = include;
    this.rvDevice = rvDevice;
    this.smartLayout = smartLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and does no attaching, so the caller must place the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params while
    // still returning the root itself. The addView call below attaches it only on request.
    View root = inflater.inflate(R.layout.act_find_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFindDeviceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      TopBarBinding binding_include = TopBarBinding.bind(include);

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.smartLayout;
      // This is the last lookup. If only smartLayout is absent, the top bar binding and rvDevice
      // are already resolved and get dropped, and the message names the smartLayout id.
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      return new ActFindDeviceBinding((LinearLayout) rootView, binding_include, rvDevice,
          smartLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
