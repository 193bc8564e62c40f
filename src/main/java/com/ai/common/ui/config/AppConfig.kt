/*
 * Both pages are bundled assets opened through file URLs; getSecretsHwUrl hands out the agreement
 * page and getSecretsUrl the privacy page.
 */
package com.ai.common.ui.config

/** The policy pages' addresses: the one place they are set. */
object AppConfig {
    const val PRIVACY_URL = "file:///android_asset/privacy.html"
    const val AGREEMENT_URL = "file:///android_asset/agreement.html"

    fun getSecretsHwUrl() = AGREEMENT_URL

    fun getSecretsUrl() = PRIVACY_URL
}
