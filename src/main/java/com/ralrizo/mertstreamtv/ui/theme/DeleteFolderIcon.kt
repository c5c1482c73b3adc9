/*
 * Composable 16 dp delete icon with no content description, tinted red while the observed
 * selection state is true and untinted otherwise.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class DeleteFolderIcon(
    private val isSelectedState: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading isSelectedState.value here subscribes this composition to it, so toggling
        // selection redraws the tint.
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = if (isSelectedState.value) Color.Red else Color.Unspecified
        )
    }
}
