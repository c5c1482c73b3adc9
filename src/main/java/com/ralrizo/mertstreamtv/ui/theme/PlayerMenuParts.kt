package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Pieces of the VOD player menu: option tiles, chips and the colours they are drawn with.

val DarkSurface = Color(0xFF1E1E1E)
val MaterialRed = Color(0xFFE53935)
val LightText = Color(0xFFE0E0E0)

object TvShapes {
    val Pill = RoundedCornerShape(50)
}

/** One entry of a player sub menu: its label, whether it is the current choice, and its action. */
data class PopupOption(val label: String, val isSelected: Boolean, val onClick: () -> Unit)

/** A focusable pill that is white when selected, accent-bordered when focused. */
@Composable
fun SelectionChip(label: String, isSelected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Text(
        text = label,
        color = if (isSelected) Color.Black else LightText,
        fontSize = 13.sp,
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .background(if (isSelected) Color.White else DarkSurface, TvShapes.Pill)
            .border(2.dp, if (focused) AccentColor else Color.Transparent, TvShapes.Pill)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp)
    )
}

@Composable
fun PopupButton(
    text: String,
    isSelected: Boolean,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    SelectionChip(text, isSelected, modifier.focusRequester(focusRequester), onClick)
}

/** A tile with an icon, a title and an optional second line. */
@Composable
fun SettingRow(
    title: String,
    subtitle: String?,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    var focused by remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .background(if (focused) MaterialRed else DarkSurface, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, tint = LightText, modifier = Modifier.size(20.dp))
        Column {
            Text(title, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            if (subtitle != null) Text(subtitle, color = LightText.copy(alpha = 0.7f), fontSize = 11.sp)
        }
    }
}

/** A settings tile: the same tile as SettingRow, with the subtitle after the modifier. */
@Composable
fun SettingsOption(
    title: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onClick: () -> Unit
) {
    SettingRow(title, subtitle, icon, modifier, onClick)
}

/**
 * A player menu entry showing its current value. With onValueChange, left and right step the value
 * down and up (-1 and +1) instead of moving focus.
 */
@Composable
fun MenuOption(
    label: String,
    value: String? = null,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    onValueChange: ((Int) -> Unit)? = null,
    onClick: () -> Unit
) {
    SettingRow(
        title = label,
        subtitle = value,
        icon = icon,
        modifier = modifier.onKeyEvent { event ->
            if (onValueChange == null || event.type != KeyEventType.KeyDown) return@onKeyEvent false
            when (event.key) {
                Key.DirectionLeft -> { onValueChange(-1); true }
                Key.DirectionRight -> { onValueChange(1); true }
                else -> false
            }
        },
        onClick = onClick
    )
}

/** The player menu entry in the form its option rows call: text, check mark (shown as the value), icon, modifier, action. */
@Composable
fun MenuOptionItem(
    label: String,
    value: String?,
    icon: ImageVector,
    modifier: Modifier,
    onClick: () -> Unit
) {
    MenuOption(label, value, icon, modifier, onClick = onClick)
}

@Composable
fun IconOptionRow(title: String, subtitle: String, icon: ImageVector, modifier: Modifier, onClick: () -> Unit) {
    SettingRow(title, subtitle, icon, modifier, onClick)
}

/** One row of the side channel list: the channel name, accented when it is the one playing. */
@Composable
fun ChannelListItem(
    channel: com.ralrizo.mertstreamtv.model.LiveStream,
    isSelected: Boolean,
    isFocused: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    var focused by remember { mutableStateOf(isFocused) }
    Text(
        text = channel.name.orEmpty(),
        color = if (isSelected) AccentColor else Color.White,
        fontSize = 14.sp,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .background(if (focused) Color.White.copy(alpha = 0.15f) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp)
    )
}
