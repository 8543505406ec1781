/*
 * Binds the item_shifter layout: a ConstraintLayout root with four ImageViews and two TextViews
 * looked up by id. The inflate overloads create the tree and pass it to bind, which checks the six
 * children in a fixed order and throws at the first absent one. Since construction goes only
 * through bind, every field of a holder refers to a view found in that tree. The references are
 * final, so a new tree needs a new bind call.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ItemShifterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvTitle;

  private ItemShifterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView15,
      @NonNull ImageView ivDel, @NonNull ImageView ivImg, @NonNull ImageView ivNext,
      @NonNull TextView tvDirection, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageView15 = imageView15;
    this.ivDel = ivDel;
    this.ivImg = ivImg;
    this.ivNext = ivNext;
    this.tvDirection = tvDirection;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShifterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShifterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attachToRoot false keeps the inflater from adding root while giving it
    // parent's layout params. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_shifter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShifterBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The labeled block lets all six lookups share a single throw below; id is overwritten before
    // each search so it always names the lookup in progress.
    missingId: {
      // Lookups follow this order, so with imageView15 and iv_next both missing the message names
      // imageView15 and the later ids are never searched.
      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six children were found; the cast requires a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new ItemShifterBinding((ConstraintLayout) rootView, imageView15, ivDel, ivImg, ivNext,
          tvDirection, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the failing id; an id not in the
    // resources would raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
