/*
 * Wraps the fragment_notifications layout, rooted at a FrameLayout, in a holder exposing a
 * ListView, a ProgressBar and a TextView. Both inflate overloads defer to bind after inflating.
 * bind resolves the three views in order and returns a holder only when all exist; otherwise it
 * throws a NullPointerException naming the first missing view.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listNotifications;

  @NonNull
  public final ProgressBar progressNotifications;

  @NonNull
  public final TextView tvNotificationsEmpty;

  /**
   * Private, so only bind creates instances, and only after finding each referenced view.
   */
  private FragmentNotificationsBinding(@NonNull final FrameLayout rootView,
      @NonNull final ListView listNotifications,
      @NonNull final ProgressBar progressNotifications,
      @NonNull final TextView tvNotificationsEmpty) {
    this.rootView = rootView;
    this.listNotifications = listNotifications;
    this.progressNotifications = progressNotifications;
    this.tvNotificationsEmpty = tvNotificationsEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent supplies layout params, while false stops the inflater from attaching the view. The
    // explicit addView below attaches it, so a null parent with attachToParent true fails there.
    final View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view ID, so the error names the first missing view.
    int id;
    // Order matters for the message. With both progress_notifications and tv_notifications_empty
    // missing, id is left at R.id.progress_notifications when the block is exited, so that is the
    // ID reported.
    missingId:
    {
      final ListView listNotifications;
      id = R.id.list_notifications;
      listNotifications = ViewBindings.findChildViewById(rootView, id);
      if (listNotifications == null) {
        break missingId;
      }

      final ProgressBar progressNotifications;
      id = R.id.progress_notifications;
      progressNotifications = ViewBindings.findChildViewById(rootView, id);
      if (progressNotifications == null) {
        break missingId;
      }

      final TextView tvNotificationsEmpty;
      id = R.id.tv_notifications_empty;
      tvNotificationsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationsEmpty == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with another root type throws ClassCastException
      // here.
      return new FragmentNotificationsBinding((FrameLayout) rootView, listNotifications,
          progressNotifications, tvNotificationsEmpty);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
