/*
 * Supplies the sport filter row's items as a LazyListScope lambda, one TextButton per SportFilter
 * constant labelled with its name and match count. Clicking a button records the choice in the
 * shared selectedState and scrolls listState back to its first item.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Content of the sport filter row: one entry per [SportFilter].
 */
internal class SportFilterRowContent(
    private val items: List<*>,
    private val enabled: Boolean,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val entries: List<SportFilter>,
    private val selectedIndex: Int,
    private val labels: List<String>,
    private val counts: Map<SportFilter, Int>,
    private val selectedState: MutableState<SportFilter?>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Every SportFilter constant is listed in declaration order, so the enum alone fixes the
        // row's length and order.
        val filters = SportFilter.values().toList()
        scope.itemsIndexed(filters) { _, filter ->
            val count = counts[filter] ?: 0
            // The selection is written at once, while scrollToItem suspends in a coroutine
            // launched on coroutineScope.
            TextButton(
                onClick = {
                    selectedState.value = filter
                    coroutineScope.launch { listState.scrollToItem(0) }
                },
                enabled = enabled
            ) {
                Text("${filter.name} ($count)")
            }
        }
    }
}
