/*
 * Draws one lazy list item: an Android view row of episodes for the selected season, 170 dp tall
 * and as wide as the list, plus a dialog for whichever episode actionEpisode holds. The factory
 * object builds the row from the episode controller and adapter. The update object gets the
 * episode list, the cast and season controllers and the three state holders. When its keys change
 * on recomposition, a new update object replaces the old one. The dialog shows only while
 * actionEpisode is non-null, and its dismiss request, dismiss button and action buttons all
 * receive that same holder.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.Episode
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function6
import unnamed.StateLambda
import unnamed.StateSetterAction2
import unnamed.UiLambda

/**
 * Lazy list item with the episode row and the dialog for the chosen episode.
 */
class EpisodeSectionLambda(
    private val focusRequester: FocusRequester,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val episodeController: EpisodeRowController,
    private val episodeAdapter: EpisodeRowAdapter,
    private val onEpisodeAction: Function6<Context, ContentItem, Episode, Int, Int, EpisodeAction, Unit>,
    private val contentKey: String,
    private val seasons: List<ContentSeason>,
    private val castController: CastRowController,
    private val castList: List<CastMember>,
    private val seasonController: SeasonChipController,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val detailState: MutableState<ContentDetailResponse?>,
    private val selectedSeason: MutableState<String?>,
    private val context: Context
) : @Composable LazyItemScope.() -> Unit {
    /**
     * Reads detailState and selectedSeason during composition, so a change to either recomposes
     * this item and, through currentList, rebuilds the update object.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Episodes come from the loaded details under the selected season key; if details are not
        // loaded, have no episodes, or have no entry for that key, the row gets an empty list.
        val currentList = detailState.value?.episodes?.get(selectedSeason.value) ?: emptyList()
        // Episode chosen for the dialog; null hides the dialog. Remembered without keys, so it
        // keeps its value across recompositions while the item stays composed.
        val actionEpisode = remember { mutableStateOf<Episode?>(null) }
        // Bumping this counter makes isFinished be read again, because it is a remember key for
        // that lookup below.
        val retryCounter = remember { mutableIntStateOf(0) }

        // The focus and bring-into-view requesters on the modifier let code outside this item move
        // focus to the row or scroll it on screen.
        AndroidView(
            factory = remember(episodeController, episodeAdapter) {
                // Kept as the same factory object while the controller and adapter are the same
                // instances.
                UiLambda(4, episodeController, episodeAdapter)
            },
            update = remember(episodeAdapter, episodeController, currentList, contentKey, onEpisodeAction, seasons, castController, castList, seasonController, scope, listState
            ) {
                // A change to any key above, including a new currentList, makes a new update
                // object; retryCounter, actionEpisode and selectedSeason are passed as holders and
                // are not keys.
                StateLambda(
                    episodeAdapter,
                    episodeController,
                    currentList,
                    contentKey,
                    retryCounter,
                    onEpisodeAction,
                    seasons,
                    actionEpisode,
                    castController,
                    castList,
                    seasonController,
                    scope,
                    selectedSeason,
                    listState
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .height(170.dp)
                .focusRequester(focusRequester)
                .bringIntoViewRequester(bringIntoViewRequester)
        )

        // isFinished is read from PrefsHelper once per episode id and counter value, not on every
        // recomposition.
        actionEpisode.value?.let { episode ->
            val isFinished = remember(episode.id, retryCounter.intValue) { PrefsHelper.isFinished(context, episode.id) }

            // A fresh requester for each episode, shared by the focus effect and the dialog
            // buttons.
            val resetFocusRequester = remember(episode.id) { FocusRequester() }
            // Runs when an episode is first shown; switching to a different episode cancels the
            // old effect and starts a new one.
            LaunchedEffect(episode.id) {
                EpisodeFocusEffect(resetFocusRequester)
            }

            val dialogShape = RoundedCornerShape(16.dp)
            // No confirm button is given; the dialog's actions sit in its text slot, and both
            // outside dismissal and the dismiss button work through actionEpisode.
            AlertDialog(
                onDismissRequest = remember { StateSetterAction2(6, actionEpisode) },
                title = { EpisodeDialogTitle(episode) },
                text = {
                    EpisodeDialogButtons(
                        resetFocusRequester,
                        context,
                        episode,
                        isFinished,
                        seasons,
                        retryCounter,
                        actionEpisode
                    )
                },
                confirmButton = {},
                dismissButton = { EpisodeDialogDismissButton(actionEpisode) },
                shape = dialogShape,
                containerColor = Color(0xFF111118)
            )
        }
    }
}
