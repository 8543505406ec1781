/*
 * Gives typed access to the item_community_img_1 layout, whose root is itself an ImageView with no
 * children. bind therefore performs no lookup: it casts the root and uses it for both rootView and
 * commContentImg.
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

public final class ItemCommunityImg1Binding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView commContentImg;

  private ItemCommunityImg1Binding(@NonNull ImageView rootView,
      @NonNull ImageView commContentImg) {
    this.rootView = rootView;
    this.commContentImg = commContentImg;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityImg1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityImg1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_img_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityImg1Binding bind(@NonNull View rootView) {
    // Explicit null check, since there is no lookup that could fail and raise the usual
    // missing-view exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root; a root of another class throws ClassCastException here.
    ImageView commContentImg = (ImageView) rootView;

    return new ItemCommunityImg1Binding((ImageView) rootView, commContentImg);
  }
}
