/*
 * Wraps the personal homepage layout, whose root is a LinearLayout, giving typed access to the
 * ivBack and userHomeBg images and the rvUserPosts RecyclerView. Both inflate overloads lead into
 * bind, which is also the entry point for a view inflated elsewhere. An instance exists only after
 * all three child views were found.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ActPersonalHomepageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvUserPosts;

  @NonNull
  public final ImageView userHomeBg;

  private ActPersonalHomepageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvUserPosts, @NonNull ImageView userHomeBg) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvUserPosts = rvUserPosts;
    this.userHomeBg = userHomeBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPersonalHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it only shapes the root's layout params during inflation.
   * attachToParent true then adds the root with addView, which needs a non-null parent.
   */
  @NonNull
  public static ActPersonalHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_personal_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPersonalHomepageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null lookup breaks out with id still set to that view's id, and the views after it
    // are not searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_user_posts;
      RecyclerView rvUserPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvUserPosts == null) {
        break missingId;
      }

      id = R.id.user_home_bg;
      ImageView userHomeBg = ViewBindings.findChildViewById(rootView, id);
      if (userHomeBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActPersonalHomepageBinding((LinearLayout) rootView, ivBack, rvUserPosts,
          userHomeBg);
    }
    // Converts the failing id to its resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
