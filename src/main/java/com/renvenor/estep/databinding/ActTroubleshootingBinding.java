/*
 * Gives typed access to the four required children of the act_troubleshooting layout: an input
 * field, the included top bar, a list and a text view. inflate builds the tree and hands it to
 * bind, which finds each child by id and wraps the include in a TopBarBinding. Only then is the
 * instance created.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ActTroubleshootingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  /**
   * A binding built by TopBarBinding.bind from the view found under R.id.include, rather than a
   * plain view.
   */
  @NonNull
  public final TopBarBinding include;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSearch;

  private ActTroubleshootingBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull TopBarBinding include, @NonNull RecyclerView rvList, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.include = include;
    this.rvList = rvList;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTroubleshootingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTroubleshootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result the layout's own root. Attaching happens in addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.act_troubleshooting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTroubleshootingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the listed order, and the first absent one breaks out with id still set to
    // it. With et_content found but the include absent, the message names R.id.include, and
    // rv_list and tv_search are never searched.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      TopBarBinding binding_include = TopBarBinding.bind(include);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a LinearLayout passes every lookup and then
      // throws ClassCastException.
      return new ActTroubleshootingBinding((LinearLayout) rootView, etContent, binding_include,
          rvList, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
