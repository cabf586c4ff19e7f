/*
 * Builds the about screen: a title bar, the formatted app version, a filing number, and five rows
 * that each lead to a document or page. initParams registers the activity itself as the click
 * listener on every row, and onClick picks the action from the clicked view's id. A new row
 * therefore needs both a listener and a matching when branch. Only the qualification-certificate
 * row requires the user to be logged in.
 */
package com.callazo.wanka.ui.activity

import android.view.View

import com.callazo.wanka.R
import com.callazo.wanka.base.BaseViewActivity
import com.callazo.wanka.databinding.ActivityAboutUsBinding
import com.callazo.wanka.h5.jsbridge.utils.WebViewRouter
import com.callazo.wanka.model.newuser.UserController
import com.callazo.wanka.network.url.WankaWxUrls
import com.callazo.wanka.utils.ActivityRouterUtils
import com.callazo.wanka.utils.CommonUtils

/**
 * 关于我们
 */
class AboutUsActivity : BaseViewActivity<ActivityAboutUsBinding>(), View.OnClickListener {

    override fun inflateBinding(): ActivityAboutUsBinding {
        return ActivityAboutUsBinding.inflate(layoutInflater)
    }
    /**
     * 获取子类布局
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }
    override fun initParams() {
        CommonUtils.initTitleBar(this, true, null, "",
                null, true, false,
                true, R.drawable.houtou_icon, getString(R.string.about_us_title), "",
                null, false, 0)
        // The version name is substituted into the mine_about_us_version format string.
        binding.aboutUsVersion.text=String.format(getString(R.string.mine_about_us_version),CommonUtils.getVersionName())
        binding.tvAppIcpNumber.text=getString(R.string.jiekuan_app_icp_number)
        //隐私政策
        binding.rlPrivacyPolicyLayout.setOnClickListener(this)
        //注册协话
        binding.rlRegistrationAgreementLayout.setOnClickListener(this)
        //企业营业执照
        binding.rlBusinessLicenseLayout.setOnClickListener(this)
        //资质证照公示
        binding.rlBusinessOtherLicenseLayout.setOnClickListener(this)
        //备案公示查询
        binding.rlAppBeianLayout.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ids that match no branch fall through the when and are ignored.
        when (v.id) {
            //隐私政策
            R.id.rl_privacy_policy_layout -> ActivityRouterUtils.startPrivacyPolicy(this)
            //注册协话
            R.id.rl_registration_agreement_layout -> ActivityRouterUtils.startRegistrationAgreement(this)
            //企业营业执照
            R.id.rl_business_license_layout ->{
                WebViewRouter.startWebViewActivity(this,WankaWxUrls.BUSINESS_LICENSE)
            }
            //资质证照公示
            R.id.rl_business_other_license_layout ->{
                // A logged-out user is sent to login instead, and return leaves onClick so the web
                // view below is not started.
                if (!UserController.isLogin()){
                    ActivityRouterUtils.toLogin(this)
                    return
                }
                WebViewRouter.startWebViewActivity(this,WankaWxUrls.BUSINESS_OTHER_LICENSE)
            }
            //备案公示查询
            R.id.rl_app_beian_layout ->{
                // Unlike the other rows, this one opens an external URL through openUrl and not
                // through the in-app web view router.
                ActivityRouterUtils.openUrl(this,"https://beian.miit.gov.cn/#/home")
            }
        }
    }






}
