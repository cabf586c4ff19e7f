package com.callazo.wanka.model.newuser;

import android.app.Activity;
import android.content.Context;

import com.callazo.wanka.model.bean.CustomerInfoBeanXX;
import com.callazo.wanka.model.user.UserConstant;
import com.callazo.wanka.model.user.UserInfoCallBack;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Loads, refreshes and clears the signed-in user's state (UserOtherInfo + UserBaseInfo).
 */
public class UserInfo {

    static final String USER_INFO = "api/USER_INFO";
    static final String USER_EXTRA_INFO = "api/USER_EXTRA_INFO";
    static final String CARD_INFO = "api/CARD_INFO";

    /** Told the user's bank cards on file. */
    public interface CustomerInfoCallBack {
        void infoCallBack(List<CustomerInfoBeanXX> list);
    }

    /** Envelope of the user-info replies. */
    static class Reply<T> {
        String status;
        String message;
        T data;
    }

    /** Reads the stored session and base info (at app start). */
    public static void init() {
        UserOtherInfo.load(null);
        UserBaseInfo.load(null);
    }

    /** Ends the local session: token, base info and pending login state are wiped. */
    public static void clear(Context context) {
        SPUtils.remove(context, UserOtherInfo.KEY);
        SPUtils.remove(context, UserBaseInfo.KEY);
        UserOtherInfo.load(context);
        UserBaseInfo.load(context);
        UserConstant.gToken = "";
        UserConstant.IS_MUTIL = 0;
    }

    /**
     * Fetches the user's base info, stores it and then tells callBack (if any) whether the user is
     * authenticated. An expired session goes to CommonUtils.checkResponseStatus; with showError,
     * other failures are toasted.
     */
    public static void updateInfo(final UserInfoCallBack callBack, final Activity activity, String tag,
                                  final boolean showError) {
        fetch(USER_INFO, false, callBack, activity, tag, showError);
    }

    /**
     * Fetches the user's supplementary info (source channel, whether all of it is on file) and
     * stores it; callBack (if any) is then told as in updateInfo.
     */
    public static void updateUnnecessaryUserInfo(final UserInfoCallBack callBack, final Activity activity,
                                                 String tag, final boolean showError) {
        fetch(USER_EXTRA_INFO, true, callBack, activity, tag, showError);
    }

    /** updateInfo (extraOnly false: the base info replaced, its source/allExists kept) or updateUnnecessaryUserInfo. */
    private static void fetch(String url, final boolean extraOnly, final UserInfoCallBack callBack,
                              final Activity activity, String tag, final boolean showError) {
        CustomOkHttpUtils.post(url, tag).build().execute(new GenericsCallback<Reply<UserBaseInfo>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (showError) {
                    ToastUtils.show("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onResponse(Reply<UserBaseInfo> response, int id) {
                if (!CommonUtils.checkResponseStatus(response.status, response.message, activity)) {
                    return;
                }
                if (CommonUtils.isSuccess(response.status, true, response.data)) {
                    UserBaseInfo info = response.data;
                    UserBaseInfo old = UserBaseInfo.getInstance();
                    if (extraOnly) {
                        old.source = info.source;
                        old.allExists = info.allExists;
                    } else {
                        info.source = old.source;
                        info.allExists = old.allExists;
                        UserBaseInfo.set(info);
                    }
                    UserBaseInfo.save(activity);
                    if (callBack != null) {
                        callBack.updateUserInfo(UserController.isAuth());
                    }
                } else if (showError) {
                    ToastUtils.show(response.message);
                }
            }
        });
    }

    /** Fetches the user's bank cards; callBack gets the list (empty when the request fails). */
    public static void getCardInfo(final CustomerInfoCallBack callBack, String tag) {
        CustomOkHttpUtils.post(CARD_INFO, tag).build().execute(new GenericsCallback<Reply<List<CustomerInfoBeanXX>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.infoCallBack(new ArrayList<>());
            }

            @Override
            public void onResponse(Reply<List<CustomerInfoBeanXX>> response, int id) {
                if (CommonUtils.isSuccess(response.status, true, response.data)) {
                    callBack.infoCallBack(response.data);
                } else {
                    callBack.infoCallBack(new ArrayList<>());
                }
            }
        });
    }
}
