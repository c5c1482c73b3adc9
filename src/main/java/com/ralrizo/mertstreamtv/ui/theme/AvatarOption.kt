/*
 * One avatar of the profile editor's avatar row. A click stores the avatar's position in
 * ProfileManager.AVATARS in the selection state; the border (3dp, white while focused, theme colour
 * otherwise) marks the selected or focused avatar.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.profiles.ProfileManager

@Composable
fun AvatarOption(avatar: String, state: MutableState<Any?>) {
    val idx = ProfileManager.AVATARS.indexOf(avatar)
    val interaction = remember { MutableInteractionSource() }
    val focused = interaction.collectIsFocusedAsState().value
    val border = if (state.value == idx || focused) 3.dp else 0.dp
    val borderColor = if (focused) Color.White else getThemeColor()
    Box(
        modifier = Modifier.clip(CircleShape).border(border, borderColor, CircleShape)
            .clickable(interactionSource = interaction, indication = null) { state.value = idx }
    ) {
        ProfileAvatar(ProfileManager.Profile("", "", idx), 46)
    }
}
