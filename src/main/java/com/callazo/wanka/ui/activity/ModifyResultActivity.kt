/*
 * Shows the outcome of a phone-number change and decides what happens when the user leaves the
 * screen. The "status" extra chooses the branch: 0 shows the success icon and text plus an extra
 * hint, and any other value, including a missing extra (-1), shows the failure view. The confirm
 * button, the back key and handleBackEvent all lead to handleConfirm. After a success it clears
 * the stored user, push alias and gesture, posts RefreshUserInfo, logs out of analytics, and
 * closes the settings screens before returning to the home tab. After a failure it closes only the
 * verification and phone-entry screens.
 */
package com.callazo.wanka.ui.activity

import android.view.KeyEvent
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.callazo.wanka.R
import com.callazo.wanka.base.ActivityStack
import com.callazo.wanka.base.BaseViewActivity
import com.callazo.wanka.databinding.ActivityModifyResultBinding
import com.callazo.wanka.model.ControlMain
import com.callazo.wanka.model.RefreshUserInfo
import com.callazo.wanka.model.newuser.UserInfo
import com.callazo.wanka.utils.CommonUtils
import com.callazo.wanka.utils.GestureUtils
import com.callazo.wanka.utils.SensorUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.greenrobot.eventbus.EventBus

class ModifyResultActivity : BaseViewActivity<ActivityModifyResultBinding>() {

    /**
     * Filled from the intent in initParams and read later by handleConfirm. Only 0 counts as
     * success.
     */
    private var status = -1

    override fun inflateBinding() = ActivityModifyResultBinding.inflate(layoutInflater)
    override fun getLayoutId() = R.layout.activity_modify_result

    override fun handleBackEvent() {
        super.handleBackEvent()
        handleConfirm()
    }

    override fun initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, 0, "修改结果", "", null, false, 0)
        status = intent.getIntExtra("status", -1)
        // The result text is shown as given. A missing extra yields null, which leaves tvContent
        // empty.
        val result = intent.getStringExtra("result")
        binding.btConfirm.isSelected = true
        binding.tvContent.text = result
        binding.btConfirm.text = resources.getString(R.string.member_bronze_negText)
        
        if (status == 0) {
            setTipIcon(R.drawable.icon_logout_success)
            binding.tvTip.text = resources.getString(R.string.modify_submit_success)
            binding.tvResultHint.visibility = View.VISIBLE
        } else {
            setTipIcon(R.drawable.icon_modify_num_fail)
            binding.tvTip.text = resources.getString(R.string.modify_fail)
        }

        binding.btConfirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun setTipIcon(iconRes: Int) {
        val drawable = resources.getDrawable(iconRes)
        // setCompoundDrawables draws nothing useful without bounds, so the drawable is sized to
        // its own minimum width and height first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding.tvTip.setCompoundDrawables(null, drawable, null, null)
    }


    /**
     * A back key press runs the same branch as the confirm button. The event is then still passed
     * on to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleConfirm()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun handleConfirm() {
        // On success the local session data is cleared before the screens close. RefreshUserInfo
        // goes out while listeners can still react to it.
        if (status == 0) {
            UserInfo.clear(this)
            JPushInterface.deleteAlias(applicationContext, 1)
            GestureUtils.clearGesture(applicationContext)
            EventBus.getDefault().post(RefreshUserInfo())
            SensorUtils.logout(this)
            finishAndRefreshMain()
        } else {
            finishWithoutLogout()
        }
    }

    private fun finishAndRefreshMain() {
        // Screens are closed by the name strings passed to ActivityStack. The two settings screens
        // are closed only on this success path.
        ActivityStack.getInstance().finishActivity("VerificationCodeActivity")
        ActivityStack.getInstance().finishActivity("ModifyPhoneNumActivity")
        ActivityStack.getInstance().finishActivity("SecuritySettingActivity")
        ActivityStack.getInstance().finishActivity("SettingActivity")
        finish()
        // ControlMain with the home tab is posted after this screen finishes.
        EventBus.getDefault().post(ControlMain().apply { id = MainActivity.TAB_HOME })
    }

    /**
     * On failure SecuritySettingActivity and SettingActivity stay open, so the user lands back in
     * settings.
     */
    private fun finishWithoutLogout() {
        ActivityStack.getInstance().finishActivity("VerificationCodeActivity")
        ActivityStack.getInstance().finishActivity("ModifyPhoneNumActivity")
        finish()
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(view: View) {
        handleConfirm()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
