/*
 * Binds FaceDetectNewActivity's progress overlay and failure block with ButterKnife and sends
 * clicks on the two failure buttons to onFailureViewClick, which a subclass can override. unbind
 * clears the three fields and both listeners, and it throws on a second call.
 */
package com.callazo.wanka.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.wanka.R;

public class FaceDetectNewActivity_ViewBinding implements Unbinder {
  private FaceDetectNewActivity target;

  /**
   * Held only to detach the listeners; this activity has no field for these buttons.
   */
  private View viewTryAgain;

  private View viewUploadIdcard;

  @UiThread
  public FaceDetectNewActivity_ViewBinding(FaceDetectNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the progress overlay and the failure block; both failure buttons go to onFailureViewClick.
   */
  @UiThread
  public FaceDetectNewActivity_ViewBinding(final FaceDetectNewActivity target, View source) {
    this.target = target;

    View view;
    target.faceProgress = Utils.findRequiredViewAsType(source, R.id.face_progress, "field 'faceProgress'", ImageView.class);
    target.faceProgressRl = Utils.findRequiredViewAsType(source, R.id.face_progress_rl, "field 'faceProgressRl'", RelativeLayout.class);
    target.llFaceFailed = Utils.findRequiredViewAsType(source, R.id.ll_face_failed, "field 'llFaceFailed'", LinearLayout.class);
    // Uses findRequiredView with no cast or field, because the view is needed only for its click;
    // the message therefore names the method.
    view = Utils.findRequiredView(source, R.id.bt_try_again, "method 'onFailureViewClick'");
    viewTryAgain = view;
    // The debouncing listener drops a repeated click that comes before the first is handled, so
    // one tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFailureViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload_idcard, "method 'onFailureViewClick'");
    viewUploadIdcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFailureViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceDetectNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.faceProgress = null;
    target.faceProgressRl = null;
    target.llFaceFailed = null;

    viewTryAgain.setOnClickListener(null);
    viewTryAgain = null;
    viewUploadIdcard.setOnClickListener(null);
    viewUploadIdcard = null;
  }
}
