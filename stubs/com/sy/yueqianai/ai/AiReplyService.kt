// Stand-in for the AI reply service: the reply is computed from the user's text, with no model behind it.
package com.sy.yueqianai.ai

object AiReplyService {
    fun reply(text: String): String = "关于「$text」：这句话有${text.length}个字。"
}
