/*
 * Text button whose label color follows its own focus. One interaction source feeds both the
 * focusable modifier and the button, and collectIsFocusedAsState turns it into isFocused, which
 * gives the theme color when focused and gray otherwise.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import unnamed.StateSetterAction2

class FocusableButtonContent(
    val state: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()

        val modifier = Modifier.focusable(
            interactionSource = interactionSource
        )
        val buttonColors = ButtonDefaults.textButtonColors(
            contentColor = if (isFocused) getThemeColor() else Color.Gray
        )
        TextButton(
            onClick = remember { StateSetterAction2(7, state) },
            modifier = modifier,
            interactionSource = interactionSource,
            colors = buttonColors,
            content = ComposableSingletons.ContentDetailScreenKt.lambda4
        )
    }
}
