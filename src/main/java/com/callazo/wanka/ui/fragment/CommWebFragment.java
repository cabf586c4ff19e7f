/*
 * Hosts a bridged web page inside a fragment and ties the native title bar to it. Arguments or a
 * serialized style decide the URL, whether common parameters are appended, and how the title bar,
 * back and close buttons, progress bar and loading dialog look. The page reaches the fragment
 * through the JsBridgePlugin and through messages posted to messageHandler, which is handed to
 * initJsBridge; the fragment answers by loading javascript: URLs into the web view. Page events
 * are kept in a subscription list and relayed between fragments over EventBus, which also delivers
 * the login and user-info notices that push the current token to the page. A contact-picker flow
 * reads the chosen contact's numbers, normalizes one to 11 characters and passes it to the JS
 * callback stored earlier.
 */
package com.callazo.wanka.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.callazo.wanka.R;
import com.callazo.wanka.base.ActivityStack;
import com.callazo.wanka.base.BaseDialog;
import com.callazo.wanka.base.BaseWebFragment;
import com.callazo.wanka.base.CommonDialog;
import com.callazo.wanka.h5.jsbridge.bean.javacalljs.rep.OptionMenuH5Resp;
import com.callazo.wanka.h5.jsbridge.bean.jscalljava.req.PushWindowH5Req;
import com.callazo.wanka.h5.jsbridge.bean.jscalljava.req.TitleBarMenuReq;
import com.callazo.wanka.h5.jsbridge.event.PageEvent;
import com.callazo.wanka.h5.jsbridge.plugin.JsBridgePlugin;
import com.callazo.wanka.h5.jsbridge.plugin.PluginConstants;
import com.callazo.wanka.h5.jsbridge.utils.ColorUtils;
import com.callazo.wanka.h5.jsbridge.utils.JsUtils;
import com.callazo.wanka.h5.jsbridge.utils.WebViewRouter;
import com.callazo.wanka.manager.DialogManager;
import com.callazo.wanka.model.ControlMain;
import com.callazo.wanka.model.EventNotice;
import com.callazo.wanka.model.RefreshUserInfo;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserInfo;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.model.user.UserInfoCallBack;
import com.callazo.wanka.network.url.WankaWxUrls;
import com.callazo.wanka.ui.activity.MainActivity;
import com.callazo.wanka.ui.activity.WebViewActivity;
import com.callazo.wanka.ui.widget.TitleBarMenu;
import com.callazo.wanka.ui.widget.WankaWebView;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.GsonUtils;
import com.callazo.wanka.utils.LogUtil;
import com.callazo.wanka.utils.NetUtils;
import com.callazo.wanka.utils.PermissionUtil;
import com.callazo.wanka.utils.StatusBarUtil;
import com.callazo.wanka.utils.StringUtil;
import com.callazo.wanka.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共中转Fragment
 */
public class CommWebFragment extends BaseWebFragment implements UserInfoCallBack {

    /**
     * Created in initWebData on both the argument and the no-argument paths; onRetryClick and
     * onResume still null-check it before use.
     */
    private JsBridgePlugin bridgePlugin;

    @BindView(R.id.ll_agreement)
    LinearLayout ll_agreement;

    @BindView(R.id.bt_agreement)
    Button bt_agreement;

    @BindView(R.id.bt_disagree)
    Button bt_disagree;

    @BindView(R.id.top_layout)
    public LinearLayout topLayout;//标题栏

    @BindView(R.id.error_refresh)
    TextView error_refresh;

    /**
     * When the arguments set isAgreement, the agree/disagree bar is shown and its buttons end the
     * host activity with RESULT_OK or RESULT_CANCELED.
     */
    private boolean isAgreement;

    @BindView(R.id.left_button_layout)
    public RelativeLayout leftButtonLayout;
    @BindView(R.id.iv_left_btn)
    public ImageView ivLeftBtn;
    @BindView(R.id.tv_left_btn)
    public TextView tvLeftBtn;

    @BindView(R.id.left_button_layout_close)
    public RelativeLayout leftButtonLayoutClose;
    @BindView(R.id.iv_left_btn_close)
    public ImageView ivLeftBtnClose;
    @BindView(R.id.tv_left_btn_close)
    public TextView tvLeftBtnClose;

    @BindView(R.id.tv_center_title)
    public TextView tvTitle;//标题

    @BindView(R.id.right_action_menu)
    public LinearLayout rightActionMenu; //右侧菜单

    @BindView(R.id.web_view)
    WankaWebView webView;

    @BindView(R.id.web_not_found)
    LinearLayout webNotFound;

    @BindView(R.id.dialog_sure)
    Button dialogSure;

    @BindView(R.id.dialog_cancle)
    Button dialogCancle;

    @BindView(R.id.commerical_dialog)
    LinearLayout commericalDialog;

    /**
     * Page event types the page subscribed to through addPageEvent. Entries are appended as
     * parseJson returns them, so onEventMainThread(PageEvent) skips null entries.
     */
    private ArrayList<PageEvent> pageEvents = new ArrayList<>();

    /**
     * Holds the last dialog built by showLoading; dismissLoading closes it only when it is
     * non-null.
     */
    private BaseDialog.Builder loadingDialog;

    /**
     * Fragment arguments. When none were supplied, initWebData replaces them with a new bundle
     * that holds only the discover URL.
     */
    private Bundle arguments;

    private String url;

    /**
     * When true the url is loaded as given; otherwise CommonUtils.appendCommonParams adds the
     * shared query parameters first.
     */
    private boolean isOutLink;

    /**
     * Starts true, but initWebData overwrites it with getBoolean("isMainTab"), which yields false
     * when arguments exist without that key; only the no-arguments path keeps true.
     */
    private boolean isMainTab = true;

    /**
     * Optional style passed under the "options" key. In resolveStyle, each of its non-null fields
     * overrides the string argument of the same name.
     */
    private PushWindowH5Req.Style style;

    /**
     * Runs commands posted to the handler that initJsBridge receives. It is bound to the Looper of
     * the thread that constructs the fragment, and every message is dropped once viewDestroyed is
     * set, so none of them touches torn-down views.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewDestroyed) {
                return;
            }
            switch (msg.what) {
                // 35 sets the title from the "Title" string in the message data; setTitle ignores
                // an empty value.
                case 35:
                    String title = msg.getData().getString("Title");
                    setTitle(title);
                    break;
                case 3:
                    permissionDialog();
                    break;
                // 1 switches to the web tab. If the host is not a MainActivity the cast throws, so
                // the fallback returns to the main screen, asks it over EventBus to select
                // TAB_WEB, and finishes this host.
                case 1:
                    try {
                        ((MainActivity) getActivity()).showWebTab();
                    } catch (Exception e) {
                        ActivityStack.getInstance().backToMain();
                        ControlMain controlMain = new ControlMain();
                        controlMain.setId(MainActivity.TAB_WEB);
                        EventBus.getDefault().post(controlMain);
                        getActivity().finish();
                    }
                    break;
                // 2 and 4 both select the home tab. Unlike case 1, the fallback here does not
                // finish the current activity.
                case 2:
                case 4:
                    try {
                        ((MainActivity) getActivity()).showHomeTab();
                    } catch (Exception e) {
                        ActivityStack.getInstance().backToMain();
                        ControlMain controlMain = new ControlMain();
                        controlMain.setId(MainActivity.TAB_HOME);
                        EventBus.getDefault().post(controlMain);
                    }
                    break;
                // 70 remembers the name of the JS function that callJsWithContact later calls with
                // the picked contact.
                case 70:
                    contactCallback = msg.getData().getString("ContactCallBack");
                    break;
                // 13 passes the device fingerprint string from CommonUtils to the page's
                // getFingerprints function.
                case 13:
                    String fp = CommonUtils.getFingerprint();
                    String baseScript = "javascript:getFingerprints(" + fp + ")";
                    webView.loadUrl(baseScript);
                    JSHookAop.loadUrl(webView,baseScript);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the buttons of the commercial prompt that updateUserInfo shows. Cancel goes to the
     * home tab, with the same fallback as message 1, including finishing this host. Confirm opens
     * the PERFECT_INFORMATION page in a new web activity. The click is reported to Sensors
     * tracking after it is handled.
     */
    @OnClick({R.id.commercial_dialog_cancle,R.id.commercial_dialog_sure})
    @SensorsDataInstrumented
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.commercial_dialog_cancle:
                    try {
                        ((MainActivity) getActivity()).showHomeTab();
                    } catch (Exception e) {
                        ActivityStack.getInstance().backToMain();
                        ControlMain controlMain = new ControlMain();
                        controlMain.setId(MainActivity.TAB_HOME);
                        EventBus.getDefault().post(controlMain);
                        getActivity().finish();
                    }
                break;
            case R.id.commercial_dialog_sure:
                    WebViewRouter.startWebViewActivity(getActivity(), WankaWxUrls.PERFECT_INFORMATION);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Static forwarder used by the multi-number chooser in onActivityResult to reach the private
     * callJsWithContact.
     */
    static void sendContactToJs(CommWebFragment commFragment, String name, String number){
        commFragment.callJsWithContact(name, number);
    }

    /**
     * Shown when reading the picked contact fails. The positive button opens this app's details
     * page in system settings, where the contacts permission can be granted; the negative button
     * only closes the dialog.
     */
    private void permissionDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common_permission, null);
        ImageView dialogCommonIcon = view.findViewById(R.id.dialog_common_icon);
        dialogCommonIcon.setImageResource(R.drawable.contacts_icon);
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity(), 16);
        CommonDialog commonDialog = builder.setView(view).setTitle("开启通讯录权限").setMessage("为了便于填写紧急联系人，需要您开启通讯录权限；" +
                "同时了解您通讯录中是否存在有较高违约风险或欺诈风险的个体，以便更准确地为您评估额度。")
                .setNegativeButton("不用了", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        builder.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setPositiveButton("去开启", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).create();
        new DialogManager().show(commonDialog, 1);

    }

    /**
     * Normalizes a picked phone number and hands it, with the name, to the JS function stored by
     * message 70. Spaces are stripped, then dashes, and then only the last 11 characters are kept.
     * For example, "+86 139-0000-0000" becomes "+86139-0000-0000", then "+8613900000000" (14
     * characters), then "13900000000". The call is made only when StringUtil.isMobile accepts the
     * result and the name is non-empty; otherwise a toast asks for a valid contact.
     */
    private void callJsWithContact(String name, String number) {
        number = StringUtil.trimToEmpty(number);
        String[] spaceParts = number.split(" ");
        // dashParts is split from the space-free copy. So when dashes are present, its join also
        // removes the spaces and replaces the result of the first rebuild.
        String[] dashParts = number.replace(" ", "").split("-");

        if (spaceParts.length > 1) {
            number = "";
            for (String part : spaceParts) {
                number += part;
            }
        }

        if (dashParts.length > 1) {
            number = "";
            for (String part : dashParts) {
                number += part;
            }
        }

        // Keeps the trailing 11 characters, which drops a country prefix left attached by the
        // joins above.
        if (number.length() > 11) {
            number = number.substring(number.length() - 11, number.length());
        }

        if (StringUtil.isMobile(number) && name != null && !"".equals(name) && !"".equals(number)) {//判空
            // 联系人姓名作为转义后的JS字符串传入
            String script = "javascript:" + contactCallback + "(" + JSONObject.quote(name) + ",'" + number + "')";
            bridgePlugin.loadUrl(script);
        } else {
            Toast.makeText(getActivity(), "请您选择正确的联系人", Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissLoading() {
        if(null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds a new non-cancelable loading dialog over the base class's activity and keeps it in
     * loadingDialog so dismissLoading can close it.
     */
    private void showLoading() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        loadingDialog = new BaseDialog.Builder(activity, CommonDialog.STYLE_LOADING);
        loadingDialog.setView(view).show();
        loadingDialog.setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        // Registration happens here, before the view exists; onDestroy unregisters. The three
        // @Subscribe handlers below deliver on the main thread.
        EventBus.getDefault().register(this);
        return R.layout.fragment_commweb;
    }

    @Override
    protected void initViews() {
        // initJsBridge receives the web view and messageHandler before initWebData creates the
        // plugin on the bridge web view and loads the first URL; the listeners are bound last.
        initJsBridge(getActivity(), webView, messageHandler);
        initWebData();
        bindListeners();
    }

    private void bindListeners() {
        leftButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftButtonClick(v);
            }
        });
        leftButtonLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseButtonClick(v);
            }
        });

        bridgeWebView.setOnScrollChangeListener(new BridgeWebView.OnScrollChangeListener() {

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollChanged( int l, int t, int oldl, int oldt) {

            }

        });

        //同意协议
        bt_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgreeClick(v);
            }
        });
        //不同意
        bt_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDisagreeClick(v);
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebData() {
        arguments = getArguments();
        if (null != arguments) {
            bridgePlugin = new JsBridgePlugin(getActivity(), this, bridgeWebView, arguments);
            isOutLink = arguments.getBoolean("isOutLink", false);
            url = arguments.getString("url");
            isAgreement = arguments.getBoolean("isAgreement");
            isMainTab = arguments.getBoolean("isMainTab");
            if (isAgreement) {
                ll_agreement.setVisibility(View.VISIBLE);
            }
            if(isOutLink){
                bridgePlugin.loadUrl(url);
            }else
                bridgePlugin.loadUrl(CommonUtils.appendCommonParams(getActivity(), url));
            // The options must be read before the nav-flag check so that resolveStyle can prefer
            // their fields.
            if (arguments.containsKey("options")) {
                style = (PushWindowH5Req.Style) arguments.getSerializable("options");
            }
            if (StringUtil.isNotEmpty(StringUtil.getNavFlag(url))) {
                if (StringUtil.getNavFlag(url).equals("Y")) {
                    setNavBarVisible(true);
                    if (StringUtil.isNotEmpty(StringUtil.getUrlTitle(url))) {//标题
                        setTitle(StringUtil.getUrlTitle(url));
                    }
                } else if (StringUtil.getNavFlag(url).equals("N")) {

                    setNavBarVisible(false);
                } else {
                    resolveStyle();
                }
            } else {//标题
                resolveStyle();
            }
        } else {

            // Without arguments, the fragment shows the discover page with common parameters and
            // passes a new bundle holding that URL to the plugin.
            arguments = new Bundle();
            arguments.putString("url", CommonUtils.appendCommonParams(getActivity(), WankaWxUrls.DISCOVER));
            bridgePlugin = new JsBridgePlugin(getActivity(), this, bridgeWebView, arguments);
            bridgePlugin.loadUrl(CommonUtils.appendCommonParams(getActivity(), WankaWxUrls.DISCOVER));
        }
    }

    @Override
    protected void setTitle(String title) {
        if (StringUtil.isNotEmpty(title)) {//标题
            updateTitle(title, "");
        }
    }

    /**
     * Merges the "options" style with the string arguments field by field: a non-null style field
     * wins, otherwise the argument of the same name is used, so arguments must be non-null. Each
     * flag is then normalized to "YES" or "NO" with its own default before applyTitleStyle runs.
     */
    public void resolveStyle() {

        PushWindowH5Req.Style style_title = new PushWindowH5Req.Style();

        String showNavBarStr = null;
        if (null == style || style.showNavBar == null) {
            showNavBarStr = arguments.getString("showNavBar");
        } else {
            showNavBarStr = style.showNavBar;
        }

        String showLoadingStr = "";
        if (style == null || style.showLoading == null) {
            showLoadingStr = arguments.getString("showLoading");
        } else {
            showLoadingStr = style.showLoading;
        }

        String showBackButtonStr = "";
        if (style == null || style.showBackButton == null) {
            showBackButtonStr = arguments.getString("showBackButton");
        } else {
            showBackButtonStr = style.showBackButton;
        }

        String showCloseButtonStr = "";
        if (style == null || style.showCloseButton == null) {
            showCloseButtonStr = arguments.getString("showCloseButton");
        } else {
            showCloseButtonStr = style.showCloseButton;
        }

        String showProgressStr = "";
        if (style == null || style.showProgress == null) {
            showProgressStr = arguments.getString("showProgress");
        } else {
            showProgressStr = style.showProgress;
        }

        String defaultTitleStr = "";
        if (style == null || style.defaultTitle == null) {
            defaultTitleStr = arguments.getString("defaultTitle");
        } else {
            defaultTitleStr = style.defaultTitle;
        }

        String readTitleStr = "";
        if (style == null || style.readTitle == null) {
            readTitleStr = arguments.getString("readTitle");
        } else {
            readTitleStr = style.readTitle;
        }

        String titleColorStr = "";
        if (style == null || style.titleColor == null) {
            titleColorStr = arguments.getString("titleColor");
        } else {
            titleColorStr = style.titleColor;
        }

        String navBarBgColorStr = "";
        if (style == null || style.navBarBgColor == null) {
            navBarBgColorStr = arguments.getString("navBarBgColor");
        } else {
            navBarBgColorStr = style.navBarBgColor;
        }

        String navBarBgOpacityStr = "";
        if (style == null || style.navBarBgOpacity == null) {
            navBarBgOpacityStr = arguments.getString("navBarBgOpacity");
        } else {
            navBarBgOpacityStr = style.navBarBgOpacity;
        }

        String statusBarStyleStr = "";
        if (style == null || style.statusBarStyle == null) {
            statusBarStyleStr = arguments.getString("statusBarStyle");
        } else {
            statusBarStyleStr = style.statusBarStyle;
        }

        String enablePullRefreshStr = "";
        if (style == null || style.enablePullRefresh == null) {
            enablePullRefreshStr = arguments.getString("enablePullRefresh");
        } else {
            enablePullRefreshStr = style.enablePullRefresh;
        }

        String allowBackStr = "";
        if (style == null || style.allowBack == null) {
            allowBackStr = arguments.getString("allowBack");
        } else {
            allowBackStr = style.allowBack;
        }

        String keyboardJackHtmlStr = null;
        if (null == style || style.keyboardJackHtml == null) {
            keyboardJackHtmlStr = arguments.getString("keyboardJackHtml");
        } else {
            keyboardJackHtmlStr = style.keyboardJackHtml;
        }

        // Opt-in flags (showNavBar, showCloseButton, showLoading and enablePullRefresh) become
        // "YES" only for exactly "YES"; anything else, including null or "yes", gives "NO".
        if ("YES".equals(showNavBarStr)) {//导航栏
            style_title.showNavBar = "YES";
        } else {
            style_title.showNavBar = "NO";
        }

        // Opt-out flags (keyboardJackHtml, showBackButton, showProgress, readTitle and allowBack)
        // stay "YES" unless given exactly "NO".
        if ("NO".equals(keyboardJackHtmlStr)) {
            style_title.keyboardJackHtml = "NO";
        } else {
            style_title.keyboardJackHtml = "YES";
        }

        if ("NO".equals(showBackButtonStr)) {//后退、关闭按钮
            style_title.showBackButton = "NO";
        } else {
            style_title.showBackButton = "YES";
        }

        if ("YES".equals(showCloseButtonStr)) {
            style_title.showCloseButton = "YES";
        } else {
            style_title.showCloseButton = "NO";
        }

        if ("NO".equals(showProgressStr)) {//加载
            style_title.showProgress = "NO";
        } else {
            style_title.showProgress = "YES";
        }

        if ("NO".equals(readTitleStr)) {
            style_title.readTitle = "NO";
        } else {
            style_title.readTitle = "YES";
        }

        if ("NO".equals(allowBackStr)) {//后退
            style_title.allowBack = "NO";
        } else {
            style_title.allowBack = "YES";
        }

        if ("YES".equals(showLoadingStr)) {
            style_title.showLoading = "YES";
        } else {
            style_title.showLoading = "NO";
        }

        if ("YES".equals(enablePullRefreshStr)) {
            style_title.enablePullRefresh = "YES";
        } else {
            style_title.enablePullRefresh = "NO";
        }

        // Empty or null strings get fixed defaults: no title, black text, a white bar, opacity
        // "1.0" and a "DARK" status bar. The opacity default means Float.parseFloat in
        // applyTitleStyle never receives null from this path.
        if (TextUtils.isEmpty(defaultTitleStr)) {//默认标题
            style_title.defaultTitle = "";
        } else {
            style_title.defaultTitle = defaultTitleStr;
        }

        if (TextUtils.isEmpty(titleColorStr)) {//默认文字颜色
            style_title.titleColor = "#000000";
        } else {
            style_title.titleColor = titleColorStr;
        }

        if (TextUtils.isEmpty(navBarBgColorStr)) {//导航栏背景色
            style_title.navBarBgColor = "#FFFFFF";
        } else {
            style_title.navBarBgColor = navBarBgColorStr;
        }

        if (TextUtils.isEmpty(navBarBgOpacityStr)) {//导航栏背景色透明度
            style_title.navBarBgOpacity = "1.0";
        } else {
            style_title.navBarBgOpacity = navBarBgOpacityStr;
        }

        if (TextUtils.isEmpty(statusBarStyleStr)) {//状态栏颜色
            style_title.statusBarStyle = "DARK";
        } else {
            style_title.statusBarStyle = statusBarStyleStr;
        }
        applyTitleStyle(style_title);//应用标题栏样式
    }

    /**
     * 删除pageEvent
     */
    public void removePageEvent(String params) {
        // Removes every subscription of the given type; the i-- after remove re-checks the element
        // that shifted into slot i. For [a, b, a] and type a: index 0 is removed, index 0 (now b)
        // is kept, and index 1 (the second a) is removed. A null or typeless event removes
        // nothing.
        LogUtil.d("pageEventOff", "OFF===" + params);
        PageEvent pageEvent = JsUtils.parseJson(PageEvent.class, params);
        for (int i = 0; i < pageEvents.size(); i++) {
            if (pageEvent != null && !TextUtils.isEmpty(pageEvent.type) && pageEvent.type.equals(pageEvents.get(i).type))
                pageEvents.remove(i--);
        }
    }

    /**
     * 添加pageEvent
     */
    public void addPageEvent(String params) {
        LogUtil.d("pageEventOn", "ON===" + params);
        // Appends without a duplicate check. onEventMainThread(PageEvent) returns after its first
        // match, so a type added twice is still sent only once.
        PageEvent pageEvent = JsUtils.parseJson(PageEvent.class, params);
        pageEvents.add(pageEvent);
    }

    /**
     * 设置标题栏是否可见
     */
    @Override
    protected void setNavBarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden bar takes no space.
        if (visible)
            topLayout.setVisibility(View.VISIBLE);
        else
            topLayout.setVisibility(View.GONE);
    }

    /**
     * 发送事件
     */
    public void triggerPageEvent(String params) {
        LogUtil.d("pageEventTrigger", "TRIGGER===" + params);
        // Posts the event to EventBus. Every registered fragment of this class, this one included,
        // receives it in onEventMainThread(PageEvent) and forwards it only if its page subscribed
        // to that type.
        PageEvent pageEvent = JsUtils.parseJson(PageEvent.class, params);
        EventBus.getDefault().post(pageEvent);
    }

    /**
     * 设置左侧菜单
     */
    public void setLeftMenu(TitleBarMenuReq.MenuOption option) {
        // The layout is shown for any option. A type other than "text" or "image" leaves the inner
        // views as they were.
        leftButtonLayout.setVisibility(View.VISIBLE);
        if ("text".equals(option.type)) {
            tvLeftBtn.setVisibility(View.VISIBLE);
            ivLeftBtn.setVisibility(View.GONE);
            tvLeftBtn.setText(option.title);
            if (!TextUtils.isEmpty(option.color))
                tvLeftBtn.setTextColor(Color.parseColor(option.color));
        } else if ("image".equals(option.type)) {
            tvLeftBtn.setVisibility(View.GONE);
            ivLeftBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(option.imageUrl))
                Glide.with(getActivity()).load(option.imageUrl).into(ivLeftBtn);
        }
    }

    public JsBridgePlugin getBridgePlugin() {
        return bridgePlugin;
    }

    public BridgeWebView getBridgeWebView() {
        return bridgeWebView;
    }

    public void updateNetworkView() {
        // Returns early when there is no live host activity. Otherwise it rebinds the retry click
        // on each call and, while offline, shows the not-found view in place of the web view.
        if (null == getActivity() || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        error_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick(v);

            }
        });
        if (!NetUtils.isConnected(getActivity())) {

            webNotFound.setVisibility(View.VISIBLE);
            if (bridgeWebView != null)
                bridgeWebView.setVisibility(View.GONE);
        } else {
            webNotFound.setVisibility(View.GONE);
            if (bridgeWebView != null)
                bridgeWebView.setVisibility(View.VISIBLE);
        }
    }

    @SensorsDataInstrumented
    private void onLeftButtonClick(View view) {
        // Inside a WebViewActivity, the page gets the first claim on the left button through
        // notifyRegisteredAction; only when that returns false does the activity go back or
        // finish. In other hosts the click is only tracked.
        if (getActivity() instanceof WebViewActivity) {
            if (!((WebViewActivity) getActivity()).notifyRegisteredAction(PluginConstants.ACTION_TITLE_STYLE_SET_LEFT_NAV_BAR_ACTION, null))
                ((WebViewActivity) getActivity()).goBackOrFinish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseButtonClick(View v) {

        // Finishes the host when it is a WebViewActivity or a MainActivity; for any other host
        // only the tracking call runs.
        if (getActivity() instanceof WebViewActivity)
            getActivity().finish();
        if (getActivity() instanceof MainActivity) {
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View view) {
        // The result code tells the activity that started this page whether the agreement was
        // accepted.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDisagreeClick(View view) {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // Offline, it only shows a toast and keeps the error view. Online, it hides the error view
        // and asks the plugin to reload.
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.show("网络异常，请重新尝试");
        } else {
            webNotFound.setVisibility(View.GONE);
            if (bridgePlugin != null)
                bridgePlugin.reLoadUrl();
            else
                ToastUtils.show("页面出错，请重试");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 添加右侧菜单
     */
    public void addRightMenu(int index, final String type, String title, String color, String imageUrl, String imagePressedUrl) {
        // Each call appends one TitleBarMenu, so menus appear in call order. A click reaches the
        // page only when its kind matches the menu's type ("image" or "icon" for image clicks,
        // "text" for text clicks) and the host is a WebViewActivity; the page then receives the
        // menu index in an OptionMenuH5Resp.
        TitleBarMenu menu = new TitleBarMenu(index, getContext());
        menu.setMenu(title, type, color, imageUrl, imagePressedUrl, new TitleBarMenu.OnMenuClickListener() {
                    @Override
                    public void onImageClick(int index) {
                        if ("image".equals(type) || "icon".equals(type)) {
                            if (getActivity() instanceof WebViewActivity)
                                ((WebViewActivity) getActivity()).notifyRegisteredAction(PluginConstants.ACTION_TITLE_STYLE_SET_RIGHT_NAV_BAR_ACTION, new OptionMenuH5Resp(index));
                        }
                    }

                    @Override
                    public void onTextClick(int index) {
                        if ("text".equals(type)) {
                            if (getActivity() instanceof WebViewActivity)
                                ((WebViewActivity) getActivity()).notifyRegisteredAction(PluginConstants.ACTION_TITLE_STYLE_SET_RIGHT_NAV_BAR_ACTION, new OptionMenuH5Resp(index));
                        }
                    }
                }
        );
        rightActionMenu.addView(menu);
    }

    /**
     * 设置标题栏样式
     */
    public void applyTitleStyle(PushWindowH5Req.Style style) {
        // A null style does nothing. The progress bar shows when showProgress is empty or "YES";
        // the other visibility flags need exactly "YES". allowBack "NO" blocks back navigation in
        // a WebViewActivity, and any other value unblocks it.
        if (style != null) {
            LogUtil.log("setTitleStyle=============" + style.toString());
            if (TextUtils.isEmpty(style.showProgress) || "YES".equals(style.showProgress))
                progressBar.setVisibility(View.VISIBLE);
            else
                progressBar.setVisibility(View.GONE);
            updateTitle(style.defaultTitle, style.titleColor);
            // A colour or opacity that does not parse is ignored, as in the bridge's nav bar style.
            if (!TextUtils.isEmpty(style.navBarBgColor)) {
                try {
                    topLayout.setBackgroundColor(Color.parseColor(style.navBarBgColor));
                } catch (IllegalArgumentException e) {
                }
            }

            // An opacity that is not a number is skipped, and the bar's alpha stays as it was.
            try {
                ColorUtils.setBackgroundAlpha(topLayout, Float.parseFloat(style.navBarBgOpacity));
            } catch (NumberFormatException e) {
            }
            // "YES" opens a new loading dialog; any other value closes the one kept in
            // loadingDialog.
            if (!TextUtils.isEmpty(style.showLoading) && "YES".equals(style.showLoading))
                showLoading();
            else
                dismissLoading();
            //返回按钮
            if (!TextUtils.isEmpty(style.showBackButton) && "YES".equals(style.showBackButton))
                leftButtonLayout.setVisibility(View.VISIBLE);
            else
                leftButtonLayout.setVisibility(View.GONE);
            //关闭按钮
            if (!TextUtils.isEmpty(style.showCloseButton) && "YES".equals(style.showCloseButton))
                leftButtonLayoutClose.setVisibility(View.VISIBLE);
            else
                leftButtonLayoutClose.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(style.showNavBar) && "YES".equals(style.showNavBar))
                topLayout.setVisibility(View.VISIBLE);
            else
                topLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(style.allowBack) && "NO".equals(style.allowBack)) {
                if (getActivity() instanceof WebViewActivity)
                    ((WebViewActivity) getActivity()).setBackBlocked(true);
            } else {
                if (getActivity() instanceof WebViewActivity)
                    ((WebViewActivity) getActivity()).setBackBlocked(false);
            }
        }
    }

    /**
     * 更新标题
     *
     * @param title
     * @param color
     */
    public void updateTitle(String title, String color) {
        if (StringUtil.isNotEmpty(title)) {
            // A title longer than 15 characters is cut to its first 15 plus "...", so a
            // 20-character title shows as 18 characters. An empty title keeps the current text,
            // and the colour is applied only when it is non-empty.
            String newTitle = title.length() > 15 ? title.substring(0, 15) + "..." : title;
            tvTitle.setText(newTitle);
        }
        if (!TextUtils.isEmpty(color))
            tvTitle.setTextColor(Color.parseColor(color));
    }

    @RequiresApi
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request code 3, the contact picker launched from onRequestPermissionsResult. It
        // reads the contact's name and id, then collects every phone number for that id. If the
        // first number equals the name, the pick is rejected; several numbers open a
        // non-cancelable chooser; no number is rejected; exactly one number goes straight to the
        // page. Any exception in this flow posts message 3, which opens the permission dialog.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (3 == requestCode) {
            try {
                //获得联系人Id
                ContentResolver cr = getActivity().getContentResolver();
                Uri contactData = data.getData();
                Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                final String displayName = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = cursor
                        .getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                //得到手机号码
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                final List<String> list = new ArrayList<>();
                while (phone.moveToNext()) {
                    String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    list.add(usernumber.trim());
                }
                phone.close();

                //号码与联系人姓名相同时提示错误
                if (list.size() > 0 && StringUtil.trimToEmpty(list.get(0)).equals(StringUtil.trimToEmpty(displayName))) {
                    Toast.makeText(getActivity(), "请您选择正确的联系人", Toast.LENGTH_SHORT).show();
                    return;
                } else if (list.size() > 1) {
                    new AlertView("选择" + displayName + "目前使用号码", null, null, null,
                            list.toArray(new String[list.size()]), getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (displayName == null || "".equals(displayName)) {
                                Toast.makeText(getActivity(), "请您选择正确的联系人", Toast.LENGTH_SHORT).show();
                            } else {
                                sendContactToJs(CommWebFragment.this, displayName, list.get(position));
                            }

                        }
                    }).setCancelable(false).show();
                } else if (list.size() == 0) {
                    Toast.makeText(getActivity(), "请您选择正确的联系人", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (displayName == null || "".equals(displayName)) {
                        Toast.makeText(getActivity(), "请您选择正确的联系人", Toast.LENGTH_SHORT).show();
                    } else {
                        callJsWithContact(displayName, list.get(0));
                    }
                }
            } catch (Exception e) {
                messageHandler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detaches the web view from its parent before the base class tears the view down.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        super.onDestroyView();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNotice eventNotice) {
        // Type 3 with node type "login" pushes the current token to the page's jsHandlerToken;
        // other notices are ignored. JSONObject.put with a null token drops the key, so the page
        // then receives an empty object.
        switch (eventNotice.getType()) {
            case 3:
                String nodeType = eventNotice.getNodeType();
                if (!TextUtils.isEmpty(nodeType) && nodeType.equals("login")) {
                    JSONObject tokenJson = new JSONObject();
                    try {
                        tokenJson.put("token", UserOtherInfo.getInstance().token);
                    } catch (JSONException e) {
                    }
                    String script = "javascript:jsHandlerToken(" + tokenJson.toString() + ")";
                    webView.loadUrl(script);
                    JSHookAop.loadUrl(webView,script);
                }
                break;
            default:
                break;
        }

    }

    /** A page event triggered by any page reaches this page when it subscribed to its type. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageEvent pageEvent) {
        // Null events, null entries and empty types are skipped; the first matching subscription
        // sends the event once as JSON.
        for (PageEvent subscribed : pageEvents) {
            if (pageEvent != null && subscribed != null && !TextUtils.isEmpty(pageEvent.type) && pageEvent.type.equals(subscribed.type)) {
                getBridgePlugin().sendEventToH5(GsonUtils.getInstance().toJson(pageEvent), null);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUserInfo refreshUserInfo) {
        // Same token push as the login notice, but it runs for every RefreshUserInfo event.
        JSONObject tokenJson = new JSONObject();
        try {
            tokenJson.put("token", UserOtherInfo.getInstance().token);
        } catch (JSONException e) {
        }
        String script = "javascript:jsHandlerToken(" + tokenJson.toString() + ")";
        webView.loadUrl(script);
        JSHookAop.loadUrl(webView,script);
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in getLayoutId.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the contacts permission is held, this opens the system contact picker with request
        // code 3, which onActivityResult handles; without the permission, nothing happens.
        if (requestCode == REQUEST_CONTACTS_PERMISSION) {
            if (PermissionUtil.hasPermissions(getActivity(), "android.permission.READ_CONTACTS")) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, refreshes user info with this fragment as the UserInfoCallBack, then
        // lets the plugin run its resume handling.
        if (UserController.isLogin()) {
            UserInfo.updateInfo(this, getActivity(), tag, false);
        }

        if(null != bridgePlugin) {
            bridgePlugin.onResume();
        }
    }

    @Override
    public void updateUserInfo(boolean isLogin) {
        if(null != commericalDialog) {
            // Shows the commercial prompt only when UserController.isSourceDingDang() is true and
            // isAllExists() is false; otherwise the prompt is hidden.
            if (UserController.isSourceDingDang() && !UserController.isAllExists()) {
                commericalDialog.setVisibility(View.VISIBLE);
            } else {
                commericalDialog.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Main-tab pages get status-bar padding from StatusBarUtil.
        if (isMainTab) {
            StatusBarUtil.setStatusBarPadding(view);
        }
    }

}
