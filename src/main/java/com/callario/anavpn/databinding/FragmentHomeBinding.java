/*
 * Wraps the fragment_home layout, rooted at a CoordinatorLayout, in a holder with typed references
 * to thirteen views: two MaterialCardViews, an ImageButton, an ImageView, a TabLayout, six
 * TextViews, a ViewPager2 and a WebView. Callers get a holder from either inflate overload or from
 * bind on an existing view; the inflate overloads only produce the view tree and then defer to
 * bind. bind looks the thirteen views up one by one in a fixed order and constructs the holder
 * only when all of them exist, so each public field of a returned holder is non-null.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.callario.anavpn.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as CoordinatorLayout
   * rather than as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView cardSelectedAccount;

  @NonNull
  public final ImageButton fab;

  @NonNull
  public final ImageView ivConnectionIcon;

  @NonNull
  public final MaterialCardView layoutTest;

  @NonNull
  public final TabLayout tabGroup;

  @NonNull
  public final TextView tvCardAccountName;

  @NonNull
  public final TextView tvCardConnectionStatus;

  @NonNull
  public final TextView tvCardRemainingDays;

  @NonNull
  public final TextView tvCardServer;

  @NonNull
  public final TextView tvCardTotalGb;

  @NonNull
  public final TextView tvTestState;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WebView wvLogoAnimation;

  /**
   * Private, so bind is the only way to build a holder; the constructor just stores the references
   * bind has already checked.
   */
  private FragmentHomeBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final MaterialCardView cardSelectedAccount, @NonNull final ImageButton fab,
      @NonNull final ImageView ivConnectionIcon, @NonNull final MaterialCardView layoutTest,
      @NonNull final TabLayout tabGroup, @NonNull final TextView tvCardAccountName,
      @NonNull final TextView tvCardConnectionStatus, @NonNull final TextView tvCardRemainingDays,
      @NonNull final TextView tvCardServer, @NonNull final TextView tvCardTotalGb,
      @NonNull final TextView tvTestState, @NonNull final ViewPager2 viewPager,
      @NonNull final WebView wvLogoAnimation) {
    this.rootView = rootView;
    this.cardSelectedAccount = cardSelectedAccount;
    this.fab = fab;
    this.ivConnectionIcon = ivConnectionIcon;
    this.layoutTest = layoutTest;
    this.tabGroup = tabGroup;
    this.tvCardAccountName = tvCardAccountName;
    this.tvCardConnectionStatus = tvCardConnectionStatus;
    this.tvCardRemainingDays = tvCardRemainingDays;
    this.tvCardServer = tvCardServer;
    this.tvCardTotalGb = tvCardTotalGb;
    this.tvTestState = tvTestState;
    this.viewPager = viewPager;
    this.wvLogoAnimation = wvLogoAnimation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into params and the root is
    // left unattached, so the caller must add it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is given so the root's layout attributes become params suited to it, but false
    // keeps the inflater from adding the view. addView below does that instead, so attachToParent
    // true with a null parent fails there.
    final View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view ID, so the error names the first missing view.
    int id;
    // Each lookup sets id before searching, and a miss breaks straight to the throw after the
    // block. Example: if both fab and tab_group are absent, the search stops at fab with id set to
    // R.id.fab, so only fab is named. The tab_group gap shows up only after fab is restored.
    missingId:
    {
      final MaterialCardView cardSelectedAccount;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, so none of these IDs may sit on the CoordinatorLayout.
      id = R.id.card_selected_account;
      cardSelectedAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectedAccount == null) {
        break missingId;
      }

      final ImageButton fab;
      id = R.id.fab;
      fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      final ImageView ivConnectionIcon;
      id = R.id.iv_connection_icon;
      ivConnectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectionIcon == null) {
        break missingId;
      }

      final MaterialCardView layoutTest;
      id = R.id.layout_test;
      layoutTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutTest == null) {
        break missingId;
      }

      final TabLayout tabGroup;
      id = R.id.tab_group;
      tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      final TextView tvCardAccountName;
      id = R.id.tv_card_account_name;
      tvCardAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardAccountName == null) {
        break missingId;
      }

      final TextView tvCardConnectionStatus;
      id = R.id.tv_card_connection_status;
      tvCardConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCardConnectionStatus == null) {
        break missingId;
      }

      final TextView tvCardRemainingDays;
      id = R.id.tv_card_remaining_days;
      tvCardRemainingDays = ViewBindings.findChildViewById(rootView, id);
      if (tvCardRemainingDays == null) {
        break missingId;
      }

      final TextView tvCardServer;
      id = R.id.tv_card_server;
      tvCardServer = ViewBindings.findChildViewById(rootView, id);
      if (tvCardServer == null) {
        break missingId;
      }

      final TextView tvCardTotalGb;
      id = R.id.tv_card_total_gb;
      tvCardTotalGb = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTotalGb == null) {
        break missingId;
      }

      final TextView tvTestState;
      id = R.id.tv_test_state;
      tvTestState = ViewBindings.findChildViewById(rootView, id);
      if (tvTestState == null) {
        break missingId;
      }

      final ViewPager2 viewPager;
      id = R.id.view_pager;
      viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      final WebView wvLogoAnimation;
      id = R.id.wv_logo_animation;
      wvLogoAnimation = ViewBindings.findChildViewById(rootView, id);
      if (wvLogoAnimation == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, cardSelectedAccount, fab,
          ivConnectionIcon, layoutTest, tabGroup, tvCardAccountName, tvCardConnectionStatus,
          tvCardRemainingDays, tvCardServer, tvCardTotalGb, tvTestState, viewPager, wvLogoAnimation);
    }
    // getResourceName turns the numeric ID into its package:type/entry form. For example, it gives
    // com.callario.anavpn:id/view_pager when the ViewPager2 is the first view not found.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
