/*
 * Sets up the whole process at startup. It keeps the Application instance for static access, then
 * onCreate initializes SDK helpers, per-launch header values, base URLs and user state, and
 * registers the instance on EventBus for logout events. Every process runs the common setup, and
 * only the process named after the package also sets up OkHttp, CommonUtils and foreground
 * tracking. A Throwable anywhere in onCreate is printed and swallowed, so the steps after it are
 * skipped silently.
 */
package com.callazo.wanka.base;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.callazo.wanka.event.LoginOrLogoutEvent;
import com.callazo.wanka.h5.jsbridge.utils.WebUtils;
import com.callazo.wanka.model.newuser.UserInfo;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.url.WankaBaseUrls;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.HeadUtil;
import com.callazo.wanka.utils.LogUtil;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.SdkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.UUID;

public class CustomApplication extends Application {


    private static CustomApplication instance;
    public static boolean ready = false;

    public static CustomApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so that classes in secondary dex files can
        // load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {

            instance = CustomApplication.this;
            SdkUtils.init(instance);
            String processName = SdkUtils.getProcessName(instance);
            // The flag defaults to true when it is absent, so the first start wipes any saved
            // preferences and then stores false, and later starts skip the wipe.
            if ((boolean) SPUtils.get(instance, "install_start", true)) {
                SPUtils.clear(instance);
                SPUtils.put(instance, "install_start", false);
            }

            // Each process start gets a new random UUID and a launch time in epoch milliseconds.
            HeadUtil.INSTANCE.setUuid(UUID.randomUUID().toString());
            HeadUtil.INSTANCE.setLaunchTime(String.valueOf(System.currentTimeMillis()));
            LogUtil.isDebug = false;
            WebUtils.deleteWebViewCache(instance);
            Utils.init(instance);
            UserInfo.init();
            WankaBaseUrls.init(instance);
            // Registration relies on the @Subscribe method below, because EventBus rejects a
            // subscriber that has none.
            EventBus.getDefault().register(instance);

            // only the main process sets up networking and foreground tracking
            if (processName != null) {
                if (processName.equals(instance.getPackageName())) {
                    CustomOkHttpUtils.init(instance);
                    CommonUtils.init();
                    ForegroundCallbacks.init(instance);

                }
            }
        } catch (Throwable e) {
            // A failure here does not stop the app, but it leaves later initialization undone.
            e.printStackTrace();
        }
    }

    /** A "logout" posted by any screen ends the local session, as the settings' logout does. */
    @Subscribe
    public void onLoginOrLogoutEvent(LoginOrLogoutEvent event) {
        // Event types other than "logout" are ignored.
        if ("logout".equals(event.getType())) {
            UserInfo.clear(this);
        }
    }
}
