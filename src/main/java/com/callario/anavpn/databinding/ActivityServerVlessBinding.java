/*
 * Wraps a view tree inflated from R.layout.activity_server_vless, exposing its ScrollView root,
 * two EditText children and one Spinner. All inflate paths go through bind, which resolves etId,
 * etSecurity and spFlow in that order and only builds an instance when all three are present, so
 * none of its fields is null.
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

public final class ActivityServerVlessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etSecurity;

  @NonNull
  public final Spinner spFlow;

  private ActivityServerVlessBinding(@NonNull ScrollView rootView, @NonNull EditText etId,
      @NonNull EditText etSecurity, @NonNull Spinner spFlow) {
    this.rootView = rootView;
    this.etId = etId;
    this.etSecurity = etSecurity;
    this.spFlow = spFlow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerVlessBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, so nothing supplies the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerVlessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_server_vless, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerVlessBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's ID.
    int id;
    // Since id is reassigned right before each lookup, a break leaves it on the first failure;
    // e.g. et_id and et_security present but sp_flow absent reports R.id.sp_flow.
    missingId: {
      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_security;
      EditText etSecurity = ViewBindings.findChildViewById(rootView, id);
      if (etSecurity == null) {
        break missingId;
      }

      id = R.id.sp_flow;
      Spinner spFlow = ViewBindings.findChildViewById(rootView, id);
      if (spFlow == null) {
        break missingId;
      }

      // All three found; the cast requires the layout root to be a ScrollView.
      return new ActivityServerVlessBinding((ScrollView) rootView, etId, etSecurity, spFlow);
    }
    // Converts the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
