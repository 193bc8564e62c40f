/*
 * A process-wide LiveData; observers added through observeShowbtn follow the owner's lifecycle and
 * receive the latest value when they become active.
 */
package com.sy.yueqianai.utils.job

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** Asks the chat screen to show its scroll-down button. */
object ShowDownBtnEvents : MutableLiveData<Boolean>() {
    fun observeShowbtn(owner: LifecycleOwner, onChange: (Boolean) -> Unit) = observe(owner, Observer { onChange(it) })
}
