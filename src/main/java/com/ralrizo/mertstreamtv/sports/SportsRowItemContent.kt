/*
 * Renders one row of the sports list for the given index. A header row becomes a SectionHeader
 * with its label and live flag. An item row becomes a SportsMatchCard for its match, using the
 * time held in currentTime. The card gets the focus requester registered for its match id, if one
 * exists, and a click handler built from viewModel, the match and selectedState. A key handler
 * built from autoFocus, selectedIndex, scope, listState, keys, focusedState and items is added
 * depending on matchIndex.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierKt
import kotlinx.coroutines.CoroutineScope

// Item content of the sports list: a section header for header rows, a match card for item rows.
class SportsRowItemContent(
    private val rows: List<SportsRow>,
    private val requestersById: Map<String, FocusRequester>,
    private val viewModel: SportsViewModel,
    private val currentTime: MutableState<Long>,
    private val autoFocus: Boolean,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val keys: List<*>,
    private val selectedIndex: Int,
    private val items: List<SportsRow.Item>,
    private val focusedState: MutableState<String?>,
    private val selectedState: MutableState<String?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Same dirty-bit logic as the chip content: 4 or 2 for the item scope, 32 or 16 for the
        // index. The early return happens only when dirty and 0x93 equals 0x92 and composer.r() is
        // true.
        var dirty = changed
        if (changed and 0x6 == 0) {
            dirty = (if (composer.K(lazyItemScope)) 4 else 2) or changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        if (dirty and 0x93 == 0x92 && composer.r()) {
            composer.v()
            return
        }
        val sportsRowItem = rows[index]
        composer.L(1722609974)
        composer.L(1579586746)
        // Any row that is not a Header is cast to Item, so any other row type would throw
        // ClassCastException.
        if (sportsRowItem is SportsRow.Header) {
            SectionHeader(
                sportsRowItem.label,
                sportsRowItem.isLive,
                composer, 0
            )
            composer.D()
            composer.D()
        } else {
            composer.D()
            sportsRowItem as SportsRow.Item
            val sportsMatch = sportsRowItem.match
            val matchIndex = sportsRowItem.matchIndex
            // If the match id is missing from requestersById, the card gets no focus requester and
            // focus cannot be sent to it through that map.
            val requester: FocusRequester? = requestersById[sportsMatch.id]
            // now is read once per composition of this row and passed to the card as a plain Long.
            val now = currentTime.value
            composer.L(1579605136)
            var modifier: Modifier = Modifier.Companion.j
            if (requester != null) {
                modifier = FocusRequesterModifierKt.a(modifier, requester)
            }
            composer.L(1579611426)
            // Only the first match of a section gets the key handler
            if (matchIndex == 0) {
                composer.L(-1009404625)
                // The key handler is rebuilt when autoFocus, scope, listState, keys, selectedIndex
                // or items report a change, or when no handler has been stored yet. focusedState
                // is captured but not part of this check.
                val inputsChanged = composer.c(autoFocus) or composer.k(scope) or composer.K(listState) or
                    composer.k(keys) or composer.h(selectedIndex) or composer.k(items)
                var lambdaWrapper = composer.f()
                if (inputsChanged ||
                    lambdaWrapper == Composer.Companion.a
                ) {
                    lambdaWrapper = `SportsGuideScreenKt$SportsGuideScreen$7$8$1$3$1$1$1`(
                        autoFocus, selectedIndex, scope, listState, keys, focusedState, items
                    )
                    composer.E(lambdaWrapper)
                }
                val keyHandler = lambdaWrapper as (KeyEvent) -> Boolean
                composer.D()
                modifier = KeyInputModifierKt.b(modifier, keyHandler)
            }
            composer.D()
            composer.D()
            composer.L(1579643561)
            // The click handler captures viewModel, the match and selectedState, and is rebuilt
            // only when viewModel or the match reports a change.
            val clickChanged = composer.k(viewModel) or composer.K(sportsMatch)
            var onClick = composer.f()
            if (clickChanged || onClick ==
                Composer.Companion.a
            ) {
                onClick = `SportsGuideScreenKt$SportsGuideScreen$7$8$1$3$2$1`(viewModel, sportsMatch, selectedState)
                composer.E(onClick)
            }
            composer.D()
            // The modifier carries the requester, when one exists, and the key handler when
            // matchIndex is 0. The card receives it together with now and onClick.
            SportsMatchCard(
                sportsMatch, now, modifier, onClick as () -> Unit, composer, 0
            )
            composer.D()
        }
    }
}
