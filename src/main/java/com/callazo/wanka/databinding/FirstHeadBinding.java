/*
 * Binds a header layout whose RelativeLayout root holds a Banner with a CircleIndicator, an
 * ImageView, a SquaredLayout and two included sub-layouts. The included sub-layouts are not
 * exposed as plain views: bind finds each container by id and wraps it in its own binding, so
 * callers reach their children through borrowingTips and faceCardV2. inflate builds the tree and
 * delegates to bind, which checks the six ids in order and throws on the first one that is
 * missing.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;
import com.callazo.wanka.ui.widget.SquaredLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public final class FirstHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built from the view with id borrowing_tips, not a direct view reference;
   * faceCardV2 is built the same way from face_card_v2.
   */
  @NonNull
  public final ItemHomeBorrowingTipsBinding borrowingTips;

  @NonNull
  public final Banner cardBanner;

  @NonNull
  public final FacecardLayoutBinding faceCardV2;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final SquaredLayout squaredLayout;

  private FirstHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemHomeBorrowingTipsBinding borrowingTips, @NonNull Banner cardBanner,
      @NonNull FacecardLayoutBinding faceCardV2, @NonNull CircleIndicator indicator,
      @NonNull ImageView ivTopBg, @NonNull SquaredLayout squaredLayout) {
    this.rootView = rootView;
    this.borrowingTips = borrowingTips;
    this.cardBanner = cardBanner;
    this.faceCardV2 = faceCardV2;
    this.indicator = indicator;
    this.ivTopBg = ivTopBg;
    this.squaredLayout = squaredLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.first_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.borrowing_tips;
      // Looked up as a plain View because only the nested binding's bind needs its concrete type;
      // the null check must come first so that bind never receives null.
      View borrowingTips = ViewBindings.findChildViewById(rootView, id);
      if (borrowingTips == null) {
        break missingId;
      }
      // Runs before the remaining ids are checked, so an exception from the nested bind surfaces
      // ahead of a missing cardBanner or any later view.
      ItemHomeBorrowingTipsBinding binding_borrowingTips = ItemHomeBorrowingTipsBinding.bind(borrowingTips);

      id = R.id.cardBanner;
      Banner cardBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardBanner == null) {
        break missingId;
      }

      id = R.id.face_card_v2;
      View faceCardV2 = ViewBindings.findChildViewById(rootView, id);
      if (faceCardV2 == null) {
        break missingId;
      }
      // Same pattern as borrowingTips: whatever FacecardLayoutBinding.bind throws propagates out
      // of this method before indicator, ivTopBg and squaredLayout are looked up.
      FacecardLayoutBinding binding_faceCardV2 = FacecardLayoutBinding.bind(faceCardV2);

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.squaredLayout;
      SquaredLayout squaredLayout = ViewBindings.findChildViewById(rootView, id);
      if (squaredLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout; the two nested
      // bindings go in the second and fourth positions to match the constructor.
      return new FirstHeadBinding((RelativeLayout) rootView, binding_borrowingTips, cardBanner,
          binding_faceCardV2, indicator, ivTopBg, squaredLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
