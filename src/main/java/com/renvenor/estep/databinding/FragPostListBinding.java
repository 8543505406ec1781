/*
 * Binds the frag_post_list layout, a LinearLayout root holding a SmartRefreshLayout and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind returns a binding only when
 * both IDs resolve, and otherwise throws a NullPointerException naming the first one that does
 * not.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragPostListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout postSrl;

  @NonNull
  public final RecyclerView rvCommunity;

  private FragPostListBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout postSrl, @NonNull RecyclerView rvCommunity) {
    this.rootView = rootView;
    this.postSrl = postSrl;
    this.rvCommunity = rvCommunity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragPostListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. addView below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragPostListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    // post_srl is checked first, so when both views are absent the message names post_srl.
    missingId: {
      id = R.id.post_srl;
      SmartRefreshLayout postSrl = ViewBindings.findChildViewById(rootView, id);
      if (postSrl == null) {
        break missingId;
      }

      id = R.id.rv_community;
      RecyclerView rvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (rvCommunity == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and happens only after both lookups succeed.
      return new FragPostListBinding((LinearLayout) rootView, postSrl, rvCommunity);
    }
    // getResourceName gives the package:type/entry form of whichever ID failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
