/*
 * Binds the modify-phone layout: a ClearEditText for the number and a confirm control typed as
 * TextView. Both are looked up in bind, so an absent id fails at once by name.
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
import com.callazo.wanka.ui.widget.clear_edit_text.ClearEditText;

public final class ActivityModifyPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText etIphoneNum;

  @NonNull
  public final TextView btnConfirm;

  private ActivityModifyPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText etIphoneNum,
      @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.etIphoneNum = etIphoneNum;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the code below adds the view when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_iphone_num;
      // Typed as the custom ClearEditText, so the view with this id must be that class or a
      // subclass, or the assignment throws ClassCastException.
      ClearEditText etIphoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etIphoneNum == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Reached only after both lookups returned views.
      return new ActivityModifyPhoneBinding((LinearLayout) rootView, etIphoneNum, btnConfirm);
    }
    // id is et_iphone_num or btn_confirm, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
