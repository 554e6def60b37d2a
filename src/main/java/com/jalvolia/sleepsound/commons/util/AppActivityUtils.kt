package com.jalvolia.sleepsound.commons.util

import android.app.Activity
import android.content.Intent

object AppActivityUtils {

    /**
     * Starts [cls] from [activity]; its result comes back to onActivityResult under [requestCode].
     */
    fun startIntentForResult(activity: Activity, cls: Class<*>, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, cls), requestCode)
    }
}
