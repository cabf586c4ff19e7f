/*
 * Loads one message's rich-text detail by msgType and tableId and shows it only when the answer
 * passes both the status check and isSuccess. The loading indicator is hidden in onAfter rather
 * than in each branch, so hiding it does not depend on those checks passing.
 */
package com.callazo.wanka.presenter.msgcenter.msgdes;

import com.callazo.wanka.model.bean.MessageDetailsRTF;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.utils.CommonUtils;

import java.util.HashMap;

import okhttp3.Call;

public class NoticeDesPresenterImpl implements NoticeDesContract.Presenter {

    private final NoticeDesContract.View view;

    public NoticeDesPresenterImpl(NoticeDesContract.View view) {
        this.view = view;
    }

    @Override
    public void loadMessageDetail(String msgType, String tableId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("msgType", msgType);
        map.put("tableId", tableId);
        CustomOkHttpUtils.post(WankaApiUrls.MESSAGE_DETAIL, view.getPageTag()).params(map).build()
                .execute(new GenericsCallback<MessageDetailsRTF>() {
                    @Override
                    public void onResponse(MessageDetailsRTF response, int id) {
                        if (CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())
                                && CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
                            // The whole response goes to the view, not only getData().
                            view.showMessageDetail(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // showNetworkError does not hide the loading indicator itself; onAfter
                        // does that.
                        view.showNetworkError();
                    }

                    @Override
                    public void onAfter(int id) {
                        view.hideLoading();
                    }
                });
    }
}
