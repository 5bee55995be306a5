/*
 * Wraps the item_recycler_bypass_list layout, rooted at a LinearLayout, in a holder exposing an
 * AppCompatCheckBox, an AppCompatImageView and two AppCompatTextViews. Both inflate overloads
 * inflate the row and defer to bind. bind resolves the four views in a fixed order, then either
 * builds the holder or throws a NullPointerException naming the first missing view, so callers
 * never see a holder with null fields.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class ItemRecyclerBypassListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView packageName;

  /**
   * Private, so instances come only from bind, which passes references already checked for null.
   */
  private ItemRecyclerBypassListBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatCheckBox checkBox, @NonNull final AppCompatImageView icon,
      @NonNull final AppCompatTextView name, @NonNull final AppCompatTextView packageName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.icon = icon;
    this.name = name;
    this.packageName = packageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerBypassListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerBypassListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With parent given and attach false, the row gets layout params built from parent but is not
    // added. The addView below adds it when asked, and that requires a non-null parent.
    final View root = inflater.inflate(R.layout.item_recycler_bypass_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerBypassListBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view ID, so the error names the first missing view.
    int id;
    // Lookup order is check_box, icon, name, package_name. If name and package_name are both
    // absent, id is R.id.name when the block is exited, so that is the view named.
    missingId:
    {
      final AppCompatCheckBox checkBox;
      id = R.id.check_box;
      checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      final AppCompatImageView icon;
      id = R.id.icon;
      icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      final AppCompatTextView name;
      id = R.id.name;
      name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      final AppCompatTextView packageName;
      id = R.id.package_name;
      packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemRecyclerBypassListBinding((LinearLayout) rootView, checkBox, icon, name, packageName);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
