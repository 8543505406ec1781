/*
 * Exposes the eighteen required child views of the frag_comm_msg layout as fields on an object
 * whose root is a LinearLayout: three ConstraintLayout groups (cl_notify, cl_reply, cl_zan), six
 * ImageViews and nine TextViews. inflate builds the tree, optionally adds it to a parent, and
 * hands it to bind; bind can also be called on an existing tree. bind resolves the ids one at a
 * time in a fixed order and constructs the binding only after all of them succeed. Otherwise it
 * throws, naming the first missing id.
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

public final class FragCommMsgBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so the layout's root must be
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested group below the root. The lookups in bind search all descendants of the root, so
   * views with ids inside this group are found as well.
   */
  @NonNull
  public final ConstraintLayout clNotify;

  @NonNull
  public final ConstraintLayout clReply;

  @NonNull
  public final ConstraintLayout clZan;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView msgCommentContent;

  @NonNull
  public final TextView msgCommentTime;

  @NonNull
  public final TextView msgNotifyContent;

  @NonNull
  public final TextView msgNotifyTime;

  @NonNull
  public final TextView msgZanContent;

  @NonNull
  public final TextView msgZanTime;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   * Nine TextView and six ImageView parameters sit side by side, so their order here and in the
   * call in bind must match.
   */
  private FragCommMsgBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clNotify,
      @NonNull ConstraintLayout clReply, @NonNull ConstraintLayout clZan,
      @NonNull ImageView imageView10, @NonNull ImageView imageView11, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView9,
      @NonNull TextView msgCommentContent, @NonNull TextView msgCommentTime,
      @NonNull TextView msgNotifyContent, @NonNull TextView msgNotifyTime,
      @NonNull TextView msgZanContent, @NonNull TextView msgZanTime, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView14) {
    this.rootView = rootView;
    this.clNotify = clNotify;
    this.clReply = clReply;
    this.clZan = clZan;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView9 = imageView9;
    this.msgCommentContent = msgCommentContent;
    this.msgCommentTime = msgCommentTime;
    this.msgNotifyContent = msgNotifyContent;
    this.msgNotifyTime = msgNotifyTime;
    this.msgZanContent = msgZanContent;
    this.msgZanTime = msgZanTime;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragCommMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragCommMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root instead of parent. Attaching
    // is done by addView on the next lines, which requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_comm_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragCommMsgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block has one exit for every failed lookup. A break skips construction and falls
    // through to the error path, with id still set to the id just tried. For example, if
    // msg_notify_time is missing, the twelve ids before it resolve and the exception names
    // msg_notify_time.
    missingId: {
      id = R.id.cl_notify;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has this id.
      ConstraintLayout clNotify = ViewBindings.findChildViewById(rootView, id);
      if (clNotify == null) {
        break missingId;
      }

      id = R.id.cl_reply;
      ConstraintLayout clReply = ViewBindings.findChildViewById(rootView, id);
      if (clReply == null) {
        break missingId;
      }

      id = R.id.cl_zan;
      ConstraintLayout clZan = ViewBindings.findChildViewById(rootView, id);
      if (clZan == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.msg_comment_content;
      TextView msgCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (msgCommentContent == null) {
        break missingId;
      }

      id = R.id.msg_comment_time;
      TextView msgCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (msgCommentTime == null) {
        break missingId;
      }

      id = R.id.msg_notify_content;
      TextView msgNotifyContent = ViewBindings.findChildViewById(rootView, id);
      if (msgNotifyContent == null) {
        break missingId;
      }

      id = R.id.msg_notify_time;
      TextView msgNotifyTime = ViewBindings.findChildViewById(rootView, id);
      if (msgNotifyTime == null) {
        break missingId;
      }

      id = R.id.msg_zan_content;
      TextView msgZanContent = ViewBindings.findChildViewById(rootView, id);
      if (msgZanContent == null) {
        break missingId;
      }

      id = R.id.msg_zan_time;
      TextView msgZanTime = ViewBindings.findChildViewById(rootView, id);
      if (msgZanTime == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast of rootView is the last check,
      // so a wrong root type surfaces as ClassCastException rather than as the missing-view
      // message.
      return new FragCommMsgBinding((LinearLayout) rootView, clNotify, clReply, clZan, imageView10,
          imageView11, imageView4, imageView5, imageView6, imageView9, msgCommentContent,
          msgCommentTime, msgNotifyContent, msgNotifyTime, msgZanContent, msgZanTime, textView12,
          textView13, textView14);
    }
    // getResourceName turns the stored id into a readable name. This path never returns normally;
    // it always throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
