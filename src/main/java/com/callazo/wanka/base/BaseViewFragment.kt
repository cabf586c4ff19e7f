/*
 * Lets a fragment use a ViewBinding: inflateView keeps the binding made by inflateBinding and
 * returns its root, and onDestroyView clears it, so reading binding outside the view's lifetime
 * throws IllegalArgumentException.
 */
package com.callazo.wanka.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseViewFragment<VB: ViewBinding> : BaseFragment() {
    private var bindingOrNull: VB? = null

    protected val binding: VB
        get() = requireNotNull(bindingOrNull)

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflateBinding(inflater, container).also { bindingOrNull = it }.root
    }
}
