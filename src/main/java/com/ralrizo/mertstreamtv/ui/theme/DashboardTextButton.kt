/*
 * Shows a text button labelled with the dashboard filter string. Its text takes the theme color
 * while the button has focus and is gray otherwise. Clicking it sets the caller's isFocused holder
 * to false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings

// Text button whose content color follows its focus
@Composable
private fun DashboardTextButton(
    isFocused: MutableState<Boolean>
) {
    val buttonInteractionSource = remember { MutableInteractionSource() }
    // This is the button's own focus, read from its interaction source. It is separate from the
    // isFocused parameter, which the button only ever sets to false.
    val isFocusedState = buttonInteractionSource.collectIsFocusedAsState().value
    val colors = ButtonDefaults.textButtonColors(
        contentColor = if (isFocusedState) getThemeColor() else Color.Gray
    )
    // This remember has no keys, so the click lambda keeps the isFocused holder from the first
    // composition even if a later call passes a different one.
    val onClick = remember { { isFocused.value = false } }

    TextButton(
        onClick = onClick,
        modifier = Modifier.focusable(interactionSource = buttonInteractionSource),
        colors = colors,
        interactionSource = buttonInteractionSource,
        content = {
            Text(AppStrings.current().dashboardFilter)
        }
    )

}
