/*
 * Gives typed access to the fragment_equipment_list layout: a ConstraintLayout root with a
 * SmartRefreshLayout and a RecyclerView. inflate produces the tree and delegates to bind, which
 * looks up the two views in order and throws for the first one missing, so both public fields are
 * always set on a returned binding.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentEquipmentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout bikeSmart;

  @NonNull
  public final RecyclerView rvDevice;

  private FragmentEquipmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout bikeSmart, @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.bikeSmart = bikeSmart;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquipmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquipmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; attaching to parent,
    // when requested, is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_equipment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquipmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bike_smart;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException rather than returning null.
      SmartRefreshLayout bikeSmart = ViewBindings.findChildViewById(rootView, id);
      if (bikeSmart == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      return new FragmentEquipmentListBinding((ConstraintLayout) rootView, bikeSmart, rvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
