/*
 * Binds the three setting rows of DepositoryAccountSettingActivity with ButterKnife. Clicks on all
 * three go to the activity's onClick through one shared listener, so onClick has to tell the rows
 * apart by the clicked view. unbind clears the fields, removes the listener from each row and
 * throws if called twice.
 */
package com.callazo.wanka.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.wanka.R;

public class DepositoryAccountSettingActivity_ViewBinding implements Unbinder {
  private DepositoryAccountSettingActivity target;

  /**
   * One reference per row, kept only so unbind can detach the shared listener from each.
   */
  private View viewCancellation;

  private View viewOpenPhone;

  private View viewAuthorize;

  @UiThread
  public DepositoryAccountSettingActivity_ViewBinding(DepositoryAccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositoryAccountSettingActivity_ViewBinding(final DepositoryAccountSettingActivity target, View source) {
    this.target = target;

    // A single debouncing listener serves all three rows, and onClick receives the clicked row as
    // p0.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    View view;
    // Each row is looked up, cast to LinearLayout for its field, remembered and given the shared
    // listener, in that order.
    view = Utils.findRequiredView(source, R.id.ll_cunguan_account_cancellation, "field 'DepositoryAccountCancellate' and method 'onClick'");
    target.DepositoryAccountCancellate = Utils.castView(view, R.id.ll_cunguan_account_cancellation, "field 'DepositoryAccountCancellate'", LinearLayout.class);
    viewCancellation = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ll_open_phone_modify, "field 'openPhoneModify' and method 'onClick'");
    target.openPhoneModify = Utils.castView(view, R.id.ll_open_phone_modify, "field 'openPhoneModify'", LinearLayout.class);
    viewOpenPhone = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ll_authorize_information_modify, "field 'authorizeInnformateModify' and method 'onClick'");
    target.authorizeInnformateModify = Utils.castView(view, R.id.ll_authorize_information_modify, "field 'authorizeInnformateModify'", LinearLayout.class);
    viewAuthorize = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositoryAccountSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.DepositoryAccountCancellate = null;
    target.openPhoneModify = null;
    target.authorizeInnformateModify = null;

    // Every row has to lose the listener, since any row still holding it keeps the activity
    // reachable.
    viewCancellation.setOnClickListener(null);
    viewCancellation = null;
    viewOpenPhone.setOnClickListener(null);
    viewOpenPhone = null;
    viewAuthorize.setOnClickListener(null);
    viewAuthorize = null;
  }
}
