/*
 * Binding for the server group form in activity_server_group, which has a ScrollView root. inflate
 * loads the layout, then bind looks up two EditTexts (the policy group filter and remarks) and two
 * Spinners (the policy group sub id and type). The holder is built only when all four views are
 * found. Otherwise bind throws a NullPointerException with the resource name of the first missing
 * one.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class ActivityServerGroupBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText etPolicyGroupFilter;
    @NonNull
    public final EditText etRemarks;
    /**
     * Spinners, so their values come from the selected item or position rather than from typed
     * text.
     */
    @NonNull
    public final Spinner spPolicyGroupSubId;
    @NonNull
    public final Spinner spPolicyGroupType;

    /**
     * Parameter order matters here. bind passes two EditTexts and two Spinners by position, and
     * swapping two of the same type would compile silently.
     */
    private ActivityServerGroupBinding(
            @NonNull ScrollView rootView,
            @NonNull EditText etPolicyGroupFilter,
            @NonNull EditText etRemarks,
            @NonNull Spinner spPolicyGroupSubId,
            @NonNull Spinner spPolicyGroupType) {
        this.rootView = rootView;
        this.etPolicyGroupFilter = etPolicyGroupFilter;
        this.etRemarks = etRemarks;
        this.spPolicyGroupSubId = spPolicyGroupSubId;
        this.spPolicyGroupType = spPolicyGroupType;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServerGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServerGroupBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation, so bind receives the layout's own root. attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_server_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServerGroupBinding bind(@NonNull View rootView) {
        int id;

        // Checks run in the order et_policy_group_filter, et_remarks, sp_policy_group_sub_id,
        // sp_policy_group_type. id holds the one being searched, so the exception below names the
        // first absent view.
        missingId: {
            id = R.id.et_policy_group_filter;
            EditText filter = ViewBindings.findChildViewById(rootView, id);
            if (filter == null) break missingId;
            id = R.id.et_remarks;
            EditText remarks = ViewBindings.findChildViewById(rootView, id);
            if (remarks == null) break missingId;
            id = R.id.sp_policy_group_sub_id;
            Spinner subId = ViewBindings.findChildViewById(rootView, id);
            if (subId == null) break missingId;
            id = R.id.sp_policy_group_type;
            Spinner type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) break missingId;

            // The cast to ScrollView fails with ClassCastException if the layout root has another
            // type.
            return new ActivityServerGroupBinding((ScrollView) rootView,
                    filter, remarks, subId, type);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
