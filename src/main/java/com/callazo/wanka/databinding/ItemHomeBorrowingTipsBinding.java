/*
 * Wraps the inflated item_home_borrowing_tips layout, whose root is a LinearLayout and which
 * exposes no child views. Both inflate overloads build the view tree and hand it to bind, the one
 * place a binding is constructed.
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

/**
 * Binding for R.layout.item_home_borrowing_tips (the logged-out tips block of first_head).
 */
public final class ItemHomeBorrowingTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemHomeBorrowingTipsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBorrowingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBorrowingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params, and attaches
    // by hand below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_borrowing_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBorrowingTipsBinding bind(@NonNull View rootView) {
    // The check is written out because the @NonNull annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new ItemHomeBorrowingTipsBinding((LinearLayout) rootView);
  }
}
