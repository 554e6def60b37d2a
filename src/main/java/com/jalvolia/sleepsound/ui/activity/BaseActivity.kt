/*
 * Base activity that registers each instance with the app-wide stack manager when created and
 * calls the manager's finishActivity for it when destroyed.
 */
package com.jalvolia.sleepsound.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvolia.sleepsound.commons.stackmanager.AppStackManager

open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppStackManager.getAppManager().addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppStackManager.getAppManager().finishActivity(this)
    }
}
