/*
 * Binds the frag_main layout, a ConstraintLayout screen holding a tab layout, a content frame, a
 * choice bar, several image and text views, and an included top bar. inflate creates the tree from
 * R.layout.frag_main and hands it to bind. bind resolves ten child IDs in a fixed order and wraps
 * the include in a MainTopBarBinding. A binding is built only when every lookup succeeds;
 * otherwise the first unresolved ID is reported through a NullPointerException.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.renvenor.estep.R;

public final class FragMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ConstraintLayout clChoiceBar;

  @NonNull
  public final DslTabLayout dslTabLayout;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ConstraintLayout fragDeviceCl;

  /**
   * Holds the nested binding for the included top bar rather than the included View.
   */
  @NonNull
  public final MainTopBarBinding include;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUserImg;

  @NonNull
  public final LinearLayout llUnLogin;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final TextView tvUnLogin;

  private FragMainBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull ConstraintLayout clChoiceBar, @NonNull DslTabLayout dslTabLayout,
      @NonNull FrameLayout flMain, @NonNull ConstraintLayout fragDeviceCl,
      @NonNull MainTopBarBinding include, @NonNull ImageView ivClose, @NonNull ImageView ivUserImg,
      @NonNull LinearLayout llUnLogin, @NonNull TextView tvSelectNum,
      @NonNull TextView tvUnLogin) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.clChoiceBar = clChoiceBar;
    this.dslTabLayout = dslTabLayout;
    this.flMain = flMain;
    this.fragDeviceCl = fragDeviceCl;
    this.include = include;
    this.ivClose = ivClose;
    this.ivUserImg = ivUserImg;
    this.llUnLogin = llUnLogin;
    this.tvSelectNum = tvSelectNum;
    this.tvUnLogin = tvUnLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root is detached and has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only to build layout parameters. The
    // manual addView attaches the root, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.frag_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMainBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    // Lookups run in the order below, and a failed one breaks out at once. So a missing fl_main is
    // reported even when later views such as iv_close are also missing.
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cl_choice_bar;
      ConstraintLayout clChoiceBar = ViewBindings.findChildViewById(rootView, id);
      if (clChoiceBar == null) {
        break missingId;
      }

      id = R.id.dslTabLayout;
      DslTabLayout dslTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dslTabLayout == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      // fragDeviceCl is the root cast to ConstraintLayout, with no lookup, so id is left
      // unchanged. A root of any other type fails here with ClassCastException.
      ConstraintLayout fragDeviceCl = (ConstraintLayout) rootView;

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include is resolved like any other child before it is wrapped, so an absent include is
      // reported under R.id.include.
      MainTopBarBinding binding_include = MainTopBarBinding.bind(include);

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_user_img;
      ImageView ivUserImg = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImg == null) {
        break missingId;
      }

      id = R.id.ll_unLogin;
      LinearLayout llUnLogin = ViewBindings.findChildViewById(rootView, id);
      if (llUnLogin == null) {
        break missingId;
      }

      id = R.id.tv_selectNum;
      TextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      id = R.id.tv_unLogin;
      TextView tvUnLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvUnLogin == null) {
        break missingId;
      }

      return new FragMainBinding((ConstraintLayout) rootView, cardView2, clChoiceBar, dslTabLayout,
          flMain, fragDeviceCl, binding_include, ivClose, ivUserImg, llUnLogin, tvSelectNum,
          tvUnLogin);
    }
    // Reached only through a break. getResourceName turns the int ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
