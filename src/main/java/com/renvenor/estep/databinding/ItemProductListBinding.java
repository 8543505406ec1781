/*
 * Binds the item_product_list layout, whose root is itself the only bound view, an ImageView.
 * Inflation feeds the root into bind, which does no child lookups. It stores the same object in
 * both fields.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvenor.estep.R;

public final class ItemProductListBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivIndexProduct;

  /**
   * Both arguments are the same ImageView instance when built by bind.
   */
  private ItemProductListBinding(@NonNull ImageView rootView, @NonNull ImageView ivIndexProduct) {
    this.rootView = rootView;
    this.ivIndexProduct = ivIndexProduct;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductListBinding bind(@NonNull View rootView) {
    // With no id lookups to fail, a null root is the only input rejected by name. A root that is
    // not an ImageView fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is made: the bound view and the root are one object, so changing ivIndexProduct
    // changes getRoot().
    ImageView ivIndexProduct = (ImageView) rootView;

    return new ItemProductListBinding((ImageView) rootView, ivIndexProduct);
  }
}
