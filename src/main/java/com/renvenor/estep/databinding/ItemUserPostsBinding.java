/*
 * Binds the item_user_posts layout: a LinearLayout root with an ImageView, an ImageThumbView and
 * five TextViews, each found by id. Both inflate overloads build the tree from the layout and
 * return through bind, so every holder comes out of the same checks. Bind needs all seven
 * children. It searches them in a fixed order and stops at the first absent one, throwing a
 * NullPointerException that names that id. The fields are final and public, so callers read the
 * views directly, and a holder always refers to the tree it was bound from.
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
import com.renvenor.estep.view.ImageThumbView;

public final class ItemUserPostsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView itemPostContent;

  /**
   * Typed as ImageThumbView, so callers reach that class's own methods without a cast.
   */
  @NonNull
  public final ImageThumbView itemPostImage;

  @NonNull
  public final TextView itemPostLocation;

  @NonNull
  public final TextView itemPostStatus;

  @NonNull
  public final TextView itemPostTime;

  @NonNull
  public final TextView itemPostType;

  private ItemUserPostsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView8,
      @NonNull TextView itemPostContent, @NonNull ImageThumbView itemPostImage,
      @NonNull TextView itemPostLocation, @NonNull TextView itemPostStatus,
      @NonNull TextView itemPostTime, @NonNull TextView itemPostType) {
    this.rootView = rootView;
    this.imageView8 = imageView8;
    this.itemPostContent = itemPostContent;
    this.itemPostImage = itemPostImage;
    this.itemPostLocation = itemPostLocation;
    this.itemPostStatus = itemPostStatus;
    this.itemPostTime = itemPostTime;
    this.itemPostType = itemPostType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent while attaching false gives root layout params from parent and leaves
    // it detached. If attachToParent is true, parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_user_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserPostsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The seven lookups share one labeled block, so a single throw below serves them all; id is
    // reassigned before each search and names whichever one fails.
    missingId: {
      // Search order decides what is reported: with item_post_location and item_post_type both
      // absent, the message names item_post_location and item_post_type is never checked.
      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.item_post_content;
      TextView itemPostContent = ViewBindings.findChildViewById(rootView, id);
      if (itemPostContent == null) {
        break missingId;
      }

      id = R.id.item_post_image;
      // findChildViewById returns a generic view type, so a view under this id that is not an
      // ImageThumbView throws ClassCastException here instead of counting as missing.
      ImageThumbView itemPostImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPostImage == null) {
        break missingId;
      }

      id = R.id.item_post_location;
      TextView itemPostLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemPostLocation == null) {
        break missingId;
      }

      id = R.id.item_post_status;
      TextView itemPostStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemPostStatus == null) {
        break missingId;
      }

      id = R.id.item_post_time;
      TextView itemPostTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPostTime == null) {
        break missingId;
      }

      id = R.id.item_post_type;
      TextView itemPostType = ViewBindings.findChildViewById(rootView, id);
      if (itemPostType == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root must be a LinearLayout for
      // this cast to succeed.
      return new ItemUserPostsBinding((LinearLayout) rootView, imageView8, itemPostContent,
          itemPostImage, itemPostLocation, itemPostStatus, itemPostTime, itemPostType);
    }
    // getResourceName renders the failing id as package:type/entry for the message; an id missing
    // from the resources would throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
