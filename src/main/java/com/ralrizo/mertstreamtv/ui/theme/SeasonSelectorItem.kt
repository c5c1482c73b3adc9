/*
 * Lazy-list row hosting a classic Android view that a factory builds from seasonChipController and
 * seasonChipAdapter, and that an update callback then refreshes with the seasons, episodes,
 * episodeRowController, selectedState and secondFocusRequester. The row exposes its own
 * focusRequester and bringIntoViewRequester, so surrounding code can move D-pad focus onto it and
 * scroll it onto the screen. Content has a LazyItemScope receiver, so it can only be called inside
 * a lazy list item.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.Season
import unnamed.CallbackDispatcher2
import unnamed.UiLambda

class SeasonSelectorItem(
    val focusRequester: FocusRequester,
    val bringIntoViewRequester: BringIntoViewRequester,
    val seasonChipController: SeasonChipController,
    val seasonChipAdapter: SeasonChipAdapter,
    val seasons: List<Season>,
    val episodeRowController: EpisodeRowController,
    val episodes: List<Episode>,
    val selectedState: MutableState<Int>,
    val secondFocusRequester: FocusRequester,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Height is applied before padding, so the 24dp bottom padding comes out of the 41dp,
        // leaving 17dp for the hosted view.
        val modifier = Modifier
            .fillMaxWidth(1f)
            .height(41.dp)
            .padding(bottom = 24.dp)
            .focusRequester(focusRequester)
            .bringIntoViewRequester(bringIntoViewRequester)

        AndroidView(
            modifier = modifier,
            factory = remember(seasonChipController, seasonChipAdapter) {
                UiLambda(3, seasonChipController, seasonChipAdapter)
            },
            update = remember(seasonChipAdapter, seasonChipController, seasons, episodeRowController, episodes) {
                CallbackDispatcher2(
                    seasonChipAdapter,
                    seasonChipController,
                    episodes,
                    selectedState,
                    secondFocusRequester,
                    seasons,
                    episodeRowController,
                    2
                )
            }
        )
    }
}
