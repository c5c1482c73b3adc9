/*
 * Lays out the whole detail screen as one full-size lazy column. Its items come from
 * ContentDetailLazyContent, which receives every value, controller, adapter, requester and state
 * holder this class holds, plus one local scroll flag. The column passes listState both to that
 * content and to the scroll effect, so items and effect work on the same scroll position.
 * needsScroll links them: the content receives the holder, and each change to its value restarts
 * ContentDetailScrollEffect with that holder and listState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.ContentInfo
import com.ralrizo.mertstreamtv.model.Episode
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function6

/**
 * Body of the detail screen: the lazy column holding all sections.
 */
class ContentDetailBodyLambda(
    private val listState: LazyListState,
    private val itemCount: Int,
    private val context: Context,
    private val contentKey: String,
    private val onAction: Function6<Context, ContentItem, CastMember, Int, Int, CastAction, Unit>,
    private val title: String,
    private val seasons: List<ContentSeason>,
    private val seasonIndex: Int,
    private val castList: List<CastMember>,
    private val contentInfo: ContentInfo,
    private val overview: String,
    private val isFavorite: Boolean,
    private val isWatched: Boolean,
    private val isLoading: Boolean,
    private val errorMessage: String?,
    private val detailState: MutableState<ContentDetailResponse?>,
    private val year: String,
    private val genres: String,
    private val primaryModifier: Modifier,
    private val secondaryModifier: Modifier,
    private val hasEpisodes: Boolean,
    private val posterUrl: String,
    private val backdropUrl: String,
    private val castMembers: List<CastMember>,
    private val castRequester: BringIntoViewRequester,
    private val seasonController: SeasonChipController,
    private val seasonAdapter: SeasonChipAdapter,
    private val episodeList: List<Episode>,
    private val episodeController: EpisodeRowController,
    private val episodeRequester: BringIntoViewRequester,
    private val episodeAdapter: EpisodeRowAdapter,
    private val castController: CastRowController,
    private val scope: CoroutineScope,
    private val castRowRequester: BringIntoViewRequester,
    private val castAdapter: CastRowAdapter,
    private val onSeasonSelected: Function1<ContentSeason, Unit>,
    private val selectedEpisode: MutableState<Any?>,
    private val selectedSeason: MutableState<String?>,
    private val isPlaying: MutableState<Boolean>,
    private val showDialog: MutableState<Boolean>,
    private val focusedIndex: MutableState<Int>,
    private val scrollOffset: MutableState<Int>,
    private val pendingFocus: MutableState<Boolean>,
    private val firstFocusRequester: FocusRequester,
    private val chipState: MutableState<Boolean>,
    private val rowState: MutableState<Boolean>,
    private val buttonState: MutableState<Boolean>,
    private val playButtonRequester: FocusRequester,
    private val seasonRequester: FocusRequester,
    private val castFocusRequester: FocusRequester,
    private val favoriteState: MutableState<Boolean>
) : @Composable () -> Unit {
    // Only needsScroll is created here; every other value comes from the constructor and is passed
    // through unchanged.
    @Composable
    override fun invoke() {
        // Remembered without keys, so it starts false on first composition and keeps its value
        // across recompositions.
        val needsScroll = remember { mutableStateOf(false) }
        // Reading the value during composition makes this function recompose when the flag
        // changes, which hands the effect below a new key.
        val shouldScroll = needsScroll.value
        // Keyed on the flag value: it runs once on first composition with false, and each flip
        // cancels any running effect and starts a new one, e.g. false to true starts a run and
        // true back to false starts another.
        LaunchedEffect(shouldScroll) {
            // Receives the holder rather than the read value, so it can see the flag's current
            // value at any later point, not only the one that started it.
            ContentDetailScrollEffect(needsScroll, listState)
        }

        // Start 32, top 20, end 32 and bottom 32 dp around the list items, inside the scrolling
        // area.
        val listPadding = PaddingValues(32.dp, 20.dp, 32.dp, 32.dp)

        // The content lambda is rebuilt only when one of the listed keys changes; needsScroll, the
        // other state holders and the focus requesters are not keys, so the lambda keeps the
        // instances it was built with.
        LazyColumn(
            content = remember(itemCount, context, contentKey, onAction, title, seasons, seasonIndex, castList, contentInfo, overview, isFavorite, isWatched, isLoading, errorMessage, detailState, year, genres, primaryModifier, secondaryModifier, hasEpisodes, posterUrl, backdropUrl, castMembers, castRequester, seasonController, seasonAdapter, episodeList, episodeController, episodeRequester, episodeAdapter, castController, scope, listState, castRowRequester, castAdapter, onSeasonSelected) {
                // The arguments follow a different order from the constructor and are taken by
                // position, so a new parameter has to be inserted at the matching position in
                // ContentDetailLazyContent's signature.
                ContentDetailLazyContent(
                    contentKey,
                    castMembers,
                    contentInfo,
                    itemCount,
                    onAction,
                    title,
                    seasons,
                    seasonIndex,
                    castList,
                    context,
                    selectedEpisode,
                    overview,
                    isFavorite,
                    isWatched,
                    isLoading,
                    errorMessage,
                    year,
                    selectedSeason,
                    detailState,
                    isPlaying,
                    showDialog,
                    focusedIndex,
                    genres,
                    scrollOffset,
                    pendingFocus,
                    needsScroll,
                    firstFocusRequester,
                    primaryModifier,
                    secondaryModifier,
                    hasEpisodes,
                    posterUrl,
                    backdropUrl,
                    chipState,
                    rowState,
                    buttonState,
                    playButtonRequester,
                    castRequester,
                    seasonController,
                    seasonAdapter,
                    episodeList,
                    episodeController,
                    seasonRequester,
                    episodeRequester,
                    episodeAdapter,
                    castController,
                    scope,
                    listState,
                    castFocusRequester,
                    castRowRequester,
                    castAdapter,
                    onSeasonSelected,
                    favoriteState
                )
            },
            state = listState,
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = listPadding
        )
    }

}
