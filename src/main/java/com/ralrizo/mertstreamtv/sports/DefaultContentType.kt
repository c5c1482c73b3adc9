/*
 * Reads items[index], so an out-of-range index throws, then always returns null.
 */
package com.ralrizo.mertstreamtv.sports

import kotlin.jvm.internal.Lambda

class DefaultContentType(private val items: List<*>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
            items[index]
            return null
        }
}
