/*
 * Posts one identity-check record to RECORD_DEVICE, adding the device maker and model to the type,
 * result and message. It is fire-and-forget: the reply or error goes only to LogUtil.d, which is
 * silent unless LogUtil.isDebug is on, and nothing returns to the caller.
 */
package com.callazo.wanka.utils

import android.os.Build
import com.callazo.wanka.model.bean.CommonBean
import com.callazo.wanka.network.net.CustomOkHttpUtils
import com.callazo.wanka.network.net.GenericsCallback
import com.callazo.wanka.network.url.WankaApiUrls
import okhttp3.Call

/**
 * Logs an identity check made on this device to the server (type, result "1" ok / "2" failed, message).
 */
class RecordDeviceUtils {
    companion object {
        fun record(type: String, result: String, message: String) {
            val map = HashMap<String, String>()
            map["type"] = type
            map["result"] = result
            map["message"] = message
            // Joined with one space, e.g. MANUFACTURER "abc" and MODEL "x1" give "abc x1".
            map["deviceModel"] = Build.MANUFACTURER + " " + Build.MODEL
            CustomOkHttpUtils.post(WankaApiUrls.RECORD_DEVICE, "RecordDeviceUtils").params(map).build()
                .execute(object : GenericsCallback<CommonBean>() {
                    override fun onResponse(response: CommonBean, id: Int) {
                        LogUtil.d("RecordDeviceUtils", "record $type/$result: ${response.status}")
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        LogUtil.d("RecordDeviceUtils", "record $type/$result failed: ${e?.message}")
                    }
                })
        }
    }
}
