/*
 * Binds the act_feedback layout: a ConstraintLayout root with a CardView, two EditTexts, three
 * TextViews, an included top bar and a RecyclerView. Inflation goes through inflate into bind.
 * bind checks eight children in field order and throws with the first missing id before any
 * instance exists, so none of the seven directly looked-up views in a returned binding is null.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;

public final class ActFeedbackBinding implements ViewBinding {
  /**
   * getRoot returns this root. It is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView feedbackSubmit;

  @NonNull
  public final TextView historicalFeedback;

  @NonNull
  public final TopBarBinding include6;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final TextView textView19;

  private ActFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull EditText etFeedbackContent, @NonNull EditText etPhone,
      @NonNull TextView feedbackSubmit, @NonNull TextView historicalFeedback,
      @NonNull TopBarBinding include6, @NonNull RecyclerView rvPic, @NonNull TextView textView19) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.etFeedbackContent = etFeedbackContent;
    this.etPhone = etPhone;
    this.feedbackSubmit = feedbackSubmit;
    this.historicalFeedback = historicalFeedback;
    this.include6 = include6;
    this.rvPic = rvPic;
    this.textView19 = textView19;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut uses no parent and does no attaching. The returned root has no layout params
    // from a parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params. With attach set to false,
    // inflate returns the layout root itself, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.act_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.cardView;
      // Each result is assigned to a typed local, so an id that exists on a different view class
      // fails here with a ClassCastException rather than at the null check.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      EditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.feedback_submit;
      TextView feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmit == null) {
        break missingId;
      }

      id = R.id.historical_feedback;
      TextView historicalFeedback = ViewBindings.findChildViewById(rootView, id);
      if (historicalFeedback == null) {
        break missingId;
      }

      id = R.id.include6;
      // The include is found as a plain View because only its root is needed, to build the nested
      // TopBarBinding on the next line.
      View include6 = ViewBindings.findChildViewById(rootView, id);
      if (include6 == null) {
        break missingId;
      }
      TopBarBinding binding_include6 = TopBarBinding.bind(include6);

      id = R.id.rv_pic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      return new ActFeedbackBinding((ConstraintLayout) rootView, cardView, etFeedbackContent,
          etPhone, feedbackSubmit, historicalFeedback, binding_include6, rvPic, textView19);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
