/*
 * Gives typed access to the frag_shifter_tt layout, a ConstraintLayout root holding a single
 * ImageView. Both inflate overloads end in bind, which returns the binding once imageView17 is
 * found and throws otherwise.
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

public final class FragShifterTtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null for every instance, since bind refuses to construct one without it.
   */
  @NonNull
  public final ImageView imageView17;

  private FragShifterTtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView17) {
    this.rootView = rootView;
    this.imageView17 = imageView17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragShifterTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragShifterTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns this layout's root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.frag_shifter_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragShifterTtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView17;
      // findChildViewById searches only below rootView; the root itself is never matched against
      // this id.
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      return new FragShifterTtBinding((ConstraintLayout) rootView, imageView17);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
