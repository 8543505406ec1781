/*
 * Binds the product list layout to typed final fields: a LinearLayout root with a ViewPager, a
 * DslTabLayout tab bar and an included top bar. Both inflate overloads end in bind, which checks
 * the three ids in a fixed order and throws a NullPointerException naming the first one not found.
 * Callers reach the top bar's children through the nested ProductTopBarBinding.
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
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;
import com.renvenor.estep.R;

public final class ActProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager productVp;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final ProductTopBarBinding top;

  private ActProductListBinding(@NonNull LinearLayout rootView, @NonNull ViewPager productVp,
      @NonNull DslTabLayout tabLayout, @NonNull ProductTopBarBinding top) {
    this.rootView = rootView;
    this.productVp = productVp;
    this.tabLayout = tabLayout;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the root is added by addView
   * after inflation rather than by the inflater.
   */
  @NonNull
  public static ActProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActProductListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id being searched, so breaking out on a null result leaves it pointing
    // at the missing view. For example, if tabLayout is missing, the message names tabLayout and
    // top is never searched.
    missingId: {
      id = R.id.product_vp;
      ViewPager productVp = ViewBindings.findChildViewById(rootView, id);
      if (productVp == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // Any missing view inside the top bar makes this call throw as well.
      ProductTopBarBinding binding_top = ProductTopBarBinding.bind(top);

      return new ActProductListBinding((LinearLayout) rootView, productVp, tabLayout, binding_top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
