package com.callazo.wanka.utils

import android.app.Activity
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/**
 * Grey mode for days of mourning: the switch "grayscale_mode" (SPUtils, set from the app config)
 * turns a screen black and white.
 */
class GrayscaleUtils {
    companion object {
        const val KEY = "grayscale_mode"

        /** Greys the activity's window (or just view, when given) while the switch is on. */
        fun setGrayscale(activity: Activity, view: View?) {
            if (!(SPUtils.get(activity, KEY, false) as Boolean)) {
                return
            }
            val target = view ?: activity.window.decorView
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)
            val paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(matrix)
            target.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
    }
}
