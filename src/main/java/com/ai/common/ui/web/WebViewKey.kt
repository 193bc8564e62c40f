/*
 * Returns AppConfig's privacy and agreement addresses under names of its own.
 */
package com.ai.common.ui.web

import com.ai.common.ui.config.AppConfig

object WebViewKey {
    fun privacyUrl() = AppConfig.PRIVACY_URL

    fun userAgreementUrl() = AppConfig.AGREEMENT_URL
}
