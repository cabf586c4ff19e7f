/*
 * Exposes the views of a screen built around a WankaWebView with a ProgressBar, a top bar of left,
 * close, centre and right controls, and an agreement row with two buttons, all under a
 * RelativeLayout root. Both inflate overloads build the tree and pass it to bind, which resolves
 * nineteen ids in a fixed order and builds the object only when each one is found. Several fields
 * are named differently from their layout ids, so searching the layout for a field name can miss
 * it; the lookups in bind give the exact pairing.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;
import com.callazo.wanka.ui.widget.WankaWebView;

public final class FragmentCommwebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from al_top_title and typed as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout alTopTitle;

  @NonNull
  public final Button btAgreement;

  @NonNull
  public final Button btDisagree;

  /**
   * Bound from the web_view id, not from an id that matches the field name.
   */
  @NonNull
  public final WankaWebView findWeb;

  @NonNull
  public final ImageView ivTopCenter;

  /**
   * ivTopLeft and ivTopLeftClose come from iv_left_btn and iv_left_btn_close.
   */
  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final ImageView ivTopLeftClose;

  @NonNull
  public final ImageView ivTopRight;

  @NonNull
  public final LinearLayout llAgreement;

  /**
   * Bound from right_action_menu; llTopTitle below comes from top_layout.
   */
  @NonNull
  public final LinearLayout llRightActionMenu;

  @NonNull
  public final LinearLayout llTopTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlRightBtnLayout;

  /**
   * rlTopLeft and rlTopLeftClose are bound from left_button_layout and left_button_layout_close.
   */
  @NonNull
  public final RelativeLayout rlTopLeft;

  @NonNull
  public final RelativeLayout rlTopLeftClose;

  /**
   * tvTopCenter comes from tv_center_title; tvTopLeft and tvTopLeftClose come from tv_left_btn and
   * tv_left_btn_close.
   */
  @NonNull
  public final TextView tvTopCenter;

  @NonNull
  public final TextView tvTopLeft;

  @NonNull
  public final TextView tvTopLeftClose;

  @NonNull
  public final TextView tvTopRight;

  /**
   * Private and called only from bind, which passes twenty references it has already checked for
   * null; nothing here checks them again.
   */
  private FragmentCommwebBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alTopTitle, @NonNull Button btAgreement, @NonNull Button btDisagree,
      @NonNull WankaWebView findWeb, @NonNull ImageView ivTopCenter, @NonNull ImageView ivTopLeft,
      @NonNull ImageView ivTopLeftClose, @NonNull ImageView ivTopRight,
      @NonNull LinearLayout llAgreement, @NonNull LinearLayout llRightActionMenu,
      @NonNull LinearLayout llTopTitle, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlRightBtnLayout, @NonNull RelativeLayout rlTopLeft,
      @NonNull RelativeLayout rlTopLeftClose, @NonNull TextView tvTopCenter,
      @NonNull TextView tvTopLeft, @NonNull TextView tvTopLeftClose, @NonNull TextView tvTopRight) {
    this.rootView = rootView;
    this.alTopTitle = alTopTitle;
    this.btAgreement = btAgreement;
    this.btDisagree = btDisagree;
    this.findWeb = findWeb;
    this.ivTopCenter = ivTopCenter;
    this.ivTopLeft = ivTopLeft;
    this.ivTopLeftClose = ivTopLeftClose;
    this.ivTopRight = ivTopRight;
    this.llAgreement = llAgreement;
    this.llRightActionMenu = llRightActionMenu;
    this.llTopTitle = llTopTitle;
    this.progressBar = progressBar;
    this.rlRightBtnLayout = rlRightBtnLayout;
    this.rlTopLeft = rlTopLeft;
    this.rlTopLeftClose = rlTopLeftClose;
    this.tvTopCenter = tvTopCenter;
    this.tvTopLeft = tvTopLeft;
    this.tvTopLeftClose = tvTopLeftClose;
    this.tvTopRight = tvTopRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommwebBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind needs;
    // attaching happens afterwards through addView, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_commweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommwebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups stop at the first id that is absent and ids after it are not checked, so fixing
    // one missing view can reveal the next one on the following run.
    missingId: {
      id = R.id.al_top_title;
      RelativeLayout alTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (alTopTitle == null) {
        break missingId;
      }

      id = R.id.bt_agreement;
      Button btAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btAgreement == null) {
        break missingId;
      }

      id = R.id.bt_disagree;
      Button btDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btDisagree == null) {
        break missingId;
      }

      id = R.id.web_view;
      // If a view with id web_view exists but is not a WankaWebView, this assignment throws
      // ClassCastException instead of the missing-view NullPointerException.
      WankaWebView findWeb = ViewBindings.findChildViewById(rootView, id);
      if (findWeb == null) {
        break missingId;
      }

      id = R.id.iv_top_center;
      ImageView ivTopCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivTopCenter == null) {
        break missingId;
      }

      id = R.id.iv_left_btn;
      ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_left_btn_close;
      ImageView ivTopLeftClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeftClose == null) {
        break missingId;
      }

      id = R.id.iv_top_right;
      ImageView ivTopRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.right_action_menu;
      LinearLayout llRightActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (llRightActionMenu == null) {
        break missingId;
      }

      // The id is top_layout, not a name built from llTopTitle, and it is a different view from
      // the RelativeLayout bound from al_top_title.
      id = R.id.top_layout;
      LinearLayout llTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTopTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_right_btn_layout;
      RelativeLayout rlRightBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRightBtnLayout == null) {
        break missingId;
      }

      id = R.id.left_button_layout;
      RelativeLayout rlTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlTopLeft == null) {
        break missingId;
      }

      id = R.id.left_button_layout_close;
      RelativeLayout rlTopLeftClose = ViewBindings.findChildViewById(rootView, id);
      if (rlTopLeftClose == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvTopCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCenter == null) {
        break missingId;
      }

      id = R.id.tv_left_btn;
      TextView tvTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLeft == null) {
        break missingId;
      }

      id = R.id.tv_left_btn_close;
      TextView tvTopLeftClose = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLeftClose == null) {
        break missingId;
      }

      id = R.id.tv_top_right;
      TextView tvTopRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRight == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. The arguments must match
      // the constructor order: the four ImageViews, three LinearLayouts, four RelativeLayouts and
      // four TextViews could each be swapped within their type and still compile.
      return new FragmentCommwebBinding((RelativeLayout) rootView, alTopTitle, btAgreement,
          btDisagree, findWeb, ivTopCenter, ivTopLeft, ivTopLeftClose, ivTopRight, llAgreement,
          llRightActionMenu, llTopTitle, progressBar, rlRightBtnLayout, rlTopLeft, rlTopLeftClose,
          tvTopCenter, tvTopLeft, tvTopLeftClose, tvTopRight);
    }
    // If only web_view is absent, the message reads "Missing required view with ID:
    // <package>:id/web_view".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only when a lookup returned null; a wrong root type or view class fails earlier with
    // ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
