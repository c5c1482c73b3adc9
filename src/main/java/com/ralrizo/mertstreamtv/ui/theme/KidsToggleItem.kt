/*
 * Draws a full-width settings row showing a localized label and an ON or OFF status read from
 * toggleState. The click runs a SettingsActionHandler built from the context, toggleState and 4.
 * Because the row reads toggleState.value while composing, any write to that state recomposes the
 * row and updates the status text. Focus, tracked through one interaction source shared with the
 * clickable, switches the fill and border.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import unnamed.SettingsActionHandler

internal class KidsToggleItem(
    private val context: Context,
    private val toggleState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val interaction = remember { MutableInteractionSource() }
        val isFocused by interaction.collectIsFocusedAsState()
        // Rebuilt only when context changes; a new toggleState instance alone would leave the old
        // handler in place.
        val onToggle = remember(context) { SettingsActionHandler(context, toggleState, 4) }

        // Unfocused rows get a 6% white fill and a zero-width transparent border, so only focus
        // adds an outline; padding after clickable keeps the 16 dp margin clickable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(
                    if (isFocused) AccentColor.copy(alpha = 0.18f)
                    else Color.White.copy(alpha = 0.06f)
                )
                .border(
                    width = if (isFocused) 2.dp else 0.dp,
                    color = if (isFocused) AccentColor else Color.Transparent,
                    shape = RoundedCornerShape(14.dp)
                )
                .clickable(interactionSource = interaction, indication = null, onClick = onToggle)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes all width left after the status text, which pushes ON/OFF to the
            // right edge of the Row.
            Text(
                AppStrings.get(R.string.kids_pin_protect),
                color = Color.White, fontSize = 15.sp,
                modifier = Modifier.weight(1f)
            )
            // Accent-colored ON when true, 40% white OFF when false.
            Text(
                text = if (toggleState.value) "ON" else "OFF",
                color = if (toggleState.value) AccentColor else Color.White.copy(alpha = 0.4f),
                fontWeight = FontWeight.Medium
            )
        }
    }
}
