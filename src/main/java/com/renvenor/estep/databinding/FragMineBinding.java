/*
 * Binds the frag_mine layout under a LinearLayout root. inflate builds the tree from
 * R.layout.frag_mine and passes it to bind, which resolves a card view, a ConstraintLayout, an
 * image view, a RecyclerView, two text views and an included top bar. The include is wrapped in a
 * TopBarBinding, while the frag_device and frag_main bindings use MainTopBarBinding. A binding is
 * returned only when all seven IDs resolve; the first unresolved ID is reported through a
 * NullPointerException.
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

public final class FragMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ConstraintLayout clGoLogin;

  /**
   * Nested binding that TopBarBinding.bind builds from the included view.
   */
  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView rvProfile;

  @NonNull
  public final TextView tvUserAccount;

  @NonNull
  public final TextView tvUsername;

  private FragMineBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView2,
      @NonNull ConstraintLayout clGoLogin, @NonNull TopBarBinding include,
      @NonNull ImageView ivHead, @NonNull RecyclerView rvProfile, @NonNull TextView tvUserAccount,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.clGoLogin = clGoLogin;
    this.include = include;
    this.ivHead = ivHead;
    this.rvProfile = rvProfile;
    this.tvUserAccount = tvUserAccount;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. The addView below attaches the root, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMineBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cl_go_login;
      ConstraintLayout clGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (clGoLogin == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is read as a generic View because only TopBarBinding.bind consumes it. A
      // missing include is reported under R.id.include before the nested bind is attempted.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      TopBarBinding binding_include = TopBarBinding.bind(include);

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.rv_profile;
      RecyclerView rvProfile = ViewBindings.findChildViewById(rootView, id);
      if (rvProfile == null) {
        break missingId;
      }

      id = R.id.tv_user_account;
      TextView tvUserAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAccount == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // All seven lookups have succeeded by this point. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new FragMineBinding((LinearLayout) rootView, cardView2, clGoLogin, binding_include,
          ivHead, rvProfile, tvUserAccount, tvUsername);
    }
    // Example: with cardView2 and cl_go_login present but include absent, id holds R.id.include.
    // The message names that entry rather than any later missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
