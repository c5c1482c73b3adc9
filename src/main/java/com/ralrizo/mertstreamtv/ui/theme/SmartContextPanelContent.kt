/*
 * Renders a focusable panel, 28% of the available width with rounded left corners on a translucent
 * dark background, and turns remote D-pad keys into writes on state holders the caller owns. For
 * VOD content, up and down step selectedTab through the ordered tab ids in items, left and right
 * move channelIndex over the cast or programIndex over the similar titles, and center plays the
 * chosen similar title; other content types only scroll or close. SmartPanelLazyColumn builds the
 * list from the same holders, so each change made here redraws it. A DPAD_DOWN release clears the
 * state flag that otherwise swallows down presses.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * All state arrives as caller-owned holders, so writes made on key events reach the caller and the
 * list content without extra callbacks.
 */
class SmartContextPanelContent(
    private val focusRequester: FocusRequester,
    private val onBack: () -> Unit,
    private val contentType: SmartPanelContentType,
    private val selectedTab: MutableIntState,
    private val channelIndex: MutableIntState,
    private val vodData: SmartPanelVodData,
    private val programIndex: MutableIntState,
    private val items: List<Int>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val onStreamSelected: ((LiveStream) -> Unit)?,
    private val focusState: MutableState<Boolean>,
    private val state: MutableState<Boolean>,
    private val channelListState: LazyListState,
    private val programListState: LazyListState,
    private val viewModel: LivePlayerViewModel,
    private val key: Int
) {
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // focusRequester sits before focusable so the caller's requester can move focus onto this
        // box, and onFocusChanged mirrors isFocused into focusState.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.28f)
                .fillMaxHeight()
                .clip(RoundedCornerShape(topStart = 24.dp, bottomStart = 24.dp))
                .background(Color(0xFF121212).copy(alpha = 0.85f), RectangleShape)
                .focusRequester(focusRequester)
                .focusable()
                .onFocusChanged { state ->
                    focusState.value = state.isFocused
                }
                .onKeyEvent { event ->
                    val native = event.nativeKeyEvent
                    // This is checked before the key-down filter below because it is the only
                    // place the flag is cleared; returning false lets the release still reach
                    // other handlers.
                    if (event.type == KeyEventType.KeyUp && native.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        this@SmartContextPanelContent.state.value = false
                        return@onKeyEvent false
                    }
                    // Every branch below acts on key-down only, so a held key repeats its action
                    // with each auto-repeat down event.
                    if (event.type != KeyEventType.KeyDown) return@onKeyEvent false

                    // Returning true consumes the key, while false lets it pass on to other key
                    // handlers.
                    when (native.keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            onBack()
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            if (contentType == SmartPanelContentType.VOD) {
                                when (selectedTab.intValue) {
                                    // Example: on tab 1 with channelIndex 2, left moves to 1; at 0
                                    // it calls onBack instead, and so does any tab other than 1 or
                                    // 2.
                                    1 -> if (channelIndex.intValue > 0) channelIndex.intValue -= 1 else onBack()
                                    2 -> if (programIndex.intValue > 0) programIndex.intValue -= 1 else onBack()
                                    else -> onBack()
                                }
                            } else {
                                onBack()
                            }
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // Consumed while the flag is set; releasing the down key clears it
                            if (this@SmartContextPanelContent.state.value) return@onKeyEvent true
                            
                            if (contentType == SmartPanelContentType.VOD) {
                                // items holds the tab ids in display order. For example, with
                                // items [0, 1, 2] and tab 1 selected, down selects tab 2. indexOf
                                // gives -1 for an id not in items, which lands in the
                                // scroll-to-last branch.
                                val currentIndex = items.indexOf(selectedTab.intValue)
                                if (currentIndex != -1 && currentIndex < items.size - 1) {
                                    selectedTab.intValue = items[currentIndex + 1]
                                    // Entering a tab resets its horizontal index to 0, so
                                    // selection starts at the first cast member or similar title.
                                    if (selectedTab.intValue == 1) channelIndex.intValue = 0
                                    if (selectedTab.intValue == 2) programIndex.intValue = 0
                                    scope.launch { SmartContextPanelScrollForward(listState)(this) }
                                } else {
                                    // On the last tab the selection stays where it is and only the
                                    // list scrolls.
                                    scope.launch { SmartContextPanelScrollForwardAgain(listState)(this) }
                                }
                            } else {
                                // animateScrollBy suspends, so it runs in scope rather than in the
                                // key handler; non-VOD content scrolls 260 pixels per press.
                                scope.launch { listState.animateScrollBy(260f) }
                            }
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            if (contentType == SmartPanelContentType.VOD) {
                                val currentIndex = items.indexOf(selectedTab.intValue)
                                // A currentIndex of 0 or -1 keeps the tab; unlike down, moving up
                                // leaves channelIndex and programIndex unchanged.
                                if (currentIndex > 0) {
                                    selectedTab.intValue = items[currentIndex - 1]
                                    scope.launch { SmartContextPanelScrollBackward(listState)(this) }
                                } else {
                                    scope.launch { SmartContextPanelScrollBackwardAgain(listState)(this) }
                                }
                            } else {
                                scope.launch { SmartContextPanelScrollBackwardLast(listState)(this) }
                            }
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            // Only tab 2 acts: getOrNull turns an out-of-range programIndex or an
                            // empty similar list into a no-op, and a null onStreamSelected ignores
                            // the pick. VOD still consumes the key on every tab, while other
                            // content returns false.
                            if (contentType == SmartPanelContentType.VOD) {
                                when (selectedTab.intValue) {
                                    2 -> {
                                        vodData.similar.getOrNull(programIndex.intValue)?.let { stream ->
                                            onStreamSelected?.invoke(stream)
                                        }
                                    }
                                }
                                true
                            } else {
                                false
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            if (contentType == SmartPanelContentType.VOD) {
                                when (selectedTab.intValue) {
                                    1 -> {
                                        // minOf clamps to the last cast index; with 3 cast
                                        // members, index 2 stays at 2.
                                        channelIndex.intValue = minOf(channelIndex.intValue + 1, vodData.cast.size - 1)
                                    }
                                    2 -> {
                                        // With an empty similar list, size - 1 is -1, so the index
                                        // becomes -1, which the center branch's getOrNull treats
                                        // as no selection.
                                        programIndex.intValue = minOf(programIndex.intValue + 1, vodData.similar.size - 1)
                                    }
                                }
                                true
                            } else {
                                false
                            }
                        }
                        else -> false
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The list scrolls through listState, the same state the up and down keys animate, and
            // key is passed on as playingStreamId.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(16.dp),
                content = SmartPanelLazyColumn(
                    contentType = contentType,
                    vodData = vodData,
                    onItemSelected = onStreamSelected,
                    firstListState = channelListState,
                    secondListState = programListState,
                    livePlayer = viewModel,
                    selectedIndex = key,
                    firstListIndex = selectedTab,
                    firstListOffset = channelIndex,
                    secondListIndex = programIndex
                )
            )
        }
    }
}
