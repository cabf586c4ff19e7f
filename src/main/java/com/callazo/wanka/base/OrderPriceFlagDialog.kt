/*
 * Shows a one-image popup built through the nested Builder: inflateLayout supplies the root view,
 * withData supplies the OrderPriceFlagData and build creates the dialog. onCreate installs that
 * view with a transparent background and alpha animation. initViews then wires the close and image
 * views and loads data.image through GlideUtils. Each click dismisses first, which clears
 * Constants.Common.isPopShowing; an image click then opens data.jumpUrl and records a tracking
 * event.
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
import com.callazo.wanka.model.OrderPriceFlagData
import com.callazo.wanka.utils.ActivityRouterUtils
import com.callazo.wanka.utils.GlideUtils
import com.callazo.wanka.utils.SensorUtils

class OrderPriceFlagDialog : Dialog, View.OnClickListener {

    private var view: View
    private var data: OrderPriceFlagData
    private var activity: Activity

    /**
     * view and data are lateinit in the builder. Calling build() without inflateLayout and
     * withData throws UninitializedPropertyAccessException.
     */
    constructor(builder: Companion.Builder) : super(builder.activity) {
        view = builder.view
        data = builder.data
        activity = builder.activity
        setCancelable(builder.cancelable)
    }

    constructor(builder: Companion.Builder, themeResId: Int) : super(builder.activity, themeResId) {
        view = builder.view
        data = builder.data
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
        // The safe calls mean a layout lacking iv_close or iv_img just skips that view.
        view.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(this)

        view.findViewById<ImageView>(R.id.iv_img)?.let {
            it.setOnClickListener(this)

            GlideUtils.loadImage(activity, data.image, it)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Reset here so each path that closes the popup, cancel included, clears the flag.
        Constants.Common.isPopShowing = false
    }

    override fun onClick(v: View?) {
        // Dismissing before the branch means the popup is gone even when openUrl starts another
        // screen, and the close button needs no code of its own.
        dismiss()
        when(v?.id) {
            R.id.iv_close -> {

            }
            R.id.iv_img -> {
                ActivityRouterUtils.openUrl(activity, data.jumpUrl)
                // 跳转 埋点
                trackClick("Wk_Home_Homepage_Pop_Button_Click", "交叉定价签约")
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

            internal lateinit var data: OrderPriceFlagData

            fun inflateLayout(@LayoutRes layoutRes: Int): Builder = apply {
                // Inflated without a parent, so the root's XML layout parameters are dropped and
                // the dialog window decides the size.
                this.view = LayoutInflater.from(activity).inflate(layoutRes, null)
            }

            fun withData(data: OrderPriceFlagData): Builder = apply {
                this.data = data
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
                -1 -> OrderPriceFlagDialog(this)
                else -> OrderPriceFlagDialog(this, themeResId)
            }
        }
    }
}
