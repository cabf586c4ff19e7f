/*
 * Shows devices from the presenter in a vertical RecyclerView and lets the user delete them.
 * initParams wires up the adapter and asks the presenter for the list; the presenter replies
 * through onDeviceListLoaded, which hands the data to the adapter. A long press on a row goes
 * through openDeleteDialog. Its confirm button calls presenter.deleteDevice and removes the row
 * from the adapter right after that call, with no check of a result.
 */
package com.callazo.wanka.ui.activity

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callazo.wanka.R
import com.callazo.wanka.adapter.DeviceManageAdapter
import com.callazo.wanka.base.BaseViewActivity
import com.callazo.wanka.base.CommonDialog
import com.callazo.wanka.databinding.ActivityDeviceManageBinding
import com.callazo.wanka.model.bean.DeviceInfoListBean
import com.callazo.wanka.presenter.devicemanage.DeviceManageContract
import com.callazo.wanka.presenter.devicemanage.DeviceManagePresenterImpl
import com.callazo.wanka.utils.CommonUtils
import com.callazo.wanka.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * This screen lists the devices from the presenter. A long press on any item except position 0 offers
 * deletion.
 */
class DeviceManageActivity : BaseViewActivity<ActivityDeviceManageBinding>(), DeviceManageContract.View {
    private lateinit var presenter: DeviceManagePresenterImpl
    private lateinit var adapter: DeviceManageAdapter
    public override fun inflateBinding(): ActivityDeviceManageBinding {
        return ActivityDeviceManageBinding.inflate(layoutInflater)
    }

    protected override fun getLayoutId(): Int {
        return R.layout.activity_device_manage
    }

    protected override fun initParams() {
        CommonUtils.initTitleBar(
            this, true, null, "", null, true, false,
            true, 0, "设备管理", "",
            null, false, 0
        )
        presenter = DeviceManagePresenterImpl(this)
        adapter = DeviceManageAdapter()
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvDm.setLayoutManager(layoutManager)
        // The list's size changes with loaded data and with deletions, so fixed size is turned
        // off.
        binding.rvDm.setHasFixedSize(false)
        binding.rvDm.setItemAnimator(DefaultItemAnimator())
        binding.rvDm.setAdapter(adapter)
        // The list is filled when the presenter calls onDeviceListLoaded.
        presenter.getDeviceList()
        adapter.setOnLongItemClickListener(object : DeviceManageAdapter.OnLongItemClickListener {
            override fun onLongItemClick(position: Int, uuid: String) {
                //第一项不可删除
                if (position != 0) {
                    openDeleteDialog(position, uuid)
                }
            }
        })
    }

    override fun getTag(): String {
        return TAG
    }

    override fun getActivity(): DeviceManageActivity {
        return this
    }

    /**
     * The position and uuid are captured when the dialog opens; confirm uses the uuid for the
     * presenter and the position to remove the row locally.
     */
    private fun openDeleteDialog(position: Int, uuid: String) {
        // The builder is also referenced inside its own button handlers to dismiss the dialog.
        val deleteDialog: CommonDialog.Builder = CommonDialog.Builder(this, 16)
        deleteDialog.setView(LayoutInflater.from(this).inflate(R.layout.dialog_common_btn2, null))
            .setTitle("删除设备")
            .setMessage("删除后使用该设备登录需要重新验证，您确认删除吗？")
            .setNegativeButton("取消", View.OnClickListener({ view ->
                                                deleteDialog.dismiss()
                                                // Cancel only dismisses, and nothing is deleted.
                                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                            }))
            .setPositiveButton("确定", View.OnClickListener({ view ->
                                                presenter.deleteDevice(uuid)
                                                // The row is removed and the toast shown right after
                                                // deleteDevice is called, whatever the presenter's
                                                // later result.
                                                adapter.removeItem(position)
                                                ToastUtils.show("设备已删除")
                                                deleteDialog.dismiss()
                                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                            })).create()
        deleteDialog.show()
    }

    override fun onDeviceListLoaded(list: DeviceInfoListBean) {
        // Each load passes the bean's data list to the adapter through setData.
        adapter.setData(list.getData())
    }
}
