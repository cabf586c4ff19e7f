/*
 * Base for the app's fragments: onCreateView builds the view through inflateView, which subclasses
 * may override, and binds ButterKnife to it. It then tags HeadUtil with the class name and a
 * timestamp and runs initParams. onAttach keeps the context so the failure branch can write to
 * SPUtils even when no view exists. onDestroyView marks viewDestroyed, cancels requests tagged
 * with the class name and unbinds, as BaseActivity.onDestroy does.
 */
package com.callazo.wanka.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.callazo.wanka.network.net.CustomOkHttpUtils
import com.callazo.wanka.utils.HeadUtil
import com.callazo.wanka.utils.SPUtils

abstract class BaseFragment : Fragment() {

    @JvmField
    val tag: String = this.javaClass.simpleName
    /**
     * True from onDestroyView until the next onCreateView that finishes without throwing;
     * subclasses can check it before touching views from callbacks.
     */
    @JvmField
    protected var viewDestroyed = false
    @JvmField
    protected var attachedContext: Context? = null
    private var binder: Unbinder? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun initParams()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    /**
     * Throwables are only printed. The result is null if inflation failed, or a partly initialised
     * view if a later step threw, and then viewDestroyed keeps its old value.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = null
        try {
            view = inflateView(inflater, container)
            binder = ButterKnife.bind(this, view)
            HeadUtil.setPageName(tag)
            HeadUtil.setTimestamp(("" + System.currentTimeMillis()))
            initParams()
            viewDestroyed = false
        } catch (e: Throwable) {
            e.printStackTrace()
            // toString turns a null message into the text null, so this check cannot throw on a
            // missing message.
            if (e.message.toString().contains("WebView")) {
                SPUtils.put(attachedContext, "subversion", "x5")
            }
        }
        return view
    }

    override fun onDestroyView() {
        viewDestroyed = true
        CustomOkHttpUtils.cancelTag(tag)
        binder?.unbind()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The default inflates getLayoutId into container without attaching it; BaseViewFragment
     * overrides this to inflate a ViewBinding instead.
     */
    protected open fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }


    fun openActivity(activityClass: Class<out Activity>) {
        val intent = Intent(activity, activityClass)
        startActivity(intent)
    }
}
