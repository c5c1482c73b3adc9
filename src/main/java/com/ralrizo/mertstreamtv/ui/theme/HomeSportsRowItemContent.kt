/*
 * Composes the caller's content for one index, calling it on the given LazyItemScope with that
 * index and the matching element from items.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun <T> HomeSportsRowItemContent(
    scope: LazyItemScope,
    index: Int,
    items: List<T>,
    itemContent: @Composable LazyItemScope.(Int, T) -> Unit
) {
    scope.itemContent(index, items[index])
}
