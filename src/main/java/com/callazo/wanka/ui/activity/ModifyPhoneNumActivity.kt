/*
 * Lets the user enter a new phone number and hands it to VerificationCodeActivity under the
 * "mobile" extra. A text watcher keeps phoneNumber in sync with the input, with spaces removed,
 * and marks the confirm button selected once it holds 11 characters. The click handler reads that
 * same field, checks it with StringUtil.isMobile, and shows a toast instead of navigating when the
 * check fails. initParams sets up the title bar first and then wires the input and button in
 * initViews.
 */
package com.callazo.wanka.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.callazo.wanka.R
import com.callazo.wanka.base.BaseViewActivity
import com.callazo.wanka.databinding.ActivityModifyPhoneBinding
import com.callazo.wanka.utils.CommonUtils
import com.callazo.wanka.utils.StringUtil
import com.callazo.wanka.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ModifyPhoneNumActivity : BaseViewActivity<ActivityModifyPhoneBinding>() {
    
    /**
     * Written only by the text watcher and read by the click handler. A click before any edit
     * checks this initial value.
     */
    private var phoneNumber = ""

    private fun initViews() {
        val phoneInput = binding.etIphoneNum
        phoneInput.setmClearDrawable(phoneInput.resources.getDrawable(R.drawable.ic_clear_text))
        phoneInput.setPhoneNumber(true)
        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimming and then removing every space means formatted input such as "138 1234
                // 5678" becomes "13812345678": 11 characters, so the button is selected.
                phoneNumber = phoneInput.text.toString().trim()
                phoneNumber = phoneNumber.replace(" ", "")
                // Selection only changes the button's look and does not disable it, so clicks
                // still arrive with shorter numbers and are caught by the isMobile check.
                binding.btnConfirm.setSelected(phoneNumber.length == 11 && !TextUtils.isEmpty(phoneNumber))
            }
            override fun afterTextChanged(editable: Editable?) {}
        })

        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(view: View) {
        if (!StringUtil.isMobile(phoneNumber)) {
            ToastUtils.show(resources.getString(R.string.toast_register_phone_error))
            // The click is reported on both the rejected and the accepted path, each time just
            // before leaving the method.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        val intent = Intent(this, VerificationCodeActivity::class.java)
        intent.putExtra("mobile", phoneNumber)
        startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun inflateBinding() = ActivityModifyPhoneBinding.inflate(layoutInflater)

    override fun getLayoutId() = R.layout.activity_modify_phone

    override fun initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, 0, "", "", null, false, 0)
        initViews()
    }
}
