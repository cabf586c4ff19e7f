/*
 * Binds CameraActivity's views by id with ButterKnife. The constructor looks up each required
 * view, assigns it to the activity's field and routes the cancel and submit clicks to the
 * activity's onClick. unbind clears those fields and listeners. Construction has to follow setting
 * the layout, and unbind may run once.
 */
package com.callazo.wanka.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.wanka.R;
import com.callazo.wanka.ui.widget.RotateTextView;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a second unbind is detected.
   */
  private CameraActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewCancel;

  private View viewSubmit;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the preview, the frames, the texts and the buttons; cancel and submit go to onClick.
   */
  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", SurfaceView.class);
    target.cameraPerson = Utils.findRequiredViewAsType(source, R.id.camera_person, "field 'cameraPerson'", ImageView.class);
    target.cameraOpposite = Utils.findRequiredViewAsType(source, R.id.camera_opposite, "field 'cameraOpposite'", ImageView.class);
    target.cameraRight = Utils.findRequiredViewAsType(source, R.id.camera_right, "field 'cameraRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.camera_cancel, "field 'cameraCancel' and method 'onClick'");
    target.cameraCancel = Utils.castView(view, R.id.camera_cancel, "field 'cameraCancel'", RotateTextView.class);
    viewCancel = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cameraTitle = Utils.findRequiredViewAsType(source, R.id.camera_title, "field 'cameraTitle'", RotateTextView.class);
    target.cameraChange = Utils.findRequiredViewAsType(source, R.id.camera_change, "field 'cameraChange'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.camera_submit, "field 'cameraSubmit' and method 'onClick'");
    target.cameraSubmit = Utils.castView(view, R.id.camera_submit, "field 'cameraSubmit'", ImageView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A repeated call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.cameraPerson = null;
    target.cameraOpposite = null;
    target.cameraRight = null;
    target.cameraCancel = null;
    target.cameraTitle = null;
    target.cameraChange = null;
    target.cameraSubmit = null;
    target.rootView = null;

    // Removing the listeners drops their reference to the activity, so these views no longer keep
    // it reachable.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
