/*
 * Binds the act_2501_device_info layout, which has a LinearLayout root and nine required children,
 * one of them an included top bar. inflate inflates the layout and calls bind. bind looks up each
 * child in order, wraps the include in a TopBarBinding, and builds the binding only when no child
 * is missing. Otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class Act2501DeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Typed as plain View, so any view class at v_menu_line satisfies the lookup; bind checks only
   * that it is present.
   */
  @NonNull
  public final View vMenuLine;

  @NonNull
  public final View vMenuLine2;

  private Act2501DeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TopBarBinding include, @NonNull ImageView menuIcon, @NonNull TextView menuTitle,
      @NonNull TextView textView21, @NonNull TextView tvChannel, @NonNull TextView tvSpeed,
      @NonNull View vMenuLine, @NonNull View vMenuLine2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.include = include;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
    this.textView21 = textView21;
    this.tvChannel = tvChannel;
    this.tvSpeed = tvSpeed;
    this.vMenuLine = vMenuLine;
    this.vMenuLine2 = vMenuLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Act2501DeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act2501DeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the result is the layout root even when a parent is
    // given; if attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.act_2501_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act2501DeviceInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Breaking out leaves id at the failed lookup, and the lines after the block turn it into the
    // error message.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The top bar's own children are resolved by TopBarBinding.bind from the include's root.
      TopBarBinding binding_include = TopBarBinding.bind(include);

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

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.v_menu_line;
      View vMenuLine = ViewBindings.findChildViewById(rootView, id);
      if (vMenuLine == null) {
        break missingId;
      }

      id = R.id.v_menu_line2;
      View vMenuLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vMenuLine2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new Act2501DeviceInfoBinding((LinearLayout) rootView, imageView, binding_include,
          menuIcon, menuTitle, textView21, tvChannel, tvSpeed, vMenuLine, vMenuLine2);
    }
    // For a missing v_menu_line2, the message ends in id/v_menu_line2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
