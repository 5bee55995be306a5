/*
 * Wraps the item_recycler_footer layout in a holder where the LinearLayout root doubles as the
 * itemBg field, and layoutEdit is found among its descendants. Both inflate overloads defer to
 * bind, which throws a NullPointerException naming layout_edit when that view is absent.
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

public final class ItemRecyclerFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemBg;

  @NonNull
  public final LinearLayout layoutEdit;

  private ItemRecyclerFooterBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout itemBg, @NonNull final LinearLayout layoutEdit) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.layoutEdit = layoutEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerFooterBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerFooterBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent is used only for layout params. Attaching happens through addView, which needs a
    // non-null parent if attachToParent is true.
    final View root = inflater.inflate(R.layout.item_recycler_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerFooterBinding bind(@NonNull final View rootView) {
    // The root view itself is the item background.
    final LinearLayout itemBg = (LinearLayout) rootView;

    // findChildViewById skips the root itself, which is why itemBg is taken by the cast above
    // rather than by lookup; only layoutEdit needs the missing-view path.
    int id;
    missingId:
    {
      final LinearLayout layoutEdit;
      id = R.id.layout_edit;
      layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      // rootView and itemBg are the same object, so getRoot and itemBg return one LinearLayout. A
      // root that is not a LinearLayout has already failed at the first cast, before any lookup.
      return new ItemRecyclerFooterBinding((LinearLayout) rootView, itemBg, layoutEdit);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
