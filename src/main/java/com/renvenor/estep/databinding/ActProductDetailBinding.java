/*
 * Binds the product detail layout to typed fields: a LinearLayout root holding an image, a title,
 * the rvSpec RecyclerView and an included top bar. Inflating through either inflate overload ends
 * in bind, and bind can also take a view inflated by other means. Lookups run in a fixed order and
 * stop at the first missing id, which is reported by resource name in a NullPointerException. The
 * included top bar is exposed as a ProductTopBarBinding, so its own children are reached through
 * it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ActProductDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView productDetailImg;

  @NonNull
  public final TextView productDetailTitle;

  @NonNull
  public final RecyclerView rvSpec;

  /**
   * Nested binding for the included top bar, built from the view whose id is top.
   */
  @NonNull
  public final ProductTopBarBinding top;

  private ActProductDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView productDetailImg, @NonNull TextView productDetailTitle,
      @NonNull RecyclerView rvSpec, @NonNull ProductTopBarBinding top) {
    this.rootView = rootView;
    this.productDetailImg = productDetailImg;
    this.productDetailTitle = productDetailTitle;
    this.rvSpec = rvSpec;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation. Passing the parent here still lets it
    // produce the root's layout params.
    View root = inflater.inflate(R.layout.act_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActProductDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.product_detail_img;
      ImageView productDetailImg = ViewBindings.findChildViewById(rootView, id);
      if (productDetailImg == null) {
        break missingId;
      }

      id = R.id.product_detail_title;
      TextView productDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (productDetailTitle == null) {
        break missingId;
      }

      id = R.id.rv_spec;
      RecyclerView rvSpec = ViewBindings.findChildViewById(rootView, id);
      if (rvSpec == null) {
        break missingId;
      }

      id = R.id.top;
      // Only the include root is looked up here; ProductTopBarBinding.bind then resolves and
      // checks the views inside it.
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      ProductTopBarBinding binding_top = ProductTopBarBinding.bind(top);

      // The LinearLayout cast fails with ClassCastException when the root is of another type.
      return new ActProductDetailBinding((LinearLayout) rootView, productDetailImg,
          productDetailTitle, rvSpec, binding_top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
