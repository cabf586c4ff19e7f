/*
 * Connects VerifyIdentificationActivity's fields to views in its layout and sends taps on four of
 * them to the activity's single onClick. The one-argument constructor uses the window's decor view
 * as the lookup root. The two-argument one does every lookup and keeps the four clickable views in
 * fields. That lets unbind detach their listeners after nulling each bound field. Binding happens
 * once on the UI thread and unbind once, because a second unbind throws.
 */
package com.callazo.wanka.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.wanka.R;
import com.callazo.wanka.ui.widget.clear_edit_text.ClearEditText;

public class VerifyIdentificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private VerifyIdentificationActivity target;

  /**
   * This and the next three fields are kept only so unbind can remove their listeners. The
   * activity's own fields for these views are nulled separately.
   */
  private View viewGetVerifyCode;

  private View viewNext;

  private View viewBack;

  private View viewOtherVerify;

  @UiThread
  public VerifyIdentificationActivity_ViewBinding(VerifyIdentificationActivity target) {
    // The decor view is only searched as it stands, so the activity's content view must already be
    // set when this runs or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the card, phone and code fields, the title bar and the bound-card row; get-code, next,
   * back and the other route go to onClick.
   */
  @UiThread
  public VerifyIdentificationActivity_ViewBinding(final VerifyIdentificationActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing under source or the view has another
    // type. A layout change that drops or retypes one of these views therefore fails at bind time.
    target.inputBankCardNumberEditText = Utils.findRequiredViewAsType(source, R.id.et_verifyIdentificationActivity_inputBankCardNumber, "field 'inputBankCardNumberEditText'", ClearEditText.class);
    target.inputPhoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.et_verifyIdentificationActivity_inputPhoneNumber, "field 'inputPhoneNumberEditText'", ClearEditText.class);
    target.inputVerifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_verifyIdentificationActivity_inputVerifyCode, "field 'inputVerifyCodeEditText'", EditText.class);
    // The view is fetched untyped first because the same object serves both the cast field and the
    // click listener. The description string naming field and method is what appears in the error
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_verifyIdentificationActivity_getVerifyCode, "field 'getVerifyCodeTextView' and method 'onClick'");
    target.getVerifyCodeTextView = Utils.castView(view, R.id.tv_verifyIdentificationActivity_getVerifyCode, "field 'getVerifyCodeTextView'", TextView.class);
    viewGetVerifyCode = view;
    // DebouncingOnClickListener ignores a tap that comes while an earlier debounced tap is still
    // being dispatched. All four listeners call the same onClick, which has to tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verifyIdentificationActivity_next, "field 'nextButton' and method 'onClick'");
    target.nextButton = Utils.castView(view, R.id.btn_verifyIdentificationActivity_next, "field 'nextButton'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view, the two bound-card views and tvError get fields but no listener, so taps on them
    // never reach onClick.
    target.tvTopCenter = Utils.findRequiredViewAsType(source, R.id.tv_top_center, "field 'tvTopCenter'", TextView.class);
    target.bindedBankCardNumberRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_verifyIdentificationActivity_bindedBankCardNumber, "field 'bindedBankCardNumberRelativeLayout'", RelativeLayout.class);
    target.bindedBankCardNumberTextView = Utils.findRequiredViewAsType(source, R.id.tv_verifyIdentificationActivity_bindedBankCardNumber, "field 'bindedBankCardNumberTextView'", TextView.class);
    // The title bar's left image is routed to onClick like the form's buttons, so back taps are
    // handled by the activity's own code.
    view = Utils.findRequiredView(source, R.id.iv_top_left, "field 'backImageView' and method 'onClick'");
    target.backImageView = Utils.castView(view, R.id.iv_top_left, "field 'backImageView'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The other-route link is the fourth and last view whose tap goes to onClick.
    view = Utils.findRequiredView(source, R.id.tv_other_verify, "field 'tvOtherVerify' and method 'onClick'");
    target.tvOtherVerify = Utils.castView(view, R.id.tv_other_verify, "field 'tvOtherVerify'", TextView.class);
    viewOtherVerify = view;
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
    VerifyIdentificationActivity target = this.target;
    // Guards against double unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the activity from holding views that are being torn down. Code
    // that reads these fields after unbind sees null.
    target.inputBankCardNumberEditText = null;
    target.inputPhoneNumberEditText = null;
    target.inputVerifyCodeEditText = null;
    target.getVerifyCodeTextView = null;
    target.nextButton = null;
    target.tvTopCenter = null;
    target.bindedBankCardNumberRelativeLayout = null;
    target.bindedBankCardNumberTextView = null;
    target.backImageView = null;
    target.tvError = null;
    target.tvOtherVerify = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOtherVerify.setOnClickListener(null);
    viewOtherVerify = null;
  }
}
