/*
 * Pull-to-refresh container built on SmartRefreshLayout that installs its own text header in the
 * constructor and turns load-more off. TextHeader is a SimpleComponent with a single TextView. Its
 * only job is to change that view's wording as the layout reports refresh state changes. The
 * layout itself drives the pull, release and finish.
 */
package com.callazo.wanka.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh layout of the app: a plain text header, refresh only (no load-more).
 */
public class CommonRefreshLayout extends SmartRefreshLayout {

    public CommonRefreshLayout(Context context) {
        this(context, null);
    }

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so this header replaces any default header configured for
        // SmartRefreshLayout.
        setRefreshHeader(new TextHeader(context));
        setEnableLoadMore(false);
    }

    /**
     * Header that names the refresh state in words.
     */
    static class TextHeader extends SimpleComponent implements RefreshHeader {
        private final TextView textView;

        TextHeader(Context context) {
            super(context, null, 0);
            // Translate moves the header down together with the content as it is pulled.
            mSpinnerStyle = SpinnerStyle.Translate;
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, so the header's height varies with screen density.
            textView.setPadding(0, 30, 0, 30);
            textView.setText("下拉刷新");
            addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            // RefreshReleased and Refreshing share one label, and states not listed here keep the
            // current text.
            if (newState == RefreshState.ReleaseToRefresh) {
                textView.setText("释放立即刷新");
            } else if (newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased) {
                textView.setText("正在刷新...");
            } else if (newState == RefreshState.RefreshFinish) {
                textView.setText("刷新完成");
            } else if (newState == RefreshState.PullDownToRefresh) {
                textView.setText("下拉刷新");
            }
        }
    }
}
