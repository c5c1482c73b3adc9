/*
 * Callback that tells rf to note this item's fixed index when invoked.
 */
package com.ralrizo.mertstreamtv.home

internal class RecentChannelsNoteAction(
    private val rf: HomeRowFocus,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        rf.note(index)
    }
}
