/*
 * Wraps the RelativeLayout root of R.layout.facecard_layout in a binding with no child fields.
 * inflate creates the layout and passes its root to bind, which rejects null and returns the root
 * through getRoot. No child ids are looked up, so a change to the layout's children cannot make
 * bind fail.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callazo.wanka.R;

/**
 * Binding for R.layout.facecard_layout (the single card face of first_head).
 */
public final class FacecardLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FacecardLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacecardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacecardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.facecard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacecardLayoutBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass the cast unchanged and produce a binding whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout root is not a RelativeLayout.
    return new FacecardLayoutBinding((RelativeLayout) rootView);
  }
}
