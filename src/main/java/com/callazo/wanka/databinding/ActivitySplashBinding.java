/*
 * Wraps the splash screen layout so its RelativeLayout root and five child views can be reached
 * through typed final fields. Callers either inflate the layout through one of the inflate
 * overloads, which always end in bind, or call bind on a view tree they already hold. bind looks
 * up each child id in a fixed order and builds the object only once all five are found; otherwise
 * it throws and names the first id that is absent.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chooseTestAddress;

  @NonNull
  public final ImageView splashBanner;

  @NonNull
  public final ImageView splashBannerBottom;

  @NonNull
  public final ImageView splashButton;

  @NonNull
  public final TextView splashJump;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only references it has
   * already checked for null.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chooseTestAddress, @NonNull ImageView splashBanner,
      @NonNull ImageView splashBannerBottom, @NonNull ImageView splashButton,
      @NonNull TextView splashJump) {
    this.rootView = rootView;
    this.chooseTestAddress = chooseTestAddress;
    this.splashBanner = splashBanner;
    this.splashBannerBottom = splashBannerBottom;
    this.splashButton = splashButton;
    this.splashJump = splashJump;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params suited to it; attaching
    // happens separately below, and with attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so after any break id names the view that was not
    // found.
    missingId: {
      id = R.id.choose_test_address;
      TextView chooseTestAddress = ViewBindings.findChildViewById(rootView, id);
      if (chooseTestAddress == null) {
        break missingId;
      }

      id = R.id.splash_banner;
      ImageView splashBanner = ViewBindings.findChildViewById(rootView, id);
      if (splashBanner == null) {
        break missingId;
      }

      id = R.id.splash_banner_bottom;
      ImageView splashBannerBottom = ViewBindings.findChildViewById(rootView, id);
      if (splashBannerBottom == null) {
        break missingId;
      }

      id = R.id.splash_button;
      ImageView splashButton = ViewBindings.findChildViewById(rootView, id);
      if (splashButton == null) {
        break missingId;
      }

      id = R.id.splash_jump;
      TextView splashJump = ViewBindings.findChildViewById(rootView, id);
      if (splashJump == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ActivitySplashBinding((RelativeLayout) rootView, chooseTestAddress, splashBanner,
          splashBannerBottom, splashButton, splashJump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
