/*
 * Wraps the fragment_accounts layout, whose root must be a FrameLayout, in a holder that exposes
 * its one ListView as a typed field. Both inflate overloads end in bind, and bind can also be
 * called on a view inflated elsewhere. bind looks the list up once and throws at once if it is
 * absent, so any holder that exists carries a non-null list.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class FragmentAccountsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listAccounts;

  private FragmentAccountsBinding(@NonNull final FrameLayout rootView,
      @NonNull final ListView listAccounts) {
    this.rootView = rootView;
    this.listAccounts = listAccounts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it, and
    // false keeps the inflater from adding the view. addView attaches it instead, so
    // attachToParent true needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountsBinding bind(@NonNull final View rootView) {
    final ListView listAccounts = ViewBindings.findChildViewById(rootView, R.id.list_accounts);
    if (listAccounts == null) {
      final String missingId =
          rootView.getResources().getResourceName(R.id.list_accounts);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a FrameLayout root; any other root type throws ClassCastException here.
    return new FragmentAccountsBinding((FrameLayout) rootView, listAccounts);
  }
}
