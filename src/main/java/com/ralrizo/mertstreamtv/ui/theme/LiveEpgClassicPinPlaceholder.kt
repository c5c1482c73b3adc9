/*
 * Shows the localized PIN prompt as the field label, tinted Primary while focusedState is true and
 * white at half opacity otherwise; the flag is read during composition, so changing it recomposes
 * the label.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class LiveEpgClassicPinPlaceholder(
    private val focusedState: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    fun invoke() {
        Text(
            text = AppStrings.composeString(R.string.liveplayer_enter_pin_code),
            color = if (focusedState.value) ThemeColor else Color.White.copy(alpha = 0.5f),
            fontSize = 12.sp
        )
    }
}
