/*
 * The invoke method always throws NullPointerException, whatever the index, and never returns a
 * key.
 */
package com.ralrizo.mertstreamtv.sports

import kotlin.jvm.internal.Lambda

object DefaultItemKeyAlt : Lambda<Any?>(0), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
            throw NullPointerException()
        }
}
