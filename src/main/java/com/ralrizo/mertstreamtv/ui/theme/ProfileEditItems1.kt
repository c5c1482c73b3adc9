/*
 * Maps any item to null, so all items share one value.
 */
package com.ralrizo.mertstreamtv.ui.theme

private class ProfileEditItems1 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
