/*
 * Draws the label of the resume card's first button ("Resume"), whose text colour follows the
 * button's focus flag like FocusedLabelContent does for the second button.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun PrimaryLabelContent(
    focusedState: State<Boolean>,
) {
    // Dark text on the focused (theme-coloured) container, light text otherwise
    Text(
        text = AppStrings.composeString(R.string.player_resume_continue),
        color = if (focusedState.value) Color.Black else Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}
