/*
 * Binds a menu row layout with a ConstraintLayout root to typed fields for an icon, a title, a
 * value label, a right-hand icon and a separator view. Both inflate overloads reach bind, which
 * searches the five ids in a fixed order. It constructs the binding only when every one is found.
 * The first absent id ends bind with a NullPointerException carrying its resource name.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final TextView menuValue;

  /**
   * Typed as a plain View, so a view of any class with id v_menu_line satisfies the lookup.
   */
  @NonNull
  public final View vMenuLine;

  private ItemMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRightIcon,
      @NonNull ImageView menuIcon, @NonNull TextView menuTitle, @NonNull TextView menuValue,
      @NonNull View vMenuLine) {
    this.rootView = rootView;
    this.ivRightIcon = ivRightIcon;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
    this.menuValue = menuValue;
    this.vMenuLine = vMenuLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. When attachToParent is true the root
   * is added by addView, which needs a non-null parent.
   */
  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its id first, so a break carries the failing id out. For example, a
    // missing menu_value leaves id at menu_value, and v_menu_line is not searched.
    missingId: {
      id = R.id.iv_right_icon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.menu_value;
      TextView menuValue = ViewBindings.findChildViewById(rootView, id);
      if (menuValue == null) {
        break missingId;
      }

      id = R.id.v_menu_line;
      View vMenuLine = ViewBindings.findChildViewById(rootView, id);
      if (vMenuLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new ItemMenuBinding((ConstraintLayout) rootView, ivRightIcon, menuIcon, menuTitle,
          menuValue, vMenuLine);
    }
    // Reached only by a break; getResourceName turns the id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
