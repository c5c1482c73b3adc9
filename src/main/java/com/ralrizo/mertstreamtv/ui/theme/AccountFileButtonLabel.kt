/*
 * Compose button content that draws a file icon and then a localized label from string resources.
 * The icon color follows a shared boolean state: the accent color when it is true and a fixed
 * muted color otherwise. Reading that state during composition makes this lambda recompose
 * whenever the state flips. The label color is fixed and does not depend on the state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.InsertDriveFile
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R
import unnamed.UiHelpers

// Button content: file icon, tinted while the state is true, followed by a dimmed label.
internal class AccountFileButtonLabel(
    val selectedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(p1: RowScope) {
        val focused = selectedState.value
        // The state is read here, inside composition, so changing it triggers recomposition of
        // this content and swaps the icon tint.
        val iconColor = if (focused) AccentColor else Color.White.copy(alpha = 0.4f)
        val vector = Icons.AutoMirrored.Filled.InsertDriveFile
        val modifier = Modifier.Companion
        Icon(
            vector,
            null,
            modifier.size(
                18.dp
            ),
            iconColor
        )
        // The helper puts a 10 dp spacer after the icon and returns the text that the Text
        // call below draws.
        val text = UiHelpers.spacerAndString(
            modifier,
            10,
            R.string.account_choose_file
        )
        // This is the same muted color the icon uses when the state is false, so an unselected
        // icon and the label match.
        val textColor = Color.White.copy(alpha = 0.4f)
        Text(
            text,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
