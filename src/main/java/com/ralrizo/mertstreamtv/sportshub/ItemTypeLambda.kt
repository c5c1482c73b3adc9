/*
 * Returns null for every index, after reading items at that index, so an out-of-range index still
 * throws.
 */
package com.ralrizo.mertstreamtv.sportshub

import kotlin.jvm.internal.Lambda

class ItemTypeLambda(val items: List<*>) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        items[index]
        return null
    }
}
