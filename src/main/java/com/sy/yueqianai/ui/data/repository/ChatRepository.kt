/*
 * Persists chat data as JSON strings in the private "chat" shared preferences. Each template has
 * an entry under template_<id> and a message list under history_<id>, and the recorded inputs sit
 * under inputs. Every write reads the stored value, rebuilds it and saves it with apply(), so a
 * later read in the same process already sees the change.
 */
package com.sy.yueqianai.ui.data.repository

import android.content.Context
import com.ai.common.ui.utils.CtlApplication
import com.sy.yueqianai.ui.data.ChatEntity
import com.sy.yueqianai.ui.data.text.TextTemplate
import org.json.JSONArray
import org.json.JSONObject

/** Chat history per template, chatted templates and the user's recorded inputs. */
object ChatRepository {
    private const val MAX_INPUTS = 20
    /**
     * This is a getter, so the preferences are looked up from the application on every use, and
     * CtlApplication.application must be set before any call.
     */
    private val prefs get() = CtlApplication.application.getSharedPreferences("chat", Context.MODE_PRIVATE)

    fun isTemplateCached(templateId: Long) = prefs.contains("template_$templateId")

    fun saveTemplate(template: TextTemplate.TextTemplateEntity?) {
        template ?: return
        // Only id, name and hasChat are written; the other template fields are not kept.
        val json = JSONObject().put("id", template.id).put("name", template.templateName).put("hasChat", template.hasChat)
        prefs.edit().putString("template_${template.id}", json.toString()).apply()
    }

    fun loadHistory(templateId: Long): List<ChatEntity>? {
        // Returns null when nothing was ever saved for the template, and an empty list only for a
        // stored empty array.
        val array = JSONArray(prefs.getString("history_$templateId", null) ?: return null)
        return (0 until array.length()).map {
            val json = array.getJSONObject(it)
            ChatEntity(json.getLong("id"), json.getInt("type"), json.getString("content"), json.optString("avatar"))
        }
    }

    fun saveChatEntity(templateId: Long, entity: ChatEntity) {
        // The whole list is parsed and rewritten on each call: with 30 stored entries, the next
        // call parses 30 and writes 31.
        val history = loadHistory(templateId).orEmpty() + entity
        val array = JSONArray()
        history.forEach {
            array.put(JSONObject().put("id", it.id).put("type", it.type).put("content", it.content).put("avatar", it.avatar))
        }
        prefs.edit().putString("history_$templateId", array.toString()).apply()
    }

    /** Keeps [text] as the newest local topic, once, and at most [MAX_INPUTS] of them. */
    fun recordUserInput(text: String) {
        // Example: with [a, b, c] stored, recording b gives [b, a, c]; with 20 stored and a new
        // text, the last and oldest entry is dropped.
        val inputs = (listOf(text) + getLocalTopics().filter { it != text }).take(MAX_INPUTS)
        prefs.edit().putString("inputs", JSONArray(inputs).toString()).apply()
    }

    fun hasLocalTopics() = getLocalTopics().isNotEmpty()

    fun getLocalTopics(): List<String> {
        // A missing entry gives an empty list, and each element is read back as a string, newest
        // first.
        val array = JSONArray(prefs.getString("inputs", null) ?: return emptyList())
        return (0 until array.length()).map { array.getString(it) }
    }
}
