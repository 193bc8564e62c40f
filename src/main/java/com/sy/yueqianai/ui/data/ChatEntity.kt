package com.sy.yueqianai.ui.data

/** A chat line: type 0 intro, 1 topic, 2 user message, 3 AI reply. */
data class ChatEntity(val id: Long, val type: Int, var content: String, val avatar: String = "")
