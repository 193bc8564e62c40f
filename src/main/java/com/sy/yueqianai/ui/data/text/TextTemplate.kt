/*
 * Groups the template data types: Topic wraps one nullable topic text, and TextTemplateEntity
 * gives defaults for every field except id and name.
 */
package com.sy.yueqianai.ui.data.text

class TextTemplate {
    data class Topic(val content: String?)

    /** A chat template; chatModle 1 lists its topics, 2 sends an initial message, 3 shows the search panel. */
    data class TextTemplateEntity(
        val id: Long,
        val templateName: String?,
        val categoryName: String? = null,
        val description: String? = null,
        val avatarUrl: String? = null,
        val chatModle: Int = 1,
        val topic: List<Topic>? = null,
        var hasChat: Boolean = false,
    )
}
