/*
 * Each ChatEntity's type is its view type, which fixes a holder's side, background colour and
 * avatar visibility when the holder is created. onBindViewHolder fills in only the text, the
 * avatar image and the topic click. A data observer turns each inserted type-3 row into a reply
 * once the insertion is done.
 */
package com.sy.yueqianai.ui.adapter.text

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.itemview.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sy.yueqianai.R
import com.sy.yueqianai.ai.AiReplyService
import com.sy.yueqianai.ui.data.ChatEntity
import com.sy.yueqianai.ui.data.text.TextTemplate
import com.sy.yueqianai.utils.job.ShowDownBtnEvents
import com.sy.yueqianai.view.ImageLoader

/**
 * The chat list: intro (0), topics (1), user messages (2) and AI replies (3). An AI reply inserted into
 * [messages] holds the user's text; the adapter fetches the reply for it, shows it and hands it on.
 */
class ChatAdapter(
    template: TextTemplate.TextTemplateEntity?,
    chatMode: Int,
    private val messages: List<ChatEntity>,
    private val chatList: RecyclerView,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Asked after each reply; true raises ShowDownBtnEvents instead of scrolling to the reply.
     */
    interface SentChecker {
        fun isSent(): Boolean
    }

    /**
     * No-op defaults, so events before a listener is set are dropped.
     */
    private var onTopicClick: (String) -> Unit = {}
    private var onEntityClick: (ChatEntity) -> Unit = {}
    private var sentChecker: SentChecker? = null

    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Only item-insert notifications reach this, so rows added with
                // notifyDataSetChanged never get a reply.
                for (position in positionStart until positionStart + itemCount) {
                    // Posting runs reply after the insert notification has returned, rather than
                    // changing an item from inside it.
                    if (messages[position].type == 3) chatList.post { reply(position) }
                }
            }
        })
    }

    private fun reply(position: Int) {
        val entity = messages[position]
        // Replaces the user's text in place with the service's reply, on the main thread.
        entity.content = AiReplyService.reply(entity.content)
        notifyItemChanged(position)
        // onEntityClick receives every finished reply.
        onEntityClick(entity)
        // With no checker set this counts as not sent, so the list scrolls to the reply.
        if (sentChecker?.isSent() == true) {
            ShowDownBtnEvents.value = true
        } else {
            chatList.scrollToPosition(position)
        }
    }

    fun setOnTopicClick(listener: (String) -> Unit) {
        onTopicClick = listener
    }

    fun setOnEntityClick(listener: (ChatEntity) -> Unit) {
        onEntityClick = listener
    }

    fun setSentChecker(checker: SentChecker) {
        sentChecker = checker
    }

    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int) = messages[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Set here, not in onBindViewHolder, because holders are reused only within one view type.
        val holder = BaseViewHolder(parent.getItemView(R.layout.item_chat))
        (holder.itemView as LinearLayout).gravity = if (viewType == 2) Gravity.END else Gravity.START
        // BACKGROUNDS is indexed by type, so a type outside 0..3 throws.
        holder.itemView.findViewById<TextView>(R.id.content).setBackgroundColor(BACKGROUNDS[viewType])
        holder.itemView.findViewById<View>(R.id.avatar).visibility = if (viewType == 0) View.VISIBLE else View.GONE
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val entity = messages[position]
        holder.itemView.findViewById<TextView>(R.id.content).text = entity.content
        if (entity.type == 0) ImageLoader.loadImage(holder.itemView.findViewById<ImageView>(R.id.avatar), entity.avatar)
        // Topic rows send their text on click; other rows get no listener.
        holder.itemView.setOnClickListener(if (entity.type == 1) View.OnClickListener { onTopicClick(entity.content) } else null)
    }

    companion object {
        /**
         * One colour per type, in order 0 to 3.
         */
        private val BACKGROUNDS = intArrayOf(0xFFEEEEEE.toInt(), 0xFFD6E8FF.toInt(), 0xFFC8F0C8.toInt(), 0xFFFFFFFF.toInt())
    }
}
