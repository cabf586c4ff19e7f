/*
 * Binds FaceDetectActivity, a FaceDetectNewActivity, in two layers. The parent binding handles its
 * own views and the failure-button clicks, and this layer adds the fields the subclass declares.
 * unbind clears this layer and then calls the parent's unbind.
 */
package com.callazo.wanka.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.callazo.wanka.R;

public class FaceDetectActivity_ViewBinding extends FaceDetectNewActivity_ViewBinding {
  /**
   * Kept apart from the parent's private target, so each layer clears its own reference.
   */
  private FaceDetectActivity target;

  @UiThread
  public FaceDetectActivity_ViewBinding(FaceDetectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the parent's views and clicks first (onFailureViewClick reaches this class's override), then the
   * start button, the user's name and ID number and the two blocks.
   */
  @UiThread
  public FaceDetectActivity_ViewBinding(FaceDetectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.faceStart = Utils.findRequiredViewAsType(source, R.id.face_start, "field 'faceStart'", Button.class);
    target.faceName = Utils.findRequiredViewAsType(source, R.id.face_name, "field 'faceName'", TextView.class);
    target.faceIdCard = Utils.findRequiredViewAsType(source, R.id.face_id_card, "field 'faceIdCard'", TextView.class);
    // These are the same two ids the parent already wired to onFailureViewClick; here they are
    // only assigned to fields, with no second listener.
    target.bt_try_again = Utils.findRequiredViewAsType(source, R.id.bt_try_again, "field 'bt_try_again'", Button.class);
    target.bt_upload_idcard = Utils.findRequiredViewAsType(source, R.id.bt_upload_idcard, "field 'bt_upload_idcard'", TextView.class);
    target.ll_face = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'll_face'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FaceDetectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceStart = null;
    target.faceName = null;
    target.faceIdCard = null;
    target.bt_try_again = null;
    target.bt_upload_idcard = null;
    target.ll_face = null;

    // Runs last, so the parent clears its fields and listeners after this layer. A second call
    // throws at this class's null check before reaching the parent.
    super.unbind();
  }
}
