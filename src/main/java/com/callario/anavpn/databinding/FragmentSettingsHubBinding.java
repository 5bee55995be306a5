/*
 * Wraps the fragment_settings_hub layout, whose root is a LinearLayout, in a holder exposing a
 * MaterialButton and three LinearLayout rows. Both inflate overloads inflate the layout and defer
 * to bind. bind finds the four views in a fixed order among the root's descendants and throws a
 * NullPointerException naming the first one it cannot find, so a returned holder has no null
 * fields.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSettingsHubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final LinearLayout rowAdvanced;

  @NonNull
  public final LinearLayout rowPerApp;

  @NonNull
  public final LinearLayout rowRouting;

  /**
   * Private: bind is the only caller, and it passes references it has already checked for null.
   */
  private FragmentSettingsHubBinding(@NonNull final LinearLayout rootView,
      @NonNull final MaterialButton btnLogout, @NonNull final LinearLayout rowAdvanced,
      @NonNull final LinearLayout rowPerApp, @NonNull final LinearLayout rowRouting) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.rowAdvanced = rowAdvanced;
    this.rowPerApp = rowPerApp;
    this.rowRouting = rowRouting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsHubBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsHubBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with false gives the root params matched to parent without attaching it.
    // Attaching is done by addView, which needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_settings_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsHubBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view ID, so the error names the first missing view.
    int id;
    // A miss at any step exits the block with id still set to that step's ID. For example, if only
    // row_per_app is missing, btn_logout and row_advanced are found first and the error names
    // row_per_app.
    missingId:
    {
      final MaterialButton btnLogout;
      id = R.id.btn_logout;
      btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      final LinearLayout rowAdvanced;
      id = R.id.row_advanced;
      rowAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (rowAdvanced == null) {
        break missingId;
      }

      final LinearLayout rowPerApp;
      id = R.id.row_per_app;
      rowPerApp = ViewBindings.findChildViewById(rootView, id);
      if (rowPerApp == null) {
        break missingId;
      }

      final LinearLayout rowRouting;
      id = R.id.row_routing;
      rowRouting = ViewBindings.findChildViewById(rootView, id);
      if (rowRouting == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. The button and the three rows can only be found among
      // its descendants, because the lookup skips the root itself.
      return new FragmentSettingsHubBinding((LinearLayout) rootView, btnLogout, rowAdvanced,
          rowPerApp, rowRouting);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
