/*
 * A one-argument function that ignores its argument and always returns null.
 */
package com.ralrizo.mertstreamtv.sportshub

import kotlin.jvm.internal.Lambda

class DefaultItemKeyLambda(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }

    companion object {
        init {
            DefaultItemKeyLambda(1)
        }
    }
}
