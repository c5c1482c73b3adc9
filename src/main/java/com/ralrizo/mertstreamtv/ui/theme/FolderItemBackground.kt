/*
 * Draws a full-width, rounded, accent-tinted clickable card whose click runs a ToggleAction over
 * the selection, selected-folder and pending-delete states, with its inner content drawn by
 * CommonComponentsContent16.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.ToggleAction

@Composable
fun FolderItemBackground(
    selectedState: State<Boolean>,
    selectedFolderState: MutableState<Boolean>,
    pendingDeleteState: MutableState<Boolean>
) {
    Surface(
        onClick = remember(selectedState) {
            // remember is keyed only on selectedState, so the action is rebuilt when that State
            // object changes but not when only the selected-folder or pending-delete State objects
            // change.
            ToggleAction(selectedState, selectedFolderState, pendingDeleteState, 0)
        },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = AccentColor.copy(alpha = 0.1f),
        border = BorderStroke(1.dp, AccentColor.copy(alpha = 0.3f)),
        content = CommonComponentsContent16.instance
    )
}
