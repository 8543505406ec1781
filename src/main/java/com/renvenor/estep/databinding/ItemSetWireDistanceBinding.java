/*
 * Binds the item_set_wire_distance layout: a ConstraintLayout root with an EditText and a TextView
 * looked up by id. Both inflate overloads end in bind, which checks the children in a fixed order.
 * If one is absent, bind throws a NullPointerException naming that id, so no holder ever has a
 * null view.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ItemSetWireDistanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as EditText, so callers can read and change its text through this reference.
   */
  @NonNull
  public final EditText etDistance;

  @NonNull
  public final TextView tvGear;

  private ItemSetWireDistanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etDistance, @NonNull TextView tvGear) {
    this.rootView = rootView;
    this.etDistance = etDistance;
    this.tvGear = tvGear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetWireDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetWireDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sets root's layout params without attaching it. A true attachToParent then adds
    // root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_set_wire_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetWireDistanceBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block with id left at that lookup. If et_distance is
    // missing, tv_gear is never searched for.
    missingId: {
      id = R.id.et_distance;
      // Any view with this id that is not an EditText throws ClassCastException on assignment
      // rather than being reported missing.
      EditText etDistance = ViewBindings.findChildViewById(rootView, id);
      if (etDistance == null) {
        break missingId;
      }

      id = R.id.tv_gear;
      TextView tvGear = ViewBindings.findChildViewById(rootView, id);
      if (tvGear == null) {
        break missingId;
      }

      return new ItemSetWireDistanceBinding((ConstraintLayout) rootView, etDistance, tvGear);
    }
    // getResourceName converts the int id into its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
