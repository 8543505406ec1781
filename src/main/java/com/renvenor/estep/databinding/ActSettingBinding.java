/*
 * Gives typed access to the views of the act_setting layout. inflate builds the tree, and bind
 * finds each required view by id and wraps the included top bar in a TopBarBinding. The private
 * constructor then stores the results, so an instance exists only when all five required children
 * were found.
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

public final class ActSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final LinearLayout llLang;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final RecyclerView rvSetting;

  @NonNull
  public final TextView tvLang;

  /**
   * Private, so only bind creates instances, and it does so only after checking each argument for
   * null.
   */
  private ActSettingBinding(@NonNull LinearLayout rootView, @NonNull TopBarBinding include,
      @NonNull LinearLayout llLang, @NonNull LinearLayout llLogout,
      @NonNull RecyclerView rvSetting, @NonNull TextView tvLang) {
    this.rootView = rootView;
    this.include = include;
    this.llLang = llLang;
    this.llLogout = llLogout;
    this.rvSetting = rvSetting;
    this.tvLang = tvLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the result. Attaching is left to addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the listed order and the first absent one ends the block, with id still
    // holding that view's id. If ll_logout were absent, the message would name it, and rv_setting
    // and tv_lang would not be searched.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs only after the null check, so TopBarBinding.bind always receives a view.
      TopBarBinding binding_include = TopBarBinding.bind(include);

      id = R.id.ll_lang;
      LinearLayout llLang = ViewBindings.findChildViewById(rootView, id);
      if (llLang == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.rv_setting;
      RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSetting == null) {
        break missingId;
      }

      id = R.id.tv_lang;
      TextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      return new ActSettingBinding((LinearLayout) rootView, binding_include, llLang, llLogout,
          rvSetting, tvLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
