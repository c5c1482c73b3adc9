/*
 * Row content for a button label: each invocation draws one text from a string resource. Its color
 * follows the focus state given at construction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

class ButtonLabelContent(
    isFocused: MutableState<Boolean>
) {
    /**
     * It is kept as read-only State. Reading value inside invoke ties the color to the caller's
     * MutableState, so a focus change recolors the label.
     */
    private val isFocused: State<Boolean> = isFocused

    @Composable
    operator fun RowScope.invoke() {
        // Only the string, color, size and weight are set here; isFocused picks between the two
        // colors each time this runs.
        Text(
            AppStrings.composeString(R.string.action_retry),
            color = if (isFocused.value) Color.Black else Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
