/*
 * Fills YqaiPolicyWebActivity.url from a string extra of its launching intent, under a decoded
 * key, whenever ARouter injects the activity. The serialization service is looked up on each
 * inject.
 */
package com.sy.yueqianai

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import strings.core.core.core.StringDecryptor

class `YqaiPolicyWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if target is any other type.
        val substitute: YqaiPolicyWebActivity = target as YqaiPolicyWebActivity
        // A missing extra sets url to null.
        substitute.url =
            substitute.getIntent().getStringExtra(StringDecryptor.decrypt("", ""))
    }
}
