/*
 * Binds the views of the act_add_post layout to typed fields. inflate produces the layout root and
 * hands it to bind, which finds each required child by ID in field order and turns the include6
 * view into a TopBarBinding. Only then does bind call the private constructor, so every field of a
 * returned binding is non-null. The first missing ID ends binding with a NullPointerException
 * carrying that ID's resource name.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ActAddPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPost;

  @NonNull
  public final EditText etPostContent;

  /**
   * Stores the nested TopBarBinding made from the include6 view, not the view itself.
   */
  @NonNull
  public final TopBarBinding include6;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final LinearLayout llDeviceType;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvLocation;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ActAddPostBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addPost,
      @NonNull EditText etPostContent, @NonNull TopBarBinding include6,
      @NonNull LinearLayout linearLayout13, @NonNull LinearLayout llDeviceType,
      @NonNull LinearLayout llLocation, @NonNull RecyclerView rvPic, @NonNull TextView tvDeviceType,
      @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.addPost = addPost;
    this.etPostContent = etPostContent;
    this.include6 = include6;
    this.linearLayout13 = linearLayout13;
    this.llDeviceType = llDeviceType;
    this.llLocation = llLocation;
    this.rvPic = rvPic;
    this.tvDeviceType = tvDeviceType;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAddPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAddPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take layout params from it while inflate
    // still returns the root itself; attaching through inflate would return the parent instead.
    View root = inflater.inflate(R.layout.act_add_post, parent, false);
    // A true attachToParent needs a non-null parent; the root is added before bind runs, so it
    // stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAddPostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_post;
      TextView addPost = ViewBindings.findChildViewById(rootView, id);
      if (addPost == null) {
        break missingId;
      }

      id = R.id.et_post_content;
      // findChildViewById is generic, so the view's class is checked at this assignment: a view
      // with this ID that is not an EditText throws ClassCastException instead of taking the
      // missing-ID path.
      EditText etPostContent = ViewBindings.findChildViewById(rootView, id);
      if (etPostContent == null) {
        break missingId;
      }

      id = R.id.include6;
      View include6 = ViewBindings.findChildViewById(rootView, id);
      if (include6 == null) {
        break missingId;
      }
      TopBarBinding binding_include6 = TopBarBinding.bind(include6);

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.ll_device_type;
      LinearLayout llDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceType == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root is cast to ConstraintLayout rather
      // than found by ID.
      return new ActAddPostBinding((ConstraintLayout) rootView, addPost, etPostContent,
          binding_include6, linearLayout13, llDeviceType, llLocation, rvPic, tvDeviceType,
          tvLocation);
    }
    // Runs only after a break, when id still holds the ID of the lookup that returned null; if
    // rv_pic is missing, for example, the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
