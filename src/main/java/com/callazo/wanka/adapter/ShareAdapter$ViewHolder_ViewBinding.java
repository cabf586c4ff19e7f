/*
 * Binds the share icon and share name views into a ShareAdapter.ViewHolder by resource id and
 * nulls them again in unbind. A missing view or a view of the wrong type makes the constructor
 * fail, and a second unbind throws because the target has already been cleared.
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

public class ShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareAdapter.ViewHolder target;

  @UiThread
  public ShareAdapter$ViewHolder_ViewBinding(ShareAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvShareIcon = Utils.findRequiredViewAsType(source, R.id.tv_share_icon, "field 'tvShareIcon'", ImageView.class);
    target.tvShareName = Utils.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tvShareName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareIcon = null;
    target.tvShareName = null;
  }
}
