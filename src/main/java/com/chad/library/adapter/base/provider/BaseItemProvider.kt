/*
 * Base for per-type item renderers: a provider inflates its layout into a BaseViewHolder, binds
 * items in convert or convertPayloads, and receives click, long-click and attach/detach callbacks,
 * which are empty or return false unless overridden.
 */
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.itemview.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemProvider<T> {

    /**
     * Declared lateinit, so reading it before it is assigned throws.
     */
    lateinit var context: Context

    /**
     * Lazy without synchronization, so the list is created on first access; the getters return
     * this same mutable list, so callers register child view ids by adding to it.
     */
    private val clickViewIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }
    private val longClickViewIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {

    }

    @LayoutRes
    abstract fun getItemViewLayoutId(): Int

    open fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent.getItemView(getItemViewLayoutId()))
    }

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {
    }

    open fun onClick(helper: BaseViewHolder, view: View, data: T, position: Int) {

    }

    open fun onLongClick(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean {
        return false
    }

    open fun onClickChild(helper: BaseViewHolder, view: View, data: T, position: Int) {

    }

    open fun onLongClickChild(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean {
        return false
    }

    fun getChildClickViewIds(): ArrayList<Int> {
        return clickViewIds
    }

    fun getChildLongClickViewIds(): ArrayList<Int> {
        return longClickViewIds
    }

    open fun onViewAttachedToWindow(holder: BaseViewHolder) {
    }

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {
    }

}
