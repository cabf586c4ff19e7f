/*
 * Binds the app dialog layout, a RelativeLayout holding two text views, and resolves both in bind,
 * so a missing id fails immediately with its name rather than later as a null field.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

public final class ActivityAppDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView goResrtpwd;

  @NonNull
  public final TextView tvDialogContent;

  private ActivityAppDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView goResrtpwd,
      @NonNull TextView tvDialogContent) {
    this.rootView = rootView;
    this.goResrtpwd = goResrtpwd;
    this.tvDialogContent = tvDialogContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only lends layout params; attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to that view's id. go_resrtpwd is checked
    // before tv_dialog_content, so if both are missing only go_resrtpwd is named.
    missingId: {
      id = R.id.go_resrtpwd;
      TextView goResrtpwd = ViewBindings.findChildViewById(rootView, id);
      if (goResrtpwd == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityAppDialogBinding((RelativeLayout) rootView, goResrtpwd, tvDialogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
