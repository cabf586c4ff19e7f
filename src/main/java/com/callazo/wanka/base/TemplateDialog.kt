/*
 * Shows a home-page popup for one NewHomeBeanModule, built through the nested Builder:
 * inflateLayout supplies the root view, withModule supplies the module and build creates the
 * dialog. onCreate installs that view with a transparent background and alpha animation. initViews
 * then sets how the close and image views behave from showType and isClose. Each click dismisses
 * first, which clears Constants.Common.isPopShowing. An image click then records the click with
 * addNum, routes through ActivityRouterUtils.jump and sends a tracking event named by adName.
 */
package com.callazo.wanka.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.callazo.wanka.R
import com.callazo.wanka.model.NewHomeBean
import com.callazo.wanka.utils.ActivityRouterUtils
import com.callazo.wanka.utils.AppUtil
import com.callazo.wanka.utils.GlideUtils
import com.callazo.wanka.utils.SensorUtils

class TemplateDialog : Dialog, View.OnClickListener {

    private var view: View
    private var module: NewHomeBean.NewHomeBeanData.NewHomeBeanModule
    private var activity: Activity

    /**
     * view and module are lateinit in the builder. Calling build() without inflateLayout and
     * withModule throws UninitializedPropertyAccessException.
     */
    constructor(builder: Companion.Builder) : super(builder.activity) {
        view = builder.view
        module = builder.module
        activity = builder.activity
        setCancelable(builder.cancelable)
    }

    constructor(builder: Companion.Builder, themeResId: Int) : super(builder.activity, themeResId) {
        view = builder.view
        module = builder.module
        activity = builder.activity
        setCancelable(builder.cancelable)
    }

    private fun trackClick(eventName: String, popName: String) {
        SensorUtils.track(
            context,
            eventName, arrayOf("pop_name", popName)
        )
    }

    private fun initViews() {
        // When showType is 8, the close button is hidden and the image gets no listener, so no tap
        // reacts. The dialog then closes only through cancel when cancelable, or through dismiss
        // from code.
        if(module.showType == 8) {
            view.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE

            view.findViewById<ImageView>(R.id.iv_img)?.let {
                GlideUtils.loadImage(activity, module.imgUrl, it)
            }
        } else {
            // When isClose is the string 2, the close button is hidden; it still gets the listener
            // below but cannot be tapped while gone.
            if(module.isClose == "2") {
                view.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
            }
            view.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(this)

            view.findViewById<ImageView>(R.id.iv_img)?.let {
                it.setOnClickListener(this)

                GlideUtils.loadImage(activity, module.imgUrl, it)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Reset here so each path that closes the popup, cancel included, clears the flag.
        Constants.Common.isPopShowing = false
    }

    override fun onClick(v: View?) {
        dismiss()
        when(v?.id) {
            R.id.iv_close -> {

            }
            R.id.iv_img -> {
                // The click is recorded and the jump started before tracking, and urlType is
                // passed in its string form.
                AppUtil.recordClick("alert", module.addNum)
                ActivityRouterUtils.jump(
                    activity,
                    module.urlType.toString(),
                    module.jumpAddress,
                    module.judgeLogin
                )
                // 跳转 埋点
                trackClick("wk_sc_pops_click_picture", module.adName)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setWindowAnimations(R.style.alpha_in_alpha_out_anim)
        initViews()
    }

    companion object {
        class Builder(internal val activity: Activity) {

            internal lateinit var view: View

            internal lateinit var module: NewHomeBean.NewHomeBeanData.NewHomeBeanModule

            fun inflateLayout(@LayoutRes layoutRes: Int): Builder = apply {
                // Inflated without a parent, so the root's XML layout parameters are dropped and
                // the dialog window decides the size.
                this.view = LayoutInflater.from(activity).inflate(layoutRes, null)
            }

            fun withModule(module: NewHomeBean.NewHomeBeanData.NewHomeBeanModule): Builder = apply {
                this.module = module
            }

            /**
             * Defaults to false, so back presses and outside touches don't close the popup.
             */
            internal var cancelable = false

            private var themeResId = -1

            private var layoutResId = -1

            /**
             * A value of -1 means no theme and selects the one-argument constructor, which uses
             * the default dialog theme.
             */
            fun build() = when (themeResId) {
                -1 -> TemplateDialog(this)
                else -> TemplateDialog(this, themeResId)
            }
        }
    }
}
