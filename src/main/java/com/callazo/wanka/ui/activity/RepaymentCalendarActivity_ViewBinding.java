/*
 * Butter Knife binding for RepaymentCalendarActivity. The constructor fills five view fields of
 * the target by id and sends clicks on the repayment-remind text and the calendar button to
 * target.onClick. unbind clears those fields and listeners, and a binding can be unbound only
 * once.
 */
package com.callazo.wanka.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.wanka.R;

public class RepaymentCalendarActivity_ViewBinding implements Unbinder {
  private RepaymentCalendarActivity target;

  /**
   * Kept only so unbind can remove the listener; viewBtn does the same for the calendar button.
   */
  private View viewRemind;

  private View viewBtn;

  @UiThread
  public RepaymentCalendarActivity_ViewBinding(RepaymentCalendarActivity target) {
    // Without an explicit root, the lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepaymentCalendarActivity_ViewBinding(final RepaymentCalendarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing,
    // and castView does the same for a view of the wrong type.
    target.tv_calendar_content = Utils.findRequiredViewAsType(source, R.id.tv_calendar_content, "field 'tv_calendar_content'", TextView.class);
    target.ar_calendar_remind = Utils.findRequiredViewAsType(source, R.id.ar_calendar_remind, "field 'ar_calendar_remind'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_calendar_repayment_remind, "field 'tv_calendar_repayment_remind' and method 'onClick'");
    target.tv_calendar_repayment_remind = Utils.castView(view, R.id.tv_calendar_repayment_remind, "field 'tv_calendar_repayment_remind'", TextView.class);
    viewRemind = view;
    // DebouncingOnClickListener drops clicks that follow the first within the same frame, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ar_calendar_btn = Utils.findRequiredViewAsType(source, R.id.ar_calendar_btn, "field 'ar_calendar_btn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_calendar_btn, "field 'tv_calendar_btn' and method 'onClick'");
    target.tv_calendar_btn = Utils.castView(view, R.id.tv_calendar_btn, "field 'tv_calendar_btn'", TextView.class);
    viewBtn = view;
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
    RepaymentCalendarActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_calendar_content = null;
    target.ar_calendar_remind = null;
    target.tv_calendar_repayment_remind = null;
    target.ar_calendar_btn = null;
    target.tv_calendar_btn = null;

    // The listeners are removed so the views no longer reference the activity.
    viewRemind.setOnClickListener(null);
    viewRemind = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
