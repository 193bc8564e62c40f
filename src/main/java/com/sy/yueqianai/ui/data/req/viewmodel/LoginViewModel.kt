/*
 * Holds phone sign-in state for an observer. requestCode stores in loading the answer
 * SmsLoginService gives when asked for a code, and login stores the user it returns in result.
 * Both write synchronously through LiveData.value, so they must be called on the main thread.
 */
package com.sy.yueqianai.ui.data.req.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ai.common.ui.user.UserInfoEntity
import com.sy.yueqianai.ui.data.req.SmsLoginService

/** Phone sign-in: asks for a code, then signs in with it. */
class LoginViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val result = MutableLiveData<UserInfoEntity>()

    /** True once a code is on its way to [phone]. */
    fun loadingState(): LiveData<Boolean> = loading

    /** The signed-in user; one without a token when the code was refused. */
    fun loginResult(): LiveData<UserInfoEntity> = result

    fun requestCode(phone: String) {
        loading.value = SmsLoginService.sendCode(phone)
    }

    fun login(phone: String, code: String) {
        result.value = SmsLoginService.login(phone, code)
    }
}
