/*
 * Holds typed references to the views of the act_bicycle_detail layout: a LinearLayout root with
 * an included top bar and a RecyclerView. Callers either inflate the layout through inflate, which
 * passes the new root to bind, or call bind directly on a view tree that is already inflated. bind
 * looks up each required child and builds an instance only when both are found.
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

public final class ActBicycleDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final RecyclerView rvDevice;

  private ActBicycleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TopBarBinding include, @NonNull RecyclerView rvDevice) {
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
  public static ActBicycleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBicycleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached, so the parent still supplies layout params while the
    // call returns the layout's own root rather than the parent. The root is added by hand below
    // when asked for, which means a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.act_bicycle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBicycleDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // For example, if the include is present but rv_device is absent, control breaks out here with
    // id holding R.id.rv_device, and that name goes into the exception.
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

      return new ActBicycleDetailBinding((LinearLayout) rootView, binding_include, rvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
