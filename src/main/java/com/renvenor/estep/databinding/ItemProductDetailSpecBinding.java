/*
 * Binds the item_product_detail_spec layout: a LinearLayout root holding two TextViews found by
 * id. The inflate overloads create the tree from the layout resource and always finish in bind, so
 * inflated and pre-existing trees are checked the same way. A holder exists only once both
 * children are found.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ItemProductDetailSpecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView specTitle;

  @NonNull
  public final TextView specValue;

  private ItemProductDetailSpecBinding(@NonNull LinearLayout rootView,
      @NonNull TextView specTitle, @NonNull TextView specValue) {
    this.rootView = rootView;
    this.specTitle = specTitle;
    this.specValue = specValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDetailSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDetailSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies parent's layout params to root.
    // Attaching is then done by hand, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_product_detail_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDetailSpecBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.spec_title;
      // Lookups run in a fixed order, so if both children are absent the message names spec_title,
      // the first one tried.
      TextView specTitle = ViewBindings.findChildViewById(rootView, id);
      if (specTitle == null) {
        break missingId;
      }

      id = R.id.spec_value;
      TextView specValue = ViewBindings.findChildViewById(rootView, id);
      if (specValue == null) {
        break missingId;
      }

      return new ItemProductDetailSpecBinding((LinearLayout) rootView, specTitle, specValue);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // reads as a layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
