/*
 * Binds DepositBankCardActivity's deposit-account views and card list by id with ButterKnife. Only
 * tv_p2p gets a listener, which forwards its clicks to the activity's onClick. unbind clears the
 * seven fields and that listener, and it may run once.
 */
package com.callazo.wanka.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.wanka.R;

public class DepositBankCardActivity_ViewBinding implements Unbinder {
  private DepositBankCardActivity target;

  /**
   * Held only so unbind can detach the one listener set here.
   */
  private View viewTvP2p;

  @UiThread
  public DepositBankCardActivity_ViewBinding(DepositBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositBankCardActivity_ViewBinding(final DepositBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view's type differs from the
    // field's.
    target.ar_p2p = Utils.findRequiredViewAsType(source, R.id.ar_p2p, "field 'ar_p2p'", RelativeLayout.class);
    target.tv_p2p_card_no = Utils.findRequiredViewAsType(source, R.id.tv_p2p_card_no, "field 'tv_p2p_card_no'", TextView.class);
    target.tv_p2p_status = Utils.findRequiredViewAsType(source, R.id.tv_p2p_status, "field 'tv_p2p_status'", TextView.class);
    target.img_p2p = Utils.findRequiredViewAsType(source, R.id.img_p2p, "field 'img_p2p'", ImageView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // The view is found first as a plain View to carry the listener, then cast to ImageView for
    // the field; both refer to the same object.
    view = Utils.findRequiredView(source, R.id.tv_p2p, "field 'tv_p2p' and method 'onClick'");
    target.tv_p2p = Utils.castView(view, R.id.tv_p2p, "field 'tv_p2p'", ImageView.class);
    viewTvP2p = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_p2p_repayment = Utils.findRequiredViewAsType(source, R.id.tv_p2p_repayment, "field 'tv_p2p_repayment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws.
    this.target = null;

    target.ar_p2p = null;
    target.tv_p2p_card_no = null;
    target.tv_p2p_status = null;
    target.img_p2p = null;
    target.rv_list = null;
    target.tv_p2p = null;
    target.tv_p2p_repayment = null;

    // Detaching the listener drops its link to the activity.
    viewTvP2p.setOnClickListener(null);
    viewTvP2p = null;
  }
}
