/*
 * Handles D-pad keys on the second action row. Up goes back to the first row. Down goes to the
 * first row shown below: row three at secondActionIndex, else row four at thirdActionIndex, else
 * the requester at fourthActionIndex. Center or enter runs onSecondAction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ChannelActionsSecondRowKeyHandler(
    private val onSecondAction: () -> Unit,
    private val focusRequesters: List<FocusRequester>,
    private val hasSecondAction: Boolean,
    private val secondActionIndex: Int,
    private val hasThirdAction: Boolean,
    private val thirdActionIndex: Int,
    private val fourthActionIndex: Int,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) {
            return false
        }
        return when (event.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                requestFocusSafely(focusRequesters[0])
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                val next = when {
                    hasSecondAction -> secondActionIndex
                    hasThirdAction -> thirdActionIndex
                    else -> fourthActionIndex
                }
                requestFocusSafely(focusRequesters[next])
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                onSecondAction()
                true
            }
            else -> false
        }
    }
}
