/*
 * Binds the view tree of R.layout.fragment_mine to typed fields, so callers reach its views
 * without searching for them again. The inflate methods build the tree and hand its root to bind.
 * bind finds each required view by id and wraps the three included sub-layouts in their own
 * binding classes. Only after all of that succeeds does it call the private constructor. If any id
 * is absent, bind stops at that id and throws, so an instance that exists has every field set.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;
import com.callazo.wanka.ui.widget.RatioImageView;
import com.youth.banner.Banner;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Top of the inflated tree, and what getRoot returns. mineNesScroll holds this same object,
   * because bind takes both from the root view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FragmentMineCompleteInfoBinding fragmentMineCompleteInfo;

  /**
   * Same binding type as mineHeadBottomLayoutNew, but bound from a different id
   * (fragment_mine_head_bottom_layout_new versus mine_head_bottom_layout_new). The two fields
   * therefore wrap two separate included views.
   */
  @NonNull
  public final FragmentMineHeadBottomLayoutNewBinding fragmentMineHeadBottomLayoutNew;

  @NonNull
  public final FragmentMineHeadLayoutNewBinding fragmentMineHeadLayoutNew;

  @NonNull
  public final Banner mineBanner;

  @NonNull
  public final TextView mineDes;

  @NonNull
  public final RatioImageView mineHeadBackground;

  @NonNull
  public final FragmentMineHeadBottomLayoutNewBinding mineHeadBottomLayoutNew;

  @NonNull
  public final ImageView mineHeader;

  @NonNull
  public final LinearLayout mineListGywm;

  @NonNull
  public final LinearLayout mineListScxfpz;

  @NonNull
  public final LinearLayout mineListWdkf;

  @NonNull
  public final LinearLayout mineListYhkgl;

  @NonNull
  public final LinearLayout mineListYjfk;

  @NonNull
  public final LinearLayout mineListYxqy;

  @NonNull
  public final LinearLayout mineListZhsz;

  @NonNull
  public final ImageView mineLxkf;

  @NonNull
  public final TextView mineName;

  @NonNull
  public final NestedScrollView mineNesScroll;

  @NonNull
  public final RelativeLayout mineRlLoginShow;

  @NonNull
  public final RelativeLayout rlHeadBg;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. It only stores
   * its arguments.
   */
  private FragmentMineBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentMineCompleteInfoBinding fragmentMineCompleteInfo,
      @NonNull FragmentMineHeadBottomLayoutNewBinding fragmentMineHeadBottomLayoutNew,
      @NonNull FragmentMineHeadLayoutNewBinding fragmentMineHeadLayoutNew,
      @NonNull Banner mineBanner, @NonNull TextView mineDes,
      @NonNull RatioImageView mineHeadBackground,
      @NonNull FragmentMineHeadBottomLayoutNewBinding mineHeadBottomLayoutNew,
      @NonNull ImageView mineHeader, @NonNull LinearLayout mineListGywm,
      @NonNull LinearLayout mineListScxfpz, @NonNull LinearLayout mineListWdkf,
      @NonNull LinearLayout mineListYhkgl, @NonNull LinearLayout mineListYjfk,
      @NonNull LinearLayout mineListYxqy, @NonNull LinearLayout mineListZhsz,
      @NonNull ImageView mineLxkf, @NonNull TextView mineName,
      @NonNull NestedScrollView mineNesScroll, @NonNull RelativeLayout mineRlLoginShow,
      @NonNull RelativeLayout rlHeadBg) {
    this.rootView = rootView;
    this.fragmentMineCompleteInfo = fragmentMineCompleteInfo;
    this.fragmentMineHeadBottomLayoutNew = fragmentMineHeadBottomLayoutNew;
    this.fragmentMineHeadLayoutNew = fragmentMineHeadLayoutNew;
    this.mineBanner = mineBanner;
    this.mineDes = mineDes;
    this.mineHeadBackground = mineHeadBackground;
    this.mineHeadBottomLayoutNew = mineHeadBottomLayoutNew;
    this.mineHeader = mineHeader;
    this.mineListGywm = mineListGywm;
    this.mineListScxfpz = mineListScxfpz;
    this.mineListWdkf = mineListWdkf;
    this.mineListYhkgl = mineListYhkgl;
    this.mineListYjfk = mineListYjfk;
    this.mineListYxqy = mineListYxqy;
    this.mineListZhsz = mineListZhsz;
    this.mineLxkf = mineLxkf;
    this.mineName = mineName;
    this.mineNesScroll = mineNesScroll;
    this.mineRlLoginShow = mineRlLoginShow;
    this.rlHeadBg = rlHeadBg;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached. As with LayoutInflater on a null root, the
    // layout attributes on the root element in XML get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. parent still
    // supplies LayoutParams for the root. Attaching is done by hand below because inflating with
    // attach set to true would return parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, because parent is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. When a lookup fails and the block is left,
    // id still names the view that was missing.
    int id;
    // Labeled block: each break jumps past the return to the code that throws. Reaching the return
    // means every required view was found.
    missingId: {
      id = R.id.fragment_mine_complete_info;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // included layout is bound at once, so a failure inside its own bind throws before any later
      // lookup runs.
      View fragmentMineCompleteInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMineCompleteInfo == null) {
        break missingId;
      }
      FragmentMineCompleteInfoBinding binding_fragmentMineCompleteInfo = FragmentMineCompleteInfoBinding.bind(fragmentMineCompleteInfo);

      id = R.id.fragment_mine_head_bottom_layout_new;
      View fragmentMineHeadBottomLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMineHeadBottomLayoutNew == null) {
        break missingId;
      }
      FragmentMineHeadBottomLayoutNewBinding binding_fragmentMineHeadBottomLayoutNew = FragmentMineHeadBottomLayoutNewBinding.bind(fragmentMineHeadBottomLayoutNew);

      id = R.id.fragment_mine_head_layout_new;
      View fragmentMineHeadLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMineHeadLayoutNew == null) {
        break missingId;
      }
      FragmentMineHeadLayoutNewBinding binding_fragmentMineHeadLayoutNew = FragmentMineHeadLayoutNewBinding.bind(fragmentMineHeadLayoutNew);

      id = R.id.mine_banner;
      // The lookup is generic, so its result is cast to the declared type on assignment. A view
      // with this id but of another class would raise ClassCastException rather than take the
      // missing-view path.
      Banner mineBanner = ViewBindings.findChildViewById(rootView, id);
      if (mineBanner == null) {
        break missingId;
      }

      id = R.id.mine_des;
      TextView mineDes = ViewBindings.findChildViewById(rootView, id);
      if (mineDes == null) {
        break missingId;
      }

      id = R.id.mine_head_background;
      RatioImageView mineHeadBackground = ViewBindings.findChildViewById(rootView, id);
      if (mineHeadBackground == null) {
        break missingId;
      }

      id = R.id.mine_head_bottom_layout_new;
      View mineHeadBottomLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (mineHeadBottomLayoutNew == null) {
        break missingId;
      }
      FragmentMineHeadBottomLayoutNewBinding binding_mineHeadBottomLayoutNew = FragmentMineHeadBottomLayoutNewBinding.bind(mineHeadBottomLayoutNew);

      id = R.id.mine_header;
      ImageView mineHeader = ViewBindings.findChildViewById(rootView, id);
      if (mineHeader == null) {
        break missingId;
      }

      id = R.id.mine_list_gywm;
      LinearLayout mineListGywm = ViewBindings.findChildViewById(rootView, id);
      if (mineListGywm == null) {
        break missingId;
      }

      id = R.id.mine_list_scxfpz;
      LinearLayout mineListScxfpz = ViewBindings.findChildViewById(rootView, id);
      if (mineListScxfpz == null) {
        break missingId;
      }

      id = R.id.mine_list_wdkf;
      LinearLayout mineListWdkf = ViewBindings.findChildViewById(rootView, id);
      if (mineListWdkf == null) {
        break missingId;
      }

      id = R.id.mine_list_yhkgl;
      LinearLayout mineListYhkgl = ViewBindings.findChildViewById(rootView, id);
      if (mineListYhkgl == null) {
        break missingId;
      }

      id = R.id.mine_list_yjfk;
      LinearLayout mineListYjfk = ViewBindings.findChildViewById(rootView, id);
      if (mineListYjfk == null) {
        break missingId;
      }

      id = R.id.mine_list_yxqy;
      LinearLayout mineListYxqy = ViewBindings.findChildViewById(rootView, id);
      if (mineListYxqy == null) {
        break missingId;
      }

      id = R.id.mine_list_zhsz;
      LinearLayout mineListZhsz = ViewBindings.findChildViewById(rootView, id);
      if (mineListZhsz == null) {
        break missingId;
      }

      id = R.id.mine_lxkf;
      ImageView mineLxkf = ViewBindings.findChildViewById(rootView, id);
      if (mineLxkf == null) {
        break missingId;
      }

      id = R.id.mine_name;
      TextView mineName = ViewBindings.findChildViewById(rootView, id);
      if (mineName == null) {
        break missingId;
      }

      // Not looked up: the root is this view, and findChildViewById would not return it because it
      // searches only below the root. A root of any other class fails this cast.
      NestedScrollView mineNesScroll = (NestedScrollView) rootView;

      id = R.id.mine_rl_login_show;
      RelativeLayout mineRlLoginShow = ViewBindings.findChildViewById(rootView, id);
      if (mineRlLoginShow == null) {
        break missingId;
      }

      id = R.id.rl_head_bg;
      RelativeLayout rlHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (rlHeadBg == null) {
        break missingId;
      }

      // Reached only when none of the lookups above broke out, so every argument passed here is
      // non-null.
      return new FragmentMineBinding((NestedScrollView) rootView, binding_fragmentMineCompleteInfo,
          binding_fragmentMineHeadBottomLayoutNew, binding_fragmentMineHeadLayoutNew, mineBanner,
          mineDes, mineHeadBackground, binding_mineHeadBottomLayoutNew, mineHeader, mineListGywm,
          mineListScxfpz, mineListWdkf, mineListYhkgl, mineListYjfk, mineListYxqy, mineListZhsz,
          mineLxkf, mineName, mineNesScroll, mineRlLoginShow, rlHeadBg);
    }
    // Example: if mine_banner is absent, id is still R.id.mine_banner here. getResourceName then
    // gives a name of the form package:id/mine_banner, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
