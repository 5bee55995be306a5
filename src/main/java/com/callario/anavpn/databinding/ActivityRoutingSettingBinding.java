/*
 * Binds the routing settings screen. inflate loads activity_routing_setting, which has a
 * RelativeLayout root. bind finds the layout_domain_strategy LinearLayout, the
 * tv_domain_strategy_summary TextView, a NestedScrollView and a RecyclerView before constructing
 * the holder. All four views are required, so bind throws a NullPointerException with the resource
 * name of the first one it cannot find.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class ActivityRoutingSettingBinding implements ViewBinding {

    @NonNull private final RelativeLayout rootView;

    @NonNull public final LinearLayout layoutDomainStrategy;
    @NonNull public final NestedScrollView mainContent;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView tvDomainStrategySummary;

    /**
     * Private and called only from bind. The parameters have four distinct view types, so a
     * misordered call would not compile.
     */
    private ActivityRoutingSettingBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout layoutDomainStrategy,
            @NonNull NestedScrollView mainContent,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView tvDomainStrategySummary) {
        this.rootView = rootView;
        this.layoutDomainStrategy = layoutDomainStrategy;
        this.mainContent = mainContent;
        this.recyclerView = recyclerView;
        this.tvDomainStrategySummary = tvDomainStrategySummary;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoutingSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoutingSettingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so bind gets the layout's own root rather than the parent. An attach
        // request with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_routing_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoutingSettingBinding bind(@NonNull View rootView) {
        int id;

        // Lookups go layout_domain_strategy, main_content, recycler_view,
        // tv_domain_strategy_summary. The short local names carry the views into the constructor
        // in the same order, and id always holds the one being searched.
        missingId: {
            id = R.id.layout_domain_strategy;
            LinearLayout strat = ViewBindings.findChildViewById(rootView, id);
            if (strat == null) break missingId;
            id = R.id.main_content;
            NestedScrollView mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) break missingId;
            id = R.id.tv_domain_strategy_summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) break missingId;

            // The cast requires a RelativeLayout root, and any other root type throws
            // ClassCastException here.
            return new ActivityRoutingSettingBinding((RelativeLayout) rootView, strat,
                    mainContent, rv, summary);
        }
        // Reached only when a lookup returned null. getResourceName converts the id still held in
        // id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
