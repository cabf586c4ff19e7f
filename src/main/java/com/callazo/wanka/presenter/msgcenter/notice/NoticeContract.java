package com.callazo.wanka.presenter.msgcenter.notice;

import com.callazo.wanka.model.bean.MessageDetails;

/**
 * Notices of one category (e.g. "ROLL", the home news bar).
 */
public interface NoticeContract {

    interface View {
        void onNoticeDetails(MessageDetails details);

        /**
         * The notices could not be loaded, so there is nothing to show.
         */
        void onPageDataEmpty();

        /**
         * Tag of the requests sent for this view.
         */
        String getPageTag();
    }

    interface Presenter {
        void requestNotices(String type, int page);
    }
}
