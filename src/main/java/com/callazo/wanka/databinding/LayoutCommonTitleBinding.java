/*
 * Binds the common title bar layout to eleven public fields. inflate builds the RelativeLayout
 * tree, and bind looks up each required child by id. The fields are final and set once in the
 * private constructor, so a binding always refers to the views of one inflated tree. A missing
 * child makes bind throw rather than return a partial binding.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

/**
 * Binding for R.layout.layout_common_title, the common title bar. Screens that include it with an
 * id (e.g. title_layout, ll_title) read it through this class.
 */
public final class LayoutCommonTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTopCenter;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final ImageView ivTopLeftClose;

  @NonNull
  public final ImageView ivTopRight;

  @NonNull
  public final RelativeLayout rlRightBtnLayout;

  @NonNull
  public final RelativeLayout rlTopLeft;

  @NonNull
  public final RelativeLayout rlTopLeftClose;

  @NonNull
  public final TextView tvTitleLine;

  @NonNull
  public final TextView tvTopCenter;

  @NonNull
  public final TextView tvTopLeft;

  @NonNull
  public final TextView tvTopRight;

  private LayoutCommonTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTopCenter,
      @NonNull ImageView ivTopLeft,
      @NonNull ImageView ivTopLeftClose,
      @NonNull ImageView ivTopRight,
      @NonNull RelativeLayout rlRightBtnLayout,
      @NonNull RelativeLayout rlTopLeft,
      @NonNull RelativeLayout rlTopLeftClose,
      @NonNull TextView tvTitleLine,
      @NonNull TextView tvTopCenter,
      @NonNull TextView tvTopLeft,
      @NonNull TextView tvTopRight) {
    this.rootView = rootView;
    this.ivTopCenter = ivTopCenter;
    this.ivTopLeft = ivTopLeft;
    this.ivTopLeftClose = ivTopLeftClose;
    this.ivTopRight = ivTopRight;
    this.rlRightBtnLayout = rlRightBtnLayout;
    this.rlTopLeft = rlTopLeft;
    this.rlTopLeftClose = rlTopLeftClose;
    this.tvTitleLine = tvTitleLine;
    this.tvTopCenter = tvTopCenter;
    this.tvTopLeft = tvTopLeft;
    this.tvTopRight = tvTopRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is a separate step, so bind always
    // receives the inflated root and never the parent. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so after a break the variable id names exactly
    // the first child that was not found. The labelled block lets all eleven checks share one
    // error path.
    missingId: {
      id = R.id.iv_top_center;
      // findChildViewById searches below the root for the id and returns null when no such child
      // exists. A view of another class under this id fails with ClassCastException at this
      // assignment.
      ImageView ivTopCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivTopCenter == null) {
        break missingId;
      }

      id = R.id.iv_top_left;
      ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_top_left_close;
      ImageView ivTopLeftClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeftClose == null) {
        break missingId;
      }

      id = R.id.iv_top_right;
      ImageView ivTopRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.rl_right_btn_layout;
      RelativeLayout rlRightBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRightBtnLayout == null) {
        break missingId;
      }

      id = R.id.rl_top_left;
      RelativeLayout rlTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlTopLeft == null) {
        break missingId;
      }

      id = R.id.rl_top_left_close;
      RelativeLayout rlTopLeftClose = ViewBindings.findChildViewById(rootView, id);
      if (rlTopLeftClose == null) {
        break missingId;
      }

      id = R.id.tv_title_line;
      TextView tvTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLine == null) {
        break missingId;
      }

      id = R.id.tv_top_center;
      TextView tvTopCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCenter == null) {
        break missingId;
      }

      id = R.id.tv_top_left;
      TextView tvTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLeft == null) {
        break missingId;
      }

      id = R.id.tv_top_right;
      TextView tvTopRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRight == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout root itself to be a
      // RelativeLayout.
      return new LayoutCommonTitleBinding((RelativeLayout) rootView, ivTopCenter, ivTopLeft, ivTopLeftClose, ivTopRight, rlRightBtnLayout, rlTopLeft, rlTopLeftClose, tvTitleLine, tvTopCenter, tvTopLeft, tvTopRight);
    }
    // For example, if tv_top_right is absent, id still holds R.id.tv_top_right, and the message
    // ends with its full resource name in the form package:id/tv_top_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
