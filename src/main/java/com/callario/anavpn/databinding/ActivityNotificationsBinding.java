/*
 * Holds the notifications screen's views. inflate loads activity_notifications, which has a
 * FrameLayout root. bind locates the ListView, the ProgressBar and the tv_notifications_empty
 * TextView before building the holder. Because every lookup must succeed, callers can show or hide
 * these three views without null checks. If one is missing, bind throws a NullPointerException
 * naming it.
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

public final class ActivityNotificationsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ListView listNotifications;
    @NonNull
    public final ProgressBar progressNotifications;
    @NonNull
    public final TextView tvNotificationsEmpty;

    private ActivityNotificationsBinding(
            @NonNull FrameLayout rootView,
            @NonNull ListView listNotifications,
            @NonNull ProgressBar progressNotifications,
            @NonNull TextView tvNotificationsEmpty) {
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
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so root is the layout's own root. The manual addView below
        // requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationsBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in the order list_notifications, progress_notifications,
        // tv_notifications_empty. id is set before each one, so a break leaves the missing id
        // behind.
        missingId: {
            id = R.id.list_notifications;
            ListView listNotifications = ViewBindings.findChildViewById(rootView, id);
            if (listNotifications == null) {
                break missingId;
            }
            id = R.id.progress_notifications;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.tv_notifications_empty;
            TextView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            // rootView is cast to FrameLayout, so a layout with another root type fails here with
            // ClassCastException.
            return new ActivityNotificationsBinding((FrameLayout) rootView, listNotifications,
                    progress, empty);
        }
        // The message uses the resource name of the first missing id. For example, it names
        // progress_notifications when both that view and tv_notifications_empty are absent.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
