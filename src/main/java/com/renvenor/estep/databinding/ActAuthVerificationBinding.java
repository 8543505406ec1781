/*
 * Binds the views of the act_auth_verification layout, whose root is a LinearLayout, to typed
 * fields. Either inflate overload inflates the layout and passes the root to bind. bind looks up
 * the twelve required children by ID, converting the include view into a TopBarBinding first, and
 * constructs the binding only when all of them are present. Any absent child ends bind with a
 * NullPointerException naming its ID.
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

/**
 * Created only through bind, since the constructor is private; the fields are final and set once.
 */
public final class ActAuthVerificationBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the ConstraintLayout roots of the other bindings here; getRoot
   * returns this type, and bind casts the passed view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llActivate;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvActivateStatus;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSellChannel;

  @NonNull
  public final TextView tvSellType;

  @NonNull
  public final TextView tvSerialNum;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvTime;

  private ActAuthVerificationBinding(@NonNull LinearLayout rootView, @NonNull TopBarBinding include,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llActivate, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llTime, @NonNull TextView tvActivateStatus,
      @NonNull TextView tvLocation, @NonNull TextView tvSellChannel, @NonNull TextView tvSellType,
      @NonNull TextView tvSerialNum, @NonNull TextView tvSn, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.include = include;
    this.ivArrow = ivArrow;
    this.llActivate = llActivate;
    this.llLocation = llLocation;
    this.llTime = llTime;
    this.tvActivateStatus = tvActivateStatus;
    this.tvLocation = tvLocation;
    this.tvSellChannel = tvSellChannel;
    this.tvSellType = tvSellType;
    this.tvSerialNum = tvSerialNum;
    this.tvSn = tvSn;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActAuthVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAuthVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects; a true
    // attachToParent adds the root afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.act_auth_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAuthVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include lookup runs first, so if that view is missing the error names R.id.include
      // before any other child is checked.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is built here, before the remaining lookups, so TopBarBinding.bind runs
      // even if a later lookup then fails.
      TopBarBinding binding_include = TopBarBinding.bind(include);

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_activate;
      LinearLayout llActivate = ViewBindings.findChildViewById(rootView, id);
      if (llActivate == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_activate_status;
      TextView tvActivateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateStatus == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_sellChannel;
      TextView tvSellChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvSellChannel == null) {
        break missingId;
      }

      id = R.id.tv_sellType;
      TextView tvSellType = ViewBindings.findChildViewById(rootView, id);
      if (tvSellType == null) {
        break missingId;
      }

      id = R.id.tv_serialNum;
      TextView tvSerialNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNum == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when none of the lookups broke out; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActAuthVerificationBinding((LinearLayout) rootView, binding_include, ivArrow,
          llActivate, llLocation, llTime, tvActivateStatus, tvLocation, tvSellChannel, tvSellType,
          tvSerialNum, tvSn, tvTime);
    }
    // id still holds the ID of the failed lookup; getResourceName turns it into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
