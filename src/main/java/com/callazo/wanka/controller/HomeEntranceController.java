/*
 * Singleton that posts a page name to the deploy-home endpoint and caches the tab list from the
 * reply. onPageShow starts the request. On a successful reply the callback replaces the cached
 * tabs, then notifies the shared listener from setDeployHomeResponse and after it the listener
 * passed to that call. Readers should fetch getHomeTabs after a notification, since each
 * successful reply swaps the list.
 */
package com.callazo.wanka.controller;

import com.callazo.wanka.model.bean.DeployHomeBean;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Holds the deployed home entrances (the five grid tabs). A page that shows asks for the deploy
 * config; when it arrives the registered home header and the page's own listener are told.
 */
public class HomeEntranceController {
    private static final HomeEntranceController INSTANCE = new HomeEntranceController();

    private List<DeployHomeBean.DataBean.HomeTabBean> homeTabs;
    private DeployHomeResponse deployHomeResponse;

    public interface DeployHomeResponse {
        void onRefreshData();
    }

    private HomeEntranceController() {
    }

    public static HomeEntranceController getInstance() {
        return INSTANCE;
    }

    /**
     * Null until a deploy config with tabs has arrived.
     */
    public List<DeployHomeBean.DataBean.HomeTabBean> getHomeTabs() {
        return homeTabs;
    }

    public void setDeployHomeResponse(DeployHomeResponse deployHomeResponse) {
        this.deployHomeResponse = deployHomeResponse;
    }

    public void onPageShow(String pageName, final DeployHomeResponse listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageName", pageName);
        CustomOkHttpUtils.post(WankaApiUrls.DEPLOY_HOME, "HomeEntranceController")
                .params(params)
                .build()
                .execute(new GenericsCallback<DeployHomeBean>() {
                    @Override
                    public void onResponse(DeployHomeBean response, int id) {
                        // When isSuccess rejects the reply, this returns before any field or
                        // listener is touched, so the tabs cached earlier stay in place.
                        if (!CommonUtils.isSuccess(response.getStatus(), true, response.getData())) return;
                        // Replaces the reference wholesale; a null homeTab in the reply makes
                        // getHomeTabs return null again.
                        homeTabs = response.getData().homeTab;
                        // The shared listener is read when the reply arrives, so whichever was set
                        // last gets notified, not the one set when the request began.
                        if (deployHomeResponse != null) deployHomeResponse.onRefreshData();
                        if (listener != null) listener.onRefreshData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }
}
