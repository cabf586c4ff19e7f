/*
 * Wraps the LinearLayout root of R.layout.fragment_mine_head_bottom_layout_new without binding any
 * child view. inflate feeds the inflated root to bind. getRoot returns the exact view that was
 * inflated or, when bind is called directly, the view the caller passed in.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callazo.wanka.R;

public final class FragmentMineHeadBottomLayoutNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentMineHeadBottomLayoutNewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineHeadBottomLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineHeadBottomLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to it later, once.
    View root = inflater.inflate(R.layout.fragment_mine_head_bottom_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineHeadBottomLayoutNewBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is rootView, instead
    // of yielding a binding that returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentMineHeadBottomLayoutNewBinding((LinearLayout) rootView);
  }
}
