/*
 * Supplies the content view from a lazily created ViewBinding: initLayout sets binding.root and
 * returns true, so getLayoutId is skipped.
 */
package com.callazo.wanka.base

import androidx.viewbinding.ViewBinding

abstract class BaseViewActivity<VB: ViewBinding> : BaseActivity() {
    private val bindingLazy = lazy { inflateBinding() }
    protected val binding: VB
        get() = bindingLazy.value

    protected abstract fun inflateBinding(): VB

    override fun initLayout(): Boolean {
        setContentView(binding.root)
        return true
    }
}
