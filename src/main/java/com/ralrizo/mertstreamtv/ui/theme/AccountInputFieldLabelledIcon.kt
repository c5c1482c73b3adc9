/*
 * Draws a caller-supplied vector icon at 20dp, centred in a Box and labelled with the localized
 * select string for accessibility. Apart from taking any image, it matches
 * AccountInputFieldPasteIcon and reads the same shared highlighted state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
private fun AccountInputFieldLabelledIcon(icon: ImageVector, highlighted: MutableState<Boolean>) {
    Box(contentAlignment = Alignment.Center) {
        Icon(
            imageVector = icon,
            contentDescription = AppStrings.localizedStringResource(R.string.select),
            modifier = Modifier.size(20.dp),
            tint = if (highlighted.value) Color.Black else Color.White.copy(0.5f)
        )
    }
}
