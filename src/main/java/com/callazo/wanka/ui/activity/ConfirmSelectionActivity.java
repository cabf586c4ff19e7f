/*
 * Lists mobile numbers for a user to confirm a choice after the system finds their identity bound
 * to another number. initParams reads the user name and a serialized multi-account bean from the
 * intent, then builds a list with the login mobile first and the comma-separated extra mobiles
 * after it, and gives it to ConfirmSelectionAdapter. The top-left button and the back key both log
 * out and return to the login screen. A FinishActivity event on the main thread also closes the
 * screen, and EventBus registration lasts from getLayoutId until onDestroy.
 */
package com.callazo.wanka.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.callazo.wanka.R;
import com.callazo.wanka.adapter.ConfirmSelectionAdapter;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.event.LoginOrLogoutEvent;
import com.callazo.wanka.model.FinishActivity;
import com.callazo.wanka.model.bean.VerifyIdentify;
import com.callazo.wanka.utils.ActivityRouterUtils;
import com.callazo.wanka.utils.GestureUtils;
import com.callazo.wanka.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmSelectionActivity extends BaseActivity {

    /**
     * Order matters: index 0 is always the login mobile, and the extra numbers follow in the order
     * they appear in multiMobile.
     */
    private List<String> mobileNumbers = new ArrayList<>();
    @BindView(R.id.iv_top_left)
    ImageView ivTopLeft;
    @BindView(R.id.tv_top_center)
    TextView tvTopCenter;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.prompt_textView)
    TextView promptTextView;
    @BindView(R.id.button_listView)
    ListView buttonListView;
    @BindView(R.id.page_linearLayout)
    LinearLayout pageLinearLayout;

    @Override
    protected int getLayoutId() {
        // EventBus rejects a second registration of the same subscriber, so this method must run
        // only once per instance.
        EventBus.getDefault().register(this);
        return R.layout.activity_confirm_selection;
    }

    @Override
    protected void initParams() {
        String userName = getIntent().getStringExtra("userName");

        tvConfirm.getPaint().setFakeBoldText(true);

        // The extra is a precondition: if it is absent, the cast yields null and the next line
        // throws.
        VerifyIdentify.DataBean.MutilAccountBean mutilAccountBean = (VerifyIdentify.DataBean.MutilAccountBean) getIntent().getSerializableExtra("mutilAccountBean");
        String loginMobile = mutilAccountBean.getLoginMobile();
        String multiMobile = mutilAccountBean.getMultiMobile();
        // For example, "a,b" becomes [a, b], and an empty string becomes [""], so get(0) below
        // still has an element.
        List<String> mutil_List = Arrays.asList(multiMobile.split(","));

        mobileNumbers.add(loginMobile);
        mobileNumbers.addAll(mutil_List);

        // Only the first extra number is shown in the prompt, even when several are listed.
        promptTextView.setText("系统检测到" + StringUtil.formatUserName(userName) + "实名信息已与" + StringUtil.formatMobile(mutil_List.get(0)) + "手机号绑定，请确认您的选择。");

        ivTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                EventBus.getDefault().post(new LoginOrLogoutEvent("logout"));
                JPushInterface.deleteAlias(ConfirmSelectionActivity.this.getApplicationContext(), 1);
                GestureUtils.clearGesture(ConfirmSelectionActivity.this);
                ActivityRouterUtils.toLogin(ConfirmSelectionActivity.this,true);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ConfirmSelectionAdapter buttonAdapter = new ConfirmSelectionAdapter(mobileNumbers, this);
        buttonListView.setAdapter(buttonAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivity messageFinishActivity){
        finish();
    }
    @Override
    protected synchronized void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs the same logout sequence as the top-left button, then still passes the key to
        // super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
                EventBus.getDefault().post(new LoginOrLogoutEvent("logout"));
                JPushInterface.deleteAlias(getApplicationContext(), 1);
                GestureUtils.clearGesture(getApplicationContext());
                ActivityRouterUtils.toLogin(this,true);
                finish();
        }
        return super.onKeyDown(keyCode,event);
    }

}
