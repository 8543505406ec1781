/*
 * Binds a limit setting row, a LinearLayout root with a limitImg image and a tvTitle label, to
 * typed fields. bind is the single path that resolves the children, whether it is called directly
 * or after inflation by either inflate overload. A constructed binding therefore holds non-null
 * views.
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

public final class ItemLimitSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView limitImg;

  @NonNull
  public final TextView tvTitle;

  private ItemLimitSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView limitImg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.limitImg = limitImg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimitSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, with the parent only shaping layout params, then adds the root itself
   * when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static ItemLimitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_limit_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // limit_img is searched first; if it is absent, the break leaves id at limit_img and tv_title
    // is skipped.
    missingId: {
      id = R.id.limit_img;
      ImageView limitImg = ViewBindings.findChildViewById(rootView, id);
      if (limitImg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemLimitSettingBinding((LinearLayout) rootView, limitImg, tvTitle);
    }
    // Names the missing view in the NullPointerException by turning its id into a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
