/*
 * A full-screen, transparent activity that serves as an app-wide dialog. When started with the
 * "login" type extra, it tells the user the login has expired, and its button triggers re-login
 * and closes the activity. It closes at once if the gesture verification screen is showing.
 */
package com.callazo.wanka.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import com.callazo.wanka.R
import com.callazo.wanka.base.ActivityStack
import com.callazo.wanka.base.BaseViewActivity
import com.callazo.wanka.databinding.ActivityAppDialogBinding
import com.callazo.wanka.utils.CommonUtils

/**
 * APP全局弹框
 */
class AppDialogActivity : BaseViewActivity<ActivityAppDialogBinding>() {
    /**
     * Time of the last back press in milliseconds; because it starts at 0, the first press always
     * just shows the toast.
     */
    private var mLastBackTime: Long = 0
    override fun initParams() {
        val type = intent.getStringExtra("type")
        if ("login" == type){
            binding.tvDialogContent.text="您的账户登录失效，请重新登录"
            binding.goResrtpwd.text = "重新登录"
        }
        // The button acts only when type is "login"; for any other type its click has no effect.
        binding.goResrtpwd.setOnClickListener {
            if ("login" == type){
                CommonUtils.reLogin(this)
                finish()
            }
        }

    }
    override fun inflateBinding(): ActivityAppDialogBinding {
        return ActivityAppDialogBinding.inflate(layoutInflater)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_app_dialog
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and flags are applied before super.onCreate because
        // requestWindowFeature must run before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState)
        if (GestureVerifyActivity.isShowing) {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val now = System.currentTimeMillis()
            // Two back presses within 3000 ms exit the app. For example, a press at 10000 shows
            // the toast, one at 11500 (gap 1500) exits, and one at 14000 (gap 4000) would only
            // show the toast again and reset the timer.
            if (now - mLastBackTime > 3000) {
                Toast.makeText(this, R.string.back_confirm, Toast.LENGTH_SHORT).show()
                mLastBackTime = now
            } else {
                ActivityStack.getInstance().exitApp()
            }
            // Returning true consumes every back press, so back alone never closes just this
            // activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }



}
