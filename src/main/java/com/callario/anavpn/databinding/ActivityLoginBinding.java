/*
 * Gives typed access to the login screen's views. The inflate methods load the activity_login
 * layout and pass its root to bind. bind looks up ten required child views by resource id and
 * builds a holder whose fields are set once and never change. Callers show getRoot and use the
 * public fields to read the username and password inputs and to drive the login button, progress
 * bar, logo and text views. If any lookup fails, bind throws a NullPointerException naming the
 * first absent id, so no holder is ever built with a view missing.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityLoginBinding implements ViewBinding {

    /**
     * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so a
     * layout with a different root type fails there with a ClassCastException.
     */
    private final ConstraintLayout rootView;
    @NonNull public final MaterialButton btnLogin;
    @NonNull public final EditText etPassword;
    @NonNull public final EditText etUsername;
    @NonNull public final ImageView ivLogo;
    @NonNull public final LinearLayout layoutPassword;
    @NonNull public final LinearLayout layoutUsername;
    @NonNull public final LinearLayout loginCard;
    @NonNull public final ProgressBar progressLogin;
    @NonNull public final TextView tvAppTitle;
    @NonNull public final TextView tvSubtitle;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each public field ends
     * up holding a non-null view.
     */
    private ActivityLoginBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnLogin,
            @NonNull EditText etPassword,
            @NonNull EditText etUsername,
            @NonNull ImageView ivLogo,
            @NonNull LinearLayout layoutPassword,
            @NonNull LinearLayout layoutUsername,
            @NonNull LinearLayout loginCard,
            @NonNull ProgressBar progressLogin,
            @NonNull TextView tvAppTitle,
            @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.ivLogo = ivLogo;
        this.layoutPassword = layoutPassword;
        this.layoutUsername = layoutUsername;
        this.loginCard = loginCard;
        this.progressLogin = progressLogin;
        this.tvAppTitle = tvAppTitle;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is detached and the
        // caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached. parent is still passed so the inflater can build layout
        // params for the root. Attaching is done by hand below so that bind gets the layout's own
        // root; if inflate attached the view, it would return the parent instead.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each failed check breaks out of this labeled block to the throw below and skips the
        // constructor. id is assigned before every lookup, so after a break it still holds the id
        // of the view that was not found.
        missingId: {
            id = R.id.btn_login;
            // Searches beneath rootView for the id. A null result means the inflated layout has no
            // such view.
            MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_username;
            EditText etUsername = ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.layout_password;
            LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutPassword == null) {
                break missingId;
            }

            id = R.id.layout_username;
            LinearLayout layoutUsername = ViewBindings.findChildViewById(rootView, id);
            if (layoutUsername == null) {
                break missingId;
            }

            id = R.id.login_card;
            LinearLayout loginCard = ViewBindings.findChildViewById(rootView, id);
            if (loginCard == null) {
                break missingId;
            }

            id = R.id.progress_login;
            ProgressBar progressLogin = ViewBindings.findChildViewById(rootView, id);
            if (progressLogin == null) {
                break missingId;
            }

            id = R.id.tv_app_title;
            TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAppTitle == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null views. Arguments are passed by
            // position in the constructor's order.
            return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, etPassword,
                    etUsername, ivLogo, layoutPassword, layoutUsername, loginCard, progressLogin,
                    tvAppTitle, tvSubtitle);
        }
        // Reports the first missing view in lookup order. For example, if both et_password and
        // iv_logo were absent, the message names et_password, because the block breaks at the
        // first null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
