/*
 * Throws NullPointerException for every index and never returns a value.
 */
package com.ralrizo.mertstreamtv.ui.theme

private class ProfileEditItems2 : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        throw NullPointerException()
    }
}
