/*
 * Binds the views of the home header layout to the fields of a FirstHeadViewHolder through
 * ButterKnife's Unbinder contract. The constructor looks up each of the twenty views by id in
 * source and stores it on the holder. unbind later clears those same fields and its own reference,
 * so one instance binds a holder and releases it once. Construction runs on the UI thread, and
 * source must contain every id, since each lookup is required.
 */
package com.callazo.wanka.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.wanka.R;
import com.callazo.wanka.ui.widget.font.DinProMediumTextView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public class FirstHeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind, which is how a second unbind is detected.
   */
  private FirstHeadViewHolder target;

  /**
   * Looks up the header views of first_head by id and assigns them to the holder.
   */
  @UiThread
  public FirstHeadViewHolder_ViewBinding(FirstHeadViewHolder target, View source) {
    // Kept so unbind can reach the same holder's fields later.
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception naming the quoted field when the id
    // is missing from source or the view is not of the given type. The string is used only in that
    // message.
    target.homeHeadNewsLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_broadcas, "field 'homeHeadNewsLinearLayout'", HomeHeadNewsLinearLayout.class);
    target.squaredLayout = Utils.findRequiredViewAsType(source, R.id.squaredLayout, "field 'squaredLayout'", SquaredLayout.class);
    target.mv_notice = Utils.findRequiredViewAsType(source, R.id.mv_notice, "field 'mv_notice'", MarqueeView.class);
    target.borrowing_tips = Utils.findRequiredViewAsType(source, R.id.borrowing_tips, "field 'borrowing_tips'", LinearLayout.class);
    target.iv_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'iv_top_bg'", ImageView.class);
    target.iv_borrowing_tips = Utils.findRequiredViewAsType(source, R.id.iv_borrowing_tips, "field 'iv_borrowing_tips'", ImageView.class);
    target.face_card_v2 = Utils.findRequiredViewAsType(source, R.id.face_card_v2, "field 'face_card_v2'", RelativeLayout.class);
    target.iv_fc_bg = Utils.findRequiredViewAsType(source, R.id.iv_fc_bg, "field 'iv_fc_bg'", ImageView.class);
    target.iv_fc_icon = Utils.findRequiredViewAsType(source, R.id.iv_fc_icon, "field 'iv_fc_icon'", ImageView.class);
    target.tv_fc_info = Utils.findRequiredViewAsType(source, R.id.tv_fc_info, "field 'tv_fc_info'", TextView.class);
    target.tv_fc_most = Utils.findRequiredViewAsType(source, R.id.tv_fc_most, "field 'tv_fc_most'", TextView.class);
    target.tv_fc_most_money = Utils.findRequiredViewAsType(source, R.id.tv_fc_most_money, "field 'tv_fc_most_money'", TextView.class);
    target.btn_fc_apply = Utils.findRequiredViewAsType(source, R.id.btn_fc_apply, "field 'btn_fc_apply'", Button.class);
    // The field name differs from its id: banner is bound from cardBanner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.cardBanner, "field 'banner'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.cl_fish_root = Utils.findRequiredViewAsType(source, R.id.cl_fish_root, "field 'cl_fish_root'", ConstraintLayout.class);
    target.tv_fish_title = Utils.findRequiredViewAsType(source, R.id.tv_fish_title, "field 'tv_fish_title'", TextView.class);
    // Typed as DinProMediumTextView, so the layout must declare that class for this id, not a
    // plain TextView.
    target.tv_fish_quota_amt = Utils.findRequiredViewAsType(source, R.id.tv_fish_quota_amt, "field 'tv_fish_quota_amt'", DinProMediumTextView.class);
    target.btn_fish_withdraw = Utils.findRequiredViewAsType(source, R.id.btn_fish_withdraw, "field 'btn_fish_withdraw'", Button.class);
    target.iv_fish_icon = Utils.findRequiredViewAsType(source, R.id.iv_fish_icon, "field 'iv_fish_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstHeadViewHolder target = this.target;
    // A second call throws instead of clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the holder.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no view references
    // once released. A field added above needs a matching line here.
    target.homeHeadNewsLinearLayout = null;
    target.squaredLayout = null;
    target.mv_notice = null;
    target.borrowing_tips = null;
    target.iv_top_bg = null;
    target.iv_borrowing_tips = null;
    target.face_card_v2 = null;
    target.iv_fc_bg = null;
    target.iv_fc_icon = null;
    target.tv_fc_info = null;
    target.tv_fc_most = null;
    target.tv_fc_most_money = null;
    target.btn_fc_apply = null;
    target.banner = null;
    target.indicator = null;
    target.cl_fish_root = null;
    target.tv_fish_title = null;
    target.tv_fish_quota_amt = null;
    target.btn_fish_withdraw = null;
    target.iv_fish_icon = null;
  }
}
