/*
 * Keeps one template in a plain process-wide field, not a lifecycle ViewModel; callers set it
 * before the chat screen starts, and it stays until it is replaced.
 */
package com.sy.yueqianai.ui.data.req.viewmodel

import com.sy.yueqianai.ui.data.text.TextTemplate

/** The template that the chat screen opens with. */
object TemplateViewModel {
    private var currentTemplate: TextTemplate.TextTemplateEntity? = null

    fun getCurrentTemplate() = currentTemplate

    fun setCurrentTemplate(template: TextTemplate.TextTemplateEntity?) {
        currentTemplate = template
    }
}
