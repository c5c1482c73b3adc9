/*
 * Draws the cast list item as an Android view row 48 dp tall that spans the width. The factory
 * object is built from the cast controller and adapter. The update object also receives the cast
 * callback, content info, content key, scope and episode controller. It further gets three outside
 * holders: episodeState, playFocusRequester and dialogState. Focus and bring-into-view requesters
 * on the modifier let other sections move focus to this row or bring it on screen.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.ralrizo.mertstreamtv.model.ContentInfo
import kotlinx.coroutines.CoroutineScope
import unnamed.LivePlayerActionHandler
import unnamed.UiLambda

/**
 * Lazy list item with the cast row.
 */
class CastSectionLambda(
    private val focusRequester: FocusRequester,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val castController: CastRowController,
    private val castAdapter: CastRowAdapter,
    private val onCastSelected: (CastMember) -> Unit,
    private val contentKey: String,
    private val scope: CoroutineScope,
    private val episodeController: EpisodeRowController,
    private val contentInfo: ContentInfo,
    private val episodeState: MutableState<Any?>,
    private val playFocusRequester: FocusRequester,
    private val dialogState: MutableState<Any?>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        AndroidView(
            factory = remember(castController, castAdapter) {
                // Kept as the same factory object while the controller and adapter are the same
                // instances.
                UiLambda(5, castController, castAdapter)
            },
            update = remember(castAdapter, castController, onCastSelected, contentInfo, contentKey,
                scope, episodeController
            ) {
                // Rebuilt when any of the seven keys changes; episodeState, playFocusRequester and
                // dialogState are handed over as references and are not keys, so a change inside
                // them alone does not make a new handler.
                LivePlayerActionHandler(
                    castAdapter,
                    castController,
                    onCastSelected,
                    contentInfo,
                    contentKey,
                    scope,
                    episodeController,
                    episodeState,
                    playFocusRequester,
                    dialogState
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .focusRequester(focusRequester)
                .bringIntoViewRequester(bringIntoViewRequester)
        )
    }
}
