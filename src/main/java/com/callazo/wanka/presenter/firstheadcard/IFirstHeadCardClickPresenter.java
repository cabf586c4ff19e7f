/*
 * One tap handler for each of the five header tabs; every handler gets the activity and the full
 * tab list.
 */
package com.callazo.wanka.presenter.firstheadcard;

import android.app.Activity;

import com.callazo.wanka.model.bean.DeployHomeBean;
import com.callazo.wanka.viewinterface.IFirstHeaderView;

import java.util.List;

/**
 * Taps on the five grid tabs of the home header.
 */
public interface IFirstHeadCardClickPresenter {
    void onFirstTabClick(Activity activity, List<DeployHomeBean.DataBean.HomeTabBean> tabs);

    /**
     * The second, fourth and fifth handlers also take the request tag, the card presenter and the
     * header view, so a tap on a tab with no target can reload the home data into that view.
     */
    void onSecondTabClick(Activity activity, String tag, List<DeployHomeBean.DataBean.HomeTabBean> tabs,
                          IFirstHeadCardViewPresenter presenter, IFirstHeaderView view);

    void onThirdTabClick(Activity activity, List<DeployHomeBean.DataBean.HomeTabBean> tabs);

    void onFourthTabClick(Activity activity, String tag, List<DeployHomeBean.DataBean.HomeTabBean> tabs,
                          IFirstHeadCardViewPresenter presenter, IFirstHeaderView view);

    void onFifthTabClick(Activity activity, String tag, List<DeployHomeBean.DataBean.HomeTabBean> tabs,
                         IFirstHeadCardViewPresenter presenter, IFirstHeaderView view);
}
