/*
 * Binds the item_community_img_2 layout, whose LinearLayout root holds one required ImageView with
 * ID comm_content_img. Either inflate overload inflates the layout and hands the result to bind.
 * bind finds the image view and builds the holder, or throws if the view is absent. getRoot then
 * returns the inflated root for the caller to place.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ItemCommunityImg2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commContentImg;

  private ItemCommunityImg2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView commContentImg) {
    this.rootView = rootView;
    this.commContentImg = commContentImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityImg2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityImg2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when a parent is given. The parent only supplies layout
    // parameters, so the returned view is the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.item_community_img_2, parent, false);
    // A true attachToParent needs a non-null parent, because attaching is done by hand here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityImg2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.comm_content_img;
      ImageView commContentImg = ViewBindings.findChildViewById(rootView, id);
      if (commContentImg == null) {
        break missingId;
      }

      return new ItemCommunityImg2Binding((LinearLayout) rootView, commContentImg);
    }
    // id still holds the ID whose lookup failed, and its full resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
