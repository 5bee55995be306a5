/*
 * Wraps the activity_sub_edit layout so its twelve widgets can be reached as final fields under a
 * ScrollView root. Callers get an instance by inflating the layout through one of the two inflate
 * methods or by passing an already inflated root to bind, and both paths end in bind. bind looks
 * up each child by id in a fixed order and builds the binding only when every one is found.
 * Otherwise it throws a NullPointerException naming the first absent id, so no partly filled
 * instance is ever returned.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class ActivitySubEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the ScrollView that bind casts it to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat allowInsecureUrl;

  @NonNull
  public final SwitchCompat autoUpdateCheck;

  @NonNull
  public final ImageButton btnNextProfileDropdown;

  @NonNull
  public final ImageButton btnPreProfileDropdown;

  @NonNull
  public final SwitchCompat chkEnable;

  @NonNull
  public final EditText etFilter;

  @NonNull
  public final AutoCompleteTextView etNextProfile;

  @NonNull
  public final AutoCompleteTextView etPreProfile;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final EditText etUpdateInterval;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final EditText etUserAgent;

  /**
   * Private so that instances come only from bind, after every view has been checked as non-null.
   */
  private ActivitySubEditBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat allowInsecureUrl, @NonNull SwitchCompat autoUpdateCheck,
      @NonNull ImageButton btnNextProfileDropdown,
      @NonNull ImageButton btnPreProfileDropdown, @NonNull SwitchCompat chkEnable,
      @NonNull EditText etFilter, @NonNull AutoCompleteTextView etNextProfile,
      @NonNull AutoCompleteTextView etPreProfile, @NonNull EditText etRemarks,
      @NonNull EditText etUpdateInterval, @NonNull EditText etUrl, @NonNull EditText etUserAgent) {
    this.rootView = rootView;
    this.allowInsecureUrl = allowInsecureUrl;
    this.autoUpdateCheck = autoUpdateCheck;
    this.btnNextProfileDropdown = btnNextProfileDropdown;
    this.btnPreProfileDropdown = btnPreProfileDropdown;
    this.chkEnable = chkEnable;
    this.etFilter = etFilter;
    this.etNextProfile = etNextProfile;
    this.etPreProfile = etPreProfile;
    this.etRemarks = etRemarks;
    this.etUpdateInterval = etUpdateInterval;
    this.etUrl = etUrl;
    this.etUserAgent = etUserAgent;
  }

  /**
   * The return type narrows View to ScrollView, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is not attached anywhere and gets no layout
   * params from a container; the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivitySubEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params suited to
    // parent; the attaching itself is done by hand just below.
    View root = inflater.inflate(R.layout.activity_sub_edit, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubEditBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below; only the path where
    // all twelve views are found reaches the return.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the first
      // one: with et_filter and et_url both absent, the block is left at the sixth lookup while id
      // holds et_filter, and et_url is never looked up.
      id = R.id.allow_insecure_url;
      // The search covers only the views below rootView, so a view with the same id in another
      // layout cannot satisfy it.
      SwitchCompat allowInsecureUrl = ViewBindings.findChildViewById(rootView, id);
      if (allowInsecureUrl == null) {
        break missingId;
      }

      id = R.id.auto_update_check;
      SwitchCompat autoUpdateCheck = ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateCheck == null) {
        break missingId;
      }

      id = R.id.btn_next_profile_dropdown;
      ImageButton btnNextProfileDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnNextProfileDropdown == null) {
        break missingId;
      }

      id = R.id.btn_pre_profile_dropdown;
      ImageButton btnPreProfileDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnPreProfileDropdown == null) {
        break missingId;
      }

      id = R.id.chk_enable;
      SwitchCompat chkEnable = ViewBindings.findChildViewById(rootView, id);
      if (chkEnable == null) {
        break missingId;
      }

      id = R.id.et_filter;
      EditText etFilter = ViewBindings.findChildViewById(rootView, id);
      if (etFilter == null) {
        break missingId;
      }

      id = R.id.et_next_profile;
      AutoCompleteTextView etNextProfile = ViewBindings.findChildViewById(rootView, id);
      if (etNextProfile == null) {
        break missingId;
      }

      id = R.id.et_pre_profile;
      AutoCompleteTextView etPreProfile = ViewBindings.findChildViewById(rootView, id);
      if (etPreProfile == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.et_update_interval;
      EditText etUpdateInterval = ViewBindings.findChildViewById(rootView, id);
      if (etUpdateInterval == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.et_user_agent;
      EditText etUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (etUserAgent == null) {
        break missingId;
      }

      // The layout's root must be a ScrollView; binding a view of any other type throws
      // ClassCastException here, after all twelve lookups have passed.
      return new ActivitySubEditBinding((ScrollView) rootView, allowInsecureUrl, autoUpdateCheck,
          btnNextProfileDropdown, btnPreProfileDropdown, chkEnable, etFilter, etNextProfile,
          etPreProfile, etRemarks, etUpdateInterval, etUrl, etUserAgent);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
