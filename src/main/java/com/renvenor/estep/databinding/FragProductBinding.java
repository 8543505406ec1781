/*
 * Gives typed access to the frag_product layout: a NestedScrollView root containing a Banner and
 * two RecyclerViews. Both inflate overloads build the view tree and hand its root to bind, which
 * can also be called directly on a view inflated elsewhere. bind either returns an instance whose
 * public fields are all non-null or throws, so callers never need to null-check these fields.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.youth.banner.Banner;

public final class FragProductBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView rvProductCate;

  @NonNull
  public final RecyclerView rvProductList;

  private FragProductBinding(@NonNull NestedScrollView rootView, @NonNull Banner banner,
      @NonNull RecyclerView rvProductCate, @NonNull RecyclerView rvProductList) {
    this.rootView = rootView;
    this.banner = banner;
    this.rvProductCate = rvProductCate;
    this.rvProductList = rvProductList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than
    // parent; parent only supplies layout params, and attaching happens below. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.frag_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragProductBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id in place; if only
    // rv_product_list is absent, the message names it.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rv_product_cate;
      RecyclerView rvProductCate = ViewBindings.findChildViewById(rootView, id);
      if (rvProductCate == null) {
        break missingId;
      }

      id = R.id.rv_product_list;
      RecyclerView rvProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductList == null) {
        break missingId;
      }

      return new FragProductBinding((NestedScrollView) rootView, banner, rvProductCate,
          rvProductList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
