/*
 * Renders a vertically scrolling dialog column of up to five full-width action rows for one
 * channel, each a focusable Surface whose click and D-pad handling come from separate key-handler
 * objects. Rows one and two always appear. Row three appears only when hasSecondAction is true,
 * and rows four and five only when hasThirdAction is true. Every row binds a FocusRequester from
 * the shared focusRequesters list: the first two use fixed indices and the rest use the passed
 * index fields, so the handlers can move focus between rows by looking up the same indices. The
 * caller-owned focusState is updated on every focus change of the column.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp

/**
 * Holds all inputs as constructor properties so invoke() can be passed around as a composable
 * object. Each index field must be a valid position in focusRequesters whenever its row is shown,
 * or the list lookup throws IndexOutOfBoundsException.
 */
internal class ChannelActionsDialogContent(
    private val focusState: MutableState<Boolean>,
    private val channelId: Long,
    private val focusRequesters: List<FocusRequester>,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit,
    private val hasSecondAction: Boolean,
    private val secondActionIndex: Int,
    private val hasThirdAction: Boolean,
    private val thirdActionIndex: Int,
    private val fourthActionIndex: Int,
    private val onThirdAction: () -> Unit,
    private val onFourthAction: () -> Unit,
    private val fifthActionIndex: Int,
    private val onFifthAction: () -> Unit,
    private val isFavorite: Boolean,
    private val isLive: Boolean,
) {
    /**
     * Must run inside composition. The remember calls below are tied to their call position, so
     * the rows inside the if blocks drop their interaction sources and get new ones whenever their
     * flag flips.
     */
    @Composable
    operator fun invoke() {
        // onPreviewKeyEvent on the column sees each key event before the rows' onKeyEvent
        // handlers, so ChannelActionsDelayHandler gets the first chance to consume it; if it
        // returns true, no row handler runs. verticalScroll lets the rows scroll when they exceed
        // the available height, and spacedBy puts 8dp between them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .onFocusChanged { focusState.value = it.isFocused }
                .onPreviewKeyEvent(
                    ChannelActionsDelayHandler(
                        channelId = channelId,
                    ),
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The same interaction source is handed to focusable(), so collectIsFocusedAsState is
            // true while this row holds focus and recomposes the row to swap its colors.
            val firstInteractionSource = remember { MutableInteractionSource() }
            val firstFocused by firstInteractionSource.collectIsFocusedAsState()
            // A focused row draws ThemeColor at 15% alpha with a solid ThemeColor border. An
            // unfocused row draws white at 3% alpha with a white border at 5% alpha. This first
            // row is bound to focusRequesters[0].
            Surface(
                onClick = onFirstAction,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequesters[0])
                        .focusable(interactionSource = firstInteractionSource)
                        .onKeyEvent(ChannelActionsFirstRowClick(focusRequesters = focusRequesters, onFirstAction = onFirstAction)),
                shape = RoundedCornerShape(8.dp),
                color = if (firstFocused) ThemeColor.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
                border = BorderStroke(1.dp, if (firstFocused) ThemeColor else Color.White.copy(alpha = 0.05f)),
            ) {
                // The label content depends only on isFavorite.
                ChannelActionsFavoriteLabel(isFavorite = isFavorite)
            }

            val secondInteractionSource = remember { MutableInteractionSource() }
            val secondFocused by secondInteractionSource.collectIsFocusedAsState()
            // Row two is always bound to focusRequesters[1]. Besides onSecondAction, its key
            // handler is given the visibility flags and indices of rows three and four.
            Surface(
                onClick = onSecondAction,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequesters[1])
                        .focusable(interactionSource = secondInteractionSource)
                        .onKeyEvent(
                            ChannelActionsSecondRowKeyHandler(
                                onSecondAction = onSecondAction,
                                focusRequesters = focusRequesters,
                                hasSecondAction = hasSecondAction,
                                secondActionIndex = secondActionIndex,
                                hasThirdAction = hasThirdAction,
                                thirdActionIndex = thirdActionIndex,
                                fourthActionIndex = fourthActionIndex,
                            )
                        ),
                shape = RoundedCornerShape(8.dp),
                color = if (secondFocused) ThemeColor.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
                border = BorderStroke(1.dp, if (secondFocused) ThemeColor else Color.White.copy(alpha = 0.05f)),
            ) {
                livePlayerLambda14()
            }

            // Row three exists only when hasSecondAction is true, and then focusRequesters must
            // have an entry at secondActionIndex.
            if (hasSecondAction) {
                val thirdInteractionSource = remember { MutableInteractionSource() }
                val thirdFocused by thirdInteractionSource.collectIsFocusedAsState()
                // onClick wraps onThirdAction in a new lambda while the key handler gets the
                // function itself, so both paths end up calling onThirdAction.
                Surface(
                    onClick = { onThirdAction() },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequesters[secondActionIndex])
                            .focusable(interactionSource = thirdInteractionSource)
                            .onKeyEvent(
                                ChannelActionsThirdRowClick(
                                    onThirdAction = onThirdAction,
                                    focusRequesters = focusRequesters,
                                    hasThirdAction = hasThirdAction,
                                    thirdActionIndex = thirdActionIndex,
                                    fourthActionIndex = fourthActionIndex,
                                ),
                            ),
                    shape = RoundedCornerShape(8.dp),
                    color = if (thirdFocused) ThemeColor.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
                    border = BorderStroke(1.dp, if (thirdFocused) ThemeColor else Color.White.copy(alpha = 0.05f)),
                ) {
                    // The label content depends only on isLive.
                    ChannelActionsLiveLabel(isLive = isLive)
                }
            }

            // Rows four and five share one flag, so both appear or neither does. They are bound at
            // thirdActionIndex and fifthActionIndex.
            if (hasThirdAction) {
                val fourthInteractionSource = remember { MutableInteractionSource() }
                val fourthFocused by fourthInteractionSource.collectIsFocusedAsState()
                // Row four's handler gets hasSecondAction so that its up move can fall back to row
                // two when row three is absent.
                Surface(
                    onClick = onFourthAction,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequesters[thirdActionIndex])
                            .focusable(interactionSource = fourthInteractionSource)
                            .onKeyEvent(
                                ChannelActionsFourthRowKeyHandler(
                                    onFourthAction = onFourthAction,
                                    focusRequesters = focusRequesters,
                                    hasSecondAction = hasSecondAction,
                                    secondActionIndex = secondActionIndex,
                                    fifthActionIndex = fifthActionIndex,
                                ),
                            ),
                    shape = RoundedCornerShape(8.dp),
                    color = if (fourthFocused) ThemeColor.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
                    border = BorderStroke(1.dp, if (fourthFocused) ThemeColor else Color.White.copy(alpha = 0.05f)),
                ) {
                    livePlayerLambda10()
                }

                // Row five is bound at fifthActionIndex, the index row four's handler targets on
                // DPAD_DOWN, so pressing down from row four lands here. Its own handler sends up
                // to thirdActionIndex, which is row four.
                val fifthInteractionSource = remember { MutableInteractionSource() }
                val fifthFocused by fifthInteractionSource.collectIsFocusedAsState()
                Surface(
                    onClick = onFifthAction,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequesters[fifthActionIndex])
                            .focusable(interactionSource = fifthInteractionSource)
                            .onKeyEvent(
                                ChannelActionsFifthRowKeyHandler(
                                    onFifthAction = onFifthAction,
                                    focusRequesters = focusRequesters,
                                    thirdActionIndex = thirdActionIndex,
                                    fourthActionIndex = fourthActionIndex,
                                ),
                            ),
                    shape = RoundedCornerShape(8.dp),
                    color = if (fifthFocused) ThemeColor.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
                    border = BorderStroke(1.dp, if (fifthFocused) ThemeColor else Color.White.copy(alpha = 0.05f)),
                ) {
                    livePlayerLambda11()
                }
            }
        }
    }
}
