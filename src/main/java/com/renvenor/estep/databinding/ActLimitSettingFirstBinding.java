/*
 * Binds the act_limit_setting_first layout to a holder with one final field per required child:
 * arrow and gear images, two GearView instances, a Guideline, text views and an included top bar.
 * inflate builds the tree, and bind resolves all eighteen children by id, in the same order as the
 * constructor parameters, before calling the private constructor. One absent child makes bind
 * throw a NullPointerException naming it, so callers never see a partly filled holder.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.renvenor.estep.view.GearView;

public final class ActLimitSettingFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fdGearDown;

  @NonNull
  public final ImageView fdGearUp;

  /**
   * guideline9 is a Guideline, a layout helper, yet it is still a required child and is looked up
   * like the others.
   */
  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final GearView gvBack;

  @NonNull
  public final GearView gvFront;

  /**
   * Holds the TopBarBinding built from the included view rather than the view itself.
   */
  @NonNull
  public final TopBarBinding include11;

  @NonNull
  public final ImageView ivFdBigArrow;

  @NonNull
  public final ImageView ivFdSmallArrow;

  @NonNull
  public final ImageView ivRdBigArrow;

  @NonNull
  public final ImageView ivRdSmallArrow;

  @NonNull
  public final ImageView rdGearDown;

  @NonNull
  public final ImageView rdGearUp;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView tvBackGear;

  @NonNull
  public final TextView tvFrontGear;

  @NonNull
  public final TextView tvNext;

  /**
   * Arguments go to fields by position. With eight ImageView, six TextView and two GearView
   * parameters, a reordered call in bind would still compile but put views in the wrong fields.
   */
  private ActLimitSettingFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fdGearDown, @NonNull ImageView fdGearUp, @NonNull Guideline guideline9,
      @NonNull GearView gvBack, @NonNull GearView gvFront, @NonNull TopBarBinding include11,
      @NonNull ImageView ivFdBigArrow, @NonNull ImageView ivFdSmallArrow,
      @NonNull ImageView ivRdBigArrow, @NonNull ImageView ivRdSmallArrow,
      @NonNull ImageView rdGearDown, @NonNull ImageView rdGearUp, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView30, @NonNull TextView tvBackGear,
      @NonNull TextView tvFrontGear, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.fdGearDown = fdGearDown;
    this.fdGearUp = fdGearUp;
    this.guideline9 = guideline9;
    this.gvBack = gvBack;
    this.gvFront = gvFront;
    this.include11 = include11;
    this.ivFdBigArrow = ivFdBigArrow;
    this.ivFdSmallArrow = ivFdSmallArrow;
    this.ivRdBigArrow = ivRdBigArrow;
    this.ivRdSmallArrow = ivRdSmallArrow;
    this.rdGearDown = rdGearDown;
    this.rdGearUp = rdGearUp;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView30 = textView30;
    this.tvBackGear = tvBackGear;
    this.tvFrontGear = tvFrontGear;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as the rootView given to bind, already narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActLimitSettingFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLimitSettingFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned and passed to bind. A
    // true attachToParent then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.act_limit_setting_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLimitSettingFirstBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Every step writes id before its lookup, so leaving the block by break carries the id of the
    // first child that was not found.
    missingId: {
      id = R.id.fd_gear_down;
      ImageView fdGearDown = ViewBindings.findChildViewById(rootView, id);
      if (fdGearDown == null) {
        break missingId;
      }

      id = R.id.fd_gear_up;
      ImageView fdGearUp = ViewBindings.findChildViewById(rootView, id);
      if (fdGearUp == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.gv_back;
      // The generic lookup takes its result type from the variable, so a view with this id that is
      // not a GearView would fail here with ClassCastException.
      GearView gvBack = ViewBindings.findChildViewById(rootView, id);
      if (gvBack == null) {
        break missingId;
      }

      id = R.id.gv_front;
      GearView gvFront = ViewBindings.findChildViewById(rootView, id);
      if (gvFront == null) {
        break missingId;
      }

      id = R.id.include11;
      View include11 = ViewBindings.findChildViewById(rootView, id);
      if (include11 == null) {
        break missingId;
      }
      // The nested binding is built as soon as include11 is found, before the remaining children
      // are checked.
      TopBarBinding binding_include11 = TopBarBinding.bind(include11);

      id = R.id.iv_fd_big_arrow;
      ImageView ivFdBigArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFdBigArrow == null) {
        break missingId;
      }

      id = R.id.iv_fd_small_arrow;
      ImageView ivFdSmallArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFdSmallArrow == null) {
        break missingId;
      }

      id = R.id.iv_rd_big_arrow;
      ImageView ivRdBigArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRdBigArrow == null) {
        break missingId;
      }

      id = R.id.iv_rd_small_arrow;
      ImageView ivRdSmallArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRdSmallArrow == null) {
        break missingId;
      }

      id = R.id.rd_gear_down;
      ImageView rdGearDown = ViewBindings.findChildViewById(rootView, id);
      if (rdGearDown == null) {
        break missingId;
      }

      id = R.id.rd_gear_up;
      ImageView rdGearUp = ViewBindings.findChildViewById(rootView, id);
      if (rdGearUp == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.tv_back_gear;
      TextView tvBackGear = ViewBindings.findChildViewById(rootView, id);
      if (tvBackGear == null) {
        break missingId;
      }

      id = R.id.tv_front_gear;
      TextView tvFrontGear = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontGear == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly, and the root cast assumes a
      // ConstraintLayout.
      return new ActLimitSettingFirstBinding((ConstraintLayout) rootView, fdGearDown, fdGearUp,
          guideline9, gvBack, gvFront, binding_include11, ivFdBigArrow, ivFdSmallArrow,
          ivRdBigArrow, ivRdSmallArrow, rdGearDown, rdGearUp, textView2, textView3, textView30,
          tvBackGear, tvFrontGear, tvNext);
    }
    // Example: if every lookup through tv_front_gear succeeds but tv_next is missing, id equals
    // R.id.tv_next, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
