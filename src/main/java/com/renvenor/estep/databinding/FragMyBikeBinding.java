/*
 * Binds the frag_my_bike layout under a ConstraintLayout root. inflate builds the tree from
 * R.layout.frag_my_bike and hands it to bind. bind resolves eight children in a fixed order, among
 * them a ConstraintLayout Group, a DslTabLayout, four image views and two text views. The binding
 * is created only when every lookup returns a view; the first absent ID ends the sequence and is
 * reported through a NullPointerException.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.renvenor.estep.R;

public final class FragMyBikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group helper, required and checked the same way as the other children.
   */
  @NonNull
  public final Group clGroup;

  @NonNull
  public final ImageView ivBike;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView tvBikeName;

  private FragMyBikeBinding(@NonNull ConstraintLayout rootView, @NonNull Group clGroup,
      @NonNull ImageView ivBike, @NonNull ImageView ivDel, @NonNull ImageView ivEdit,
      @NonNull ImageView ivMore, @NonNull DslTabLayout tabLayout, @NonNull TextView textView36,
      @NonNull TextView tvBikeName) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.ivBike = ivBike;
    this.ivDel = ivDel;
    this.ivEdit = ivEdit;
    this.ivMore = ivMore;
    this.tabLayout = tabLayout;
    this.textView36 = textView36;
    this.tvBikeName = tvBikeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMyBikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMyBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent contributes only layout parameters. The explicit addView
    // attaches the root and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_my_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMyBikeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      id = R.id.cl_group;
      // Group is a View subclass, so findChildViewById can return it typed as Group. Null here
      // means no descendant has the cl_group ID.
      Group clGroup = ViewBindings.findChildViewById(rootView, id);
      if (clGroup == null) {
        break missingId;
      }

      id = R.id.iv_bike;
      ImageView ivBike = ViewBindings.findChildViewById(rootView, id);
      if (ivBike == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // textView36 is required like the others. If the layout lacks it, every bind fails with its
      // ID in the message.
      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.tv_bike_name;
      TextView tvBikeName = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeName == null) {
        break missingId;
      }

      // Reached only when all eight views resolved. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new FragMyBikeBinding((ConstraintLayout) rootView, clGroup, ivBike, ivDel, ivEdit,
          ivMore, tabLayout, textView36, tvBikeName);
    }
    // getResourceName gives the package:type/entry name of whichever ID stopped the sequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
