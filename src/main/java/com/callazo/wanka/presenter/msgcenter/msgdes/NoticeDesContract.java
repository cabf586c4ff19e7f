/*
 * Links the message detail screen to its presenter: the presenter loads one message and calls back
 * the view to show it, report a network error, and hide loading.
 */
package com.callazo.wanka.presenter.msgcenter.msgdes;

import android.app.Activity;

import com.callazo.wanka.model.bean.MessageDetailsRTF;

public interface NoticeDesContract {

    interface View {
        Activity getActivity();

        void showNetworkError();

        void hideLoading();

        String getPageTag();

        void showMessageDetail(MessageDetailsRTF data);
    }

    interface Presenter {
        /** msgType "SYS" or "PUM"; the server marks the message read. */
        void loadMessageDetail(String msgType, String tableId);
    }
}
