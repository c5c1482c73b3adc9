/*
 * Draws the full-width add-profile row: a plus sign and a localized label inside a rounded box
 * whose fill and border brighten while focused. The click runs a ProfileScreenCallback built from
 * 6 and the caller's selectedProfile state. Focus is tracked through one interaction source shared
 * with the clickable, so the styling follows remote or keyboard focus without a ripple.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.ralrizo.mertstreamtv.profiles.ProfileManager

import unnamed.ProfileScreenCallback

internal class AddProfileItem(
    private val selectedProfile: MutableState<ProfileManager.Profile?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // One source per slot serves both the clickable and the isFocused flag read by the styling
        // below.
        val interaction = remember { MutableInteractionSource() }
        val isFocused by interaction.collectIsFocusedAsState()
        // Keyless remember builds the callback once per slot; a different selectedProfile state
        // object passed in later would not reach it.
        val onAdd = remember { ProfileScreenCallback(6, selectedProfile) }

        // Focused: 18% accent fill with a 2 dp accent border; unfocused: 4% white fill with a 1 dp
        // border of 12% white. The border uses the same 14 dp shape as the clip, so the outline
        // matches the clipped corners, and padding after clickable keeps the 18 dp margin
        // clickable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(
                    if (isFocused) AccentColor.copy(alpha = 0.18f)
                    else Color.White.copy(alpha = 0.04f)
                )
                .border(
                    width = if (isFocused) 2.dp else 1.dp,
                    color = if (isFocused) AccentColor else Color.White.copy(alpha = 0.12f),
                    shape = RoundedCornerShape(14.dp)
                )
                .clickable(interactionSource = interaction, indication = null, onClick = onAdd)
                .padding(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Plus sign in the accent color, with a 16 dp gap before the label.
            Text("+", color = AccentColor, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(16.dp))
            Text(
                AppStrings.get(R.string.add_profile),
                color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium
            )
        }
    }
}
