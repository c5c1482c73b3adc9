/*
 * Draws a 20dp clipboard icon centred in a Box, with its accessibility label taken from the
 * localized paste string. It reads the shared highlighted state during composition, so any change
 * to that state repaints the icon without new parameters.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
private fun AccountInputFieldPasteIcon(highlighted: MutableState<Boolean>) {
    Box(contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Filled.ContentPaste,
            contentDescription = AppStrings.localizedStringResource(R.string.paste),
            modifier = Modifier.size(20.dp),
            tint = if (highlighted.value) Color.Black else Color.White.copy(0.5f)
        )
    }
}
