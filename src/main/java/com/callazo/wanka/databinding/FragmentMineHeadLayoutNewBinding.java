/*
 * Binds R.layout.fragment_mine_head_layout_new, a LinearLayout root, to its single ImageView
 * child. inflate passes the inflated root to bind, which looks up iv_mine_message beneath it. bind
 * constructs the binding only if that view is found; otherwise it throws a NullPointerException
 * naming that id.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

public final class FragmentMineHeadLayoutNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMineMessage;

  private FragmentMineHeadLayoutNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMineMessage) {
    this.rootView = rootView;
    this.ivMineMessage = ivMineMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineHeadLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineHeadLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects;
    // addView then attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_mine_head_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineHeadLayoutNewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean iv_mine_message is absent, so the message
    // always names it.
    missingId: {
      id = R.id.iv_mine_message;
      ImageView ivMineMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMineMessage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentMineHeadLayoutNewBinding((LinearLayout) rootView, ivMineMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
