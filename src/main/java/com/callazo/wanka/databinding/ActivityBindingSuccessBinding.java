/*
 * Resolves the button, the prompt text and an included title bar from the binding-success layout.
 * The title bar is wrapped in its own LayoutCommonTitleBinding, so callers reach its views through
 * titleLayout. Both inflate overloads funnel into bind, which throws with the missing id's name
 * instead of returning a partial binding.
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

/**
 * Binding for R.layout.activity_binding_success, rooted at a LinearLayout: the binding result page; titleLayout is the binding of the included title bar.
 */
public final class ActivityBindingSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBindingSuccess;

  @NonNull
  public final LayoutCommonTitleBinding titleLayout;

  @NonNull
  public final TextView tvBindingSuccessPrompt;

  private ActivityBindingSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBindingSuccess,
      @NonNull LayoutCommonTitleBinding titleLayout,
      @NonNull TextView tvBindingSuccessPrompt) {
    this.rootView = rootView;
    this.btnBindingSuccess = btnBindingSuccess;
    this.titleLayout = titleLayout;
    this.tvBindingSuccessPrompt = tvBindingSuccessPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the view is attached below only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_binding_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindingSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_binding_success;
      Button btnBindingSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnBindingSuccess == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View because the field holds a nested binding; only its presence is
      // checked here.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs before the prompt lookup, so any exception thrown by the nested bind comes out ahead
      // of a missing tv_binding_success_prompt.
      LayoutCommonTitleBinding binding_titleLayout = LayoutCommonTitleBinding.bind(titleLayout);

      id = R.id.tv_binding_success_prompt;
      TextView tvBindingSuccessPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvBindingSuccessPrompt == null) {
        break missingId;
      }

      return new ActivityBindingSuccessBinding((LinearLayout) rootView, btnBindingSuccess, binding_titleLayout, tvBindingSuccessPrompt);
    }
    // Example: without btn_binding_success the block exits at its first check and the message
    // names that id, whatever else is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
