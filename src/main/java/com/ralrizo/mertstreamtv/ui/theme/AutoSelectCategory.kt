/*
 * Picks a default account-scoped category once, and only when several accounts are loaded. It
 * keeps a current selection whose account group still exists. Otherwise it takes the first
 * category of the first visible group that has any.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

fun autoSelectCategory(
    viewModel: LivePlayerViewModel,
    autoSelectDone: MutableState<Boolean>,
    selectedCategoryId: MutableState<String>,
    initialCategoryId: MutableState<String>
) {
    // The done flag makes repeated calls return at once; it stays false while visible groups are
    // all empty, so a later call can retry.
    if (autoSelectDone.value) return
    if (!viewModel.hasMultipleAccounts()) return
    val ga = viewModel.accountGroups.value; if (ga.isEmpty()) return
    // Keep the current selection if its account group is still present
    if (LivePlayerViewModel.isGroupedCategoryId(selectedCategoryId.value)) {
        val sk = LivePlayerViewModel.accountKeyOf(selectedCategoryId.value)
        if (ga.any { it.accountKey == sk }) { autoSelectDone.value = true; return }
    }
    // Otherwise select the first non-hidden group that has categories
    val first = ga.firstOrNull { !it.hidden && it.categories.isNotEmpty() }
    if (first != null) {
        val key = LivePlayerViewModel.composeGroupedCategoryId(first.accountKey, first.categories.first().categoryId)
        selectedCategoryId.value = key
        // Also update the initial category id to the auto-selected value
        initialCategoryId.value = key
        autoSelectDone.value = true
    } else if (ga.all { it.hidden }) {
        autoSelectDone.value = true
    }
}
