/*
 * Binds the device-manage layout, whose root LinearLayout holds one RecyclerView, rvDm. bind
 * resolves it by id before returning, and a missing list throws at bind time with the id's name.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

public final class ActivityDeviceManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDm;

  private ActivityDeviceManageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDm) {
    this.rootView = rootView;
    this.rvDm = rvDm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent serves only for layout params; attaching is done just after and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_dm;
      // This is the only lookup, so id always names rv_dm if the block is left.
      RecyclerView rvDm = ViewBindings.findChildViewById(rootView, id);
      if (rvDm == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout.
      return new ActivityDeviceManageBinding((LinearLayout) rootView, rvDm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
