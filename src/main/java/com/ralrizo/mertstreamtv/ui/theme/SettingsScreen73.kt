/*
 * Renders a button with an upper-cased string-resource label. Clicking runs an IndexedStateHandler
 * created once with index 0 and the nullable text state, and no modifier or focus color is passed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.IndexedStateHandler

internal class SettingsScreen73(
    private val state: MutableState<String?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PlayerTextButton(
            text = AppStrings.string(R.string.action_cancel_label).uppercase(),
            onClick = remember { IndexedStateHandler(0, state) }
        )
    }
}
