/*
 * Draws the clear-all entry of the recent-channels row as a lazy-list item. The list's scope,
 * composer and changed bits go to a stored composable that renders ClearAllBox with onClearAll.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp

internal class RecentChannelsClearAllContent(
    private val onClearAll: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    // A composable lambda is compiled to this same (scope, composer, changed) shape.
    private val content: @Composable LazyItemScope.() -> Unit = {
        ClearAllBox(140.dp, 120.dp, onClearAll)
    }

    @Composable
    fun Content() = ClearAllBox(140.dp, 120.dp, onClearAll)

    /**
     * The cast lets the lazy list's plain three-argument call reach the stored composable, with
     * the composer and changed values passed through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        (content as Function3<LazyItemScope, Composer, Int, Unit>).invoke(scope, composer, changed)
    }
}
