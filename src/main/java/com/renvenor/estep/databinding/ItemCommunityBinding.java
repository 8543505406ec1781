/*
 * Gives typed access to the item_community layout: a ConstraintLayout root with eleven
 * descendants, four ImageViews, six TextViews and one RecyclerView. Callers get an instance from
 * an inflate overload, which builds the tree and calls bind, or from bind directly on an existing
 * view. bind resolves the eleven ids one by one in a fixed order. The first null stops the search
 * and becomes the id named in the thrown exception, so any returned binding has all eleven fields
 * set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ItemCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commAddComment;

  @NonNull
  public final TextView commAddFollow;

  @NonNull
  public final ImageView commHead;

  @NonNull
  public final TextView commItemContent;

  @NonNull
  public final TextView commItemTime;

  @NonNull
  public final TextView commNickname;

  @NonNull
  public final TextView commTvDevice;

  @NonNull
  public final TextView commTvLocation;

  @NonNull
  public final ImageView commZan;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final RecyclerView itemRvPostList;

  /**
   * Private and reached only from bind, which passes the views in the same order as the fields are
   * declared.
   */
  private ItemCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commAddComment, @NonNull TextView commAddFollow,
      @NonNull ImageView commHead, @NonNull TextView commItemContent,
      @NonNull TextView commItemTime, @NonNull TextView commNickname,
      @NonNull TextView commTvDevice, @NonNull TextView commTvLocation,
      @NonNull ImageView commZan, @NonNull ImageView imageView3,
      @NonNull RecyclerView itemRvPostList) {
    this.rootView = rootView;
    this.commAddComment = commAddComment;
    this.commAddFollow = commAddFollow;
    this.commHead = commHead;
    this.commItemContent = commItemContent;
    this.commItemTime = commItemTime;
    this.commNickname = commNickname;
    this.commTvDevice = commTvDevice;
    this.commTvLocation = commTvLocation;
    this.commZan = commZan;
    this.imageView3 = imageView3;
    this.itemRvPostList = itemRvPostList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the returned root is free-standing until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item root itself; handing in parent still lets
    // it build layout params from parent. With attachToParent true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.item_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so at the break it names exactly the view that
    // failed, and lookups after that one are skipped. With commHead missing, for example, id holds
    // comm_head and the eight later lookups never run.
    missingId: {
      id = R.id.comm_add_comment;
      ImageView commAddComment = ViewBindings.findChildViewById(rootView, id);
      if (commAddComment == null) {
        break missingId;
      }

      id = R.id.comm_add_follow;
      TextView commAddFollow = ViewBindings.findChildViewById(rootView, id);
      if (commAddFollow == null) {
        break missingId;
      }

      id = R.id.comm_head;
      ImageView commHead = ViewBindings.findChildViewById(rootView, id);
      if (commHead == null) {
        break missingId;
      }

      id = R.id.comm_item_content;
      TextView commItemContent = ViewBindings.findChildViewById(rootView, id);
      if (commItemContent == null) {
        break missingId;
      }

      id = R.id.comm_item_time;
      TextView commItemTime = ViewBindings.findChildViewById(rootView, id);
      if (commItemTime == null) {
        break missingId;
      }

      id = R.id.comm_nickname;
      TextView commNickname = ViewBindings.findChildViewById(rootView, id);
      if (commNickname == null) {
        break missingId;
      }

      id = R.id.comm_tv_device;
      TextView commTvDevice = ViewBindings.findChildViewById(rootView, id);
      if (commTvDevice == null) {
        break missingId;
      }

      id = R.id.comm_tv_location;
      TextView commTvLocation = ViewBindings.findChildViewById(rootView, id);
      if (commTvLocation == null) {
        break missingId;
      }

      id = R.id.comm_zan;
      ImageView commZan = ViewBindings.findChildViewById(rootView, id);
      if (commZan == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.item_rv_post_list;
      // Last lookup; the binding only finds the RecyclerView and sets nothing on it.
      RecyclerView itemRvPostList = ViewBindings.findChildViewById(rootView, id);
      if (itemRvPostList == null) {
        break missingId;
      }

      return new ItemCommunityBinding((ConstraintLayout) rootView, commAddComment, commAddFollow,
          commHead, commItemContent, commItemTime, commNickname, commTvDevice, commTvLocation,
          commZan, imageView3, itemRvPostList);
    }
    // getResourceName yields the full resource name of the missing id, so the message identifies
    // the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
