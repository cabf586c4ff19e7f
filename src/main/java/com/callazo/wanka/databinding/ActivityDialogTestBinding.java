/*
 * Binds a layout of four buttons inside a LinearLayout, finding each by id in bind and exposing
 * them as non-null final fields. Both inflate overloads end in bind, so the first absent button
 * makes construction fail with that button's id name.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

public final class ActivityDialogTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialog1;

  @NonNull
  public final Button btnDialog2;

  @NonNull
  public final Button btnDialog3;

  @NonNull
  public final Button btnDialog4;

  private ActivityDialogTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialog1,
      @NonNull Button btnDialog2,
      @NonNull Button btnDialog3,
      @NonNull Button btnDialog4) {
    this.rootView = rootView;
    this.btnDialog1 = btnDialog1;
    this.btnDialog2 = btnDialog2;
    this.btnDialog3 = btnDialog3;
    this.btnDialog4 = btnDialog4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. With attachToParent true the view is added to
    // parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_dialog_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogTestBinding bind(@NonNull View rootView) {
    int id;
    // Buttons are checked in order 1 to 4. For example, with btn_dialog2 and btn_dialog4 both
    // missing, the break after btn_dialog2 leaves id at R.id.btn_dialog2 and only that one is
    // reported.
    missingId: {
      id = R.id.btn_dialog1;
      Button btnDialog1 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog1 == null) {
        break missingId;
      }

      id = R.id.btn_dialog2;
      Button btnDialog2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog2 == null) {
        break missingId;
      }

      id = R.id.btn_dialog3;
      Button btnDialog3 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog3 == null) {
        break missingId;
      }

      id = R.id.btn_dialog4;
      Button btnDialog4 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog4 == null) {
        break missingId;
      }

      // A ClassCastException follows if the root is not a LinearLayout.
      return new ActivityDialogTestBinding((LinearLayout) rootView, btnDialog1, btnDialog2, btnDialog3, btnDialog4);
    }
    // Builds the message from the resource name rather than the raw int, so the failure reads as a
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
