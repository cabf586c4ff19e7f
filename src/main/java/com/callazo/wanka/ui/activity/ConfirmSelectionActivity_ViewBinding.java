/*
 * Binds the six views of ConfirmSelectionActivity by id with ButterKnife and clears them in
 * unbind. No listeners are set, so the activity wires its own clicks. The two calls pair up:
 * construct once the layout is in place, and unbind once when the activity no longer needs its
 * views.
 */
package com.callazo.wanka.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.wanka.R;

public class ConfirmSelectionActivity_ViewBinding implements Unbinder {
  private ConfirmSelectionActivity target;

  @UiThread
  public ConfirmSelectionActivity_ViewBinding(ConfirmSelectionActivity target) {
    // Uses the window's decor view as the root for all six lookups.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up the six views of the multi-account notice by id and assigns them to the activity.
   */
  @UiThread
  public ConfirmSelectionActivity_ViewBinding(ConfirmSelectionActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or its view is of
    // another type, so a mismatched layout fails at bind time.
    target.ivTopLeft = Utils.findRequiredViewAsType(source, R.id.iv_top_left, "field 'ivTopLeft'", ImageView.class);
    target.tvTopCenter = Utils.findRequiredViewAsType(source, R.id.tv_top_center, "field 'tvTopCenter'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.promptTextView = Utils.findRequiredViewAsType(source, R.id.prompt_textView, "field 'promptTextView'", TextView.class);
    target.buttonListView = Utils.findRequiredViewAsType(source, R.id.button_listView, "field 'buttonListView'", ListView.class);
    target.pageLinearLayout = Utils.findRequiredViewAsType(source, R.id.page_linearLayout, "field 'pageLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw at the check above.
    this.target = null;

    target.ivTopLeft = null;
    target.tvTopCenter = null;
    target.tvConfirm = null;
    target.promptTextView = null;
    target.buttonListView = null;
    target.pageLinearLayout = null;
  }
}
