/*
 * Binds CommWebFragment's views from a layout root passed in as source. Eighteen fields are looked
 * up by id and cast. Only the commercial dialog's cancel and confirm buttons get click listeners,
 * and both forward to the fragment's onClick. Those two views are kept in fields so unbind can
 * detach them. Unbind also nulls every bound field and throws if called a second time.
 */
package com.callazo.wanka.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.wanka.R;
import com.callazo.wanka.ui.widget.WankaWebView;

public class CommWebFragment_ViewBinding implements Unbinder {
  private CommWebFragment target;

  /**
   * Held only so unbind can clear the listener, since the fragment has no field for this view.
   */
  private View viewCommercialDialogCancle;

  private View viewCommercialDialogSure;

  /**
   * Looks up the fragment_commweb views by id and joins the commercial dialog's two buttons to
   * onClick.
   */
  @UiThread
  public CommWebFragment_ViewBinding(final CommWebFragment target, View source) {
    // Set back to null by unbind, which is how a repeated unbind is caught.
    this.target = target;

    View view;
    // Every findRequiredViewAsType call throws if the id is absent or the view is of another
    // class. A renamed or retyped view in the layout therefore fails here, not at first use.
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
    target.bt_agreement = Utils.findRequiredViewAsType(source, R.id.bt_agreement, "field 'bt_agreement'", Button.class);
    target.bt_disagree = Utils.findRequiredViewAsType(source, R.id.bt_disagree, "field 'bt_disagree'", Button.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.error_refresh = Utils.findRequiredViewAsType(source, R.id.error_refresh, "field 'error_refresh'", TextView.class);
    target.leftButtonLayout = Utils.findRequiredViewAsType(source, R.id.left_button_layout, "field 'leftButtonLayout'", RelativeLayout.class);
    target.ivLeftBtn = Utils.findRequiredViewAsType(source, R.id.iv_left_btn, "field 'ivLeftBtn'", ImageView.class);
    target.tvLeftBtn = Utils.findRequiredViewAsType(source, R.id.tv_left_btn, "field 'tvLeftBtn'", TextView.class);
    target.leftButtonLayoutClose = Utils.findRequiredViewAsType(source, R.id.left_button_layout_close, "field 'leftButtonLayoutClose'", RelativeLayout.class);
    target.ivLeftBtnClose = Utils.findRequiredViewAsType(source, R.id.iv_left_btn_close, "field 'ivLeftBtnClose'", ImageView.class);
    target.tvLeftBtnClose = Utils.findRequiredViewAsType(source, R.id.tv_left_btn_close, "field 'tvLeftBtnClose'", TextView.class);
    // The id tv_center_title is bound to the field tvTitle, so renaming either needs the other
    // side kept in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvTitle'", TextView.class);
    target.rightActionMenu = Utils.findRequiredViewAsType(source, R.id.right_action_menu, "field 'rightActionMenu'", LinearLayout.class);
    // The view is cast to WankaWebView, so the layout must declare that class for this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WankaWebView.class);
    target.webNotFound = Utils.findRequiredViewAsType(source, R.id.web_not_found, "field 'webNotFound'", LinearLayout.class);
    // dialog_sure and dialog_cancle are fields with no listener. The clickable pair uses the
    // different ids commercial_dialog_sure and commercial_dialog_cancle.
    target.dialogSure = Utils.findRequiredViewAsType(source, R.id.dialog_sure, "field 'dialogSure'", Button.class);
    target.dialogCancle = Utils.findRequiredViewAsType(source, R.id.dialog_cancle, "field 'dialogCancle'", Button.class);
    target.commericalDialog = Utils.findRequiredViewAsType(source, R.id.commerical_dialog, "field 'commericalDialog'", LinearLayout.class);
    // The description names only the method, so no fragment field receives this view. It is kept
    // in this class solely for unbind.
    view = Utils.findRequiredView(source, R.id.commercial_dialog_cancle, "method 'onClick'");
    viewCommercialDialogCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commercial_dialog_sure, "method 'onClick'");
    viewCommercialDialogSure = view;
    // Both dialog buttons reach the same onClick, which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommWebFragment target = this.target;
    // Fails fast on a second unbind, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's view references. Code that runs after unbind and
    // reads them gets null.
    target.ll_agreement = null;
    target.bt_agreement = null;
    target.bt_disagree = null;
    target.topLayout = null;
    target.error_refresh = null;
    target.leftButtonLayout = null;
    target.ivLeftBtn = null;
    target.tvLeftBtn = null;
    target.leftButtonLayoutClose = null;
    target.ivLeftBtnClose = null;
    target.tvLeftBtnClose = null;
    target.tvTitle = null;
    target.rightActionMenu = null;
    target.webView = null;
    target.webNotFound = null;
    target.dialogSure = null;
    target.dialogCancle = null;
    target.commericalDialog = null;

    // The listeners capture target, so clearing them ends the views' hold on the fragment.
    viewCommercialDialogCancle.setOnClickListener(null);
    viewCommercialDialogCancle = null;
    viewCommercialDialogSure.setOnClickListener(null);
    viewCommercialDialogSure = null;
  }
}
