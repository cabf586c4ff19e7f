/*
 * Binds ChooseBindPhoneActivity's radio group and confirm button by id with ButterKnife and clears
 * them in unbind. No click listeners are set here, so the activity wires its own.
 */
package com.callazo.wanka.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.wanka.R;

public class ChooseBindPhoneActivity_ViewBinding implements Unbinder {
  private ChooseBindPhoneActivity target;

  @UiThread
  public ChooseBindPhoneActivity_ViewBinding(ChooseBindPhoneActivity target) {
    // Searches the whole window from its decor view, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up the radio group and the confirm button by id and assigns them to the activity.
   */
  @UiThread
  public ChooseBindPhoneActivity_ViewBinding(ChooseBindPhoneActivity target, View source) {
    this.target = target;

    target.rGChoosePhone = Utils.findRequiredViewAsType(source, R.id.rGChoosePhone, "field 'rGChoosePhone'", RadioGroup.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.btConfirm, "field 'btConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBindPhoneActivity target = this.target;
    // Throws on a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rGChoosePhone = null;
    target.btConfirm = null;
  }
}
