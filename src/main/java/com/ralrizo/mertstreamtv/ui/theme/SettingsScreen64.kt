/*
 * Renders one focusable button, packaged as a class so it can be passed wherever a composable
 * lambda is expected. Its label is an upper-cased string resource. Its click handler is an
 * IndexedStateAction with code 28 over the shared PlaylistMode state, and it is remembered so
 * recompositions reuse the same instance.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.IndexedStateAction

internal class SettingsScreen64(
    private val state: MutableState<PlaylistMode>,
    private val focusRequester: FocusRequester
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PlayerTextButton(
            text = AppStrings.string(R.string.action_cancel_label).uppercase(),
            onClick = remember { IndexedStateAction(28, state) },
            modifier = Modifier.focusRequester(focusRequester),
            color = getThemeColor()
        )
    }
}
