/*
 * Binds R.layout.activity_real_name_verity to a button, an EditText and two TextViews held in
 * final fields. inflate creates the view tree and passes its root to bind. bind checks the four
 * ids in field order and either returns a binding with every reference set or throws.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

/**
 * Binding for R.layout.activity_real_name_verity, rooted at a LinearLayout: the ID-card check.
 */
public final class ActivityRealNameVerityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNextStep;

  @NonNull
  public final EditText etVerifyCard;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvRealName;

  private ActivityRealNameVerityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btNextStep,
      @NonNull EditText etVerifyCard,
      @NonNull TextView tvError,
      @NonNull TextView tvRealName) {
    this.rootView = rootView;
    this.btNextStep = btNextStep;
    this.etVerifyCard = etVerifyCard;
    this.tvError = tvError;
    this.tvRealName = tvRealName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealNameVerityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealNameVerityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params at inflation. Attaching is done by
    // addView so it happens once, and a true attachToParent with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_real_name_verity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealNameVerityBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block, skips the constructor and falls through to the exception;
    // the block cannot end normally because its last statement is a return.
    missingId: {
      id = R.id.bt_next_step;
      Button btNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btNextStep == null) {
        break missingId;
      }

      id = R.id.et_verify_card;
      EditText etVerifyCard = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCard == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_real_name;
      TextView tvRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealName == null) {
        break missingId;
      }

      return new ActivityRealNameVerityBinding((LinearLayout) rootView, btNextStep, etVerifyCard, tvError, tvRealName);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so if tv_error is
    // absent the message ends in id/tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
