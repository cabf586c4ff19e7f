/*
 * Exposes the two text inputs, the continue button and the error text of the authentication layout
 * as non-null fields. Both inflate overloads use bind as the single lookup point. bind either
 * returns a fully filled binding or throws naming the absent view, so callers never see a partly
 * filled one.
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
 * Binding for R.layout.activity_authentication, rooted at a LinearLayout: the real-name form.
 */
public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRealNameIdNumber;

  @NonNull
  public final EditText etRealNameName;

  @NonNull
  public final Button realnameAuthContinue;

  @NonNull
  public final TextView tvError;

  private ActivityAuthenticationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etRealNameIdNumber,
      @NonNull EditText etRealNameName,
      @NonNull Button realnameAuthContinue,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.etRealNameIdNumber = etRealNameIdNumber;
    this.etRealNameName = etRealNameName;
    this.realnameAuthContinue = realnameAuthContinue;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only uses parent for layout params; attaching happens
    // on the next lines, which need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is ID number, name, button, error text. The first absent view ends the block
    // and is the one reported, even if later ones are absent too.
    missingId: {
      id = R.id.et_real_name_id_number;
      EditText etRealNameIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (etRealNameIdNumber == null) {
        break missingId;
      }

      id = R.id.et_real_name_name;
      EditText etRealNameName = ViewBindings.findChildViewById(rootView, id);
      if (etRealNameName == null) {
        break missingId;
      }

      id = R.id.realname_auth_continue;
      Button realnameAuthContinue = ViewBindings.findChildViewById(rootView, id);
      if (realnameAuthContinue == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new ActivityAuthenticationBinding((LinearLayout) rootView, etRealNameIdNumber, etRealNameName, realnameAuthContinue, tvError);
    }
    // getResourceName turns the int id back into a readable name, for example one ending in
    // id/tv_error, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
