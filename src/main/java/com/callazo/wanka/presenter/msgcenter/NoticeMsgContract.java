package com.callazo.wanka.presenter.msgcenter;

import android.app.Activity;

import com.callazo.wanka.R;
import com.flyco.tablayout.SlidingTabLayout;

public interface NoticeMsgContract {

    interface View {
        void showNetworkError();

        void selectTab(int position);

        Activity getActivity();

        String getTag();

        /** Shows the unread dot on the tab at indexPosition. */
        void showTabBadge(int indexPosition);

        /** Clears the unread dot of the tab at indexPosition once its messages are read. */
        default void hideTabBadge(int indexPosition) {
            SlidingTabLayout tabLayout = getActivity().findViewById(R.id.tab_layout);
            if (tabLayout != null) {
                tabLayout.hideMsg(indexPosition);
            }
        }
    }

    interface Presenter {
        /** Asks the server for the unread count of each category and marks the tabs. */
        void requestData();
    }
}
