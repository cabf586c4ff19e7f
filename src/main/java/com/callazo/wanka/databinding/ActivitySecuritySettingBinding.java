/*
 * Binds R.layout.activity_security_setting, a LinearLayout root, to fourteen child views: eleven
 * LinearLayout rows plus a TextView, an ImageView and a divider typed as plain View. inflate
 * creates the tree and passes its root to bind, which resolves every id in declaration order. The
 * binding is constructed only after all fourteen are found, so bind never returns one with a null
 * field. The first absent id stops the lookups and is reported by resource name in a
 * NullPointerException.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

public final class ActivitySecuritySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llModifyPhone;

  @NonNull
  public final TextView tvModifyNum;

  /**
   * Declared as View, so the lookup for divide_logout accepts any view type.
   */
  @NonNull
  public final View divideLogout;

  @NonNull
  public final LinearLayout llLoginPwdModify;

  @NonNull
  public final LinearLayout llMdfGesturePasswordSwitch;

  @NonNull
  public final ImageView ivMdfGesturePasswordStatus;

  @NonNull
  public final LinearLayout llMdfGesturePassword;

  @NonNull
  public final LinearLayout llGesturesPwdModify;

  @NonNull
  public final LinearLayout llDeviceManage;

  @NonNull
  public final LinearLayout llCunguanLayout;

  @NonNull
  public final LinearLayout llCunguanPayPwdModify;

  @NonNull
  public final LinearLayout llCunguanPayPwdFind;

  @NonNull
  public final LinearLayout llCunguanOtherSetting;

  @NonNull
  public final LinearLayout llAccountLogout;

  /**
   * Private: instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivitySecuritySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llModifyPhone,
      @NonNull TextView tvModifyNum,
      @NonNull View divideLogout,
      @NonNull LinearLayout llLoginPwdModify,
      @NonNull LinearLayout llMdfGesturePasswordSwitch,
      @NonNull ImageView ivMdfGesturePasswordStatus,
      @NonNull LinearLayout llMdfGesturePassword,
      @NonNull LinearLayout llGesturesPwdModify,
      @NonNull LinearLayout llDeviceManage,
      @NonNull LinearLayout llCunguanLayout,
      @NonNull LinearLayout llCunguanPayPwdModify,
      @NonNull LinearLayout llCunguanPayPwdFind,
      @NonNull LinearLayout llCunguanOtherSetting,
      @NonNull LinearLayout llAccountLogout) {
    this.rootView = rootView;
    this.llModifyPhone = llModifyPhone;
    this.tvModifyNum = tvModifyNum;
    this.divideLogout = divideLogout;
    this.llLoginPwdModify = llLoginPwdModify;
    this.llMdfGesturePasswordSwitch = llMdfGesturePasswordSwitch;
    this.ivMdfGesturePasswordStatus = ivMdfGesturePasswordStatus;
    this.llMdfGesturePassword = llMdfGesturePassword;
    this.llGesturesPwdModify = llGesturesPwdModify;
    this.llDeviceManage = llDeviceManage;
    this.llCunguanLayout = llCunguanLayout;
    this.llCunguanPayPwdModify = llCunguanPayPwdModify;
    this.llCunguanPayPwdFind = llCunguanPayPwdFind;
    this.llCunguanOtherSetting = llCunguanOtherSetting;
    this.llAccountLogout = llAccountLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecuritySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecuritySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself rather than the parent.
    // bind needs that root, and addView attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.activity_security_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecuritySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so at a break id names the view not found. The search
    // stops there, so later ids are never checked: a layout missing both ll_device_manage and
    // ll_account_logout reports only ll_device_manage.
    missingId: {
      id = R.id.ll_modify_phone;
      // findChildViewById searches beneath rootView and returns null when nothing there carries
      // the id, and that null is what triggers each break.
      LinearLayout llModifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (llModifyPhone == null) {
        break missingId;
      }

      id = R.id.tv_modify_num;
      TextView tvModifyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyNum == null) {
        break missingId;
      }

      id = R.id.divide_logout;
      // Any view type satisfies this lookup. Typed lookups such as the ImageView below instead
      // throw ClassCastException at assignment if the id belongs to a view of another class.
      View divideLogout = ViewBindings.findChildViewById(rootView, id);
      if (divideLogout == null) {
        break missingId;
      }

      id = R.id.ll_login_pwd_modify;
      LinearLayout llLoginPwdModify = ViewBindings.findChildViewById(rootView, id);
      if (llLoginPwdModify == null) {
        break missingId;
      }

      id = R.id.ll_mdf_gesture_password_switch;
      LinearLayout llMdfGesturePasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llMdfGesturePasswordSwitch == null) {
        break missingId;
      }

      // This is the only image lookup. It sits between the two gesture-password rows, so its
      // absence is reported only after both earlier lookups succeeded.
      id = R.id.iv_mdf_gesture_password_status;
      ImageView ivMdfGesturePasswordStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMdfGesturePasswordStatus == null) {
        break missingId;
      }

      id = R.id.ll_mdf_gesture_password;
      LinearLayout llMdfGesturePassword = ViewBindings.findChildViewById(rootView, id);
      if (llMdfGesturePassword == null) {
        break missingId;
      }

      id = R.id.ll_gestures_pwd_modify;
      LinearLayout llGesturesPwdModify = ViewBindings.findChildViewById(rootView, id);
      if (llGesturesPwdModify == null) {
        break missingId;
      }

      id = R.id.ll_device_manage;
      LinearLayout llDeviceManage = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceManage == null) {
        break missingId;
      }

      id = R.id.ll_cunguan_layout;
      LinearLayout llCunguanLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCunguanLayout == null) {
        break missingId;
      }

      id = R.id.ll_cunguan_pay_pwd_modify;
      LinearLayout llCunguanPayPwdModify = ViewBindings.findChildViewById(rootView, id);
      if (llCunguanPayPwdModify == null) {
        break missingId;
      }

      id = R.id.ll_cunguan_pay_pwd_find;
      LinearLayout llCunguanPayPwdFind = ViewBindings.findChildViewById(rootView, id);
      if (llCunguanPayPwdFind == null) {
        break missingId;
      }

      id = R.id.ll_cunguan_other_setting;
      LinearLayout llCunguanOtherSetting = ViewBindings.findChildViewById(rootView, id);
      if (llCunguanOtherSetting == null) {
        break missingId;
      }

      id = R.id.ll_account_logout;
      LinearLayout llAccountLogout = ViewBindings.findChildViewById(rootView, id);
      if (llAccountLogout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Eleven parameters share the
      // LinearLayout type, so a swapped pair would still compile.
      return new ActivitySecuritySettingBinding((LinearLayout) rootView, llModifyPhone, tvModifyNum, divideLogout, llLoginPwdModify, llMdfGesturePasswordSwitch, ivMdfGesturePasswordStatus, llMdfGesturePassword, llGesturesPwdModify, llDeviceManage, llCunguanLayout, llCunguanPayPwdModify, llCunguanPayPwdFind, llCunguanOtherSetting, llAccountLogout);
    }
    // Reached only through a break; getResourceName yields a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
