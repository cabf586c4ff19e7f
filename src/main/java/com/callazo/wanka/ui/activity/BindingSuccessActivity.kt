/*
 * Shows the result after a phone number is bound and decides where the user goes next. initParams
 * reads the phoneNum extra and the stored "typeUser" value, fills the prompt and button text for
 * "newUser" or "oldUser", and posts FinishActivity on the EventBus. For a new user the button
 * opens MainActivity. For an old user it stacks LoginActivity over MainActivity, posts a logout
 * event, deletes the JPush alias, clears the gesture and finishes. The back key is intercepted to
 * return to the main screen's home tab.
 */
package com.callazo.wanka.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.callazo.wanka.R
import com.callazo.wanka.base.ActivityStack
import com.callazo.wanka.base.BaseViewActivity
import com.callazo.wanka.databinding.ActivityBindingSuccessBinding
import com.callazo.wanka.event.LoginOrLogoutEvent
import com.callazo.wanka.model.ControlMain
import com.callazo.wanka.model.FinishActivity
import com.callazo.wanka.utils.CommonUtils
import com.callazo.wanka.utils.GestureUtils
import com.callazo.wanka.utils.SPUtils
import com.callazo.wanka.utils.StringUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.greenrobot.eventbus.EventBus

class BindingSuccessActivity : BaseViewActivity<ActivityBindingSuccessBinding>(), View.OnClickListener {
    /**
     * Read once in initParams and checked again on button click; any value other than "newUser" or
     * "oldUser" leaves the layout's own texts and makes the button do nothing but record the
     * click.
     */
    private var userType: String? = null
    override fun inflateBinding(): ActivityBindingSuccessBinding {
        return ActivityBindingSuccessBinding.inflate(layoutInflater)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_binding_success
    }

    override fun initParams() {
        CommonUtils.initTitleBar(
            this,
            true,
            null,
            "",
            null,
            false,
            false,
            true,
            R.drawable.houtou_icon,
            "结果页",
            "",
            null,
            false,
            0
        )
        val phoneNum: String? = intent.getStringExtra("phoneNum")
        // Stays empty when no number was passed, so the prompt then shows no number.
        var num: String = ""
        userType = SPUtils.get(this, "typeUser", "") as String
        if (!TextUtils.isEmpty(phoneNum)) {
            num = StringUtil.formatMobile(phoneNum)
        }
        if (!TextUtils.isEmpty(userType) && "newUser" == userType) {
            binding.tvBindingSuccessPrompt.setText("恭喜您，手机号绑定成功，请使用\n${num}进行下一步")
            binding.btnBindingSuccess.setText("去首页")
        } else if (!TextUtils.isEmpty(userType) && "oldUser" == userType) {
            binding.tvBindingSuccessPrompt.setText("恭喜您，手机号绑定成功，请使用\n${num}重新登录")
            binding.btnBindingSuccess.setText("立即登录")
        }
        EventBus.getDefault().post(FinishActivity())
    }

    override fun setListener() {
        binding.titleLayout.ivTopLeft.setOnClickListener(this)
        binding.btnBindingSuccess.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        when (view.getId()) {
            // The title's back arrow only finishes, unlike the hardware back key handled in
            // onKeyDown.
            R.id.iv_top_left -> finish()
            R.id.btn_binding_success -> if (!TextUtils.isEmpty(userType) && "newUser" == userType) {
                startActivity(Intent(this@BindingSuccessActivity, MainActivity::class.java))
            } else if (!TextUtils.isEmpty(userType) && "oldUser" == userType) {
                // MainActivity is placed below LoginActivity, so leaving the login screen lands on
                // MainActivity.
                startActivities(
                    arrayOf(
                        Intent(this, MainActivity::class.java),
                        Intent(this, LoginActivity::class.java)
                    )
                )
                EventBus.getDefault().post(LoginOrLogoutEvent("logout"))
                JPushInterface.deleteAlias(applicationContext, 1)
                GestureUtils.clearGesture(applicationContext)
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back returns to the main screen's home tab, not to the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val controlMain: ControlMain = ControlMain()
            controlMain.setId(MainActivity.TAB_HOME)
            EventBus.getDefault().post(controlMain)
            ActivityStack.getInstance().backToMain()
            // Returning true consumes the key, so the default back handling does not also finish
            // this screen.
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    companion object
}
