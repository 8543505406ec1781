/*
 * Binds the views of the frag_2501_shifter layout to typed fields so callers reach them without
 * repeated lookups. An instance comes from inflate, which builds the view tree and passes it to
 * bind, or from bind called directly on an existing tree. bind looks up each of the seven child
 * ids in a fixed order and either returns a fully populated binding or throws. All fields are
 * final and set once in the private constructor.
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

public final class Frag2501ShifterBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a root of any other type fails with
   * ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline24;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView ivExchange;

  @NonNull
  public final ImageView ivLeft2501;

  @NonNull
  public final ImageView ivRight2501;

  private Frag2501ShifterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline24, @NonNull Guideline guideline25,
      @NonNull ImageView imageView2, @NonNull ImageView imageView5, @NonNull ImageView ivExchange,
      @NonNull ImageView ivLeft2501, @NonNull ImageView ivRight2501) {
    this.rootView = rootView;
    this.guideline24 = guideline24;
    this.guideline25 = guideline25;
    this.imageView2 = imageView2;
    this.imageView5 = imageView5;
    this.ivExchange = ivExchange;
    this.ivLeft2501 = ivLeft2501;
    this.ivRight2501 = ivRight2501;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Frag2501ShifterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Frag2501ShifterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than
    // parent, so the root is what bind receives. parent here only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.frag_2501_shifter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Frag2501ShifterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one error path. id always holds the last id
    // tried: if guideline25 is absent, the block exits there with id equal to R.id.guideline25.
    missingId: {
      id = R.id.guideline24;
      // A null here means no descendant of rootView carries this id.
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

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.iv_exchange;
      ImageView ivExchange = ViewBindings.findChildViewById(rootView, id);
      if (ivExchange == null) {
        break missingId;
      }

      id = R.id.iv_left_2501;
      ImageView ivLeft2501 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft2501 == null) {
        break missingId;
      }

      id = R.id.iv_right_2501;
      ImageView ivRight2501 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight2501 == null) {
        break missingId;
      }

      return new Frag2501ShifterBinding((ConstraintLayout) rootView, guideline24, guideline25,
          imageView2, imageView5, ivExchange, ivLeft2501, ivRight2501);
    }
    // getResourceName turns the numeric id into a readable name for the message. The method throws
    // rather than return a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
