/*
 * Binds the modify-result layout: three text views for tip, content and result hint plus a confirm
 * control typed TextView, all resolved in bind. Each inflate overload returns bind's result, so a
 * layout without one of these ids throws naming it rather than yielding a null field.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

public final class ActivityModifyResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvResultHint;

  @NonNull
  public final TextView btConfirm;

  private ActivityModifyResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTip,
      @NonNull TextView tvContent,
      @NonNull TextView tvResultHint,
      @NonNull TextView btConfirm) {
    this.rootView = rootView;
    this.tvTip = tvTip;
    this.tvContent = tvContent;
    this.tvResultHint = tvResultHint;
    this.btConfirm = btConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false limits parent to supplying layout params; when attachToParent is true the
    // next line attaches the view and needs parent non-null.
    View root = inflater.inflate(R.layout.activity_modify_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyResultBinding bind(@NonNull View rootView) {
    int id;
    // The order is tv_tip, tv_content, tv_result_hint, bt_confirm; the first null ends the block
    // with id on that view.
    missingId: {
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_result_hint;
      TextView tvResultHint = ViewBindings.findChildViewById(rootView, id);
      if (tvResultHint == null) {
        break missingId;
      }

      // The confirm control is looked up as a TextView, so any TextView subclass such as Button
      // satisfies it.
      id = R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      return new ActivityModifyResultBinding((LinearLayout) rootView, tvTip, tvContent, tvResultHint, btConfirm);
    }
    // Example: a layout lacking only tv_result_hint passes the first two checks and breaks on the
    // third, and the message names tv_result_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
