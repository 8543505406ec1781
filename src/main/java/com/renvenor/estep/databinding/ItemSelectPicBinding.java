/*
 * Binds the item_select_pic layout: a ConstraintLayout root with a SquareImageView and an
 * ImageView found by id. Inflation produces the tree and defers to bind, which checks iv_image
 * then iv_pic_del and throws naming the first absent id. Only a successful bind reaches the
 * private constructor, so every holder has both children set.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.renvenor.estep.view.SquareImageView;

public final class ItemSelectPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView ivImage;

  @NonNull
  public final ImageView ivPicDel;

  private ItemSelectPicBinding(@NonNull ConstraintLayout rootView, @NonNull SquareImageView ivImage,
      @NonNull ImageView ivPicDel) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivPicDel = ivPicDel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; with attachToParent true it must be non-null, as addView
    // is called on it.
    View root = inflater.inflate(R.layout.item_select_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectPicBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.iv_image;
      // findChildViewById returns a generic view type, so a view with id iv_image that is not a
      // SquareImageView throws ClassCastException on this assignment rather than being reported as
      // missing.
      SquareImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_pic_del;
      ImageView ivPicDel = ViewBindings.findChildViewById(rootView, id);
      if (ivPicDel == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root other than ConstraintLayout fails this
      // cast.
      return new ItemSelectPicBinding((ConstraintLayout) rootView, ivImage, ivPicDel);
    }
    // id still holds the lookup that failed, so the message names iv_image or iv_pic_del,
    // whichever broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
