package com.callazo.wanka.presenter.firstheadcard;

import com.callazo.wanka.viewinterface.IFirstHeaderView;

public interface IFirstHeadCardViewPresenter {
    /**
     * Requests the home data; the answer arrives at view.onResponse with actionCode 1056.
     */
    void loadCardData(String tag, IFirstHeaderView view);
}
