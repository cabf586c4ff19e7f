/*
 * Hosts the app's tabs in main_container. Each tab's fragment is created on first use and
 * afterwards only hidden and shown, so a tab keeps its state while another is on screen. The
 * launch intent (through initParams) and each later one (through onNewIntent) go to handleIntent,
 * which picks the tab and then opens whatever the start carries. Tab changes also arrive as
 * ControlMain events while the activity is registered with EventBus, between onCreate and
 * onDestroy. Camera and permission results are handed on to WBH5FaceVerifySDK.
 */
package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.base.CustomApplication;
import com.callazo.wanka.camara.WBH5FaceVerifySDK;
import com.callazo.wanka.manager.DialogManager;
import com.callazo.wanka.model.ControlMain;
import com.callazo.wanka.model.bean.AdBean;
import com.callazo.wanka.model.bean.PushParams;
import com.callazo.wanka.ui.fragment.CommWebFragment;
import com.callazo.wanka.ui.fragment.FirstFragment;
import com.callazo.wanka.ui.fragment.MineFragment;
import com.callazo.wanka.utils.ActivityRouterUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main tab host: tab 0 home (FirstFragment), tab 1 the web tab (CommWebFragment), tab 4 "mine" (MineFragment).
 * Extras: "tabIndex" picks the tab; "distributionType" says what the start carries on to: 1 the tapped splash ad,
 * 2 a push, 4 the forgotten gesture, 5 a deep-link Uri, 0 nothing. ControlMain(id) posted anywhere switches tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final int TAB_HOME = 0;
    public static final int TAB_WEB = 1;
    public static final int TAB_MINE = 4;

    private final DialogManager dialogManager = new DialogManager();
    /**
     * Indexed by tab number, so it has five slots, and slots 2 and 3 stay null.
     */
    private final Fragment[] fragments = new Fragment[TAB_MINE + 1];
    /**
     * Stays -1 until the first tab is shown, so the first switchTab has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Start-up is over: a logged-out home may now ask for its popups.
        CustomApplication.ready = true;
    }

    @Override
    protected void initParams() {
        findViewById(R.id.main_tab_home).setOnClickListener(this);
        findViewById(R.id.main_tab_web).setOnClickListener(this);
        findViewById(R.id.main_tab_mine).setOnClickListener(this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the launch one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Without tabIndex the current tab stays, or home on the first start. For example, a new
        // intent arriving while on tab 4 reaches switchTab(4), which returns at once.
        switchTab(intent.getIntExtra("tabIndex", currentTab < 0 ? TAB_HOME : currentTab));
        switch (intent.getIntExtra("distributionType", 0)) {
            case 1:
                Bundle adBundle = intent.getBundleExtra("adBean");
                // The ad is a Serializable under key adBean inside a Bundle extra that is also
                // named adBean. A missing bundle, bean or URL opens nothing.
                AdBean adBean = adBundle == null ? null : (AdBean) adBundle.getSerializable("adBean");
                if (adBean != null && !TextUtils.isEmpty(adBean.getUrl())) {
                    // An ad tagged title_gone opens as an H5 page without a title bar.
                    ActivityRouterUtils.jump(this, "title_gone".equals(adBean.getTag()) ? ActivityRouterUtils.URL_TYPE_H5_NO_TITLE
                            : ActivityRouterUtils.URL_TYPE_H5, adBean.getUrl(), null);
                }
                break;
            case 2:
                Bundle pushBundle = intent.getBundleExtra("push_extra");
                PushParams pushParams = pushBundle == null ? null : (PushParams) pushBundle.getSerializable("push_extra");
                if (pushParams != null && !TextUtils.isEmpty(pushParams.getLinkUrl())) {
                    ActivityRouterUtils.jump(this, pushParams.getLinkUrl());
                }
                break;
            case 4:
                ActivityRouterUtils.handleForgetGesture(this);
                break;
            case 5:
                // The deep link travels as the intent's data, as PrivacyAuthActivity.agree sets
                // it.
                Uri uri = intent.getData();
                if (uri != null) {
                    ActivityRouterUtils.jump(this, uri.toString());
                }
                break;
            default:
                break;
        }
    }

    /** Shows the tab at index (0, 1 or 4); any other index is ignored. */
    public void switchTab(int index) {
        // && binds tighter than ||, so the method returns when the index is not 0, 1 or 4, or when
        // that tab is already shown. For example, 2 is ignored, and 0 while on home starts no
        // transaction.
        if (index != TAB_HOME && index != TAB_WEB && index != TAB_MINE || index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = index == TAB_HOME ? new FirstFragment() : index == TAB_WEB ? new CommWebFragment() : new MineFragment();
            transaction.add(R.id.main_container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // The commit runs at once, so currentTab and the button states set next match the
        // fragments. It is allowed even after the activity's state has been saved, for example
        // when an event arrives while the activity is in the background.
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        findViewById(R.id.main_tab_home).setSelected(index == TAB_HOME);
        findViewById(R.id.main_tab_web).setSelected(index == TAB_WEB);
        findViewById(R.id.main_tab_mine).setSelected(index == TAB_MINE);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Goes to the web tab (CommWebFragment calls it). */
    public void showWebTab() {
        switchTab(TAB_WEB);
    }

    /** Goes to the home tab (CommWebFragment calls it). */
    public void showHomeTab() {
        switchTab(TAB_HOME);
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.main_tab_home) {
            switchTab(TAB_HOME);
        } else if (id == R.id.main_tab_web) {
            switchTab(TAB_WEB);
        } else if (id == R.id.main_tab_mine) {
            switchTab(TAB_MINE);
        }
    }

    /** The camera started for an upload of the web tab's page answers the page's file chooser. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WBH5FaceVerifySDK sdk = WBH5FaceVerifySDK.getInstance();
        // The image handler runs only when handleVideoResult returns false.
        if (!sdk.handleVideoResult(requestCode, resultCode, data)) {
            sdk.handleImageResult(requestCode, resultCode, data);
        }
    }

    /** Request 10001, the camera for a photo the page asked for, goes to the SDK as well. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result goes to the SDK, whatever its request code, and the SDK also
        // receives this activity.
        WBH5FaceVerifySDK.getInstance().handlePermissionResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ControlMain event) {
        // The event id passes the same checks as a tap, so an id outside 0, 1 and 4 changes
        // nothing.
        switchTab(event.getId());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
