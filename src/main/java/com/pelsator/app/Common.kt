package com.pelsator.app

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored settings; the market list reads "start_time" and "status" from [preference].
 */
class Common(context: Context) {
    val preference: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
}
