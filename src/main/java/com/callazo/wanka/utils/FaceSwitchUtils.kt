package com.callazo.wanka.utils

import com.callazo.wanka.network.net.CustomOkHttpUtils
import com.callazo.wanka.network.net.GenericsCallback
import com.callazo.wanka.network.url.WankaApiUrls
import okhttp3.Call

/**
 * Asks the server which face service checks this phone: onSuccess for the second service
 * (FacePlusPlusUtils), onFailure for the default one (WeBankUtils), also when the server cannot be reached.
 */
object FaceSwitchUtils {

    interface FaceSwitchCompletedListener {
        fun onSuccess()

        fun onFailure()
    }

    /** Server answer: data.service names the face service, "FACE_PLUS" for the second one. */
    class SwitchBean(val status: String? = null, val message: String? = null, val data: Data? = null) {
        class Data(val service: String? = null)
    }

    fun checkSwitch(node: String?, phone: String?, listener: FaceSwitchCompletedListener) {
        val map = HashMap<String, String>()
        map["node"] = node ?: ""
        map["mobile"] = phone ?: ""
        CustomOkHttpUtils.post(WankaApiUrls.FACE_SWITCH, "FaceSwitchUtils").params(map).build()
            .execute(object : GenericsCallback<SwitchBean>() {
                override fun onResponse(response: SwitchBean, id: Int) {
                    if (CommonUtils.isSuccess(response.status, true, response.data) && "FACE_PLUS" == response.data?.service) {
                        listener.onSuccess()
                    } else {
                        listener.onFailure()
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    listener.onFailure()
                }
            })
    }
}
