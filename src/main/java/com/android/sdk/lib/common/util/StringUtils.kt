/*
 * True for both null and empty text.
 */
package com.android.sdk.lib.common.util

object StringUtils {
    fun isEmpty(text: CharSequence?) = text.isNullOrEmpty()
}
