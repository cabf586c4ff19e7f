/*
 * Fetches the unread count of each message category and turns the counts into tab badges.
 * CATEGORIES fixes which tab index each category key maps to. The reply is read only after it
 * passes both the status check and isSuccess. On a network failure the view shows its error and
 * the badges are left as they were.
 */
package com.callazo.wanka.presenter.msgcenter;

import com.callazo.wanka.model.bean.MessageDetails;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class NoticeMsgPresenterImpl implements NoticeMsgContract.Presenter {

    /** Tab order of the message centre. */
    public static final String[] CATEGORIES = {"PUM", "SYS", "ACTIVITY", "BONUS"};

    private final NoticeMsgContract.View view;

    public NoticeMsgPresenterImpl(NoticeMsgContract.View view) {
        this.view = view;
    }

    @Override
    public void requestData() {
        CustomOkHttpUtils.post(WankaApiUrls.MESSAGE_UNREAD, view.getTag()).params(new HashMap<>()).build()
                .execute(new GenericsCallback<MessageDetails>() {
                    @Override
                    public void onResponse(MessageDetails response, int id) {
                        if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())
                                || !CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
                            return;
                        }
                        Map<String, Integer> unread = response.getData().getUnread();
                        for (int i = 0; i < CATEGORIES.length; i++) {
                            // A missing unread map or a missing key counts as no unread messages;
                            // for example, {"SYS":2} shows badge 1 and hides badges 0, 2 and 3.
                            Integer count = unread == null ? null : unread.get(CATEGORIES[i]);
                            // Zero and negative counts also hide the badge, so only a positive
                            // count shows a dot.
                            if (count != null && count > 0) {
                                view.showTabBadge(i);
                            } else {
                                view.hideTabBadge(i);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showNetworkError();
                    }
                });
    }
}
