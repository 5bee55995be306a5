/*
 * Holds the two inputs of the activity_server_custom_config layout, which has a ScrollView root.
 * inflate loads the layout, and bind finds the editorkit TextProcessor at the editor id and the
 * EditText at et_remarks. If either is missing, bind throws a NullPointerException naming its id
 * instead of building the holder.
 */
package com.callario.anavpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callario.anavpn.R;
import com.blacksquircle.ui.editorkit.widget.TextProcessor;

public final class ActivityServerCustomConfigBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    /**
     * A TextProcessor widget from the editorkit library. The generic lookup in bind casts to this
     * type, so a different widget class at the editor id fails with ClassCastException.
     */
    @NonNull
    public final TextProcessor editor;
    @NonNull
    public final EditText etRemarks;

    private ActivityServerCustomConfigBinding(
            @NonNull ScrollView rootView,
            @NonNull TextProcessor editor,
            @NonNull EditText etRemarks) {
        this.rootView = rootView;
        this.editor = editor;
        this.etRemarks = etRemarks;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServerCustomConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServerCustomConfigBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and added by hand afterwards, so bind always gets the layout root.
        // Attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_server_custom_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServerCustomConfigBinding bind(@NonNull View rootView) {
        int id;
        // The editor lookup comes before et_remarks. When both views are absent, the exception
        // therefore names editor.
        missingId: {
            id = R.id.editor;
            TextProcessor editor = ViewBindings.findChildViewById(rootView, id);
            if (editor == null) {
                break missingId;
            }
            id = R.id.et_remarks;
            EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
            if (etRemarks == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ScrollView.
            return new ActivityServerCustomConfigBinding((ScrollView) rootView, editor, etRemarks);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
