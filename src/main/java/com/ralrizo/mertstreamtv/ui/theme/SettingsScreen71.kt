/*
 * Renders a button whose string-resource label is used as is, without uppercasing. Its click
 * handler is an IndexedStateAction with code 29 over the shared PlaylistMode state, remembered
 * across recompositions.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.IndexedStateAction

internal class SettingsScreen71(
    private val state: MutableState<PlaylistMode>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PlayerTextButton(
            text = AppStrings.string(R.string.action_cancel_common),
            onClick = remember { IndexedStateAction(29, state) }
        )
    }
}
