/*
 * Looks for the match whose id equals viewModel.updatedAtRaw in filteredMatches. If it is found,
 * it calls k on lazyListState with that match's list index and then calls b on the match's
 * requester. Otherwise it calls b on the first fallback requester. isScrolling is set to true
 * before either path does its work and is never reset here, so a later call does nothing until the
 * caller clears it.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

/**
 * Hedef maça kaydırır ve `FocusRequester.b()` ile odaklanır; hedef listede yoksa ilk yedek
 * odak isteyicisine odaklanır. `isScrolling` zaten ayarlıysa hiçbir şey yapmaz.
 */
suspend fun scrollToFirstMatch(
    viewModel: SportsViewModel,
    filteredMatches: List<SportsMatch>,
    focusRequesters: Map<String, FocusRequester>,
    listIndexByMatchId: Map<String, Int>,
    isScrolling: MutableState<Boolean>,
    lazyListState: LazyListState,
    fallbackFocusRequesters: List<FocusRequester>
) {
    // A run that is already marked as scrolling returns at once, without touching the list or any
    // requester.
    if (isScrolling.value) return

    val targetId = viewModel.updatedAtRaw

    // Hedef maçı ara
    val hasTarget = targetId != null &&
        filteredMatches.any { it.id == targetId }

    // A null updatedAtRaw, or an id missing from filteredMatches, ends up here.
    if (!hasTarget) {
        // Hedef kimliği var ama maç listesi boşsa hiçbir şey yapma
        if (targetId != null && viewModel.matches_.isEmpty()) return

        isScrolling.value = true
        try {
            // An empty fallback list makes index 0 throw, and the catch swallows it, so
            // isScrolling stays true with nothing focused.
            fallbackFocusRequesters[0].requestFocus()
        } catch (_: Throwable) {}
        return
    }

    isScrolling.value = true
    // Bulunan maça scroll et ve focusla
    val foundIndex = filteredMatches.indexOfFirst { it.id == targetId }
    try {
        // listIndexByMatchId takes priority, and the filtered position is used only when there is
        // no entry. For example, a match at filtered position 2 that maps to list index 5 scrolls
        // to 5.
        val idx = listIndexByMatchId[filteredMatches[foundIndex].id] ?: foundIndex
        lazyListState.scrollToItem(idx)
    } catch (_: Throwable) {}

    // The requester is looked up once, before the retry loop, so a requester that appears in the
    // map later is not seen.
    val requester = focusRequesters[filteredMatches[foundIndex].id]
    // There are up to ten tries, 50 ms apart, so roughly half a second in all. The loop returns on
    // the first b() call that does not throw, and it exits silently when the match has no
    // requester.
    for (i in 0 until 10) {
        delay(50)
        if (requester != null) {
            try { requester.requestFocus(); return } catch (_: Throwable) {}
        }
    }
}
