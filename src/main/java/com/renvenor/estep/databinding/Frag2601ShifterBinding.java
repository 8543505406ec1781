/*
 * Binds the nine required children of the frag_2601_shifter layout, four Guideline and five
 * ImageView views, to fields on an object rooted at a ConstraintLayout. inflate creates the tree
 * without attaching it during inflation, optionally adds it to parent, and passes it to bind. bind
 * resolves ids in declaration order. It either returns a complete binding or throws, naming the
 * first id that had no matching descendant.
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

public final class Frag2601ShifterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are required just like the visible views. If the layout drops any of these four
   * ids, bind fails even though no image is missing.
   */
  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final Guideline guideline24;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView iv2601Anim;

  @NonNull
  public final ImageView iv2601ShifterDown;

  @NonNull
  public final ImageView iv2601ShifterUp;

  @NonNull
  public final ImageView ivExchange;

  private Frag2601ShifterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline17, @NonNull Guideline guideline18,
      @NonNull Guideline guideline24, @NonNull Guideline guideline25,
      @NonNull ImageView imageView2, @NonNull ImageView iv2601Anim,
      @NonNull ImageView iv2601ShifterDown, @NonNull ImageView iv2601ShifterUp,
      @NonNull ImageView ivExchange) {
    this.rootView = rootView;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.guideline24 = guideline24;
    this.guideline25 = guideline25;
    this.imageView2 = imageView2;
    this.iv2601Anim = iv2601Anim;
    this.iv2601ShifterDown = iv2601ShifterDown;
    this.iv2601ShifterUp = iv2601ShifterUp;
    this.ivExchange = ivExchange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Frag2601ShifterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the root gets no container layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Frag2601ShifterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_2601_shifter, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Frag2601ShifterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break leaves it holding the failing id. With
    // guideline18 missing, guideline17 succeeds, the block exits at guideline18, and that name is
    // reported.
    missingId: {
      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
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

      id = R.id.iv_2601_shifter_down;
      ImageView iv2601ShifterDown = ViewBindings.findChildViewById(rootView, id);
      if (iv2601ShifterDown == null) {
        break missingId;
      }

      id = R.id.iv_2601_shifter_up;
      ImageView iv2601ShifterUp = ViewBindings.findChildViewById(rootView, id);
      if (iv2601ShifterUp == null) {
        break missingId;
      }

      id = R.id.iv_exchange;
      ImageView ivExchange = ViewBindings.findChildViewById(rootView, id);
      if (ivExchange == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. rootView itself is cast here, so it
      // must be a ConstraintLayout.
      return new Frag2601ShifterBinding((ConstraintLayout) rootView, guideline17, guideline18,
          guideline24, guideline25, imageView2, iv2601Anim, iv2601ShifterDown, iv2601ShifterUp,
          ivExchange);
    }
    // Converts the failing numeric id into its resource name so the message is readable. It then
    // throws NullPointerException rather than hand back a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
