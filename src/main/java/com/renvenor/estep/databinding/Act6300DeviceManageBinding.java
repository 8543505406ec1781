/*
 * Binds the act_6300_device_manage layout, whose root is a ConstraintLayout. The inflate overloads
 * inflate the layout and pass the root to bind. bind resolves eight required children in order,
 * including an included layout that it wraps in its own TopBarBinding. A missing id makes bind
 * throw a NullPointerException naming it, so a returned binding is complete.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class Act6300DeviceManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDeviceUpdate;

  @NonNull
  public final ConstraintLayout deviceInstructions;

  /**
   * Nested binding for the included layout, built by TopBarBinding.bind from the view bind finds
   * under include2.
   */
  @NonNull
  public final TopBarBinding include2;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ImageView menuIcon4;

  @NonNull
  public final ImageView menuIcon5;

  @NonNull
  public final TextView tvNew;

  /**
   * Reached only from bind after every lookup succeeds, so all fields are non-null from
   * construction onward.
   */
  private Act6300DeviceManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDeviceUpdate, @NonNull ConstraintLayout deviceInstructions,
      @NonNull TopBarBinding include2, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout linearLayout9, @NonNull ImageView menuIcon4,
      @NonNull ImageView menuIcon5, @NonNull TextView tvNew) {
    this.rootView = rootView;
    this.clDeviceUpdate = clDeviceUpdate;
    this.deviceInstructions = deviceInstructions;
    this.include2 = include2;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.menuIcon4 = menuIcon4;
    this.menuIcon5 = menuIcon5;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Act6300DeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act6300DeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params. Attaching is done
    // explicitly when requested.
    View root = inflater.inflate(R.layout.act_6300_device_manage, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act6300DeviceManageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up. A null result breaks out of the block, leaving id set
    // for the error message.
    missingId: {
      id = R.id.cl_device_update;
      ConstraintLayout clDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceUpdate == null) {
        break missingId;
      }

      id = R.id.device_instructions;
      ConstraintLayout deviceInstructions = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstructions == null) {
        break missingId;
      }

      id = R.id.include2;
      // The included root is fetched as a plain View, and its null check comes before
      // TopBarBinding.bind is called on it.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      TopBarBinding binding_include2 = TopBarBinding.bind(include2);

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.menu_icon_4;
      ImageView menuIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon4 == null) {
        break missingId;
      }

      id = R.id.menu_icon_5;
      ImageView menuIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon5 == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another class throws ClassCastException
      // here rather than the NullPointerException below.
      return new Act6300DeviceManageBinding((ConstraintLayout) rootView, clDeviceUpdate,
          deviceInstructions, binding_include2, linearLayout8, linearLayout9, menuIcon4, menuIcon5,
          tvNew);
    }
    // Example: if only menu_icon_5 is missing, id equals R.id.menu_icon_5, and the message is the
    // fixed prefix followed by that id's package:id/menu_icon_5 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
