/*
 * Asks the user for an ID card number to verify the real name shown from UserBaseInfo. Typing
 * resets the hint line to gray. Next first turns tvError red, then, if StringUtil.checkIdCard
 * accepts the input, calls presenter.verifyIdCard with the trimmed number and the device-check
 * flag. The presenter reports back through showInputError or onSuccess. onSuccess stores the
 * token, posts FinishActivity, opens MainActivity and closes this screen. initParams must create
 * the presenter before setupListeners attaches the click handler.
 */
package com.callazo.wanka.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.callazo.wanka.R
import com.callazo.wanka.base.BaseViewActivity
import com.callazo.wanka.databinding.ActivityRealNameVerityBinding
import com.callazo.wanka.model.FinishActivity
import com.callazo.wanka.model.newuser.UserBaseInfo
import com.callazo.wanka.model.newuser.UserOtherInfo
import com.callazo.wanka.model.user.UserConstant
import com.callazo.wanka.presenter.realname.RealNameVerifyContract
import com.callazo.wanka.presenter.realname.RealNameVerifyPresenterImpl
import com.callazo.wanka.utils.CommonUtils
import com.callazo.wanka.utils.SPUtils
import com.callazo.wanka.utils.StringUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.greenrobot.eventbus.EventBus

class RealNameVerifyActivity : BaseViewActivity<ActivityRealNameVerityBinding>(), RealNameVerifyContract.View {

    /**
     * Assigned in initParams before the Next listener exists, so onNextClick never sees it
     * uninitialized.
     */
    private lateinit var presenter: RealNameVerifyPresenterImpl
    /**
     * Passed unchanged to every verifyIdCard call.
     */
    private var isCheckDeviceFlag = false

    private fun setupListeners() {
        binding.etVerifyCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any edit after an error, including a deletion, replaces the error with the default
            // hint in gray.
            override fun afterTextChanged(editable: Editable?) {
                binding.tvError.text = "为了您的账号安全，请进行身份验证"
                binding.tvError.setTextColor(resources.getColor(R.color.gray_middle_color))
            }
        })
        binding.btNextStep.setOnClickListener { onNextClick(it) }
    }

    @SensorsDataInstrumented
    private fun onNextClick(view: View) {
        // The red colour is set before checkIdCard, which receives tvError, runs. Whatever that
        // view shows after a click therefore starts out red.
        binding.tvError.setTextColor(resources.getColor(R.color.houyan))
        if (StringUtil.checkIdCard(binding.etVerifyCard.text.toString(), binding.tvError)) {
            // Only the trimmed text is sent, so a trailing space typed by the user does not reach
            // the request.
            presenter.verifyIdCard(binding.etVerifyCard.text.trim().toString(), isCheckDeviceFlag)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun getActivity(): RealNameVerifyActivity = this

    override fun inflateBinding() = ActivityRealNameVerityBinding.inflate(layoutInflater)

    override fun showInputError() {
        binding.tvError.text = "抱歉，您输入的信息有误，请重新输入"
        binding.tvError.setTextColor(resources.getColor(R.color.houyan))
    }

    override fun getPageTag() = TAG
    override fun getLayoutId() = R.layout.activity_real_name_verity

    override fun initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, R.drawable.houtou_icon, "", "", null, false, 0)
        // The flag is true only when the stored value is exactly "3". A missing key falls back to
        // "" and gives false.
        isCheckDeviceFlag = SPUtils.get(this, "checkDeviceFlag", "") == "3"
        presenter = RealNameVerifyPresenterImpl(this)
        binding.tvRealName.text = UserBaseInfo.getInstance().userName
        setupListeners()
    }

    override fun onSuccess() {
        // The current global token is saved before being overwritten, so this order keeps the real
        // value.
        UserOtherInfo.saveToken(UserConstant.gToken)
        UserConstant.gToken = "token"
        SPUtils.put(this, "recordBoom", 0)
        // FinishActivity is posted before MainActivity starts, so subscribers can close their
        // screens first.
        EventBus.getDefault().post(FinishActivity())
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
