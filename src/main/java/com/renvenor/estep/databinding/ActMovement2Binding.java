/*
 * Binds the act_movement2 layout, whose ConstraintLayout root holds a single required Button with
 * the ID iv_go. inflate creates the layout and passes it to bind. bind looks up the button and
 * throws a NullPointerException naming iv_go if it is absent; otherwise it wraps the root and the
 * button.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ActMovement2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ivGo;

  private ActMovement2Binding(@NonNull ConstraintLayout rootView, @NonNull Button ivGo) {
    this.rootView = rootView;
    this.ivGo = ivGo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMovement2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMovement2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a given parent only supplies layout params until the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.act_movement2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMovement2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_go;
      Button ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ActMovement2Binding((ConstraintLayout) rootView, ivGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
