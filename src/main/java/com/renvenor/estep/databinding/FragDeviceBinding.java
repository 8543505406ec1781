/*
 * Binds the frag_device layout. inflate creates the view tree from R.layout.frag_device and passes
 * it to bind, which checks each child ID in a fixed order and returns a binding only when all are
 * present. The ConstraintLayout root is exposed twice, once through getRoot and once as
 * fragDeviceCl. The included top bar is wrapped in its own MainTopBarBinding. A missing child
 * stops the sequence at that ID, which is reported through a NullPointerException.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ConstraintLayout fragDeviceCl;

  @NonNull
  public final MainTopBarBinding include9;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivUserImg;

  @NonNull
  public final LinearLayout llUnLogin;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvUnLogin;

  private FragDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull ConstraintLayout fragDeviceCl, @NonNull MainTopBarBinding include9,
      @NonNull ImageView ivAddDevice, @NonNull ImageView ivUserImg,
      @NonNull LinearLayout llUnLogin, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvDevice, @NonNull TextView tvUnLogin) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.fragDeviceCl = fragDeviceCl;
    this.include9 = include9;
    this.ivAddDevice = ivAddDevice;
    this.ivUserImg = ivUserImg;
    this.llUnLogin = llUnLogin;
    this.refreshLayout = refreshLayout;
    this.rvDevice = rvDevice;
    this.tvUnLogin = tvUnLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, since attachToRoot is false. Attaching happens
    // through addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDeviceBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      id = R.id.cardView2;
      // findChildViewById returns null when no descendant of rootView carries the ID, and that
      // null sends control to the throw below.
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      // fragDeviceCl is the root itself, so it needs no lookup and id is left unchanged. The cast
      // requires a ConstraintLayout root; any other root throws ClassCastException instead of
      // producing the missing-view message.
      ConstraintLayout fragDeviceCl = (ConstraintLayout) rootView;

      id = R.id.include9;
      // The include is fetched as a plain View and handed to MainTopBarBinding.bind. The field
      // then holds that nested binding, not the raw view.
      View include9 = ViewBindings.findChildViewById(rootView, id);
      if (include9 == null) {
        break missingId;
      }
      MainTopBarBinding binding_include9 = MainTopBarBinding.bind(include9);

      id = R.id.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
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

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_unLogin;
      TextView tvUnLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvUnLogin == null) {
        break missingId;
      }

      return new FragDeviceBinding((ConstraintLayout) rootView, cardView2, fragDeviceCl,
          binding_include9, ivAddDevice, ivUserImg, llUnLogin, refreshLayout, rvDevice, tvUnLogin);
    }
    // Example: if cardView2 and include9 are found but iv_add_device is not, id still holds
    // R.id.iv_add_device. The message names that entry in package:type/entry form, and the IDs
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
