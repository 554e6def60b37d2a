package com.jalvolia.sleepsound.commons.stackmanager

import android.app.Activity

/**
 * Keeps the list of live activities so the app can close them all at once.
 */
class AppStackManager private constructor() {

    private val activities = ArrayList<Activity>()

    companion object {
        private val instance = AppStackManager()

        /** Returns the one manager the whole app shares. */
        fun getAppManager(): AppStackManager = instance
    }

    /** Called from BaseActivity.onCreate. */
    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    /** Drops [activity] from the list; called from BaseActivity.onDestroy. */
    fun finishActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes every activity still held and empties the list. */
    fun appExit() {
        // Iterates a copy, so the list may change while activities finish.
        for (activity in activities.toList()) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        activities.clear()
    }
}
