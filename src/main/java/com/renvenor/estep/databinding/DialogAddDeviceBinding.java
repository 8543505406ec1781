/*
 * Binds the dialog_add_device layout: a ConstraintLayout root with three check ImageViews, two
 * ConstraintLayout containers, a LinearLayout, five text views and a WheelPicker from the
 * aigestudio wheel picker library. inflate builds the layout and hands its root to bind, which
 * runs twelve id lookups in a fixed order and constructs the binding only after all of them
 * succeed. A missing view stops the lookups at that point and raises an exception naming it, so
 * bind never returns a partly filled binding.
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

import com.aigestudio.wheelpicker.WheelPicker;
import com.renvenor.estep.R;

public final class DialogAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check1;

  @NonNull
  public final ImageView check2;

  @NonNull
  public final ImageView check3;

  @NonNull
  public final ConstraintLayout clAddExistBike;

  /**
   * Typed ConstraintLayout here and in its lookup below; code using this field gets
   * ConstraintLayout methods only.
   */
  @NonNull
  public final ConstraintLayout linearLayout18;

  @NonNull
  public final LinearLayout linearLayout20;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * The WheelPicker from the com.aigestudio.wheelpicker library is looked up like any other child,
   * and its absence fails bind the same way.
   */
  @NonNull
  public final WheelPicker wpBike;

  private DialogAddDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check1,
      @NonNull ImageView check2, @NonNull ImageView check3,
      @NonNull ConstraintLayout clAddExistBike, @NonNull ConstraintLayout linearLayout18,
      @NonNull LinearLayout linearLayout20, @NonNull TextView textView32,
      @NonNull TextView textView33, @NonNull TextView textView34, @NonNull TextView tvCancel,
      @NonNull TextView tvOk, @NonNull WheelPicker wpBike) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.clAddExistBike = clAddExistBike;
    this.linearLayout18 = linearLayout18;
    this.linearLayout20 = linearLayout20;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.wpBike = wpBike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is what bind receives; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.check_1;
      ImageView check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check_2;
      ImageView check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check_3;
      ImageView check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.cl_add_exist_bike;
      ConstraintLayout clAddExistBike = ViewBindings.findChildViewById(rootView, id);
      if (clAddExistBike == null) {
        break missingId;
      }

      id = R.id.linearLayout18;
      // findChildViewById is generic and takes its type from this assignment, so a view of another
      // class under this id would fail here with a ClassCastException rather than a missing-id
      // error.
      ConstraintLayout linearLayout18 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout18 == null) {
        break missingId;
      }

      id = R.id.linearLayout20;
      LinearLayout linearLayout20 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout20 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.wp_bike;
      // Last lookup; it runs only after the eleven views before it were found.
      WheelPicker wpBike = ViewBindings.findChildViewById(rootView, id);
      if (wpBike == null) {
        break missingId;
      }

      // All twelve views exist here; rootView is cast to ConstraintLayout, the root type this
      // binding stores.
      return new DialogAddDeviceBinding((ConstraintLayout) rootView, check1, check2, check3,
          clAddExistBike, linearLayout18, linearLayout20, textView32, textView33, textView34,
          tvCancel, tvOk, wpBike);
    }
    // Example: if only wp_bike is absent, eleven lookups succeed, the break leaves id equal to
    // R.id.wp_bike, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
