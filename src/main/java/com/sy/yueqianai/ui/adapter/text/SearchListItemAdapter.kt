/*
 * items holds the full list and shown holds the visible slice. refresh rebuilds shown and redraws
 * everything, so setItems alone changes nothing on screen until refresh or setExpanded runs.
 */
package com.sy.yueqianai.ui.adapter.text

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sy.yueqianai.ui.data.text.FindData

/** The search panel's list: the first five items, or all of them when expanded. */
class SearchListItemAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    interface OnItemListener {
        fun onItemClick(item: String)

        fun onDismiss()
    }

    private var items: List<FindData> = emptyList()
    private var shown: List<FindData> = emptyList()
    private var expanded = false
    private var listener: OnItemListener? = null

    fun setItems(items: List<FindData>) {
        this.items = items
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        refresh()
    }

    fun setOnItemListener(listener: OnItemListener) {
        this.listener = listener
    }

    fun refresh() {
        // take keeps up to five: 8 items show 5 collapsed and 8 expanded, while 3 items show 3
        // either way.
        shown = if (expanded) items else items.take(COLLAPSED_COUNT)
        notifyDataSetChanged()
    }

    override fun getItemCount() = shown.size

    /**
     * setPadding takes pixels, so these are 32 and 24 px on every density.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = shown[position]
        (holder.itemView as TextView).text = item.text
        // A click reports the text first, then asks the listener to dismiss.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(item.text)
            listener?.onDismiss()
        }
    }

    companion object {
        private const val COLLAPSED_COUNT = 5
    }
}
