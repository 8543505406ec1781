/*
 * Binds the act_feedback_list layout: a ConstraintLayout root containing a SmartRefreshLayout, an
 * included top bar and a RecyclerView. inflate produces the tree and passes it to bind. bind finds
 * the three children in field order and returns the binding, or throws with the first missing id.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActFeedbackListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout feedbackSmart;

  @NonNull
  public final TopBarBinding include8;

  @NonNull
  public final RecyclerView rvFeedback;

  private ActFeedbackListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout feedbackSmart, @NonNull TopBarBinding include8,
      @NonNull RecyclerView rvFeedback) {
    this.rootView = rootView;
    this.feedbackSmart = feedbackSmart;
    this.include8 = include8;
    this.rvFeedback = rvFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_feedback_list, parent, false);
    // Attaching is done here by addView instead of through inflate, so the method returns the
    // inflated root and not the parent. A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFeedbackListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // A failed lookup jumps past the return to the throw below, leaving id set to the failing
    // view's id.
    missingId: {
      id = R.id.feedback_smart;
      SmartRefreshLayout feedbackSmart = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSmart == null) {
        break missingId;
      }

      id = R.id.include8;
      View include8 = ViewBindings.findChildViewById(rootView, id);
      if (include8 == null) {
        break missingId;
      }
      TopBarBinding binding_include8 = TopBarBinding.bind(include8);

      id = R.id.rv_feedback;
      RecyclerView rvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedback == null) {
        break missingId;
      }

      // This is reached only after all three children were found. The root must be a
      // ConstraintLayout for this cast.
      return new ActFeedbackListBinding((ConstraintLayout) rootView, feedbackSmart, binding_include8,
          rvFeedback);
    }
    // For example, with feedback_smart missing, nothing else is looked up and the message gives
    // the resource name of feedback_smart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
