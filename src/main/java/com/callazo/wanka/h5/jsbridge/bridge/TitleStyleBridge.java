/*
 * Registers the handlers through which the web page styles the native title bar of the web view
 * fragment. The page can set the title, set the left and right menu buttons, set the bar color and
 * opacity, show or hide either button or the whole bar, and add or remove named handlers on the
 * web view activity. Each handler logs the raw data. Where the call carries a request, the handler
 * parses it with JsUtils.parseJson and returns early on a null result. Every change goes through
 * getWebViewFragment or getWebViewActivity, and the call is dropped when that getter returns null.
 * No handler calls the reply function.
 */
package com.callazo.wanka.h5.jsbridge.bridge;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.callazo.wanka.h5.jsbridge.base.BaseBizBridge;
import com.callazo.wanka.h5.jsbridge.bean.javacalljs.req.AddRegisterHandlerReq;
import com.callazo.wanka.h5.jsbridge.bean.javacalljs.req.RemoveRegisterHandlerReq;
import com.callazo.wanka.h5.jsbridge.bean.jscalljava.req.TitleBarBgReq;
import com.callazo.wanka.h5.jsbridge.bean.jscalljava.req.TitleBarBtnVisibleReq;
import com.callazo.wanka.h5.jsbridge.bean.jscalljava.req.TitleBarMenuReq;
import com.callazo.wanka.h5.jsbridge.bean.jscalljava.req.TitleReq;
import com.callazo.wanka.h5.jsbridge.callback.JsCallBack;
import com.callazo.wanka.h5.jsbridge.plugin.PluginConstants;
import com.callazo.wanka.h5.jsbridge.utils.ColorUtils;
import com.callazo.wanka.h5.jsbridge.utils.JsUtils;
import com.callazo.wanka.utils.LogUtil;

import java.util.ArrayList;

public class TitleStyleBridge extends BaseBizBridge {


    public TitleStyleBridge(Context context, BridgeWebView mWebView) {
        super(context, mWebView);
    }

    @Override
    public void initBridgeFun() {
        // Changes the title only when the request has a title. color is passed along as parsed,
        // even when it is null. A request without a title changes nothing.
        registerWebViewFunction(PluginConstants.ACTION_TITLE_STYLE_SET_TITLE, new JsCallBack() {
            @Override
            public void notifyNativeMethod() {

            }

            @Override
            public void CallBack(String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_TITLE_STYLE_SET_TITLE, data);
                TitleReq titleReq = JsUtils.parseJson(TitleReq.class, data);
                if (titleReq == null) {
                    return;
                }
                if (titleReq != null && titleReq.title != null) {
                    if (getWebViewFragment() != null) {
                        getWebViewFragment().updateTitle(titleReq.title, titleReq.color);
                    }
                }
            }
        });
        // Only the first entry of menus is used: for a list of three, menus.get(0) becomes the
        // left button and the other two are ignored. A null or empty list leaves the button as it
        // is.
        registerWebViewFunction(PluginConstants.ACTION_TITLE_STYLE_SET_LEFT_NAV_BAR_BUTTON, new JsCallBack() {
            @Override
            public void notifyNativeMethod() {}

            @Override
            public void CallBack(String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_TITLE_STYLE_SET_LEFT_NAV_BAR_BUTTON, data);
                TitleBarMenuReq titleBarMenuReq = JsUtils.parseJson(TitleBarMenuReq.class, data);
                if (titleBarMenuReq == null) {
                    return;
                }
                ArrayList<TitleBarMenuReq.MenuOption> menus = titleBarMenuReq.menus;
                if (menus == null || menus.size() <= 0) {
                    return;
                }
                if (getWebViewFragment() != null) {
                    getWebViewFragment().setLeftMenu(titleBarMenuReq.menus.get(0));
                }
            }
        });
        // Unlike the left-button handler, this one applies every entry of menus rather than only
        // the first.
        registerWebViewFunction(PluginConstants.ACTION_TITLE_STYLE_SET_RIGHT_NAV_BAR_BUTTON, new JsCallBack() {
            @Override
            public void notifyNativeMethod() {
            }

            @Override
            public void CallBack(String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_TITLE_STYLE_SET_RIGHT_NAV_BAR_BUTTON, data);
                TitleBarMenuReq titleBarMenuReq = JsUtils.parseJson(TitleBarMenuReq.class, data);
                // As for the left button, an absent list changes nothing.
                if (titleBarMenuReq == null || titleBarMenuReq.menus == null) {
                    return;
                }
                if (getWebViewFragment() != null && titleBarMenuReq != null) {
                    //先移除所有菜单项
                    getWebViewFragment().rightActionMenu.removeAllViews();
                    // Clearing first makes each call replace the menu rather than add to it.
                    // Entries are applied from the last index down, each with its own index i; for
                    // three menus, addRightMenu gets 2, 1, then 0. An empty list just leaves the menu
                    // cleared.
                    for (int i = titleBarMenuReq.menus.size() - 1; i >= 0; i--) {
                        getWebViewFragment().addRightMenu(i,
                                titleBarMenuReq.menus.get(i).type,
                                titleBarMenuReq.menus.get(i).title,
                                titleBarMenuReq.menus.get(i).color,
                                titleBarMenuReq.menus.get(i).imageUrl,
                                titleBarMenuReq.menus.get(i).iconName);
                    }
                }
            }
        });
        // bgColor and bgOpacity arrive as strings and are converted here, each inside its own try,
        // so a bad color does not stop a good opacity from being applied.
        registerWebViewFunction(PluginConstants.ACTION_TITLE_STYLE_SET_NAV_BAR_STYLE, new JsCallBack() {
            @Override
            public void notifyNativeMethod() {

            }

            @Override
            public void CallBack(String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_TITLE_STYLE_SET_NAV_BAR_STYLE, data);
                TitleBarBgReq titleBarBgReq = JsUtils.parseJson(TitleBarBgReq.class, data);

                if (titleBarBgReq == null) {
                    return;
                }
                // Both fields are optional and applied independently: color first, then opacity.
                // A value that does not parse is ignored.
                if(getWebViewFragment() != null && titleBarBgReq != null){
                    View titleView = getWebViewFragment().topLayout;
                    //设置标题的bgColor
                    if(!TextUtils.isEmpty(titleBarBgReq.bgColor) && titleView != null){
                        try {
                            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB, so
                            // "#FF0000" gives opaque red. Unknown text throws
                            // IllegalArgumentException, which is caught, and the bar keeps its
                            // previous color.
                            titleView.setBackgroundColor(Color.parseColor(titleBarBgReq.bgColor));
                        } catch (IllegalArgumentException e) {
                        }
                    }
                    //设置bgOpacity
                    if(!TextUtils.isEmpty(titleBarBgReq.bgOpacity) && titleView != null){
                        try {
                            // Float.parseFloat turns "0.5" into 0.5f, which is passed to
                            // ColorUtils.setBackgroundAlpha. The isEmpty check above rules out
                            // null and "". Other non-numeric text throws NumberFormatException,
                            // which is caught so the bar is left as it was.
                            ColorUtils.setBackgroundAlpha(titleView, Float.parseFloat(titleBarBgReq.bgOpacity));
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }
        });

        // type must equal "left" or "right" exactly, case included. "Left", any other value or a
        // null type hides nothing. The two checks are separate, and one call can match at most one
        // side.
        registerWebViewFunction(PluginConstants.ACTION_TITLE_STYLE_HIDE_NAV_BAR_BUTTON, new JsCallBack() {
            @Override
            public void notifyNativeMethod() {

            }

            @Override
            public void CallBack(final String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_TITLE_STYLE_HIDE_NAV_BAR_BUTTON, data);
                TitleBarBtnVisibleReq titleBarBtnVisibleReq = JsUtils.parseJson(TitleBarBtnVisibleReq.class, data);

                if (titleBarBtnVisibleReq == null) {
                    return;
                }
                //隐藏左侧按钮
                if("left".equals(titleBarBtnVisibleReq.type)){
                    // GONE removes the button from layout, so it leaves no empty space behind.
                    if(getWebViewFragment() != null && getWebViewFragment().leftButtonLayout != null){
                        getWebViewFragment().leftButtonLayout.setVisibility(View.GONE);
                    }
                }
                //隐藏右侧按钮
                if("right".equals(titleBarBtnVisibleReq.type)){
                    if(getWebViewFragment() != null && getWebViewFragment().rightActionMenu != null){
                        getWebViewFragment().rightActionMenu.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Mirror of the hide handler, with the same exact match on type, setting VISIBLE instead
        // of GONE. A button hidden there can be brought back here.
        registerWebViewFunction(PluginConstants.ACTION_TITLE_STYLE_SHOW_NAV_BAR_BUTTON, new JsCallBack() {
            @Override
            public void notifyNativeMethod() {
            }

            @Override
            public void CallBack(final String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_TITLE_STYLE_SHOW_NAV_BAR_BUTTON, data);
                TitleBarBtnVisibleReq titleBarBtnVisibleReq = JsUtils.parseJson(TitleBarBtnVisibleReq.class, data);

                if (titleBarBtnVisibleReq == null) {
                    return;
                }
                //显示左侧按钮
                if("left".equals(titleBarBtnVisibleReq.type)){
                    if(getWebViewFragment() != null && getWebViewFragment().leftButtonLayout != null){
                        getWebViewFragment().leftButtonLayout.setVisibility(View.VISIBLE);
                    }
                }
                //显示右侧按钮
                if("right".equals(titleBarBtnVisibleReq.type)){
                    if(getWebViewFragment() != null && getWebViewFragment().rightActionMenu != null){
                        getWebViewFragment().rightActionMenu.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Passes the request's name as parsed, even when null, to addRegisteredHandler on the web
        // view activity. This needs the activity rather than the fragment, and is skipped when
        // there is no activity.
        registerWebViewFunction(PluginConstants.ACTION_BROAD_CAST_EVENT_ADDREGISTERHANDLER, new JsCallBack() {

            @Override
            public void notifyNativeMethod() {

            }

            @Override
            public void CallBack(final String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_BROAD_CAST_EVENT_ADDREGISTERHANDLER, data);
                AddRegisterHandlerReq addRegisterHandlerReq = JsUtils.parseJson(AddRegisterHandlerReq.class, data);

                if (addRegisterHandlerReq == null || getWebViewActivity() == null) {
                    return;
                }
                getWebViewActivity().addRegisteredHandler(addRegisterHandlerReq.name);
            }
        });
        // Counterpart of the add handler: calls removeRegisteredHandler on the activity with the
        // parsed name, under the same null checks.
        registerWebViewFunction(PluginConstants.ACTION_BROAD_CAST_EVENT_REMOVEREGISTERHANDLER, new JsCallBack() {

            @Override
            public void notifyNativeMethod() {

            }

            @Override
            public void CallBack(final String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_BROAD_CAST_EVENT_REMOVEREGISTERHANDLER, data);
                RemoveRegisterHandlerReq removeRegisterHandlerReq = JsUtils.parseJson(RemoveRegisterHandlerReq.class, data);

                if (removeRegisterHandlerReq == null || getWebViewActivity() == null) {
                    return;
                }
                getWebViewActivity().removeRegisteredHandler(removeRegisterHandlerReq.name);
            }
        });
        // Ignores data entirely and hides the whole top layout with GONE, so the bar takes no
        // space in the layout.
        registerWebViewFunction(PluginConstants.ACTION_TITLE_STYLE_SET_HIDE_NAV_BAR, new JsCallBack() {
            @Override
            public void notifyNativeMethod() {

            }

            @Override
            public void CallBack(String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_TITLE_STYLE_SET_HIDE_NAV_BAR, data);
                if(getWebViewFragment() != null && getWebViewFragment().topLayout != null){
                    getWebViewFragment().topLayout.setVisibility(View.GONE);
                }
            }
        });
        // Also ignores data. It makes topLayout visible again after a hide, and any color or
        // opacity set on it before stays as it was.
        registerWebViewFunction(PluginConstants.ACTION_TITLE_STYLE_SET_SHOW_NAV_BAR, new JsCallBack() {
            @Override
            public void notifyNativeMethod() {

            }

            @Override
            public void CallBack(String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_TITLE_STYLE_SET_SHOW_NAV_BAR, data);
                if(getWebViewFragment() != null && getWebViewFragment().topLayout != null){
                    getWebViewFragment().topLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
