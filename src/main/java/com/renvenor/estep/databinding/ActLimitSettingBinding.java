/*
 * Binds the act_limit_setting layout, which holds an included top bar and a RecyclerView, to a
 * typed holder. inflate creates the tree, and bind checks both children by id. bind then returns
 * the holder or throws a NullPointerException that names the missing id.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ActLimitSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopBarBinding include10;

  @NonNull
  public final RecyclerView rvLimit;

  private ActLimitSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopBarBinding include10, @NonNull RecyclerView rvLimit) {
    this.rootView = rootView;
    this.include10 = include10;
    this.rvLimit = rvLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLimitSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLimitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_limit_setting, parent, false);
    // parent is only touched when attachToParent is true, so a null parent is acceptable
    // otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLimitSettingBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // include10 is looked up first, so if both children are missing the message names include10.
    missingId: {
      id = R.id.include10;
      View include10 = ViewBindings.findChildViewById(rootView, id);
      if (include10 == null) {
        break missingId;
      }
      TopBarBinding binding_include10 = TopBarBinding.bind(include10);

      id = R.id.rv_limit;
      RecyclerView rvLimit = ViewBindings.findChildViewById(rootView, id);
      if (rvLimit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. rvLimit is stored as found, with no adapter or
      // layout manager set here.
      return new ActLimitSettingBinding((ConstraintLayout) rootView, binding_include10, rvLimit);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
