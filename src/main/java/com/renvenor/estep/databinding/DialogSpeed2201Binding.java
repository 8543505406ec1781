/*
 * Gives typed access to the dialog_speed_2201 layout: a ConstraintLayout root, two ImageViews, a
 * LinearLayout, four TextViews, a plain View and a WheelPicker. Callers inflate or bind a tree,
 * and bind resolves all ten children by ID before the private constructor runs, so a returned
 * binding never holds a null view. The first child not found stops binding with a
 * NullPointerException naming its resource.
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

import com.aigestudio.wheelpicker.WheelPicker;
import com.renvenor.estep.R;

public final class DialogSpeed2201Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout linearLayout14;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvMiddle;

  /**
   * Typed as plain View, so any widget class carrying the view5 ID satisfies the lookup.
   */
  @NonNull
  public final View view5;

  @NonNull
  public final WheelPicker wpMenu;

  private DialogSpeed2201Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancel,
      @NonNull ImageView ivConfirm, @NonNull LinearLayout linearLayout14,
      @NonNull TextView menuTitle, @NonNull TextView textView26, @NonNull TextView tvHigh,
      @NonNull TextView tvLow, @NonNull TextView tvMiddle, @NonNull View view5,
      @NonNull WheelPicker wpMenu) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.linearLayout14 = linearLayout14;
    this.menuTitle = menuTitle;
    this.textView26 = textView26;
    this.tvHigh = tvHigh;
    this.tvLow = tvLow;
    this.tvMiddle = tvMiddle;
    this.view5 = view5;
    this.wpMenu = wpMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeed2201Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: the root keeps no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeed2201Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches and only uses parent for layout params. addView below does the
    // attach when asked, which needs parent non-null.
    View root = inflater.inflate(R.layout.dialog_speed_2201, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeed2201Binding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    // Ten lookups run in order, and each sets id first. If wp_menu alone is absent, nine lookups
    // succeed, the tenth breaks out with id equal to R.id.wp_menu, and the message names that
    // resource.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.linearLayout14;
      LinearLayout linearLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout14 == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.tv_high;
      TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }

      id = R.id.tv_low;
      TextView tvLow = ViewBindings.findChildViewById(rootView, id);
      if (tvLow == null) {
        break missingId;
      }

      id = R.id.tv_middle;
      TextView tvMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.wp_menu;
      // The lookup's generic result is assigned to a WheelPicker here, so the layout must declare
      // wp_menu as that class or a subclass.
      WheelPicker wpMenu = ViewBindings.findChildViewById(rootView, id);
      if (wpMenu == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another class throws
      // ClassCastException here after all lookups pass.
      return new DialogSpeed2201Binding((ConstraintLayout) rootView, ivCancel, ivConfirm,
          linearLayout14, menuTitle, textView26, tvHigh, tvLow, tvMiddle, view5, wpMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
