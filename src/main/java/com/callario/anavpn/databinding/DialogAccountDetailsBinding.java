/*
 * Binds the dialog_account_details layout, a ScrollView root holding a LinearLayout, a ProgressBar
 * and eight TextViews, all required. Both inflate overloads inflate the layout and hand the tree
 * to bind. bind looks up the ten children in a fixed order and keeps the last id it tried. The
 * binding is built only when every child is found; otherwise bind throws a NullPointerException
 * naming the first missing id, so callers never see a null field.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class DialogAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout layoutDetailsContent;

  @NonNull
  public final ProgressBar progressDetails;

  @NonNull
  public final TextView tvDetailsError;

  @NonNull
  public final TextView tvEmailValue;

  @NonNull
  public final TextView tvExpiryDateValue;

  @NonNull
  public final TextView tvExpiryDaysValue;

  @NonNull
  public final TextView tvRemainingValue;

  @NonNull
  public final TextView tvStatusValue;

  @NonNull
  public final TextView tvTotalValue;

  @NonNull
  public final TextView tvUsedValue;

  /**
   * Private so that instances come only from bind once all ten views have been found.
   */
  private DialogAccountDetailsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layoutDetailsContent, @NonNull ProgressBar progressDetails,
      @NonNull TextView tvDetailsError, @NonNull TextView tvEmailValue,
      @NonNull TextView tvExpiryDateValue, @NonNull TextView tvExpiryDaysValue,
      @NonNull TextView tvRemainingValue, @NonNull TextView tvStatusValue,
      @NonNull TextView tvTotalValue, @NonNull TextView tvUsedValue) {
    this.rootView = rootView;
    this.layoutDetailsContent = layoutDetailsContent;
    this.progressDetails = progressDetails;
    this.tvDetailsError = tvDetailsError;
    this.tvEmailValue = tvEmailValue;
    this.tvExpiryDateValue = tvExpiryDateValue;
    this.tvExpiryDaysValue = tvExpiryDaysValue;
    this.tvRemainingValue = tvRemainingValue;
    this.tvStatusValue = tvStatusValue;
    this.tvTotalValue = tvTotalValue;
    this.tvUsedValue = tvUsedValue;
  }

  /**
   * The return type narrows View to ScrollView, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; attaching is left to
    // the check below.
    View root = inflater.inflate(R.layout.dialog_account_details, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountDetailsBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the throw after this block; the return is reached only when
    // all ten views are present.
    missingId: {
      // The search covers the views below rootView, so ids from other layouts cannot match.
      id = R.id.layout_details_content;
      LinearLayout layoutDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailsContent == null) {
        break missingId;
      }

      id = R.id.progress_details;
      ProgressBar progressDetails = ViewBindings.findChildViewById(rootView, id);
      if (progressDetails == null) {
        break missingId;
      }

      id = R.id.tv_details_error;
      TextView tvDetailsError = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsError == null) {
        break missingId;
      }

      id = R.id.tv_email_value;
      TextView tvEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailValue == null) {
        break missingId;
      }

      id = R.id.tv_expiry_date_value;
      TextView tvExpiryDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDateValue == null) {
        break missingId;
      }

      id = R.id.tv_expiry_days_value;
      TextView tvExpiryDaysValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDaysValue == null) {
        break missingId;
      }

      id = R.id.tv_remaining_value;
      TextView tvRemainingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingValue == null) {
        break missingId;
      }

      // For example, if tv_status_value is missing, the seven lookups before it succeed, the block
      // is left here with id holding tv_status_value, and tv_total_value and tv_used_value are
      // never looked up.
      id = R.id.tv_status_value;
      TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_total_value;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.tv_used_value;
      TextView tvUsedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedValue == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException here,
      // after all ten lookups.
      return new DialogAccountDetailsBinding((ScrollView) rootView, layoutDetailsContent,
          progressDetails, tvDetailsError, tvEmailValue, tvExpiryDateValue, tvExpiryDaysValue,
          tvRemainingValue, tvStatusValue, tvTotalValue, tvUsedValue);
    }
    // getResourceName gives the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
