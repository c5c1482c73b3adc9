/*
 * Returns null for any item, so every item yields the same value.
 */
package com.ralrizo.mertstreamtv.ui.theme

private class ProfileSelectItems1 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
