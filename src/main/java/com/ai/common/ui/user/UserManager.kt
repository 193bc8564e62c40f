/*
 * Keeps login state in the private SharedPreferences file "user": a boolean flag, and the user
 * stored as a JSON string. Each sits behind a top-level property that reads or writes the file on
 * every access. UserManager wraps both for callers and keeps a has_play flag in the same file.
 */
package com.ai.common.ui.user

import android.content.Context
import com.ai.common.ui.utils.CtlApplication
import org.json.JSONObject

private val prefs get() = CtlApplication.application.getSharedPreferences("user", Context.MODE_PRIVATE)

/** Whether a user is signed in; kept across restarts. */
var isLogin: Boolean
    get() = prefs.getBoolean("is_login", false)
    set(value) = prefs.edit().putBoolean("is_login", value).apply()

/** The signed-in user with its token; kept across restarts. */
var token: UserInfoEntity?
    get() = prefs.getString("user", null)?.let {
        val json = JSONObject(it)
        // optString returns an empty string for a missing key, and putting a null field leaves the
        // key out, so a null field reads back empty, not null.
        UserInfoEntity(json.optString("token"), json.optString("encodePhone"))
    }
    set(value) = prefs.edit().putString(
        "user", value?.let { JSONObject().put("token", it.token).put("encodePhone", it.encodePhone).toString() }
    ).apply()

object UserManager {
    fun isLogin() = isLogin

    fun getUserInfo() = token ?: UserInfoEntity()

    fun logout() {
        isLogin = false
        // Null makes putString remove the key, so the token getter returns null afterwards.
        token = null
    }

    fun setHasPlay(hasPlay: Boolean) = prefs.edit().putBoolean("has_play", hasPlay).apply()
}
