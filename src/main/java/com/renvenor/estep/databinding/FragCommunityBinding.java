/*
 * Binds the frag_community layout. inflate builds the view tree from R.layout.frag_community, can
 * add it to a parent, and then passes it to bind. bind looks up a tab layout, a content frame and
 * two image views by ID, and keeps them with the LinearLayout root. An instance exists only when
 * every lookup succeeds, so a caller gets either a binding with all view fields set or a
 * NullPointerException that names the first absent ID.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.renvenor.estep.R;

public final class FragCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DslTabLayout dslTabLayout;

  @NonNull
  public final FrameLayout flCommContent;

  @NonNull
  public final ImageView ivCommMenu;

  @NonNull
  public final ImageView ivCommPost;

  private FragCommunityBinding(@NonNull LinearLayout rootView, @NonNull DslTabLayout dslTabLayout,
      @NonNull FrameLayout flCommContent, @NonNull ImageView ivCommMenu,
      @NonNull ImageView ivCommPost) {
    this.rootView = rootView;
    this.dslTabLayout = dslTabLayout;
    this.flCommContent = flCommContent;
    this.ivCommMenu = ivCommMenu;
    this.ivCommPost = ivCommPost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent-derived layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent without attaching. The addView below does the attaching, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.frag_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragCommunityBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    // A failed lookup breaks out of this block with id set to that view's ID. The return inside
    // the block is reached only when all four lookups found a view.
    missingId: {
      id = R.id.dslTabLayout;
      DslTabLayout dslTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dslTabLayout == null) {
        break missingId;
      }

      id = R.id.fl_comm_content;
      FrameLayout flCommContent = ViewBindings.findChildViewById(rootView, id);
      if (flCommContent == null) {
        break missingId;
      }

      id = R.id.iv_comm_menu;
      ImageView ivCommMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivCommMenu == null) {
        break missingId;
      }

      id = R.id.iv_comm_post;
      ImageView ivCommPost = ViewBindings.findChildViewById(rootView, id);
      if (ivCommPost == null) {
        break missingId;
      }

      // The root is cast only after the lookups, so a root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-view message.
      return new FragCommunityBinding((LinearLayout) rootView, dslTabLayout, flCommContent,
          ivCommMenu, ivCommPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
