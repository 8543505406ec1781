/*
 * Binds the act_device_update_info layout: a ConstraintLayout root holding an ImageView, an
 * included top bar, a LinearLayout container and five TextViews. inflate creates the view tree and
 * passes it to bind. bind resolves the eight required children in field order and throws on the
 * first one that is absent, so none of the directly looked-up views in a returned instance is
 * null. A view added to the layout gets no field unless a lookup and constructor parameter are
 * added here.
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

public final class ActDeviceUpdateInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firmwareUpdateIcon;

  @NonNull
  public final TopBarBinding include4;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvOldVersion;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvVersionTitle;

  private ActDeviceUpdateInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firmwareUpdateIcon, @NonNull TopBarBinding include4,
      @NonNull LinearLayout llContent, @NonNull TextView tvNewVersion,
      @NonNull TextView tvOldVersion, @NonNull TextView tvUpdate,
      @NonNull TextView tvUpdateContent, @NonNull TextView tvVersionTitle) {
    this.rootView = rootView;
    this.firmwareUpdateIcon = firmwareUpdateIcon;
    this.include4 = include4;
    this.llContent = llContent;
    this.tvNewVersion = tvNewVersion;
    this.tvOldVersion = tvOldVersion;
    this.tvUpdate = tvUpdate;
    this.tvUpdateContent = tvUpdateContent;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDeviceUpdateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the root gets no layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDeviceUpdateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_device_update_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDeviceUpdateInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the id that failed. Success returns from inside the block.
    missingId: {
      id = R.id.firmware_update_icon;
      ImageView firmwareUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateIcon == null) {
        break missingId;
      }

      id = R.id.include4;
      // The include is found as a plain View. Its root is then handed to TopBarBinding.bind, and
      // that nested binding is stored in place of the view.
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      TopBarBinding binding_include4 = TopBarBinding.bind(include4);

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_old_version;
      TextView tvOldVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOldVersion == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded. The cast requires the layout root
      // to be a ConstraintLayout.
      return new ActDeviceUpdateInfoBinding((ConstraintLayout) rootView, firmwareUpdateIcon,
          binding_include4, llContent, tvNewVersion, tvOldVersion, tvUpdate, tvUpdateContent,
          tvVersionTitle);
    }
    // For example, if tv_update is absent, the four earlier lookups pass, id holds R.id.tv_update,
    // and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
