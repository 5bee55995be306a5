/*
 * Wraps a view tree inflated from R.layout.activity_server_proxy_chain and holds typed references
 * to its RelativeLayout root plus four children: an EditText, a FloatingActionButton, a
 * NestedScrollView and a RecyclerView. Both inflate overloads end in bind, which looks up the four
 * children by ID in a fixed order and throws on the first one missing, so a returned instance has
 * no null field.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityServerProxyChainBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out typed as RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final FloatingActionButton fabAddProxyChainMember;

  @NonNull
  public final NestedScrollView mainContent;

  @NonNull
  public final RecyclerView recyclerProxyChainMembers;

  private ActivityServerProxyChainBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etRemarks, @NonNull FloatingActionButton fabAddProxyChainMember,
      @NonNull NestedScrollView mainContent, @NonNull RecyclerView recyclerProxyChainMembers) {
    this.rootView = rootView;
    this.etRemarks = etRemarks;
    this.fabAddProxyChainMember = fabAddProxyChainMember;
    this.mainContent = mainContent;
    this.recyclerProxyChainMembers = recyclerProxyChainMembers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerProxyChainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerProxyChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params while
    // inflate still returns the root itself, not the parent.
    View root = inflater.inflate(R.layout.activity_server_proxy_chain, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerProxyChainBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's ID.
    int id;
    // id is set before every lookup, so after a break it names the failed one, e.g.
    // R.id.main_content when only the NestedScrollView is absent.
    missingId: {
      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.fab_add_proxy_chain_member;
      FloatingActionButton fabAddProxyChainMember = ViewBindings.findChildViewById(rootView, id);
      if (fabAddProxyChainMember == null) {
        break missingId;
      }

      id = R.id.main_content;
      NestedScrollView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.recycler_proxy_chain_members;
      RecyclerView recyclerProxyChainMembers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProxyChainMembers == null) {
        break missingId;
      }

      // Runs only when all four children were found; the cast needs a RelativeLayout root.
      return new ActivityServerProxyChainBinding((RelativeLayout) rootView, etRemarks,
          fabAddProxyChainMember, mainContent, recyclerProxyChainMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
