/*
 * Builds the rows of a content detail screen as a lazy list. Invoking the object with a
 * LazyListScope always adds the main info row, then adds season and episode rows for "series" or
 * cast rows for "vod". The constructor only holds the screen's values, states, focus requesters
 * and controllers; invoke reads them and forwards each one to the matching composable item. Every
 * item gets a fixed string key, so the list keeps each row's state and position across rebuilds.
 * The object must be invoked again whenever its inputs change, so that the set of items is
 * rebuilt.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.model.ContentInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function6

/**
 * Serves as the builder block of a lazy list: it is a Function1 over LazyListScope, so it can be
 * passed where a LazyColumn expects its content lambda. The scope property is a CoroutineScope
 * that the rows use to launch work, and it is distinct from the LazyListScope handed to invoke.
 */
class ContentDetailLazyContent(
    val contentType: String,
    val seasons: List<String>,
    val content: ContentInfo?,
    val selectedTab: Int,
    val infoSlot: Function6<*, *, *, *, *, *, *>,
    val posterUrl: String,
    val genres: List<String>,
    val itemCount: Int,
    val relatedItems: List<ContentInfo>,
    val context: Context,
    val watchState: MutableState<*>,
    val language: String,
    val isFavorite: Boolean,
    val isInWatchlist: Boolean,
    val isRated: Boolean,
    val subtitle: String,
    val description: String,
    val expandedState: MutableState<Boolean>,
    val castLoadingState: MutableState<Boolean>,
    val castListState: MutableState<*>,
    val trailerState: MutableState<String?>,
    val castState: MutableState<out List<*>>,
    val trailerKey: String,
    val relatedState: MutableState<Boolean>,
    val reviewState: MutableState<*>,
    val ratingState: MutableState<Int>,
    val playFocusRequester: FocusRequester,
    val rowModifier: Modifier,
    val infoModifier: Modifier,
    val isLoading: Boolean,
    val genreLabel: String,
    val yearLabel: String,
    val watchedState: MutableState<Boolean>,
    val favoriteState: MutableState<Boolean>,
    val selectedSeasonState: MutableState<String?>,
    val seasonFocusRequester: FocusRequester,
    val seasonBringIntoView: BringIntoViewRequester,
    val seasonChipController: SeasonChipController,
    val seasonChipAdapter: SeasonChipAdapter,
    val seasonChips: List<String>,
    val episodeRowController: EpisodeRowController,
    val episodeFocusRequester: FocusRequester,
    val episodeBringIntoView: BringIntoViewRequester,
    val episodeRowAdapter: EpisodeRowAdapter,
    val castRowController: CastRowController,
    val scope: CoroutineScope,
    val lazyListState: LazyListState,
    val castFocusRequester: FocusRequester,
    val castBringIntoView: BringIntoViewRequester,
    val castRowAdapter: CastRowAdapter,
    val onCastClick: Function1<*, *>,
    val castSelectionState: MutableState<Int>,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        val cType = contentType

        // The main info row is added for every content type, so a contentType other than "series"
        // or "vod" yields a list with only this item.
        scope.item(
            key = "main_info"
        ) {
            ContentDetailMainInfoItem(
                contentType = cType,
                content = content,
                selectedTab = selectedTab,
                posterUrl = posterUrl,
                context = context,
                watchState = watchState,
                language = language,
                isFavorite = isFavorite,
                isInWatchlist = isInWatchlist,
                isRated = isRated,
                subtitle = subtitle,
                description = description,
                expandedState = expandedState,
                castLoadingState = castLoadingState,
                castListState = castListState,
                trailerState = trailerState,
                castState = castState,
                trailerKey = trailerKey,
                relatedState = relatedState,
                reviewState = reviewState,
                ratingState = ratingState,
                playFocusRequester = playFocusRequester,
                rowModifier = rowModifier,
                infoModifier = infoModifier,
                isLoading = isLoading,
                genreLabel = genreLabel,
                yearLabel = yearLabel,
                watchedState = watchedState,
                favoriteState = favoriteState,
                genres = genres,
                relatedItems = relatedItems,
                itemCount = itemCount,
                infoSlot = infoSlot
            )
        }

        // Series rows appear only when seasons is non-empty; with an empty list neither the season
        // item nor the episode item is added.
        if (contentType == "series") {
            val seasonList = seasons
            if (seasonList.isNotEmpty()) {
                // Default to the first season when none is selected yet
                val activeSeason = selectedSeasonState.value
                // This write happens while the list builder runs, before the item bodies compose,
                // so the seasons and episodes rows first see a non-null selection; a season that
                // is already chosen is kept. For seasons ["S1", "S2"] and no selection, the state
                // becomes "S1".
                if (activeSeason == null) {
                    selectedSeasonState.value = seasonList.firstOrNull()
                }

                scope.item(
                    key = "seasons_row"
                ) {
                    ContentDetailSeasonsItem(
                        seasonFocusRequester = seasonFocusRequester,
                        seasonBringIntoView = seasonBringIntoView,
                        seasonChipController = seasonChipController,
                        seasonChipAdapter = seasonChipAdapter,
                        seasonChips = seasonChips,
                        episodeRowController = episodeRowController,
                        seasons = seasonList,
                        selectedSeasonState = selectedSeasonState,
                        playFocusRequester = playFocusRequester
                    )
                }

                scope.item(
                    key = "episodes_row"
                ) {
                    ContentDetailEpisodesItem(
                        episodeFocusRequester = episodeFocusRequester,
                        episodeBringIntoView = episodeBringIntoView,
                        episodeRowController = episodeRowController,
                        episodeRowAdapter = episodeRowAdapter,
                        infoSlot = infoSlot,
                        posterUrl = posterUrl,
                        relatedItems = relatedItems,
                        castRowController = castRowController,
                        seasons = seasonList,
                        seasonChipController = seasonChipController,
                        scope = this@ContentDetailLazyContent.scope,
                        lazyListState = lazyListState,
                        watchState = watchState,
                        selectedSeasonState = selectedSeasonState,
                        context = context
                    )
                }
            }
        }

        if (contentType == "vod") {
            // The loading placeholder shows only while relatedState is true and neither castState
            // nor content supplies any cast. In exactly that case hasCast below is false, so the
            // shimmer and the cast rows never appear together.
            if (relatedState.value && castState.value.isEmpty() && content == null) {
                scope.item(
                    key = "cast_shimmer"
                ) {
                    ContentDetailCastShimmer()
                }
            }

            // Cast rows are shown when either source has entries: a non-empty castState, or
            // content with a non-empty cast. A null content counts as no cast, since isNullOrEmpty
            // treats the null from content?.cast as empty.
            val hasCast = castState.value.isNotEmpty() || !content?.cast.isNullOrEmpty()
            if (hasCast) {
                // The header and the row are added as a pair under separate keys, so both appear
                // or neither does.
                scope.item(
                    key = "cast_header"
                ) {
                    ContentDetailCastHeader()
                }

                scope.item(
                    key = "cast_row"
                ) {
                    ContentDetailCastRow(
                        castFocusRequester = castFocusRequester,
                        castBringIntoView = castBringIntoView,
                        castRowController = castRowController,
                        castRowAdapter = castRowAdapter,
                        onCastClick = onCastClick,
                        contentType = contentType,
                        scope = this@ContentDetailLazyContent.scope,
                        episodeRowController = episodeRowController,
                        content = content,
                        castSelectionState = castSelectionState,
                        playFocusRequester = playFocusRequester,
                        castState = castState
                    )
                }
            }
        }
    }
}
