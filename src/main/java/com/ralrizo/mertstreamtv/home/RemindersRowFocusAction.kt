/*
 * Builds a callback that passes the given index to rf.note when invoked.
 */
package com.ralrizo.mertstreamtv.home

internal fun remindersRowFocusAction(rf: HomeRowFocus, index: Int): () -> Unit = {
    rf.note(index)
}
