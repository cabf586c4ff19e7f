/*
 * Requests the home data with pageSource "homeApp" and passes the header view in as the request
 * callback, so the parsed NewHomeBean goes straight to it under actionCode 1056. This presenter
 * keeps no state and never reads the answer.
 */
package com.callazo.wanka.presenter.firstheadcard;

import com.callazo.wanka.model.NewHomeBean;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.viewinterface.IFirstHeaderView;

import java.util.HashMap;

public class FirstHeadCardViewPresenterImpl implements IFirstHeadCardViewPresenter {

    @Override
    public void loadCardData(String tag, IFirstHeaderView view) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSource", "homeApp");
        CustomOkHttpUtils.getInstance().params(params)
                .tag(tag)
                .url(WankaApiUrls.NEW_HOME)
                .actionCode(1056)
                .requestType(5)
                .responseClass(NewHomeBean.class)
                .callback(view)
                .execute();
    }
}
