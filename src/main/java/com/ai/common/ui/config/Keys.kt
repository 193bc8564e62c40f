/*
 * Returns AppConfig's two page addresses under names of its own.
 */
package com.ai.common.ui.config

object Keys {
    fun privacyUrl() = AppConfig.PRIVACY_URL

    fun agreementUrl() = AppConfig.AGREEMENT_URL
}
