/*
 * Binds the notice-detail layout: title and time text views and a WebView for content, resolved in
 * bind and exposed as final fields. bind returns a full binding or throws with the missing view's
 * id name, so callers never hold a partly resolved one.
 */
package com.callazo.wanka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callazo.wanka.R;

public final class ActivityNoticeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMesTitle;

  @NonNull
  public final TextView tvMesTime;

  /**
   * Typed WebView, so callers get WebView methods here rather than TextView ones.
   */
  @NonNull
  public final WebView tvMesContent;

  private ActivityNoticeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMesTitle,
      @NonNull TextView tvMesTime,
      @NonNull WebView tvMesContent) {
    this.rootView = rootView;
    this.tvMesTitle = tvMesTitle;
    this.tvMesTime = tvMesTime;
    this.tvMesContent = tvMesContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true adds the view to parent next, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.activity_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go title, time, content. A null result breaks with id set to that view, and the
    // later lookups are skipped.
    missingId: {
      id = R.id.tv_mes_title;
      TextView tvMesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMesTitle == null) {
        break missingId;
      }

      id = R.id.tv_mes_time;
      TextView tvMesTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMesTime == null) {
        break missingId;
      }

      id = R.id.tv_mes_content;
      // The view found under tv_mes_content must be a WebView, or the assignment throws
      // ClassCastException.
      WebView tvMesContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMesContent == null) {
        break missingId;
      }

      return new ActivityNoticeDetailBinding((LinearLayout) rootView, tvMesTitle, tvMesTime, tvMesContent);
    }
    // Turns the int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
