/*
 * Binds the about-us screen: a version text, five rows and an ICP number text, held as final
 * fields. Both inflate overloads end in bind, the one place views are looked up. A layout that
 * drops or renames one of these ids fails there at once, with an exception naming that id, instead
 * of leaving a null field.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

/**
 * Instances come only from bind, so every public field is non-null once a caller holds one.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutUsVersion;

  @NonNull
  public final RelativeLayout rlPrivacyPolicyLayout;

  @NonNull
  public final RelativeLayout rlRegistrationAgreementLayout;

  @NonNull
  public final RelativeLayout rlBusinessLicenseLayout;

  @NonNull
  public final RelativeLayout rlBusinessOtherLicenseLayout;

  @NonNull
  public final RelativeLayout rlAppBeianLayout;

  @NonNull
  public final TextView tvAppIcpNumber;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutUsVersion,
      @NonNull RelativeLayout rlPrivacyPolicyLayout,
      @NonNull RelativeLayout rlRegistrationAgreementLayout,
      @NonNull RelativeLayout rlBusinessLicenseLayout,
      @NonNull RelativeLayout rlBusinessOtherLicenseLayout,
      @NonNull RelativeLayout rlAppBeianLayout,
      @NonNull TextView tvAppIcpNumber) {
    this.rootView = rootView;
    this.aboutUsVersion = aboutUsVersion;
    this.rlPrivacyPolicyLayout = rlPrivacyPolicyLayout;
    this.rlRegistrationAgreementLayout = rlRegistrationAgreementLayout;
    this.rlBusinessLicenseLayout = rlBusinessLicenseLayout;
    this.rlBusinessOtherLicenseLayout = rlBusinessOtherLicenseLayout;
    this.rlAppBeianLayout = rlAppBeianLayout;
    this.tvAppIcpNumber = tvAppIcpNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving getRoot for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, and the view is added afterwards, so parent only
    // supplies layout params here; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the code after the block can name the view that was
    // missing.
    int id;
    // Each null lookup breaks out of this labelled block, so reaching the return means all seven
    // views exist. Lookups run in a fixed order, so when several are missing only the first is
    // reported.
    missingId: {
      id = R.id.about_us_version;
      TextView aboutUsVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsVersion == null) {
        break missingId;
      }

      id = R.id.rl_privacy_policy_layout;
      RelativeLayout rlPrivacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.rl_registration_agreement_layout;
      RelativeLayout rlRegistrationAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRegistrationAgreementLayout == null) {
        break missingId;
      }

      id = R.id.rl_business_license_layout;
      RelativeLayout rlBusinessLicenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBusinessLicenseLayout == null) {
        break missingId;
      }

      id = R.id.rl_business_other_license_layout;
      RelativeLayout rlBusinessOtherLicenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBusinessOtherLicenseLayout == null) {
        break missingId;
      }

      id = R.id.rl_app_beian_layout;
      RelativeLayout rlAppBeianLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlAppBeianLayout == null) {
        break missingId;
      }

      id = R.id.tv_app_icp_number;
      TextView tvAppIcpNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAppIcpNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAboutUsBinding((LinearLayout) rootView, aboutUsVersion, rlPrivacyPolicyLayout, rlRegistrationAgreementLayout, rlBusinessLicenseLayout, rlBusinessOtherLicenseLayout, rlAppBeianLayout, tvAppIcpNumber);
    }
    // Example: if rl_business_license_layout is absent, id still holds
    // R.id.rl_business_license_layout, and the message is the prefix followed by its full resource
    // name ending in id/rl_business_license_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
