/*
 * Wraps a view tree inflated from R.layout.activity_settings_hub and holds typed references to its
 * ScrollView root and six Button children. Both inflate overloads finish in bind, which looks the
 * buttons up by ID in a fixed order and builds the object only when all six exist; the first one
 * missing ends in a NullPointerException that names its ID.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class ActivitySettingsHubBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, typed as ScrollView to match the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and set once by the private constructor, which only bind calls.
   */
  @NonNull
  public final Button btnAdvancedSettings;

  @NonNull
  public final Button btnAssets;

  @NonNull
  public final Button btnBackupRestore;

  @NonNull
  public final Button btnPerApp;

  @NonNull
  public final Button btnRouting;

  @NonNull
  public final Button btnSubscriptionGroup;

  private ActivitySettingsHubBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAdvancedSettings, @NonNull Button btnAssets,
      @NonNull Button btnBackupRestore, @NonNull Button btnPerApp, @NonNull Button btnRouting,
      @NonNull Button btnSubscriptionGroup) {
    this.rootView = rootView;
    this.btnAdvancedSettings = btnAdvancedSettings;
    this.btnAssets = btnAssets;
    this.btnBackupRestore = btnBackupRestore;
    this.btnPerApp = btnPerApp;
    this.btnRouting = btnRouting;
    this.btnSubscriptionGroup = btnSubscriptionGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsHubBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the root; a given parent still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_settings_hub, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsHubBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's ID.
    int id;
    // id is reassigned before each lookup so a break leaves it on the first failure; e.g. five
    // buttons present but btn_subscription_group absent reports R.id.btn_subscription_group.
    missingId: {
      id = R.id.btn_advanced_settings;
      Button btnAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.btn_assets;
      Button btnAssets = ViewBindings.findChildViewById(rootView, id);
      if (btnAssets == null) {
        break missingId;
      }

      id = R.id.btn_backup_restore;
      Button btnBackupRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnBackupRestore == null) {
        break missingId;
      }

      id = R.id.btn_per_app;
      Button btnPerApp = ViewBindings.findChildViewById(rootView, id);
      if (btnPerApp == null) {
        break missingId;
      }

      id = R.id.btn_routing;
      Button btnRouting = ViewBindings.findChildViewById(rootView, id);
      if (btnRouting == null) {
        break missingId;
      }

      id = R.id.btn_subscription_group;
      Button btnSubscriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionGroup == null) {
        break missingId;
      }

      // All six found; a root other than ScrollView throws ClassCastException.
      return new ActivitySettingsHubBinding((ScrollView) rootView, btnAdvancedSettings, btnAssets,
          btnBackupRestore, btnPerApp, btnRouting, btnSubscriptionGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
