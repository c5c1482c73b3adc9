/*
 * Composable 16 dp edit icon with no content description, tinted with getThemeColor() while the
 * observed selection state is true and untinted otherwise.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class EditFolderIcon(
    private val isSelectedState: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading the State during composition makes the icon recompose when selection changes;
        // Color.Unspecified makes Icon draw without a tint.
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = if (isSelectedState.value) getThemeColor() else Color.Unspecified
        )
    }
}
