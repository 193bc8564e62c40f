/*
 * One LiveData carries every result: post sets it on the main thread, active observers get each
 * event, and a new observer first receives the latest one.
 */
package com.ai.common.ui.utils

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

data class ActivityResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?)

/** Hands every activity result on to whoever observes [events]. */
object ActivityResultBus {
    private val results = MutableLiveData<ActivityResultEvent>()
    val events: LiveData<ActivityResultEvent> = results

    fun post(event: ActivityResultEvent) {
        results.value = event
    }
}
