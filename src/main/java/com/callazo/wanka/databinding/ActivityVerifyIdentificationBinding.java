/*
 * Gives typed access to the identity-verification layout: a LinearLayout root holding a button,
 * two ClearEditText fields and one EditText, a RelativeLayout and four TextViews. Either inflate
 * overload builds the view tree and hands it to bind, which also works on a tree inflated
 * elsewhere. bind resolves the nine ids one after another and builds the object only when each one
 * resolves, so every public field is set once and is never null. A missing id stops construction
 * with a NullPointerException whose message names that id.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;
import com.callazo.wanka.ui.widget.clear_edit_text.ClearEditText;

public final class ActivityVerifyIdentificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnVerifyIdentificationActivityNext;

  @NonNull
  public final ClearEditText etVerifyIdentificationActivityInputBankCardNumber;

  @NonNull
  public final ClearEditText etVerifyIdentificationActivityInputPhoneNumber;

  @NonNull
  public final EditText etVerifyIdentificationActivityInputVerifyCode;

  @NonNull
  public final RelativeLayout rlVerifyIdentificationActivityBindedBankCardNumber;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvOtherVerify;

  @NonNull
  public final TextView tvVerifyIdentificationActivityBindedBankCardNumber;

  @NonNull
  public final TextView tvVerifyIdentificationActivityGetVerifyCode;

  /**
   * Only bind calls this, and the argument order must match the parameter list: the two
   * ClearEditText and four TextView parameters could be swapped among themselves and still
   * compile.
   */
  private ActivityVerifyIdentificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnVerifyIdentificationActivityNext,
      @NonNull ClearEditText etVerifyIdentificationActivityInputBankCardNumber,
      @NonNull ClearEditText etVerifyIdentificationActivityInputPhoneNumber,
      @NonNull EditText etVerifyIdentificationActivityInputVerifyCode,
      @NonNull RelativeLayout rlVerifyIdentificationActivityBindedBankCardNumber,
      @NonNull TextView tvError, @NonNull TextView tvOtherVerify,
      @NonNull TextView tvVerifyIdentificationActivityBindedBankCardNumber,
      @NonNull TextView tvVerifyIdentificationActivityGetVerifyCode) {
    this.rootView = rootView;
    this.btnVerifyIdentificationActivityNext = btnVerifyIdentificationActivityNext;
    this.etVerifyIdentificationActivityInputBankCardNumber = etVerifyIdentificationActivityInputBankCardNumber;
    this.etVerifyIdentificationActivityInputPhoneNumber = etVerifyIdentificationActivityInputPhoneNumber;
    this.etVerifyIdentificationActivityInputVerifyCode = etVerifyIdentificationActivityInputVerifyCode;
    this.rlVerifyIdentificationActivityBindedBankCardNumber = rlVerifyIdentificationActivityBindedBankCardNumber;
    this.tvError = tvError;
    this.tvOtherVerify = tvOtherVerify;
    this.tvVerifyIdentificationActivityBindedBankCardNumber = tvVerifyIdentificationActivityBindedBankCardNumber;
    this.tvVerifyIdentificationActivityGetVerifyCode = tvVerifyIdentificationActivityGetVerifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself, which
    // bind needs; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_verify_identification, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but must be non-null when attachToParent is true, or
      // this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyIdentificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id set to the lookup that failed; for example, if only tv_error is absent,
    // the first five lookups succeed and the message ends in id/tv_error.
    missingId: {
      id = R.id.btn_verifyIdentificationActivity_next;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // here with ClassCastException rather than with the missing-view error.
      Button btnVerifyIdentificationActivityNext = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyIdentificationActivityNext == null) {
        break missingId;
      }

      id = R.id.et_verifyIdentificationActivity_inputBankCardNumber;
      ClearEditText etVerifyIdentificationActivityInputBankCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyIdentificationActivityInputBankCardNumber == null) {
        break missingId;
      }

      id = R.id.et_verifyIdentificationActivity_inputPhoneNumber;
      ClearEditText etVerifyIdentificationActivityInputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyIdentificationActivityInputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_verifyIdentificationActivity_inputVerifyCode;
      EditText etVerifyIdentificationActivityInputVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyIdentificationActivityInputVerifyCode == null) {
        break missingId;
      }

      id = R.id.rl_verifyIdentificationActivity_bindedBankCardNumber;
      RelativeLayout rlVerifyIdentificationActivityBindedBankCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlVerifyIdentificationActivityBindedBankCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_other_verify;
      TextView tvOtherVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherVerify == null) {
        break missingId;
      }

      id = R.id.tv_verifyIdentificationActivity_bindedBankCardNumber;
      TextView tvVerifyIdentificationActivityBindedBankCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyIdentificationActivityBindedBankCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_verifyIdentificationActivity_getVerifyCode;
      TextView tvVerifyIdentificationActivityGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyIdentificationActivityGetVerifyCode == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityVerifyIdentificationBinding((LinearLayout) rootView,
          btnVerifyIdentificationActivityNext, etVerifyIdentificationActivityInputBankCardNumber,
          etVerifyIdentificationActivityInputPhoneNumber,
          etVerifyIdentificationActivityInputVerifyCode,
          rlVerifyIdentificationActivityBindedBankCardNumber, tvError, tvOtherVerify,
          tvVerifyIdentificationActivityBindedBankCardNumber,
          tvVerifyIdentificationActivityGetVerifyCode);
    }
    // getResourceName turns the numeric id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
