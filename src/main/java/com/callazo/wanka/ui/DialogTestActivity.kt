/*
 * A test screen that wires four buttons to sample dialogs. Two dialogs are built with
 * CommonDialog.Builder in private helper methods, one is a plain Dialog over a two-button layout,
 * and one is a camera-permission prompt passed to DialogManager. Each builder-based dialog closes
 * itself by calling dismiss on the builder from inside its own button callbacks, so the builder is
 * kept in a local val and not lost in the chain. Nothing is shared between clicks: each tap
 * inflates a fresh view and builds a new dialog.
 */
package com.callazo.wanka.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.ImageView

import com.callazo.wanka.R
import com.callazo.wanka.base.BaseViewActivity
import com.callazo.wanka.base.CommonDialog
import com.callazo.wanka.databinding.ActivityDialogTestBinding
import com.callazo.wanka.manager.DialogManager
import com.callazo.wanka.utils.ActivityRouterUtils
import com.callazo.wanka.utils.JumpPermissionManagement
import com.callazo.wanka.utils.SensorUtils

class DialogTestActivity : BaseViewActivity<ActivityDialogTestBinding>() {
    
    override fun inflateBinding(): ActivityDialogTestBinding {
        return ActivityDialogTestBinding.inflate(layoutInflater)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dialog_test
    }

    override fun initParams() {
        binding.btnDialog1.setOnClickListener {
            showPhoneNotRegisteredDialog()
        }
        binding.btnDialog2.setOnClickListener {
            showNotificationPermissionDialog()
        }
        binding.btnDialog3.setOnClickListener {
            // Only the layout is set on this dialog, with no title, message or listeners attached
            // to its buttons here.
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.dialog_common_btn2)
            dialog.show()
        }
        binding.btnDialog4.setOnClickListener {
            // 弹相机弹框
            val perView = LayoutInflater.from(this).inflate(R.layout.dialog_common_per, null)
            val builder = CommonDialog.Builder(this, 7)
            val dialog = builder
                .setView(perView)
                .setTitle("相机权限未开启")
                .setMessage("无法拍照")
                .setNegativeButton("取消") { builder.dismiss() }
                .setPositiveButton("去设置") {
                    builder.dismiss()
                    JumpPermissionManagement.goToPermissionSetting(this)
                }
                .create()
            // The dialog is not shown directly; it is handed to a newly created DialogManager
            // along with the value 1.
            DialogManager().show(dialog, 1)
        }
    }

    private fun showPhoneNotRegisteredDialog() {
        val builder = CommonDialog.Builder(this, 16)
        val dialog: Dialog = builder
            .setView(LayoutInflater.from(this).inflate(R.layout.dialog_common_btn2, null))
            .setTitle("手机号未注册")
            .setMessage("当前手机号未注册")
            .setNegativeButton("暂不") {
                SensorUtils.trackEvent(this, "wk_sc_loginpasswordpop_click_changemobile")
                builder.dismiss()
            }
            .setPositiveButton("去注册") {
                SensorUtils.trackEvent(this, "wk_sc_loginpasswordpop_click_account")
                builder.dismiss()
                ActivityRouterUtils.startRegisterActivity(this, true)
                // The test activity finishes after starting registration, and calling
                // overridePendingTransition(0, 0) right after finish suppresses the exit
                // animation.
                finish()
                overridePendingTransition(0, 0)
            }
            .create()
        // With both flags off, neither back nor an outside touch closes the dialog, so only its
        // two buttons can.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun showNotificationPermissionDialog() {
        val perView = LayoutInflater.from(this).inflate(R.layout.dialog_common_permission, null)
        perView.findViewById<ImageView>(R.id.dialog_common_icon).setImageResource(R.drawable.notice_icon)

        val builder = CommonDialog.Builder(this, 16)
        val dialog = builder
            .setView(perView)
            .setTitle("开启通知权限")
            .setMessage("看接口集合")
            .setNegativeButton("不用了") {
                builder.dismiss()
            }
            .setPositiveButton("去开启") {
                // Opens the system details settings page for this app, addressed by a
                // package-scheme URI built from packageName.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", this.packageName, null)
                this.startActivity(intent)
            }
            .create()
        // Only outside touches are blocked here; setCancelable is left unchanged, unlike in the
        // unregistered-phone dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
