/*
 * Binds the dialog_webdav layout, a ScrollView root holding four required EditText fields. inflate
 * creates the view tree from the layout and always routes it through bind. bind looks the fields
 * up in the order pass, remote path, url, user. It returns a binding only when all four exist, and
 * otherwise throws a NullPointerException naming the first one that was missing.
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

public final class DialogWebdavBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etWebdavPass;

  @NonNull
  public final EditText etWebdavRemotePath;

  @NonNull
  public final EditText etWebdavUrl;

  @NonNull
  public final EditText etWebdavUser;

  /**
   * Private so that instances come only from bind, after each field has been found.
   */
  private DialogWebdavBinding(@NonNull ScrollView rootView, @NonNull EditText etWebdavPass,
      @NonNull EditText etWebdavRemotePath, @NonNull EditText etWebdavUrl,
      @NonNull EditText etWebdavUser) {
    this.rootView = rootView;
    this.etWebdavPass = etWebdavPass;
    this.etWebdavRemotePath = etWebdavRemotePath;
    this.etWebdavUrl = etWebdavUrl;
    this.etWebdavUser = etWebdavUser;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebdavBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebdavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_webdav, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebdavBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw after this block; only full success reaches the return.
    missingId: {
      // Lookup order decides which id is reported: if et_webdav_url and et_webdav_user were both
      // absent, the block is left at the third lookup and only et_webdav_url is named.
      id = R.id.et_webdav_pass;
      EditText etWebdavPass = ViewBindings.findChildViewById(rootView, id);
      if (etWebdavPass == null) {
        break missingId;
      }

      id = R.id.et_webdav_remote_path;
      EditText etWebdavRemotePath = ViewBindings.findChildViewById(rootView, id);
      if (etWebdavRemotePath == null) {
        break missingId;
      }

      id = R.id.et_webdav_url;
      EditText etWebdavUrl = ViewBindings.findChildViewById(rootView, id);
      if (etWebdavUrl == null) {
        break missingId;
      }

      id = R.id.et_webdav_user;
      EditText etWebdavUser = ViewBindings.findChildViewById(rootView, id);
      if (etWebdavUser == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException here.
      return new DialogWebdavBinding((ScrollView) rootView, etWebdavPass, etWebdavRemotePath,
          etWebdavUrl, etWebdavUser);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
