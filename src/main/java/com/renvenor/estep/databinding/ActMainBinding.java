/*
 * Binds the act_main layout: a ConstraintLayout root with five tab LinearLayouts, five ImageViews,
 * a bottomNavigationBar container and a FrameLayout. inflate inflates R.layout.act_main and hands
 * the root to bind, or a caller can call bind directly on an existing root. bind resolves each
 * required view in order and throws a NullPointerException naming the first ID it cannot find. A
 * returned binding therefore has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ActMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout LLTab1;

  @NonNull
  public final LinearLayout LLTab2;

  @NonNull
  public final LinearLayout LLTab3;

  @NonNull
  public final LinearLayout LLTab4;

  @NonNull
  public final LinearLayout LLTabAdd;

  @NonNull
  public final LinearLayout bottomNavigationBar;

  /**
   * The same object as rootView: bind assigns the root itself here rather than searching for it,
   * so both references point to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivMainTab1;

  @NonNull
  public final ImageView ivMainTab2;

  @NonNull
  public final ImageView ivMainTab3;

  @NonNull
  public final ImageView ivMainTab4;

  @NonNull
  public final ImageView ivMainTabAdd;

  @NonNull
  public final FrameLayout viewStubMain;

  private ActMainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout LLTab1,
      @NonNull LinearLayout LLTab2, @NonNull LinearLayout LLTab3, @NonNull LinearLayout LLTab4,
      @NonNull LinearLayout LLTabAdd, @NonNull LinearLayout bottomNavigationBar,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivMainTab1,
      @NonNull ImageView ivMainTab2, @NonNull ImageView ivMainTab3, @NonNull ImageView ivMainTab4,
      @NonNull ImageView ivMainTabAdd, @NonNull FrameLayout viewStubMain) {
    this.rootView = rootView;
    this.LLTab1 = LLTab1;
    this.LLTab2 = LLTab2;
    this.LLTab3 = LLTab3;
    this.LLTab4 = LLTab4;
    this.LLTabAdd = LLTabAdd;
    this.bottomNavigationBar = bottomNavigationBar;
    this.clRoot = clRoot;
    this.ivMainTab1 = ivMainTab1;
    this.ivMainTab2 = ivMainTab2;
    this.ivMainTab3 = ivMainTab3;
    this.ivMainTab4 = ivMainTab4;
    this.ivMainTabAdd = ivMainTabAdd;
    this.viewStubMain = viewStubMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned root is the layout's own root; attachToParent true needs
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.act_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMainBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.LL_tab_1;
      LinearLayout LLTab1 = ViewBindings.findChildViewById(rootView, id);
      if (LLTab1 == null) {
        break missingId;
      }

      id = R.id.LL_tab_2;
      LinearLayout LLTab2 = ViewBindings.findChildViewById(rootView, id);
      if (LLTab2 == null) {
        break missingId;
      }

      id = R.id.LL_tab_3;
      LinearLayout LLTab3 = ViewBindings.findChildViewById(rootView, id);
      if (LLTab3 == null) {
        break missingId;
      }

      id = R.id.LL_tab_4;
      LinearLayout LLTab4 = ViewBindings.findChildViewById(rootView, id);
      if (LLTab4 == null) {
        break missingId;
      }

      id = R.id.LL_tab_add;
      LinearLayout LLTabAdd = ViewBindings.findChildViewById(rootView, id);
      if (LLTabAdd == null) {
        break missingId;
      }

      id = R.id.bottomNavigationBar;
      LinearLayout bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      // clRoot is the root itself, so it is taken by a cast rather than a lookup;
      // findChildViewById searches only beneath rootView and could not return it. Because the cast
      // sits mid-sequence, a root that is not a ConstraintLayout throws ClassCastException before
      // iv_main_tab_1 is searched, even if later views are also missing.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_main_tab_1;
      ImageView ivMainTab1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMainTab1 == null) {
        break missingId;
      }

      id = R.id.iv_main_tab_2;
      ImageView ivMainTab2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMainTab2 == null) {
        break missingId;
      }

      id = R.id.iv_main_tab_3;
      ImageView ivMainTab3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMainTab3 == null) {
        break missingId;
      }

      id = R.id.iv_main_tab_4;
      ImageView ivMainTab4 = ViewBindings.findChildViewById(rootView, id);
      if (ivMainTab4 == null) {
        break missingId;
      }

      id = R.id.iv_main_tab_add;
      ImageView ivMainTabAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivMainTabAdd == null) {
        break missingId;
      }

      id = R.id.view_stub_main;
      FrameLayout viewStubMain = ViewBindings.findChildViewById(rootView, id);
      if (viewStubMain == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clRoot.
      return new ActMainBinding((ConstraintLayout) rootView, LLTab1, LLTab2, LLTab3, LLTab4,
          LLTabAdd, bottomNavigationBar, clRoot, ivMainTab1, ivMainTab2, ivMainTab3, ivMainTab4,
          ivMainTabAdd, viewStubMain);
    }
    // Converts the ID into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
