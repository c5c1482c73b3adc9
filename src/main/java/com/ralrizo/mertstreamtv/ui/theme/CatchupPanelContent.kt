/*
 * Lays out the catch-up programmes as a horizontally scrolling LazyRow sized from its
 * BoxWithConstraints scope, and hands every per-item detail to CatchupRowContent. The class is
 * itself a composable function of BoxWithConstraintsScope, so it can be passed where a box's
 * content lambda is expected. The same listState drives the LazyRow and is also given to the row
 * content, so scrolling started from focus handling moves this very row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.epg.EpgProgram

import java.text.SimpleDateFormat

import kotlinx.coroutines.CoroutineScope

import unnamed.CatchupRowContent

internal class CatchupPanelContent(
    private val cardWidth: Float,
    private val cardHeight: Float,
    private val nowMillis: Long,
    private val listState: LazyListState,
    private val focusState: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val timeFormat: SimpleDateFormat,
    private val programs: List<EpgProgram>,
    private val focusRequesters: List<FocusRequester>,
    private val onItemFocused: () -> Unit,
    private val onProgramClick: (EpgProgram) -> Unit,
    private val onProgramSelected: (EpgProgram, Long) -> Unit,
    private val scope: CoroutineScope,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope) {
        // Centers the card row horizontally inside the available width
        val edgePadding = ((boxScope.maxWidth - cardWidth.dp) / 2).coerceAtLeast(0.dp)
        // With side padding of (maxWidth − cardWidth) / 2, the first and last cards can scroll to
        // the centre. For example, a 960 dp box and a 200 dp card give 380 dp per side, and a card
        // wider than the box gives 0 dp. Cards are spaced 10 dp apart.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = edgePadding),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            content = CatchupRowContent(
                cardWidth = cardWidth,
                cardHeight = cardHeight,
                nowMillis = nowMillis,
                listState = listState,
                focusState = focusState,
                focusRequester = focusRequester,
                timeFormat = timeFormat,
                programs = programs,
                focusRequesters = focusRequesters,
                onItemFocused = onItemFocused,
                onProgramClick = onProgramClick,
                onProgramSelected = onProgramSelected,
                scope = scope
            )
        )
    }
}
