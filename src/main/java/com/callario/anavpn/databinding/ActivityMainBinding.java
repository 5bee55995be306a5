/*
 * Wraps the activity_main layout. inflate loads it, and bind finds the bottom navigation view, the
 * fragment container and the linear progress indicator beneath the LinearLayout root, then returns
 * a holder whose fields are non-null. If any of the three views is absent, bind throws a
 * NullPointerException naming its id instead of building the holder.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityMainBinding implements ViewBinding {

    /**
     * Cast from the view handed to bind, so a root that is not a LinearLayout throws
     * ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNav;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final LinearProgressIndicator progressBar;

    private ActivityMainBinding(
            @NonNull LinearLayout rootView,
            @NonNull BottomNavigationView bottomNav,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull LinearProgressIndicator progressBar) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), so the root comes back detached from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation, so root is the layout's own root and not the parent.
        // Attaching happens in the next step only when requested, and that step needs a non-null
        // parent or addView throws.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;

        // id tracks the lookup in progress, and a break leaves it on the missing id for the
        // exception message. The checks run in a fixed order: bottom_nav, fragment_container, then
        // progress_bar.
        missingId: {
            id = R.id.bottom_nav;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ActivityMainBinding((LinearLayout) rootView, bottomNav,
                    fragmentContainer, progressBar);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
