// Stand-in for the SMS sign-in service: it issues a six-digit code for a phone and accepts only
// that code; no SMS is sent.
package com.sy.yueqianai.ui.data.req

import com.ai.common.ui.user.UserInfoEntity
import java.util.UUID
import kotlin.random.Random

object SmsLoginService {
    private val codes = HashMap<String, String>()

    /** The code last issued for [phone]: what the SMS would carry. */
    fun codeFor(phone: String): String? = codes[phone]

    fun sendCode(phone: String): Boolean {
        codes[phone] = Random.nextInt(100000, 1000000).toString()
        return true
    }

    fun login(phone: String, code: String): UserInfoEntity {
        val masked = if (phone.length > 7) phone.replaceRange(3, phone.length - 4, "****") else phone
        if (codes[phone] != code) return UserInfoEntity(encodePhone = masked)
        codes.remove(phone)
        return UserInfoEntity(UUID.randomUUID().toString(), masked)
    }
}
