/*
 * Key selector that ignores its item and always returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal fun itemKeyNull(item: Any?): Any? {
    return null
}
