package com.sy.yueqianai.utils.job

import androidx.lifecycle.MutableLiveData

/** Sign-in (true) and sign-out (false) events. */
object LoginEvents : MutableLiveData<Boolean>()
