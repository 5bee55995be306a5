/*
 * Binds the activity_sub_setting layout, whose RelativeLayout root holds one required
 * RecyclerView. Both inflate overloads hand the new view tree to bind, which returns a binding
 * only when that view is found and otherwise throws a NullPointerException naming its id.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class ActivitySubSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivitySubSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sub_setting, parent, false);
    // A true flag with a null parent fails at addView, so a parent is needed in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubSettingBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // recycler_view is searched for only below rootView, so the same id used in other layouts
      // does not clash.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivitySubSettingBinding((RelativeLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
