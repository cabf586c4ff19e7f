/*
 * Collects a real name and ID number, checks them on the device, and sends them to
 * AuthenticationPresenterImpl for identity verification. Text watchers reset the error line and
 * keep the continue button's selected state in step with the input; they also upper-case a
 * trailing x in an 18-character ID. The presenter answers through onVerifyIdentify. On success it
 * refreshes user info and either opens ConfirmSelectionActivity or closes the screen; status
 * "2050" opens a bottom authorization dialog, and any other status shows the returned message.
 * That dialog resends the stored name and ID once its box is ticked, so name and idNumber must
 * already hold the submitted values.
 */
package com.callazo.wanka.ui.activity

import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.callazo.wanka.R
import com.callazo.wanka.base.BaseViewActivity
import com.callazo.wanka.databinding.ActivityAuthenticationBinding
import com.callazo.wanka.model.RefreshUserInfo
import com.callazo.wanka.model.bean.VerifyIdentify
import com.callazo.wanka.presenter.authentication.AuthenticationContract
import com.callazo.wanka.presenter.authentication.AuthenticationPresenterImpl
import com.callazo.wanka.ui.widget.MyClickableSpan
import com.callazo.wanka.utils.CommonUtils
import com.callazo.wanka.utils.SensorUtils
import com.callazo.wanka.utils.StringUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.greenrobot.eventbus.EventBus

class AuthenticationActivity : BaseViewActivity<ActivityAuthenticationBinding>(), View.OnClickListener,
    AuthenticationContract.View {
    /**
     * Trimmed copies of the two inputs, refreshed on every text change and on submit; the
     * authorization dialog resubmits these same values.
     */
    private var name: String? = null
    private var idNumber: String? = null
    /**
     * Whether the authorization box is ticked; passed as the third argument to verifyIdentify and
     * reset to false each time the dialog opens.
     */
    private var isChecked = false
    private lateinit var presenter: AuthenticationPresenterImpl
    /**
     * Holds the last dialog shown so onDestroy can dismiss it together with the activity.
     */
    private var licenseDialog: Dialog? = null

    public override fun inflateBinding(): ActivityAuthenticationBinding {
        return ActivityAuthenticationBinding.inflate(layoutInflater)
    }

    protected override fun getLayoutId(): Int {
        return R.layout.activity_authentication
    }

    protected override fun initParams() {
        CommonUtils.initTitleBar(
            this, true, null, "", null, true, false,
            false, 0, "", "",
            null, false, 0
        )
        presenter = AuthenticationPresenterImpl(this)
        // The type argument tells the shared watcher which field it serves: 1 for the name, 2 for
        // the ID number.
        binding.etRealNameName.addTextChangedListener(MyTextWatcher(1))
        binding.etRealNameIdNumber.addTextChangedListener(MyTextWatcher(2))
    }

    /**
     * Restores the default text and clears the selected state that styles the line as an error.
     */
    fun resetError() {
        binding.tvError.setText(R.string.auth_info)
        binding.tvError.setSelected(false)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.realname_auth_continue -> {
                SensorUtils.track(
                    this, "Credit1_submit_sm_ylc", arrayOf(
                                                               "Credit1_submit_click_sm",
                                                               "是"
                                                           )
                )
                // Validation runs here whatever the button's selected state is, because the button
                // stays clickable either way.
                name = binding.etRealNameName.getText().toString().trim()
                idNumber = binding.etRealNameIdNumber.getText().toString().trim()
                if (TextUtils.isEmpty(name)) {
                    binding.tvError.setText(R.string.toast_auth_name_error)
                    binding.tvError.setSelected(true)
                    // Click tracking is repeated before each early return so every exit path is
                    // recorded.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // checkIdCard also receives tvError; this method only marks the line as an error
                // when the check fails.
                if (!StringUtil.checkIdCard(idNumber, binding.tvError)) {
                    binding.tvError.setSelected(true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                SensorUtils.setProfileName(this, name, true, false)
                resetError()
                // Both values are non-null here because they were assigned from toString() just
                // above.
                presenter.verifyIdentify(
                    idNumber!!,
                    name!!, isChecked
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun setListener() {
        binding.realnameAuthContinue.setOnClickListener(this)
    }

    override fun getTag(): String {
        return TAG
    }

    override fun getActivity(): AuthenticationActivity {
        return this
    }

    //实名认证结果回调
    override fun onVerifyIdentify(response: VerifyIdentify) {
        // On success the screen finishes in both branches; only a multi-account result goes
        // through ConfirmSelectionActivity first, carrying the account data and the entered name.
        if (CommonUtils.isSuccess(response.getStatus(), false, null)) {
            EventBus.getDefault().post(RefreshUserInfo())
            if (response.getData() != null) {
                val mutilAccountBean = response.getData().getMutilAccount()
                if (mutilAccountBean != null && mutilAccountBean.isMulti()) {
                    //先跳转到选择多账户界面
                    val intent = Intent(this, ConfirmSelectionActivity::class.java)
                    intent.putExtra("mutilAccountBean", mutilAccountBean)
                    intent.putExtra("userName", name)
                    startActivity(intent)
                    finish()
                    return
                }
            }
            finish()
        } else if ("2050" == response.getStatus()) {
            // This status shows no error; instead it asks for authorization and lets the dialog
            // send the request again.
            showLicenseDialog()
        } else {
            binding.tvError.setText(response.getMessage())
            binding.tvError.setSelected(true)
        }
    }

    private fun setAgreementText(creditAuthorize: TextView) {
        val authAgreementName: String = "《征信及信息披露授权书》"
        val spannableString: SpannableString = SpannableString(authAgreementName)
        val click: MyClickableSpan = MyClickableSpan(this, authAgreementName)
        // The span covers the whole title, from 0 to its length; LinkMovementMethod below is what
        // lets the TextView deliver taps to the span.
        spannableString.setSpan(click, 0, authAgreementName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        creditAuthorize.append("我已查看同意并遵守")
        creditAuthorize.append(spannableString)
        creditAuthorize.setMovementMethod(LinkMovementMethod.getInstance())
    }

    private inner class MyTextWatcher(private val type: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            resetError()
            //身份证号末位的小写x替换为大写X
            if (type == 2) {
                // When the 18th character (index 17) is a lowercase x, the first 17 characters get
                // "X" appended and the cursor returns to the end. setText re-enters this watcher,
                // but the second pass sees 'X' and does not replace again.
                if (s.toString().length == 18) {
                    if (s.toString().get(17) == 'x') {
                        var id: String = binding.etRealNameIdNumber.getText().toString().substring(0, 17)
                        id += "X"
                        binding.etRealNameIdNumber.setText(id)
                        binding.etRealNameIdNumber.setSelection(18)
                    }
                }
            }
            name = binding.etRealNameName.getText().toString().trim()
            idNumber = binding.etRealNameIdNumber.getText().toString().trim()
            // The button is selected only when the ID has 15 or 18 characters and the name is not
            // empty; for example, a 17-character ID leaves it unselected. This is only a length
            // check, and the full checks run on submit.
            var isIdNumberLengthValid: Boolean =
                (!TextUtils.isEmpty(idNumber) && ((idNumber!!.length == 15) || (idNumber!!.length == 18)))
            binding.realnameAuthContinue.setSelected(isIdNumberLengthValid && !TextUtils.isEmpty(name))
        }

        override fun afterTextChanged(s: Editable) {}
    }

    //授权确认对话框
    private fun showLicenseDialog() {
        // A new dialog is built on each call; back presses and outside taps do not close it.
        val dialog: Dialog? = Dialog(this, R.style.style_register_authorize_dialog)
        val inflater = LayoutInflater.from(this)

        val dialogView: View? = inflater.inflate(R.layout.dialog_identification_license, null)
        dialog!!.setContentView(dialogView!!) //自定义布局应该在这里添加，要在dialog.show()的前面
        dialog.setCancelable(false) //用户不可以点击后退键关闭Dialog
        dialog.setCanceledOnTouchOutside(false) //用户不可以点击外部来关闭Dialog

        //获取dialog的窗口,设置位置
        val window: Window? = dialog.getWindow()
        val lp: WindowManager.LayoutParams? = if ((window != null)) window.getAttributes() else null
        // With bottom gravity, y is the offset from the bottom edge, so the dialog sits 40 pixels
        // above it.
        if (lp != null) lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        if (lp != null) lp.y = 40 //设置Dialog距离底部的距离
        //set attributes on windows
        window?.setAttributes(lp)

        val llTagAuthorize: LinearLayout = dialogView.findViewById(R.id.ll_agree_authorize)
        val btnCheckDialog: ImageButton = dialogView.findViewById(R.id.btn_dialog_check)
        val creditAuthorize: TextView = dialogView.findViewById(R.id.tv_credit_authorize)
        setAgreementText(creditAuthorize)

        // Every opening starts unticked with the confirm row disabled, so the row takes no clicks
        // until the box is ticked.
        btnCheckDialog.setSelected(false)//征信及批露
        llTagAuthorize.setSelected(false)
        llTagAuthorize.setEnabled(false)
        isChecked = false

        llTagAuthorize.setOnClickListener {
            dialog.dismiss()
            // Resends the values stored at the earlier submit; isChecked is true here because the
            // row is enabled only while the box is ticked.
            presenter.verifyIdentify(idNumber!!, name!!, isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        btnCheckDialog.setOnClickListener { view ->
            if (isChecked) {
                btnCheckDialog.setSelected(false)
                llTagAuthorize.setSelected(false)
                llTagAuthorize.setEnabled(false)
                isChecked = false
            } else {
                isChecked = true
                btnCheckDialog.setSelected(true)
                llTagAuthorize.setSelected(true)
                llTagAuthorize.setEnabled(true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        licenseDialog = dialog
        licenseDialog!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (null != licenseDialog) {
            licenseDialog!!.dismiss()
        }
        licenseDialog = null
    }
}
