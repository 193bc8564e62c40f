/*
 * Carries the stored user's token and encodePhone; both default to null.
 */
package com.ai.common.ui.user

data class UserInfoEntity(val token: String? = null, val encodePhone: String? = null)
