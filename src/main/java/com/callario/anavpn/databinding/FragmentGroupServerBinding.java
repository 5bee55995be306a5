/*
 * Wraps the fragment_group_server layout, rooted at a FrameLayout, in a holder with typed
 * references to its RecyclerView and SwipeRefreshLayout. Both inflate overloads end in bind. bind
 * finds both views among the root's descendants, then either builds the holder or throws a
 * NullPointerException naming the first view it could not find.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class FragmentGroupServerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentGroupServerBinding(@NonNull final FrameLayout rootView,
      @NonNull final RecyclerView recyclerView, @NonNull final SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupServerBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupServerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params suited to parent
    // without adding it. addView below attaches it, so attachToParent true with a null parent
    // fails there.
    final View root = inflater.inflate(R.layout.fragment_group_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupServerBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view ID, so the error names the first missing view.
    int id;
    // Every failed lookup breaks out to the shared throw below. Because lookups run in order, a
    // layout missing both views reports recycler_view.
    missingId:
    {
      final RecyclerView recyclerView;
      id = R.id.recycler_view;
      recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      final SwipeRefreshLayout refreshLayout;
      id = R.id.refresh_layout;
      refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Any root other than a FrameLayout throws ClassCastException here, before the holder is
      // built.
      return new FragmentGroupServerBinding((FrameLayout) rootView, recyclerView, refreshLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
