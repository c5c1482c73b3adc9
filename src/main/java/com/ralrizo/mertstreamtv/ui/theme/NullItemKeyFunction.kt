/*
 * Returns null for every item, whatever its type or value.
 */
package com.ralrizo.mertstreamtv.ui.theme

class NullItemKeyFunction : Function1<Any?, Any?> {

    override fun invoke(item: Any?): Any? {
        return null
    }
}
