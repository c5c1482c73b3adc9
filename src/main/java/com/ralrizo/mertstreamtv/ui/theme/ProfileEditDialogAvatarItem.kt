/*
 * Renders one selectable circular avatar inside a lazy list. The lambda's position picks an avatar
 * id from items, and a click stores that id, not the position, in selectedIndexState. For example,
 * with items [5, 7] and index 1, selecting stores 7. Focus is tracked through a remembered
 * interaction source, and the click indication is null, so the border is the only visual feedback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.profiles.ProfileManager

/**
 * The border is 3dp when the item is selected or focused and 0dp otherwise. It is white while
 * focused and theme-coloured otherwise, so a focused selected item shows white.
 */
fun ProfileEditDialogAvatarItem(
    selectedIndexState: MutableState<Int>,
    items: List<Int>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val idx = items[index]
    val interaction = remember { MutableInteractionSource() }
    val isFocused = interaction.collectIsFocusedAsState()
    val shape = CircleShape
    val onPick = remember(idx) { { selectedIndexState.value = idx; Unit } }
    val borderSelected = selectedIndexState.value == idx
    val focusHighlight = isFocused.value
    // A border is drawn when the avatar is selected or focused
    val border = if (!borderSelected && !focusHighlight) 0.dp else 3.dp
    val borderColor = if (focusHighlight) Color.White else getThemeColor()
    val modifier = Modifier.clip(shape).border(border, borderColor, shape).clickable(
        interactionSource = interaction,
        indication = null,
        onClick = onPick
    )
    Box(
        modifier = modifier
    ) {
        // The avatar is drawn through a temporary Profile with empty strings and the chosen id, at
        // size 46.
        ProfileAvatar(
            p = ProfileManager.Profile("", "", idx),
            size = 46
        )
    }
}
