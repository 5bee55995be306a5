/*
 * Wraps a view tree inflated from R.layout.activity_server_shadowsocks, exposing its ScrollView
 * root, one EditText and one Spinner. Every inflate path ends in bind, which fails fast with a
 * NullPointerException naming the first child ID it cannot find.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class ActivityServerShadowsocksBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etId;

  @NonNull
  public final Spinner spSecurity;

  private ActivityServerShadowsocksBinding(@NonNull ScrollView rootView, @NonNull EditText etId,
      @NonNull Spinner spSecurity) {
    this.rootView = rootView;
    this.etId = etId;
    this.spSecurity = spSecurity;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerShadowsocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerShadowsocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root, not the parent, comes back; the attach step below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_server_shadowsocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerShadowsocksBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's ID.
    int id;
    // Lookups run et_id then sp_security; if et_id exists but sp_security does not, id still holds
    // R.id.sp_security at the break.
    missingId: {
      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.sp_security;
      Spinner spSecurity = ViewBindings.findChildViewById(rootView, id);
      if (spSecurity == null) {
        break missingId;
      }

      // Both children found; the root must be a ScrollView or the cast throws.
      return new ActivityServerShadowsocksBinding((ScrollView) rootView, etId, spSecurity);
    }
    // Turns the numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
