/*
 * Binds R.layout.activity_resetpwd1 to a button, two CheckBoxes, two EditTexts, a TextView and a
 * nested LayoutCommonTitleBinding. inflate hands the root to bind, which resolves the seven ids
 * one after another. bind builds the nested binding from the view found for ll_title and returns
 * the complete binding. The first id with no view aborts the whole bind with a
 * NullPointerException.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

/**
 * Binding for R.layout.activity_resetpwd1, rooted at a LinearLayout: the new-password step; llTitle is the binding of the included title bar.
 */
public final class ActivityResetpwd1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final CheckBox checkboxEye;

  @NonNull
  public final CheckBox checkboxEyeNew;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwdNew;

  @NonNull
  public final LayoutCommonTitleBinding llTitle;

  @NonNull
  public final TextView tvError;

  private ActivityResetpwd1Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnComplete,
      @NonNull CheckBox checkboxEye,
      @NonNull CheckBox checkboxEyeNew,
      @NonNull EditText etPwd,
      @NonNull EditText etPwdNew,
      @NonNull LayoutCommonTitleBinding llTitle,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.checkboxEye = checkboxEye;
    this.checkboxEyeNew = checkboxEyeNew;
    this.etPwd = etPwd;
    this.etPwdNew = etPwdNew;
    this.llTitle = llTitle;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetpwd1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetpwd1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create LayoutParams that match it without attaching; the
    // explicit addView then attaches exactly once.
    View root = inflater.inflate(R.layout.activity_resetpwd1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetpwd1Binding bind(@NonNull View rootView) {
    int id;
    // The lookups run btn_complete, checkbox_eye, checkbox_eye_new, et_pwd, et_pwd_new, ll_title,
    // tv_error; when several are absent, only the earliest in that order is reported.
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.checkbox_eye;
      CheckBox checkboxEye = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEye == null) {
        break missingId;
      }

      id = R.id.checkbox_eye_new;
      CheckBox checkboxEyeNew = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEyeNew == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd_new;
      EditText etPwdNew = ViewBindings.findChildViewById(rootView, id);
      if (etPwdNew == null) {
        break missingId;
      }

      id = R.id.ll_title;
      // ll_title is fetched as a plain View because it is handed to the nested binding rather than
      // stored directly.
      View llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }
      // This runs before tv_error is checked, so any exception from the nested bind surfaces ahead
      // of a missing tv_error and is not turned into the missing-id message.
      LayoutCommonTitleBinding binding_llTitle = LayoutCommonTitleBinding.bind(llTitle);

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout root is another
      // type; the llTitle field keeps the nested binding, not the raw view.
      return new ActivityResetpwd1Binding((LinearLayout) rootView, btnComplete, checkboxEye, checkboxEyeNew, etPwd, etPwdNew, binding_llTitle, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
