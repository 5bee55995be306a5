/*
 * Wraps one inflated account-list item, a LinearLayout root holding two buttons, a chip and four
 * text views, so callers reach each view through a typed public field. Both inflate overloads end
 * in bind, and bind can also be given a view inflated elsewhere. bind finds all seven ids before
 * the private constructor runs, so every view field of a returned binding is non-null. A missing
 * id throws instead of returning a binding.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;
import com.google.android.material.chip.Chip;

public final class ItemVpnAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectAccount;

  @NonNull
  public final Button btnViewDetails;

  @NonNull
  public final Chip chipActive;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvRemainingDays;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvTotalGb;

  private ItemVpnAccountBinding(@NonNull LinearLayout rootView, @NonNull Button btnSelectAccount,
      @NonNull Button btnViewDetails, @NonNull Chip chipActive, @NonNull TextView tvAccountName,
      @NonNull TextView tvRemainingDays, @NonNull TextView tvServer, @NonNull TextView tvTotalGb) {
    this.rootView = rootView;
    this.btnSelectAccount = btnSelectAccount;
    this.btnViewDetails = btnViewDetails;
    this.chipActive = chipActive;
    this.tvAccountName = tvAccountName;
    this.tvRemainingDays = tvRemainingDays;
    this.tvServer = tvServer;
    this.tvTotalGb = tvTotalGb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is built without layout params from any container
   * and is left unattached.
   */
  @NonNull
  public static ItemVpnAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only to supply layout params. Attaching is done afterwards
   * with addView, so attachToParent true with a null parent throws NullPointerException there.
   */
  @NonNull
  public static ItemVpnAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vpn_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order: the two buttons, the chip, then the four text views. The
   * exception therefore names only the first absent id, even when several are missing.
   */
  @NonNull
  public static ItemVpnAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_select_account;
      Button btnSelectAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAccount == null) {
        break missingId;
      }

      id = R.id.btn_view_details;
      Button btnViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetails == null) {
        break missingId;
      }

      id = R.id.chip_active;
      Chip chipActive = ViewBindings.findChildViewById(rootView, id);
      if (chipActive == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_remaining_days;
      TextView tvRemainingDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingDays == null) {
        break missingId;
      }

      id = R.id.tv_server;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_total_gb;
      TextView tvTotalGb = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalGb == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new ItemVpnAccountBinding((LinearLayout) rootView, btnSelectAccount, btnViewDetails,
          chipActive, tvAccountName, tvRemainingDays, tvServer, tvTotalGb);
    }
    // getResourceName gives the full name, for example "com.callario.anavpn:id/tv_server" when that
    // TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps every public field non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
