/*
 * Wraps the item_notification layout, rooted at a MaterialCardView, in a holder with typed
 * references to its body, date and title TextViews. Either inflate overload inflates the card and
 * passes it to bind, which can also be called directly on an existing card. bind looks the three
 * TextViews up in order and builds the holder only if each is found.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvNotificationBody;

  @NonNull
  public final TextView tvNotificationDate;

  @NonNull
  public final TextView tvNotificationTitle;

  /**
   * Private, so every instance comes from bind with all three TextViews already non-null.
   */
  private ItemNotificationBinding(@NonNull final MaterialCardView rootView,
      @NonNull final TextView tvNotificationBody, @NonNull final TextView tvNotificationDate,
      @NonNull final TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.tvNotificationBody = tvNotificationBody;
    this.tvNotificationDate = tvNotificationDate;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with false gives the card layout params suited to parent while leaving it
    // unattached. addView attaches it only when asked, and then needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view ID, so the error names the first missing view.
    int id;
    // Lookups run body, date, title. With date and title both missing, id holds
    // R.id.tv_notification_date when the block is exited, so the date is the one reported.
    missingId:
    {
      final TextView tvNotificationBody;
      id = R.id.tv_notification_body;
      tvNotificationBody = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationBody == null) {
        break missingId;
      }

      final TextView tvNotificationDate;
      id = R.id.tv_notification_date;
      tvNotificationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDate == null) {
        break missingId;
      }

      final TextView tvNotificationTitle;
      id = R.id.tv_notification_title;
      tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here rather than the
      // missing-view error.
      return new ItemNotificationBinding((MaterialCardView) rootView, tvNotificationBody,
          tvNotificationDate, tvNotificationTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
