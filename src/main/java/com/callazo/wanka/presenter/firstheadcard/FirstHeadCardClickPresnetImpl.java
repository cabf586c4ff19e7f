package com.callazo.wanka.presenter.firstheadcard;

import android.app.Activity;

import com.callazo.wanka.model.bean.DeployHomeBean;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.utils.ActivityRouterUtils;
import com.callazo.wanka.utils.SensorUtils;
import com.callazo.wanka.utils.StringUtil;
import com.callazo.wanka.viewinterface.IFirstHeaderView;

import java.util.List;

/**
 * Each tab opens its deployed target; logged out, it opens login instead. The tabs that take the
 * card presenter reload the home data when their target is not deployed yet, so the next tap can
 * use it.
 */
public class FirstHeadCardClickPresnetImpl implements IFirstHeadCardClickPresenter {

    @Override
    public void onFirstTabClick(Activity activity, List<DeployHomeBean.DataBean.HomeTabBean> tabs) {
        openTab(activity, tabs, 0);
    }

    @Override
    public void onSecondTabClick(Activity activity, String tag, List<DeployHomeBean.DataBean.HomeTabBean> tabs,
                                 IFirstHeadCardViewPresenter presenter, IFirstHeaderView view) {
        if (!openTab(activity, tabs, 1)) presenter.loadCardData(tag, view);
    }

    @Override
    public void onThirdTabClick(Activity activity, List<DeployHomeBean.DataBean.HomeTabBean> tabs) {
        openTab(activity, tabs, 2);
    }

    @Override
    public void onFourthTabClick(Activity activity, String tag, List<DeployHomeBean.DataBean.HomeTabBean> tabs,
                                 IFirstHeadCardViewPresenter presenter, IFirstHeaderView view) {
        if (!openTab(activity, tabs, 3)) presenter.loadCardData(tag, view);
    }

    @Override
    public void onFifthTabClick(Activity activity, String tag, List<DeployHomeBean.DataBean.HomeTabBean> tabs,
                                IFirstHeadCardViewPresenter presenter, IFirstHeaderView view) {
        if (!openTab(activity, tabs, 4)) presenter.loadCardData(tag, view);
    }

    /**
     * Returns false only when logged in and the tab has no target.
     */
    private boolean openTab(Activity activity, List<DeployHomeBean.DataBean.HomeTabBean> tabs, int index) {
        DeployHomeBean.DataBean.HomeTabBean tab = tabs.get(index);
        SensorUtils.track(activity, "Wk_Home_Homepage_King_Kong_Click",
                new String[]{"king_kong_position", String.valueOf(index + 1)}, new String[]{"button_name", tab.title});
        if (!UserController.isLogin()) {
            ActivityRouterUtils.toLogin(activity);
            return true;
        }
        if (StringUtil.isEmpty(tab.jumpAddress)) return false;
        ActivityRouterUtils.jump(activity, "" + tab.urlType, tab.jumpAddress, tab.judgeLogin);
        return true;
    }
}
