/*
 * WeakRef stores a WeakReference to the assigned value and reads back null once nothing else holds
 * that value. Weak wraps a WeakRef and turns that null into an exception. Each delegate instance
 * holds one value, so each serves a single property.
 */
package com.ai.common.ui.utils

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property held by a weak reference; reading it once it is gone throws. */
class Weak<T : Any> : ReadWriteProperty<Any?, T> {
    private val ref = WeakRef<T>()

    /**
     * Null covers both a value never set and one already collected; the message names the
     * property.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        ref.getValue(thisRef, property) ?: throw IllegalStateException("${property.name} is not set")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = ref.setValue(thisRef, property, value)
}

/** A nullable property held by a weak reference. */
class WeakRef<T : Any> : ReadWriteProperty<Any?, T?> {
    private var ref: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Assigning null drops the reference rather than wrapping null.
        ref = value?.let { WeakReference(it) }
    }
}
