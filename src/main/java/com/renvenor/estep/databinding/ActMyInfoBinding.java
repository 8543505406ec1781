/*
 * Binds the act_my_info layout: a LinearLayout root with a nickname field of type
 * ContainsEmojiEditText, a head image, account and save labels, a RecyclerView, a CardView, a
 * plain View and an included top bar. inflate inflates R.layout.act_my_info and passes the root to
 * bind. bind resolves the eight required children in order and turns the include into a
 * TopBarBinding. It throws a NullPointerException naming the first ID it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.renvenor.estep.utils.ContainsEmojiEditText;

public final class ActMyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView2;

  /**
   * Typed as the app's ContainsEmojiEditText, so the view with this ID must be that class or a
   * subclass. A different class makes bind throw ClassCastException at the lookup.
   */
  @NonNull
  public final ContainsEmojiEditText etNickname;

  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView rvProfile;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvSave;

  /**
   * Kept as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view2;

  private ActMyInfoBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView2,
      @NonNull ContainsEmojiEditText etNickname, @NonNull TopBarBinding include,
      @NonNull ImageView ivHead, @NonNull RecyclerView rvProfile, @NonNull TextView tvAccount,
      @NonNull TextView tvSave, @NonNull View view2) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.etNickname = etNickname;
    this.include = include;
    this.ivHead = ivHead;
    this.rvProfile = rvProfile;
    this.tvAccount = tvAccount;
    this.tvSave = tvSave;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout's own root; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.act_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMyInfoBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that after a break it still names the missing view. For
    // example, if cardView2 and et_nickname are found but the include is not, the break leaves id
    // equal to R.id.include.
    int id;
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      ContainsEmojiEditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include's inner views are resolved by TopBarBinding.bind; this method only checks that
      // the include root exists.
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

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view2;
      // Looked up as a plain View, so any view class with this ID satisfies it; only its absence
      // causes a failure.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ActMyInfoBinding((LinearLayout) rootView, cardView2, etNickname, binding_include,
          ivHead, rvProfile, tvAccount, tvSave, view2);
    }
    // Converts the ID into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
