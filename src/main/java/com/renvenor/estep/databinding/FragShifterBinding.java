/*
 * Gives typed access to the frag_shifter layout: a ConstraintLayout root with three ImageViews and
 * two Guidelines. The inflate overloads build the tree and pass its root to bind. bind checks the
 * five ids in a fixed order and either builds the binding or throws for the first one it cannot
 * find.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class FragShifterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final Guideline guideline24;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView iv2601Anim;

  /**
   * Private, so instances exist only after bind has found all five views; the public fields are
   * final and never reassigned.
   */
  private FragShifterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImg,
      @NonNull Guideline guideline24, @NonNull Guideline guideline25, @NonNull ImageView imageView2,
      @NonNull ImageView iv2601Anim) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.guideline24 = guideline24;
    this.guideline25 = guideline25;
    this.imageView2 = imageView2;
    this.iv2601Anim = iv2601Anim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragShifterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragShifterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_shifter, parent, false);
    // Attaching is a separate step so that bind sees the inflated root itself; parent must be
    // non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragShifterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks out with id still
    // naming that view. If arrow_img and guideline24 are found but guideline25 is not, id holds
    // guideline25 and the later lookups never run.
    missingId: {
      id = R.id.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.guideline24;
      Guideline guideline24 = ViewBindings.findChildViewById(rootView, id);
      if (guideline24 == null) {
        break missingId;
      }

      id = R.id.guideline25;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_2601_anim;
      ImageView iv2601Anim = ViewBindings.findChildViewById(rootView, id);
      if (iv2601Anim == null) {
        break missingId;
      }

      // The root is cast, not looked up; a layout whose root is not a ConstraintLayout fails here
      // with ClassCastException.
      return new FragShifterBinding((ConstraintLayout) rootView, arrowImg, guideline24, guideline25,
          imageView2, iv2601Anim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
