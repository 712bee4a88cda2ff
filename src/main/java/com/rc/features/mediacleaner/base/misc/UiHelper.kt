package com.rc.features.mediacleaner.base.misc

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object UiHelper {
    fun showToast(context: Context, @StringRes message: Int, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }
}
