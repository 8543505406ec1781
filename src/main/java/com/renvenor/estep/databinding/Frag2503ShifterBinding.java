/*
 * Holds typed references to the two required children of the frag_2503_shifter layout, a
 * SmartRefreshLayout and a RecyclerView, under a LinearLayout root. inflate builds the tree and
 * hands it to bind. bind finds both children by id and returns the binding, or throws naming the
 * first id it could not find.
 */
package com.renvenor.estep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvenor.estep.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class Frag2503ShifterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvShifter;

  private Frag2503ShifterBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvShifter) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvShifter = rvShifter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Frag2503ShifterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Frag2503ShifterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can compute layout params. Attaching is kept separate
    // so that the inflated root itself reaches bind.
    View root = inflater.inflate(R.layout.frag_2503_shifter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Frag2503ShifterBinding bind(@NonNull View rootView) {
    int id;
    // The checks run refreshLayout first, then rv_shifter. If both are absent, the error names
    // refreshLayout, since the block exits at the first null.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_shifter;
      RecyclerView rvShifter = ViewBindings.findChildViewById(rootView, id);
      if (rvShifter == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if bind is given a root of another
      // type, even when both children were found.
      return new Frag2503ShifterBinding((LinearLayout) rootView, refreshLayout, rvShifter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
