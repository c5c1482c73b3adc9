/*
 * Supplies the row's clear-all entry: a 130 by 185 dp ClearAllBox that calls onClearAll.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal fun recentPosterRowClearAllItem(onClearAll: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    ClearAllBox(130.dp, 185.dp, onClearAll)
}
