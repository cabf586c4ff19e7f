/*
 * Binds the six views of a bank-card row into the fields of an OrganizationBankAdapter.ViewHolder
 * by resource id, and clears them again in unbind. The constructor looks up each id under the
 * source view and fails at once if a view is missing or has the wrong type, so a layout change
 * surfaces when the row is created.
 */
package com.callazo.wanka.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.wanka.R;

public class OrganizationBankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrganizationBankAdapter.ViewHolder target;

  @UiThread
  public OrganizationBankAdapter$ViewHolder_ViewBinding(OrganizationBankAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_account_name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
    target.tv_account_desc = Utils.findRequiredViewAsType(source, R.id.tv_account_desc, "field 'tv_account_desc'", TextView.class);
    target.img_bank_card = Utils.findRequiredViewAsType(source, R.id.img_bank_card, "field 'img_bank_card'", ImageView.class);
    // Looked up as an ImageView to match the holder's field type, whatever the name suggests.
    target.tv_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tv_bank_card'", ImageView.class);
    target.tv_card_status = Utils.findRequiredViewAsType(source, R.id.tv_card_status, "field 'tv_card_status'", TextView.class);
    target.tv_card_no = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tv_card_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationBankAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_account_name = null;
    target.tv_account_desc = null;
    target.img_bank_card = null;
    target.tv_bank_card = null;
    target.tv_card_status = null;
    target.tv_card_no = null;
  }
}
