/*
 * Binds the frag_2202_shifter layout to typed fields. inflate turns the layout into a view tree
 * and then calls bind, which looks up seven children by id, two Guidelines and five ImageViews,
 * and passes them with the root to the private constructor. A caller that already has the tree can
 * call bind directly. Nothing changes after construction, and getRoot returns the stored root.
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

public final class Frag2202ShifterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view object bind received, narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline24;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final ImageView iv2601Anim;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivExchange;

  @NonNull
  public final ImageView ivShifter;

  private Frag2202ShifterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline24, @NonNull Guideline guideline25,
      @NonNull ImageView iv2601Anim, @NonNull ImageView ivArrow1, @NonNull ImageView ivArrow2,
      @NonNull ImageView ivExchange, @NonNull ImageView ivShifter) {
    this.rootView = rootView;
    this.guideline24 = guideline24;
    this.guideline25 = guideline25;
    this.iv2601Anim = iv2601Anim;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivExchange = ivExchange;
    this.ivShifter = ivShifter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Frag2202ShifterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the root is
    // returned unattached and its layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Frag2202ShifterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while parent still provides layout
    // params. addView attaches it afterwards and dereferences parent, so parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.frag_2202_shifter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Frag2202ShifterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed check breaks to the code after this block, where id is still the id of the view
    // just looked up. For example, if iv_arrow_1 and iv_shifter are both absent, only iv_arrow_1
    // is reported.
    missingId: {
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

      id = R.id.iv_2601_anim;
      ImageView iv2601Anim = ViewBindings.findChildViewById(rootView, id);
      if (iv2601Anim == null) {
        break missingId;
      }

      id = R.id.iv_arrow_1;
      ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_arrow_2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_exchange;
      ImageView ivExchange = ViewBindings.findChildViewById(rootView, id);
      if (ivExchange == null) {
        break missingId;
      }

      id = R.id.iv_shifter;
      ImageView ivShifter = ViewBindings.findChildViewById(rootView, id);
      if (ivShifter == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a ConstraintLayout makes
      // this cast throw.
      return new Frag2202ShifterBinding((ConstraintLayout) rootView, guideline24, guideline25,
          iv2601Anim, ivArrow1, ivArrow2, ivExchange, ivShifter);
    }
    // The numeric id becomes its resource name, package:id/entry, before being put into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
