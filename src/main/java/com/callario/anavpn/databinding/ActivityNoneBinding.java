/*
 * Binds the activity_none layout, which exposes only its RelativeLayout root. inflate loads the
 * layout, and bind wraps the root without looking up any child views.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callario.anavpn.R;

public final class ActivityNoneBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    private ActivityNoneBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoneBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and added to parent by hand, so bind always receives the layout
        // root. Passing attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_none, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoneBinding bind(@NonNull View rootView) {
        // Explicit guard, because this binding has no child lookup that would otherwise fail on a
        // null root. The cast below throws ClassCastException for a root that is not a
        // RelativeLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityNoneBinding((RelativeLayout) rootView);
    }
}
