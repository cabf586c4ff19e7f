/*
 * Binds R.layout.activity_resetpwd_phone to a button, a ClearEditText, a nested
 * LayoutCommonTitleBinding and an error TextView. bind, reached from both inflate overloads, finds
 * the four ids in order and wraps the ll_title view in its own binding. Only then does it
 * construct this binding; a missing view ends bind with a NullPointerException naming that id.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;
import com.callazo.wanka.ui.widget.clear_edit_text.ClearEditText;

/**
 * Binding for R.layout.activity_resetpwd_phone, rooted at a LinearLayout: the forgot-password phone step; llTitle is the binding of the included title bar.
 */
public final class ActivityResetpwdPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ClearEditText iphoneNumb;

  @NonNull
  public final LayoutCommonTitleBinding llTitle;

  @NonNull
  public final TextView tvError;

  private ActivityResetpwdPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm,
      @NonNull ClearEditText iphoneNumb,
      @NonNull LayoutCommonTitleBinding llTitle,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.iphoneNumb = iphoneNumb;
    this.llTitle = llTitle;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetpwdPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetpwdPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, gives the inflated root its LayoutParams. Attaching is left to
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_resetpwd_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetpwdPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iphone_numb;
      // The generic lookup is cast to ClearEditText at this assignment. A view of another type
      // under iphone_numb therefore throws ClassCastException rather than taking the missing-id
      // path.
      ClearEditText iphoneNumb = ViewBindings.findChildViewById(rootView, id);
      if (iphoneNumb == null) {
        break missingId;
      }

      id = R.id.ll_title;
      View llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }
      // The nested binding is built here from the included root, before tv_error is looked up.
      LayoutCommonTitleBinding binding_llTitle = LayoutCommonTitleBinding.bind(llTitle);

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new ActivityResetpwdPhoneBinding((LinearLayout) rootView, btnConfirm, iphoneNumb, binding_llTitle, tvError);
    }
    // If btn_confirm is missing, id still holds R.id.btn_confirm from the first step, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
