/*
 * Binds R.layout.activity_setting, a LinearLayout root, to twelve children: seven LinearLayout
 * rows, four TextViews and one plain View. Both inflate overloads funnel into bind, which resolves
 * the ids in field order. It stops at the first id with no view and throws a NullPointerException
 * naming it. Only when all twelve resolve does it call the private constructor, so every field of
 * a returned binding is non-null.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * getRoot returns this, the same view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingAuthTag;

  @NonNull
  public final LinearLayout llRealNameAuth;

  @NonNull
  public final LinearLayout llPerfectInformation;

  @NonNull
  public final TextView tvPerfectInformationTip;

  @NonNull
  public final LinearLayout llSecuritySetting;

  @NonNull
  public final LinearLayout mineLlEducation;

  @NonNull
  public final View viewMineEducation;

  @NonNull
  public final LinearLayout llRepaymentCalendar;

  @NonNull
  public final TextView tvCalendarRemind;

  @NonNull
  public final LinearLayout alJyls;

  @NonNull
  public final LinearLayout llBankcardManger;

  @NonNull
  public final TextView btnLogout;

  /**
   * Private, so bind is the only way to build one, and the null checks there cover every
   * parameter.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingAuthTag,
      @NonNull LinearLayout llRealNameAuth,
      @NonNull LinearLayout llPerfectInformation,
      @NonNull TextView tvPerfectInformationTip,
      @NonNull LinearLayout llSecuritySetting,
      @NonNull LinearLayout mineLlEducation,
      @NonNull View viewMineEducation,
      @NonNull LinearLayout llRepaymentCalendar,
      @NonNull TextView tvCalendarRemind,
      @NonNull LinearLayout alJyls,
      @NonNull LinearLayout llBankcardManger,
      @NonNull TextView btnLogout) {
    this.rootView = rootView;
    this.settingAuthTag = settingAuthTag;
    this.llRealNameAuth = llRealNameAuth;
    this.llPerfectInformation = llPerfectInformation;
    this.tvPerfectInformationTip = tvPerfectInformationTip;
    this.llSecuritySetting = llSecuritySetting;
    this.mineLlEducation = mineLlEducation;
    this.viewMineEducation = viewMineEducation;
    this.llRepaymentCalendar = llRepaymentCalendar;
    this.tvCalendarRemind = tvCalendarRemind;
    this.alJyls = alJyls;
    this.llBankcardManger = llBankcardManger;
    this.btnLogout = btnLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; when a parent is supplied, its LayoutParams still come from
    // that parent. addView attaches the root afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits either by return, with a full binding, or by break. A break leaves
    // id set to the last id tried, which is the missing one.
    missingId: {
      // settingAuthTag is checked first, so it is named whenever it is absent, regardless of what
      // else is missing.
      id = R.id.setting_auth_tag;
      TextView settingAuthTag = ViewBindings.findChildViewById(rootView, id);
      if (settingAuthTag == null) {
        break missingId;
      }

      id = R.id.ll_real_name_auth;
      LinearLayout llRealNameAuth = ViewBindings.findChildViewById(rootView, id);
      if (llRealNameAuth == null) {
        break missingId;
      }

      id = R.id.ll_perfect_information;
      LinearLayout llPerfectInformation = ViewBindings.findChildViewById(rootView, id);
      if (llPerfectInformation == null) {
        break missingId;
      }

      id = R.id.tv_perfect_information_tip;
      TextView tvPerfectInformationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPerfectInformationTip == null) {
        break missingId;
      }

      id = R.id.ll_security_setting;
      LinearLayout llSecuritySetting = ViewBindings.findChildViewById(rootView, id);
      if (llSecuritySetting == null) {
        break missingId;
      }

      id = R.id.mine_ll_education;
      LinearLayout mineLlEducation = ViewBindings.findChildViewById(rootView, id);
      if (mineLlEducation == null) {
        break missingId;
      }

      id = R.id.view_mine_education;
      // A plain View target accepts whatever view type carries view_mine_education.
      View viewMineEducation = ViewBindings.findChildViewById(rootView, id);
      if (viewMineEducation == null) {
        break missingId;
      }

      id = R.id.ll_repayment_calendar;
      LinearLayout llRepaymentCalendar = ViewBindings.findChildViewById(rootView, id);
      if (llRepaymentCalendar == null) {
        break missingId;
      }

      id = R.id.tv_calendar_remind;
      TextView tvCalendarRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarRemind == null) {
        break missingId;
      }

      id = R.id.al_jyls;
      LinearLayout alJyls = ViewBindings.findChildViewById(rootView, id);
      if (alJyls == null) {
        break missingId;
      }

      id = R.id.ll_bankcard_manger;
      LinearLayout llBankcardManger = ViewBindings.findChildViewById(rootView, id);
      if (llBankcardManger == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      // Assigning to TextView inserts a cast on the generic result. A view of an unrelated class
      // under btn_logout therefore throws ClassCastException instead of the missing-id error.
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast fails with ClassCastException
      // if the layout root is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, settingAuthTag, llRealNameAuth, llPerfectInformation, tvPerfectInformationTip, llSecuritySetting, mineLlEducation, viewMineEducation, llRepaymentCalendar, tvCalendarRemind, alJyls, llBankcardManger, btnLogout);
    }
    // getResourceName maps the int id to package:type/entry text; for example, a missing al_jyls
    // yields a message ending in id/al_jyls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
