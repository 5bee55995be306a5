/*
 * Typed view holder for the activity_routing_edit layout, which has a ScrollView root. inflate
 * loads the layout, and bind resolves eleven child views into final public fields: two
 * ImageButtons, one SwitchCompat, seven EditTexts and one AutoCompleteTextView. The holder is
 * created only through bind, which either returns it with all eleven views or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;

public final class ActivityRoutingEditBinding implements ViewBinding {

    /**
     * Set from the view passed to bind after a cast to ScrollView. A layout whose root has another
     * type fails with ClassCastException at that cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageButton btnOutboundTagDropdown;
    @NonNull
    public final ImageButton btnProcessPicker;
    /**
     * A SwitchCompat, so its on/off state is read and set through the CompoundButton checked
     * methods.
     */
    @NonNull
    public final SwitchCompat chkLocked;
    @NonNull
    public final EditText etDomain;
    @NonNull
    public final EditText etIp;
    @NonNull
    public final EditText etNetwork;
    @NonNull
    public final EditText etPort;
    @NonNull
    public final EditText etProcess;
    @NonNull
    public final EditText etProtocol;
    @NonNull
    public final EditText etRemarks;
    /**
     * Typed as AutoCompleteTextView, so callers read and set its value as text through the
     * TextView methods.
     */
    @NonNull
    public final AutoCompleteTextView spOutboundTag;

    /**
     * Private, and bind is its only caller. Its parameter order must match the argument order in
     * bind, because seven parameters share the EditText type and a swapped pair would still
     * compile.
     */
    private ActivityRoutingEditBinding(
            @NonNull ScrollView rootView,
            @NonNull ImageButton btnOutboundTagDropdown,
            @NonNull ImageButton btnProcessPicker,
            @NonNull SwitchCompat chkLocked,
            @NonNull EditText etDomain,
            @NonNull EditText etIp,
            @NonNull EditText etNetwork,
            @NonNull EditText etPort,
            @NonNull EditText etProcess,
            @NonNull EditText etProtocol,
            @NonNull EditText etRemarks,
            @NonNull AutoCompleteTextView spOutboundTag) {
        this.rootView = rootView;
        this.btnOutboundTagDropdown = btnOutboundTagDropdown;
        this.btnProcessPicker = btnProcessPicker;
        this.chkLocked = chkLocked;
        this.etDomain = etDomain;
        this.etIp = etIp;
        this.etNetwork = etNetwork;
        this.etPort = etPort;
        this.etProcess = etProcess;
        this.etProtocol = etProtocol;
        this.etRemarks = etRemarks;
        this.spOutboundTag = spOutboundTag;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoutingEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoutingEditBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation, so bind receives the layout root. When attachToParent
        // is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.activity_routing_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoutingEditBinding bind(@NonNull View rootView) {
        int id;

        // Same labeled-block pattern as the other bindings. Each one-line check breaks out with id
        // still holding the id that was just searched for.
        missingId: {
            id = R.id.btn_outbound_tag_dropdown;
            ImageButton btnDrop = ViewBindings.findChildViewById(rootView, id);
            if (btnDrop == null) break missingId;
            id = R.id.btn_process_picker;
            ImageButton btnProc = ViewBindings.findChildViewById(rootView, id);
            if (btnProc == null) break missingId;
            id = R.id.chk_locked;
            SwitchCompat chkLocked = ViewBindings.findChildViewById(
                    rootView, id);
            if (chkLocked == null) break missingId;
            id = R.id.et_domain;
            EditText etDomain = ViewBindings.findChildViewById(rootView, id);
            if (etDomain == null) break missingId;
            id = R.id.et_ip;
            EditText etIp = ViewBindings.findChildViewById(rootView, id);
            if (etIp == null) break missingId;
            id = R.id.et_network;
            EditText etNetwork = ViewBindings.findChildViewById(rootView, id);
            if (etNetwork == null) break missingId;
            id = R.id.et_port;
            EditText etPort = ViewBindings.findChildViewById(rootView, id);
            if (etPort == null) break missingId;
            id = R.id.et_process;
            EditText etProcess = ViewBindings.findChildViewById(rootView, id);
            if (etProcess == null) break missingId;
            id = R.id.et_protocol;
            EditText etProtocol = ViewBindings.findChildViewById(rootView, id);
            if (etProtocol == null) break missingId;
            id = R.id.et_remarks;
            EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
            if (etRemarks == null) break missingId;
            id = R.id.sp_outbound_tag;
            AutoCompleteTextView spOutbound = ViewBindings.findChildViewById(rootView, id);
            if (spOutbound == null) break missingId;

            // Arguments are positional and follow the constructor's order. For example, swapping
            // etIp and etNetwork here would compile yet point each field at the other input.
            return new ActivityRoutingEditBinding((ScrollView) rootView, btnDrop, btnProc, chkLocked,
                    etDomain, etIp, etNetwork, etPort, etProcess, etProtocol, etRemarks, spOutbound);
        }
        // Reached only through a break. The message names the first missing view in lookup order,
        // starting from btn_outbound_tag_dropdown.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
