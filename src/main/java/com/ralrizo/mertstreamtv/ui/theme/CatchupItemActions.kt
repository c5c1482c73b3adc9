/*
 * The catch-up row's pieces around each card (CatchupItemContent, CatchupKeyHandler,
 * CatchupPanelFocusEffect): the focus effect of a card, its key handler, its click, and the
 * focusEpgItem form that moves to a programme by its index in the row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.epg.EpgProgram
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A card that gains focus marks the row as focused and scrolls itself into the row's centre. */
internal suspend fun CatchupFocusEffect(
    index: Int,
    focusedState: State<Boolean>,
    focusState: MutableState<Boolean>,
    listState: LazyListState,
) {
    if (focusedState.value) {
        focusState.value = true
        runCatching { listState.animateScrollToItem(index) }
    }
}

/**
 * Scrolls the row to the programme at index (animated for the live row), on scope. items is the
 * row's programmes; an index outside them does nothing.
 */
internal fun focusEpgItem(scope: CoroutineScope, listState: LazyListState, items: List<EpgProgram>, index: Int, isLive: Boolean) {
    if (index !in items.indices) return
    scope.launch {
        runCatching { if (isLive) listState.animateScrollToItem(index) else listState.scrollToItem(index) }
    }
}

/** A click on a card: the programme is chosen and played from its start. */
internal class CatchupItemClick(
    private val onProgramClick: (EpgProgram) -> Unit,
    private val program: EpgProgram,
    private val onProgramSelected: (EpgProgram, Long) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onProgramClick(program)
        onProgramSelected(program, program.startMillis)
    }
}

/**
 * Keys on a card: Left/Right move to the neighbouring card (its FocusRequester in
 * focusRequesters), Up returns to focusRequester, OK plays the card's programme; each is consumed.
 */
internal class CatchupItemKeyHandler(
    private val idx: Int,
    private val focusItems: List<FocusRequester>,
    private val onItemFocused: () -> Unit,
    private val onProgramClick: (EpgProgram) -> Unit,
    private val program: EpgProgram,
    private val onProgramSelected: (EpgProgram, Long) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val focusRequesters: List<FocusRequester>,
    private val focusRequester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_LEFT, android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val target = idx + if (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT) -1 else 1
                if (target in focusItems.indices) {
                    onItemFocused()
                    scope.launch { focusEpgItem(false, listState, target, focusRequesters) }
                }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                runCatching { focusRequester.requestFocus() }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                CatchupItemClick(onProgramClick, program, onProgramSelected).invoke()
                true
            }
            else -> false
        }
    }
}
