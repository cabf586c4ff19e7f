/*
 * Base for the app's activities: onCreate registers the activity with ActivityStack, tags logs and
 * request headers with the class name, sets the layout and binds ButterKnife views, then calls
 * setListener and initParams. onStop and onResume share isAlive and backgroundTime to detect a
 * return from the background. After a timeout that return starts GestureVerifyActivity or
 * SplashActivity on top. onDestroy undoes the registration, cancels requests tagged with the class
 * name and unbinds. Back presses go through handleBackEvent, and activity results are forwarded to
 * ShareUtils.
 */
package com.callazo.wanka.base

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import butterknife.ButterKnife
import butterknife.Unbinder
import com.callazo.wanka.model.config.AppConfig
import com.callazo.wanka.model.newuser.UserController
import com.callazo.wanka.model.userbean.ForgetGestureEventBean
import com.callazo.wanka.network.net.CustomOkHttpUtils
import com.callazo.wanka.ui.activity.GestureVerifyActivity
import com.callazo.wanka.ui.activity.SplashActivity
import com.callazo.wanka.utils.ActivityRouterUtils
import com.callazo.wanka.utils.ClickUtils
import com.callazo.wanka.utils.GestureUtils
import com.callazo.wanka.utils.HeadUtil
import com.callazo.wanka.utils.LogUtil
import com.callazo.wanka.utils.SPUtils
import com.callazo.wanka.utils.ShareUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : FragmentActivity() {

    /**
     * Simple name of the runtime subclass, so each subclass gets its own tag for LogUtil, HeadUtil
     * and the cancel in onDestroy; two instances of one class share it.
     */
    @JvmField
    val TAG: String = this::class.java.simpleName

    @JvmField
    var isDestroyed = false
    /**
     * False only between an onStop that saw the app leave the foreground and the next onResume or
     * onNewIntent; it guards the re-lock check.
     */
    private var isAlive = true
    /**
     * Set only after onCreate's whole try block completes; onNewIntent uses it to retry initParams
     * when creation threw.
     */
    private var isCreated = false
    private var backgroundTime: Long = 0
    private var binder: Unbinder? = null

    /**
     * True only when a running process with this package's name has IMPORTANCE_FOREGROUND; a null
     * process list counts as background.
     */
    private val isAppOnForeground: Boolean
        get() {
            val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val packageName = applicationContext.packageName

            val appProcesses = activityManager.runningAppProcesses ?: return false
            for (process in appProcesses) {
                if (process.processName == packageName && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
            return false
        }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initParams()

    fun finishActivity() {
        ActivityStack.getInstance().finishCurrentActivity()
    }

    protected open fun initLayout(): Boolean {
        return false
    }

    open fun setListener() {}

    /**
     * The default calls FragmentActivity's onBackPressed directly rather than this class's
     * override, which would loop back here.
     */
    open fun handleBackEvent() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareUtils.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        handleBackEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        try {
            super.onCreate(savedInstanceState)
            LogUtil.currentTag = TAG
            HeadUtil.setPageName(TAG)
            HeadUtil.setTimestamp(("" + System.currentTimeMillis()))
            ActivityStack.getInstance().addActivity(this)
            // initLayout returns true when the subclass set its own content view, as
            // BaseViewActivity does; otherwise getLayoutId is used. ButterKnife binding has to
            // follow so the views exist.
            if (!initLayout()) {
                setContentView(getLayoutId())
            }
            binder = ButterKnife.bind(this)
            isCreated = true
            isDestroyed = false
            setListener()
            initParams()
        } catch (e: Throwable) {
            LogUtil.d("CustomActivity", "Throwable-->" + e.message)
            if (e.message != null) {
                if (e.message!!.contains("WebView")) {
                    SPUtils.put(this, "subversion", "x5")
                }
            }

        }

    }



    @Synchronized
    override fun onDestroy() {
        isDestroyed = true
        ActivityStack.getInstance().removeActivity(this)
        CustomOkHttpUtils.cancelTag(TAG)
        binder?.unbind()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (!isCreated) {
            initParams()
        }

        isAlive = true
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onRestart() {

        super.onRestart()

    }

    override fun onResume() {
        super.onResume()

        ClickUtils.reset()


        var flickerWaitTime = AppConfig.getInstance().flickerWaitTime

        if (flickerWaitTime == 0) {
            flickerWaitTime = 30
        }

        // 从后台返回超过等待时间后，重新进行手势验证或展示闪屏页
        if (UserController.isLogin()) {
            // LOCK_TIME is 120000 ms, and a flickerWaitTime of 0 becomes 30 s. Example: a
            // logged-in user with a gesture set who was away 90 s gets SplashActivity, and after
            // 150 s gets GestureVerifyActivity, because the gesture check comes first.
            if (!isAlive && System.currentTimeMillis() - backgroundTime >= LOCK_TIME && GestureUtils.isGestureSet(this)) {
                val intent = Intent(this, GestureVerifyActivity::class.java)
                intent.putExtra("isBackground", true)
                startActivity(intent)
            } else if (!isAlive && System.currentTimeMillis() - backgroundTime >= (flickerWaitTime * 1000).toLong()) {
                val intent = Intent(this, SplashActivity::class.java)
                intent.putExtra("isBackground", true)
                startActivity(intent)
            }
        } else {
            if (!isAlive && System.currentTimeMillis() - backgroundTime >= (flickerWaitTime * 1000).toLong()) {
                val intent = Intent(this, SplashActivity::class.java)
                intent.putExtra("isBackground", true)
                startActivity(intent)
            }
        }
        // Reset after the check, so later resumes in the same foreground session start nothing.
        isAlive = true
    }

    override fun onStop() {
        super.onStop()
        // 应用退到后台时记录时间
        if (!isAppOnForeground && !ActivityStack.getInstance().isAppExiting()) {
            isAlive = false
            backgroundTime = System.currentTimeMillis()
        }
    }

    fun startActivity(activity: Class<*>) {
        val intent = Intent(applicationContext, activity)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ForgetGestureEventBean?) {
        // Runs on the main thread for each ForgetGestureEventBean posted to a bus this activity is
        // registered with; the event's content is ignored and null is accepted.
        ActivityRouterUtils.handleForgetGesture(this)
    }


    companion object {
        private const val LOCK_TIME = 2 * 60 * 1000
    }
}
