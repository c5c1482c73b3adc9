/*
 * The key handlers of VolumeRowContent's chips: OK (centre or Enter) on the skip chip runs its
 * action, and OK on the close chip closes the row as a click on it does.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import unnamed.ScreenStateAction

private fun isSelectDown(event: KeyEvent): Boolean =
    event.type == KeyEventType.KeyDown && (event.key == Key.DirectionCenter || event.key == Key.Enter)

internal class OnSelectLambda(private val onAction: (() -> Unit)?) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (!isSelectDown(event)) return false
        onAction?.invoke()
        return true
    }
}

internal class VisibilityToggleLambda(
    private val controlsVisible: MutableState<Boolean>,
    private val seekPending: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (!isSelectDown(event)) return false
        ScreenStateAction(controlsVisible, seekPending, 24).invoke()
        return true
    }
}
