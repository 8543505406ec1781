/*
 * Holds typed references to the views of one layout: a LinearLayout root with an included top bar,
 * a RecyclerView and a save TextView. inflate builds the view tree and hands it to bind, which
 * looks up each child once by id. bind fails at once if any of them is absent.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class Act2601AddDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView tvSave;

  private Act2601AddDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TopBarBinding include, @NonNull RecyclerView rvMenu, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.include = include;
    this.rvMenu = rvMenu;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Act2601AddDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    // BaseBindingActivity finds this overload by reflection.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Act2601AddDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added by hand, so bind always receives the layout's own
    // root rather than parent. Passing true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.act_2601_add_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Act2601AddDeviceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the view that was not found.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included view goes to TopBarBinding.bind, which checks that layout's own children in
      // turn.
      TopBarBinding binding_include = TopBarBinding.bind(include);

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast holds only while the layout's root stays a LinearLayout.
      return new Act2601AddDeviceInfoBinding((LinearLayout) rootView, binding_include, rvMenu,
          tvSave);
    }
    // For example, if tv_save were taken out of the layout, id would still hold R.id.tv_save and
    // the message would name that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
