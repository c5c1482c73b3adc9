/*
 * Draws the label of a focus-aware button and picks its text colour from a focus flag. Because the
 * flag is read during composition, each focus change recomposes the Text with the other colour.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun FocusedLabelContent(
    focusedState: State<Boolean>,
) {
    // Dark text on the focused (light) container, light text otherwise
    Text(
        text = AppStrings.composeString(R.string.focused_action_label),
        color = if (focusedState.value) Color.Black else Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}
