/*
 * Builds the app bar's back button. The button tracks its own focus to tint the arrow and runs a
 * ConditionalResetAction on click. On Enter or D-pad center it goes through selectKeyHandler,
 * which clears the nullable Long held in updateShowCreateDialog before it ever calls onBack.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent

import unnamed.ConditionalResetAction

@Composable
internal fun BackNavigationButton(onBack: () -> Unit, updateShowCreateDialog: MutableState<Long?>) {
            // One remembered interaction source feeds both the button and collectIsFocusedAsState,
            // which turns its focus events into the boolean that BackIcon reads.
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused = interactionSource.collectIsFocusedAsState()
            // Both handlers are rebuilt only when onBack changes, so each keeps the first
            // updateShowCreateDialog state it captured.
            IconButton(
                onClick = remember(onBack) { ConditionalResetAction(onBack, updateShowCreateDialog, 8) },
                modifier = Modifier.onKeyEvent(remember(onBack) { selectKeyHandler(onBack, updateShowCreateDialog) }),
                interactionSource = interactionSource
            ) {
                BackIcon(effectiveProgressBarColor = isFocused)
            }
}
