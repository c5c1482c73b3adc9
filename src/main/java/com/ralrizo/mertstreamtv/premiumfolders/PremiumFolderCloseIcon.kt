/*
 * Close icon for a folder whose tint switches between two fixed colors depending on
 * highlightState.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings

@Composable
private fun PremiumFolderCloseIcon(highlightState: State<Boolean>) {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = AppStrings.composeString(com.ralrizo.mertstreamtv.R.string.cd_close_folder),
        modifier = Modifier.size(18.dp),
        tint = if (highlightState.value) {
            Color.Red
        } else {
            Color.Gray
        },
    )
}
