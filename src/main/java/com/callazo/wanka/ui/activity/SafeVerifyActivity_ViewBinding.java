/*
 * Butter Knife binding for SafeVerifyActivity. The constructor fills seven view fields of the
 * target and routes three click listeners to the same target.onClick, passing the tapped view.
 * unbind nulls every field, removes the listeners and may run only once per binding.
 */
package com.callazo.wanka.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.wanka.R;

public class SafeVerifyActivity_ViewBinding implements Unbinder {
  private SafeVerifyActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View viewBtnConfirm;

  private View viewIvPicVerify;

  private View viewTvCodeVerify;

  @UiThread
  public SafeVerifyActivity_ViewBinding(SafeVerifyActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up the seven views by id and sends clicks on the confirm button, the picture code and
   * the send-code text to target.onClick.
   */
  @UiThread
  public SafeVerifyActivity_ViewBinding(final SafeVerifyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from the layout or the view has another type.
    target.etCodeVerify = Utils.findRequiredViewAsType(source, R.id.et_code_verify, "field 'etCodeVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    // The debouncing listener drops clicks that follow the first within the same frame, so a quick
    // double tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPicVerify = Utils.findRequiredViewAsType(source, R.id.et_pic_verify, "field 'etPicVerify'", EditText.class);
    // The picture-code image is clickable as well. The view passed on is what tells onClick which
    // of the three was tapped.
    view = Utils.findRequiredView(source, R.id.iv_pic_verify, "field 'ivPicVerify' and method 'onClick'");
    target.ivPicVerify = Utils.castView(view, R.id.iv_pic_verify, "field 'ivPicVerify'", ImageView.class);
    viewIvPicVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_verify, "field 'tvCodeVerify' and method 'onClick'");
    target.tvCodeVerify = Utils.castView(view, R.id.tv_code_verify, "field 'tvCodeVerify'", TextView.class);
    viewTvCodeVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSafeverifyShuoming2 = Utils.findRequiredViewAsType(source, R.id.tv_safeverify_shuoming2, "field 'tvSafeverifyShuoming2'", TextView.class);
    target.tvSafeverifyShuoming1 = Utils.findRequiredViewAsType(source, R.id.tv_safeverify_shuoming1, "field 'tvSafeverifyShuoming1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeVerifyActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCodeVerify = null;
    target.btnConfirm = null;
    target.etPicVerify = null;
    target.ivPicVerify = null;
    target.tvCodeVerify = null;
    target.tvSafeverifyShuoming2 = null;
    target.tvSafeverifyShuoming1 = null;

    // The listeners are cleared after the fields, so none of the three views keeps a path back to
    // the activity.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewIvPicVerify.setOnClickListener(null);
    viewIvPicVerify = null;
    viewTvCodeVerify.setOnClickListener(null);
    viewTvCodeVerify = null;
  }
}
