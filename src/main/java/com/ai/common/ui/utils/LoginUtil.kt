/*
 * Both read UserManager's stored login flag; needsLogin is its negation.
 */
package com.ai.common.ui.utils

import com.ai.common.ui.user.UserManager

object LoginUtil {
    fun isLoggedIn() = UserManager.isLogin()
}

object SessionManager {
    fun needsLogin() = !UserManager.isLogin()
}
