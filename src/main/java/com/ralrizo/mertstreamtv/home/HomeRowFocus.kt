/*
 * Holds a home row's focus requesters; note overwrites the shared HomeFocusMemory key and index
 * with this row.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.HomeFocusMemory

/**
 * Holds the focus requesters of a home row and records the last focused item in it.
 */
class HomeRowFocus(val rowKey: String, val requesters: List<FocusRequester>) {
    /**
     * Returns null instead of throwing when the index is out of range.
     */
    fun requester(i: Int): FocusRequester? = requesters.getOrNull(i)
    fun note(i: Int) {
        HomeFocusMemory.savedKey = rowKey
        HomeFocusMemory.savedIndex = i
    }
}
