/*
 * Binds the act_guide layout: a ConstraintLayout root holding an ImageView, two TextViews and a
 * JzvdStdAssert view from the app's view package. inflate creates the tree and passes it to bind,
 * which looks up the four children in field order and builds the instance only if all of them
 * exist. This layout has no include, so no nested binding is made.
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
import com.renvenor.estep.view.JzvdStdAssert;

public final class ActGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView tvGoLogin;

  @NonNull
  public final TextView tvLang;

  /**
   * This is a custom view type. The element with id videoView must be a JzvdStdAssert, or its
   * typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final JzvdStdAssert videoView;

  private ActGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView10,
      @NonNull TextView tvGoLogin, @NonNull TextView tvLang, @NonNull JzvdStdAssert videoView) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.tvGoLogin = tvGoLogin;
    this.tvLang = tvLang;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params and returns the layout root itself.
    // Attaching happens by addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.act_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGuideBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.tv_goLogin;
      TextView tvGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLogin == null) {
        break missingId;
      }

      id = R.id.tv_lang;
      TextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      id = R.id.videoView;
      JzvdStdAssert videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActGuideBinding((ConstraintLayout) rootView, imageView10, tvGoLogin, tvLang,
          videoView);
    }
    // For example, if tv_lang is missing, imageView10 and tv_goLogin resolve first, and then this
    // line reports the resource name of tv_lang.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
