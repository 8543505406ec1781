/*
 * Binds the item_reply layout: a ConstraintLayout root with two ImageViews and four TextViews,
 * each found by id. Either inflate overload creates the tree from the layout and hands it to bind,
 * and bind may also be called on a tree inflated elsewhere. Bind requires all six children. It
 * checks them in a fixed order, and the first one missing aborts binding with an exception naming
 * its id. The fields are final and public, so callers read the views directly and nothing rebinds
 * a holder.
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

public final class ItemReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReplyHead;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReplyContent;

  @NonNull
  public final TextView tvTime;

  private ItemReplyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivReplyHead,
      @NonNull ImageView ivThumb, @NonNull TextView textView25, @NonNull TextView tvNickname,
      @NonNull TextView tvReplyContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivReplyHead = ivReplyHead;
    this.ivThumb = ivThumb;
    this.textView25 = textView25;
    this.tvNickname = tvNickname;
    this.tvReplyContent = tvReplyContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives root parent-derived layout params while
    // keeping it detached. A true attachToParent then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // All six lookups sit inside this labeled block so that any failure breaks to one shared throw
    // below instead of repeating it.
    missingId: {
      // Order matters for the error: when several ids are absent, only the first in this sequence
      // is reported. With tv_nickname and tv_time both missing, the message names tv_nickname.
      id = R.id.iv_reply_head;
      ImageView ivReplyHead = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyHead == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_reply_content;
      TextView tvReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast assumes the root is a
      // ConstraintLayout.
      return new ItemReplyBinding((ConstraintLayout) rootView, ivReplyHead, ivThumb, textView25,
          tvNickname, tvReplyContent, tvTime);
    }
    // getResourceName renders id as package:type/entry; an id not in the resources would throw
    // Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
