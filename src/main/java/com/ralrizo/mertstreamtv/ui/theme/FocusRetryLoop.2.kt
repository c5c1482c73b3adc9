/*
 * Moves focus into the search result grid once a focus request is pending and searching has
 * finished, retrying while the grid's RecyclerView is not yet available. With no items, focus goes
 * to focusRequester instead.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import unnamed.RecyclerViewRunnable

private class FocusRetryLoop(
    private val items: List<PreparedSearchItem>,
    private val pending: MutableState<Boolean>,
    private val searching: MutableState<Boolean>,
    private val gridController: MutableState<ContentGridController?>,
    private val focusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!pending.value) return
        if (searching.value) return
        // The flag is cleared before any waiting, so another run started meanwhile returns at the
        // first check until pending is set again.
        pending.value = false
        var i = 0
        delay((if (i == 0) 80 else 60).toLong())
        // Wait up to ten times for the result grid to be attached before focusing it
        while (true) {
            if (items.isEmpty()) {
                runCatching { focusRequester.requestFocus() }
                break
            }
            val ctrl = gridController.value
            if (ctrl?.recyclerView != null) {
                val cc = gridController.value ?: break
                val rv = cc.recyclerView ?: break
                // Posting puts the runnable on the RecyclerView's own queue, so it runs later on
                // the UI thread rather than inside this loop.
                rv.post(RecyclerViewRunnable(rv, 0))
                break
            }
            // i counts failed checks, and the loop stops when i reaches 10. The worst case is one
            // 80 ms wait plus nine 60 ms waits, 620 ms, after which it gives up without moving
            // focus.
            i++
            if (i >= 10) break
            delay((if (i == 0) 80 else 60).toLong())
        }
    }
}
