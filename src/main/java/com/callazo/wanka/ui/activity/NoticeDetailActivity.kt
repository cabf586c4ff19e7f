/*
 * Shows one system announcement. initParams reads a SysDetailsBean from the "sysMessageDetail"
 * extra and, only when it is present, creates the presenter and asks it to load the detail of type
 * "SYS" for that bean's table id. The loaded MessageDetailsRTF is rendered in showMessageDetail,
 * the View-contract method: a bold title, the time, and the rich text in a web view. Network
 * failures surface as a short toast, and hideLoading does nothing.
 */
package com.callazo.wanka.ui.activity

import android.app.Activity
import android.widget.Toast

import com.callazo.wanka.R
import com.callazo.wanka.base.BaseViewActivity
import com.callazo.wanka.databinding.ActivityNoticeDetailBinding
import com.callazo.wanka.h5.jsbridge.utils.WebUtils
import com.callazo.wanka.model.bean.MessageDetails
import com.callazo.wanka.model.bean.MessageDetailsRTF
import com.callazo.wanka.presenter.msgcenter.msgdes.NoticeDesContract
import com.callazo.wanka.presenter.msgcenter.msgdes.NoticeDesPresenterImpl
import com.callazo.wanka.utils.CommonUtils

class NoticeDetailActivity : BaseViewActivity<ActivityNoticeDetailBinding>(), NoticeDesContract.View {

    private var presenter: NoticeDesPresenterImpl? = null

    override fun getActivity(): Activity = this

    override fun inflateBinding() = ActivityNoticeDetailBinding.inflate(layoutInflater)

    override fun showNetworkError() {
        Toast.makeText(this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show()
    }

    override fun hideLoading() = Unit

    override fun getPageTag() = TAG
    override fun getLayoutId() = R.layout.activity_notice_detail

    override fun initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, R.drawable.houtou_icon, "公告", "", null, false, 0)
        // The nullable cast gives null when the extra is absent. In that case no presenter is
        // created and no request is made, so only the title bar appears.
        val detail = intent.getSerializableExtra("sysMessageDetail") as MessageDetails.DataBean.SysDetailsBean?
        if (detail != null) {
            presenter = NoticeDesPresenterImpl(this)
            presenter?.loadMessageDetail("SYS", detail.getTableId())
        }
    }

    override fun showMessageDetail(data: MessageDetailsRTF) {
        binding.tvMesTitle.paint.isFakeBoldText = true
        binding.tvMesTitle.text = data.getData().getMsgTitle()
        binding.tvMesTime.text = data.getData().getMsgTime()
        // Every backslash is removed before rendering. For example, <p class=\"a\"> becomes <p
        // class="a">.
        WebUtils.setRichTextWebView(binding.tvMesContent, data.getData().getMsgRTF().replace("\\", ""))
    }
}
