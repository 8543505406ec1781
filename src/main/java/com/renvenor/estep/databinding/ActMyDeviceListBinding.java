/*
 * Binds the act_my_device_list layout: a LinearLayout root holding an included top bar and a
 * RecyclerView. bind first finds the include's root and wraps it with TopBarBinding, then finds
 * rv_device. A miss at either step throws a NullPointerException naming that ID, so a returned
 * binding has both fields set.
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

public final class ActMyDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, so callers reach the top bar's views through it.
   */
  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final RecyclerView rvDevice;

  private ActMyDeviceListBinding(@NonNull LinearLayout rootView, @NonNull TopBarBinding include,
      @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.include = include;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMyDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMyDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned root is the layout's root; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.act_my_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMyDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The top bar is bound before rv_device is searched, so a missing include is reported first.
      TopBarBinding binding_include = TopBarBinding.bind(include);

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout screens, this root is cast to LinearLayout, so bind only
      // accepts a layout whose root is a LinearLayout.
      return new ActMyDeviceListBinding((LinearLayout) rootView, binding_include, rvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
