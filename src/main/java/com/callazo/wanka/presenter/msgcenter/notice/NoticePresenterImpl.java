/*
 * Requests one page of notices of the given type and hands every answer to the view without a
 * status check. A failed request is reported as an empty page, so the view shows nothing rather
 * than an error.
 */
package com.callazo.wanka.presenter.msgcenter.notice;

import com.callazo.wanka.model.bean.MessageDetails;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;

import java.util.HashMap;

import okhttp3.Call;

public class NoticePresenterImpl implements NoticeContract.Presenter {
    private final NoticeContract.View view;

    public NoticePresenterImpl(NoticeContract.View view) {
        this.view = view;
    }

    @Override
    public void requestNotices(String type, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // page is sent as a decimal string, for example 2 becomes "2"; no range is checked here.
        params.put("page", String.valueOf(page));
        CustomOkHttpUtils.post(WankaApiUrls.NOTICE_ROLL, view.getPageTag())
                .params(params)
                .build()
                .execute(new GenericsCallback<MessageDetails>() {
                    @Override
                    public void onResponse(MessageDetails response, int id) {
                        // An answer with a failing status still goes to onNoticeDetails, so the
                        // view must read getStatus itself.
                        view.onNoticeDetails(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onPageDataEmpty();
                    }
                });
    }
}
