/*
 * Renders one card of the lazy platform strip. The list calls this object per index, and the
 * object looks up the match and its logo URL. It then builds a PlatformCard with a focus
 * requester, focus listener and click action for that position. requesters is indexed by the same
 * position as items, so it must be at least as long as items.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

class PlatformsStripItemContent(
    private val items: List<@JvmSuppressWildcards PlatformMatch>,
    private val logos: Map<String, @JvmSuppressWildcards String>,
    private val requesters: List<@JvmSuppressWildcards FocusRequester>,
    private val onFocused: (Int) -> Unit,
    private val onClick: (PlatformMatch) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    // A composable lambda is compiled to this same (scope, index, composer, changed) shape.
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index -> Item(index) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        it: Int,
        composer: Composer,
        changed: Int,
    ) {
        (content as Function4<LazyItemScope, Int, Composer, Int, Unit>).invoke(scope, it, composer, changed)
    }

    @Composable
    private fun Item(it: Int) {
        val match = items[it]
        val str = WatchProviderLogos.logoUrl(match.platform, logos)
        // Keyed on onFocused and the index, the listener is reused across recompositions and
        // rebuilt only when either changes.
        val focusListener = remember(onFocused, it) {
            PlatformsStripFocusListener(
                onFocused = onFocused,
                index = it,
            )
        }
        // The requester at this index lets the strip move focus to this card in code.
        val modifier = Modifier
            .focusRequester(focusRequester = requesters[it])
            .onFocusChanged(onFocusChanged = focusListener)
        // Keyed on onClick and match, so a different match at this index gets a new action instead
        // of passing the old match.
        val anon = remember(onClick, match) {
            PlatformsStripClickAction(
                onClick = onClick,
                match = match,
            )
        }
        PlatformCard(match, str, modifier, anon)
    }
}
